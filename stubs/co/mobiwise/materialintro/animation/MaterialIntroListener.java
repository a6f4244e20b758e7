// Stand-in for the unserved MaterialIntroView library: told when the user taps an intro away;
// own code written from the app's calls.
package co.mobiwise.materialintro.animation;

public interface MaterialIntroListener {
    void onUserClicked(String materialIntroViewId);
}
