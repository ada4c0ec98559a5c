/*
 * Dagger factory for StcMessageConverter: each get call takes a StcAttachmentConverter from the
 * provider and wraps it in a new StcMessageConverter, so whether converters are shared depends on
 * what that provider returns; create and newInstance are the static entry points for a provider or
 * a ready converter.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.service.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StcMessageConverter_Factory implements Factory<StcMessageConverter> {
  private final Provider<StcAttachmentConverter> stcAttachmentConverterProvider;

  public StcMessageConverter_Factory(
      Provider<StcAttachmentConverter> stcAttachmentConverterProvider) {
    this.stcAttachmentConverterProvider = stcAttachmentConverterProvider;
  }

  @Override
  public StcMessageConverter get() {
    return newInstance(stcAttachmentConverterProvider.get());
  }

  public static StcMessageConverter_Factory create(
      Provider<StcAttachmentConverter> stcAttachmentConverterProvider) {
    return new StcMessageConverter_Factory(stcAttachmentConverterProvider);
  }

  public static StcMessageConverter newInstance(StcAttachmentConverter stcAttachmentConverter) {
    return new StcMessageConverter(stcAttachmentConverter);
  }
}
