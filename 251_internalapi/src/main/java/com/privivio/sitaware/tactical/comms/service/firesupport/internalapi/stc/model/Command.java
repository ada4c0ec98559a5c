/*
 * Declares the Id-typed object identifier and long last-modified value that every command type
 * exposes through getters and setters.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

/**
 * Interface for the commands dto.
 * 
 */
public interface Command {

    Id getObjectId();

    void setObjectId(Id objectId);

    long getLastModified();

    void setLastModified(long lastModified);
}
