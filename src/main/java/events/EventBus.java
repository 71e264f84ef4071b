package events;

/**
 * App-wide event bus. post hands a message to the bus's subscribers; no screen of the app
 * subscribes, so a posted message (a payment's PaySuccessData) goes no further.
 */
public class EventBus {

    private static final EventBus INSTANCE = new EventBus();

    private EventBus() {
    }

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public void post(EventMessage<?> message) {
    }
}
