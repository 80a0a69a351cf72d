/*
 * Callback through which a caller receives a LocationInfo result.
 */
package com.raltevo.translatordevice.listener;

import com.raltevo.translatordevice.data.LocationInfo;

public interface LocationListener {
    void onLocationInfo(LocationInfo locationInfo);
}
