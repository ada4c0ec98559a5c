/*
 * Supplies SnapshotDesktopAttachmentPlugin instances to Dagger by taking a DAO and persistence
 * storage from two providers and calling the plugin's constructor. get() builds a new plugin on
 * every call, so single-instance behaviour depends on how the component wraps this factory.
 */
package com.privivio.sitaware.mobile.desktop.framework.snapshot.internal;

import com.j256.ormlite.dao.Dao;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.AttachmentEntity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SnapshotDesktopAttachmentPlugin_Factory implements Factory<SnapshotDesktopAttachmentPlugin> {
  private final Provider<Dao<AttachmentEntity, Long>> attachmentDaoProvider;

  private final Provider<PersistenceStorageInternal> persistenceStorageInternalProvider;

  public SnapshotDesktopAttachmentPlugin_Factory(
      Provider<Dao<AttachmentEntity, Long>> attachmentDaoProvider,
      Provider<PersistenceStorageInternal> persistenceStorageInternalProvider) {
    this.attachmentDaoProvider = attachmentDaoProvider;
    this.persistenceStorageInternalProvider = persistenceStorageInternalProvider;
  }

  @Override
  public SnapshotDesktopAttachmentPlugin get() {
    // Both providers are queried on every get, in the order of the constructor's arguments.
    return newInstance(attachmentDaoProvider.get(), persistenceStorageInternalProvider.get());
  }

  public static SnapshotDesktopAttachmentPlugin_Factory create(
      Provider<Dao<AttachmentEntity, Long>> attachmentDaoProvider,
      Provider<PersistenceStorageInternal> persistenceStorageInternalProvider) {
    return new SnapshotDesktopAttachmentPlugin_Factory(attachmentDaoProvider, persistenceStorageInternalProvider);
  }

  /**
   * Builds the plugin from values the caller already has, without going through providers.
   */
  public static SnapshotDesktopAttachmentPlugin newInstance(
      Dao<AttachmentEntity, Long> attachmentDao,
      PersistenceStorageInternal persistenceStorageInternal) {
    return new SnapshotDesktopAttachmentPlugin(attachmentDao, persistenceStorageInternal);
  }
}
