package android.support.v4.view;

/**
 * Stand-in for the old support-library name that the served SmartRefreshLayout kernel still implements
 * (it is published for Jetifier): the same interface as androidx's, so the kernel's classes load here.
 */
public interface NestedScrollingParent extends androidx.core.view.NestedScrollingParent {
}
