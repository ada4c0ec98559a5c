/*
 * Presents a SymbolLayerModel's shapes as a decluttering Luciad layer whose symbols, editors and
 * labels come from SymbolPainterFactory and SymbolLabelPainterFactory, and whose mini map by
 * default draws each MIL-STD-2525B coded symbol as a small square coloured by the second character
 * of its code. setGisLayerModel builds the SymbolModelToLuciadVectorModelAdapter that fills the
 * Luciad model and maps domain objects to adapters, so lookups and destroy depend on it having run
 * first. setLabelRange converts map scales into a Luciad label interval and keeps a scale listener
 * on the map panel that reapplies it. A single lazily created settings listener repaints the layer
 * when symbol size settings change, and destroy detaches both listeners and disposes the model
 * adapter.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.luciad.gui.ILcdIcon;
import com.luciad.gui.ILcdObjectIconProvider;
import com.luciad.gui.TLcdImageIcon;
import com.luciad.model.ILcdModel;
import com.luciad.symbology.milstd2525b.model.ILcdMS2525bCoded;
import com.luciad.util.ILcdInterval;
import com.luciad.util.TLcdInterval;
import com.luciad.view.gxy.ILcdGXYEditor;
import com.luciad.view.gxy.ILcdGXYEditorProvider;
import com.luciad.view.gxy.ILcdGXYLabelPainter;
import com.luciad.view.gxy.ILcdGXYLabelPainterProvider;
import com.luciad.view.gxy.ILcdGXYPainter;
import com.luciad.view.gxy.ILcdGXYPainterProvider;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingChangeListener;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.layer.GisLayerModel;
import com.privivio.sitaware.commons.gis.layer.symbol.CustomMiniMapIconProvider;
import com.privivio.sitaware.commons.gis.layer.symbol.IconProvider;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayer;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.commons.gis.luciad.internal.model.painters.SymbolLabelPainterFactory;
import com.privivio.sitaware.commons.gis.luciad.internal.model.painters.SymbolPainterFactory;
import com.privivio.sitaware.commons.gis.luciad.internal.util.ConversionUtil;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Implementation of symbol layer
 */
public class SymbolLayerImpl extends DeclutteringLayer<ShapeModelObject, SymbolObjectToLuciadObjectAdapter> implements SymbolLayer<ShapeModelObject> {

    /**
     * One instance answers both getPainterProvider and getEditorProvider, since the inner class
     * implements both Luciad interfaces.
     */
    private final SymbolPainterProvider symbolPainterProvider;
    private final SymbolLabelPainterProvider symbolLabelPainterProvider;
    /**
     * Null until setGisLayerModel runs; getLuciadObjectFromDomainObject and destroy dereference
     * it.
     */
    private SymbolModelToLuciadVectorModelAdapter modelAdapter;
    /**
     * Created by the first setLabelRange call and removed again in destroy.
     */
    private LayerScaleChangeListener scaleListener;

    /**
     * This icon provider provides the icon used with the symbol in the symbol layer
     */
    private IconProvider iconProvider = null;

    /**
     * True if alert should be show on changes to this layer.
     */
    private volatile boolean showAlert;

    /**
     * Built lazily by getAppSettingsListener so the very instance that was added is the one later
     * removed.
     */
    private ApplicationSettingChangeListener appSettingsListener;

    /**
     * Creates a new symbol layer
     */
    public SymbolLayerImpl(ILcdModel model) {
        // The layer name is the model descriptor's display name, so the model must already carry a
        // descriptor.
        super(model, model.getModelDescriptor().getDisplayName());
        symbolPainterProvider = new SymbolPainterProvider();
        symbolLabelPainterProvider = new SymbolLabelPainterProvider();

        init();
    }

    // Initializes the painter and icon providers
    private void init() {
        setupPainterProviders();

        // The hostile tuple's filter names 'H' and 'S', the other tuple's names 'P', 'A', 'F' and
        // 'N', and the unknown tuple's names all six letters with its flag set to false.
        BasicLayer<ShapeModelObject, SymbolObjectToLuciadObjectAdapter>.IconProviderTuple hostileIconProvider = new BasicLayer.IconProviderTuple(new Mil2525bHostilityFilter(true, 'H', 'S'), new MiniMapObjectIconProvider());
        BasicLayer<ShapeModelObject, SymbolObjectToLuciadObjectAdapter>.IconProviderTuple unknownIconProvider = new BasicLayer.IconProviderTuple(new Mil2525bHostilityFilter(false, 'H', 'S', 'P', 'A', 'F', 'N'), new MiniMapObjectIconProvider());
        BasicLayer<ShapeModelObject, SymbolObjectToLuciadObjectAdapter>.IconProviderTuple otherIconProvider = new BasicLayer.IconProviderTuple(new Mil2525bHostilityFilter(true, 'P', 'A', 'F', 'N'), new MiniMapObjectIconProvider());
        // Passed in the order other, unknown, hostile, which differs from the order they are built
        // above.
        setMiniMapIconPainters(otherIconProvider, unknownIconProvider, hostileIconProvider);
    }

    @Override
    protected ILcdGXYPainterProvider getPainterProvider() {
        return symbolPainterProvider;
    }

    @Override
    protected ILcdGXYEditorProvider getEditorProvider() {
        // Same object as the painter provider, so painting and editing are served by one factory.
        return symbolPainterProvider;
    }

    @Override
    protected ILcdGXYLabelPainterProvider getLabelPainterProvider() {
        return this.symbolLabelPainterProvider;
    }

    @Override
    public void setGisLayerModel(GisLayerModel model) {
        super.setGisLayerModel(model);

        // The cast throws ClassCastException for any GisLayerModel that is not a SymbolLayerModel;
        // the adapter fills the Luciad model from getModel with the layer model's current objects
        // as it is built.
        modelAdapter = new SymbolModelToLuciadVectorModelAdapter(getModel(), (SymbolLayerModel) model,
                getGisComponent().getLayerControl(), getGisComponent().getViewControl(),
                getApplicationSettingsComponent());
    }

    public String getType() {
        // Matches the type name returned by SymbolModelDescriptor.
        return "SYMBOL_TYPE";
    }

    @Override
    public void destroy() {
        // scaleListener is null when setLabelRange was never called, so there is nothing to
        // detach.
        if (scaleListener != null) {
            getMapPanel().removePropertyChangeListener("scale", scaleListener);
            scaleListener = null;
        }
        if (getApplicationSettingsComponent() != null && appSettingsListener != null) {
            getApplicationSettingsComponent().removeApplicationSettingChangeListener(appSettingsListener);
        }
        // Stops the adapter listening to the layer model; this requires setGisLayerModel to have
        // been called.
        modelAdapter.dispose();
    }

    public void setIconProvider(IconProvider iconProvider) {
        this.iconProvider = iconProvider;
        invalidate();
    }

    public void setCustomMiniMapIconProvider(CustomMiniMapIconProvider iconProvider) {
        // Replaces the mini map painter with one that tries the custom provider first and falls
        // back to the coloured squares.
        setMiniMapIconPainter(new CustomMiniMapObjectIconPainter(iconProvider));
    }

    public void setShowAlert(boolean show) {
        // The field is volatile, so a value set on one thread is seen by readers on others.
        showAlert = show;
    }

    public boolean isShowAlert() {
        return showAlert;
    }

    public void setLabelRange(int minScale, int maxScale) {
        // Validation runs first, so an invalid pair leaves both the layer interval and the
        // listener's stored range unchanged.
        validateRangeValues(minScale, maxScale);
        setLabelRangeOnLayer(minScale, maxScale);

        // Only one listener is ever registered; later calls just update its stored range, which it
        // reapplies on every map scale change.
        if (scaleListener == null) {
            scaleListener = new LayerScaleChangeListener(minScale, maxScale);
            getMapPanel().addPropertyChangeListener("scale", scaleListener);
        } else {
            scaleListener.setScaleRange(minScale, maxScale);
        }
    }

    private void validateRangeValues(int minScale, int maxScale) {
        // Rules: minScale is 0 or more; maxScale is positive, or -1 for no limit; minScale may not
        // exceed maxScale unless maxScale is -1. For example (0, -1) and (5000, -1) pass, while
        // (5000, 1000) and (10, 0) throw.
        if (minScale < 0) {
            throw new IllegalArgumentException("Minimum Scale is not allowed to be below 0, minimum scale: " + minScale);
        }
        if (maxScale <= 0 && maxScale != -1) {
            throw new IllegalArgumentException("Maximum scale must be greater than 0 or equal to -1 if infinite, maximum sclae:" + maxScale);
        }
        if (minScale > maxScale && maxScale != -1) {
            throw new IllegalArgumentException("Minimum scale cannot be smaller than maximum scale; Minimum: " + minScale + " Maximum: " + maxScale);
        }
    }

    private void setLabelRangeOnLayer(int minScale, int maxScale) {
        // A minimum of 0 and a maximum of -1 act as no bound: (0, -1) gives the interval from
        // Double.MIN_VALUE, the smallest positive double, to Double.MAX_VALUE, so labels show at
        // all scales. Other values go through ConversionUtil.
        double minLuciadScale = minScale == 0 ? Double.MAX_VALUE : ConversionUtil.convertMapScaleToLuciadMapScale(minScale);
        double maxLuciadScale = maxScale == -1 ? Double.MIN_VALUE : ConversionUtil.convertMapScaleToLuciadMapScale(maxScale);

        // The converted maximum is passed as the interval's first bound and the converted minimum
        // as its second.
        ILcdInterval interval = new TLcdInterval(maxLuciadScale, minLuciadScale);
        setLabelScaleRange(interval);
    }

    @Override
    public ShapeModelObject getDomainObjectFromLuciadObject(SymbolObjectToLuciadObjectAdapter luciadObject) {
        return luciadObject.getGisObject();
    }

    @Override
    public SymbolObjectToLuciadObjectAdapter getLuciadObjectFromDomainObject(ShapeModelObject domainObject) {
        // Looks up by the domain object's id, so it returns null for an object the model adapter
        // holds no entry for.
        return modelAdapter.getAdapterFromGisObject(domainObject);
    }

    @Override
    public void setApplicationSettingsComponent(ApplicationSettingsComponent appSettings) {
        // The shared listener is moved from the old settings component to the new one, so it is
        // never left registered on both.
        if (getApplicationSettingsComponent() != null) {
            getApplicationSettingsComponent().removeApplicationSettingChangeListener(getAppSettingsListener());
        }
        super.setApplicationSettingsComponent(appSettings);
        if (getApplicationSettingsComponent() != null) {
            // Reached only when the new component is non-null, so appSettings is non-null here.
            appSettings.addApplicationSettingChangeListener(getAppSettingsListener());
        }
    }

    private ApplicationSettingChangeListener getAppSettingsListener() {
        if (appSettingsListener == null) {
            appSettingsListener = event -> {
                // Only the two symbol size settings trigger a repaint; the whole layer is
                // invalidated, with this layer as the source.
                if (event.getSettingName().equals("SYMBOL_SIZE_CHANGED") ||
                        event.getSettingName().equals("SYMBOL_RESIZE_TYPE_CHANGED")) {
                    getMapPanel().invalidateGXYLayer(this, true, this, "Invalidating after symbol size changed");
                }
            };
        }
        return appSettingsListener;
    }

    @Override
    protected void finalize() throws Throwable {
        // Repeats destroy's listener removal when the layer is finalized.
        if (getApplicationSettingsComponent() != null && appSettingsListener != null) {
            getApplicationSettingsComponent().removeApplicationSettingChangeListener(appSettingsListener);
        }
        super.finalize();
    }

    /**
     * Provides painters for symbol objects
     */
    private class SymbolPainterProvider implements ILcdGXYPainterProvider, ILcdGXYEditorProvider {

        @Override
        public ILcdGXYPainter getGXYPainter(Object o) {
            // Dependencies are fetched on each call rather than stored, so a settings component
            // set later is used by the next painter or editor.
            return SymbolPainterFactory.getPainter(o, getMapPanel(), getGisComponent().getViewControl(), getApplicationSettingsComponent(), getGisComponent().getGeoTools());
        }

        @Override
        public ILcdGXYEditor getGXYEditor(Object o) {
            return SymbolPainterFactory.getEditor(o, getMapPanel(), getGisComponent().getViewControl(), getApplicationSettingsComponent(), getGisComponent().getGeoTools());
        }

        @Override
        public SymbolPainterProvider clone() {
            try {
                // Object.clone gives a shallow copy bound to the same enclosing layer; a refusal
                // is rethrown as an unchecked exception.
                return (SymbolPainterProvider) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new UnsupportedOperationException("Cloning is not supported", e);
            }
        }
    }

    /**
     * Provides painters for symbol labels
     */
    private class SymbolLabelPainterProvider implements ILcdGXYLabelPainterProvider {
        @Override
        public ILcdGXYLabelPainter getGXYLabelPainter(Object o) {
            // As with the symbol painters, the gis component and settings are read at call time.
            return SymbolLabelPainterFactory.getLabelPainter(o, getGisComponent(), getApplicationSettingsComponent());
        }

        @Override
        public SymbolLabelPainterProvider clone() {
            try {
                return (SymbolLabelPainterProvider) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new UnsupportedOperationException("Cloning is not supported", e);
            }
        }
    }

    /**
     * Provides icons for symbols in the minimap
     */
    private class MiniMapObjectIconProvider implements ILcdObjectIconProvider {

        @Override
        public ILcdIcon getIcon(Object obj) throws IllegalArgumentException {
            ILcdIcon icon;

            // Coded symbols get a coloured square and any other object gets a 1x1 translucent
            // image, so getIcon never returns null.
            if (obj instanceof ILcdMS2525bCoded) {
                Image imageIcon = getIcon((ILcdMS2525bCoded) obj);
                icon = new TLcdImageIcon(imageIcon);
            } else {
                icon = new TLcdImageIcon(getGraphicsConfiguration().createCompatibleImage(1, 1, Transparency.TRANSLUCENT));
            }

            return icon;
        }

        @Override
        public boolean canGetIcon(Object obj) {
            // Accepts every object, which getIcon supports through its translucent fallback.
            return true;
        }

        public Image getIcon(ILcdMS2525bCoded mil2525bSymbol) {
            // A 10x10 image with an 8x8 fill at (1,1) and a black outline over the same rectangle;
            // drawRect reaches one pixel past width and height, so the outline spans pixels 1 to
            // 9.
            BufferedImage image = this.getGraphicsConfiguration().createCompatibleImage(10, 10);
            Graphics2D g = image.createGraphics();
            g.setColor(this.getHostilityColor(mil2525bSymbol));
            g.fillRect(1, 1, 8, 8);
            g.setColor(Color.BLACK);
            g.drawRect(1, 1, 8, 8);
            g.dispose();

            return image;
        }

        private GraphicsConfiguration getGraphicsConfiguration() {
            // Uses the default screen device; in a headless environment getDefaultScreenDevice
            // throws HeadlessException.
            GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
            GraphicsDevice gd = ge.getDefaultScreenDevice();
            return gd.getDefaultConfiguration();
        }

        private Color getHostilityColor(ILcdMS2525bCoded mil2525bSymbol) {
            String mil2525BCode = mil2525bSymbol.getMS2525Code();
            // Reads the second character of the code, so a null code or one shorter than two
            // characters throws. A second character 'F' gives blue, 'N' green, 'H' red, and any
            // unlisted letter yellow, like 'P'.
            char hostility = mil2525BCode.charAt(1);
            Color hostilityColor;

            if (hostility == 'P') {
                hostilityColor = Color.YELLOW;
            } else if (hostility == 'A') {
                hostilityColor = Color.BLUE;
            } else if (hostility == 'F') {
                hostilityColor = Color.BLUE;
            } else if (hostility == 'N') {
                hostilityColor = Color.GREEN;
            } else if (hostility == 'S') {
                hostilityColor = Color.RED;
            } else if (hostility == 'H') {
                hostilityColor = Color.RED;
            } else {
                hostilityColor = Color.YELLOW;
            }

            return hostilityColor;
        }
    }

    private class CustomMiniMapObjectIconPainter extends MiniMapObjectIconProvider {
        private final CustomMiniMapIconProvider provider;

        public CustomMiniMapObjectIconPainter(CustomMiniMapIconProvider provider) {
            this.provider = provider;
        }

        @Override
        public ILcdIcon getIcon(Object obj) throws IllegalArgumentException {
            if (obj instanceof ILcdMS2525bCoded) {
                String symbolCode = ((ILcdMS2525bCoded) obj).getMS2525Code();
                // The empty string is passed as the second argument to both the check and the
                // fetch.
                if (provider.haveCustomIconForSymbol(symbolCode, "")) {
                    return new TLcdImageIcon(provider.getIconForSymbol(symbolCode, ""));
                }
            }

            // Falls back to the hostility square, or the translucent image, when no custom icon
            // exists.
            return super.getIcon(obj);
        }
    }

    /**
     * Holds the raw, unconverted scales so each change event recomputes the Luciad interval from
     * them.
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
            // The event's values are ignored; the stored range is simply applied again.
            setLabelRangeOnLayer(minScale, maxScale);
        }

        public void setScaleRange(int minScale, int maxScale) {
            this.minScale = minScale;
            this.maxScale = maxScale;
        }

    }
}
