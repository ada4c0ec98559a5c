/*
 * Supplies the map layer with a display name and an icon for each tracked object. The name is the
 * track's call signs, or its vehicle ID when there are no call signs. The icon comes from one of
 * two sources, chosen by a configuration setting each time an icon is requested. With symbology
 * on, a symbol is built from the object's codes and drawn in gray scale when the object is
 * inactive. With symbology off, a padded blue-dot image is converted to a JavaFX image.
 */
package com.privivio.sitaware.bm.fft.internal.gislayer;

import com.privivio.sitaware.bm.fft.internal.FftClientHelper;
import com.privivio.sitaware.bm.fft.internal.settings.FftClientSettings;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.SymbolIconProvider;
import com.privivio.sitaware.commons.gis.ObjectRepresentationProvider;
import com.privivio.sitaware.commons.gis.layer.realtime.IconProvider;
import com.privivio.sitaware.commons.gis.symbology.CustomSymbology;
import com.privivio.sitaware.commons.uilibrary.SwingUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.tactical.comms.service.fft.Track;

import javafx.scene.Node;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;

/**
 * Provide methods for gis layer to get object representation in gis map.
 */
public class FftObjectRepresentationProvider implements ObjectRepresentationProvider<FftAppGisObject> {
    /**
     * Read again on every icon request, so a change to the symbology setting applies to the next
     * icon without rebuilding this provider.
     */
    private final ConfigurationService configService;
    private final SymbolIconProvider m2525IconProvider;
    private final IconProvider blueDotIconProvider;

    public FftObjectRepresentationProvider(ConfigurationService configService, CustomSymbology customSymbology) {
        this.configService = configService;
        this.m2525IconProvider = new SymbolIconProvider(customSymbology);
        this.blueDotIconProvider = new FftAppIconProvider(configService);
    }

    /**
     * Returns displayed name for given object.
     * @param modelObject model object
     * @return displayed name
     */
    @Override
    public String getName(FftAppGisObject modelObject) {
        String callSigns = getCallSigns(modelObject);
        // When there is no track or no track information, both lookups give an empty string, so
        // the name is empty. For a track with no call signs and vehicle ID "V1", the result is
        // "V1".
        return callSigns.isEmpty() ? getVehicleId(modelObject) : callSigns;
    }

    /**
     * Returns an icon for the object.
     * @param modelObject model object
     * @return an icon for the object, or null if none is available
     */
    @Override
    public Node getIcon(FftAppGisObject modelObject) {
        // When a symbol or image cannot be produced, the chosen path returns null, so callers must
        // cope with a missing icon.
        return useM2525Icon() ? getM2525Icon(modelObject) : getBlueDotIcon(modelObject);
    }

    /**
     * Whether the object's appearance and position are read-only. They are not.
     * @param modelObject the model object
     * @return true or false
     */
    @Override
    public boolean isReadOnly(FftAppGisObject modelObject) {
        return false;
    }

    private boolean useM2525Icon() {
        return configService.readSetting(FftClientSettings.FFT_SYMBOLOGY_ENABLED);
    }

    private Node getM2525Icon(FftAppGisObject modelObject) {
        // Both codes come from the same symbol-code holder and are passed as a pair to the symbol
        // library.
        final String symbolCode = modelObject.getSymbolCode().getSymbolCode();
        final String subtypeSymbolCode = modelObject.getSymbolCode().getSubtypeSymbolCode();

        Image fftIcon = getSymbolIcon(modelObject, symbolCode, subtypeSymbolCode);
        // A missing symbol gives no icon rather than an empty image view.
        return fftIcon != null ? new ImageView(fftIcon) : null;
    }

    private Image getSymbolIcon(FftAppGisObject fftObject, String symbolCode, String subtypeSymbolCode) {
        Image symbolIcon = m2525IconProvider.getSymbolIcon(symbolCode, subtypeSymbolCode).orElse(null);
        // Inactive objects are shown in gray scale so they stand apart from active ones, which get
        // the symbol unchanged.
        return fftObject.isActive() ? symbolIcon : FXUtils.convertToGrayScale(symbolIcon);
    }

    private Node getBlueDotIcon(FftAppGisObject modelObject) {
        final java.awt.Image icon = blueDotIconProvider.getIcon(modelObject, 0, 0.0);
        // The icon is padded by 10 before conversion, so the view is larger than the raw blue-dot
        // image.
        javafx.scene.image.Image fxIcon =  FXUtils.toFxImage(SwingUtils.cloneImageWithPadding(icon, 10));
        return fxIcon != null ? new ImageView(fxIcon) : null;
    }

    private String getCallSigns(FftAppGisObject modelObject) {
        Track track = modelObject.getObject();
        return hasTrackInfo(track) ? FftClientHelper.getCallSignString(track.getTrackInformation()) : "";
    }

    private String getVehicleId(FftAppGisObject modelObject) {
        Track track = modelObject.getObject();
        return hasTrackInfo(track) ? track.getTrackInformation().getVehicleId() : "";
    }

    private  boolean hasTrackInfo(Track track) {
        // Both name lookups go through this check, so a track without information yields empty
        // strings instead of an exception.
        return track != null && track.getTrackInformation() != null;
    }
}
