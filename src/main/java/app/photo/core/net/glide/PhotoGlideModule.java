package app.photo.core.net.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's one Glide module; the annotation processor generates GlideApp, GlideRequests and
 * GlideRequest in this package from it.
 */
@GlideModule
public final class PhotoGlideModule extends AppGlideModule {
}
