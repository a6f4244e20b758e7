/*
 * Carries an image and a rectangle to the "v1/inpainting" path without an access token in the URL,
 * unlike InpaintingRequest. InpaintingResultHolder exposes a single result string with a getter
 * only.
 */
package app.api.request;

import com.hjq.http.config.IRequestApi;

/**
 * 图像修复参数请求实体类
 */
public final class InpaintingParamsRequest implements IRequestApi {
    private String image;
    private String rectangle;

    @Override
    public String getApi() {
        return "v1/inpainting";
    }

    public InpaintingParamsRequest setImage(String image) {
        this.image = image;
        return this;
    }

    public InpaintingParamsRequest setRectangle(String rectangle) {
        this.rectangle = rectangle;
        return this;
    }

    public static final class InpaintingResultHolder {
        /**
         * No setter and no SerializedName, so only code that writes private fields, such as
         * reflection-based parsing of a "result" key, can fill it.
         */
        private String result;

        public String getResult() { return result; }
    }
}
