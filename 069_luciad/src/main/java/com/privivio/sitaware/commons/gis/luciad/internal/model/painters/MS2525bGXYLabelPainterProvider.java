/*
 * Supplies label painters for military-symbol objects on the map, built on the library's MS2525b
 * label painter provider. Each request first makes sure a throwaway painter has been requested
 * once for the object's symbol code. Those codes are tracked in a static set shared by every
 * instance. The request then returns either the library painter or, in site terminal mode, a new
 * plain label painter that shows the symbol's NAME property. That site painter takes its font size
 * and padding from the application settings and, when zoom scaling is on, from the current map
 * scale read through the view control. setApplicationSettingsComponent must be called before any
 * site painter is built, because building one reads the settings.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.symbology.milstd2525b.model.ELcdMS2525Standard;
import com.luciad.symbology.milstd2525b.model.TLcdEditableMS2525bObject;
import com.luciad.symbology.milstd2525b.view.gxy.painter.TLcdMS2525bGXYLabelPainterProvider;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYLabelPainter;
import com.luciad.view.gxy.TLcdGXYLabelPainter;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.appsettings.type.SymbolLabelFontSizeType;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.SymbolObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.util.SymbolSizeUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.util.AdapterUtil;
import com.privivio.sitaware.commons.gis.util.ui.GisUiUtil;
import com.privivio.sitaware.framework.utility.util.WhiteLabelUtil;

import java.awt.Font;
import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * MS2525bGXYLabelPainter provider. Provides painters for the different MS2525b symbols.
 */
public class MS2525bGXYLabelPainterProvider extends TLcdMS2525bGXYLabelPainterProvider {
    private static final Logger logger = LoggerFactory.getLogger(MS2525bGXYLabelPainterProvider.class);
        
    /**
     * Static, so a code warmed up by one provider is skipped by all others. A code is removed
     * again when a painter request throws, which forces a new warm-up on the retry.
     */
    private static final Set<String> hasBeenInitialized = new HashSet<>();        
    /**
     * May be null, in which case symbol objects are built without an explicit standard.
     */
    private ELcdMS2525Standard symbolStandard;    
    private ApplicationSettingsComponent applicationSettingsComponent;
    /**
     * Replaced with a newly built painter on every site-mode request.
     */
    private TLcdGXYLabelPainter stampLabelPainter;
    private GisViewControl gisViewControl;
    
    /**
     * Read once, when the provider is created. It decides whether initialiseAndGetPainter returns
     * the site painter or the library painter.
     */
    private boolean isSite = WhiteLabelUtil.isSiteTerminalApplication();
    
    /**
     * Padding steps used by getLabelPadding, with larger symbol sizes mapped to larger padding.
     */
    private final int PADDING_TINY = 2;
    private final int PADDING_SMALL = 6;
    private final int PADDING_MEDIUM = 12;
    private final int PADDING_MEDIUM_LARGE = 16;
    private final int PADDING_LARGE = 20;
    private final int PADDING_EXTRA_LARGE = 24;
    
    /**
     * Constructor for the MS2525bGXYLabelPainterProvider Luciad class.
     * @param aStandard the symbol standard to be used when painting the symbols.
     */
    MS2525bGXYLabelPainterProvider(ELcdMS2525Standard aStandard) {
        symbolStandard = aStandard;
    }
    
    MS2525bGXYLabelPainterProvider() {
        symbolStandard = null;
    }

    /**
     * Passing null leaves the field unset, so a later non-null call still takes effect.
     */
    public void setApplicationSettingsComponent(ApplicationSettingsComponent applicationSettingsComponent) {
        // Only the first set is allowed
        if(this.applicationSettingsComponent == null) {
            this.applicationSettingsComponent = applicationSettingsComponent;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Without a view control, getLabelPadding ignores zoom scaling and uses the fixed symbol size
     * setting.
     */
    public void setGisComponent(GisViewControl gis) {
        gisViewControl = gis;
    }    
    
    /**
     * {@inheritDoc}
     */
    @Override
    public ILcdGXYLabelPainter getGXYLabelPainter(Object o) {
        String symbolCode = AdapterUtil.getSymbolCode(o);
        // If the first attempt throws anything, the code's warm-up mark is cleared and the whole
        // sequence runs once more. An exception from that second run propagates to the caller.
        try {
            return initialiseAndGetPainter(o, symbolCode);
        } catch (Throwable e) {
            hasBeenInitialized.remove(symbolCode);
            return initialiseAndGetPainter(o, symbolCode);
        }
    }
        
    /**
     * Returns null when the symbol code is rejected with IllegalArgumentException. Other
     * exceptions escape to the retry in getGXYLabelPainter.
     */
    private ILcdGXYLabelPainter initialiseAndGetPainter(Object o, String symbolCode) {
        try {
                initializeClassLoaders(symbolCode);
                if(isSite) {
                    return getSiteLcdGXYLabelPainter();
                } else {
                    return super.getGXYLabelPainter(o);
                }
        } catch(IllegalArgumentException e) {
            logger.error("Cannot show M2525 symbol with symbol code '" + symbolCode + "'. " + e.getMessage());
            logger.debug("Cannot show M2525 symbol with symbol code '" + symbolCode + "'.", e);
        }
        
        return null;
    }
    
    private ILcdGXYLabelPainter getSiteLcdGXYLabelPainter() {
        // retrieveLabels casts the painted object to SymbolObjectToLuciadObjectAdapter, so this
        // painter only handles such objects. A null NAME gives no labels at all.
        stampLabelPainter = new TLcdGXYLabelPainter() {
            @Override
            protected String[] retrieveLabels(int aMode, ILcdGXYContext aGXYContext) {
                String[] labels = new String[1];
                ShapeModelObject modelObject = ((SymbolObjectToLuciadObjectAdapter) getObject()).getGisObject();
                labels[0] = ((String) modelObject.getSymbolProperty(SymbolProperty.NAME));
                if(labels[0] == null) { // Return null, if the label itself is empty.
                    return null;
                }
                return labels;
            }
        };
        
        stampLabelPainter.setFont(new Font(GisUiUtil.getGisFontFamily(), Font.BOLD, applicationSettingsComponent.getSymbolLabelFontSize().getValue()));
        // Only one candidate position is listed, so the label is never placed anywhere else.
        stampLabelPainter.setPositionList(new int[]{7});
        stampLabelPainter.setPadding(getLabelPadding());
        stampLabelPainter.setWithPin(false);
        stampLabelPainter.setHaloEnabled(false);     
        return stampLabelPainter;
    }
    
    /**
     * Uses the zoom-dependent symbol size when scaling is enabled and a view control is set, and
     * the configured fixed symbol size otherwise. Any size that matches no case keeps
     * PADDING_SMALL.
     */
    private int getLabelPadding() {
        int padding = PADDING_SMALL;
        if(gisViewControl != null && applicationSettingsComponent.isSymbolScaleForZoomEnabled()) {
            switch(SymbolSizeUtil.getSymbolSize(gisViewControl, applicationSettingsComponent)) {
                case SymbolSizeUtil.SYMBOL_SIZE_SMALLEST_SCALE:
                    padding = PADDING_EXTRA_LARGE;
                    break;
                case SymbolSizeUtil.SYMBOL_SIZE_5000:
                    padding = PADDING_LARGE;
                    break;
                case SymbolSizeUtil.SYMBOL_SIZE_10000:
                    padding = PADDING_MEDIUM_LARGE;
                    break;
                case SymbolSizeUtil.SYMBOL_SIZE_25000:
                    padding = PADDING_MEDIUM;
                    break;
                case SymbolSizeUtil.SYMBOL_SIZE_50000:
                    padding = PADDING_SMALL;
                    break;
                case SymbolSizeUtil.SYMBOL_SIZE_100000:
                    padding = PADDING_TINY;
                    break;
            }
        } else {
            switch (applicationSettingsComponent.getSymbolSize()) {
                case LARGE:
                    padding = PADDING_LARGE;
                    break;
                case MEDIUM:
                    padding = PADDING_MEDIUM;
                    break;
                case SMALL:
                    padding = PADDING_SMALL;
                    break;
            }
        }
        // A small label font adds PADDING_TINY. For example, SYMBOL_SIZE_10000 with a small font
        // gives 16 + 2 = 18.
        return applicationSettingsComponent.getSymbolLabelFontSize().equals(SymbolLabelFontSizeType.SMALL) ? padding + PADDING_TINY : padding;
    }
    
    private void initializeClassLoaders(String symbolCode) {
        // Request a painter once per symbol code before the real one is used
        if (!hasBeenInitialized.contains(symbolCode)) {
            // The warm-up painter is requested for a new symbol object and then discarded. The
            // code is marked only if this call does not throw, so a failed warm-up is tried again
            // on the next request.
            super.getGXYLabelPainter(getSymbolObject(symbolCode));
            hasBeenInitialized.add(symbolCode);
        }
    }
    
    private TLcdEditableMS2525bObject getSymbolObject(String symbolCode) {
        // Passes the configured standard when one was given, and otherwise uses the constructor
        // that takes only the code.
        return symbolStandard != null 
                ? new TLcdEditableMS2525bObject(symbolCode, symbolStandard)
                : new TLcdEditableMS2525bObject(symbolCode);
    }

}
