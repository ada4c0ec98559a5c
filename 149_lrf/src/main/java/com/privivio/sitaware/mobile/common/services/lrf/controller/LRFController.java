package com.privivio.sitaware.mobile.common.services.lrf.controller;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Controller class for managing polling of measurements from the LRF service
 */
@Singleton
public class LRFController {

    private final LRFPoller lrfPoller;

    @Inject
    public LRFController(LRFPoller poller) {
        this.lrfPoller = poller;
        lrfPoller.startPoller();
    }

    public void stop() {
        lrfPoller.stopPoller();
    }
}
