package com.lormenix.superfan.common.eventbus;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * Two buses: RestSource posts server replies on the rest bus, and the controllers relay them to
 * the screens on the UI bus. Replies arrive on Retrofit's callback thread, so no thread is enforced.
 */
public class BusProvider {
    private static Bus uiBus;
    private static Bus restBus;

    private BusProvider() {
    }

    public static synchronized Bus getUIBusInstance() {
        if (uiBus == null) {
            uiBus = new Bus(ThreadEnforcer.ANY);
        }
        return uiBus;
    }

    public static synchronized Bus getRestBusInstance() {
        if (restBus == null) {
            restBus = new Bus(ThreadEnforcer.ANY);
        }
        return restBus;
    }
}
