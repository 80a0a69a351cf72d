// Stand-in for OpenInstall SDK (com.fm.openinstall): not served by the registry (see README)
package com.fm.openinstall;

import android.content.Context;

/** SDK set-up with no attribution service behind it: it only records what it was given. */
public final class OpenInstall {
    private static boolean preInitialized;
    private static boolean initialized;
    private static boolean clipBoardEnabled = true;
    private static Configuration configuration;

    private OpenInstall() {
    }

    public static void preInit(Context context) {
        preInitialized = true;
    }

    public static void init(Context context) {
        init(context, Configuration.getDefault());
    }

    public static void init(Context context, Configuration configuration) {
        OpenInstall.configuration = configuration;
        initialized = true;
    }

    public static void clipBoardEnabled(boolean enabled) {
        clipBoardEnabled = enabled;
    }
}
