package com.privivio.sitaware.commons.gis.luciad.internal.controller.handler;

import java.util.Collection;

/**
 * Handlers are chosen per object, so different objects can be created under different rules.
 */
public interface ObjectCreationActionHandlerFactory  {

    /**
     * Gets the action handlers for the given object.
     * @param object the object being created.
     * @return a collection of action handlers.
     */
    Collection<ObjectCreationActionHandler> getActionHandlers(Object object);
        
}
