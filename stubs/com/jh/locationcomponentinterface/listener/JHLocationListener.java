// Stand-in for the location component's listener.
package com.jh.locationcomponentinterface.listener;

public interface JHLocationListener {
}
