/*
 * Builds and caches the painters, label painter and icon providers that the realtime layer and its
 * mini map use. Each getter creates its object on first call and returns that same instance
 * afterwards. The setters inject the GIS component, application settings, map panel and icon
 * providers, which the inner classes read at paint time. Symbol painters go through a shared
 * declutter cache: on a miss the code picks an MS2525 painter or an icon painter, wraps it for
 * tactical status and aggregation zoom, and caches the result. Anchor painters come from a
 * supplied default provider, with a subordinates-link decorator added for realtime symbol objects.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.gui.ILcdIcon;
import com.luciad.gui.ILcdObjectIconProvider;
import com.luciad.gui.TLcdImageIcon;
import com.luciad.gui.TLcdSymbol;
import com.luciad.symbology.milstd2525b.model.ELcdMS2525Standard;
import com.luciad.symbology.milstd2525b.model.ILcdMS2525bCoded;
import com.luciad.util.ILcdFeatured;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYEditor;
import com.luciad.view.gxy.ILcdGXYEditorProvider;
import com.luciad.view.gxy.ILcdGXYPainter;
import com.luciad.view.gxy.ILcdGXYPainterProvider;
import com.luciad.view.gxy.TLcdGXYStampLabelPainter;
import com.luciad.view.gxy.painter.TLcdGXYIconPainter;
import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.appsettings.type.SymbolLabelFontSizeType;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.gis.layer.GisLayerModel;
import com.privivio.sitaware.commons.gis.layer.realtime.IconProvider;
import com.privivio.sitaware.commons.gis.layer.realtime.IconProvider2;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeGisObject;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeSymbolGisObject;
import com.privivio.sitaware.commons.gis.layer.realtime.TacticalStatusSymbolGisObject;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.RealtimeIconPainter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.TrackObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.util.SymbolSizeUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.util.AggregationZoomHelper;
import com.privivio.sitaware.commons.gis.luciad.internal.util.ConversionUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisSymbolsUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.util.XmlUtil;
import com.privivio.sitaware.commons.gis.util.ui.GisUiUtil;
import com.privivio.sitaware.framework.utility.util.ResourceBundleReader;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

/**
 * This class is the painter provider for the realtime layer. It provides the symbol painter
 * ({@link RealtimeSymbolPainterProvider}), the label painter, the icon providers for the layer and the mini map, and
 * an anchor painter provider ({@link RealtimeAnchorPainterProvider}).
 */
public class RealtimeLayerPainterProvider {
    /**
     * Reads label colours from the "GisUi" bundle; each lookup in configureLabelProvider supplies
     * its own fallback colour string.
     */
    private static final ResourceBundleReader resourceBundleReader = new ResourceBundleReader(RealtimeLayerPainterProvider.class.getClassLoader(), "GisUi");
    private GisComponent gisComponent;
    private ApplicationSettingsComponent applicationSettingComponent;
    private GisLayerModel gisLayerModel;
    private TLcdMapJPanel mapPanel;
    /**
     * The layer and the mini map each get their own icon provider, so each can wrap a different
     * IconProvider.
     */
    private ObjectIconProvider layerObjectIconProvider;
    private ObjectIconProvider miniMapObjectIconProvider;
    private TLcdGXYStampLabelPainter stampLabelPainter;
    private RealtimeSymbolPainterProvider realtimeSymbolPainterProvider;
    private RealtimeAnchorPainterProvider realtimeAnchorPainterProvider;

    public ILcdObjectIconProvider getMiniMapIconPainter() {
        if (miniMapObjectIconProvider == null) {
            miniMapObjectIconProvider = new ObjectIconProvider();
        }
        return miniMapObjectIconProvider;
    }

    public RealtimeSymbolPainterProvider getRealtimePainter() {
        if (realtimeSymbolPainterProvider == null) {
            realtimeSymbolPainterProvider = new RealtimeSymbolPainterProvider();
        }
        return realtimeSymbolPainterProvider;
    }

    public TLcdGXYStampLabelPainter getLabelPainterProvider() {
        if (stampLabelPainter == null) {
            // Paints the label pin only for featured objects with at least one feature, so a label
            // with no text gets no pin. The stroke is first reset to a default BasicStroke, so the
            // pin does not inherit a wider or dashed stroke left on the Graphics.
            stampLabelPainter = new TLcdGXYStampLabelPainter() {
                @Override
                protected void paintPin(Graphics graphics, int mode, int startPointX, int startPointY, int endPointX,
                        int endPointY) {
                    Object o = getObject();
                    if (o instanceof ILcdFeatured && ((ILcdFeatured) o).getFeatureCount() > 0) {
                        ((Graphics2D) graphics).setStroke(new BasicStroke());
                        super.paintPin(graphics, mode, startPointX, startPointY, endPointX, endPointY);
                    }
                }
            };

            configureLabelProvider(stampLabelPainter);
        }
        return stampLabelPainter;
    }

    /**
     * The default anchor provider is used only on the first call; later calls return the cached
     * provider and ignore their argument.
     */
    public ILcdGXYPainterProvider getRealtimeAnchorPainter(ILcdGXYPainterProvider defaultAnchorPainter) {
        if (realtimeAnchorPainterProvider == null) {
            realtimeAnchorPainterProvider = new RealtimeAnchorPainterProvider(defaultAnchorPainter);
        }
        return realtimeAnchorPainterProvider;
    }

    public void setGisComponent(GisComponent gisComponent) {
        this.gisComponent = gisComponent;
        // The aggregation zoom helper is a singleton, so this view control is shared with every
        // other user of that helper.
        AggregationZoomHelper.instance().setViewControl(gisComponent.getViewControl());
    }

    public void setApplicationSettingComponent(ApplicationSettingsComponent applicationSettingComponent) {
        this.applicationSettingComponent = applicationSettingComponent;
        AggregationZoomHelper.instance().setAppSettings(applicationSettingComponent);
        // Calling the getter creates the label painter if it does not exist yet. The default fonts
        // set in configureLabelProvider are then replaced with the configured size for index 0 and
        // two points smaller for index 1, so a size of 14 gives 14 and 12.
        if(getLabelPainterProvider().getGXYLabelStamp() instanceof GisLayerLabelStamp) {
            GisLayerLabelStamp gisLayerLabelStamp = (GisLayerLabelStamp)getLabelPainterProvider().getGXYLabelStamp();
            gisLayerLabelStamp.putFontAt(0, new Font(GisUiUtil.getGisFontFamily(), Font.BOLD, applicationSettingComponent.getSymbolLabelFontSize().getValue()));
            gisLayerLabelStamp.putFontAt(1, new Font(GisUiUtil.getGisFontFamily(), Font.BOLD, applicationSettingComponent.getSymbolLabelFontSize().getValue() - 2));
        }
    }

    public void setGisLayerModel(GisLayerModel gisLayerModel) {
        this.gisLayerModel = gisLayerModel;
    }

    private void configureLabelProvider(TLcdGXYStampLabelPainter stampLabelPainter) {
        GisLayerLabelStamp labelStamp = new GisLayerLabelStamp() {
            @Override
            public String[] retrieveLabels(Object domainObject, ILcdGXYContext context) {
                // Assumes every labelled object is ILcdFeatured and builds one label per feature;
                // a null feature becomes an empty string rather than "null".
                ILcdFeatured featuredObject = (ILcdFeatured) domainObject;
                String[] labels = new String[featuredObject.getFeatureCount()];
                for (int i = 0; i < featuredObject.getFeatureCount(); i++) {
                    Object feature = featuredObject.getFeature(i);
                    labels[i] = feature == null ? "" : feature.toString();
                }
                return labels;
            }
        };

        // Medium-size fonts are used until setApplicationSettingComponent replaces them with the
        // configured size.
        labelStamp.putFontAt(0, new Font(GisUiUtil.getGisFontFamily(), Font.BOLD, SymbolLabelFontSizeType.MEDIUM.getValue()));
        labelStamp.putFontAt(1, new Font(GisUiUtil.getGisFontFamily(), Font.BOLD, SymbolLabelFontSizeType.MEDIUM.getValue() - 2));
        labelStamp.setBackground(XmlUtil.convertXmlColorToAwtColor(resourceBundleReader.getString("Track.Labels.Background.Color", "color(0, 0, 0)")));
        labelStamp.setForeground(XmlUtil.convertXmlColorToAwtColor(resourceBundleReader.getString("Track.Labels.Foreground.Color", "color(255, 255, 255)")));
        stampLabelPainter.setGXYLabelStamp(labelStamp);
        stampLabelPainter.setWithPin(true);
        stampLabelPainter.setPinColor(XmlUtil.convertXmlColorToAwtColor(resourceBundleReader.getString("Track.Labels.Pin.Color", "color(0, 0, 0)")));
    }

    public void setMapPanel(TLcdMapJPanel mapPanel) {
        this.mapPanel = mapPanel;
    }

    /**
     * Only swaps the wrapped IconProvider, so the icon painter that already refers to this
     * ObjectIconProvider sees the change. The icon painter takes whatever this field holds when it
     * is first built, so this setter needs to run before the first non-MS2525 painter is
     * requested.
     */
    public void setIconProvider(IconProvider iconProvider) {
        if (layerObjectIconProvider == null) {
            layerObjectIconProvider = new ObjectIconProvider();
        }

        layerObjectIconProvider.setIconProvider(iconProvider);
    }

    public void setMiniMapIconProvider(IconProvider miniMapIconProvider) {
        // Relies on getMiniMapIconPainter having created the mini-map provider first.
        miniMapObjectIconProvider.setIconProvider(miniMapIconProvider);
    }

    /**
     * The flag is read only when a painter is created, so painters already in the declutter cache
     * keep the kind they were built with.
     */
    public void useExternalIconProvider(boolean useExternalProvider) {
        getRealtimePainter().useExternalIconProvider(useExternalProvider);
    }

    private class ObjectIconProvider implements ILcdObjectIconProvider {
        private com.privivio.sitaware.commons.gis.layer.realtime.IconProvider iconProvider = null;

        private void setIconProvider(com.privivio.sitaware.commons.gis.layer.realtime.IconProvider iconProvider) {
            this.iconProvider = iconProvider;
        }

        @Override
        public ILcdIcon getIcon(Object o) throws IllegalArgumentException {
            // Any object that is not a track adaptor throws ClassCastException.
            return getObjectIcon((TrackObjectToLuciadObjectAdapter) o);
        }

        private ILcdIcon getObjectIcon(TrackObjectToLuciadObjectAdapter object) {
            // Without an icon provider or a map panel a plain TLcdSymbol is returned instead of an
            // image.
            if (iconProvider != null && mapPanel != null) {
                Image icon;
                if (iconProvider instanceof IconProvider2) {
                    // The second argument is the inverse of scale divided by PPM, truncated to
                    // int; a ratio of 0.00002 gives 50000. IconProvider2 also receives the map
                    // rotation, and plain providers get only the scale values.
                    icon = ((IconProvider2) iconProvider)
                            .getIcon(object.getGisObject(), (int) (1 / (mapPanel.getScale() / ConversionUtil.PPM)),
                                    ConversionUtil.convertMapScaleToMetersPerPixel(mapPanel), mapPanel.getRotation());
                } else {
                    icon = iconProvider
                            .getIcon(object.getGisObject(), (int) (1 / (mapPanel.getScale() / ConversionUtil.PPM)),
                                    ConversionUtil.convertMapScaleToMetersPerPixel(mapPanel));
                }

                return new TLcdImageIcon(icon);
            }

            return new TLcdSymbol();
        }

        @Override
        public boolean canGetIcon(Object o) {
            // Claims every object, so the icon painter never falls back to another icon source.
            return true;
        }
    }

    private class RealtimeSymbolPainterProvider implements ILcdGXYPainterProvider, ILcdGXYEditorProvider {
        private ILcdGXYPainterProvider cachedMS2525bGXYPainterProvider;
        private ILcdGXYPainterProvider cachedMS2525cGXYPainterProvider;
        private ILcdObjectIconProvider cachedCustomMS2525bIconProvider;
        private TLcdGXYIconPainter iconPainter;
        private boolean useExternalTrackProvider;
        /**
         * The declutter cache is a shared singleton, so painters cached here are visible to other
         * users of that cache.
         */
        private DeclutterPainterCache painterCache = DeclutterPainterCache.instance();

        @Override
        public ILcdGXYPainter getGXYPainter(Object o) {
            // A cache hit skips creation, but the symbol size is still refreshed on every call.
            ILcdGXYPainter painter = painterCache.lookUpRealTimePainter(o);

            // The order builds the base painter, then the tactical status decorator around it,
            // then the aggregation zoom filter outermost, and caches the fully wrapped result per
            // object.
            if(painter == null) {
                painter = createGXYPainter(o);
                painter = decorateTacticalStatusObject(o, painter);
                painter = new UnitsAggregationZoomFilter(painter);
                painterCache.cacheRealTimePainter(o, painter);
            }

            updateSymbolSize(o);

            return painter;
        }

        private void updateSymbolSize(Object o) {
            // The size is updated only once setGisComponent has been called.
            if (isRealtimeSymbol(o) && gisComponent != null) {
               ((TrackObjectToLuciadObjectAdapter) o).setSymbolSize(SymbolSizeUtil.getSymbolSize(gisComponent.getViewControl(), applicationSettingComponent));
            }
        }

        private ILcdGXYPainter createGXYPainter(Object object) {
            // The MS2525 path needs all three conditions: external icons off, a realtime symbol
            // object, and a GIS component set. Anything else gets the shared icon painter.
            if (!useExternalTrackProvider && isRealtimeSymbol(object) && gisComponent != null) {
                ILcdGXYPainter m2525Painter = createM2525Painter(object, gisComponent.getViewControl());
                m2525Painter.setObject(object);
                return m2525Painter;
            } else {
                return getIconProvider(object);
            }
        }

        private ILcdGXYPainter decorateTacticalStatusObject(Object o, ILcdGXYPainter painter) {
            if (o instanceof TrackObjectToLuciadObjectAdapter) {
                TrackObjectToLuciadObjectAdapter adapter = (TrackObjectToLuciadObjectAdapter) o;
                if (adapter.getGisObject() instanceof TacticalStatusSymbolGisObject) {
                    TacticalStatusSymbolDecorator symbolDecorator = new TacticalStatusSymbolDecorator(painter);
                    symbolDecorator.setObject(o);
                    return symbolDecorator;
                }
            }

            return painter;
        }

        private TLcdGXYIconPainter getIconProvider(Object o) {

            if (iconPainter == null) {
                // One RealtimeIconPainter is reused for all objects, and its object is reset on
                // every call. Its icon and selection icon both come from the layer provider.
                iconPainter = new RealtimeIconPainter();

                iconPainter.setIconProvider(layerObjectIconProvider);
                iconPainter.setSelectionIconProvider(layerObjectIconProvider);
            }
            iconPainter.setObject(o);
            return iconPainter;
        }

        private boolean isRealtimeSymbol(Object o) {
            if (!(o instanceof TrackObjectToLuciadObjectAdapter)) return false;
            RealtimeGisObject gisObject = ((TrackObjectToLuciadObjectAdapter) o).getGisObject();
            return gisObject instanceof RealtimeSymbolGisObject;
        }

        private ILcdGXYPainter createM2525Painter(Object o, GisViewControl gvc) {
            Object painterProvider;
            String code = ((ILcdMS2525bCoded) o).getMS2525Code();
            boolean isM2525bSymbol= GisSymbolsUtil.isMS2525bOnly(code);
            ILcdObjectIconProvider customMS2525IconProvider;
            ILcdGXYPainter painter;

            // MIL-STD-2525b and 2525c symbols use separate cached providers, each created the
            // first time a symbol of that standard is met.
            painterProvider = isM2525bSymbol ? cachedMS2525bGXYPainterProvider : cachedMS2525cGXYPainterProvider;
            if (painterProvider == null) {
                painterProvider = !isM2525bSymbol ? new BattlePositionPainterProvider(ELcdMS2525Standard.MIL_STD_2525c) :
                        new BattlePositionPainterProvider();
                if (!isM2525bSymbol) {
                    cachedMS2525cGXYPainterProvider = (ILcdGXYPainterProvider) painterProvider;
                } else {
                    cachedMS2525bGXYPainterProvider = (ILcdGXYPainterProvider) painterProvider;
                }
            }

            // The custom icon provider is built once with the first view control and settings;
            // view controls passed on later calls are not used for it.
            customMS2525IconProvider = cachedCustomMS2525bIconProvider;
            if (customMS2525IconProvider == null) {
                customMS2525IconProvider = new CustomMS2525IconProvider(gvc, applicationSettingComponent);
                cachedCustomMS2525bIconProvider = customMS2525IconProvider;
            }

            // A custom icon takes precedence over the standard MS2525 painter when the custom
            // provider accepts the object; a new IconPainter is made each time.
            if (customMS2525IconProvider.canGetIcon(o)) {
                IconPainter iconPainter = new IconPainter();
                iconPainter.setIconProvider(customMS2525IconProvider);
                iconPainter.setSelectionIconProvider(customMS2525IconProvider);
                painter = iconPainter;
            } else {
                painter = ((ILcdGXYPainterProvider) painterProvider).getGXYPainter(o);
            }

            // Both branches end up wrapped in RealtimeSymbolDecorator.
            painter = new RealtimeSymbolDecorator(painter);
            return painter;
        }

        @Override
        public ILcdGXYEditor getGXYEditor(Object o) {
            // Editing always goes through the shared icon painter, even for objects painted with
            // an MS2525 painter.
            return getIconProvider(o);
        }

        @Override
        public RealtimeSymbolPainterProvider clone() {
            try {
                // Object.clone gives a shallow copy, so the clone shares the cached providers,
                // icon painter and declutter cache; CloneNotSupportedException is rethrown
                // unchecked.
                return (RealtimeSymbolPainterProvider) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new RuntimeException("Cloning is not supported", e);
            }
        }

        public void useExternalIconProvider(boolean useExternalTrackProvider) {
            this.useExternalTrackProvider = useExternalTrackProvider;
        }
    }

    private static class RealtimeAnchorPainterProvider implements ILcdGXYPainterProvider {
        private final ILcdGXYPainterProvider defaultAnchorPainter;

        RealtimeAnchorPainterProvider(ILcdGXYPainterProvider defaultAnchorPainter) {
            this.defaultAnchorPainter = defaultAnchorPainter;
        }

        @Override
        public ILcdGXYPainter getGXYPainter(Object o) {
            // Each call asks the default provider for a fresh painter and then decorates it as
            // needed.
            ILcdGXYPainter painter = defaultAnchorPainter.getGXYPainter(o);
            return decorateShowSubordinatesLinksPainter(o, painter);
        }

        @Override
        public RealtimeAnchorPainterProvider clone() {
            try {
                return (RealtimeAnchorPainterProvider) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new RuntimeException("Cloning is not supported", e);
            }
        }

        private ILcdGXYPainter decorateShowSubordinatesLinksPainter(Object o, ILcdGXYPainter painter) {
            if(o instanceof TrackObjectToLuciadObjectAdapter) {
                TrackObjectToLuciadObjectAdapter trackObject = (TrackObjectToLuciadObjectAdapter) o;
                // Only realtime symbol objects get the subordinates-link decorator; every other
                // object keeps the default anchor painter.
                if (trackObject.getGisObject() instanceof RealtimeSymbolGisObject) {
                    return new SubordinatesLinksPainterDecorator(painter);
                }
            }

            return painter;
        }
    }
}
