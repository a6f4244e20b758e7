/*
 * Fetches the state of an image generation task by taskId from the getImg path. It reads the
 * access token from the global EasyConfig params. ImageTaskResult mirrors the JSON reply,
 * including status, waiting time, the text and style used and a list of image URLs. The result
 * classes are non-static inner classes, so each instance needs an enclosing instance of the class
 * around it.
 */
package app.api.request;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.EasyConfig;
import com.hjq.http.config.IRequestApi;
import com.imagetools.app.api.base.ErnieRequestBase;

import java.util.List;

/**
 * 图像任务请求实体类
 */
public final class ImageTaskRequest extends ErnieRequestBase implements IRequestApi {
    /**
     * Sent as a String, while the reply's taskId is parsed as an Integer.
     */
    public String taskId;

    @Override
    public String getApi() {
        // The token is read each time getApi runs, so "access_token" must be in the EasyConfig
        // params beforehand; Map.get on a missing key yields null, and concatenation turns it into
        // the text "null".
        return "ernievilg/v1/getImg?access_token=" + EasyConfig.getInstance().getParams().get("access_token");
    }

    public ImageTaskRequest setTaskId(String taskId) {
        this.taskId = taskId;
        return this;
    }

    /**
     * 图像任务结果实体类
     */
    public final class ImageTaskResult {
        @SerializedName("text")
        private String text;
        @SerializedName("style")
        private String style;
        @SerializedName("img")
        private String img;
        /**
         * Null when the reply has no "imgUrls" key; each entry carries a single URL.
         */
        @SerializedName("imgUrls")
        private List<ImageTaskUrl> imgUrls;
        @SerializedName("waiting")
        private String waiting;
        @SerializedName("log_id")
        private Long logId;
        /**
         * Boxed Integer, so a missing status stays null and comparing it as an int would throw
         * NullPointerException.
         */
        @SerializedName("status")
        private Integer status;
        @SerializedName("createTime")
        private String createTime;
        @SerializedName("taskId")
        private Integer taskId;

        public String getCreateTime() { return createTime; }
        public String getImg() { return img; }
        public List<ImageTaskUrl> getImgUrls() { return imgUrls; }
        public Long getLogId() { return logId; }
        public Integer getStatus() { return status; }
        public String getStyle() { return style; }
        public Integer getTaskId() { return taskId; }
        public String getText() { return text; }
        public String getWaiting() { return waiting; }

        public void setCreateTime(String createTime) { this.createTime = createTime; }
        public void setImg(String img) { this.img = img; }
        public void setImgUrls(List<ImageTaskUrl> imgUrls) { this.imgUrls = imgUrls; }
        public void setLogId(Long logId) { this.logId = logId; }
        public void setStatus(Integer status) { this.status = status; }
        public void setStyle(String style) { this.style = style; }
        public void setTaskId(Integer taskId) { this.taskId = taskId; }
        public void setText(String text) { this.text = text; }
        public void setWaiting(String waiting) { this.waiting = waiting; }

        /**
         * 图像URL实体类
         */
        public class ImageTaskUrl {
            /**
             * The JSON key is "image" while the field and its accessors are named url.
             */
            @SerializedName("image")
            private String url;

            public String getUrl() { return url; }
            public void setUrl(String url) { this.url = url; }
        }
    }
}
