package com.privivio.sitaware.bm.about.internal;

import com.privivio.sitaware.commons.uilibrary.IconCache;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogContent;
import com.privivio.sitaware.framework.utility.util.WhiteLabelUtil;

import java.awt.ComponentOrientation;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.geometry.NodeOrientation;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;

/**
 * Modal dialog for presenting software information.
 *
 */
public class AboutModalDialog extends StackPane implements ModalDialogContent {

    /**
     * Added to the image height in getContentHeight; for example, an image 400 high gives a
     * content height of 456.
     */
    private static final int MODAL_BOTTOM_BAR_HEIGHT = 56;

    /**
     * Fetched once per instance, and read by both size getters, so the reported size is the
     * image's size and not the laid-out node's size.
     */
    private final Image fxImage = IconCache.ICONS_CACHE.getFxImage("about-dialog.png");

    @FXML
    private ImageView aboutImage;

    @FXML
    private VBox versionBox;
    
    @FXML
    private Label versionText;

    @FXML
    private VBox copyrightBox;
    
    @FXML
    private Label copyrightText;

    public AboutModalDialog() {
        // The @FXML fields used below are assigned by this load, so it has to come before them.
        FXUtils.loadFx(this, "AboutModalDialog");

        String cText[] = WhiteLabelUtil.getCustomCopyrightText().split(",");

        versionText.setAlignment(Pos.CENTER_LEFT);
        versionText.setText(cText[0]);

        String vText = WhiteLabelUtil.isHarrisApplication() ? (cText[1] + "\n" + cText[2]) : cText[1];
        copyrightText.setText(vText);
        copyrightText.setAlignment(Pos.CENTER_RIGHT);

        aboutImage.setImage(fxImage);

        ComponentOrientation orientation = ComponentOrientation.getOrientation(Locale.getDefault());

        if(WhiteLabelUtil.isHarrisApplication()){
            setupHarrisLayout(orientation);
        } else if(WhiteLabelUtil.isSiteTerminalApplication()){
            setupSiteLayout();
        } else{
            setupFrontLineLayout(orientation);
        }

    }

    /**
     * Set up layout for the white-label variant
     *
     * @param orientation which is depending on locale language
     */
    private void setupHarrisLayout(ComponentOrientation orientation) {
        final String harryTextStyle = "-fx-text-fill:swfl-grey60;-fx-font-size: 11px;-fx-start-margin: 0px 5px 0px 0px";
        versionBox.nodeOrientationProperty().set(NodeOrientation.LEFT_TO_RIGHT);
        versionText.setStyle(harryTextStyle);
        versionBox.setAlignment(Pos.BOTTOM_LEFT);
        copyrightText.setAlignment(Pos.CENTER_LEFT);
        final String cRPadding = "-fx-padding: 30px 15px 0 0px;";
        copyrightBox.setStyle(cRPadding);
        copyrightBox.setAlignment(Pos.TOP_LEFT);
        copyrightText.setStyle(harryTextStyle);
    }

    /**
     * Set up front line specific layout
     *
     * @param orientation which is depending on locale language
     */
    private void setupFrontLineLayout(ComponentOrientation orientation) {
        if (orientation.equals(ComponentOrientation.RIGHT_TO_LEFT)) {
            versionBox.nodeOrientationProperty().set(NodeOrientation.RIGHT_TO_LEFT);
            versionText.setAlignment(Pos.TOP_RIGHT);
            copyrightBox.setAlignment(Pos.TOP_LEFT);
        } else {
            copyrightBox.setAlignment(Pos.TOP_RIGHT);
        }
    }

    /**
     * Set up site specific layout
     */
    private void setupSiteLayout() {
        copyrightBox.setAlignment(Pos.BOTTOM_RIGHT);
        final String siteTextStyle = "-fx-text-fill:swfl-white;-fx-padding: 0px 0px 25px 20px";
        final String copyrightStyle = "-fx-padding: 0px 15px 25px 0px";
        versionText.setStyle(siteTextStyle);
        versionText.setAlignment(Pos.BOTTOM_LEFT);
        copyrightText.setStyle(copyrightStyle);
    }

    public int getContentHeight() {
        // The cast truncates any fractional image height before the bar allowance is added.
        return (int) fxImage.getHeight() + MODAL_BOTTOM_BAR_HEIGHT;
    }

    public int getContentWidth() {
        return (int) fxImage.getWidth();
    }

    @Override
    public void okAction() {
        // Nothing to do
    }

    @Override
    public void cancelAction() {
        // Nothing to do
    }

    @Override
    public List<ActionEvent> getActions() {
        return Collections.emptyList();
    }

    @Override
    public Node getPresentation() {
        return this;
    }

}
