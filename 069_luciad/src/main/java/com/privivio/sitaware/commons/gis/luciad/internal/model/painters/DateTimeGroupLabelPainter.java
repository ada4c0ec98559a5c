package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.symbology.milstd2525b.model.ILcdEditableMS2525bShape;
import com.luciad.view.gxy.ILcdGXYLabelPainter;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisUserSettingsUtil;

/**
 * Class for painting a shapes date/time group in label area.
 *
 */
public class DateTimeGroupLabelPainter extends AbstractShapeLabelPainter {
    /**
     * Kept here as well as in the base class because setTextModifiers and clone both need it.
     */
    private final ApplicationSettingsComponent appSettings;

    /**
     * Create a new painter using the supplied painter decorator and application settings.
     *
     * @param decoratedPainter the painter used to do the actual paint.
     * @param appSettings user settings.
     */
    DateTimeGroupLabelPainter(ILcdGXYLabelPainter decoratedPainter, ApplicationSettingsComponent appSettings) {
        super(decoratedPainter, appSettings);
        this.appSettings = appSettings;
    }

    /**
     * The start time goes to the "DateTimeGroup" modifier and the end time goes to "Effective
     * time".
     */
    @Override
    protected void setTextModifiers(ILcdEditableMS2525bShape shape, ShapeModelObject event) {
        // Set modifiers
        GisUserSettingsUtil.setDateTextModifier(shape, event.getSymbolProperty(SymbolProperty.START_TIME),
                "DateTimeGroup", appSettings);
        GisUserSettingsUtil.setDateTextModifier(shape, event.getSymbolProperty(SymbolProperty.END_TIME),
                "Effective time", appSettings);
    }

    @Override
    public Object clone() {
        // The clone wraps this instance as its decorated painter instead of copying it, so
        // painting still passes through the original.
        return new DateTimeGroupLabelPainter(this, appSettings);
    }
}
