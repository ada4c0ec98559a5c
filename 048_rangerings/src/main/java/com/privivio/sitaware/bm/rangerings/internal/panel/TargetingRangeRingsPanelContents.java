/*
 * Builds the body of the targeting range-ring side panel from an FXML layout and links its
 * controls to the targeting controller in both directions. Each control takes its starting state
 * from a controller getter, and its listeners send user changes back to controller setters. The
 * targeting checkbox gates the turret checkbox and both area-of-sight buttons, and the
 * proximity-alert checkbox gates the hostility box and the test-sound button. Hostilities are
 * picked in a modal grid dialog of HostilityCell items, and the resulting selection event passes
 * them on to the controller.
 */
package com.privivio.sitaware.bm.rangerings.internal.panel;

import com.privivio.sitaware.bm.rangerings.internal.RangeRingsConfiguration;
import com.privivio.sitaware.bm.rangerings.internal.RangeRingsModalItemProvider;
import com.privivio.sitaware.bm.rangerings.internal.TargetingRangeRingsControllerImpl;
import com.privivio.sitaware.commons.gis.Hostility;
import com.privivio.sitaware.commons.uilibrary.IconCache;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.selectionboxes.SelectionEvent;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.selectionboxes.TextSelectionBox;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalGridDialogBuilder;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.gridCell.GridCell;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import javafx.application.Platform;
import javafx.beans.property.ReadOnlyDoubleProperty;
import javafx.collections.ObservableSet;
import javafx.css.PseudoClass;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Panel contents for range ring add-on that show range rings around turret when targeting mode.
 */
public class TargetingRangeRingsPanelContents extends BaseRangeRingPanelContents {

    /**
     * Gives the hostility dialog its header text, with a built-in fallback if the key is missing.
     */
    private final ResourceManager rm = new ResourceManager(TargetingRangeRingsPanelContents.class);
    /**
     * Serves twice: as the layout loaded by loadFx and as the name used to find the stylesheet for
     * the hostility dialog.
     */
    private final String FXML_NAME = "TargetingRangeRingsSidePanel";
    private final TargetingRangeRingsControllerImpl targetingRangeRingsController;

    @FXML
    CheckBox cbTargetingRr;

    @FXML
    CheckBox cbTargetingRrTurret;

    @FXML
    Button btnTargetingAoS;

    @FXML
    Button btnClearAoS;

    @FXML
    Label lblElevationError;

    @FXML
    CheckBox cbProximityAlert;

    @FXML
    Button btnTestSound;

    @FXML
    TextSelectionBox<Hostility> sbAoIHostility;

    /**
     * Four entries, which sets the length of hostilityCells.
     */
    private final static Hostility[] SUPPORTED_HOSTILITY_TYPES = {Hostility.FRIENDLY, Hostility.HOSTILE, Hostility.UNKNOWN, Hostility.NEUTRAL};

    /**
     * Slots stay null until initHostilityFields runs, so initTargetingAoI must fill them before
     * the dialog is built from them.
     */
    private HostilityCell[] hostilityCells = new HostilityCell[SUPPORTED_HOSTILITY_TYPES.length];

    /**
     * When false, the turret checkbox is hidden and the controller's extended turret is switched
     * off during initialize.
     */
    private boolean showExtendedTurret;

    public TargetingRangeRingsPanelContents(TargetingRangeRingsControllerImpl targetingRangeRingsController, ObservableSet<RangeRingsModalItem> rangeRingsSet, RangeRingsModalItemProvider rangeRingsModalItemProvider, ReadOnlyDoubleProperty heightProperty, boolean showExtendedTurret) {
        super(rangeRingsSet, rangeRingsModalItemProvider, heightProperty);

        this.targetingRangeRingsController = targetingRangeRingsController;
        this.showExtendedTurret = showExtendedTurret;

        // Both fields are assigned before this call because initialize reads the controller and
        // showExtendedTurret.
        loadFx(this, FXML_NAME);

        // btnAddRing comes from the base class and is relabelled here with a fallback caption.
        btnAddRing.setText(RangeRingsConfiguration.getMessage("Button.AddRing", "ADD RING"));
    }

    /**
     * Empty on purpose in effect: this panel registers no default-configuration listener and
     * ignores the one passed in.
     */
    @Override
    public void addDefaultConfigurationListener(DefaultRangeRingsConfigurationListener defaultRangeRingsConfigurationListener) {
    }

    @FXML
    public void initialize() {
        // The targeting checkbox is set up before the turret box because initTargetingRrTurretBox
        // reads its selected state to decide whether to start disabled.
        initTargetingRrCheckBox();
        initTargetingRrTurretBox();
        initTargetingAoI();
        initTargetingAoS();
        // runLater defers centering of the focused node until after the layout pass that follows a
        // scroll-pane height change.
        scrollPane.heightProperty().addListener((observable, oldValue, newValue) -> Platform.runLater(() -> centerNodeInScrollPane(scrollPane,
                getScene().getFocusOwner())));
    }

    private void initTargetingRrCheckBox() {
        cbTargetingRr.setSelected(this.targetingRangeRingsController.isTargetingRangeRingsVisibility());
        // Unticking forces the extended turret off but leaves the turret checkbox ticked, only
        // disabled, so ticking again re-enables the extended turret if that box is still selected.
        cbTargetingRr.selectedProperty().addListener((observable, oldValue, newValue) -> {
            this.targetingRangeRingsController.setEnableTargetingRangeRings(newValue);

            if (!newValue) {
                this.targetingRangeRingsController.setEnabledExtendedTurret(false, false);
            }
            else if (this.cbTargetingRrTurret.isSelected()) {
                this.targetingRangeRingsController.setEnabledExtendedTurret(true, false);
            }

            cbTargetingRrTurret.setDisable(!newValue);
        });
    }

    private void initTargetingRrTurretBox() {
        // Hidden case: the style class is applied, the controller is switched off and no selection
        // listener is attached, so the box never drives the controller.
        if (!showExtendedTurret) {
            FXUtils.addStyles(cbTargetingRrTurret, "extended-turret-invisible");
            this.targetingRangeRingsController.setEnabledExtendedTurret(false, false);
            cbTargetingRrTurret.setVisible(false);
            return;
        }

        FXUtils.addStyles(cbTargetingRrTurret, "extended-turret-visible");

        // Only the starting disabled state is set here; later changes come from the targeting
        // checkbox listener.
        if (!cbTargetingRr.isSelected()) {
            cbTargetingRrTurret.setDisable(true);
        }

        cbTargetingRrTurret.setSelected(this.targetingRangeRingsController.isExtendedTurretVisible());
        // This listener passes true as the second argument, whereas the targeting checkbox
        // listener always passes false.
        cbTargetingRrTurret.selectedProperty()
                .addListener((observable, oldValue, newValue) -> this.targetingRangeRingsController.setEnabledExtendedTurret(newValue, true));
    }

    private void initTargetingAoI() {
        initHostilityFields();
        initAoiHostilityDialog();
        initAoiBinding();
        initAoiCheckBox();
        initAoiBtnTestSound();
    }

    private void initAoiHostilityDialog() {
        // The dialog stays open on item clicks so several hostilities can be toggled, and it shows
        // them in a single column.
        sbAoIHostility.setValueToStringConverter(Hostility::getHostilityString);

        sbAoIHostility.setDialog(
                new ModalGridDialogBuilder()
                .stylesheet(FXUtils.getCssResource(this, FXML_NAME))
                .header(rm.getString("Label.Dialog.Hostility.Title", "Proximity Alert"))
                .closeOnItemClick(false)
                .columnsCount(1).rowCount(Hostility.values().length)
                .items(Arrays.asList(hostilityCells))
                .width(350)
                .build());

        // Preselects the hostilities the controller already has.
        sbAoIHostility.setValue(this.targetingRangeRingsController.getSelectedHostilities());
    }

    private void initAoiBinding() {
        // Bindings keep both controls disabled whenever the proximity alert is unticked; bound
        // disable properties cannot be set directly elsewhere.
        sbAoIHostility.disableProperty().bind(cbProximityAlert.selectedProperty().not());
        btnTestSound.disableProperty().bind(cbProximityAlert.selectedProperty().not());
    }

    private void initAoiCheckBox() {
        cbProximityAlert.setSelected(this.targetingRangeRingsController.isHostilityAoiAlertsEnabled());
        // Both branches forward the new checkbox state unchanged, so this is
        // enableProximityAlert(newValue).
        cbProximityAlert.selectedProperty().addListener((observable, oldValue, newValue) -> {

            if (newValue) {
                this.targetingRangeRingsController.enableProximityAlert(true);
            }
            else {
                this.targetingRangeRingsController.enableProximityAlert(false);
            }
        });
    }

    private void initAoiBtnTestSound() {
        btnTestSound.setOnMouseClicked(event -> this.targetingRangeRingsController.playSound());
    }

    private void initHostilityFields() {
        // Cell i takes the i-th Hostility constant, one per array slot.
        for (int i = 0; i < hostilityCells.length; i++) {
            hostilityCells[i] = new HostilityCell(Hostility.values()[i]);
        }
    }

    /**
     * Handler named in the FXML; the selection is copied into a new ArrayList before it goes to
     * the controller.
     */
    @FXML
    public void handleHostilitySelection(SelectionEvent<Hostility> event) {
        this.targetingRangeRingsController.updateHostilityForProximityAlert(new ArrayList<>(event.getSelection()));
    }

    private void initTargetingAoS() {
        btnTargetingAoS.setOnMouseClicked(event -> {
            // A false result from showTargetingAoS shows the elevation error label, and true hides
            // it, so the label always reflects the last attempt.
            boolean isAoSShown = this.targetingRangeRingsController.showTargetingAoS();

            if (!isAoSShown) {
                lblElevationError.setVisible(true);
            }
            else {
                lblElevationError.setVisible(false);
            }
        });

        btnClearAoS.setOnMouseClicked(event -> {
            // The error label is hidden before the calculation is removed, so clearing also clears
            // any earlier failure message.
            lblElevationError.setVisible(false);
            this.targetingRangeRingsController.removeAoSCalculation();
        });

        // Both area-of-sight buttons are disabled while targeting range rings are off.
        btnTargetingAoS.disableProperty().bind(cbTargetingRr.selectedProperty().not());
        btnClearAoS.disableProperty().bind(cbTargetingRr.selectedProperty().not());
    }

    /**
     * Dialog cell that keeps its own selected flag, toggled by clicks and mirrored to the
     * :selected pseudo-class for styling.
     */
    private static class HostilityCell extends HBox implements GridCell<Hostility> {

        private final static PseudoClass itemSelected = PseudoClass.getPseudoClass("selected");

        /**
         * Logs under the outer class's category.
         */
        private final Logger logger = LoggerFactory.getLogger(TargetingRangeRingsPanelContents.class);

        private final Hostility hostility;
        private boolean selected;

        private HostilityCell(Hostility hostility) {
            this.hostility = hostility;

            setOnMouseClicked(event -> setSelected(!selected));

            FXUtils.addStyles(this, "hostility-cell");

            // Loads the cell layout from the classpath; it must contain nodes with ids title and
            // imageView, and the root is fixed at 56 pixels preferred height.
            FXMLLoader fxmlLoader = new FXMLLoader(this.getClass().getResource("/resources/fx/hostility_cell.fxml"));
            try {
                Node node = fxmlLoader.load();
                node.setStyle("-fx-pref-height: 56;");
                Label title = (Label)node.lookup("#title");
                FXUtils.addStyles(title, "simpleListItem-Label");
                title.setText(hostility.getHostilityString());

                ImageView imageView = (ImageView)node.lookup("#imageView");
                // A code with no icon mapping leaves the image view empty rather than failing.
                String imgStr = getHostilityImage(hostility.getHostilityChar());

                if (imgStr != null) {
                    imageView.setImage(IconCache.ICONS_CACHE.getFxImage(imgStr));
                }

                getChildren().add(node);
            }
            catch (IOException e) {
                logger.error("Error while loading FXML in HostilityCell", e);
                throw new RuntimeException(e);
            }
        }

        /**
         * Maps a one-letter hostility code to an icon file name, for example 'H' to
         * "hostility_hostile.png"; any letter not listed returns null.
         */
        private String getHostilityImage(char input) {
            String id =  ""+input;
            switch (id) {
                case "F":
                    return "hostility_friendly.png";
                case "H":
                    return "hostility_hostile.png";
                case "N":
                    return "hostility_neutral.png";
                case "U":
                    return "hostility_unknown.png";
                case "D":
                    return "exercise_friend.png";
                case "W":
                    return "exercise_unknown.png";
                case "L":
                    return "exercise_neutral.png";
                case "P":
                    return "pending.png";
                case "A":
                    return "assumed_friend.png";
                case "S":
                    return "suspect.png";
                case "G":
                    return "exercise_pending.png";
                case "M":
                    return "exercise_assumed_friend.png";
                case "J":
                    return "joker.png";
                case "K":
                    return "faker.png";

            }

            return null;
        }

        @Override
        public Hostility getContent() {
            return hostility;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * The flag and the pseudo-class are updated together so the styling always matches
         * isSelected.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
            pseudoClassStateChanged(itemSelected, selected);
        }

        /**
         * The cell is its own display node.
         */
        public Node getControl() {
            return this;
        }
    }
}
