/*
 * Recognized text region extending TextItem with a bounding box, its lines and its words; the
 * constructor starts bounds as a new Location while both lists stay null until set.
 */
package ocr.api.model;

import java.util.List;

/**
 * 定位单字的JavaBean
 */
public class WordGroup extends TextItem {
    /**
     * 该区域的外接矩形
     */
    private Location bounds;
    /**
     * 构成该区域的所有行
     */
    private List<Line> lines;
    /**
     * 该行区域构成的所有单字
     */
    private List<Word> words;

    public WordGroup() {
        bounds = new Location();
    }

    public List<Line> getLines() {
        return lines;
    }

    public Location getBounds() {
        return bounds;
    }

    public List<Word> getWords() {
        return words;
    }

    public void setLines(List<Line> line) {
        lines = line;
    }

    public void setBounds(Location box) {
        bounds = box;
    }

    public void setWords(List<Word> word) {
        words = word;
    }

    /**
     * Nested line entry with its own text and bounds, not a TextItem; bounds likewise starts as a
     * new Location, so getBounds is non-null until setBounds(null).
     */
    public static class Line {
        private String text;
        private Location bounds;

        public Line() {
            bounds = new Location();
        }

        public String getText() {
            return text;
        }

        public Location getBounds() {
            return bounds;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setBounds(Location box) {
            bounds = box;
        }
    }
}
