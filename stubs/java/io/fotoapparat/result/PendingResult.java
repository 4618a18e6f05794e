// Replacement for the fotoapparat library (io.fotoapparat), with only what the app calls.
package io.fotoapparat.result;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * A result that arrives later, on the thread that completes it. Listeners run in the order they
 * were added; one added after completion runs at once. A failed result is null.
 */
public class PendingResult<T> {
    private final List<WhenDoneListener<T>> listeners = new ArrayList<>();
    private boolean done;
    private T result;

    public void complete(T value) {
        result = value;
        done = true;
        for (WhenDoneListener<T> listener : listeners) {
            listener.whenDone(value);
        }
        listeners.clear();
    }

    <R> PendingResult<R> transform(final Function<T, R> function) {
        final PendingResult<R> next = new PendingResult<>();
        whenDone(value -> next.complete(function.apply(value)));
        return next;
    }

    /**
     * The library posts results to the main thread; here they come on the completing thread.
     */
    public void whenDone(WhenDoneListener<T> listener) {
        if (done) {
            listener.whenDone(result);
        } else {
            listeners.add(listener);
        }
    }
}
