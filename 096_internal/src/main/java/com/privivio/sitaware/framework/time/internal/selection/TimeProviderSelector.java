package com.privivio.sitaware.framework.time.internal.selection;

import com.privivio.sitaware.framework.time.TimeProvider;
import com.privivio.sitaware.framework.time.internal.service.DefaultTimeService;

/**
 * Selects the most accurate of the registered time providers for the time service. A provider that
 * does not know the time (accuracy {@link Long#MAX_VALUE}) is not selected.
 */
public class TimeProviderSelector {
    private final TimeProviderModel model;
    private final DefaultTimeService timeService;

    public TimeProviderSelector(TimeProviderModel model, DefaultTimeService timeService) {
        this.model = model;
        this.timeService = timeService;
    }

    public synchronized void selectProvider() {
        TimeProvider best = null;
        long bestAccuracy = Long.MAX_VALUE;
        for (TimeProvider provider : model.getProviders()) {
            long accuracy = provider.getAccuracy();
            if (accuracy < bestAccuracy) {
                best = provider;
                bestAccuracy = accuracy;
            }
        }
        timeService.setTimeProvider(best);
    }
}
