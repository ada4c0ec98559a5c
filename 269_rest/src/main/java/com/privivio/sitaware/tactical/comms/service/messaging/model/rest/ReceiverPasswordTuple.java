/*
 * Wraps a collection of PasswordTuple values and offers two getters: one creates an empty
 * ArrayList on demand, and the other returns the field as it stands, which may be null.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.model.rest;

import java.util.ArrayList;
import java.util.Collection;

public class ReceiverPasswordTuple
{
    private Collection<PasswordTuple> receiverPasswordTuples;

    /**
     * The first call on an unset field creates the list, and later calls return that same list, so
     * items added to it stay in the object.
     */
    public Collection<PasswordTuple> getReceiverPasswordTuplesList()
    {
        if( receiverPasswordTuples==null )
        {
            receiverPasswordTuples = new ArrayList<>();
        }
        return receiverPasswordTuples;
    }

    /**
     * Gives null until the setter or the list getter above has run.
     */
    public Collection<PasswordTuple> getReceiverPasswordTuples()
    {
        return receiverPasswordTuples;
    }

    public void setReceiverPasswordTuples( Collection<PasswordTuple> receiverPasswordTuples )
    {
        this.receiverPasswordTuples = receiverPasswordTuples;
    }
}
