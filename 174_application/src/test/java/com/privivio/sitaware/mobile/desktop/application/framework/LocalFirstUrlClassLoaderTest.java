/*
 * Checks that two threads asking one LocalFirstUrlClassLoader for the same class at the same time
 * end with one Class object, defined by that loader rather than taken from its parent. findClass
 * is overridden to hold each thread at a two-party barrier for the test class, so that both
 * threads are inside the lookup together if loading lets them.
 */
package com.privivio.sitaware.mobile.desktop.application.framework;

import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.net.URL;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class LocalFirstUrlClassLoaderTest {

    static class Loaded {
    }

    @Test
    void twoThreadsLoadingTheSameClassGetOneDefinition() throws Exception {
        String name = Loaded.class.getName();
        // The folder or jar of the test classes, so the loader can find Loaded locally.
        URL classes = Loaded.class.getProtectionDomain().getCodeSource().getLocation();
        CyclicBarrier bothLooking = new CyclicBarrier(2);
        LocalFirstUrlClassLoader loader = new LocalFirstUrlClassLoader(new URL[]{classes}, getClass().getClassLoader()) {
            @Override
            protected Class<?> findClass(String className) throws ClassNotFoundException {
                if (className.equals(name)) {
                    try {
                        // If only one thread reaches findClass, the wait times out after one
                        // second and the exception is ignored, so loading goes on.
                        bothLooking.await(1, TimeUnit.SECONDS);
                    } catch (Exception onlyOneThreadGotHere) {
                    }
                }
                return super.findClass(className);
            }
        };

        ExecutorService threads = Executors.newFixedThreadPool(2);
        try {
            Future<Class<?>> first = threads.submit(() -> loader.loadClass(name));
            Future<Class<?>> second = threads.submit(() -> loader.loadClass(name));

            // The same instance for both threads means the class was defined once.
            assertSame(first.get(5, TimeUnit.SECONDS), second.get(5, TimeUnit.SECONDS));
            // A Class other than Loaded.class shows the loader defined it from its own URLs and
            // did not delegate to the parent.
            assertNotSame(Loaded.class, first.get());
        } finally {
            threads.shutdownNow();
        }
    }
}
