/*
 * Declares the injection contract for structured messaging. A caller obtains a Factory, passes the
 * dao, persistence storage and notification service once, and then calls inject on each
 * StructuredMessagingLoader to fill its dependencies. StructuredMessagingServiceModule supplies
 * the binding from the client service interface to its implementation.
 */
package com.privivio.sitaware.mobile.desktop.framework.structuredmessaging.discovery.component;

import com.j256.ormlite.dao.Dao;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.desktop.framework.structuredmessaging.StructuredMessagingLoader;
import com.privivio.sitaware.mobile.desktop.framework.structuredmessaging.discovery.module.StructuredMessagingServiceModule;
import com.privivio.sitaware.mobile.desktop.framework.structuredmessaging.store.entity.StructuredMessageEntity;

import dagger.BindsInstance;
import dagger.Component;

import javax.inject.Singleton;

/**
 * Injects the structured messaging client service and attachment plugin into the loader,
 * built from the given ORM dao, persistence storage and notification service.
 */
@Singleton
@Component(modules = StructuredMessagingServiceModule.class)
public interface StructuredMessagingClientServiceComponent {

  void inject(StructuredMessagingLoader structuredMessagingLoader);

  @Component.Factory
  interface Factory {

    /**
     * All three arguments are bound as instances, so each is supplied once at creation and reused
     * for every injection made by this component. None of them may be null.
     */
    StructuredMessagingClientServiceComponent create(@BindsInstance Dao<StructuredMessageEntity, Long> structuredMessageDao,
                                              @BindsInstance PersistenceStorageInternal persistenceStorageInternal,
                                              @BindsInstance NotificationService notificationService);
  }

}
