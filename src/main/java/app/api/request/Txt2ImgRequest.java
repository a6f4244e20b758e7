/*
 * Starts a text-to-image job: the prompt, style and size go to the txt2img path, with the access
 * token taken from the global EasyConfig params. Txt2ImgTaskResult mirrors the reply: a message, a
 * numeric taskId and a log id. ImageTaskRequest's getImg call takes a taskId as a String.
 */
package app.api.request;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.EasyConfig;
import com.hjq.http.config.IRequestApi;
import com.imagetools.app.api.base.ErnieRequestBase;

/**
 * 文本图像生成请求实体类
 */
public final class Txt2ImgRequest extends ErnieRequestBase implements IRequestApi {
    public String prompt;
    public String style;
    public String size;

    @Override
    public String getApi() {
        // The token is read at each getApi call, so it must already be stored under "access_token"
        // in the EasyConfig params; a later change takes effect on the next request.
        return "ernievilg/v1/txt2img?access_token=" + EasyConfig.getInstance().getParams().get("access_token");
    }

    public Txt2ImgRequest setStyle(String style) {
        this.style = style;
        return this;
    }

    public Txt2ImgRequest setSize(String size) {
        this.size = size;
        return this;
    }

    public Txt2ImgRequest setPrompt(String prompt) {
        this.prompt = prompt;
        return this;
    }

    /**
     * 文本图像生成任务结果实体类
     */
    public final class Txt2ImgTaskResult {
        /**
         * Has no SerializedName, so Gson matches it to the JSON key "message" by field name.
         */
        private String message;
        @SerializedName("taskId")
        private Integer taskId;
        @SerializedName("log_id")
        private Long logId;

        public String getMessage() { return message; }
        public Long getLogId() { return logId; }
        public Integer getTaskId() { return taskId; }

        public void setMessage(String message) { this.message = message; }
        public void setLogId(Long logId) { this.logId = logId; }
        public void setTaskId(Integer taskId) { this.taskId = taskId; }
    }
}
