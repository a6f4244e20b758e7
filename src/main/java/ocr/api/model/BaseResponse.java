/*
 * Base for response objects, holding a request id and timestamp that default to null and 0;
 * NO_VALUE offers -1 as a marker for an absent number.
 */
package ocr.api.model;

/**
 * 请求回包基类，提供一些通用的结构
 */
public class BaseResponse {
    /**
     * 没有值的标志
     */
    public static final int NO_VALUE = -1;

    /**
     * 请求唯一标识
     */
    private String requestId;
    /**
     * 回包的时间戳
     */
    private long timestamp;

    public BaseResponse() {
    }

    public String getRequestId() {
        return requestId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setRequestId(String id) {
        requestId = id;
    }

    public void setTimestamp(long time) {
        timestamp = time;
    }
}
