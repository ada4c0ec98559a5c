/*
 * A one-shot Swing timer that marks the end of a long-running action. While it waits, a second,
 * repeating timer calls update on the group. When the wait ends, both timers stop and the finish
 * action runs on the group.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter.workflow;

import com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter.DeclutteredGroup;

import javax.swing.Timer;

class LongrunActionTimer extends Timer
{
    private final Timer updatingTimer = createUpdatingTimer();
    private DeclutteredGroup declutteredGroup;
    private DeclutterAction onFinishedAction;

    LongrunActionTimer(int durationInMillis)
    {
        // The real wait is set as the initial delay below, and with repeats off the timer fires
        // only once.
        super(0, null);
        setInitialDelay(durationInMillis);
        setRepeats(false);
        // Firing just calls stop, so the finish work lives in stop. A direct stop call also runs
        // the finish action.
        addActionListener(e -> stop());
    }

    void setDeclutteredGroup(DeclutteredGroup declutteredGroup)
    {
        this.declutteredGroup = declutteredGroup;
    }

    void setOnFinished(DeclutterAction onFinishedAction)
    {
        this.onFinishedAction = onFinishedAction;
    }

    @Override
    public void stop()
    {
        super.stop();
        updatingTimer.stop();
        if (onFinishedAction != null) {
            onFinishedAction.perform(declutteredGroup);
        }
    }

    private Timer createUpdatingTimer()
    {
        // A zero delay with coalescing runs updates back to back on the event thread without a
        // backlog of queued events.
        Timer timer = new Timer(0, e -> declutteredGroup.update());
        timer.setRepeats(true);
        timer.setCoalesce(true);
        return timer;
    }

    @Override
    public void start()
    {
        super.start();
        updatingTimer.start();
    }
    
}
