package com.privivio.sitaware.commons.uilibrary.javafx.alert;

import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.FXPanel;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.framework.utility.concurrent.CallFromFxThread;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import javafx.animation.FadeTransition;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.util.Duration;

import javax.swing.SwingUtilities;

import org.controlsfx.glyphfont.Glyph;

/**
 * Component with alert messages
 */
public class AlertComponent extends FXPanel {

    private static final int HEIGHT = 56;
    @FXML
    private HBox alertBox;
    @FXML
    private Label alertMessage;
    @FXML
    private Label alertIcon;
    @FXML
    private Button exitButton;

    private FadeTransition fadeOut;

    /**
     * Constructs a new instance
     */
    public AlertComponent(int statusheight) {
        super(AlertComponent.class.getClassLoader(), "alertbox");
        setName("AlertComponent");
        // By default hidden
        setVisible(false);
        // Placed just below the status area at y = statusheight, full screen width, and HEIGHT + 7
        // = 63 pixels tall.
        setBounds(0, statusheight, DisplayUtils.getScreenWidthPixels(), HEIGHT + 7);
    }

    @Override
    protected void initializeFx() {
        exitButton.setGraphic(GlyphReader.instance().getGlyph('\ue687'));
        // The fade is created only here, so display must not be called before initializeFx has
        // run.
        fadeOut = createFadeTransition();
        FXUtils.setupRTL(alertBox);
        getScene().getStylesheets().add(FXUtils.getCssResource(this, "alertbox"));
    }

    private FadeTransition createFadeTransition() {
        // A 5 second delay, then a 2 second fade from 1 to 0. The alert stays fully shown for
        // about 5 seconds and is hidden about 7 seconds after display.
        FadeTransition fadeOut = new FadeTransition(Duration.seconds(2), getPane());
        fadeOut.setDelay(Duration.seconds(5));
        fadeOut.setToValue(0.0);
        fadeOut.setFromValue(1.0);
        fadeOut.setOnFinished(event -> hideAlert());
        return fadeOut;
    }

    /**
     * Sets the alert message.
     * This method is not thread safe, it must be called from JavaFX thread
     *
     * @param message the message
     */
    @CallFromFxThread
    public void setMessage(String message) {
        alertMessage.setText(message);
    }

    /**
     * Sets the alert icon. see the {@link GlyphReader} for available icons
     * This method is not thread safe, it must be called from JavaFX thread
     *
     * @param glyph the icon
     */
    @CallFromFxThread
    public void setIcon(Glyph glyph) {
        alertIcon.setGraphic(glyph);
    }

    /**
     * Sets the background color
     * This method is not thread safe, it must be called from JavaFX thread
     *
     * @param cssColor the css-color in format #FF0000
     */
    @CallFromFxThread
    public void setBackgroundColor(String cssColor) {
        alertBox.setStyle("-fx-background-color: " + cssColor + ";");
    }

    /**
     * Displays the alert box and starts the fade out animation, which hides it again when finished
     * This method is not thread safe, it must be called from JavaFX thread
     */
    @CallFromFxThread
    public void display() {
        // Opacity is reset because an earlier fade may have left the pane transparent.
        // playFromStart restarts the delay, so calling display again keeps the alert up longer.
        getPane().setOpacity(1);
        fadeOut.playFromStart();
        showAlert();
    }

    @FXML
    protected void onCloseClicked() {
        hideAlert();
    }

    // Can be invoked both on Swing thread and FX thread
    private void showAlert() {
        // Visibility belongs to the Swing side, so it is always changed on the Swing event thread,
        // whatever thread calls this.
        SwingUtilities.invokeLater(() -> setVisible(true));
    }

    // Can be invoked both on Swing thread and FX thread
    private void hideAlert() {
        SwingUtilities.invokeLater(() -> setVisible(false));
    }

}
