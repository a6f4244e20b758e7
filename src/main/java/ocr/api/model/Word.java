/*
 * Adds a bounds Location, initially all zeros, to TextItem.
 */
package ocr.api.model;

/**
 * 单字及其外接矩形
 */
public class Word extends TextItem {
    private Location bounds = new Location();

    public Location getBounds() { return bounds; }

    public void setBounds(Location bounds) { this.bounds = bounds; }
}
