/*
 * Holds the shared collaborators of the messaging service: the network service factory, the file
 * transfer service, the attachment compression plugin registry, the DCS writer and manager, two
 * QoS priorities, and the registered external plugins. It also holds a MessagingCore that it
 * builds itself from its constructor inputs. Most members are plain getters. The file transfer
 * service is fetched lazily and may stay null after a timeout, and plugins are registered only
 * when their callsign prefix has four characters.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal;

import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.exception.TimeoutException;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.filetransfer.FileTransferService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.StcManager;
import com.privivio.sitaware.tactical.comms.service.messaging.ExternalMessagingPlugin;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingServiceException;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.routing.MessageDcsWriter;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.routing.MessagingDcsManager;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.routing.TrackIndex;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.pluginregistry.PluginRegistry;

import java.util.Collection;
import java.util.HashSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessagingContext {

	private static final Logger logger = LoggerFactory.getLogger(MessagingContext.class);

	private final NetworkServiceFactory networkServiceFactory;
	private FileTransferService fileTransferService;
	private final PluginRegistry attachmentCompressionPluginManager;
	private final MessagingCore messagingCore;

	private Collection<ExternalMessagingPlugin> plugins = new HashSet<>();
	private final int qosPriority;
	private final int overrideQosPriority;
	private final MessageDcsWriter interMissionMsgController;
	private final MessagingDcsManager messagingDcsManager;
	
	public MessagingContext(NetworkServiceFactory networkServiceFactory,
					PluginRegistry attachmentCompressionPluginManager,
					StcManager stcManager,
					MessagingDcsManager messagingDcsManager,
					int qosPriority,
					int overrideQosPriority,
					MessageDcsWriter interMissionMsgController,
					PersistenceStorageInternal persistenceStorage,
					TrackIndex namingCache) {
		
		ArgumentValidation.assertNotNull("networkServiceFactory", networkServiceFactory);
		ArgumentValidation.assertNotNull("attachmentCompressionPluginManager", attachmentCompressionPluginManager);

		this.networkServiceFactory = networkServiceFactory;
		// Must follow the networkServiceFactory assignment, since obtainFileTransferService calls
		// it. A timeout leaves the field null, and later calls retry.
		this.fileTransferService = obtainFileTransferService();

		this.attachmentCompressionPluginManager = attachmentCompressionPluginManager;
		this.qosPriority = qosPriority;
		this.overrideQosPriority = overrideQosPriority;
		this.messagingDcsManager = messagingDcsManager;
		this.interMissionMsgController = interMissionMsgController;
		
		// The core gets qosPriority only; overrideQosPriority is just held for
		// getOverrideQosPriority.
		messagingCore = new MessagingCore(stcManager, this.qosPriority, messagingDcsManager, interMissionMsgController, persistenceStorage, namingCache);
	}

	FileTransferService getFileTransferService() {
		return fileTransferService;
	}

	public PluginRegistry getAttachmentCompressionPluginManager() {
		return attachmentCompressionPluginManager;
	}

	public MessagingCore getMessagingCore() {
		return messagingCore;
	}

	public int getQosPriority() {
		return qosPriority;
	}

	public int getOverrideQosPriority() {
		return overrideQosPriority;
	}

	/**
	 * Returns the cached service once obtained. While the field is null, each call asks the
	 * factory again, and on TimeoutException it logs a warning and returns null.
	 */
	public FileTransferService obtainFileTransferService() {
		if (fileTransferService == null) {
			try {
				fileTransferService = networkServiceFactory.getFileTransferService();
			} catch (TimeoutException e) {
				logger.warn("Timed out joining Messaging Dcs.", e);
			}
		}
		return fileTransferService;
	}

	/**
	 * Returns the live set, so callers see later registrations and removals.
	 */
	public Collection<ExternalMessagingPlugin> getPlugins() {
		return plugins;
	}

	/**
	 * Delegates shutdown to the MessagingCore built in the constructor.
	 */
	void stop() {
		messagingCore.stop();
	}

	void registerPlugin(ExternalMessagingPlugin plugin) throws MessagingServiceException {

		// A prefix of any length other than 4 throws, and the plugin is not added; a null prefix
		// fails on length().
		String callsignPrefix = plugin.getCallsignPrefix();
		
		try {
			if (callsignPrefix.length() != 4) {
				throw new MessagingServiceException("Length of the CallSignPrefix must always be 4.");
			}
		} catch (MessagingServiceException nee) {
			throw nee;
		}
		
		// Stored in a HashSet, so a plugin equal to one already registered is kept only once.
		plugins.add(plugin);
	}

	void unregisterPlugin(ExternalMessagingPlugin plugin) {
		plugins.remove(plugin);
	}

	/**
	 * Get the controller that manages writing messages to the
	 * inter mission control data channel.
	 * @return The controller.
	 */
	public MessageDcsWriter getInterMissionMsgController() {
		return interMissionMsgController;
	}

	public MessagingDcsManager getMessagingDcsManager() {
		return messagingDcsManager;
	}

}
