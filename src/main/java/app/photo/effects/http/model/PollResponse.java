/*
 * Reply model for a task query: data.result carries a status string and a url string, and any of
 * these is null when the reply omits it.
 */
package app.photo.effects.http.model;

/**
 * 视频生成任务查询的回包；result.url 是 JSON 文本
 */
public class PollResponse {

    private Data data;

    public Data getData() { return data; }

    public static class Data {
        private Result result;

        public Result getResult() { return result; }
    }

    public static class Result {
        private String status;
        private String url;

        public String getStatus() { return status; }
        public String getUrl() { return url; }
    }
}
