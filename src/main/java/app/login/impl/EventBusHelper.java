/*
 * Wraps one EventBus named "login" behind a lazily created shared instance, so code that posts and
 * code that subscribes through getInstance meet on the same bus. Each method passes its arguments
 * straight to that bus.
 */
package app.login.impl;

import org.simple.eventbus.EventBus;

public class EventBusHelper {
    public static final String LOGIN_EVENT = "login_event";
    public static final String LOGOUT_EVENT = "logout_event";
    public static final String USER_CHANGE = "user_change";
    public static final String EVENT_EXIT_APP = "event_exit_app";

    public static EventBusHelper instance;
    /**
     * All callers of getInstance share this bus, so a subscriber receives only what is posted
     * through this helper.
     */
    public EventBus eventBus = new EventBus("login");

    public static EventBusHelper getInstance() {
        if (null == instance) {
            instance = new EventBusHelper();
        }
        return instance;
    }

    public void post(Object event) {
        eventBus.post(event);
    }

    public void post(Object event, String key) {
        eventBus.post(event, key);
    }

    public void register(Object subscriber) {
        eventBus.register(subscriber);
    }

    /**
     * Call this for every registered subscriber when it goes away, so it stops receiving events.
     */
    public void unregister(Object subscriber) {
        eventBus.unregister(subscriber);
    }

}
