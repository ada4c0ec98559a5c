package com.privivio.sitaware.bm.plans.manager.internal.component;

import com.privivio.sitaware.bm.plans.service.PlanInfo;
import com.privivio.sitaware.bm.plans.service.PlanLayerId;
import com.privivio.sitaware.bm.plans.service.PlanLayerInfo;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.FXPanel;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.framework.utility.concurrent.CallFromEDT;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import java.awt.Dimension;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.geometry.NodeOrientation;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

import javax.swing.SwingUtilities;

/**
 * Represents an information label used to indicate which layer is currently in active mode
 */
public class PlanLayerInfoLabel extends FXPanel {

    /**
     * Fixed panel height in pixels. The width follows the screen width.
     */
    private static final int HEIGHT = 56;

    /*
     * Volatile because it is read and modified from different threads
     */
    private volatile boolean hasLayerSet = false;
    /**
     * Both flags must be true, together with the requested visibility, before the panel is shown
     * (see setVisible).
     */
    private volatile boolean isPlanningMode = false;

    @FXML
    private Label planIcon;
    @FXML
    private Label planName;

    @FXML
    private Label arrowIcon;

    @FXML
    private Label layerIcon;
    @FXML
    private Label layerName;

    @FXML
    private HBox infoLabelHBox;

    @FXML
    private VBox planLayerInfoLabel;

    /**
     * Creates an instance of PlanLayerInfoLabel
     */
    public PlanLayerInfoLabel() {
        super(PlanLayerInfoLabel.class.getClassLoader(), "PlanLayerInfoLabel");
        setPreferredSize(new Dimension(DisplayUtils.getScreenWidthPixels(), HEIGHT));
    }

    @Override
    protected void initializeFx() {
        getScene().getStylesheets().add(FXUtils.getCssResource(this, "infoLabel"));
    }

    @FXML
    private void initialize() {
        // The icons are glyph codes from the shared glyph font.
        planIcon.setGraphic(GlyphReader.instance().getGlyph('\ue629'));
        layerIcon.setGraphic(GlyphReader.instance().getGlyph('\ue64d'));
        // The arrow glyph is mirrored for right-to-left layouts.
        arrowIcon.setGraphic(GlyphReader.instance().getGlyph(getArrowChevron()));
        setupRTL();
    }

    private char getArrowChevron() {
        return DisplayUtils.isRTL() ? '\ue67a' : '\ue6e3';
    }

    private void setupRTL() {
        if (DisplayUtils.isRTL()) {
            infoLabelHBox.setNodeOrientation(NodeOrientation.RIGHT_TO_LEFT);
        }
    }

    /**
     * Sets name plan and layer of active layer to be shown in this label
     * @param planDto - info of the plan containing the active layer
     * @param layerId - id of a currently active layer
     */
    public void setActiveLayer(PlanInfo planDto, PlanLayerId layerId) {
        // The flag is set before posting setVisible, so the overridden setVisible reads the new
        // value. A null layerId always hides the panel and clears both texts.
        hasLayerSet = layerId != null;
        if (layerId == null) {
            // Swing visibility is changed on the EDT, while the JavaFX labels are changed on the
            // FX thread.
            SwingUtilities.invokeLater(() -> setVisible(false));
            Platform.runLater(this::nullifyText);
        } else {
            SwingUtilities.invokeLater(() -> setVisible(true));
            Platform.runLater(() -> {
                // planDto must be non-null whenever layerId is non-null.
                planName.setText(planDto.getName());
                layerName.setText(getLayerName(planDto, layerId));
            });
        }
    }

    private void nullifyText() {
        planName.setText("");
        layerName.setText("");
    }

    /**
     * Returns an empty string when the plan has no layer with this id.
     */
    private String getLayerName(PlanInfo planDto, PlanLayerId layerId) {
        for (PlanLayerInfo layer : planDto.getLayers()) {
            if (layer.getId().equals(layerId)) {
                return layer.getName();
            }
        }
        return "";
    }

    /**
     * Overriding the default behaviour to support we should only show the panel once a layer has been selected
     * @param visibility to be set.
     */
    @Override
    @CallFromEDT
    public void setVisible(boolean visibility) {
        // A request to show only takes effect when a layer is set and planning mode is on. Hiding
        // always works.
        super.setVisible(visibility && hasLayerSet && isPlanningMode);
    }

    /**
     * Sets visibility based on if we are in planning mode
     * @param isPlanningMode true if we are in planning mode
     */
    public void setPlanModeEnabled(boolean isPlanningMode) {
        // The flag is stored before posting, so setVisible on the EDT sees it. Turning planning
        // mode on still shows nothing until a layer is set.
        this.isPlanningMode = isPlanningMode;
        SwingUtilities.invokeLater(() -> {
            setVisible(isPlanningMode);
        });
    }
}
