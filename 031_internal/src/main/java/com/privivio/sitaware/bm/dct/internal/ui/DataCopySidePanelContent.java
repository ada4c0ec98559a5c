package com.privivio.sitaware.bm.dct.internal.ui;

import com.privivio.sitaware.bm.dct.internal.model.DataCopyChangeListener;
import com.privivio.sitaware.bm.dct.internal.model.DataCopyMode;
import com.privivio.sitaware.bm.dct.internal.model.DataCopyModel;
import com.privivio.sitaware.bm.dct.internal.model.drivescanner.Difference;
import com.privivio.sitaware.bm.dct.internal.model.driveselection.Drive;
import com.privivio.sitaware.bm.dct.internal.ui.tree.DataCopyTree;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.ProgressListener;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.List;

import javafx.application.Platform;
import javafx.beans.binding.Bindings;
import javafx.fxml.FXML;
import javafx.geometry.NodeOrientation;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.VBox;
import javafx.scene.text.Text;

/**
 * Content of the side panel. Contains {@link Button} for choosing import/export mode,
 * the visual display of the selected data in the drive and on local storage with con-
 * trols for making differences.
 */
class DataCopySidePanelContent extends VBox implements DataCopyChangeListener {
	private static final ResourceManager RM = new ResourceManager(DataCopySidePanelContent.class);

	@FXML
	private DataCopyTree contentTree;
	@FXML
	private Label currentDataStorageLabel;
	@FXML
	private Text copyActionLabel;
	@FXML
	private Text copyDirectionLabel;
	@FXML
	private Button switchModeButton;
	@FXML
	private Button copyDataButton;

	private final DataCopyModel model;

	/**
	 * Creates the panel content
	 */
	DataCopySidePanelContent(DataCopyModel model) {
		this.model = model;
		// Loading injects the @FXML fields and runs initialize(). contentTree must not be used
		// before this line.
		FXUtils.loadFx(this, "DataCopySidePanel");
		model.addChangeListener(this);
		// The column factory is registered separately so that it also gets later mode changes.
		// initialize() only pushes the initial mode to it.
		model.addChangeListener(contentTree.getColumnFactory());
	}

	@FXML
	private void initialize() {
		//Initialize ui from current state of the model
		copyModeChanged(model.getCurrentMode());
		// The model must already have a data storage here, because dataStorageChanged dereferences
		// it.
		dataStorageChanged(model.getDataStorage());
		contentTree.getColumnFactory().copyModeChanged(model.getCurrentMode());

		//Bind enable/disable state of button to content of the tree selection
		copyDataButton.disableProperty().bind(Bindings.isEmpty(contentTree.getSelectionModel().getSelectedItems()));

		setupRtlSupport();
	}

	/**
	 * Setup RTL language if configured.
	 */
	private void setupRtlSupport() {
		if (DisplayUtils.isRTL()) {
			setNodeOrientation(NodeOrientation.RIGHT_TO_LEFT);
		}
	}

	/**
	 * Create a progress listener for data storage scanning
	 *
	 * @param userInfo Provides access to current user information
	 * @return Progress indicator for data storage scanning
	 */
	ProgressListener<List<Difference<?>>> createDriveScanningProgressIndicator(UserInformation userInfo) {
		return contentTree.createDriveScanningProgressIndicator(model, userInfo);
	}

	@FXML
	private void switchMode() {
		model.switchMode();
	}

	@FXML
	private void performCopy() {
		// Only the items currently selected in the tree are copied.
		model.performCopy(contentTree.getSelectedItems());
	}

	@Override
	public void copyModeChanged(DataCopyMode newMode) {
		DataCopyUiConfig uiConfig = DataCopyUiConfig.getConfigForMode(newMode);

		// The labels are updated later on the FX thread, so this may be called from any thread.
		Platform.runLater(() -> {
			copyDirectionLabel.setText(uiConfig.copyDirectionText);
			copyActionLabel.setText(uiConfig.copyActionText);
			copyDataButton.setText(uiConfig.copyDataText);
		});
	}

	@Override
	public void dataStorageChanged(Drive dataStorage) {
		// dataStorage must not be null, since getDriveLetter is called on it inside the FX task.
		// The label shows only the root, not the drive name or call sign.
		Platform.runLater(() -> setCurrentDataStorageLabel(dataStorage.getDriveLetter()));
	}

	private void setCurrentDataStorageLabel(String dataStorageName) {
		currentDataStorageLabel.setText(RM.format("DCT.CurrentDataStorage.Label.Text", dataStorageName));
	}

	/**
	 * Enable the controls in the panel
	 */
	void enable() {
		Platform.runLater(() -> {
			//Only enable the switch mode since enabling+disabling the tree may cause
			//visual problems (flashing), not enabling+disabling the copy button since
			//its enable state is bound to the selection state of the tree
			switchModeButton.setDisable(false);
		});
	}

	/**
	 * Disable the controls in the panel
	 */
	void disable() {
		Platform.runLater(() -> {
			//Only disable the switch mode since disabling+enabling the tree may cause
			//visual problems (flashing), not disabling+enabling the copy button since
			//its enable state is bound to the selection state of the tree
			switchModeButton.setDisable(true);
		});
	}

}
