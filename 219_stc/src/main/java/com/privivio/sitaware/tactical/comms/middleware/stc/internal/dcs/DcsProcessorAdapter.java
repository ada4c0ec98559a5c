/*
 * Adapts a DcsObjectProcessor to the DcsObjectProcessorFunction interface: the untyped apply casts
 * its argument to Iterable, runs the processor, and returns what DeepCopy.copyObject makes of the
 * result.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs;

import com.privivio.sitaware.framework.utility.DeepCopy;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObjectProcessor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.dcs.processor.DcsObjectProcessorFunction;

import java.io.Serializable;

class DcsProcessorAdapter implements DcsObjectProcessorFunction {
    final DcsObjectProcessor processor;
    final DcsChangesManager changesManager;

    DcsProcessorAdapter(DcsChangesManager changesManager, DcsObjectProcessor processor) {
        this.changesManager = changesManager;
        this.processor = processor;
    }


    public Serializable apply(Iterable dcsObjects) {
        // The cast means a processor result that is not Serializable fails here with
        // ClassCastException.
        Serializable result = (Serializable) processor.process(dcsObjects);

        return DeepCopy.copyObject(result);
    }

    @Override
    public Object apply(Object dcsObjects) {
        return apply((Iterable) dcsObjects);
    }
}
