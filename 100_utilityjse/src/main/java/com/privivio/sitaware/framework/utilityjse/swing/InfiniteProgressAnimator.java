package com.privivio.sitaware.framework.utilityjse.swing;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * An animator based on a {@link Timer} that issues repaint requests at a
 * constant rate. The timer can be stopped and started at any time.
 * <p>
 * By default, the timer is not started on construction.
 * 
 */
public class InfiniteProgressAnimator extends Timer {

    /**
     * Creates a new timer that issues repaint requests at a constant rate.
     * The timer is delayed. To issue repaint requests immediately, you must call
     * {@link #start} explicitly.
     * 
     * @param fps the number of repaint requests per second
     * @param component the component to repaint
     */
    public InfiniteProgressAnimator(float fps, final Component component) {
        // The delay in milliseconds is round(1000 / fps): 30 fps gives 33 ms and 25 fps gives 40
        // ms. An fps of 0 gives Infinity, which rounds to Integer.MAX_VALUE.
        super(Math.round(1000.0f / fps), new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // A null component is allowed; the timer then fires without effect.
                if (component != null) {
                    component.repaint();
                }
            }
        });
    }
}
