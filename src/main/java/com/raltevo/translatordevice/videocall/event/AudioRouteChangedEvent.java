/*
 * Carries one int route code for the new audio route. The code is stored exactly as given and can
 * be replaced later through setRouting.
 */
package com.raltevo.translatordevice.videocall.event;

public class AudioRouteChangedEvent {

    /**
     * New route of audio.
     */
    private int routing;

    public AudioRouteChangedEvent(int routing) {
        this.routing = routing;
    }

    public int getRouting() {
        return routing;
    }

    public void setRouting(int routing) {
        this.routing = routing;
    }
}
