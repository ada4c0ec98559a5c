/*
 * Appends the decoded HoldingEntry list to a Holdings target for the holdings collection of
 * HoldingsDescriptor. The target must be a Holdings, or the cast throws ClassCastException.
 */
package com.privivio.sitaware.tactical.comms.service.unit.internal.stc.holdings;

import com.privivio.sitaware.bm.admin.unit.Holdings;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.CollectionSetter;

import java.util.List;

/**
 * A CollectionSetter for the Holdings object.
 */
class HoldingsSetter implements CollectionSetter {

    @Override
    public void setCollection(Object target, List value) {
        Holdings holdings = (Holdings) target;
        holdings.getHoldings().addAll(value);
    }
}
