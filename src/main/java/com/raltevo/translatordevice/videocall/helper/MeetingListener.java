/*
 * Marker interface with no methods; MeetingManager holds a list typed by it.
 */
package com.raltevo.translatordevice.videocall.helper;

public interface MeetingListener {

}
