/*
 * Sends a request with no fields to the "user/info" path; UserInfoPlaceholder is an empty
 * non-static inner class.
 */
package app.api.request;

import com.hjq.http.config.IRequestApi;

/**
 * 用户信息请求实体类
 */
public final class UserInfoRequest implements IRequestApi {

    @Override
    public String getApi() {
        return "user/info";
    }
    
    /**
     * 占位符实体类
     */
    public final class UserInfoPlaceholder {
    }
}
