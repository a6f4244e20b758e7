/*
 * Describes a dish recognition call: the request carries the image and the baike_num count, and
 * getApi gives the relative path. The nested types mirror the JSON reply. Gson maps snake_case
 * keys such as log_id and baike_info onto the camelCase fields through SerializedName. A reply
 * holds a log id and a list of DishItem candidates, each with a name, a score and a DishBaikeInfo
 * block.
 */
package app.api.request;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.config.IRequestApi;

import java.io.Serializable;
import java.util.List;

/**
 * 菜品识别请求实体类
 */
public final class DishRequest implements IRequestApi, Serializable {
    /**
     * A String, not an int; it stays "5" unless setBaike_num or a direct assignment replaces it.
     */
    public String baike_num = "5";
    /**
     * Public like baike_num, so it can be assigned directly as well as through setImage, which
     * returns this for chaining.
     */
    public String image;

    @Override
    public String getApi() {
        // Unlike the animal and ingredient calls, this path has the v2 prefix; it is relative and
        // resolved against the configured base URL.
        return "v2/dish";
    }

    public DishRequest setBaike_num(String baike_num) {
        this.baike_num = baike_num;
        return this;
    }

    public DishRequest setImage(String image) {
        this.image = image;
        return this;
    }

    /**
     * 菜品识别响应实体类
     */
    public static final class DishResponse implements Serializable {
        /**
         * Boxed Long, so a reply without "log_id" leaves it null instead of 0.
         */
        @SerializedName("log_id")
        private Long logId;
        
        /**
         * Null rather than an empty list when the reply lacks the "result" key, so check before
         * iterating.
         */
        @SerializedName("result")
        private List<DishItem> result;
        
        public Long getLogId() {
            return logId;
        }
        
        public List<DishItem> getResult() {
            return result;
        }
        
        public void setLogId(Long logId) {
            this.logId = logId;
        }
        
        public void setResult(List<DishItem> result) {
            this.result = result;
        }
        
        /**
         * 菜品识别项数据结构
         */
        public static class DishItem implements Serializable {
            @SerializedName("baike_info")
            private DishBaikeInfo baikeInfo;
            
            @SerializedName("name")
            private String name;
            
            /**
             * A missing score stays null, and unboxing it into a double would throw
             * NullPointerException.
             */
            @SerializedName("score")
            private Double score;
            
            public DishBaikeInfo getBaikeInfo() {
                return baikeInfo;
            }
            
            public String getName() {
                return name;
            }
            
            public Double getScore() {
                return score;
            }
            
            public void setBaikeInfo(DishBaikeInfo baikeInfo) {
                this.baikeInfo = baikeInfo;
            }
            
            public void setName(String name) {
                this.name = name;
            }
            
            public void setScore(Double score) {
                this.score = score;
            }
            
            /**
             * 百科信息数据结构
             */
            public static class DishBaikeInfo implements Serializable {
                /**
                 * Any of these three fields stays null when the reply omits the matching key.
                 */
                @SerializedName("baike_url")
                private String baikeUrl;
                
                @SerializedName("description")
                private String description;
                
                @SerializedName("image_url")
                private String imageUrl;
                
                public String getBaikeUrl() {
                    return baikeUrl;
                }
                
                public String getDescription() {
                    return description;
                }
                
                public String getImageUrl() {
                    return imageUrl;
                }
                
                public void setBaikeUrl(String baikeUrl) {
                    this.baikeUrl = baikeUrl;
                }
                
                public void setDescription(String description) {
                    this.description = description;
                }
                
                public void setImageUrl(String imageUrl) {
                    this.imageUrl = imageUrl;
                }
            }
        }
    }
}
