package com.privivio.sitaware.framework.utility.lock;

/**
 * Represents an exclusive locking interface, which once locked, will block the user from interacting with the underlying
 * parent window.
 *
 */
public interface LockKey {

    /**
     * <p>Locks the GUI. Blocking the user from interacting with the underlying parent window.</p>
     * <p>This method is <i>reentrant</i>.</p>
     */
    public void lock() throws IllegalStateException;

    /**
     * <p>Unlocks the GUI. Allowing the user to interact with the underlying parent window again.</p>
     * <p>The original cursor will be restored.</p>
     */
    public void unlock() throws IllegalStateException;

    /**
     * @return <code>true</code> if this {@link LockKey} is locked, <code>false</code> otherwise.
     */
    public boolean isLocked();
}
