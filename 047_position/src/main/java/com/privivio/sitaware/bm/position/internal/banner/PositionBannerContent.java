/*
 * Builds the JavaFX content panel for one position banner. The constructor sizes the panel named
 * "positionbanner" to the full screen width and a fixed height and keeps it hidden, then queues
 * setupUiElements on the FX application thread. That step fills the message label from the owning
 * banner, sets the icon and exit glyphs, and wires the exit button. Pressing exit queues the
 * banner's dismiss, which asks its provider to notify listeners that the banner was removed.
 */
package com.privivio.sitaware.bm.position.internal.banner;

import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.FXPanel;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;

/**
 * FXPanel containing the content for position banner
 */
public class PositionBannerContent extends FXPanel {

    /**
     * Fixed banner height in pixels; only the width follows the screen.
     */
    private static final int HEIGHT = 56;
    private final PositionBanner banner;

    @FXML
    private HBox positionBannerBoxID;

    @FXML
    private Label positionBannerMessage;

    @FXML
    private Label positionBannerIcon;

    @FXML
    private Button positionBannerExitButton;

    /**
     * constructor
     *
     * @param banner the banner this content belongs to
     */
    public PositionBannerContent(PositionBanner banner) {
        super(PositionBannerContent.class.getClassLoader(), "positionbanner");
        this.banner = banner;
        setSize(DisplayUtils.getScreenWidthPixels(), HEIGHT);
        setVisible(false);

        // Deferred to the FX thread because it touches the @FXML-annotated controls, which this
        // constructor never assigns.
        Platform.runLater(this::setupUiElements);
    }

    @Override
    protected void initializeFx() {
        // Attaches the "positionbanner" stylesheet to this panel's scene.
        getScene().getStylesheets().add(FXUtils.getCssResource(this, "positionbanner"));
    }

    private void setupUiElements() {

        positionBannerExitButton.setGraphic(GlyphReader.instance().getGlyph('\ue687'));
        positionBannerMessage.setText(banner.getMessage());
        positionBannerIcon.setGraphic(GlyphReader.instance().getGlyph('\ue6d3'));

        positionBannerExitButton.setOnAction((ActionEvent button) -> dismiss());
    }

    private void dismiss() {
        // Dismissal goes through the banner so that its provider can send the removal to every
        // listener.
        Platform.runLater(banner::dismiss);
    }
}
