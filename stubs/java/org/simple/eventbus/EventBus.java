/*
 * Stand-in for org.simple.eventbus.EventBus of AndroidEventBus (not served by any registry), written
 * from the app's callers: the default bus and named buses (new EventBus("login"), "share"),
 * register/unregister of objects with @Subscriber methods, post(event) and post(event, tag).
 * An event goes to every registered method whose tag matches and whose parameter type accepts it,
 * always through a Handler on the main Looper, as the library's default ThreadMode.MAIN does, so a
 * subscriber runs after the posting code has finished (UserManager.setLoginUserInfo posts first and
 * sets the user afterwards).
 */
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {

    /** Tag of events posted without one and of @Subscriber methods that name none. */
    public static final String DEFAULT_TAG = "default_tag";

    private static final EventBus DEFAULT = new EventBus("default");

    private final String descriptor;

    private final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();

    public EventBus(String descriptor) {
        this.descriptor = descriptor;
    }

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object target) {
        for (Subscription subscription : subscriptions) {
            if (subscription.target == target) {
                return;
            }
        }
        for (Class<?> type = target.getClass(); type != null && !isFrameworkClass(type); type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                Subscriber annotation = method.getAnnotation(Subscriber.class);
                if (annotation != null && method.getParameterTypes().length == 1) {
                    method.setAccessible(true);
                    subscriptions.add(new Subscription(target, method, annotation.tag()));
                }
            }
        }
    }

    public void unregister(Object target) {
        for (Subscription subscription : subscriptions) {
            if (subscription.target == target) {
                subscriptions.remove(subscription);
            }
        }
    }

    public void post(Object event) {
        post(event, DEFAULT_TAG);
    }

    public void post(Object event, String tag) {
        for (final Subscription subscription : subscriptions) {
            if (subscription.tag.equals(tag) && subscription.eventType.isInstance(event)) {
                final Object posted = event;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(subscription, posted);
                    }
                });
            }
        }
    }

    /** Skips a subscriber that was unregistered after the event was posted. */
    private void deliver(Subscription subscription, Object event) {
        if (!subscriptions.contains(subscription)) {
            return;
        }
        try {
            subscription.method.invoke(subscription.target, event);
        } catch (InvocationTargetException e) {
            throw new RuntimeException("subscriber " + subscription.method + " on bus " + descriptor + " failed", e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isFrameworkClass(Class<?> type) {
        String name = type.getName();
        return name.startsWith("java.") || name.startsWith("android.") || name.startsWith("androidx.");
    }

    private static Class<?> boxed(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == boolean.class) return Boolean.class;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        return Character.class;
    }

    private static final class Subscription {
        final Object target;
        final Method method;
        final String tag;
        final Class<?> eventType;

        Subscription(Object target, Method method, String tag) {
            this.target = target;
            this.method = method;
            this.tag = tag;
            this.eventType = boxed(method.getParameterTypes()[0]);
        }
    }
}
