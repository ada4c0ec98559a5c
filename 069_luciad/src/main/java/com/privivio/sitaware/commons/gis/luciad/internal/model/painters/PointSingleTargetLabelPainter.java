package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.symbology.milstd2525b.model.ILcdEditableMS2525bShape;
import com.luciad.view.gxy.ILcdGXYLabelPainter;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.layer.symbol.GisAltitude;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;

/**
 * Label painter for single target points.
 * Also writes additional info and altitude when the corresponding symbol properties are set.
 */
public class PointSingleTargetLabelPainter extends AbstractShapeLabelPainter {
    private final ApplicationSettingsComponent appSettings;
    /**
     * Width limit passed to textWithEllipsis when shortening the comment text for the label.
     */
    private static final int MAX_ADDITIONAL_COMM_WIDTH = 20;

    PointSingleTargetLabelPainter(ILcdGXYLabelPainter decoratedPainter, ApplicationSettingsComponent appSettings) {
        super(decoratedPainter, appSettings);

        this.appSettings = appSettings;
    }

    @Override
    protected void setTextModifiers(ILcdEditableMS2525bShape shape, ShapeModelObject gisObject) {
        // The two modifiers use different keys, so the order of these calls does not affect the
        // result.
        setAdditionalInfoTextModifier(shape, gisObject);
        setAltitudeTextModifier(shape, gisObject);
    }

    /**
     * Sets the additional info text modifier in case the model object has
     * the {@link SymbolProperty#COMMENT} property set.
     *
     * @param shape     the shape to modify
     * @param gisObject the object to get the additional info text from.
     */
    private void setAdditionalInfoTextModifier(ILcdEditableMS2525bShape shape, ShapeModelObject gisObject) {
        Object additionalInfo = gisObject.getSymbolProperty(SymbolProperty.COMMENT);

        // Anything other than a String, null included, is ignored and leaves the existing modifier
        // unchanged.
        if (additionalInfo instanceof String) {
            shape.putTextModifier("AdditionalInformation", PainterUtil.textWithEllipsis((String) additionalInfo, MAX_ADDITIONAL_COMM_WIDTH));
        }
    }

    /**
     * Sets the altitude text modifier in case the model object has the {@link SymbolProperty#ALTITUDE}
     * property set.
     *
     * @param shape  the shape to modify
     * @param gisObject the object to get altitude from.
     */
    private void setAltitudeTextModifier(ILcdEditableMS2525bShape shape, ShapeModelObject gisObject) {
        Object altitude = gisObject.getSymbolProperty(SymbolProperty.ALTITUDE);

        // Any non-null altitude must be a GisAltitude, or the cast below throws
        // ClassCastException.
        if (altitude != null) {
            shape.putTextModifier("AltitudeDepth", PainterUtil.getAltitudeStringWithAltitudeType((GisAltitude) altitude, appSettings));
        }
    }

    @Override
    public Object clone() {
        // The new painter wraps this painter as its decorated painter rather than sharing this
        // painter's decorated painter.
        return new PointSingleTargetLabelPainter(this, appSettings);
    }
}
