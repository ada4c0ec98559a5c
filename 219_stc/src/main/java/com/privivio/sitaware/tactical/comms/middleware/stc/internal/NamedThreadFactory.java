/*
 * Names each new pool thread with its prefix plus a counter starting at 1, such as "Notifier Task
 * 1", then "Notifier Task 2"; the atomic counter keeps numbers unique under concurrent creation.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class NamedThreadFactory implements ThreadFactory {
    private final AtomicInteger counter = new AtomicInteger(0);
    private final String prefix;

    NamedThreadFactory(String prefix) {
        this.prefix = prefix;
    }

    public Thread newThread(Runnable r) {
        String name = prefix + counter.incrementAndGet();
        return new Thread(r, name);
    }
}
