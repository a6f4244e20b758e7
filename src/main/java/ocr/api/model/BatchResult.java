/*
 * Response holding recognized text items, their count and a status that stays -1 until set.
 */
package ocr.api.model;

import java.util.List;

/**
 * 批量结果
 */
public class BatchResult extends BaseResponse {
    /**
     * 状态码
     */
    private int status = -1;
    /**
     * 识别到的文本项
     */
    public List<? extends TextItem> items;
    /**
     * 文本个数
     */
    public int total;


    public int getStatus() {
        return status;
    }

    public List<? extends TextItem> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * This setter accepts only WordGroup lists, though the field and getter expose a list of any
     * TextItem subtype.
     */
    public void setItems(List<WordGroup> items) {
        this.items = items;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
