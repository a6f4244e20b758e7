/*
 * Groups fixed integer resource ids into nested holder classes by kind (mipmap, colors, strings,
 * style); every class, outer and nested, has only a private constructor, so the ids are read
 * statically and nothing is ever instantiated.
 */
package ocr.api;

/**
 * 资源ID管理
 */
public final class ResourceIds {

    private ResourceIds() {
    }

    public static final class Mipmap {
        private Mipmap() {
        }

        public static final int ic_launcher = 2131689511;
    }

    public static final class Colors {
        private Colors() {
        }

        public static final int colorAccent = 2131099722;
        public static final int colorPrimary = 2131099723;
        public static final int colorPrimaryDark = 2131099724;
    }

    public static final class Strings {
        private Strings() {
        }

        public static final int app_name = 2131886122;
        public static final int camera_permission_required = 2131886131;
    }

    public static final class Style {
        private Style() {
        }

        public static final int AppTheme = 2131951624;
    }
}
