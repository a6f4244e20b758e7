/*
 * Carries a reply's raw JSON text unparsed; the no-argument constructor leaves it null until
 * setJsonRes.
 */
package ocr.api.model;

/**
 * 通用接口回包：保存服务端返回的原始 JSON 文本
 */
public class ResponseResult extends BaseResponse {

    private String jsonRes;

    public ResponseResult() {
    }

    public ResponseResult(String jsonRes) {
        this.jsonRes = jsonRes;
    }

    public String getJsonRes() {
        return jsonRes;
    }

    public void setJsonRes(String jsonRes) {
        this.jsonRes = jsonRes;
    }
}
