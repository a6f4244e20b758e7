/*
 * Holds one recognized text string; toString returns it unchanged, so it yields null when unset.
 */
package ocr.api.model;

/**
 * 解析出的文本
 */
public class TextItem {
    /**
     * 文字内容
     */
    public String text;

    public String getText() {
        return text;
    }


    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
