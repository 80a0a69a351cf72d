// Stand-in for GDCompressImage (com.wgd.gdcp.gdcplibrary): not served by the registry (see README)
package com.wgd.gdcp.gdcplibrary;

public class GDConfig {
    private String mPath;
    private String savePath;

    public String getmPath() {
        return mPath;
    }

    public GDConfig setmPath(String mPath) {
        this.mPath = mPath;
        return this;
    }

    public String getSavePath() {
        return savePath;
    }

    public GDConfig setSavePath(String savePath) {
        this.savePath = savePath;
        return this;
    }
}
