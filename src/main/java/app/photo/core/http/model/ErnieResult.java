/*
 * Generic reply wrapper whose only content is the typed data payload.
 */
package app.photo.core.http.model;

/**
 * 文生图接口的通用回包
 */
public class ErnieResult<T> {

    private T data;

    public T getData() { return data; }
}
