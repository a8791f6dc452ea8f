package us.zoom.proguard;

import androidx.annotation.NonNull;

/**
 * How a page's file chooser is opened: its request codes, and the permissions it needs first (none: the system's
 * document picker hands the app only what the user picks).
 */
public final class FileChooserConfigProvider {

    public static final class Config {
        public final int requestCode;
        public final int permissionRequestCode;
        @NonNull
        public final String[] permissions;

        Config(int requestCode, int permissionRequestCode, @NonNull String[] permissions) {
            this.requestCode = requestCode;
            this.permissionRequestCode = permissionRequestCode;
            this.permissions = permissions;
        }
    }

    private static final Config CONFIG = new Config(2001, 2002, new String[0]);

    private FileChooserConfigProvider() {
    }

    @NonNull
    public static Config get() {
        return CONFIG;
    }
}
