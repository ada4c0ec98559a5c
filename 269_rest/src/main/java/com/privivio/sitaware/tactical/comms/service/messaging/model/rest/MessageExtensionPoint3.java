/*
 * Holds a message's extension data for JSON binding: a raw byte array, a container of external
 * message ids and a nested extension point. Each field has a plain getter and setter, and the full
 * constructor assigns through those setters, so both routes leave the object in the same state.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.model.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Jackson skips JSON properties with no matching field instead of failing, so payloads that carry
 * extra fields still bind.
 */
@JsonIgnoreProperties( ignoreUnknown = true )
public class MessageExtensionPoint3
{
    private byte[] extraData;
    private ArrayOfExternalMessageIds arrayOfExternalMessageIds;
    private ExtensionPoint extension;

    public MessageExtensionPoint3()
    {
    }

    /**
     * No argument is checked, so any of the three may be null.
     */
    public MessageExtensionPoint3( byte[] extraData, ArrayOfExternalMessageIds arrayOfExternalMessageIds, ExtensionPoint extension )
    {
        this.setExtraData( extraData );
        this.setArrayOfExternalMessageIds( arrayOfExternalMessageIds );
        this.setExtension( extension );
    }

    public ArrayOfExternalMessageIds getArrayOfExternalMessageIds()
    {
        return arrayOfExternalMessageIds;
    }

    public void setArrayOfExternalMessageIds( ArrayOfExternalMessageIds arrayOfExternalMessageIds )
    {
        this.arrayOfExternalMessageIds = arrayOfExternalMessageIds;
    }

    public byte[] getExtraData()
    {
        return extraData;
    }

    /**
     * Keeps the caller's array itself, so later writes to that array show through the getter.
     */
    public void setExtraData( byte[] extraData )
    {
        this.extraData = extraData;
    }

    public ExtensionPoint getExtension()
    {
        return extension;
    }

    public void setExtension( ExtensionPoint extension )
    {
        this.extension = extension;
    }
}
