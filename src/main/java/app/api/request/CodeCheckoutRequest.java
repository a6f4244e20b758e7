/*
 * Carries a phone number and a code to the "code/checkout" path; both fields are private and set
 * only through chaining setters.
 */
package app.api.request;

import com.hjq.http.config.IRequestApi;

/**
 * 验证码校验请求实体类
 */
public final class CodeCheckoutRequest implements IRequestApi {
    private String phone;
    private String code;

    @Override
    public String getApi() {
        return "code/checkout";
    }

    public CodeCheckoutRequest setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public CodeCheckoutRequest setCode(String code) {
        this.code = code;
        return this;
    }
}
