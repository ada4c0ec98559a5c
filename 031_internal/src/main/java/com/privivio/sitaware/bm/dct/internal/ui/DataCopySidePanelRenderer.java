package com.privivio.sitaware.bm.dct.internal.ui;

import com.privivio.sitaware.bm.dct.internal.model.DataCopyChangeListener;
import com.privivio.sitaware.bm.dct.internal.model.DataCopyMode;
import com.privivio.sitaware.bm.dct.internal.model.DataCopyModel;
import com.privivio.sitaware.bm.dct.internal.model.drivescanner.DriveScanner;
import com.privivio.sitaware.bm.dct.internal.model.driveselection.Drive;
import com.privivio.sitaware.bm.dct.internal.model.driveselection.DriveFinder;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;

import javax.swing.SwingUtilities;

/**
 * Renders the Data Copy Tool side panel on demand
 */
public class DataCopySidePanelRenderer implements DataCopyChangeListener {

	private final SidePanel sidePanel;
	private final DataCopyModel dataCopyModel;
	private final DriveScanner driveScanner;
	private final DriveFinder driveFinder;
	private final UserInformation userInfo;
	/**
	 * Created lazily on the first data storage change and then reused. It is null until then.
	 */
	private DataCopySidePanel dataCopySidePanel;

	/**
	 * Constructor
	 *
	 * @param sidePanel     the side panel ui component that shows the panel
	 * @param dataCopyModel the data copy model representing the state of the component
	 * @param driveScanner  translates differences between directories into dada copy tasks and schedules them
	 * @param driveFinder   findes available usb drives
	 * @param userInfo      provides access to current user information
	 */
	public DataCopySidePanelRenderer(SidePanel sidePanel, DataCopyModel dataCopyModel,
									 DriveScanner driveScanner, DriveFinder driveFinder, UserInformation userInfo) {
		this.sidePanel = sidePanel;
		this.dataCopyModel = dataCopyModel;
		this.driveScanner = driveScanner;
		this.driveFinder = driveFinder;
		this.userInfo = userInfo;
	}

	@Override
	public void dataStorageChanged(Drive dataStorage) {
		// The lookup, the lazy creation and the opening all run on the Swing event thread.
		SwingUtilities.invokeLater(() -> {
			// Open the data copy panel unless it is already shown
			SidePanelActionBar openedSidePanel = getCurrentlyOpenedSidePanel();
			DataCopySidePanel dataCopySidePanel = getDataCopySidePanel();
			// Calling equals on the data copy panel means a null open panel counts as different,
			// so the panel is opened.
			if (!dataCopySidePanel.equals(openedSidePanel)) {
				// The panel that was open, possibly null, is recorded as previous before
				// switching.
				dataCopySidePanel.setPrevious(openedSidePanel);
				sidePanel.openPanel(dataCopySidePanel);
			}
		});
	}

	private SidePanelActionBar getCurrentlyOpenedSidePanel() {
		SidePanel.SidePanelVisibleProperty currentSidePanel = sidePanel.getSidePanelVisibleProperty().get();
		// Returns null when nothing is open or the open component is not an action bar.
		if (currentSidePanel != null && currentSidePanel.isCurrentlyOpen()) {
			if (currentSidePanel.getComponent() instanceof SidePanelActionBar) {
				return (SidePanelActionBar) currentSidePanel.getComponent();
			}
		}

		return null;
	}

	/**
	 * Creates the data copy tool side panel if it does not exist and returns it.
	 *
	 * @return the side panel for the copy tool
	 */
	private DataCopySidePanel getDataCopySidePanel() {
		if (dataCopySidePanel == null) {
			dataCopySidePanel = new DataCopySidePanel(
					sidePanel,
					dataCopyModel,
					driveScanner,
					driveFinder,
					userInfo);
		}
		return dataCopySidePanel;
	}

	/**
	 * Returns true if side panel is currently open.
	 */
	public boolean isSidePanelShown() {
		SidePanelActionBar openedSidePanel = getCurrentlyOpenedSidePanel();
		// False before the panel has ever been created, because the field is still null then.
		return openedSidePanel != null && openedSidePanel.equals(dataCopySidePanel);
	}

	/**
	 * A mode change alone does not open the panel.
	 */
	@Override
	public void copyModeChanged(DataCopyMode newMode) {
		// Do nothing.
	}
}
