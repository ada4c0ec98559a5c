package com.privivio.sitaware.framework.utility.lock;

import com.privivio.sitaware.framework.utility.lock.internal.LockKeyImpl;

import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import javax.swing.JFrame;

/**
 * Allows the creation of LockKey objects that lock the GUI of their parent windows.
 *
 * <p>After locking, the following happens:</p>
 * <ul>
 * <li>The default close operation of the locked windows is disabled.</li>
 * <li>The mouse cursor is set to the waiting state</li>
 * <li>All window listeners are removed</li>
 * <li>All keyboard events are disabled</li>
 * <li>All mouse events are disabled, except resize, move to front etc.</li>
 * </ul>
 * <p>If the lock is unlocked all previous state is restored.</p>
 */
public class LockingUtil {

    private LockingUtil() {
    }
    
    /**
     * ConcurrentHashMap rejects null keys, so this never-shown frame is the key used when no
     * window is active.
     */
    private static final Window NULL_WINDOW = new JFrame("NULL_WINDOW");
    
    /**
     * Only counts; unlock at zero is ignored here, whereas LockKeyImpl throws.
     */
    private static final LockKey NULL_LOCK_KEY = new LockKey() {

        private int numLocks = 0;
        /**
         * Only counts the number of locks; no window is affected.
         */
        @Override
        public void lock() throws IllegalStateException {
            numLocks++;
        }

        /**
         * Decreases the number of locks, if any.
         */
        @Override
        public void unlock() throws IllegalStateException {
            if(numLocks > 0) {
                numLocks--;
            }
        }

        /**
         * Get the lock state.
         * @return {@code true} if this {@link LockKey} is locked, {@code false} otherwise.
         */
        @Override
        public boolean isLocked() {
            return numLocks > 0;
        }
        
    };
    
    // Keep track of which windows needs locks.
    private static final ConcurrentMap<Window, LockKey> lockKeys = new ConcurrentHashMap<>();
    
    static {
        // Registered up front so putIfAbsent returns the null key for NULL_WINDOW and no
        // LockKeyImpl is built for it.
        lockKeys.put(NULL_WINDOW, NULL_LOCK_KEY);
    }
    
    /**
     * Create/retrieve a lock for the given window.
     * @param parentWindow The window to retrieve the lock for.
     * @return a lock for the given window.
     */
    public static LockKey createLockKey(final Window parentWindow) {
        // A new key is built on every call and thrown away if the window already has one. Windows
        // other than JFrame or JDialog fail here even if never locked. Entries are removed when the
        // window is closed.
        final LockKey newKey = new LockKeyImpl(parentWindow);
        LockKey oldKey = lockKeys.putIfAbsent(parentWindow, newKey);
        if (oldKey != null) {
            return oldKey;
        }
        parentWindow.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                lockKeys.remove(parentWindow, newKey);
                parentWindow.removeWindowListener(this);
            }
        });
        return newKey;
    }

    /**
     * <p>Create a LockKey that locks the GUI of the currently active window.</p>
     * Uses the currently active window which is found using the KeyboardFocusManager. If no active window is found it
     * will use a null lock.
     * @return A locking instance which after client usage must be unlocked before the GUI can be used again.
     */
    public static LockKey createLockKey() {
        return createLockKey(getCurrentWindow());
    }

    private static Window getCurrentWindow() {
        // Get the currently active window.
        Window window = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
        if (window == null) {
            window = NULL_WINDOW;
        }
        return window;    
    }
    
    /**
     * Executes a Runnable after acquiring a lock on the parent window. If an exception is thrown by the Runnable, the 
     * lock is released before throwing the Exception.
     * @param runnable The Runnable to be executed.
     */
    public static void doInLock(Runnable runnable) {
        // Locked before the try, so unlock runs only after lock() has succeeded.
        LockKey lockKey = createLockKey();
        lockKey.lock();
        try {
            runnable.run();
        }
        finally {
            lockKey.unlock();    
        }
    }
}
