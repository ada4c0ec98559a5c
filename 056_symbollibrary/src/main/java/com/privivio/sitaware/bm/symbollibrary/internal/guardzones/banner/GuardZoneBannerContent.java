/*
 * JavaFX view for a guard zone banner: the constructor loads its FXML layout, mirrors it for
 * right-to-left locales and caps its width at the screen width, then queues the rest of the setup
 * on the FX application thread. That deferred step fills in the icon, message text, red styling
 * and localized button label, and wires go-to to the banner's open and exit to its dismiss, so the
 * banner object decides what each button does.
 */
package com.privivio.sitaware.bm.symbollibrary.internal.guardzones.banner;

import com.privivio.sitaware.bm.banner.ActionBanner;
import com.privivio.sitaware.bm.symbollibrary.SymbolLibraryResourceManager;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.awt.ComponentOrientation;
import java.util.Locale;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.geometry.NodeOrientation;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

class GuardZoneBannerContent extends VBox {

    private static final ResourceManager RM = SymbolLibraryResourceManager.getRM();
    @FXML
    private HBox bannerContent;

    @FXML
    private Label bannerMessage;

    @FXML
    private Label bannerIcon;

    @FXML
    private Button gotoButton;

    @FXML
    private Button exitButton;

    GuardZoneBannerContent(String guardZoneName, ActionBanner actionBanner) {

        // Loading the FXML fills the @FXML fields, so every use of bannerContent and the other
        // controls has to follow this call.
        FXUtils.loadFx(this, "GuardZoneBannerContent");

        // The orientation is read from the default locale through AWT and applied to the inner row
        // only.
        final ComponentOrientation orientation = ComponentOrientation.getOrientation(Locale.getDefault());
        if (orientation.equals(ComponentOrientation.RIGHT_TO_LEFT)) {
            bannerContent.nodeOrientationProperty().set(NodeOrientation.RIGHT_TO_LEFT);
        }

        bannerContent.setMaxWidth(DisplayUtils.getScreenWidthPixels());

        setVisible(true);

        // Setup of text, graphics, styles and handlers happens later on the FX thread, so those
        // parts stay unset until that queued task runs.
        Platform.runLater(() -> initBanner(guardZoneName, actionBanner));
    }

    private void initBanner(String guardZoneName, ActionBanner actionBanner) {
        bannerIcon.setGraphic(GlyphReader.instance().getGlyph('\ue6d3'));
        bannerMessage.setText(guardZoneName);
        bannerContent.setStyle("-fx-background-color: swfl-red;");
        gotoButton.setStyle("-fx-background-color: swfl-dark-red;");
        gotoButton.setText(RM.getString("Guard.Zones.Alert.Button.GoTo"));
        // Go-to calls open, which runs the banner's action and then dismisses it.
        gotoButton.setOnAction((ActionEvent event) -> actionBanner.open());
        exitButton.setOnAction((ActionEvent event) -> actionBanner.dismiss());
        exitButton.setGraphic(GlyphReader.instance().getGlyph('\ue687'));
    }
}
