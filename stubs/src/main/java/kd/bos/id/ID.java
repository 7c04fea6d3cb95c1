/*
 * Stands in for the host platform: id generation, unique and increasing.
 */
package kd.bos.id;

import java.util.concurrent.atomic.AtomicLong;

public class ID {
    private static final AtomicLong last = new AtomicLong(System.currentTimeMillis() * 1000);

    private ID() {
    }

    public static long genLongId() {
        return last.incrementAndGet();
    }
}
