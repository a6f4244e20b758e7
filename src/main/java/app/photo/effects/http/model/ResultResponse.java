/*
 * Reply model holding one url string, null when the reply omits it.
 */
package app.photo.effects.http.model;

/**
 * 视频生成结果：视频地址
 */
public class ResultResponse {

    private String url;

    public String getUrl() { return url; }
}
