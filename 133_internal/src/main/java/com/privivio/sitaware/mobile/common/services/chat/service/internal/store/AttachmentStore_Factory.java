/*
 * Builds AttachmentStore instances for Dagger. It holds a StoreUtil provider and an attachment DAO
 * provider, and each get call asks both providers for values and hands them to newInstance.
 * Whether instances share dependencies depends on the providers' bindings.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.store;

import com.j256.ormlite.dao.Dao;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.AttachmentEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.util.StoreUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AttachmentStore_Factory implements Factory<AttachmentStore> {
    private final Provider<StoreUtil> storeUtilProvider;

    private final Provider<Dao<AttachmentEntity, Long>> attachmentDaoProvider;

    public AttachmentStore_Factory(Provider<StoreUtil> storeUtilProvider,
                                   Provider<Dao<AttachmentEntity, Long>> attachmentDaoProvider) {
        this.storeUtilProvider = storeUtilProvider;
        this.attachmentDaoProvider = attachmentDaoProvider;
    }

    @Override
    public AttachmentStore get() {
        // Both providers are queried on every call.
        return newInstance(storeUtilProvider.get(), attachmentDaoProvider.get());
    }

    public static AttachmentStore_Factory create(Provider<StoreUtil> storeUtilProvider,
                                                 Provider<Dao<AttachmentEntity, Long>> attachmentDaoProvider) {
        return new AttachmentStore_Factory(storeUtilProvider, attachmentDaoProvider);
    }

    /**
     * Constructs the store directly from ready dependencies, without going through any provider.
     */
    public static AttachmentStore newInstance(StoreUtil storeUtil, Dao<AttachmentEntity, Long> attachmentDao) {
        return new AttachmentStore(storeUtil, attachmentDao);
    }
}
