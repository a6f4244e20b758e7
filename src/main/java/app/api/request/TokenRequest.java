/*
 * Holds a client id, client secret and grant type for a call to the "token" path, with getters and
 * chaining setters. The defaults apply until the setters replace them. TokenHolder wraps a single
 * string value.
 */
package app.api.request;

import com.hjq.http.config.IRequestApi;
import com.imagetools.app.api.base.TokenRequestBase;

/**
 * Token请求实体类
 */
public final class TokenRequest extends TokenRequestBase implements IRequestApi {
    private String clientSecret = "YOUR_CLIENT_SECRET";
    private String clientId = "YOUR_CLIENT_ID";
    /**
     * "client_credentials" is the OAuth 2.0 grant where the client authenticates with its own id
     * and secret, with no user involved.
     */
    private String grantType = "client_credentials";

    @Override
    public String getApi() {
        return "token";
    }

    public String getClientId() {
        return this.clientId;
    }

    public TokenRequest setClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public String getClientSecret() {
        return this.clientSecret;
    }

    public TokenRequest setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
        return this;
    }

    public String getGrantType() {
        return this.grantType;
    }

    public TokenRequest setGrantType(String grantType) {
        this.grantType = grantType;
        return this;
    }

    /**
     * Token持有者实体类
     */
    public final class TokenHolder {
        /**
         * TokenHolder is a non-static inner class, so creating one needs an enclosing
         * TokenRequest, as in request.new TokenHolder().
         */
        public String value;

        public String getValue() { return value; }
        public void setValue(String value) { this.value = value; }
    }
}
