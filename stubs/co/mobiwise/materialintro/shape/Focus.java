// Stand-in for the unserved MaterialIntroView library: how much of the target the focus covers;
// own code written from the app's calls.
package co.mobiwise.materialintro.shape;

/**
 * The library also has MINIMUM and NORMAL; this stub keeps only ALL.
 */
public enum Focus {
    /** The focus circle covers the whole target. */
    ALL
}
