// Stand-in for GDCompressImage (com.wgd.gdcp.gdcplibrary): not served by the registry (see README)
package com.wgd.gdcp.gdcplibrary;

public interface GDCompressImageListener {
    void OnSuccess(String path);

    void OnError(int code, String errorMsg);
}
