/*
 * Carries an ErrorType; the required constructor argument always overwrites the ERR_AUDIO
 * initializer.
 */
package com.raltevo.translatordevice.home.event

public class StopCaptureTranslateEvent {
   public var errorType:ErrorType = ErrorType.ERR_AUDIO
    constructor(errorType: ErrorType) {
        this.errorType = errorType
    }
}
