package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObjectProcessor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.dcs.processor.DcsObjectProcessorFunction;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the mapped objects of a change set to the caller's processor, leaving out the entries whose
 * object is no longer stored.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
class ResultReducer implements DcsObjectProcessorFunction<Iterable<Object>, Object> {

    final DcsChangesManager owner;
    private final DcsObjectProcessor processor;

    ResultReducer(DcsChangesManager owner, DcsObjectProcessor processor) {
        this.owner = owner;
        this.processor = processor;
    }

    @Override
    public Object apply(Iterable<Object> objects) {
        List<Object> present = new ArrayList<>();
        for (Object object : objects) {
            if (object != null) {
                present.add(object);
            }
        }
        return processor.process(present);
    }
}
