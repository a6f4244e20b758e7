/*
 * Response holding recognized text items, their count and a status left at -1 until set; unlike
 * BatchResult, setItems accepts a list of any TextItem subtype.
 */
package ocr.api.model;

import java.util.List;

/**
 * 页面结果对象
 */
public class PageResult extends BaseResponse {
    /**
     * 状态码
     */
    private int status = -1;
    /**
     * 识别到的文本项
     */
    public List<? extends TextItem> items;
    /**
     * item个数
     */
    public int total;

    public int getStatus() {
        return status;
    }

    public List<? extends TextItem> getItems() {
        return items;
    }

    /**
     * total is stored on its own and is not derived from the size of items.
     */
    public int getTotal() {
        return total;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setItems(List<? extends TextItem> items) {
        this.items = items;
    }

    public void setTotal(int total) {
        this.total = total;
    }


}
