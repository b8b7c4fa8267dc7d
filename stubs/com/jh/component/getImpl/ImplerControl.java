// Stand-in for the component platform's ImplerControl: a registry of the components' implementations.
package com.jh.component.getImpl;

import java.util.HashMap;
import java.util.Map;

public class ImplerControl {
    private static final ImplerControl instance = new ImplerControl();
    private final Map<String, Object> impls = new HashMap<>();

    public static ImplerControl getInstance() {
        return instance;
    }

    public synchronized void register(String component, String name, Object impl) {
        impls.put(component + "/" + name, impl);
    }

    public synchronized Object getImpl(String component, String name, Object param) {
        return impls.get(component + "/" + name);
    }
}
