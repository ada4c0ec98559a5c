package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.symbology.milstd2525b.model.ILcdEditableMS2525bShape;
import com.luciad.view.gxy.ILcdGXYLabelPainter;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.layer.symbol.GisAltitude;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisUserSettingsUtil;

/**
 * Wrapper for a {@link ILcdGXYLabelPainter} which changes the strings in a map. This class is specific for displaying corridor
 * symbols. It doubles the corridor width.
 */
class CorridorSymbolLabelPainter extends AbstractShapeLabelPainter {
    private final ILcdGXYLabelPainter decoratedPainter;
    private final ApplicationSettingsComponent appSettings;

    /**
     * Constructor.
     * @param decoratedPainter The painter for which to create the wrapper.
     */
    CorridorSymbolLabelPainter(ILcdGXYLabelPainter decoratedPainter, ApplicationSettingsComponent appSettings) {
        super(decoratedPainter, appSettings);
        this.decoratedPainter = decoratedPainter;
        this.appSettings = appSettings;
    }

    @Override
    protected void setTextModifiers(ILcdEditableMS2525bShape shape, ShapeModelObject gisObject) {
        // Corridors are two-point objects; the width is multiplied by two.
        shape.setWidth(Math.round(shape.getWidth() * 2.0));

        setAltitudeTextModifiers(shape, gisObject);

        // The start time goes into the "DateTimeGroup" modifier and the end time into "Effective
        // time".
        GisUserSettingsUtil.setDateTextModifier(shape, gisObject.getSymbolProperty(SymbolProperty.START_TIME), "DateTimeGroup", appSettings);
        GisUserSettingsUtil.setDateTextModifier(shape, gisObject.getSymbolProperty(SymbolProperty.END_TIME), "Effective time", appSettings);
    }

    /**
     * Set the altitude string based on the display settings.
     *
     * @param shape The shape to set the altitude string in
     * @param gisObject The gis object to fetch the minimum and maximum altitude from
     */
    private void setAltitudeTextModifiers(ILcdEditableMS2525bShape shape, ShapeModelObject gisObject) {
        // Both bounds are needed. With only one set, no altitude text is written.
        if (gisObject.getSymbolProperty(SymbolProperty.ALTITUDE_MIN) == null || gisObject.getSymbolProperty(SymbolProperty.ALTITUDE_MAX) == null) {
            // Do nothing if the altitude is not set (corridor without altitude)
            return;
        }

        GisAltitude minAltitude = (GisAltitude) gisObject.getSymbolProperty(SymbolProperty.ALTITUDE_MIN);
        GisAltitude maxAltitude = (GisAltitude) gisObject.getSymbolProperty(SymbolProperty.ALTITUDE_MAX);

        // Build the altitude range text
        String altitudeText = PainterUtil.getAltitudeStringWithAltitudeType(minAltitude, appSettings) + " : " + PainterUtil.getAltitudeStringWithAltitudeType(maxAltitude, appSettings);

        // Set the Altitude text in the shape label
        shape.putTextModifier("AltitudeDepth", altitudeText);
    }

    @Override
    public Object clone() {
        return new CorridorSymbolLabelPainter(decoratedPainter, appSettings);
    }
}
