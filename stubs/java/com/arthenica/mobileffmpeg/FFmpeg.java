// Stand-in for mobile-ffmpeg (com.arthenica:mobile-ffmpeg): not served by the registry (see README)
package com.arthenica.mobileffmpeg;

import android.util.Log;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLong;

/** No FFmpeg binary is part of this build: every command fails with return code 1. */
public class FFmpeg {
    private static final int RETURN_CODE_NOT_AVAILABLE = 1;
    private static final AtomicLong EXECUTION_ID = new AtomicLong(3000);

    private FFmpeg() {
    }

    public static int execute(String[] arguments) {
        Log.e("mobile-ffmpeg", "FFmpeg is not available in this build; not run: " + Arrays.toString(arguments));
        return RETURN_CODE_NOT_AVAILABLE;
    }

    public static long executeAsync(String[] arguments, ExecuteCallback callback) {
        long executionId = EXECUTION_ID.incrementAndGet();
        new Thread(() -> callback.apply(executionId, execute(arguments))).start();
        return executionId;
    }
}
