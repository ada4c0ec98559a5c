/*
 * Dialog content that asks the user to confirm. For SEND, a 10-second Timeline sends the message
 * and hides the dialog unless OK or cancel stops it first. Meanwhile a java.util.Timer lowers a
 * countdown each second and rewrites the label from the message format string. For GO_TO_SETTINGS
 * there is no timer, and OK calls goToSettings. Both kinds stop their timers through stopTimeline.
 */
package com.privivio.sitaware.bm.hotbutton.internal;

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
import javafx.scene.layout.GridPane;
import javafx.util.Duration;

public class HotButtonModalDialog extends GridPane implements ModalDialogContent {
    private static final int MODAL_BOTTOM_BAR_HEIGHT = 56;
    private static final int CONTENT_HEIGHT = 125;
    private static final int CONTENT_WIDTH = 200;

    private Timeline timeline;
    private String message;
    private HotButtonModalDialogHandler actionHandler;
    private HotButtonDialogType type;
    private int timeLeft;
    private Timer timer;

    @FXML
    private Label confirmIcon;
    @FXML
    private Label confirmMessage;

    public HotButtonModalDialog(String message, HotButtonModalDialogHandler actionHandler, HotButtonDialogType type) {
        this.message = message;
        this.actionHandler = actionHandler;
        this.type = type;
        // Starts at 10, matching the Timeline's 10-second duration, so the first label shows 10
        // and the later ticks show 9, 8 and so on.
        this.timeLeft = 10;

        if (type.equals(HotButtonDialogType.SEND)) {
            //When time is up, send the message
            timeline = new Timeline(new KeyFrame(Duration.seconds(10), event -> {
                actionHandler.sendMessage();
                actionHandler.hideModalDialog();
                // Also cancels the Timer, so the countdown stops once the automatic send has
                // happened.
                stopTimeline();
            }));
            timeline.play();

            timer = new Timer();
            // The first tick comes after 1000 ms, and after that it ticks every 1000 ms on the
            // timer's own thread.
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    updateTimeLeft();
                }
            }, 1000, 1000);
        }

        // Has to come before setupLayout, which dereferences the @FXML labels filled in by this
        // load.
        FXUtils.loadFx(this, "HotButtonModalDialog");
        setupLayout(message);
    }

    private void setupLayout(String message) {
        confirmIcon.setGraphic(GlyphReader.instance().getGlyph('\ue61c'));
        // The message is a format string that takes timeLeft; for example "Sending in %d s" shows
        // "Sending in 10 s".
        confirmMessage.setText(String.format(message, timeLeft));

        setupRTL();
    }

    private void setupRTL() {
        ComponentOrientation orientation = ComponentOrientation.getOrientation(Locale.getDefault());
        if (orientation.equals(ComponentOrientation.RIGHT_TO_LEFT)) {
            this.nodeOrientationProperty().set(NodeOrientation.RIGHT_TO_LEFT);
            confirmMessage.setAlignment(Pos.TOP_RIGHT);
        }
    }

    private void updateTimeLeft() {
        // Timer ticks run on the Timer's thread, so the label change is handed to the JavaFX
        // application thread.
        if (Platform.isFxApplicationThread()) {
            update();
        } else {
            Platform.runLater(this::update);
        }
    }

    private void update() {
        timeLeft--;
        // The Timer starts before the FXML load in the constructor, so the label may not be set
        // yet.
        if (confirmMessage != null) {
            confirmMessage.setText(String.format(message, timeLeft));
        }
    }

    @Override
    public List<ActionEvent> getActions() {
        return Collections.emptyList();
    }

    @Override
    public void okAction() {
        if (type.equals(HotButtonDialogType.SEND)) {
            actionHandler.sendMessage();
        } else if (type.equals(HotButtonDialogType.GO_TO_SETTINGS)) {
            actionHandler.goToSettings();
        }
        // Stops both countdowns so the Timeline cannot send the message again after OK.
        stopTimeline();
    }

    @Override
    public void cancelAction() {
        stopTimeline();
    }

    private void stopTimeline() {
        if (timeline != null) {
            timeline.stop();
        }

        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public Node getPresentation() {
        return this;
    }

    public int getContentHeight() {
        // 56 + 125 = 181, the content height plus the modal's bottom bar.
        return MODAL_BOTTOM_BAR_HEIGHT + CONTENT_HEIGHT;
    }

    public int getContentWidth() {
        return CONTENT_WIDTH;
    }

    public enum HotButtonDialogType {
        SEND,
        GO_TO_SETTINGS;
    }
}
