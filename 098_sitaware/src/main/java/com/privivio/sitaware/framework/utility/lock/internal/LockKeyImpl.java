package com.privivio.sitaware.framework.utility.lock.internal;

import com.privivio.sitaware.framework.utility.lock.LockKey;
import com.privivio.sitaware.framework.utilityjse.swing.UIKeyEventDispatcher;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowListener;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.WindowConstants;

/**
 * LockKey implementation.
 *
 */
public class LockKeyImpl implements LockKey {

    private static final Cursor CURSOR_WAIT = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);

    // Consume all mouse events on the GUI blocking all mouse interaction.
    private static final MouseListener consumeMouseEvents = new MouseListener() {
        @Override public void mouseClicked(MouseEvent e) { e.consume(); }
        @Override public void mousePressed(MouseEvent e) { e.consume(); }
        @Override public void mouseReleased(MouseEvent e) { e.consume(); }
        @Override public void mouseEntered(MouseEvent e) { e.consume(); }
        @Override public void mouseExited(MouseEvent e) { e.consume(); }
    };

    /**
     * Ignores every event; the blocking comes from removing the original listeners while it is
     * registered.
     */
    private static final WindowListener noWindowEvent = new WindowAdapter() {};

    // Number of windows currently locked; key events are blocked for all windows while above 0.
    private static final AtomicInteger numLockedWindows = new AtomicInteger(0);

    private final Window owner;

    private int originalDefaultCloseOperation;

    private Cursor originalCursor;

    /**
     * Only the 0 to 1 step disables the window and only the 1 to 0 step enables it; nested locks
     * just count.
     */
    private AtomicInteger numLocks = new AtomicInteger(0);
    
    private WindowListener[] originalWindowListeners;

    /**
     * Creates a new lock key for the given parent window.
     * @param parentWindow The parent window to be locked.
     */
    public LockKeyImpl(Window parentWindow) {
        // Close operation and glass pane are reached only through these two types, so the
        // "Unsupported owner" branches below cannot be hit for a constructed key.
        if (parentWindow instanceof JFrame || parentWindow instanceof JDialog) {
            owner = parentWindow;
        } else {
            throw new IllegalArgumentException("owner must be a JFrame or JDialog");
        }
    }

    /**
     * <p>Locks the GUI. Blocking the user from interacting with the underlying parent window.</p>
     * <p>This method is <i>reentrant</i>.</p>
     */
    @Override
    public void lock() throws IllegalStateException {
        // disable() runs before the increment, so if it throws the count stays 0 and the key reads
        // as unlocked.
        if (numLocks.get() == 0) {
            disable();
        }

        numLocks.incrementAndGet();
    }

    /**
     * <p>Unlocks the GUI. Allowing the user to interact with the underlying parent window again.</p>
     * <p>The original cursor will be restored.</p>
     */
    @Override
    public void unlock() throws IllegalStateException {
        // Unbalanced unlock throws instead of letting the count go negative.
        if (numLocks.get() == 0) {
            throw new IllegalStateException("unlock() called on an non-locked LockKey");
        }

        if (numLocks.decrementAndGet() == 0) {
            enable();
        }
    }

    /**
     * @return <code>true</code> if this {@link LockKey} is locked, <code>false</code> otherwise.
     */
    @Override
    public boolean isLocked() {
        return numLocks.get() > 0;
    }

    /**
     * Lock the parent window and its content.
     */
    private void disable() {
        // Must run before the wait cursor is set, otherwise the wait cursor would be saved as the
        // original.
        getOriginalState();

        owner.setCursor(CURSOR_WAIT);
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        // Block all window events from reaching any window listeners.
        owner.addWindowListener(noWindowEvent);

        // Block all mouse events from reaching any mouse listeners.
        Component glassPane = getGlassPane();
        // A visible glass pane covers the content, and its listener consumes the mouse events it
        // receives.
        glassPane.addMouseListener(consumeMouseEvents);
        glassPane.setVisible(true);

        // Block all key events from reaching any key listeners.
        UIKeyEventDispatcher.getInstance().setDisabledAllKeyEvents(true);
        numLockedWindows.incrementAndGet();
    }

    private void getOriginalState() {
        originalCursor = owner.getCursor();
        // If the window already shows a wait cursor when locking, unlock restores the default
        // cursor rather than leaving it waiting.
        if (originalCursor.getType() == Cursor.WAIT_CURSOR) {
            originalCursor = Cursor.getDefaultCursor();
        }

        originalDefaultCloseOperation = getDefaultCloseOperation();

        // Hold on to original window listeners and remove all.
        originalWindowListeners = owner.getWindowListeners();
        // The saved array is re-added in the same order on unlock.
        for (WindowListener windowListener : originalWindowListeners) {
            owner.removeWindowListener(windowListener);
        }
    }

    /**
     * Un-lock the parent window and its content.
     */
    private void enable() {
        // Teardown runs in reverse, and the glass pane is hidden only after the original state is
        // back.
        Component glassPane = getGlassPane();
        glassPane.removeMouseListener(consumeMouseEvents);

        // Allow key events again once no window is locked.
        if (numLockedWindows.decrementAndGet() == 0) {
            UIKeyEventDispatcher.getInstance().setDisabledAllKeyEvents(false);
        }

        // Stop blocking window events.
        owner.removeWindowListener(noWindowEvent);

        restoreOriginalState();

        glassPane.setVisible(false);
    }

    private void restoreOriginalState() {
        // Close operation is restored before the original window listeners are added back.
        setDefaultCloseOperation(originalDefaultCloseOperation);

        owner.setCursor(originalCursor);

        // Restore original window listeners.
        for (WindowListener windowListener : originalWindowListeners) {
            owner.addWindowListener(windowListener);
        }
    }

    private Component getGlassPane() {
        if (owner instanceof JFrame) {
            return ((JFrame) owner).getGlassPane();
        } else if (owner instanceof JDialog) {
            return ((JDialog) owner).getGlassPane();
        } else {
            throw new IllegalStateException("Unsupported owner : " + owner);
        }
    }

    private void setDefaultCloseOperation(int operation) {
        if (owner instanceof JFrame) {
            ((JFrame) owner).setDefaultCloseOperation(operation);
        } else if (owner instanceof JDialog) {
            ((JDialog) owner).setDefaultCloseOperation(operation);
        } else {
            throw new IllegalStateException("Unsupported owner : " + owner);
        }
    }

    private int getDefaultCloseOperation() {
        if (owner instanceof JFrame) {
            return ((JFrame) owner).getDefaultCloseOperation();
        } else if (owner instanceof JDialog) {
            return ((JDialog) owner).getDefaultCloseOperation();
        } else {
            throw new IllegalStateException("Unsupported owner : " + owner);
        }
    }
}
