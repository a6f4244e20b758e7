/*
 * Names an IRequestApi whose getApi returns an empty path, so a request built from it addresses
 * the base URL itself.
 */
package app.api.request;

import com.hjq.http.config.IRequestApi;

/**
 * 空请求实体类
 */
public final class EmptyRequest implements IRequestApi {

    @Override
    public String getApi() {
        return "";
    }
    
    /**
     * 占位符实体类
     */
    public static final class EmptyPlaceholder {
    }
}
