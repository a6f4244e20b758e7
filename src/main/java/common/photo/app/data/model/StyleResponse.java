/*
 * Holds a reply nested as data, then result, then imageUrl. Nothing in the class sets these
 * fields, so any level stays null unless reflection fills it.
 */
package common.photo.app.data.model;

/**
 * 人像动漫化接口的回包
 */
public class StyleResponse {

    private Data data;

    public Data getData() { return data; }

    public static class Data {
        private Result result;

        public Result getResult() { return result; }
    }

    public static class Result {
        private String imageUrl;

        public String getImageUrl() { return imageUrl; }
    }
}
