package com.privivio.sitaware.bm.hotbutton.internal.banner;

import com.privivio.sitaware.bm.hotbutton.internal.R;
import com.privivio.sitaware.bm.messaging.banner.messaging.MessageBanner;
import com.privivio.sitaware.bm.messaging.banner.messaging.MessagingBannerInitializer;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.appsettings.type.TimeZoneType;
import com.privivio.sitaware.framework.utility.util.DateUtil;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import java.util.Calendar;
import java.util.Date;

import javafx.scene.Node;

/**
 * The initializer for the hot button banner.
 */
public class HotButtonMessagingBannerInitializer implements MessagingBannerInitializer {

    private final HotButtonBanner banner;
    private final ApplicationSettingsComponent applicationSettingsComponent;

    /**
     * The constructor of hot button messaging banner initilizer.
     *
     * @param banner                the hot button banner that this initilizer works for
     * @param applicationSettingsComponent the app setting component used for check the time zone type
     */
    public HotButtonMessagingBannerInitializer(HotButtonBanner banner, ApplicationSettingsComponent applicationSettingsComponent) {
        this.banner = banner;
        this.applicationSettingsComponent = applicationSettingsComponent;
    }

    @Override
    public String getOpenButtonLabel() {
        return R.R.getString("Banner.Button.Open");
    }

    @Override
    public Node getImageIcon() {
        return GlyphReader.instance().getGlyph('\ue6c9');
    }

    @Override
    public String getMessage() {
        return banner.getMessage().getMessageText();
    }

    @Override
    public String getUnreadMessageCount() {
        // Hot button banners show no unread count.
        return null;
    }

    @Override
    public String getMessageTimestamp() {
        // U+202A and U+202C wrap the text in a left-to-right embedding, so "(12:30)" keeps its
        // order inside right-to-left text.
        return "\u202a(" + getReceivedTimeString() + ")" + "\u202c";
    }

    private String getReceivedTimeString() {
        // The banner timestamp is read as epoch milliseconds.
        final Date receivedDate = new Date(banner.getTimestamp());
        String receivedTimeString;
        // Messages from today show only the time. Older ones show the date instead.
        if (isToday(receivedDate)) {
            receivedTimeString = getTimeString(applicationSettingsComponent, receivedDate);
        } else {
            receivedTimeString = getDateString(applicationSettingsComponent, receivedDate);
        }
        return receivedTimeString;
    }

    /**
     * Checks if the given date is representing the current day.
     *
     * @param date the date to check
     *
     * @return true if the specified date represents the current day, false otherwise
     */
    public static boolean isToday(Date date) {
        // The day check uses the JVM default time zone, not the Zulu/local setting. Near midnight,
        // the time-or-date choice can differ from the zone the text is shown in.
        final Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date);
        final Calendar cal2 = Calendar.getInstance();
        cal2.setTime(Calendar.getInstance().getTime());
        return (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR));
    }

    /**Get time string using Zulu or local time zone based on the configuration of application settings
     *
     * @param applicationSettingsComponent the app setting component used for check the time zone type
     * @param time the date to get time with local or zulu time zone
     *
     * @return the time string
     */
    public static String getTimeString(ApplicationSettingsComponent applicationSettingsComponent, Date time) {
        return isLocalTimeZoneType(applicationSettingsComponent) ? DateUtil.showShortTimeInLocal(time) : DateUtil.showShortTimeInZulu(time);
    }

    /**Get date string using Zulu or local time zone based on the configuration of application settings
     *
     * @param applicationSettingsComponent the app setting component used for check the time zone type
     * @param time the date to get time with local or zulu time zone
     *
     * @return the date string
     */
    public static String getDateString(ApplicationSettingsComponent applicationSettingsComponent, Date time) {
        return isLocalTimeZoneType(applicationSettingsComponent) ? DateUtil.showDateInLocal(time) : DateUtil.showDateInZulu(time);
    }

    private static boolean isLocalTimeZoneType(ApplicationSettingsComponent applicationSettingsComponent) {
        // A null setting, or any value other than LOCAL, falls back to Zulu.
        return applicationSettingsComponent.getTimeZoneType() != null && TimeZoneType.LOCAL.equals(applicationSettingsComponent.getTimeZoneType());
    }

    @Override
    public MessageBanner getMessageBanner() {
        return banner;
    }
}
