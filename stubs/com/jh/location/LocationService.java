// Stand-in for the location device: no device here, so no listener is ever told of a location.
package com.jh.location;

import com.jh.locationcomponentinterface.listener.JHLocationListener;

public class LocationService {
    private static final LocationService instance = new LocationService();

    public static LocationService getInstance() {
        return instance;
    }

    public void unregisterListener(JHLocationListener listener) {
    }
}
