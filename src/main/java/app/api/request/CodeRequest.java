/*
 * Carries a single code value to the "code/get" path, set through a chaining setter.
 */
package app.api.request;

import com.hjq.http.config.IRequestApi;

/**
 * 验证码请求实体类
 */
public final class CodeRequest implements IRequestApi {
    private String code;

    @Override
    public String getApi() {
        return "code/get";
    }

    public CodeRequest setCode(String code) {
        this.code = code;
        return this;
    }
}
