/*
 * The JavaFX node shown inside a CCM banner, loaded from the "CcmBannerContent" FXML layout. The
 * constructor sets layout direction and width, then defers icon, colour, first message and exit
 * button setup to the JavaFX thread. Each updateMessage call adds the transmission's call sign to
 * an insertion-ordered set. It then rebuilds the whole sentence from the banner's type, the
 * banner's transmission count, this transmission's direction and all call signs so far.
 */
package com.privivio.sitaware.bm.ccm.internal.banner;

import com.privivio.sitaware.bm.ccm.internal.CcmResourceManager;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.tactical.comms.service.ccm.message.Transmission;

import java.awt.ComponentOrientation;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.StringJoiner;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.geometry.NodeOrientation;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

public class CcmBannerContent extends VBox {
    private final CcmBanner banner;
    private final boolean finalState;

    @FXML
    private HBox bannerContent;

    @FXML
    private Label bannerMessage;

    @FXML
    private Label bannerIcon;

    @FXML
    private Button exitButton;

    /**
     * Keeps call signs in order of first arrival and holds each one once, however many
     * transmissions it sent or received.
     */
    private Set<String> senderOrReceiverNameSet = new LinkedHashSet<>();

    CcmBannerContent(CcmBanner banner, boolean finalState, Transmission transmission) {
        this.banner = banner;
        this.finalState = finalState;
        // Loading the FXML injects the @FXML fields, so it must run before bannerContent is used
        // below.
        FXUtils.loadFx(this, "CcmBannerContent");

        // Mirrors the banner for right-to-left locales.
        ComponentOrientation orientation = ComponentOrientation.getOrientation(Locale.getDefault());

        if (orientation.equals(ComponentOrientation.RIGHT_TO_LEFT)) {
            bannerContent.nodeOrientationProperty().set(NodeOrientation.RIGHT_TO_LEFT);
        }

        bannerContent.setMaxWidth(DisplayUtils.getScreenWidthPixels());
        setVisible(true);

        // Setup is deferred to the JavaFX thread. It also runs only after the owning CcmBanner
        // constructor has recorded the first transmission ID.
        Platform.runLater(() -> initBanner(transmission));
    }

    private void initBanner(Transmission transmission) {
        bannerIcon.setGraphic(GlyphReader.instance().getGlyph('\ue6d3'));

        // Acknowledged banners always pass true. Paused and cancelled banners pass the state's
        // isFinalState result, so a non-final pause shows red.
        if (finalState) {
            bannerContent.setStyle("-fx-background-color: swfl-blue;");
        } else {
            bannerContent.setStyle("-fx-background-color: swfl-red;");
        }

        updateMessage(transmission);

        // Dismissing goes through the banner to the provider, which removes the banner from its
        // map and tells the listeners.
        exitButton.setOnAction(event -> banner.dismiss());
        exitButton.setGraphic(GlyphReader.instance().getGlyph('\ue687'));
    }

    void updateMessage(Transmission transmission) {
        updateSenderOrReceiverSet(transmission);
        // The count comes from the banner's ID set, not the name set. Two transmissions to one
        // call sign give a count of 2 but list only one name.
        int msgCount = banner.getMessageCount();

        StringBuilder sb = new StringBuilder();
        // The number is shown only above 1. For example, two sent transmissions to A and B read:
        // SENT text, "2", TRANSMISSIONS text, OUTGOING text, "A, B.".
        sb.append(getStatus())
                .append(" ")
                .append(msgCount > 1 ? msgCount + " " : "")
                .append(CcmResourceManager.getRM().getString(msgCount > 1? "CCM.BANNER.TRANSMISSIONS" : "CCM.BANNER.TRANSMISSION"))
                .append(" ")
                .append(getDirection(transmission))
                .append(" ")
                .append(getSenderOrReceiverString())
                .append(".");

        bannerMessage.setText(sb.toString());
    }

    /**
     * A call sign already present leaves the set unchanged.
     */
    private void updateSenderOrReceiverSet(Transmission transmission) {
        senderOrReceiverNameSet.add(transmission.getSenderOrReceiver().getCallSign());
    }

    private String getStatus() {
        switch (banner.getBannerType()) {
            case FAIL: return CcmResourceManager.getRM().getString("CCM.BANNER.PAUSED");
            case SENT: return CcmResourceManager.getRM().getString("CCM.BANNER.SENT");
            case RECEIVED: return CcmResourceManager.getRM().getString("CCM.BANNER.RECEIVED");
            case CANCELLED: return CcmResourceManager.getRM().getString("CCM.BANNER.CANCELLED");
            default: return null;
        }
    }

    /**
     * The direction is taken from the latest transmission only, not from all of them.
     */
    private String getDirection(Transmission transmission) {
        switch (transmission.getDirection()) {
            case INGOING: return CcmResourceManager.getRM().getString("CCM.BANNER.INGOING");
            case OUTGOING: return CcmResourceManager.getRM().getString("CCM.BANNER.OUTGOING");
            default: return null;
        }
    }

    /**
     * Joins the call signs with ", ", keeping the order of first arrival.
     */
    private String getSenderOrReceiverString() {
        StringJoiner joiner = new StringJoiner(", ");
        for(String cs : senderOrReceiverNameSet) {
            joiner.add(cs);
        }

        return joiner.toString();
    }
}
