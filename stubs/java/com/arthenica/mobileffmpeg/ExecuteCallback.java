// Stand-in for mobile-ffmpeg (com.arthenica:mobile-ffmpeg): not served by the registry (see README)
package com.arthenica.mobileffmpeg;

public interface ExecuteCallback {
    void apply(long executionId, int returnCode);
}
