// Stand-in for the unserved MaterialIntroView library: the shape cut out around the target;
// own code written from the app's calls.
package co.mobiwise.materialintro.shape;

/**
 * The library also has RECTANGLE; this stub keeps only CIRCLE.
 */
public enum ShapeType {
    CIRCLE
}
