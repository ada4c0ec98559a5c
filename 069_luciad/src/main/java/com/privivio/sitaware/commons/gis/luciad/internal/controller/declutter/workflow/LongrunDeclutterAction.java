/*
 * Performs a main action at once, then keeps the group updating for a fixed duration through a new
 * LongrunActionTimer, and runs the finish action when that timer ends.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter.workflow;

import com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter.DeclutteredGroup;

class LongrunDeclutterAction implements DeclutterAction
{
    private final DeclutterAction mainAction;
    private final int durationInMillis;
    private DeclutterAction onFinishedAction;

    LongrunDeclutterAction(DeclutterAction mainAction, int durationInMillis)
    {
        this.mainAction = mainAction;
        this.durationInMillis = durationInMillis;
    }
    
    @Override
    public void perform(DeclutteredGroup declutteredGroup)
    {
        mainAction.perform(declutteredGroup);
        // Each perform makes a new timer, so separate runs share no timer state.
        LongrunActionTimer timer = createTimer();
        timer.setDeclutteredGroup(declutteredGroup);
        // The finish action is read when perform runs, so setOnFinished must be called before
        // perform to take effect. If it is null, nothing runs when the timer ends.
        timer.setOnFinished(onFinishedAction);
        timer.start();
    }

    void setOnFinished(DeclutterAction onFinishedAction)
    {
        this.onFinishedAction = onFinishedAction;        
    }
    
    private LongrunActionTimer createTimer()
    {
        return new LongrunActionTimer(durationInMillis);
    }

}
