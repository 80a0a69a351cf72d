// Stand-in for Huawei HMS network-common (com.huawei.hms.framework.common): not served by the registry (see README)
package com.huawei.hms.framework.common;

import android.content.Context;

public final class ContextCompat {
    private ContextCompat() {
    }

    public static Object getSystemService(Context context, String name) {
        return context == null ? null : context.getSystemService(name);
    }
}
