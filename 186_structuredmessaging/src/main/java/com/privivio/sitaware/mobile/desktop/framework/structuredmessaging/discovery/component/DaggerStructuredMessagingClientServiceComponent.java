/*
 * Builds the structured messaging objects by hand and fills the two injected members of a
 * StructuredMessagingLoader. The nested Factory checks the three supplied inputs for null and
 * keeps them in final fields. Each inject call then builds a StructuredMessagingClientServiceImpl
 * and a StructuredMessagingAttachmentPlugin from those inputs. Every getter constructs new objects
 * on each call, so nothing is cached between inject calls. The client service and the plugin each
 * receive their own StructuredMessageService, and each service wraps its own
 * StructuredMessageStore over the same dao and persistence storage.
 */
package com.privivio.sitaware.mobile.desktop.framework.structuredmessaging.discovery.component;

import com.j256.ormlite.dao.Dao;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.desktop.framework.structuredmessaging.StructuredMessagingClientServiceImpl;
import com.privivio.sitaware.mobile.desktop.framework.structuredmessaging.StructuredMessagingClientServiceImpl_Factory;
import com.privivio.sitaware.mobile.desktop.framework.structuredmessaging.StructuredMessagingLoader;
import com.privivio.sitaware.mobile.desktop.framework.structuredmessaging.StructuredMessagingLoader_MembersInjector;
import com.privivio.sitaware.mobile.desktop.framework.structuredmessaging.plugin.StructuredMessagingAttachmentPlugin;
import com.privivio.sitaware.mobile.desktop.framework.structuredmessaging.service.StructuredMessageService;
import com.privivio.sitaware.mobile.desktop.framework.structuredmessaging.store.StructuredMessageStore;
import com.privivio.sitaware.mobile.desktop.framework.structuredmessaging.store.entity.StructuredMessageEntity;

import dagger.internal.Preconditions;

public final class DaggerStructuredMessagingClientServiceComponent implements StructuredMessagingClientServiceComponent {
  private final PersistenceStorageInternal persistenceStorageInternal;

  /**
   * The single dao instance handed to every StructuredMessageStore this component builds.
   */
  private final Dao<StructuredMessageEntity, Long> structuredMessageDao;

  private final NotificationService notificationService;

  /**
   * The constructor is private, so instances come only from factory(), whose create checks all
   * three inputs for null first.
   */
  private DaggerStructuredMessagingClientServiceComponent(Dao<StructuredMessageEntity, Long> structuredMessageDaoParam, PersistenceStorageInternal persistenceStorageInternalParam, NotificationService notificationServiceParam) {
    this.structuredMessageDao = structuredMessageDaoParam;
    this.persistenceStorageInternal = persistenceStorageInternalParam;
    this.notificationService = notificationServiceParam;

  }

  public static StructuredMessagingClientServiceComponent.Factory factory() {
    return new Factory();
  }

  private StructuredMessageStore getStructuredMessageStore() {
    return new StructuredMessageStore(structuredMessageDao);
  }

  private StructuredMessageService getStructuredMessageService() {
    return new StructuredMessageService(getStructuredMessageStore(), persistenceStorageInternal);
  }

  private StructuredMessagingClientServiceImpl getStructuredMessagingClientServiceImpl() {
    return StructuredMessagingClientServiceImpl_Factory.newInstance(getStructuredMessageService());
  }

  private StructuredMessagingAttachmentPlugin getStructuredMessagingAttachmentPlugin() {
    return new StructuredMessagingAttachmentPlugin(getStructuredMessageService(), notificationService);
  }

  @Override
  public void inject(StructuredMessagingLoader loader) {
    injectStructuredMessagingLoader(loader);
  }

  /**
   * The client service is injected before the attachment plugin. Both are set on the same passed
   * loader, and that loader is returned unchanged in identity.
   */
  private StructuredMessagingLoader injectStructuredMessagingLoader(StructuredMessagingLoader instance) {
    StructuredMessagingLoader_MembersInjector.injectStructuredMessagingClientService(instance, getStructuredMessagingClientServiceImpl());
    StructuredMessagingLoader_MembersInjector.injectStructuredMessagingAttachmentPlugin(instance, getStructuredMessagingAttachmentPlugin());
    return instance;
  }

  private static final class Factory implements StructuredMessagingClientServiceComponent.Factory {
    @Override
    public StructuredMessagingClientServiceComponent create(Dao<StructuredMessageEntity, Long> structuredMessageDao, PersistenceStorageInternal persistenceStorageInternal, NotificationService notificationService) {
      // Each check throws NullPointerException on a null argument. A component is therefore never
      // built with a missing input, and the getters can use the fields without checking them.
      Preconditions.checkNotNull(structuredMessageDao);
      Preconditions.checkNotNull(persistenceStorageInternal);
      Preconditions.checkNotNull(notificationService);
      return new DaggerStructuredMessagingClientServiceComponent(structuredMessageDao, persistenceStorageInternal, notificationService);
    }
  }
}
