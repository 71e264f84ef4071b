package events;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * App-wide event bus: post hands each message to every registered subscriber, in the caller's
 * thread.
 */
public class EventBus {

    public interface Subscriber {
        void onEvent(EventMessage<?> message);
    }

    private static final EventBus INSTANCE = new EventBus();

    private final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();

    private EventBus() {
    }

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public void register(Subscriber subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public void unregister(Subscriber subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(EventMessage<?> message) {
        for (Subscriber subscriber : subscribers) {
            subscriber.onEvent(message);
        }
    }
}
