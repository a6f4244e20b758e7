/*
 * Carries a phone number, a code and a username to the "user/phone" path, each set through a
 * chaining setter; the fields have no getters.
 */
package app.api.request;

import com.hjq.http.config.IRequestApi;

/**
 * 电话绑定请求实体类
 */
public final class PhoneRequest implements IRequestApi {
    private String phone;
    private String code;
    private String username;

    @Override
    public String getApi() {
        return "user/phone";
    }

    public PhoneRequest setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public PhoneRequest setCode(String code) {
        this.code = code;
        return this;
    }

    public PhoneRequest setUsername(String username) {
        this.username = username;
        return this;
    }
}
