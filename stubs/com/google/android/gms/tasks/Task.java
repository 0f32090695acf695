package com.google.android.gms.tasks;

import java.util.function.Consumer;

/**
 * Stand-in for the Task that ML Kit's detector returns, which no registry here serves. It is
 * complete when made, and calls each listener added for its outcome at once.
 */
public class Task<T> {
    private final T result;
    private final Exception exception;

    public Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public Task<T> addOnSuccessListener(Consumer<T> listener) {
        // Synchronous here; Play services posts to main.
        if (exception == null) listener.accept(result);
        return this;
    }

    public Task<T> addOnFailureListener(Consumer<Exception> listener) {
        if (exception != null) listener.accept(exception);
        return this;
    }
}
