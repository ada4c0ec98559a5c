/*
 * Supplies JsonConverter instances through Dagger's Factory interface. Each get() call asks the
 * provider for a JsonService and builds a new converter with it through newInstance. The static
 * create and newInstance methods are entry points for those same two steps.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.util;

import com.privivio.sitaware.mobile.common.framework.api.json.JsonService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JsonConverter_Factory implements Factory<JsonConverter> {
  private final Provider<JsonService> jsonServiceProvider;

  public JsonConverter_Factory(Provider<JsonService> jsonServiceProvider) {
    this.jsonServiceProvider = jsonServiceProvider;
  }

  @Override
  public JsonConverter get() {
    return newInstance(jsonServiceProvider.get());
  }

  public static JsonConverter_Factory create(Provider<JsonService> jsonServiceProvider) {
    return new JsonConverter_Factory(jsonServiceProvider);
  }

  public static JsonConverter newInstance(JsonService jsonService) {
    return new JsonConverter(jsonService);
  }
}
