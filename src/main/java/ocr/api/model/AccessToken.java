/*
 * Holds an access token with its refresh token, scope and lifetime, judging expiry against an
 * absolute millisecond deadline that setExpiresIn derives from the clock and setExpiresAt sets
 * directly, leaving expiresIn untouched.
 */
package ocr.api.model;

/**
 * {@code AccessToken} 类型表示模块中需要调用API时需要的accesstoken和相关
 */
public class AccessToken {


    /**
     * token的一些其他参数
     */
    private String refreshToken, scope;

    /**
     * token的过期时间（秒）
     */
    private int expiresIn;

    /**
     * 判断过期时预留的时间余量（毫秒）
     */
    private final int connectTimeout = 1000 * 10;
    /**
     * token的过期时刻（毫秒时间戳），-1表示未设置
     */
    private volatile long expiresAt = -1;
    /**
     * token字符串
     */
    private String accessToken;

    public AccessToken() {
    }

    public AccessToken(String token) {
        accessToken = token;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public int getExpiresIn() {
        return expiresIn;
    }

    public long getExpiresAt() {
        return expiresAt;
    }

    public String getScope() {
        return scope;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    /**
     * A deadline of -1 never counts as expired. Example: setExpiresIn(3600) at clock 0 gives
     * deadline 3,600,000, and the token reports expired once the clock passes 3,590,000.
     */
    public synchronized boolean isExpired() {
        long now = System.currentTimeMillis();
        // 10s误差
        return expiresAt != -1 && (now - (expiresAt - connectTimeout)) > 0;
    }

    public void setAccessToken(String token) {
        accessToken = token;
    }

    public void setExpiresAt(long expiresTime) {
        expiresAt = expiresTime;
    }

    public void setExpiresIn(int second) {
        expiresIn = second;
        // The long cast keeps large lifetimes from overflowing int: 2,592,000 seconds times 1000
        // exceeds the int range.
        expiresAt = System.currentTimeMillis() + (long) second * 1000;
    }

    public void setScope(String scp) {
        scope = scp;
    }

    public void setRefreshToken(String token) {
        refreshToken = token;
    }
}
