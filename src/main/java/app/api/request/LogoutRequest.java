/*
 * Sends a request with no fields to the "user/logout" path.
 */
package app.api.request;

import com.hjq.http.config.IRequestApi;

/**
 * 登出请求实体类
 */
public final class LogoutRequest implements IRequestApi {

    @Override
    public String getApi() {
        return "user/logout";
    }
}
