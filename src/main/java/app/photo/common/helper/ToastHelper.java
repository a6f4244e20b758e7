package app.photo.common.helper;

/**
 * Toast helper; ToastLogger skips its frames when it looks for the caller of a toast.
 */
public final class ToastHelper {
}
