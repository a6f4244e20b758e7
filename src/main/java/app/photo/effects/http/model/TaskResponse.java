/*
 * Reply model for a task submission: an int code, 0 when absent, and data.taskId, null when
 * absent.
 */
package app.photo.effects.http.model;

/**
 * 视频生成任务提交的回包
 */
public class TaskResponse {

    private int code;
    private Data data;

    public int getCode() { return code; }
    public Data getData() { return data; }

    public static class Data {
        private String taskId;

        public String getTaskId() { return taskId; }
    }
}
