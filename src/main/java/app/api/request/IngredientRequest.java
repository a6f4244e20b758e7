/*
 * Describes an ingredient recognition call: the request carries the image and the baike_num count,
 * and getApi gives the classify path. The nested types mirror the JSON reply, with Gson mapping
 * snake_case keys onto camelCase fields through SerializedName. A reply holds a log id and a list
 * of IngredientItem candidates, each with a name, a score and an IngredientBaikeInfo block.
 */
package app.api.request;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.config.IRequestApi;

import java.io.Serializable;
import java.util.List;

/**
 * 食材识别请求实体类
 */
public final class IngredientRequest implements IRequestApi, Serializable {
    /**
     * A String, not an int; it stays "5" unless setBaike_num or a direct assignment replaces it.
     */
    public String baike_num = "5";
    public String image;

    @Override
    public String getApi() {
        // Relative path, resolved against the configured base URL, with no access token in the
        // query string.
        return "v1/classify/ingredient";
    }

    public IngredientRequest setBaike_num(String baike_num) {
        this.baike_num = baike_num;
        return this;
    }

    public IngredientRequest setImage(String image) {
        this.image = image;
        return this;
    }

    /**
     * 食材识别响应实体类
     */
    public static final class IngredientResponse implements Serializable {
        /**
         * The reply and its nested types implement Serializable so a parsed result can travel
         * whole, for example in an Intent; new fields must be Serializable too.
         */
        @SerializedName("log_id")
        private Long logId;

        /**
         * Null rather than empty when the reply lacks "result", so callers must check before
         * iterating.
         */
        @SerializedName("result")
        private List<IngredientItem> result;

        public Long getLogId() { return logId; }
        public List<IngredientItem> getResult() { return result; }

        public void setLogId(Long logId) { this.logId = logId; }
        public void setResult(List<IngredientItem> result) { this.result = result; }

        /**
         * 食材识别项数据结构
         */
        public static class IngredientItem implements Serializable {
            @SerializedName("baike_info")
            private IngredientBaikeInfo baikeInfo;

            @SerializedName("name")
            private String name;

            /**
             * Boxed Double: a missing score stays null and unboxing it would throw
             * NullPointerException.
             */
            @SerializedName("score")
            private Double score;

            public IngredientBaikeInfo getBaikeInfo() { return baikeInfo; }
            public String getName() { return name; }
            public Double getScore() { return score; }

            public void setBaikeInfo(IngredientBaikeInfo baikeInfo) { this.baikeInfo = baikeInfo; }
            public void setName(String name) { this.name = name; }
            public void setScore(Double score) { this.score = score; }

            /**
             * 百科信息数据结构
             */
            public static class IngredientBaikeInfo implements Serializable {
                /**
                 * These fields stay null when the reply omits the matching keys.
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
