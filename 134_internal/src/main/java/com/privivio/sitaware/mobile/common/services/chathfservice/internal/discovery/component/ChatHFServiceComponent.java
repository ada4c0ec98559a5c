package com.privivio.sitaware.mobile.common.services.chathfservice.internal.discovery.component;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.time.TimeProvider;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.chat.api.storage.ChatServiceInternal;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.ChatHFModuleLoader;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.discovery.module.ChatHFServiceModule;
import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;
import com.privivio.sitaware.tactical.comms.service.ccm.CommunicationControlService;

import dagger.BindsInstance;
import dagger.Component;

import javax.inject.Singleton;

/**
 * Chat HF service component
 */
@Singleton
@Component(modules = ChatHFServiceModule.class)
public interface ChatHFServiceComponent {

	/**
	 * Providing a way to initiate the HF services through dagger injection.
	 * @param chatHFModuleLoader - module loader to inject into
	 */
	void inject(ChatHFModuleLoader chatHFModuleLoader);

	/**
	 * Providing a factory for the chat HF service component
	 */
	@Component.Factory
	interface Factory {

		/**
		 * Providing a way to instantiate the ChatHFServiceComponent
		 * @param notificationService - notification service
		 * @param configurationService - configuration service
		 * @param chatServiceInternal - internal controller of the chat service
		 * @param communicationControlService - communication control service
		 * @param systemSettings - system settings
		 * @param timeProvider - time provider
		 * @return the chat HF service component
		 */
		ChatHFServiceComponent create(@BindsInstance NotificationService notificationService,
									  @BindsInstance ConfigurationService configurationService,
									  @BindsInstance ChatServiceInternal chatServiceInternal,
									  @BindsInstance CommunicationControlService communicationControlService,
									  @BindsInstance SystemSettings systemSettings,
									  @BindsInstance TimeProvider timeProvider
		);
	}
}
