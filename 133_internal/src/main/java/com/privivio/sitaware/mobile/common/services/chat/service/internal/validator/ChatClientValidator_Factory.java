/*
 * Supplies ChatClientValidator for dependency injection: get takes an AttachmentValidator from the
 * stored provider and constructs a new validator through newInstance on every call. create and
 * newInstance build the factory or the validator directly.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.validator;

import com.privivio.sitaware.mobile.common.services.chat.api.provider.AttachmentValidator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatClientValidator_Factory implements Factory<ChatClientValidator> {
  private final Provider<AttachmentValidator> attachmentValidatorProvider;

  public ChatClientValidator_Factory(
      Provider<AttachmentValidator> attachmentValidatorProvider) {
    this.attachmentValidatorProvider = attachmentValidatorProvider;
  }

  @Override
  public ChatClientValidator get() {
    return newInstance(attachmentValidatorProvider.get());
  }

  public static ChatClientValidator_Factory create(
      Provider<AttachmentValidator> attachmentValidatorProvider) {
    return new ChatClientValidator_Factory(attachmentValidatorProvider);
  }

  public static ChatClientValidator newInstance(AttachmentValidator attachmentValidator) {
    return new ChatClientValidator(attachmentValidator);
  }
}
