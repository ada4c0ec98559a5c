/*
 * Runs a queue of declutter actions one after another on a group, with each step starting the next
 * itself. Plain actions are wrapped so that the next action runs right after them. Long-running
 * actions call performNextAction from their finish callback once their timer ends. The shared
 * iterator carries the position between steps, so perform must come before any step runs, and a
 * second perform restarts from the first action.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter.workflow;

import com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter.DeclutteredGroup;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

class CompoundDeclutterAction implements DeclutterAction
{
    private final Queue<DeclutterAction> actions = new LinkedList<>();
    /**
     * Replaced on each perform. It keeps the chain's position across the asynchronous finish
     * callbacks of long-run actions.
     */
    private Iterator<DeclutterAction> actionIterator;

    @Override
    public void perform(DeclutteredGroup declutteredGroup)
    {
        actionIterator = actions.iterator();
        performNextAction(declutteredGroup);
    }

    void addAction(DeclutterAction action)
    {
        actions.add(new DeclutterActionWrapper(action));
    }

    void addLongrunAction(DeclutterAction action, int durationInMillis)
    {
        actions.add(createLongrunAction(action, durationInMillis));
    }

    private DeclutterAction createLongrunAction(DeclutterAction action, int durationInMillis)
    {
        LongrunDeclutterAction longrunAction = new LongrunDeclutterAction(action, durationInMillis);
        // Tying the next action to the finish callback holds later actions back until the duration
        // has passed, instead of running them at once.
        longrunAction.setOnFinished(this::performNextAction);
        return longrunAction;
    }

    private void performNextAction(DeclutteredGroup declutteredGroup)
    {
        // When the queue is used up, the chain simply ends.
        if (actionIterator.hasNext()) {
            actionIterator.next().perform(declutteredGroup);
        }
    }

    private class DeclutterActionWrapper implements DeclutterAction
    {
        private final DeclutterAction action;

        private DeclutterActionWrapper(DeclutterAction action)
        {
            this.action = action;
        }
        
        @Override
        public void perform(DeclutteredGroup declutteredGroup)
        {
            action.perform(declutteredGroup);
            performNextAction(declutteredGroup);
        }
    }
}
