/*
 * Wraps a layer Id as a LayerId whose equals and hashCode both delegate to that Id, so two
 * instances built from equal ids match as map or set keys; an instance of a subclass never equals
 * one of this exact class.
 */
package com.privivio.sitaware.bm.commandlayer.service.internal;

import com.privivio.sitaware.bm.symbollibrary.LayerId;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

/**
 * The LayerId of a command layer: the id of its layer.
 */
public class CommandLayerId implements LayerId {

    private final Id id;

    public CommandLayerId(Id id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return id.equals(((CommandLayerId) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
