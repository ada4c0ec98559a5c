package com.privivio.sitaware.bm.commandlayer.internal.banner;

import com.privivio.sitaware.bm.commandlayer.internal.R;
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
 * Class which initialize banner alert for a new incoming command layer. This class is used when a user receives a command
 * layer, or if a user attachment plugin download a command layer.
 * 
 */
public class CommandLayerMessagingBannerInitializer implements MessagingBannerInitializer {
	

	private final CommandLayerBanner banner;
	private final ApplicationSettingsComponent applicationSettingsComponent;
	
	/**
	 * Constructor.
	 * 
	 * @param banner initialize banner for a incoming command layer.
	 * @param applicationSettingsComponent used for fetching time zone setting.
	 */
	public CommandLayerMessagingBannerInitializer(CommandLayerBanner banner, ApplicationSettingsComponent applicationSettingsComponent) {
	    this.banner = banner;
	    this.applicationSettingsComponent = applicationSettingsComponent;
	}

	@Override
	public String getOpenButtonLabel() {
		return R.R.getString("Banner.Button.Open");
	}

	@Override
	public String getMessage() {
		return banner.getMessage().getMessageText();
	}
	
	/**
	 * Null is returned instead of a count.
	 */
	@Override
	public String getUnreadMessageCount() {
		// Unread not supported.
	    return null;
	}

	@Override
	public String getMessageTimestamp() {
	    String receivedTime = getReceivedTimeString();
	    // Wrap in a left-to-right embedding (U+202A) closed by a pop directional formatting (U+202C)
	    // so that the date and time keep the correct direction.
	    return "\u202a(" + receivedTime + ")\u202c";
	}

    private String getReceivedTimeString() {
        // The banner timestamp is read as milliseconds since the epoch. A time from today shows
        // only the clock time, and any other day shows the date.
        Date receivedDate = new Date(banner.getTimestamp());
        
        if (isToday(receivedDate)) {
            return getTimeString(applicationSettingsComponent, receivedDate);
        }
        return getDateString(applicationSettingsComponent, receivedDate);
    }
    
    /**
     * The check uses the JVM default time zone, whatever time zone setting is used for formatting.
     * For example, 23:59 yesterday is not today.
     */
    public static boolean isToday(Date date) {
    	// Check if the date is the same as today's.
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(Calendar.getInstance().getTime());
        // Both fields must match, because the same day of year in another year is not today.
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }
    
    /**
	 * Utility method which given an application settings component and a date
	 * returns the corresponding Time in the format specified in the application
	 * settings
	 * 
	 * @param applicationSettingsComponent
	 * @param time
	 * @return String representation of time
	 */
	public static String getTimeString(ApplicationSettingsComponent applicationSettingsComponent, Date time) {
		return isLocalTimeZoneType(applicationSettingsComponent) ? DateUtil.showShortTimeInLocal(time)
				: DateUtil.showShortTimeInZulu(time);
	}

	/**
	 * Utility method which given an application settings component a date
	 * returns the corresponding date in the format specified in the application
	 * settings
	 * 
	 * @param applicationSettingsComponent
	 * @param time
	 * @return String representation of time
	 */
	 public static String getDateString(ApplicationSettingsComponent applicationSettingsComponent, Date time) {
	    return isLocalTimeZoneType(applicationSettingsComponent) ? DateUtil.showDateInLocal(time)
	        : DateUtil.showDateInZulu(time);
	  }

	/**
	 * A missing setting or any value other than LOCAL gives Zulu formatting.
	 */
	private static boolean isLocalTimeZoneType(ApplicationSettingsComponent applicationSettingsComponent) {
		return applicationSettingsComponent.getTimeZoneType() != null
				&& TimeZoneType.LOCAL.equals(applicationSettingsComponent
						.getTimeZoneType());
	}

	@Override
	public MessageBanner getMessageBanner() {
	    return banner;
	    
	}

	@Override
	public Node getImageIcon() {

		// This is the same glyph as CommandLayerAttachmentPlugin.getGraphic.
		return GlyphReader.instance().getGlyph('\ue941');

	}
}
