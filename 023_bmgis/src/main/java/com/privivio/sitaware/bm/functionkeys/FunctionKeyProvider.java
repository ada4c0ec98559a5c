package com.privivio.sitaware.bm.functionkeys;

import java.util.List;

/**
 * A service that offers named functions that function keys can be bound to.
 */
public interface FunctionKeyProvider {

    /**
     * @return the names of the functions this provider offers
     */
    List<String> getFunctionNames();

    /**
     * Executes the function with the given name.
     */
    void executeAction(String actionName);
}
