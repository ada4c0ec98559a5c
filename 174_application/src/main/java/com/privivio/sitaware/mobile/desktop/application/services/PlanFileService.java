/*
 * Opens plan files with the operating system's default application when a plans/openfile
 * notification arrives, using the path carried in that notification. handleOpenFile tries the OPEN
 * action. If that throws an IOException, editFile tries the EDIT action on the same file, reusing
 * the desktop and file fields that handleOpenFile left set. Unsupported actions and other failures
 * are only logged.
 */
package com.privivio.sitaware.mobile.desktop.application.services;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.plan.notification.PlanOpenFileNotification;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Native file system service for opening plan files.
 */
public class PlanFileService {
	private static final Logger logger = LoggerFactory.getLogger(PlanFileService.class);
	
	private Desktop desktop;
	private File file;

	public PlanFileService(NotificationService notificationService) {
		notificationService.subscribe("plans/openfile", notification -> {
			// The cast assumes that every notification on this topic is a
			// PlanOpenFileNotification.
			PlanOpenFileNotification planNotification = (PlanOpenFileNotification) notification;
			handleOpenFile(planNotification.getData());
		});
	}

	private void handleOpenFile(String path) {
		if (!Desktop.isDesktopSupported()) {
			logger.error("Current platform doesn't support Desktop class");
			return;
		}

		desktop = Desktop.getDesktop();

		if (!desktop.isSupported(Desktop.Action.OPEN)) {
			logger.error("Current platform doesn't support OPEN operation");
			return;
		}

		try {
			// Both fields are set before the open call so that editFile can reuse them. Any
			// exception other than an IOException, such as one for a missing file, is logged
			// instead.
			file = new File(path);
			desktop.open(file);
		} catch (IOException e) {
			// if cannot open, try to edit it
			editFile();
		} catch (Exception e) {
			logger.error("Unable to open plan file: " + e.getMessage(), e);
		}
	}

	private void editFile() {
		if (!desktop.isSupported(Desktop.Action.EDIT)) {
			logger.error("Current platform doesn't support EDIT operation");
			return;
		}

		try {
			desktop.edit(file);
		} catch (Exception e) {
			logger.error("Unable to edit plan file: " + e.getMessage(), e);
		}
	}
}
