package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.luciad.model.ILcdModel;
import com.luciad.util.ILcdInterval;
import com.luciad.util.TLcdInterval;
import com.luciad.view.gxy.ILcdGXYEditorProvider;
import com.luciad.view.gxy.ILcdGXYLabelPainterProvider;
import com.luciad.view.gxy.ILcdGXYPainterProvider;
import com.luciad.view.gxy.TLcdGXYStampLabelPainter;
import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingChangeListener;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.layer.GisLayerModel;
import com.privivio.sitaware.commons.gis.layer.realtime.IconProvider;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeGisObject;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeLayer;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeLayerModel;
import com.privivio.sitaware.commons.gis.luciad.internal.model.painters.GisLayerLabelStamp;
import com.privivio.sitaware.commons.gis.luciad.internal.model.painters.RealtimeLayerPainterProvider;
import com.privivio.sitaware.commons.gis.luciad.internal.util.ConversionUtil;
import com.privivio.sitaware.commons.gis.util.ui.GisUiUtil;

import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Realtime Layer implementation
 */
public class RealtimeLayerImpl extends DeclutteringLayer<RealtimeGisObject, TrackObjectToLuciadObjectAdapter> implements RealtimeLayer<RealtimeGisObject> {

	private final RealtimeLayerPainterProvider realtimeLayerPainterProvider = new RealtimeLayerPainterProvider();
	private TrackModelToLuciadVectorModelAdapter modelAdapter; // Update and modify the model, listen for model changes etc.
	private LayerScaleChangeListener scaleListener; // Listen for changes in the scale to hide labels after a certain scale
	private TLcdGXYStampLabelPainter labelPainter; // Label painter for the painter provider
	private ApplicationSettingChangeListener appSettingsListener;

	public RealtimeLayerImpl(ILcdModel model) {
		// The name comes from the model descriptor. getName reads it again on every call.
		super(model, model.getModelDescriptor().getDisplayName());
		init();
	}

	private void init() {
		// Assigned before the providers are set up, because getLabelPainterProvider returns this
		// field and would otherwise return null.
		labelPainter = realtimeLayerPainterProvider.getLabelPainterProvider();
		setupPainterProviders(); // Creates the painter providers
		setMiniMapIconPainter(realtimeLayerPainterProvider.getMiniMapIconPainter());
		setModelElementComparator(new RealtimeObjectsComparator());
	}

	@Override
	protected ILcdGXYPainterProvider getPainterProvider() {
		// The same object serves as both painter and editor provider.
		return realtimeLayerPainterProvider.getRealtimePainter();
	}

	@Override
	protected ILcdGXYEditorProvider getEditorProvider() {
		return realtimeLayerPainterProvider.getRealtimePainter();
	}

	@Override
	protected ILcdGXYLabelPainterProvider getLabelPainterProvider() {
		return this.labelPainter;
	}

	@Override
	protected ILcdGXYPainterProvider getAnchorPainter() {
		// Wraps the default anchor painter instead of replacing it.
		ILcdGXYPainterProvider defaultAnchorPainter = super.getAnchorPainter();
		return realtimeLayerPainterProvider.getRealtimeAnchorPainter(defaultAnchorPainter);
	}

	@Override
	public void setGisComponent(GisComponent gisComponent) {
		super.setGisComponent(gisComponent);
		realtimeLayerPainterProvider.setGisComponent(gisComponent);
	}

	@Override
	public void setApplicationSettingsComponent(ApplicationSettingsComponent appSettings) {
		// Detaches from the old component before switching, so the layer is not left registered on
		// it. Removal works because getAppSettingsListener always returns the same instance.
		ApplicationSettingsComponent previousSettings = getApplicationSettingsComponent();
		if (previousSettings != null) {
			previousSettings.removeApplicationSettingChangeListener(getAppSettingsListener());
		}
		super.setApplicationSettingsComponent(appSettings);
		// Passing null only detaches. The painter provider still receives the null component.
		if (getApplicationSettingsComponent() != null) {
			appSettings.addApplicationSettingChangeListener(getAppSettingsListener());
		}
		realtimeLayerPainterProvider.setApplicationSettingComponent(appSettings);
	}

	private ApplicationSettingChangeListener getAppSettingsListener() {
		// Created lazily once, so every add and remove call refers to the same listener.
		if (appSettingsListener == null) {
			appSettingsListener = event -> {
				// A symbol size change repaints the layer. A font size change rebuilds the label
				// fonts first.
				if (event.getSettingName().equals("SYMBOL_SIZE_CHANGED")) {
					getMapPanel().invalidateGXYLayer(this, true, this, "Invalidating after symbol size changed");
				} else if (event.getSettingName().equals("SYMBOL_LABEL_FONT_SIZE_CHANGED")) {
					updateLabelFontSize();
				}
			};
		}
		return appSettingsListener;
	}

	@Override
	protected void finalize() throws Throwable {
		// Fallback removal that runs only if the object is ever finalized.
		if(getApplicationSettingsComponent() != null && appSettingsListener != null) {
			getApplicationSettingsComponent().removeApplicationSettingChangeListener(appSettingsListener);
		}
		super.finalize();
	}

	@Override
	public void setGisLayerModel(GisLayerModel model) {
		super.setGisLayerModel(model);
		realtimeLayerPainterProvider.setGisLayerModel(model);

		// Set up the model adapter. The model adapter takes an ILcdModel and wraps it so it works
		// against the underlying model.
		modelAdapter = new TrackModelToLuciadVectorModelAdapter(getModel(), (RealtimeLayerModel) model);
	}

	@Override
	public void setMapPanel(TLcdMapJPanel mapPanel) {
		super.setMapPanel(mapPanel);
		realtimeLayerPainterProvider.setMapPanel(mapPanel);
	}

	/**
	 * Sets an external icon provider for this layer
	 * @param iconProvider Provider that can return icons
	 */
	public void setIconProvider(IconProvider iconProvider) {
		realtimeLayerPainterProvider.setIconProvider(iconProvider);
		invalidate();
	}

	/**
	 * Set an external icon provider explicitly to be used by the mini map
	 * @param miniMapIconProvider Provider that can return icons for use in the mini map
	 */
	public void setMiniMapIconProvider(IconProvider miniMapIconProvider) {
		realtimeLayerPainterProvider.setMiniMapIconProvider(miniMapIconProvider);
		invalidate();
	}

	/**
	 * Set label range for objects in Realtime Layer
	 * @param minScale Minimum Scale for objects, objects below this scale won't render labels. 0 is equivalent to no minimum map scale.
	 * @param maxScale Maximum Scale for objects, objects above this scale won't render labels. -1 is equivalent to no maximum map scale.
	 */
	public void setLabelRange(int minScale, int maxScale) {
		// Valid input is minScale >= 0, maxScale > 0 or -1, and minScale <= maxScale unless
		// maxScale is -1. For example, (0, -1) allows labels at every scale, while (5000, 1000) is
		// rejected.
		if (minScale < 0) {
			throw new IllegalArgumentException("Minimum Scale is not allowed to be below 0, minimum scale: " + minScale);
		}

		if (maxScale <= 0 && maxScale != -1) {
			throw new IllegalArgumentException("Maximum scale must be greater than 0 or equal to -1 if infinite, maximum sclae:" + maxScale);
		}

		if ( minScale > maxScale && maxScale != -1) {
			throw new IllegalArgumentException("Minimum scale cannot be smaller than maximum scale; Minimum: " + minScale + " Maximum: " + maxScale);
		}

		setLabelRangeOnLayer(minScale, maxScale);

		// Creates the listener for changes in map scale and adds it to the map panel, or updates the range of the existing one.
		if(scaleListener == null) {
			scaleListener = new LayerScaleChangeListener(minScale, maxScale);
			getMapPanel().addPropertyChangeListener("scale", scaleListener);
		} else {
			scaleListener.setScaleRange(minScale, maxScale);
		}
	}

	/**
	 * Use the external icon provider for icons on this layer,
	 * @param useExternalProvider True to use external provider, false to use provider based on symbols.
	 */
	public void useIconProvider(boolean useExternalProvider) {
		realtimeLayerPainterProvider.useExternalIconProvider(useExternalProvider);
		invalidate();
	}

	private void setLabelRangeOnLayer(int minScale, int maxScale) {
		// Handles edge cases
		double minLuciadScale = ((minScale == 0) ? Double.MAX_VALUE : ConversionUtil.convertMapScaleToLuciadMapScale(minScale));
		double maxLuciadScale = ((maxScale == -1) ? Double.MIN_VALUE : ConversionUtil.convertMapScaleToLuciadMapScale(maxScale));

		// Creates an interval and sets it as the label scale range.
		ILcdInterval interval = new TLcdInterval(maxLuciadScale, minLuciadScale);
		setLabelScaleRange(interval);
	}

	@Override
	public String getName() {
		return getModel().getModelDescriptor().getDisplayName();
	}

	public String getType() {
		return "REALTIME";
	}

	@Override
	public void destroy() {
		modelAdapter.dispose();
		if (scaleListener != null) {
			getMapPanel().removePropertyChangeListener("scale", scaleListener);
			scaleListener = null;
		}
		if (getApplicationSettingsComponent() != null && appSettingsListener != null) {
			getApplicationSettingsComponent().removeApplicationSettingChangeListener(appSettingsListener);
		}
	}

	@Override
	public RealtimeGisObject getDomainObjectFromLuciadObject(TrackObjectToLuciadObjectAdapter luciadObject) {
		return luciadObject.getGisObject();
	}

	@Override
	public TrackObjectToLuciadObjectAdapter getLuciadObjectFromDomainObject(RealtimeGisObject domainObject) {
		return modelAdapter.getAdapterFromGisObject(domainObject);
	}

	private void updateLabelFontSize() {
		// Only a GisLayerLabelStamp is updated. Font 0 gets the configured size and font 1 two
		// less, so 12 gives 12 and 10.
		if (labelPainter.getGXYLabelStamp() instanceof  GisLayerLabelStamp) {
			GisLayerLabelStamp gisLayerLabelStamp = (GisLayerLabelStamp) labelPainter.getGXYLabelStamp();
			gisLayerLabelStamp.putFontAt(0, new Font(GisUiUtil.getGisFontFamily(), Font.BOLD, getApplicationSettingsComponent().getSymbolLabelFontSize().getValue()));
			gisLayerLabelStamp.putFontAt(1, new Font(GisUiUtil.getGisFontFamily(), Font.BOLD, getApplicationSettingsComponent().getSymbolLabelFontSize().getValue() - 2));
			getMapPanel().invalidateGXYLayer(this, true, this, "Invalidating after symbol label font size changed");
		}

	}

	/**
	 * Private propertylistener that set the label scale range on layer.
	 */
	private class LayerScaleChangeListener implements PropertyChangeListener {

		private int minScale;
		private int maxScale;

		public LayerScaleChangeListener(int minScale, int maxScale) {
			this.minScale = minScale;
			this.maxScale = maxScale;
		}

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			// Re-applies the stored range on every scale change. The event contents are not read.
			setLabelRangeOnLayer(minScale, maxScale);
		}

		public void setScaleRange(int minScale, int maxScale) {
			this.minScale = minScale;
			this.maxScale = maxScale;
		}
	}
}
