/*
 * Carries a single File to the "update/image" path, set through a chaining setter; the field has
 * no getter.
 */
package app.api.request;

import com.hjq.http.config.IRequestApi;

import java.io.File;

/**
 * 图像更新请求实体类
 */
public final class UpdateImageRequest implements IRequestApi {
    private File imageFile;

    @Override
    public String getApi() {
        return "update/image";
    }

    public UpdateImageRequest setImageFile(File imageFile) {
        this.imageFile = imageFile;
        return this;
    }
}
