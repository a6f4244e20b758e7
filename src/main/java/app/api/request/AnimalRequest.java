/*
 * Describes an animal recognition call: the request object carries the image and the baike_num
 * count, and getApi gives the relative path. The nested types mirror the JSON reply, with Gson
 * mapping its snake_case keys onto camelCase fields through SerializedName. A reply holds a log id
 * and a list of candidates, each with a name, a score and an AnimalBaikeInfo block.
 */
package app.api.request;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.config.IRequestApi;

import java.io.Serializable;
import java.util.List;

/**
 * 动物识别请求实体类
 */
public final class AnimalRequest implements IRequestApi, Serializable {
    /**
     * Kept as a String rather than an int, and stays "5" unless setBaike_num or a direct
     * assignment replaces it.
     */
    public String baike_num = "5";
    /**
     * Public, so callers may assign it directly or use the chained setters, each of which returns
     * this for call chaining.
     */
    public String image;

    @Override
    public String getApi() {
        // Relative path, resolved against whatever base URL the HTTP configuration holds.
        return "v1/animal";
    }

    public AnimalRequest setBaike_num(String baike_num) {
        this.baike_num = baike_num;
        return this;
    }

    public AnimalRequest setImage(String image) {
        this.image = image;
        return this;
    }

    /**
     * 动物识别响应实体类
     */
    public static final class AnimalResponse implements Serializable {
        /**
         * The reply and all its nested types implement Serializable so a parsed result can be
         * passed whole, for example inside an Intent; any field added later must also be
         * Serializable.
         */
        @SerializedName("log_id")
        private Long logId;

        /**
         * Gson leaves this null, not empty, when the reply has no "result" key, so check for null
         * before iterating.
         */
        @SerializedName("result")
        private List<AnimalItem> result;

        public Long getLogId() { return logId; }
        public List<AnimalItem> getResult() { return result; }

        public void setLogId(Long logId) { this.logId = logId; }
        public void setResult(List<AnimalItem> result) { this.result = result; }

        /**
         * 动物识别项数据结构
         */
        public static class AnimalItem implements Serializable {
            @SerializedName("baike_info")
            private AnimalBaikeInfo baikeInfo;

            @SerializedName("name")
            private String name;

            /**
             * Boxed Double: a missing score stays null, and unboxing it into a double would throw
             * NullPointerException.
             */
            @SerializedName("score")
            private Double score;

            public AnimalBaikeInfo getBaikeInfo() { return baikeInfo; }
            public String getName() { return name; }
            public Double getScore() { return score; }

            public void setBaikeInfo(AnimalBaikeInfo baikeInfo) { this.baikeInfo = baikeInfo; }
            public void setName(String name) { this.name = name; }
            public void setScore(Double score) { this.score = score; }

            /**
             * 百科信息数据结构
             */
            public static class AnimalBaikeInfo implements Serializable {
                /**
                 * All three fields stay null when the reply omits the matching keys.
                 */
                @SerializedName("baike_url")
                private String baikeUrl;

                @SerializedName("description")
                private String description;

                @SerializedName("image_url")
                private String imageUrl;

                public String getBaikeUrl() { return baikeUrl; }
                public String getDescription() { return description; }
                public String getImageUrl() { return imageUrl; }

                public void setBaikeUrl(String baikeUrl) { this.baikeUrl = baikeUrl; }
                public void setDescription(String description) { this.description = description; }
                public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
            }
        }
    }
}
