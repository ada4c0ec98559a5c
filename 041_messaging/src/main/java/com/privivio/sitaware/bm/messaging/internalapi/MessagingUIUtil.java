package com.privivio.sitaware.bm.messaging.internalapi;

import com.privivio.sitaware.bm.messaging.internal.MessagingUtil;
import com.privivio.sitaware.bm.messaging.internal.R;
import com.privivio.sitaware.bm.messaging.internal.view.AttachmentItem;
import com.privivio.sitaware.bm.messaging.settings.MessagingSettings;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.appsettings.type.TimeZoneType;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.dialog.UIAlerts;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ConfirmDialogFactory;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.util.DateUtil;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import java.util.Calendar;
import java.util.Date;

import javafx.application.Platform;

import javax.swing.SwingUtilities;

import org.controlsfx.glyphfont.Glyph;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utilities class related to UI.
 */
public class MessagingUIUtil {

	private static final Logger logger = LoggerFactory.getLogger(MessagingUIUtil.class);
    /**
     * Subtracted from every label width in getMaxLabelWidth, together with SPACING_AND_IMAGE_WIDTH
     * and the full-screen and narrow-label margins.
     */
    private static final int SCROLL_BAR_WIDTH = 26;
    private static final int SPACING_AND_IMAGE_WIDTH = 104;

    private MessagingUIUtil() {
    }

    /**
     * Displays an error alert on the EDT thread
     *
     * @param errorMessage the error message to display
     */
    public static void showError(String errorMessage) {
        // UIAlerts is shown from the Swing event dispatch thread, so the call is queued there and
        // this method returns before the alert appears.
        SwingUtilities.invokeLater(() -> UIAlerts.showAlert(errorMessage, UIAlerts.ALERT_TYPE.ERROR));
    }
    
    public static void showInformation(String message){
        SwingUtilities.invokeLater(() -> UIAlerts.showAlert(message));
    }

    /**
     * Returns the time of the date as String
     */
    public static String getTimeString(ApplicationSettingsComponent applicationSettingsComponent, Date time) {
        // A null settings component falls back to Zulu time, the same as any non-LOCAL time zone
        // type.
        return isLocalTimeZoneType(applicationSettingsComponent) ? DateUtil.showShortTimeInLocal(time) : DateUtil.showShortTimeInZulu(time);
    }

    /**
     * Returns the date as String.
     */
    public static String getDateString(ApplicationSettingsComponent applicationSettingsComponent, Date time) {
        return isLocalTimeZoneType(applicationSettingsComponent) ? DateUtil.showDateInLocal(time) : DateUtil.showDateInZulu(time);
    }

    /**
     * Test if Local TimeZone Type has been choosen.
     */
    private static boolean isLocalTimeZoneType(ApplicationSettingsComponent applicationSettingsComponent) {
        // Only an explicit LOCAL setting selects local time. Null or any other value means Zulu.
        return applicationSettingsComponent != null && TimeZoneType.LOCAL.equals(applicationSettingsComponent.getTimeZoneType());
    }

    /**
     * Checks if the specified date is today
     *
     * @param date the date for test
     * @return true if date is today, false otherwise
     */
    public static boolean isToday(Date date) {
        if (date == null) {
            return false;
        }
        // Year and day of year are compared in the default time zone, so a date just after local
        // midnight counts as today even if it is still yesterday in Zulu time.
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(Calendar.getInstance().getTime());
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Displays a warning message showing that the attachment size is over
     * MAX_ATTACHMENT_SIZE_LIMIT.
     *
     * @param attachmentItem the attachment item that is excluded from the
     * message.
     * @param maxAttachmentSize attachment size limit.
     * @param download true if the download dialog is to be shown, false if the
     * add attachment dialog is to be shown
     */
    public static void showAttachmentSizeWarning(AttachmentItem attachmentItem, long maxAttachmentSize, boolean download) {
        String message;
        if (download) {
            // The two format strings take their arguments in different order: the name before the
            // size for download, the size before the name for add.
            message = String.format(R.R.getString("MaxAttachmentSizeDownload.message"),
                    attachmentItem.getDisplayName(), MessagingUtil.getFileSizeString(maxAttachmentSize)
            );
        } else {
            message = String.format(R.R.getString("MaxAttachmentSizeAdd.message"),
                    MessagingUtil.getFileSizeString(maxAttachmentSize), attachmentItem.getDisplayName()
            );

        }
        // The message text is built on the calling thread. Only the JavaFX dialog is created and
        // shown later on the FX application thread.
        Platform.runLater(() -> ConfirmDialogFactory.getInstance().createConfirmDialog(
                R.R.getString("MaxAttachmentSize.title"),
                message,
                true,
                false,
                ConfirmDialogFactory.ConfirmDialogType.warning).show());
    }

    /**
     * Returns Glyph with the provided icon code, styled to be used as part of
     * action bar.
     *
     * @param code icon code
     * @return Glyph with the provided icon code, styled to be used as part of
     * action bar.
     */
    public static Glyph getActionBarGlyph(char code) {
        Glyph glyph = GlyphReader.instance().getGlyph(code);
        glyph.setStyle("-fx-text-fill: swfl-grey40");
        return glyph;
    }

    /**
     * Method for getting modal height in pixels for showing attachment preview
     * dialog.
     */
    public static int getModalHeight() {
        int height = 650;
        // Screens up to 600 px high get 420, up to 900 px get 525, and taller screens keep 650.
        if (DisplayUtils.getScreenHeightPixels() <= 600) {
            height = 420;
        }
        else if (DisplayUtils.getScreenHeightPixels() <= 900) {
            height = 525;
        }
        return height;
    }
    
    /**
     * The maximum width that message label has in the message panel.
     * @param isFullScreen True if the message panel is full screen.
     * @return The maximum width of the message label.
     */
    public static double getMaxLabelWidth(boolean isFullScreen) {
        double width;
        if (isFullScreen) {
            // Full screen uses half the screen width up to 800 px and two thirds above that.
            if (DisplayUtils.getScreenWidthPixels() < 801) {
                width = DisplayUtils.getScreenWidthPixels() / 2;
            } else {
                width = DisplayUtils.getScreenWidthPixels() * 2 / 3;
            }
        } else {
            // In the side panel the label follows the dynamic panel width, and no full-screen
            // margin is added.
            width = DisplayUtils.getDynamicSidePanelWidthInPx();
        }
        int additionalWidth = 0;
        if (isFullScreen) {
            additionalWidth = 14;
        }
        // Narrow labels get an extra width reduction.
        if (width < 401) {
            additionalWidth = additionalWidth + 10;
        }

        // Example: full screen, 800 px wide gives 400, below 401, so 400 - 104 - 26 - (14 + 10) =
        // 246.
        return width - SPACING_AND_IMAGE_WIDTH - SCROLL_BAR_WIDTH - additionalWidth;
    }
    
    /**
     * Truncates the header text if the text length is too big.
     *
     * @param string The string to be truncated.
     * @return The text after truncation.
     */
    public static String truncateAndSetHeaderText(String string) {
        // Only strings longer than 45 characters are cut, to the first 44 plus "...", which is 47
        // characters. A null string throws.
        if (string.length() > 45) {
            string = string.substring(0, 44) + "...";
        }
        return (string);
    }
    
    /**
     * Returns the MAX_ATTACHMENT_SIZE_LIMIT
     * @param configurationService
     * @return max attachment size
     */
    public static long readMaxAttachmentSize(ConfigurationService configurationService) {
        // The setting must hold a Long. A null value fails when it is unboxed.
        long maxAttachmentSize = configurationService.readSetting(MessagingSettings.ATTACHMENT_MAX_SIZE_LIMIT);
        if (maxAttachmentSize <= 0) {
            // A zero or negative setting falls back to 20 MiB, which is 20 * 1024 * 1024 =
            // 20,971,520 bytes.
            return 20*1024*1024;
        }
        return maxAttachmentSize;
    }
}
