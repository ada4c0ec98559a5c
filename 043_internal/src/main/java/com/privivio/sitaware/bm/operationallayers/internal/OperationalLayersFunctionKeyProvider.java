package com.privivio.sitaware.bm.operationallayers.internal;

import com.privivio.sitaware.bm.functionkeys.FunctionKeyProvider;

import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Function key provider for the Operational layers bundle.
 */
class OperationalLayersFunctionKeyProvider implements FunctionKeyProvider {

    private static final Logger logger = LoggerFactory.getLogger(OperationalLayersFunctionKeyProvider.class);

    private static final String OPEN_LAYERS = "OPEN_LAYERS";

    private final OperationalLayersSidebarElement operationalLayersSideBarElement;

    /**
     * Create function key provider for Operational layers bundle.
     *
     * @param operationalLayersSideBarElement operational layers sidebar element used for opening the side panel.
     */
    OperationalLayersFunctionKeyProvider(OperationalLayersSidebarElement operationalLayersSideBarElement) {
        this.operationalLayersSideBarElement = operationalLayersSideBarElement;
    }

    @Override
    public List<String> getFunctionNames() {
        // This must match the names that executeAction handles.
        return Collections.singletonList(OPEN_LAYERS);
    }

    /**
     * Only OPEN_LAYERS opens the side panel. Any other name is logged and then ignored.
     */
    @Override
    public void executeAction(String s) {
        if(s.equals(OPEN_LAYERS)) {
            operationalLayersSideBarElement.fire();
        } else {
            logger.error("Unknown action: " + s);
        }
    }
}
