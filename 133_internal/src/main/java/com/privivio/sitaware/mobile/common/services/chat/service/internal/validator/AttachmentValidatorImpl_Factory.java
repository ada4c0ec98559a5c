/*
 * Supplies AttachmentValidatorImpl for dependency injection: get reads a ConfigurationService from
 * the stored provider and passes it to newInstance, so each call returns a new validator. create
 * wraps a provider in a new factory, and newInstance builds the validator directly when the
 * service is already available.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.validator;

import com.privivio.sitaware.framework.configuration.ConfigurationService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AttachmentValidatorImpl_Factory implements Factory<AttachmentValidatorImpl> {
  private final Provider<ConfigurationService> configurationServiceProvider;

  public AttachmentValidatorImpl_Factory(
      Provider<ConfigurationService> configurationServiceProvider) {
    this.configurationServiceProvider = configurationServiceProvider;
  }

  @Override
  public AttachmentValidatorImpl get() {
    return newInstance(configurationServiceProvider.get());
  }

  public static AttachmentValidatorImpl_Factory create(
      Provider<ConfigurationService> configurationServiceProvider) {
    return new AttachmentValidatorImpl_Factory(configurationServiceProvider);
  }

  public static AttachmentValidatorImpl newInstance(ConfigurationService configurationService) {
    return new AttachmentValidatorImpl(configurationService);
  }
}
