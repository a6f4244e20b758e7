package app.photo.util;

/**
 * The album popup animation handed to the picker builder's z(..). The system picker the app uses
 * has no album popup, so it carries no settings.
 */
public final class PopupAnimation {
}
