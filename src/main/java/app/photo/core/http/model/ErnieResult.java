package app.photo.core.http.model;

import com.google.gson.annotations.SerializedName;

/**
 * 文生图接口的通用回包
 */
public class ErnieResult<T> {

    private T data;
    @SerializedName("log_id")
    private Long logId;
    private Integer error_code;
    private String error_msg;

    public T getData() { return data; }
    public Long getLogId() { return logId; }
    public Integer getError_code() { return error_code; }
    public String getError_msg() { return error_msg; }
}
