package com.privivio.sitaware.bm.dct.internal.ui;

import com.privivio.sitaware.bm.dct.internal.model.DataCopyModel;
import com.privivio.sitaware.bm.dct.internal.model.drivescanner.DriveScanner;
import com.privivio.sitaware.bm.dct.internal.model.driveselection.DriveFinder;
import com.privivio.sitaware.bm.dct.internal.ui.dialog.SelectDriveDialog;
import com.privivio.sitaware.bm.dct.internal.utils.CompoundProgressListener;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.ActionBarMenuItem;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.Collections;

import javafx.application.Platform;
import javafx.event.ActionEvent;

/**
 * {@link SidePanelActionBar} for the Data Copy Tool. Contains the main controls for the Data Copy Tool
 */
class DataCopySidePanel extends SidePanelActionBar {
	private static final ResourceManager RM = new ResourceManager(DataCopySidePanel.class);

	private final DataCopyModel dataCopyModel;
	private final DriveFinder driveFinder;

	/**
	 * Construct the {@link DataCopySidePanel}
	 *
	 * @param sidePanel     The {@link SidePanel} that this builds on top of
	 * @param dataCopyModel The {@link DataCopyModel} that contains the state of the tool.
	 * @param driveScanner  The {@link DriveScanner} that scans drives for differences to local files
	 * @param driveFinder   The {@link DriveFinder} used to find USB drive that can be used by the data copy tool.
	 */
	DataCopySidePanel(SidePanel sidePanel, DataCopyModel dataCopyModel, DriveScanner driveScanner,
					  DriveFinder driveFinder, UserInformation userInfo) {
		// The title is resolved at construction. The contents and actions are set later, on the FX
		// thread.
		super(sidePanel, RM.getString("DCT.Side.Panel.Title"), null);

		this.dataCopyModel = dataCopyModel;
		this.driveFinder = driveFinder;

		// Until this runs, the panel has no contents or actions and the drive scanner has no
		// progress listener.
		Platform.runLater(() -> {
			//Construction needs to happen on fx thread because it may subscribe to events that would otherwise happen
			//on the fx thread.
			DataCopySidePanelContent panelContent = new DataCopySidePanelContent(dataCopyModel);
			setContents(panelContent);
			setupActions();

			// Scan progress goes both to the tree's indicator and to the locker, which hides the
			// actions and disables mode switching during a scan.
			driveScanner.setProgressListener(new CompoundProgressListener<>(
					panelContent.createDriveScanningProgressIndicator(userInfo),
					new DataCopySidePanelContentLocker(this, panelContent)));
			// The scan the drive choice started may have ended before this listener was set, so
			// the drive is scanned again for the panel.
			driveScanner.startDriveScanning();
		});
	}

	/**
	 * Setup actions to be shown in this action bar.
	 */
	void setupActions() {
		// The locker calls this again after a scan, which replaces the action list with a fresh
		// single item.
		setActions(Collections.singletonList(
				createDataStorageMenuItem()
		));
	}

	private ActionBarMenuItem createDataStorageMenuItem() {
		return new ActionBarMenuItem(RM.getString("DCT.SelectDataStorage.Button.Label"),
				(ActionEvent event) -> showDriveSelectionDialog());
	}

	private void showDriveSelectionDialog() {
		// A new dialog is created each time the action is used.
		new SelectDriveDialog(driveFinder, dataCopyModel).show();
	}

}
