/*
 * Builds LRFController instances from a poller provider: get fetches a poller and calls the
 * constructor, which starts that poller at once, so each get call also starts polling.
 */
package com.privivio.sitaware.mobile.common.services.lrf.controller;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LRFController_Factory implements Factory<LRFController> {
  private final Provider<LRFPoller> pollerProvider;

  public LRFController_Factory(Provider<LRFPoller> pollerProvider) {
    this.pollerProvider = pollerProvider;
  }

  @Override
  public LRFController get() {
    return newInstance(pollerProvider.get());
  }

  public static LRFController_Factory create(Provider<LRFPoller> pollerProvider) {
    return new LRFController_Factory(pollerProvider);
  }

  public static LRFController newInstance(LRFPoller poller) {
    return new LRFController(poller);
  }
}
