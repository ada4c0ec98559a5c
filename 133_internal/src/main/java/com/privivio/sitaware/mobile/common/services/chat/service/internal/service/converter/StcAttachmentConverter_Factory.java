/*
 * Dagger factory for StcAttachmentConverter: get asks the JsonService provider for an instance on
 * every call and builds a new converter from it, while create wraps a provider and newInstance
 * builds a converter directly from a given JsonService.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.service.converter;

import com.privivio.sitaware.mobile.common.framework.api.json.JsonService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StcAttachmentConverter_Factory implements Factory<StcAttachmentConverter> {
  private final Provider<JsonService> jsonServiceProvider;

  public StcAttachmentConverter_Factory(Provider<JsonService> jsonServiceProvider) {
    this.jsonServiceProvider = jsonServiceProvider;
  }

  @Override
  public StcAttachmentConverter get() {
    return newInstance(jsonServiceProvider.get());
  }

  public static StcAttachmentConverter_Factory create(Provider<JsonService> jsonServiceProvider) {
    return new StcAttachmentConverter_Factory(jsonServiceProvider);
  }

  public static StcAttachmentConverter newInstance(JsonService jsonService) {
    return new StcAttachmentConverter(jsonService);
  }
}
