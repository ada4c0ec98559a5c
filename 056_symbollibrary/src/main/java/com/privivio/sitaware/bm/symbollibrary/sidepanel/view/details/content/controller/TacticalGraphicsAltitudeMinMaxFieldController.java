package com.privivio.sitaware.bm.symbollibrary.sidepanel.view.details.content.controller;

import com.privivio.sitaware.bm.symbollibrary.SymbolGisObject;
import com.privivio.sitaware.bm.symbollibrary.SymbolLibraryResourceManager;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.SidePanelUtil;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.IntegerField;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Altitude;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.AltitudeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Aviation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;

import javafx.scene.control.Label;

/**
 * Class for managing the Tactical Graphics Altitude Min and Max Fields
 */
public class TacticalGraphicsAltitudeMinMaxFieldController implements TacticalGraphicsAdditionalFieldController {

    private static final ResourceManager RM = SymbolLibraryResourceManager.getRM();

    private final ApplicationSettingsComponent appSettings;

    private final IntegerField minField;
    private final IntegerField maxField;

    private final Label minLabel;
    private final Label maxLabel;

    private AltitudeType altitudeType = AltitudeType.MEAN_SEA_LEVEL;

    /**
     * Constructor.
     *
     * @param minField  Integer field for entering the minimal altitude
     * @param maxField  Integer field for entering the maximal altitude
     * @param minLabel  Label above the minimal altitude field
     * @param maxLabel  Label above the maximal altitude field
     * @param appSettings     The application settings component
     */
    public TacticalGraphicsAltitudeMinMaxFieldController(IntegerField minField, IntegerField maxField, Label minLabel, Label maxLabel, ApplicationSettingsComponent appSettings) {
        this.minField = minField;
        this.maxField = maxField;
        this.minLabel = minLabel;
        this.maxLabel = maxLabel;
        this.appSettings = appSettings;

        minField.setNegativeAllowed(true);
        maxField.setNegativeAllowed(true);
        // The message is set only on the min field, because setInvalid marks only the min field.
        minField.setValidationMessage(RM.getString("TactGraphics.Dialog.Not.Valid.Altitude"));
    }

    @Override
    public void updateFields(SymbolGisObject symbolGisObject) {
        updateFields(symbolGisObject.getSymbol());
    }

    /**
     * Updates the altitude fields from a symbol and current user selection.
     *
     * @param symbol The symbol to get the minimal and maximal altitude from
     */
    public void updateFields(Symbol symbol) {
        // The symbol must be an Aviation; any other symbol type throws ClassCastException here and
        // in readFields.
        Aviation aviation = (Aviation) symbol;

        // Change the altitude type before setting the altitude values in order
        // to show the correct altitude.
        setAltitudeType(getAltitudeTypeFromSymbol(aviation));

        // Bounds use the type just taken from the symbol, so they must be recomputed before the
        // values are shown.
        updateMinMaxValueForFields();
        minField.setValue(getAltitudeValueInUnits(aviation.getMinHeight()));
        maxField.setValue(getAltitudeValueInUnits(aviation.getMaxHeight()));

        // The constructor sets no label text, so the labels stay empty until this runs or
        // updateAttributeLabels is called.
        updateAttributeLabels();
    }

    private void updateMinMaxValueForFields() {
        minField.setMaxValue(Math.round(SidePanelUtil.convertAltitudeValueToUnits(500000.0, altitudeType, appSettings)));
        maxField.setMaxValue(Math.round(SidePanelUtil.convertAltitudeValueToUnits(500000.0, altitudeType, appSettings)));

        minField.setMinValue(Math.round(SidePanelUtil.convertAltitudeValueToUnits(-500000.0, altitudeType, appSettings)));
        maxField.setMinValue(Math.round(SidePanelUtil.convertAltitudeValueToUnits(-500000.0, altitudeType, appSettings)));
    }


    /**
     * Updates the altitude fields labels.
     */
    public void updateAttributeLabels() {
        minLabel.setText(RM.getString("TactGraphics.Dialog.Altitude.MIN") + getAltitudeUnitsAbbreviation());
        maxLabel.setText(RM.getString("TactGraphics.Dialog.Altitude.MAX") + getAltitudeUnitsAbbreviation());
    }

    /**
     * Reads the altitude values from the fields and updates the altitude on the symbol.
     * @param symbol a symbol whose altitudes need to be updated.
     */
    @Override
    public void readFields(Symbol symbol) {
        Aviation aviation = (Aviation) symbol;
        // A missing height is created as mean sea level 0 so there is an object to write into.
        // This happens even when the field is empty.
        if (aviation.getMinHeight() == null) {
            aviation.setMinHeight(new Altitude(AltitudeType.MEAN_SEA_LEVEL, 0, null));
        }
        readAltitudeField(minField, aviation.getMinHeight());

        if (aviation.getMaxHeight() == null) {
            aviation.setMaxHeight(new Altitude(AltitudeType.MEAN_SEA_LEVEL, 0, null));
        }
        readAltitudeField(maxField, aviation.getMaxHeight());
    }

    private void readAltitudeField(IntegerField field, Altitude altitude) {
        if (field.getValue() == null) {
            return;
        }
        // The value is rewritten only when the rounded display value changed, and the altitude's
        // type is left as it is. An empty field is skipped.
        long oldAltitude = getAltitudeValueInUnits(altitude);
        long newAltitude = field.getValue().intValue();
        if (newAltitude != oldAltitude) {
            altitude.setValue(SidePanelUtil.convertUnitsToAltitudeValue(newAltitude, altitudeType, appSettings));
        }
    }

    @Override
    public boolean isValid() {
        Long minFieldText = minField.getValue();
        Long maxFieldText = maxField.getValue();

        // If either field is empty the pair passes. Otherwise min must be strictly below max, so
        // min 100 and max 100 are invalid.
        return minFieldText == null || maxFieldText == null || minFieldText < maxFieldText;
    }

    @Override
    public void setInvalid() {
        // Adding the marker to the minField as the error message is shown above the field.
        minField.setInvalidValueStyle();
    }

    @Override
    public void setValid() {
        minField.setValidValueStyle();
    }

    /**
     * Set the altitude type used in the controller.
     *
     * @param altitudeType The altitude type
     */
    public void setAltitudeType(AltitudeType altitudeType) {
        this.altitudeType = altitudeType;
    }

    private AltitudeType getAltitudeTypeFromSymbol(Aviation aviation) {
        // The type comes from the min height, then the max height, then mean sea level. When a min
        // height exists, the max height's type is not read.
        Altitude altitude = aviation.getMinHeight() != null ? aviation.getMinHeight() : aviation.getMaxHeight();
        if (altitude == null) {
            return AltitudeType.MEAN_SEA_LEVEL;
        }
        return altitude.getType();
    }

    private long getAltitudeValueInUnits(Altitude altitude) {
        if (altitude == null) {
            return 0;
        }
        return Math.round(SidePanelUtil.convertAltitudeValueToUnits(altitude.getValue(), altitude.getType(), appSettings));
    }

    private String getAltitudeUnitsAbbreviation() {
        if (SidePanelUtil.isFlightLevel(altitudeType)) {
            return "";
        }
        // Wrapped in left-to-right embedding marks
        return "\u202a(" + appSettings.getAltitudeFormat().getHelper().getUnitAbbreviation() + ")\u202c";
    }
}
