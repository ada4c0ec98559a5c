/*
 * Shows a JavaFX exit warning, made of a warning glyph and a text that counts down from 10, and
 * exits the application when the time runs out unless it is cancelled. The constructor starts a
 * 10-second Timeline whose one key frame calls exitApplication(false), loads the FXML, builds the
 * labels, and then starts a java.util.Timer that ticks once a second. Each tick moves onto the FX
 * thread to decrement timeLeft and reformat the text. okAction exits at once, and cancelAction
 * stops both the Timeline and the Timer.
 */
package com.privivio.sitaware.bm.application.internal;

import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogContent;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import java.awt.ComponentOrientation;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.geometry.NodeOrientation;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.scene.text.TextAlignment;
import javafx.util.Duration;

/**
 * Class for exit modal dialog creation and displaying.
 */
public class ExitModalDialog extends StackPane implements ModalDialogContent {

    /**
     * Added to CONTENT_HEIGHT in getContentHeight, so the reported height also covers the dialog's
     * bottom bar: 125 + 56 = 181.
     */
    private static final int MODAL_BOTTOM_BAR_HEIGHT = 56;
    private static final int CONTENT_HEIGHT = 125;
    private static final int CONTENT_WIDTH = 400;

    private ApplicationCloserInternal application;

    private Timeline timeline;

    private Timer timer;

    private String textContent;

    /**
     * Starts at 10 and is decremented once per Timer tick, always inside Platform.runLater.
     */
    private int timeLeft;

    @FXML
    private HBox exitDialogContent;

    private Label warningIcon;

    private Label promtedText;

    /**
     * Constructor
     *
     * @param application    closer used for the exit action
     * @param textContent    text which will be displayed
     */
    public ExitModalDialog(String textContent,  ApplicationCloserInternal application) {
        this.textContent = textContent;
        this.application = application;
        timeLeft = 10;
        // The exit fires 10 seconds after construction, whatever the displayed count says; only
        // cancelAction stops it.
        timeline = new Timeline(new KeyFrame(Duration.seconds(10), e -> application.exitApplication(false)));
        timeline.play();
        // Injects exitDialogContent from the FXML, so this must run before setupLayout, which uses
        // that field.
        FXUtils.loadFx(this, "ExitModalDialog");
        setupLayout(textContent);
        timer = new Timer();
        // The first tick comes after one second, and the count then drops by one each second.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                updateTimeLeft();
            }
        }, 1000L, 1000L);
    }

    /**
     * Sets the layout.
     * Label with icon, and Label with a text
     */
    private void setupLayout(String textContent) {
        exitDialogContent.setAlignment(Pos.CENTER_LEFT);
        warningIcon = new Label();
        FXUtils.addStyles(warningIcon, "exit-dialog-icon");
        warningIcon.setGraphic(GlyphReader.instance().getGlyph('\uE61B'));

        promtedText = new Label();
        promtedText.setWrapText(true);
        promtedText.setTextAlignment(TextAlignment.JUSTIFY);
        // textContent is used as a format string with timeLeft as its only argument, so the first
        // text shown carries 10.
        promtedText.setText(String.format(textContent, timeLeft));
        FXUtils.addStyles(promtedText, "exit-modal-dialog-text");

        setupRTL();

        exitDialogContent.getChildren().add(warningIcon);
        exitDialogContent.getChildren().add(promtedText);
    }

    private void setupRTL() {
        ComponentOrientation orientation = ComponentOrientation.getOrientation(Locale.getDefault());
        if (orientation.equals(ComponentOrientation.RIGHT_TO_LEFT)) {
            exitDialogContent.nodeOrientationProperty().set(NodeOrientation.RIGHT_TO_LEFT);
            promtedText.setAlignment(Pos.TOP_RIGHT);
        }
    }

    private void updateTimeLeft() {
        // The TimerTask runs on the Timer's own thread, so the decrement and the label update are
        // posted to the FX thread.
        Platform.runLater(() -> {
            timeLeft--;
            promtedText.setText(String.format(textContent, timeLeft));
        });
    }

    @Override
    public void okAction() {
        application.exitApplication(false);
    }

    @Override
    public void cancelAction() {
        // Both must be stopped: stopping only the Timeline would leave the Timer rewriting the
        // count every second.
        timeline.stop();
        timer.cancel();
    }

    @Override
    public List<ActionEvent> getActions() {
        return Collections.emptyList();
    }

    @Override
    public Node getPresentation() {
        return this;
    }

    @Override
    public int getContentHeight() {
        return CONTENT_HEIGHT + MODAL_BOTTOM_BAR_HEIGHT;
    }

    @Override
    public int getContentWidth() {
        return CONTENT_WIDTH;
    }
}
