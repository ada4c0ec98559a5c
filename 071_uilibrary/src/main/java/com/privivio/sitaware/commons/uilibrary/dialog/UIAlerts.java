package com.privivio.sitaware.commons.uilibrary.dialog;

import com.privivio.sitaware.commons.uilibrary.javafx.alert.AlertComponent;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import javafx.application.Platform;

import org.controlsfx.glyphfont.Glyph;

/**
 * Util class for displaying alerts, information, warnings and error
 * Usage;
 * UIAlerts.showAlert("error text", ALERT_TYPE.ERROR);
 */
public class UIAlerts
{

	/**
	 * Stays null until setContentPane is called with a component, and while it is null showAlert
	 * drops every alert without any error.
	 */
	private static AlertComponent alertComponent = null;

	// Icon glyph and background color for each kind of alert
	public enum ALERT_TYPE
	{
		/**
		 * The glyphs are read when the enum is first used, so GlyphReader must be usable by then.
		 * ERROR and WARNING share a glyph and differ only in colour.
		 */
		ERROR(GlyphReader.instance().getGlyph('\ue6d3'), "swfl-red"),
		WARNING(GlyphReader.instance().getGlyph('\ue6d3'), "swfl-yellow"),
		CONFIRMATION(GlyphReader.instance().getGlyph('\ue690'), "swfl-green"),
		INFO(GlyphReader.instance().getGlyph('\ue6c0'), "swfl-blue");

		private final Glyph glyph;
		private final String color;

		private ALERT_TYPE(Glyph glyph, String color)
		{
			this.glyph = glyph;
			this.color = color;
		}

		public Glyph getGlyph()
		{
			return glyph;
		}
		
		public String getColor()
		{
			return color;
	  }
	}

	/**
	 * An instance of UIAlerts must never be created.
	 */
	private UIAlerts()
	{
		// No-op
	}
	
	/**
	 * Must be called once before any client is using UIAlerts.
	 * @param alertComponent instance of the alert component of the application.
	 */
  public static void setContentPane(AlertComponent alertComponent) 
  {
    // A second call throws only after a non-null component is stored. Passing null leaves the
    // class unset.
    if (UIAlerts.alertComponent != null) 
    {
      throw new IllegalStateException("Content pane has already been set on UIAlerts.");
    }
    UIAlerts.alertComponent = alertComponent;
  }
  
  /**
	 * For info alerts
	 * Convenience method to displaying an alert, offer more flexibility if creating
	 * a Alert
	 * 
	 * @param message
	 *            to display
	 */
	public static void showAlert(String message)
	{
		showAlert(message, ALERT_TYPE.INFO);
	}

	/**
	 * For warning, error and confirmation alerts
	 * Convenience method to displaying an alert, offer more flexibility if creating
	 * a Alert
	 * 
	 * @param message
	 *            to display
	 * @param alertType
	 *            used to determine alert icon and background color
	 */
	public static void showAlert(String message, ALERT_TYPE alertType)
	{
		if(alertComponent != null)
		{
			// The alert is shown on the JavaFX application thread, so callers may be on any
			// thread, but it appears after this method returns.
			Platform.runLater(() -> {
				alertComponent.setMessage(message);
				alertComponent.setIcon(alertType.getGlyph());
				alertComponent.setBackgroundColor(alertType.getColor());

				alertComponent.display();
			});
		}
	}
}
