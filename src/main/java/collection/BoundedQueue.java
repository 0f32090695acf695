package collection;

import java.util.ArrayDeque;

/**
 * A queue keeping only the last capacity elements: adding to a full queue drops the oldest.
 */
public class BoundedQueue<E> extends ArrayDeque<E> {
    private final int capacity;

    /**
     * super(capacity) only sizes the initial array; the bound is kept by addLast alone.
     */
    public BoundedQueue(int capacity) {
        super(capacity);
        this.capacity = capacity;
    }

    @Override
    public void addLast(E element) {
        if (size() == capacity) pollFirst();
        super.addLast(element);
    }
}
