/*
 * Builds AddressValidator instances from a Provider of AddressStore; each get call takes the store
 * from the provider and constructs a new validator through newInstance.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.validator;

import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.AddressStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddressValidator_Factory implements Factory<AddressValidator> {
  private final Provider<AddressStore> addressStoreProvider;

  public AddressValidator_Factory(Provider<AddressStore> addressStoreProvider) {
    this.addressStoreProvider = addressStoreProvider;
  }

  @Override
  public AddressValidator get() {
    // Nothing is cached here, so repeated calls return distinct validators.
    return newInstance(addressStoreProvider.get());
  }

  public static AddressValidator_Factory create(Provider<AddressStore> addressStoreProvider) {
    return new AddressValidator_Factory(addressStoreProvider);
  }

  public static AddressValidator newInstance(AddressStore addressStore) {
    return new AddressValidator(addressStore);
  }
}
