/*
 * Response carrying only the base request id and timestamp, with no payload.
 */
package ocr.api.model;

/**
 * 空结果的封装
 */
public class EmptyResponse extends BaseResponse {

    public EmptyResponse() {
        super();
    }

}
