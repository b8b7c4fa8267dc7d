// Stand-in for the component platform's EventControler, on greenrobot EventBus 2.4.0.
package com.jh.eventControler;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

public class EventControler extends EventBus {
    private static final EventControler instance = new EventControler();

    public static EventControler getDefault() {
        return instance;
    }

    /** An object without onEvent methods is not registered. */
    @Override
    public void register(Object subscriber) {
        try {
            super.register(subscriber);
        } catch (EventBusException e) {
            // no event method: nothing to deliver to it
        }
    }
}
