/*
 * Dagger Factory for StcAttachmentResultController that holds a single Provider for the result
 * handler. get() resolves that provider on each call and wraps the handler in a new controller,
 * and create() stores the provider without resolving it.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.controller;

import com.privivio.sitaware.mobile.common.services.chat.service.internal.controller.handler.AttachmentStatusResultHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StcAttachmentResultController_Factory implements Factory<StcAttachmentResultController> {
  private final Provider<AttachmentStatusResultHandler> attachmentStatusResultHandlerProvider;

  public StcAttachmentResultController_Factory(
      Provider<AttachmentStatusResultHandler> attachmentStatusResultHandlerProvider) {
    this.attachmentStatusResultHandlerProvider = attachmentStatusResultHandlerProvider;
  }

  @Override
  public StcAttachmentResultController get() {
    // A new controller is made on every call, wrapping whichever handler the provider returns at
    // that time.
    return newInstance(attachmentStatusResultHandlerProvider.get());
  }

  public static StcAttachmentResultController_Factory create(
      Provider<AttachmentStatusResultHandler> attachmentStatusResultHandlerProvider) {
    return new StcAttachmentResultController_Factory(attachmentStatusResultHandlerProvider);
  }

  public static StcAttachmentResultController newInstance(
      AttachmentStatusResultHandler attachmentStatusResultHandler) {
    return new StcAttachmentResultController(attachmentStatusResultHandler);
  }
}
