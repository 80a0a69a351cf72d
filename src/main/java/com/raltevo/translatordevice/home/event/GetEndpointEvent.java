/*
 * Mutable holder for one EndpointResponse, null until the setter runs. The getter returns the same
 * reference that was set.
 */
package com.raltevo.translatordevice.home.event;

import com.raltevo.translatordevice.home.data.EndpointResponse;

public class GetEndpointEvent {
    private EndpointResponse endpointResponse;

    public EndpointResponse getEndpointResponse() {
        return endpointResponse;
    }

    public void setEndpointResponse(EndpointResponse endpointResponse) {
        this.endpointResponse = endpointResponse;
    }
}
