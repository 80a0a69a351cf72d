/*
 * Carries no data; only its type tells it apart from other events.
 */
package com.raltevo.translatordevice.home.event

public class RefreshLanguageEvent {

}
