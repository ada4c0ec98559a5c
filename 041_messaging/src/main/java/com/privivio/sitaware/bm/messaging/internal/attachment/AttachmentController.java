/*
 * Builds and connects the attachment parts used by messaging. The constructor creates one
 * AttachmentStorage over the given persistence storage, a plugin handler that reads that storage
 * back through getAttachmentStorage, and a download controller that shares the storage, the
 * handler and the main executor service. After construction, callers add the action bar and
 * messaging service through the setters and register plugins, and all of these are passed on to
 * the handler or the download controller. createDownloadActionHandler returns a button action that
 * opens a modal list of download entries, with cells made by an inner factory.
 */
package com.privivio.sitaware.bm.messaging.internal.attachment;

import com.privivio.sitaware.bm.messaging.AttachmentPlugin;
import com.privivio.sitaware.bm.messaging.internal.attachment.model.AttachmentStorage;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.listview.ScrollListView;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListDialog;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListDialogBuilder;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingService;

import java.util.concurrent.ExecutorService;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.ListCell;
import javafx.util.Callback;

/**
 * Controller for attachments in messages.
 */
public class AttachmentController {
	public static String USER_REFERENCE_PREFIX = "pstorage:USER_DATA";

	private AttachmentDownloadController attachmentDownloadController;

	private AttachmentStorage attachmentStorage;

	private AttachmentPluginHandler attachmentPluginHandler;

	private final static ResourceManager rm = new ResourceManager(AttachmentDownloadController.class);

	public AttachmentController(PersistenceStorage persistenceStorage, ConfigurationService configurationService, License license) {
		// The storage must be assigned before the plugin handler is built, because the handler's
		// constructor calls getAttachmentStorage on this controller and would otherwise keep null.
		this.attachmentStorage = new AttachmentStorage(persistenceStorage);
		this.attachmentPluginHandler = new AttachmentPluginHandler(this, persistenceStorage, license);
		ExecutorService executorService = ExecutorServiceFactory.getMainExecutorService();
		// The download controller gets the same storage and handler instances created above, not
		// copies of its own.
		this.attachmentDownloadController = new AttachmentDownloadController(configurationService, attachmentStorage, attachmentPluginHandler, executorService);
	}

	/**
	 * Stored in the plugin handler and passed to plugins when an attachment is opened; until this
	 * is called, plugins receive null.
	 */
	public void setSidePanelActionBar(SidePanelActionBar chatSidePanel){
		this.attachmentPluginHandler.setSidePanelActionBar(chatSidePanel);
	}

	/**
	 * Get the attachment download controller.
	 *
	 * @return attachment download controller
	 */
	public AttachmentDownloadController getAttachmentDownloadController() {
		return attachmentDownloadController;
	}

	/**
	 * Get the attachment storage.
	 *
	 * @return attachment storage
	 */
	public AttachmentStorage getAttachmentStorage() {
		return attachmentStorage;
	}

	public AttachmentPluginHandler getAttachmentPluginHandler() {
		return attachmentPluginHandler;
	}

	/**
	 * Set the messaging service.
	 *
	 * @param messagingService messaging service
	 */
	public void setMessagingService(MessagingService messagingService) {
		attachmentDownloadController.setMessagingService(messagingService);
	}

	/**
	 * Register plugin
	 *
	 * @param plugin
	 */
	public void registerAttachmentPlugin(AttachmentPlugin plugin) {
		attachmentPluginHandler.registerPlugin(plugin);
	}

	/**
	 * Un-register plugin
	 *
	 * @param plugin
	 */
	public void unRegisterAttachmentPlugin(AttachmentPlugin plugin) {
		attachmentPluginHandler.unRegisterPlugin(plugin);
	}

	public EventHandler<ActionEvent> createDownloadActionHandler() {
		// The stylesheet is looked up once, when the handler is created; each action event then
		// builds a new cell factory and a new dialog.
		final String styleSheet = FXUtils.getCssResource(this, "AttachmentButton");
		return event -> {
			DownloadCellFactory cellFactory = new DownloadCellFactory(AttachmentController.this);
			ModalListDialog dialog = new ModalListDialogBuilder()
					.selectionMode(ModalListDialogBuilder.ListSelectionMode.NONE)
					.listItems(attachmentDownloadController.getObservableDownloadInformationsWithoutDeletedItems())
					.cellFactory(cellFactory).width(740.0)
					.header(rm.getString("AttachmentDownloadsStatusDialog.Header"))
					.showOk(true)
					.showCancel(false)
					.styleSheet(styleSheet)
					.build();
			// The dialog needs the factory when it is built, and the cells need the dialog, so the
			// dialog is given to the factory afterwards; call() reads the field when a cell is
			// created, so any cell made before this line gets null.
			cellFactory.setModalListDialog(dialog);
			dialog.show();
		};
	}

	/**
	 * Each call makes a new AttachmentListCell with the controller and whatever dialog has been
	 * injected at that moment.
	 */
	private class DownloadCellFactory implements Callback<ScrollListView, ListCell> {

		private final AttachmentController attachmentController;

		private ModalListDialog modalListDialog;

		DownloadCellFactory(AttachmentController attachmentController) {
			this.attachmentController = attachmentController;
		}

		@Override
		public ListCell call(ScrollListView param) {
			return new AttachmentListCell(attachmentController, modalListDialog);
		}

		void setModalListDialog(ModalListDialog modalListDialog) {
			this.modalListDialog = modalListDialog;
		}

	}
}
