// Stand-in for OpenImage (io.github.FlyJingFish.OpenImage): not served by the registry (see README)
package com.flyjingfish.openimagelib.utils;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

public final class StatusBarHelper {
    private StatusBarHelper() {
    }

    /** True when the activity's window hides the status bar. */
    @SuppressWarnings("deprecation")
    public static boolean isFullScreen(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
            return true;
        }
        View decor = activity.getWindow().getDecorView();
        return (decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0;
    }
}
