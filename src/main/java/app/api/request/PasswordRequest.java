/*
 * Carries a username, the old password and the new password to the "user/password" path. Each
 * value is set through a chaining setter.
 */
package app.api.request;

import com.hjq.http.config.IRequestApi;

/**
 * 密码修改请求实体类
 */
public final class PasswordRequest implements IRequestApi {
    /**
     * Private with no getters, so the values can only be written through the setters below.
     */
    private String oldPassword;
    private String newPassword;
    private String username;

    @Override
    public String getApi() {
        return "user/password";
    }

    public PasswordRequest setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
        return this;
    }

    public PasswordRequest setNewPassword(String newPassword) {
        this.newPassword = newPassword;
        return this;
    }

    public PasswordRequest setUsername(String username) {
        this.username = username;
        return this;
    }
}
