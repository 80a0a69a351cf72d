// Stand-in for the Alibaba NLS SDK (com.alibaba.idst.nui, "nuisdk"): not served by the registry (see README); its native engine cannot run here.
package com.alibaba.idst.nui;

import android.content.Context;

import java.io.File;

public final class CommonUtils {
    private CommonUtils() {
    }

    /** The engine's workspace directory under the app's files. */
    public static String getModelPath(Context context) {
        return new File(context.getFilesDir(), "nui_workspace").getAbsolutePath();
    }

    /** Prepares the workspace directory; the stand-in has no engine data of its own to copy there. */
    public static boolean copyAssetsData(Context context) {
        File dir = new File(getModelPath(context));
        return dir.isDirectory() || dir.mkdirs();
    }
}
