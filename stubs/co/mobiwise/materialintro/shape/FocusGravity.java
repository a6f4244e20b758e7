// Stand-in for the unserved MaterialIntroView library: where on the target the focus is centred;
// own code written from the app's calls.
package co.mobiwise.materialintro.shape;

/**
 * The library also has LEFT and RIGHT; this stub keeps only CENTER.
 */
public enum FocusGravity {
    /** On the target's centre. */
    CENTER
}
