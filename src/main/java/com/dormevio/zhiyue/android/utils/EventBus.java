/*
 * Keeps subscribers in a static copy-on-write list and calls each one synchronously on the posting
 * thread.
 */
package com.dormevio.zhiyue.android.utils;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The app's own static bus: each posted event goes to every registered subscriber. */
public final class EventBus {
    public interface Subscriber {
        void onEvent(Object event);
    }

    /**
     * Copy-on-write lets a subscriber register or unregister during a post without breaking the
     * loop; that post still goes to the old list. Registering the same subscriber twice delivers
     * each event twice, and an exception from one subscriber stops delivery to the ones after it.
     */
    private static final List<Subscriber> SUBSCRIBERS = new CopyOnWriteArrayList<Subscriber>();

    private EventBus() {
    }

    public static void register(Subscriber subscriber) {
        SUBSCRIBERS.add(subscriber);
    }

    public static void unregister(Subscriber subscriber) {
        SUBSCRIBERS.remove(subscriber);
    }

    public static void post(Object event) {
        Logger.d("EventBus", "post " + event);
        for (Subscriber subscriber : SUBSCRIBERS) {
            subscriber.onEvent(event);
        }
    }

    /** Tells the subscribers that a chat with userId was opened from source about the item itemId. */
    public static void postEvent(String userId, String source, String itemId) {
        // Posts a three-element List, so subscribers recognise this event by its type and the
        // order of its elements.
        post(Arrays.asList(userId, source, itemId));
    }
}
