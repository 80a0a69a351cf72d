// Stand-in for mobile-ffmpeg (com.arthenica:mobile-ffmpeg): not served by the registry (see README)
package com.arthenica.mobileffmpeg;

public class Config {
    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;

    private Config() {
    }
}
