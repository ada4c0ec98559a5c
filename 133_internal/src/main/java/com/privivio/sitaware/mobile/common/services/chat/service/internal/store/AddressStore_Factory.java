/*
 * Builds AddressStore instances through Dagger's Factory interface. Either the constructor or the
 * static create keeps the four providers, and each get call asks every provider for a value and
 * passes them to newInstance, which calls the AddressStore constructor. The providers themselves
 * are stored rather than their values, so whether two get calls share a StoreUtil or DAO depends
 * on how each provider is bound.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.store;

import com.j256.ormlite.dao.Dao;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.AddressCategoryEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.AddressEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.CategoryEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.util.StoreUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddressStore_Factory implements Factory<AddressStore> {
    /**
     * Each provider supplies one AddressStore constructor argument. The three DAO providers differ
     * only in their entity type parameter, so a swapped argument fails to compile rather than
     * misbehaving at run time.
     */
    private final Provider<StoreUtil> storeUtilProvider;

    private final Provider<Dao<AddressEntity, Long>> addressDaoProvider;

    private final Provider<Dao<CategoryEntity, Long>> categoryDaoProvider;

    private final Provider<Dao<AddressCategoryEntity, Long>> addressCategoryDaoProvider;

    public AddressStore_Factory(Provider<StoreUtil> storeUtilProvider,
                                Provider<Dao<AddressEntity, Long>> addressDaoProvider,
                                Provider<Dao<CategoryEntity, Long>> categoryDaoProvider,
                                Provider<Dao<AddressCategoryEntity, Long>> addressCategoryDaoProvider) {
        this.storeUtilProvider = storeUtilProvider;
        this.addressDaoProvider = addressDaoProvider;
        this.categoryDaoProvider = categoryDaoProvider;
        this.addressCategoryDaoProvider = addressCategoryDaoProvider;
    }

    @Override
    public AddressStore get() {
        // Values are pulled in constructor order (StoreUtil, then the address, category and
        // address-category DAOs), and the pull happens on every call, never once up front.
        return newInstance(storeUtilProvider.get(), addressDaoProvider.get(),
                categoryDaoProvider.get(), addressCategoryDaoProvider.get());
    }

    /**
     * Static counterpart of the constructor; it returns a new factory each time it is called.
     */
    public static AddressStore_Factory create(Provider<StoreUtil> storeUtilProvider,
                                              Provider<Dao<AddressEntity, Long>> addressDaoProvider,
                                              Provider<Dao<CategoryEntity, Long>> categoryDaoProvider,
                                              Provider<Dao<AddressCategoryEntity, Long>> addressCategoryDaoProvider) {
        return new AddressStore_Factory(storeUtilProvider, addressDaoProvider, categoryDaoProvider,
                addressCategoryDaoProvider);
    }

    /**
     * Skips the providers entirely, so it can be used whenever the four dependencies are already
     * in hand.
     */
    public static AddressStore newInstance(StoreUtil storeUtil, Dao<AddressEntity, Long> addressDao,
                                           Dao<CategoryEntity, Long> categoryDao, Dao<AddressCategoryEntity, Long> addressCategoryDao) {
        return new AddressStore(storeUtil, addressDao, categoryDao, addressCategoryDao);
    }
}
