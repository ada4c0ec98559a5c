package com.privivio.sitaware.commons.uilibrary.javafx.modals;

import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import javafx.fxml.FXML;
import javafx.geometry.NodeOrientation;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Custom dialog with a custom content node set at runtime
 */
public class ModalDialog extends ModalWithActionMenu implements ModalDialogFrame {

	private static final ResourceManager RM = new ResourceManager(ModalDialog.class);

	/**
	 * Confirm and custom clicks within 300 ms of the last handled one are ignored. Both buttons
	 * share one timestamp, so a double click fires once.
	 */
	private static final int CLICK_TIME_DIFFERENCE = 300;

	private ModalDialogContent customNode;

	private static final Logger logger = LoggerFactory.getLogger(ModalDialog.class);

	@FXML
	private HBox topPanel;

	@FXML
	private Label headerLabel;

	@FXML
	private Button exitButton;

	@FXML
	private Pane customPane;

	@FXML
	private Button cancelButton;
	@FXML
	private Button confirmButton;
	@FXML
	private Button customButton;

	//Last time a button in the modal was clicked
	private long lastTimeButtonClicked;

	/**
	 * Constructs a new dialog with the given parameters
	 * @param height custom height of the dialog
	 * @param width custom width of the dialog
	 * @param header header text of the dialog
	 * @param customNode the custom node to be displayed in the custom panel of the dialog
	 * @param showOk shows the confirmation button
	 * @param showCancel shows the cancel button
	 * @param confirmButtonText text for the confirmation button
	 * @param cancelButtonText text for the cancel button
	 * @param customButtonText text for the custom button
	 * @param hideOnConfirm hide the dialog when the confirm button is pressed
	 * @param showTopBar shows the top bar of the modal dialog or not
	 */
	public ModalDialog(int height,
			int width,
			String header,
			ModalDialogContent customNode,
			boolean showOk,
			boolean showCancel,
			boolean showExit,
			String confirmButtonText,
			String cancelButtonText,
			String customButtonText,
			boolean hideOnConfirm,
			boolean hideOnCustom,
			boolean showTopBar,
			boolean okDisabled) {
		// The super constructor loads the FXML, so the @FXML fields are injected before setup uses
		// them.
		super(ModalDialog.class.getClassLoader(), "custom-modal-dialog", height, width);

		this.customNode = customNode;

		FXUtils.addCSS(ModalDialog.class.getClassLoader(), this, "modal");

		if (DisplayUtils.isRTL()) {
			setNodeOrientation(NodeOrientation.RIGHT_TO_LEFT);
		}

		setup(header, showOk, showCancel, showExit, confirmButtonText, cancelButtonText, customButtonText, hideOnConfirm, hideOnCustom, showTopBar, okDisabled);
	}

	private void setup(String header, boolean showOk, boolean showCancel, boolean showExit, String confirmButtonText, String cancelButtonText, String customButtonText, boolean hideOnConfirm,
			boolean hideOnCustom, boolean showTopBar, boolean okDisabled) {

		headerLabel.setText(header);
		exitButton.setGraphic(GlyphReader.instance().getGlyph('\uE687'));

		customPane.getChildren().add(customNode.getPresentation());

		topPanel.setVisible(showTopBar);
		// Unmanaged nodes take no layout space when hidden; the buttons below use the same pair.
		topPanel.managedProperty().set(showTopBar);

		if (customButtonText != null) {
			// A custom button needs content implementing ModalDialogCustomActionContent. Otherwise
			// construction fails with IllegalStateException.
			if (!(customNode instanceof ModalDialogCustomActionContent)) {
				logger.warn("If using a customDialog make sure to have a customButtonText");
				throw new IllegalStateException("If using a customDialog make sure to have a customButtonText");
			}
			customButton.setText(customButtonText);
			customButton.setOnAction(event -> {
				long now = System.currentTimeMillis();
				if(now - lastTimeButtonClicked < CLICK_TIME_DIFFERENCE) {
					return;
				}
				((ModalDialogCustomActionContent) customNode).customAction();
				if(hideOnCustom) {
					hide();
				}
				// The timestamp is set only after the action has run. Cancel and exit are not
				// throttled.
				lastTimeButtonClicked = now;
			});
			customButton.setVisible(true);
			customButton.managedProperty().set(true);

		} else {
			customButton.setVisible(false);
			customButton.managedProperty().set(false);
		}

		// Setup OK button
		confirmButton.setText(confirmButtonText != null ? confirmButtonText : RM.getString("Label.OK").toUpperCase());

		confirmButton.setVisible(showOk);
		confirmButton.managedProperty().set(showOk);

		// Only a visible OK button acts as the default button for Enter.
		confirmButton.setDefaultButton(showOk);

		// okDisabled has no effect when the OK button is hidden.
		if(showOk) {
			confirmButton.setDisable(okDisabled);
		}

		// Setup cancel button
		cancelButton.setText(cancelButtonText != null ? cancelButtonText : RM.getString("Label.Cancel").toUpperCase());
		cancelButton.setVisible(showCancel);
		cancelButton.managedProperty().set(showCancel);

		//Setup exit button
		exitButton.setVisible(showExit);
		exitButton.managedProperty().set(showExit);

		// Callbacks

		confirmButton.setOnAction(event -> {
			long now = System.currentTimeMillis();
			if(now - lastTimeButtonClicked < CLICK_TIME_DIFFERENCE) {
				return;
			}
			customNode.okAction();
			if (hideOnConfirm) {
				hide();
			}
			lastTimeButtonClicked = now;
		});

		cancelButton.setOnAction(event -> {
			customNode.cancelAction();
			hide();
		});

		// Exit behaves exactly like cancel.
		exitButton.setOnAction(event -> {
			customNode.cancelAction();
			hide();
		});

		setupMenu();
	}

	/**
	 * Enable or disable the confirm button
	 * @param disable <code>true</code> to disable, <code>false</code> to enable
	 */
	@Override
	public void setConfirmButtonDisabled(boolean disable) {
		confirmButton.setDisable(disable);
	}

	@Override
	public void repaint() {
		requestLayout();
	}
}
