/*
 * Builds and wires the snapshot desktop object graph. A caller gets a Factory through factory(),
 * passes the attachment DAO and persistence storage to create, and then calls inject on a
 * SnapshotDesktopModuleLoader. The constructor sets up the providers once. Each inject then gives
 * the loader the one shared attachment plugin and a newly built file provider backed by the same
 * storage.
 */
package com.privivio.sitaware.mobile.desktop.framework.snapshot.internal.component;

import com.j256.ormlite.dao.Dao;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.AttachmentEntity;
import com.privivio.sitaware.mobile.desktop.framework.snapshot.SnapshotDesktopModuleLoader;
import com.privivio.sitaware.mobile.desktop.framework.snapshot.SnapshotDesktopModuleLoader_MembersInjector;
import com.privivio.sitaware.mobile.desktop.framework.snapshot.internal.SnapshotDesktopAttachmentPlugin;
import com.privivio.sitaware.mobile.desktop.framework.snapshot.internal.SnapshotDesktopAttachmentPlugin_Factory;
import com.privivio.sitaware.mobile.desktop.framework.snapshot.internal.provider.SnapshotFileDesktopProvider;
import com.privivio.sitaware.mobile.desktop.framework.snapshot.internal.provider.SnapshotFileDesktopProvider_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerSnapshotDesktopServiceComponent implements SnapshotDesktopServiceComponent {
  // Kept so getSnapshotFileDesktopProvider can build the file provider directly, without going
  // through a Provider.
  private final PersistenceStorageInternal persistenceStorageInternal;

  private Provider<Dao<AttachmentEntity, Long>> attachmentDaoProvider;

  private Provider<PersistenceStorageInternal> persistenceStorageInternalProvider;

  private Provider<SnapshotDesktopAttachmentPlugin> snapshotDesktopAttachmentPluginProvider;

  // Initialization runs inside the constructor, so every provider field is set before any inject
  // call can read it.
  private DaggerSnapshotDesktopServiceComponent(Dao<AttachmentEntity, Long> attachmentDao,
      PersistenceStorageInternal persistenceStorageInternalParam) {
    this.persistenceStorageInternal = persistenceStorageInternalParam;
    initialize(attachmentDao, persistenceStorageInternalParam);

  }

  public static SnapshotDesktopServiceComponent.Factory factory() {
    return new Factory();
  }

  // This binding is unscoped, so each call returns a new SnapshotFileDesktopProvider. Two inject
  // calls give their loaders distinct provider objects that share one storage instance.
  private SnapshotFileDesktopProvider getSnapshotFileDesktopProvider() {
    return SnapshotFileDesktopProvider_Factory.newInstance(persistenceStorageInternal);
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Dao<AttachmentEntity, Long> attachmentDao,
      final PersistenceStorageInternal persistenceStorageInternalParam) {
    // InstanceFactory wraps the already-validated instances so the generated plugin factory can
    // take them as Providers.
    this.attachmentDaoProvider = InstanceFactory.create(attachmentDao);
    this.persistenceStorageInternalProvider = InstanceFactory.create(persistenceStorageInternalParam);
    // DoubleCheck memoizes the factory. The first get builds the plugin from the two instance
    // providers, and every later get on this component returns that same object, matching the
    // component's Singleton scope.
    this.snapshotDesktopAttachmentPluginProvider = DoubleCheck.provider(SnapshotDesktopAttachmentPlugin_Factory.create(attachmentDaoProvider, persistenceStorageInternalProvider));
  }

  @Override
  public void inject(SnapshotDesktopModuleLoader snapshotDesktopModuleLoader) {
    injectSnapshotDesktopModuleLoader(snapshotDesktopModuleLoader);
  }

  private SnapshotDesktopModuleLoader injectSnapshotDesktopModuleLoader(
      SnapshotDesktopModuleLoader instance) {
    SnapshotDesktopModuleLoader_MembersInjector.injectSnapshotAttachmentPlugin(instance, snapshotDesktopAttachmentPluginProvider.get());
    SnapshotDesktopModuleLoader_MembersInjector.injectSnapshotFileDesktopProvider(instance, getSnapshotFileDesktopProvider());
    return instance;
  }

  private static final class Factory implements SnapshotDesktopServiceComponent.Factory {
    @Override
    public SnapshotDesktopServiceComponent create(Dao<AttachmentEntity, Long> attachmentDao,
        PersistenceStorageInternal persistenceStorageInternal) {
      // Both arguments are rejected here when null, so initialize never wraps a null instance.
      Preconditions.checkNotNull(attachmentDao);
      Preconditions.checkNotNull(persistenceStorageInternal);
      return new DaggerSnapshotDesktopServiceComponent(attachmentDao, persistenceStorageInternal);
    }
  }
}
