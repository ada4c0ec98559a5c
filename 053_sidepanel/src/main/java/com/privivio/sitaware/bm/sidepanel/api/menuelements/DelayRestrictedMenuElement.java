/*
 * Copies another menu element and wraps its action so that calls coming within a set time of the
 * last run are ignored.
 */
package com.privivio.sitaware.bm.sidepanel.api.menuelements;

import com.privivio.sitaware.framework.time.SystemTimeProvider;

import java.util.concurrent.atomic.AtomicLong;

/**
 * MenuElement that can not be action called through a set interval.
 *
 */
public class DelayRestrictedMenuElement extends MenuElement {

    private final long delay;
    private AtomicLong firedLast = new AtomicLong(0);
    private Object lock = new Object();

    public DelayRestrictedMenuElement(MenuElement menuElement, long delay) {
        super(menuElement.getIdentifier(),
                menuElement.getName(),
                menuElement.getIndex(),
                menuElement.getIcon(),
                menuElement.getSidePanelWidth(),
                menuElement.getMenuElementAction());

        // Set delay
        this.delay = delay;

        // Wrap action
        wrapAction(action);
    }

    private void wrapAction(MenuElementAction action) {
        if (action != null) {
            setMenuElementAction(() -> {
                synchronized (lock) {
                    long lastFired = firedLast.get();

                    // Check that an interval of 'delay' time has passed since last action
                    if (firedFirstTime(lastFired) || delayReached(lastFired)) {
                        action.doAction();
                        // The time is stored only after the action finishes, so the interval
                        // counts from its end.
                        firedLast.set(SystemTimeProvider.getTime());
                    }
                }
            });
        }
    }

    private boolean firedFirstTime(long lastFired) {
        return lastFired == 0;
    }

    private boolean delayReached(long lastFired) {
        // The comparison is strict: with delay 500 and a last run at 1000, a call at 1500 is
        // skipped and one at 1501 runs.
        return SystemTimeProvider.getTime() - lastFired > delay;
    }
}
