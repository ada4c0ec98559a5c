/*
 * Keeps the registered attachment plugins, chooses one for each content type, and passes completed
 * downloads to a matching plugin. Lookup first takes a plugin with exactly that type that is not a
 * FilePlugin, then any plugin with that type, then the first FilePlugin registered. Completed
 * downloads are queued and tried again by notifyPlugins whenever a download completes or a new
 * plugin is registered, so a plugin registered later still receives files downloaded earlier. To
 * open an attachment, a file is taken from attachment storage, persistence storage or a local path
 * and passed to a plugin whose type equals the item's content type.
 */
package com.privivio.sitaware.bm.messaging.internal.attachment;

import com.privivio.sitaware.bm.messaging.AttachmentPlugin;
import com.privivio.sitaware.bm.messaging.MessageCustomizable;
import com.privivio.sitaware.bm.messaging.internal.MessagingUtil;
import com.privivio.sitaware.bm.messaging.internal.attachment.model.AttachmentStorage;
import com.privivio.sitaware.bm.messaging.internal.model.DownloadsListener;
import com.privivio.sitaware.bm.messaging.internal.view.AttachmentItem;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.persistencestorage.PersistenceId;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.DownloadInformation;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handler for attachment plugins. Keeps track of messaging attachment plugins and notifies them about completed
 * downloads that the plugin can handle.
 */
public class AttachmentPluginHandler implements DownloadsListener {

	private final Logger logger = LoggerFactory.getLogger(AttachmentPluginHandler.class);

	private final List<AttachmentPlugin> plugins = new LinkedList<>();

	/**
	 * List for keeping track of completed downloads for which no plugin could
	 * be found.
	 */
	private final List<DownloadInformation> completedDownloads = new LinkedList<>();

	private final AttachmentStorage attachmentStorage;

	private final AttachmentController attachmentController;

	private final PersistenceStorage persistenceStorage;

	private License license;

	private SidePanelActionBar chatSidePanel;

	public AttachmentPluginHandler(AttachmentController attachmentController,
			PersistenceStorage persistenceStorage, License license) {
		this.attachmentController = attachmentController;
		this.persistenceStorage = persistenceStorage;
		this.license = license;
		this.attachmentStorage = attachmentController.getAttachmentStorage();
	}

	/**
	 * Validation runs before the duplicate check, so an invalid plugin throws even if an equal one
	 * is already registered. A duplicate (by equals) is ignored and does not trigger a new
	 * notification.
	 */
	public void registerPlugin(AttachmentPlugin plugin) {
		if (plugin == null) {
			throw new NullPointerException("Plugin must be defined.");
		} else if (plugin.getDisplayName() == null) {
			throw new IllegalArgumentException("plugin has no name for ToolBarButton");
		} else if (plugin.getSupportedAttachmentType() == null || plugin.getSupportedAttachmentType().length() == 0) {
			throw new IllegalArgumentException("plugin has no valid supported attachment type");
		}

		if (!plugins.contains(plugin)) {
			plugins.add(plugin);
			// A new plugin may match downloads queued earlier, so the queue is tried again now.
			notifyPlugins();
		}
	}

	public void unRegisterPlugin(AttachmentPlugin plugin) {
		if (plugins.contains(plugin)) {
			plugins.remove(plugin);
		}
	}

	/**
	 * registerPlugin makes sure every type is non-null and non-empty, so equals is never called on
	 * null here. Example: with A (FilePlugin, type "x"), B (type "x") and C (FilePlugin, type
	 * "y"), type "x" gives B and type "z" gives A, the first FilePlugin in registration order; if
	 * no FilePlugin is registered the result is null.
	 */
	public AttachmentPlugin getPluginForType(String attachmentType) {
		for (AttachmentPlugin plugin : plugins) {
			if (plugin.getSupportedAttachmentType().equals(attachmentType) && !(plugin instanceof FilePlugin)) {
				return plugin;
			}
		}
		return getFilePlugin(attachmentType);
	}

	private AttachmentPlugin getFilePlugin(String attachmentType) {
		for (AttachmentPlugin plugin : plugins) {
			if (plugin.getSupportedAttachmentType().equals(attachmentType)) {
				return plugin;
			}
		}
		return getDefaultFilePlugin();
	}

	private AttachmentPlugin getDefaultFilePlugin() {
		for (AttachmentPlugin plugin : plugins) {
			if (plugin instanceof FilePlugin) {
				return plugin;
			}
		}
		return null;
	}

	/**
	 * Returns a copy, so callers cannot change the registered list through it.
	 */
	public List<AttachmentPlugin> getAttachmentPlugins() {
		return new ArrayList<>(plugins);
	}

	@Override
	public void contentsChanged(DownloadEvent e) {
		// Not relevant
	}

	@Override
	public void downloadComplete(DownloadEvent e) {
		// The queue and the retry both lock on the queue itself; notifyPlugins takes the same lock
		// again, which Java allows because monitors are reentrant.
		synchronized (completedDownloads) {
			completedDownloads.add(e.getDownloadInformation());
			notifyPlugins();
		}
	}

	@Override
	public void downloadFailed(DownloadEvent e) {
		// Not relevant
	}

	private void notifyPlugins() {
		synchronized (completedDownloads) {
			Iterator<DownloadInformation> iterator = completedDownloads.iterator();

			while (iterator.hasNext()) {
				DownloadInformation info = iterator.next();
				Attachment attachment = attachmentController.getAttachmentDownloadController()
						.getAttachment(info.getAttachmentReference());

				// A download whose attachment the download controller does not know stays in the
				// queue and is tried again on the next notification.
				if (attachment == null)
					continue;

				Set<AttachmentPlugin> plugins = new HashSet<>();
				AttachmentPlugin plugin = getPluginForType(attachment.getContentType());

				if (plugins.contains(plugin))
					continue;
				plugins.add(plugin);

				// An entry with no plugin, or with only a FilePlugin, stays queued so that a
				// type-specific plugin registered later can still receive it.
				if (plugin == null || plugin instanceof FilePlugin) {
					logger.info("Content downloaded without a registered plugin [" + attachment.getContentType() + "]");
					continue;
				}

				String url = attachment.getFileName();
				File file = null;
				try {
					file = attachmentStorage.getAttachment(info.getAttachmentReference());
				} catch (IOException e) {
					logger.error("Could not locate downloaded file " + url, e);
				}

				if (file != null && file.exists()) {
					plugin.attachmentDownloaded(file, file.getName());
				} else {
					logger.error("Could not locate downloaded file " + info.getAttachmentReference());
				}

				// Reached only when a type-specific plugin was found; the entry is removed even if
				// its file could not be found, so it is not tried again.
				iterator.remove();
			}
		}
	}

	/**
	 * Locally added files go to openLocalAttachment. For other items, the plugin looked up here
	 * decides where the file is read from.
	 */
	boolean openAttachment(AttachmentItem attachmentItem, boolean readonly) throws FileNotFoundException {
		AttachmentPlugin plugin = getPluginForType(attachmentItem.getContentType());

		if (AttachmentUtil.isLocallyAddedFile(attachmentItem)) {
			return openLocalAttachment(attachmentItem, readonly);
		}

		// Finds the correct attachment reference
		String attachmentReference = (MessagingUtil.getExtendedReference(attachmentItem) != null
				&& !MessagingUtil.getExtendedReference(attachmentItem).isEmpty())
				? MessagingUtil.getExtendedReference(attachmentItem)
				: attachmentItem.getAttachmentReference();

		File file;

		try {
			// Read-only opens, and plugins that are not MessageCustomizable, use the attachment
			// storage copy under the chosen reference; editable opens for a MessageCustomizable
			// plugin use the persistence storage entry with that reference.
			if (!(plugin instanceof MessageCustomizable) || readonly) {
				file = attachmentStorage.getAttachment(attachmentReference);
			} else {
				file = persistenceStorage.getFile(PersistenceId.create(attachmentReference));
			}
			return openAttachment(attachmentItem, file, readonly);
		} catch (FileNotFoundException ignored) {
			throw ignored;
		} catch (IOException e) {
			logger.error("Unable to open attachment with reference " + attachmentItem.getAttachmentReference(), e);
			return false;
		}
	}

	/**
	 * Plugins are checked in registration order against the exact content type. A match with a
	 * null file throws FileNotFoundException, and no match at all returns false.
	 */
	private boolean openAttachment(AttachmentItem attachmentItem, File file, boolean readonly) throws FileNotFoundException {
		for (AttachmentPlugin attachmentPlugin : getAttachmentPlugins()) {
			if (attachmentItem.getContentType().equals(attachmentPlugin.getSupportedAttachmentType())) {
				if (file != null) {
					attachmentPlugin.openAttachment(file, readonly, chatSidePanel);
					return true;
				} else {
					throw new FileNotFoundException("Unable to find attachment with reference " + attachmentItem.getAttachmentReference());
				}
			}
		}
		return false;
	}

	/**
	 * This method will attempt to open the attachment using the type specific {@link AttachmentPlugin}.
	 *
	 * @param attachmentItem - the {@link AttachmentItem}.
	 * @param readOnly - whether the attachment is opened read-only.
	 * @return true if the attachment is successfully opened.
	 */
	public boolean openLocalAttachment(AttachmentItem attachmentItem, boolean readOnly) throws FileNotFoundException {

		String uri = attachmentItem.getAttachmentReference();

		File file;
		AttachmentPlugin plugin = getPluginForType(attachmentItem.getContentType());
		if (plugin instanceof MessageCustomizable) {
			try {
				file = persistenceStorage.getFile(PersistenceId.create(attachmentItem.getAttachmentReference()));
			} catch (IOException e) {
				logger.error("Could not get file.", e);
				return false;
			}
		} else {
			if (uri.startsWith("file:///")) {
				uri = uri.replace("file:///", "");
			}
			file = new File(uri);
		}
		// Unlike the stored-attachment path, a local file that does not exist returns false and
		// does not throw.
		if (file.exists()) {
			return openAttachment(attachmentItem, file, readOnly);
		} else {
			return false;
		}
	}


	/**
	 * Passed to plugins when an attachment is opened; it stays null until this is called.
	 */
	public void setSidePanelActionBar(SidePanelActionBar chatSidePanel) {
		this.chatSidePanel = chatSidePanel;
	}

	public License getLicense() {
		return this.license;
	}
}
