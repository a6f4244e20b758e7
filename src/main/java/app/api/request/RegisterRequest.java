/*
 * Carries a username, a password and a code to the "user/register" path through chaining setters.
 * The nested RegisterPlaceholder class is empty.
 */
package app.api.request;

import com.hjq.http.config.IRequestApi;

/**
 * 注册请求实体类
 */
public final class RegisterRequest implements IRequestApi {
    /**
     * Private with no getters; the setters below are the only way to give them values.
     */
    private String username;
    private String password;
    private String code;

    @Override
    public String getApi() {
        return "user/register";
    }

    public RegisterRequest setUsername(String username) {
        this.username = username;
        return this;
    }

    public RegisterRequest setPassword(String password) {
        this.password = password;
        return this;
    }

    public RegisterRequest setCode(String code) {
        this.code = code;
        return this;
    }
    
    /**
     * 占位符实体类
     */
    public static final class RegisterPlaceholder {
    }
}
