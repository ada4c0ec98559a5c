/*
 * Wraps a list of AliasRest entries under the JSON property aliasEntry, and creates an empty list
 * on first read if none was supplied.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ArrayOfAliasRest {

    public List<AliasRest> aliasEntry;

    public ArrayOfAliasRest() {
        super();
    }

    public ArrayOfAliasRest(final List<AliasRest> aliasEntry) {
        this.aliasEntry = aliasEntry;
    }

    /**
     * A null field is replaced by a new ArrayList that is stored, so this getter returns the same
     * list each time it is called.
     */
    public List<AliasRest> getAliasEntry() {
        if (aliasEntry == null) {
            aliasEntry = new ArrayList<>();
        }

        return this.aliasEntry;
    }

}
