/*
 * Wraps any payload type in one event class, read back with getData.
 */
package events;

/**
 * One event posted through EventBus, carrying its payload.
 */
public class EventMessage<T> {

    private final T data;

    public EventMessage(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
