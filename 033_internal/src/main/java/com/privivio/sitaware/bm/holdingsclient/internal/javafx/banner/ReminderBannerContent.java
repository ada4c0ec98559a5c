package com.privivio.sitaware.bm.holdingsclient.internal.javafx.banner;

import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.FXPanel;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Label;

import javax.swing.SwingUtilities;

/**
 * This class initializes the contents of the banner with the manner
 * in which the banners instances should open, close and display
 */
public class ReminderBannerContent extends FXPanel {

    /** Resource manager for the class. */
    private static final ResourceManager RM = new ResourceManager(ReminderBannerContent.class);

    /** The height of the banner is fixed. */
    private static final int HEIGHT = 56;

    /** This is the banner associated with this content. */
    private final ReminderBanner banner;

    @FXML
    private Label bannerIcon;

    @FXML
    private Label bannerMessage;

    @FXML
    private Button bannerOpen;

    @FXML
    private Button bannerDismiss;

    /**
     * Constructor method for this class.
     * @param banner the banner associated with this content.
     */
    public ReminderBannerContent(ReminderBanner banner) {
        // The @FXML fields below are filled from the layout named here, so their names must match
        // the ids it declares.
        super(ReminderBannerContent.class.getClassLoader(), "ReminderBanner");
        this.banner = banner;
        // The width is the screen width at construction and does not follow later display changes.
        setSize(DisplayUtils.getScreenWidthPixels(), HEIGHT);
        // Banner is only visible when opened.
        setVisible(false);
        // The constructor may run off the FX thread. JavaFX controls must be changed on the FX
        // thread, so setup is posted there.
        Platform.runLater(this::setupUiElements);
    }

    @Override
    protected void initializeFx() {
        getScene().getStylesheets().add(FXUtils.getCssResource(this, "ReminderBanner"));
    }

    /*  
        Add specific graphical and formatting properties to the banner UI elements, 
        such as icons, the styling of the message font colours.
    */
    private void setupUiElements() {
        // Setup graphics icons for banner
        bannerIcon.setGraphic(GlyphReader.instance().getGlyph('\ue6c0'));
        bannerDismiss.setGraphic(GlyphReader.instance().getGlyph('\ue687'));
        bannerMessage.setText(RM.getString("Holdings.Reminder.Message"));

        // Setup button actions
        bannerDismiss.setOnAction(e -> banner.dismiss());

        // Format the button text to accommodate the various languages.
        bannerOpen.setText(RM.getString("Holding.Reminder.Open"));
        // open() is marked to run on the Swing thread, so the button hands it over instead of
        // calling it from the FX thread. Dismiss is called directly.
        bannerOpen.setOnAction(event -> SwingUtilities.invokeLater(banner::open));
    }
}
