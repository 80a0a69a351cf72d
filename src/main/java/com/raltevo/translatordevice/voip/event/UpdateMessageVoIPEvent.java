/*
 * Carries no data, so subscribers react only to its type.
 */
package com.raltevo.translatordevice.voip.event;

public class UpdateMessageVoIPEvent {
}
