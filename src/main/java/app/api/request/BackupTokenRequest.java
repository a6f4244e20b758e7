/*
 * Holds a client id, client secret and grant type for a call to the "token" path, exposed through
 * getters and chaining setters. The defaults apply until the setters replace them. The fields are
 * its own copies, separate from TokenRequest's, so a change to one class does not carry over to
 * the other.
 */
package app.api.request;

import com.hjq.http.config.IRequestApi;
import com.imagetools.app.api.base.TokenRequestBase;

/**
 * 备用Token请求实体类
 */
public final class BackupTokenRequest extends TokenRequestBase implements IRequestApi {
    private String clientSecret = "YOUR_BACKUP_CLIENT_SECRET";
    private String clientId = "YOUR_BACKUP_CLIENT_ID";
    /**
     * "client_credentials" is the OAuth 2.0 grant in which the client authenticates with its own
     * id and secret, with no user involved.
     */
    private String grantType = "client_credentials";

    @Override
    public String getApi() {
        return "token";
    }

    public String getClientId() {
        return this.clientId;
    }

    public BackupTokenRequest setClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public String getClientSecret() {
        return this.clientSecret;
    }

    public BackupTokenRequest setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
        return this;
    }

    public String getGrantType() {
        return this.grantType;
    }

    public BackupTokenRequest setGrantType(String grantType) {
        this.grantType = grantType;
        return this;
    }
    
    /**
     * 备用Token持有者实体类
     */
    public final class BackupTokenHolder {
        /**
         * BackupTokenHolder is a non-static inner class, so each instance needs an enclosing
         * request, as in request.new BackupTokenHolder().
         */
        public String value;

        public String getValue() { return value; }
        public void setValue(String value) { this.value = value; }
    }
}
