package com.privivio.sitaware.mobile.desktop.application.ui;

/**
 * Runs only the first of the runnables handed to it, and only once it is allowed to. A runnable handed in
 * before {@link #allow()} waits for it; every later one is dropped.
 */
public class SingleRunnableManager {

    private boolean allowed;
    private boolean done;
    private Runnable pending;

    public SingleRunnableManager(boolean allowed) {
        this.allowed = allowed;
    }

    public void run(Runnable runnable) {
        synchronized (this) {
            if (done || pending != null) {
                return;
            }
            if (!allowed) {
                pending = runnable;
                return;
            }
            done = true;
        }
        runnable.run();
    }

    public void allow() {
        Runnable toRun;
        synchronized (this) {
            allowed = true;
            toRun = pending;
            pending = null;
            done = done || toRun != null;
        }
        if (toRun != null) {
            toRun.run();
        }
    }

    public Runnable wrap(Runnable runnable) {
        return () -> run(runnable);
    }
}
