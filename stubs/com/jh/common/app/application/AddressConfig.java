// Stand-in for the component platform's AddressConfig: service base addresses from the app's settings.
package com.jh.common.app.application;

public class AddressConfig {
    private static final AddressConfig instance = new AddressConfig();

    public static AddressConfig getInstance() {
        return instance;
    }

    public String getAddress(String key) {
        return AppSystem.getInstance().readXMLFromAssets("appId.xml", key);
    }
}
