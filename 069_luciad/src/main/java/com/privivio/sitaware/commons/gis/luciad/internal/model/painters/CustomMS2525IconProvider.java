/*
 * Supplies map icons for M2525 adapters, and for track adapters whose realtime object is a symbol
 * object, using images from the view control's custom symbology. canGetIcon gates getIcon: when
 * there is no custom symbology, or the symbol and subtype code pair is not supported, getIcon
 * returns null. Each source image is scaled to the current symbol size and cached. Before every
 * cache lookup the cache is emptied if the symbol size has changed, so icons are rebuilt at the
 * new size. Inactive tracks first try an inactive variant of their subtype code and fall back to
 * the normal image.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.gui.ILcdIcon;
import com.luciad.gui.ILcdObjectIconProvider;
import com.luciad.gui.TLcdImageIcon;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeGisObject;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeSymbolGisObject;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.M2525ObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.TrackObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.util.SymbolSizeUtil;

import java.awt.Image;
import java.util.HashMap;

/**
 * Generates symbols for track and M2525 symbols.
 */
public class CustomMS2525IconProvider implements ILcdObjectIconProvider {

    /**
     * Appended to a track's subtype code to form the code of its inactive image variant.
     */
    private static final String INACTIVE_TRACK_SUB_SYMBOL_CODE_SUFFIX = "INACTIVE_FFT_TRACK";

    /**
     * {@link GisViewControl} for getting map scale ratio.
     */
    private GisViewControl gvc;

    /**
     * {@link ApplicationSettingsComponent} for getting Symbol Size.
     */
    ApplicationSettingsComponent applicationSettingsComponent;

    /**
     * Maps each unscaled source image to its scaled icon, so an image is scaled only once per
     * symbol size.
     */
    private HashMap<Image, TLcdImageIcon> iconMap = new HashMap<>();
    /**
     * Symbol size the cached icons were built for; it holds Integer.MIN_VALUE until the first size
     * change is detected and recorded.
     */
    private int symbolSize = Integer.MIN_VALUE;

    /**
     * Constructor.
     *
     * @param gvc GisViewControl for getting map scale ratio.
     * @param applicationSettingsComponent ApplicationSettingsComponent for getting Symbol Size.
     */
    public CustomMS2525IconProvider(GisViewControl gvc, ApplicationSettingsComponent applicationSettingsComponent) {
        this.gvc = gvc;
        this.applicationSettingsComponent = applicationSettingsComponent;
    }

    @Override
    public ILcdIcon getIcon(Object o) throws IllegalArgumentException {
        // canGetIcon is checked again here, so unsupported objects get null instead of a failed
        // symbology lookup.
        if (canGetIcon(o)) {
            if (o instanceof M2525ObjectToLuciadObjectAdapter) {
                return getM2525Icon((M2525ObjectToLuciadObjectAdapter) o);
            } else if (o instanceof TrackObjectToLuciadObjectAdapter) {
                TrackObjectToLuciadObjectAdapter domainObject = (TrackObjectToLuciadObjectAdapter) o;
                RealtimeGisObject gisObject = domainObject.getGisObject();
                // A track whose realtime object is not a symbol object skips this branch and ends
                // at the final null.
                if (gisObject instanceof RealtimeSymbolGisObject) {
                    return getFFTIcon((RealtimeSymbolGisObject) gisObject);
                }
            }
        }
        return null;
    }

    /**
     * Ensure symbol size is updated with setting.
     */
    private void purgeMapOnSizeChange() {
        // The recorded size is replaced before the map is cleared, so the next size check compares
        // against the new value and the cache is cleared only once per change.
        if (SymbolSizeUtil.hasSymbolSizeChanged(symbolSize, gvc, applicationSettingsComponent)) {
            symbolSize = SymbolSizeUtil.getSymbolSize(gvc, applicationSettingsComponent);
            iconMap.clear();
        }
    }

    /**
     * Gets the track icon for the given {@link RealtimeSymbolGisObject}.
     *
     * @param realtimeObject that realtime object to retrieve track icon from.
     * @return The {@link ILcdIcon}.
     */
    private ILcdIcon getFFTIcon(RealtimeSymbolGisObject realtimeObject) {
        String symbolCode = realtimeObject.getSymbolCode().getSymbolCode();
        String subtypeSymbolCode = realtimeObject.getSymbolCode().getSubtypeSymbolCode();

        Image image = null;

        // Inactive tracks look up the inactive variant first; if the symbology has no image for
        // it, the null result falls through to the normal lookup below.
        if (!realtimeObject.isActive()) {
            String inactiveSubtypeSymbolCode = getSubtypeSymbolCodeForInactiveRealtimeObject(subtypeSymbolCode);
            image = gvc.getCustomSymbology().getSymbolImageIcon(symbolCode, inactiveSubtypeSymbolCode);
        }

        // Active tracks always reach this branch, since image is still null.
        if (image == null) {
            image = gvc.getCustomSymbology().getSymbolImageIcon(symbolCode, subtypeSymbolCode);
        }

        return getOrCreateTLcdImageIcon(image);
    }

    /**
     * Gets the M2525 icon for the given {@link M2525ObjectToLuciadObjectAdapter}.
     *
     * @param o The M2525 object.
     * @return The {@link ILcdIcon}.
     */
    private ILcdIcon getM2525Icon(M2525ObjectToLuciadObjectAdapter o) {
        String symbolCode = o.getGisObject().getSymbolCode().getSymbolCode();
        String symbolSubtypeCode = o.getGisObject().getSymbolCode().getSubtypeSymbolCode();
        return getOrCreateTLcdImageIcon(gvc.getCustomSymbology().getSymbolImageIcon(symbolCode, symbolSubtypeCode));
    }

    private TLcdImageIcon getOrCreateTLcdImageIcon(Image image) {
        // The purge runs before the lookup so a cached icon scaled for an older symbol size is
        // never returned.
        purgeMapOnSizeChange();
        TLcdImageIcon icon = iconMap.get(image);

        if (icon == null) {
            // The icon is cached under the unscaled image, so later calls with the same source
            // image reuse this scaled icon.
            icon = new TLcdImageIcon(getScaledImageIcon(image));
            iconMap.put(image, icon);
        }

        return icon;
    }

    private Image getScaledImageIcon(Image image) {
        return SymbolSizeUtil.getResizedFFTSymbolBasedOnScale(gvc, image, applicationSettingsComponent);
    }

    @Override
    public boolean canGetIcon(Object o) {
        // Without custom symbology no object is supported, so getIcon returns null for everything.
        if (gvc.getCustomSymbology() == null) {
            return false;
        }

        // Support is decided by the symbol code and subtype code pair, the same pair that getIcon
        // later uses to fetch the image.
        if (o instanceof M2525ObjectToLuciadObjectAdapter) {
            M2525ObjectToLuciadObjectAdapter domainObject = (M2525ObjectToLuciadObjectAdapter) o;
            String symbolCode = domainObject.getGisObject().getSymbolCode().getSymbolCode();
            String symbolSubtypeCode = domainObject.getGisObject().getSymbolCode().getSubtypeSymbolCode();
            return gvc.getCustomSymbology().isSymbolSupported(symbolCode, symbolSubtypeCode);
        }

        if (o instanceof TrackObjectToLuciadObjectAdapter) {
            TrackObjectToLuciadObjectAdapter domainObject = (TrackObjectToLuciadObjectAdapter) o;
            RealtimeGisObject gisObject = domainObject.getGisObject();
            if (gisObject instanceof RealtimeSymbolGisObject) {
                RealtimeSymbolGisObject symbolGisObject = (RealtimeSymbolGisObject) gisObject;
                String symbolCode = symbolGisObject.getSymbolCode().getSymbolCode();
                String symbolSubtypeCode = symbolGisObject.getSymbolCode().getSubtypeSymbolCode();
                return gvc.getCustomSymbology().isSymbolSupported(symbolCode, symbolSubtypeCode);
            }
        }

        return false;
    }

    /**
     * Appends _INACTIVE_FFT_TRACK to the given subtypeSymbolCode to create the subtypeSymbolCode for inactive track icon.
     */
    private String getSubtypeSymbolCodeForInactiveRealtimeObject(String subtypeSymbolCode) {
        // A subtype of "ABC" gives "ABC_INACTIVE_FFT_TRACK"; a null or empty subtype gives the
        // suffix alone, "INACTIVE_FFT_TRACK", with no leading underscore.
        return subtypeSymbolCode == null || subtypeSymbolCode.isEmpty() ? INACTIVE_TRACK_SUB_SYMBOL_CODE_SUFFIX :
                subtypeSymbolCode + "_" + INACTIVE_TRACK_SUB_SYMBOL_CODE_SUFFIX;
    }

}
