/*
 * Dagger Factory for StcAttachmentFetchController, which has no dependencies, so one factory
 * instance is shared through a holder class while get() still creates a new controller on each
 * call.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.controller;

import dagger.internal.Factory;

public final class StcAttachmentFetchController_Factory implements Factory<StcAttachmentFetchController> {
  @Override
  public StcAttachmentFetchController get() {
    return newInstance();
  }

  public static StcAttachmentFetchController_Factory create() {
    // The JVM initializes InstanceHolder once, on its first use here, so every create() call
    // returns the same factory.
    return InstanceHolder.INSTANCE;
  }

  public static StcAttachmentFetchController newInstance() {
    return new StcAttachmentFetchController();
  }

  private static final class InstanceHolder {
    private static final StcAttachmentFetchController_Factory INSTANCE = new StcAttachmentFetchController_Factory();
  }
}
