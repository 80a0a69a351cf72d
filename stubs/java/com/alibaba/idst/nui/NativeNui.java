// Stand-in for the Alibaba NLS SDK (com.alibaba.idst.nui, "nuisdk"): not served by the registry (see README); its native engine cannot run here.
package com.alibaba.idst.nui;

/** The native engine is not available, so every call returns ERROR_ENGINE_NOT_AVAILABLE and no callback is made. */
public class NativeNui {
    public static final int SUCCESS = 0;
    public static final int ERROR_ENGINE_NOT_AVAILABLE = -1;

    public int initialize(INativeNuiCallback callback, String parameters, Constants.LogLevel level, boolean saveLog) {
        return ERROR_ENGINE_NOT_AVAILABLE;
    }

    public int setParams(String params) {
        return ERROR_ENGINE_NOT_AVAILABLE;
    }

    public int startDialog(Constants.VadMode vadMode, String dialogParams) {
        return ERROR_ENGINE_NOT_AVAILABLE;
    }

    public int stopDialog() {
        return ERROR_ENGINE_NOT_AVAILABLE;
    }

    public int release() {
        return ERROR_ENGINE_NOT_AVAILABLE;
    }
}
