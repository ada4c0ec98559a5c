/*
 * Offers one function-key action, OPEN_PLANS, and runs it by firing the plans sidebar element
 * given at construction.
 */
package com.privivio.sitaware.bm.plans.manager.internal.functionkeys;

import com.privivio.sitaware.bm.functionkeys.FunctionKeyProvider;
import com.privivio.sitaware.bm.plans.manager.internal.PlansSidebarElement;

import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlansFunctionKeyProvider implements FunctionKeyProvider{
    private static final Logger logger = LoggerFactory.getLogger(PlansFunctionKeyProvider.class);
    private static final String OPEN_PLANS = "OPEN_PLANS";
    private final PlansSidebarElement plansSidebarElement;

    public PlansFunctionKeyProvider(PlansSidebarElement plansSidebarElement){
        this.plansSidebarElement = plansSidebarElement;
    }

    @Override
    public List<String> getFunctionNames() {
        // The list holds this one name and cannot be modified.
        return Collections.singletonList(OPEN_PLANS);
    }

    @Override
    public void executeAction(String actionName) {
        // Only the exact name from getFunctionNames is handled; any other name is logged as an
        // error and ignored, and a null name throws from equals.
        if (actionName.equals(OPEN_PLANS)) {
            plansSidebarElement.fire();
        } else {
            logger.error("Unknown action: " + actionName);
        }

    }
}
