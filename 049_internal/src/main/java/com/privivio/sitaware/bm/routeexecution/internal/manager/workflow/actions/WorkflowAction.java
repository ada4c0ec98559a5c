package com.privivio.sitaware.bm.routeexecution.internal.manager.workflow.actions;

import com.privivio.sitaware.bm.routeexecution.internal.manager.workflow.RouteExecutionContext;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

/**
 * Interface used to encapsulate one step of route execution workflow.
 * An action presents one part in route execution start process.
 * After an action is executed it can move the workflow context to the next action.
 * Certain actions in workflow can show some modal dialog.
 */
public interface WorkflowAction {
    /**
     * Interface fields are implicitly public static final, so every action shares this instance.
     * Keys resolve against WorkflowAction's bundle, not the implementing class.
     */
    ResourceManager RM = new ResourceManager(WorkflowAction.class);

    /**
     * @param context Context of current action execution.
     *                Context holds information used at route execution start such as the route object.
     */
    void execute(RouteExecutionContext context);
}
