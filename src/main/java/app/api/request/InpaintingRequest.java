/*
 * Describes an inpainting call whose URL embeds the request's own access_token field. getType
 * makes the library send the body as JSON, not as form fields. InpaintingResponse mirrors the
 * reply's log id and image string.
 */
package app.api.request;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.io.Serializable;

/**
 * 图像修复请求实体类
 */
public final class InpaintingRequest implements IRequestApi, IRequestType, Serializable {
    public String access_token;
    public String image;
    public String rectangle;

    @Override
    public String getApi() {
        // Reads the field when getApi runs, so setAccess_token must come before the request is
        // sent; if it is never set, concatenation puts the text "null" in the query.
        return "v1/inpainting?access_token=" + access_token;
    }

    @Override
    public BodyType getType() {
        // JSON body type, so the image and rectangle strings travel as JSON properties.
        return BodyType.JSON;
    }

    public InpaintingRequest setAccess_token(String access_token) {
        this.access_token = access_token;
        return this;
    }

    public InpaintingRequest setImage(String image) {
        this.image = image;
        return this;
    }

    public InpaintingRequest setRectangle(String rectangle) {
        this.rectangle = rectangle;
        return this;
    }

    /**
     * 图像修复响应实体类
     */
    public static final class InpaintingResponse implements Serializable {
        @SerializedName("log_id")
        private Long logId;

        @SerializedName("image")
        private String image;

        public String getImage() { return image; }
        public Long getLogId() { return logId; }

        public void setImage(String image) { this.image = image; }
        public void setLogId(Long logId) { this.logId = logId; }
    }
}
