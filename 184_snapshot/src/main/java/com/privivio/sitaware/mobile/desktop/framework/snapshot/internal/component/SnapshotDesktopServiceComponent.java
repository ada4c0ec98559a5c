/*
 * Declares the singleton-scoped component that supplies the snapshot loader's dependencies. It
 * lists no modules, so the graph comes from the two instances bound through Factory.create plus
 * injectable constructors.
 */
package com.privivio.sitaware.mobile.desktop.framework.snapshot.internal.component;

import com.j256.ormlite.dao.Dao;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.AttachmentEntity;
import com.privivio.sitaware.mobile.desktop.framework.snapshot.SnapshotDesktopModuleLoader;

import dagger.BindsInstance;
import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component
public interface SnapshotDesktopServiceComponent {
    void inject(SnapshotDesktopModuleLoader snapshotDesktopModuleLoader);


    @Component.Factory
    interface Factory {
        /**
         * Both parameters are bound as instances, so they can be injected wherever the graph asks
         * for exactly these types.
         */
        SnapshotDesktopServiceComponent create(@BindsInstance Dao<AttachmentEntity, Long> attachmentDao, @BindsInstance PersistenceStorageInternal persistenceStorageInternal);
    }

}
