/*
 * Offers one true and then eight false to a queue of capacity eight; the true must be evicted,
 * leaving eight false values in order.
 */
package collection;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Queue;

import org.junit.Test;

public class BoundedQueueTest {
    @Test
    public void keepsOnlyTheLastEight() {
        Queue<Boolean> results = new BoundedQueue<>(8);
        results.offer(true);
        for (int i = 0; i < 8; i++) results.offer(false);
        assertEquals(Collections.nCopies(8, false), new ArrayList<>(results));
    }
}
