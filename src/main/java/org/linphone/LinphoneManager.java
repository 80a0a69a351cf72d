/*
 * The constructor builds the core, a CallManager that drives that same core, and an audio router.
 * It then publishes itself as the static instance that the getters read, and destroy ends all
 * calls and unpublishes it.
 */
package org.linphone;

import android.content.Context;

import org.linphone.call.CallManager;
import org.linphone.core.Core;
import org.linphone.core.Factory;
import org.linphone.utils.AndroidAudioManager;

/** Owns the core and its helpers; created and destroyed by LinphoneService. */
public class LinphoneManager {
    private static volatile LinphoneManager sInstance;

    private final Core mCore;
    private final CallManager mCallManager;
    private final AndroidAudioManager mAudioManager;

    LinphoneManager(Context context) {
        mCore = Factory.instance().createCore();
        mCallManager = new CallManager(mCore);
        mAudioManager = new AndroidAudioManager(context);
        sInstance = this;
    }

    public static LinphoneManager getInstance() {
        return sInstance;
    }

    /** The core, or null while the service is not running. */
    public static Core getCore() {
        LinphoneManager manager = sInstance;
        return manager == null ? null : manager.mCore;
    }

    public static CallManager getCallManager() {
        // Needs a live manager: with none, getInstance() returns null and this throws
        // NullPointerException, unlike getCore.
        return getInstance().mCallManager;
    }

    public static AndroidAudioManager getAudioManager() {
        return getInstance().mAudioManager;
    }

    void destroy() {
        mCore.terminateAllCalls();
        // The instance is cleared only if it is still this one, so destroying an old manager
        // leaves a newer one published.
        if (sInstance == this) sInstance = null;
    }
}
