package com.privivio.sitaware.bm.symbollibrary.sidepanel.view.details.content.controller;

import com.privivio.sitaware.bm.symbollibrary.SymbolGisObject;
import com.privivio.sitaware.bm.symbollibrary.SymbolLibraryResourceManager;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.SidePanelUtil;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.IntegerField;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Altitude;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.AltitudeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.adapter.CustomAttributesHelper;

import javafx.scene.control.Label;

/**
 * Class for managing the Tactical Graphics Altitude Field
 */
public class TacticalGraphicsAltitudeFieldController implements TacticalGraphicsAdditionalFieldController {

    private static final ResourceManager RM = SymbolLibraryResourceManager.getRM();

    private final ApplicationSettingsComponent appSettings;

    private final IntegerField field;

    private final Label altitudeLabel;

    private AltitudeType altitudeType = AltitudeType.MEAN_SEA_LEVEL;

    /**
     * Constructor.
     *
     * @param field  Integer field for entering the altitude
     * @param altitudeLabel Label above the altitude field
     * @param appSettings     The application settings component
     */
    public TacticalGraphicsAltitudeFieldController(IntegerField field, Label altitudeLabel, ApplicationSettingsComponent appSettings) {
        this.field = field;
        this.altitudeLabel = altitudeLabel;
        this.appSettings = appSettings;

        // Negative entry is needed because the lower bound derives from -500000.
        field.setNegativeAllowed(true);

        // This label is built with the default mean sea level type. updateAttributeLabel rebuilds
        // it once the symbol's type is known.
        altitudeLabel.setText(RM.format("TactGraphics.Dialog.Altitude", new Object[]{getAltitudeUnitAbbreviation()}));
    }

    @Override
    public void updateFields(SymbolGisObject symbolGisObject) {
        updateFields(symbolGisObject.getSymbol());
    }

    /**
     * Updates the altitude fields from a symbol and current user selection.
     *
     * @param symbol The symbol to get the altitude value and altitude type from
     */
    public void updateFields(Symbol symbol) {
        // Change the altitude type before setting the altitude value in order
        // to show the correct altitude.
        setAltitudeType(CustomAttributesHelper.getAltitudeType(symbol));
        // The label and the field bounds depend on the controller's type, so they must follow
        // setAltitudeType.
        updateAttributeLabel();
        updateMaxValueForField();
        field.setValue(getAltitudeValueInUnits(CustomAttributesHelper.getAltitude(symbol)));
    }

    private void updateMaxValueForField() {
        // The bounds are ±500000 in stored altitude values, converted into the current display
        // units and rounded to whole units.
        field.setMaxValue(Math.round(SidePanelUtil.convertAltitudeValueToUnits(500000.0, altitudeType, appSettings)));
        field.setMinValue(Math.round(SidePanelUtil.convertAltitudeValueToUnits(-500000.0, altitudeType, appSettings)));
    }

    /**
     * Updates the altitude fields labels.
     */
    public void updateAttributeLabel() {
        altitudeLabel.setText(RM.format("TactGraphics.Dialog.Altitude", new Object[]{getAltitudeUnitAbbreviation()}));
    }

    /**
     * Reads the altitude value from the field and updates the altitude on the symbol.
     *
     * @param symbol a symbol whose altitude needs to be updated
     */
    @Override
    public void readFields(Symbol symbol) {
        // A missing altitude counts as 0 here, but line 382 still writes it, because a null
        // altitude always forces a write.
        long oldAltitude = 0;
        Altitude altitude = CustomAttributesHelper.getAltitude(symbol);
        if (altitude != null) {
            oldAltitude = getAltitudeValueInUnits(altitude);
        }

        if (field.getValue() != null) {
            int newAltitude = field.getValue().intValue();
            // Writing only on a change stops a re-conversion from drifting the stored value. For
            // example, a stored value shown as 1234.4 units displays 1234, and reading 1234 back
            // leaves the stored value untouched. An empty field never changes the symbol.
            if (altitude == null || newAltitude != oldAltitude) {
                CustomAttributesHelper.setAltitudeType(symbol, altitudeType);
                CustomAttributesHelper.setAltitudeValue(symbol, SidePanelUtil.convertUnitsToAltitudeValue(newAltitude, altitudeType, appSettings));
            }
        }
    }

    @Override
    public boolean isValid() {
        // There is no cross-field rule for a single altitude, so it is always valid.
        return true;
    }

    @Override
    public void setInvalid() {
        field.setInvalidValueStyle();
    }

    @Override
    public void setValid() {
        field.setValidValueStyle();
    }

    /**
     * Set the altitude type used in the controller.
     *
     * @param altitudeType The altitude type
     */
    public void setAltitudeType(AltitudeType altitudeType) {
        // A null type is ignored and the previous type, at first mean sea level, is kept.
        if (altitudeType != null) {
            this.altitudeType = altitudeType;
        }
    }

    private long getAltitudeValueInUnits(Altitude altitude) {
        if (altitude == null) {
            return 0;
        }
        return Math.round(SidePanelUtil.convertAltitudeValueToUnits(altitude.getValue(), altitude.getType(), appSettings));
    }

    private String getAltitudeUnitAbbreviation() {
        // Flight levels carry no unit abbreviation in the label.
        if (SidePanelUtil.isFlightLevel(altitudeType)) {
            return "";
        }
        // Wrapped in left-to-right embedding marks
        return "\u202a(" + appSettings.getAltitudeFormat().getHelper().getUnitAbbreviation() + ")\u202c";
    }

}
