/*
 * Callback for a share action that reports start, result, cancel, or an error with its throwable,
 * each tagged with the SHARE_MEDIA target.
 */
package com.raltevo.translatordevice.listener;

import com.raltevo.translatordevice.home.data.SHARE_MEDIA;

public interface ShareListener {
    void onStart(SHARE_MEDIA share_media);
    void onResult(SHARE_MEDIA share_media);
    void onError(SHARE_MEDIA share_media, Throwable throwable);
    void onCancel(SHARE_MEDIA share_media);

}
