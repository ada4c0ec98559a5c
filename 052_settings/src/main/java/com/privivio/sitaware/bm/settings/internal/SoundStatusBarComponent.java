/*
 * Shows an icon in the status bar that reflects SoundClipPlayer's muted state. The constructor
 * runs on the FX thread, builds an HBox and sets the first icon. Each sound settings event then
 * re-reads the muted state and swaps the icon. That swap is posted to the FX thread, because
 * JavaFX scene nodes must be changed there.
 */
package com.privivio.sitaware.bm.settings.internal;

import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.statusbar.StatusBarComponent;
import com.privivio.sitaware.framework.utility.concurrent.CallFromFxThread;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.sound.SoundClipPlayer;
import com.privivio.sitaware.framework.utilityjse.sound.SoundPlayerListener;
import com.privivio.sitaware.framework.utilityjse.sound.SoundSettingsEvent;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.layout.HBox;

import org.controlsfx.glyphfont.Glyph;

/**
 * Presents the status bar component containing an icon indicating whether the application has muted state.
 * The implementation uses the muted state for the icon.
 */
public class SoundStatusBarComponent implements SoundPlayerListener, StatusBarComponent {
    private final Node node;
    /**
     * Starts as an empty placeholder added by createNode, and the constructor replaces it at once.
     * It must always be the icon currently in the box, since updateStatus removes it by reference.
     */
    private Glyph soundIcon = new Glyph();

    /**
     * Creates the status bar component.
     *
     */
    @CallFromFxThread
    SoundStatusBarComponent() {
        // Must run before updateStatus, which casts node to HBox and edits its children.
        node = createNode();

        updateStatus(SoundClipPlayer.getInstance().isMuted());
    }

    /**
     * Node instantiation.
     *
     * @return the configured node that contains the sound status component.
     */
    private Node createNode() {
        HBox component = new HBox();
        FXUtils.addStyles(component, "soundstatus-component");
        component.getChildren().add(soundIcon);

        FXUtils.addCSS(SoundStatusBarComponent.class.getClassLoader(), component, "soundstatus");
        return component;
    }

    @Override
    public void soundSettingsChanged(SoundSettingsEvent soundSettingsEvent) {
        // The event's contents are ignored; the muted state is read again from the player when the
        // runnable executes.
        Platform.runLater(() -> updateStatus(SoundClipPlayer.getInstance().isMuted()));
    }

    /**
     * Removes the old icon and adds a newly fetched glyph, so the box holds exactly one icon. If
     * soundIcon stopped matching the child, the remove would miss and icons would pile up.
     */
    private void updateStatus(boolean muted) {
        ((HBox) node).getChildren().remove(soundIcon);

        if (muted) {
            soundIcon = GlyphReader.instance().getGlyph('\ue911');
            soundIcon.setStyle("-fx-text-fill: swfl-grey50;");
        } else {
            soundIcon = GlyphReader.instance().getGlyph('\ue909');
            soundIcon.setStyle("-fx-text-fill: swfl-grey80;");
        }
        ((HBox) node).getChildren().add(soundIcon);
    }

    @Override
    public String getName() {
        // A fixed name, identical for every instance.
        return "SoundStatusBarComponent";
    }

    @Override
    public Node getNode() {
        return node;
    }
}
