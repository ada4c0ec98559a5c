/*
 * Shows the map view's current scale as "1:n" text in a key/value status bar entry. The
 * constructor checks its input, sets the key label, caps the label widths, writes the first value
 * and then registers a view listener. On each scale or centre change the listener re-reads the
 * scale from the view control and queues a label update on the JavaFX thread. formatMapScale is
 * the one place that turns the scale into text, and it gives "-" when no scale is reported.
 */
package com.privivio.sitaware.bm.bmgis.internal.sidePanel;

import com.privivio.sitaware.bm.bmgis.internal.util.BmGisConfiguration;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.gis.event.ViewEventListenerAdapter;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.statusbar.KeyValueStatusBarComponent;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

import java.text.NumberFormat;

import javafx.application.Platform;
import javafx.scene.control.Label;

/**
 * Map scale status bar component, displays the current map scale in the status
 * bar
 */
public class MapScaleStatusBarComponent extends KeyValueStatusBarComponent {

	private static final int MIN_WIDTH = 82;
	private static final double SCALE_WIDTH_PERCENTAGE = 0.04;
	private static final NumberFormat NUMBER_FORMAT = NumberFormat.getInstance();
	/**
	 * The key label's width cap is 4% of the screen width plus the buffer size, so a sum of 2000
	 * pixels gives a cap of 80 pixels.
	 */
	private static final double KEY_MAX_WIDTH = (DisplayUtils.getScreenWidthPixels() + getBufferSize())
			* SCALE_WIDTH_PERCENTAGE;

	private final GisViewControl gvc;

	public MapScaleStatusBarComponent(GisComponent gisComponent) {
		ArgumentValidation.assertNotNull("gisComponent", gisComponent);
		ArgumentValidation.assertNotNull("viewControl", gisComponent.getViewControl());

		gvc = gisComponent.getViewControl();

		setKeyText(BmGisConfiguration.getMessageOrDefault("ScaleStatusBar.Label", "SCALE"));
		((Label) getValueComponent()).setMinWidth(MIN_WIDTH);
		((Label) getKeyComponent()).setMaxWidth(KEY_MAX_WIDTH);
		setValueText(formatMapScale(gvc));

		gvc.addViewEventListener(new ViewEventListenerAdapter() {

			// Both callbacks ignore their arguments and read the scale again from gvc, so the text
			// always matches the view control's current value.
			@Override
			public void scaleChanged(double oldScale, double newScale) {
				// Platform.runLater moves the label change onto the JavaFX application thread,
				// where JavaFX controls must be updated, whatever thread sent the view event.
				Platform.runLater(() -> setValueText(formatMapScale(gvc)));
			}

			@Override
			public void mapCenterChanged(GisPoint oldCenter, GisPoint newCenter) {
				Platform.runLater(() -> setValueText(formatMapScale(gvc)));
			}
		});
	}

	/**
	 * Returns a string on format "1:value"
	 * 
	 * @return the formatted map scale, or "-" if the scale is unknown
	 */
	private String formatMapScale(GisViewControl gvc) {
		Long rawMapScale = gvc.getMapScale();

		if (rawMapScale == null) {
			return "-";
		}

		// NumberFormat.getInstance uses the default locale's grouping, so a scale of 25000 shows
		// as "1:25,000" in an English locale.
		return "1:" + NUMBER_FORMAT.format(rawMapScale);
	}
}
