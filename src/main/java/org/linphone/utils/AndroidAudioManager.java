/*
 * Wraps the system AudioManager; speaker routing is only its speakerphone flag, so earpiece means
 * speakerphone off.
 */
package org.linphone.utils;

import android.content.Context;
import android.media.AudioManager;

/** Routes call audio between the loudspeaker and the earpiece. */
public class AndroidAudioManager {
    /** The signed-in user's id, set by the MQTT login. */
    public static String uid;

    private final AudioManager mAudioManager;

    public AndroidAudioManager(Context context) {
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public boolean isAudioRoutedToSpeaker() {
        // Reads the system-wide flag, so a change made elsewhere also shows up here.
        return mAudioManager.isSpeakerphoneOn();
    }

    public void routeAudioToSpeaker() {
        mAudioManager.setSpeakerphoneOn(true);
    }

    public void routeAudioToEarPiece() {
        mAudioManager.setSpeakerphoneOn(false);
    }
}
