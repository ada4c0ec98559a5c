/*
 * Maps a tactical graphic's altitude type to a choice box of display names and back again. At
 * construction, four altitude types get their display names. updateFields refills the choice list
 * with those names in a fixed order and preselects the symbol's current type, falling back to mean
 * sea level. readFields turns the chosen name back into an AltitudeType by reverse lookup and
 * stores it as a custom attribute, except for range fan symbols, whose type comes from their range
 * fan altitudes property. The field is never reported invalid.
 */
package com.privivio.sitaware.bm.symbollibrary.sidepanel.view.details.content.controller;

import com.privivio.sitaware.bm.symbollibrary.SymbolGisObject;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.SidePanelUtil;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.rangefansupport.utils.AltitudeTypeUtils;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.choicebox.ChoiceBoxField;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.AltitudeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.adapter.CustomAttributesHelper;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeHelper;

import java.util.HashMap;
import java.util.Map;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

/**
 * Controller for the tactical graphics altitude type field.
 */
public class TacticalGraphicsAltitudeTypeFieldController implements TacticalGraphicsAdditionalFieldController {

    private final ChoiceBoxField<String> altitudeTypeChoiceField;
    /**
     * Holds one entry for each of the four supported types. The choice list and the reverse lookup
     * in getAltitudeType both rely on it, so a type left out here can neither be shown nor read
     * back.
     */
    private final Map<AltitudeType, String> altitudeTypeDisplayNameMap = new HashMap<>();

    public TacticalGraphicsAltitudeTypeFieldController(ChoiceBoxField<String> altitudeTypeChoiceField) {
        this.altitudeTypeChoiceField = altitudeTypeChoiceField;
        initDisplayNameMap();
    }

    /**
     * Called once from the constructor, so the display names stay fixed for the controller's
     * lifetime.
     */
    private void initDisplayNameMap() {
        final AltitudeType[] altitudeTypes = {AltitudeType.MEAN_SEA_LEVEL, AltitudeType.TOPOGRAPHIC_SURFACE,
                AltitudeType.WGS_84_REFERENCE_ELLIPSOID, AltitudeType.PRESSURE_DATUM_STANDARD_ATMOSPHERE};

        for (AltitudeType altitudeType : altitudeTypes) {
            altitudeTypeDisplayNameMap.put(altitudeType, SidePanelUtil.getAltitudeTypeDisplayName(altitudeType));
        }
    }

    @Override
    public void updateFields(SymbolGisObject symbolGisObject) {
        // The entries are set before the default value, so the preselected name is among the
        // listed items.
        createChoiceListEntries();
        setSelectedAltitudeTypeInChoiceList(symbolGisObject);
    }

    /**
     * Builds a new list on every update, in the order mean sea level, topographic surface, WGS 84
     * ellipsoid, pressure datum, and hands it to the field.
     */
    private void createChoiceListEntries() {
        ObservableList<String> altitudeTypes = FXCollections.observableArrayList();
        altitudeTypes.add(altitudeTypeDisplayNameMap.get(AltitudeType.MEAN_SEA_LEVEL));
        altitudeTypes.add(altitudeTypeDisplayNameMap.get(AltitudeType.TOPOGRAPHIC_SURFACE));
        altitudeTypes.add(altitudeTypeDisplayNameMap.get(AltitudeType.WGS_84_REFERENCE_ELLIPSOID));
        altitudeTypes.add(altitudeTypeDisplayNameMap.get(AltitudeType.PRESSURE_DATUM_STANDARD_ATMOSPHERE));

        altitudeTypeChoiceField.setDataItems(altitudeTypes);
    }

    private void setSelectedAltitudeTypeInChoiceList(SymbolGisObject symbolGisObject) {

        String selectedAltitudeDisplayName = getAltitudeTypeDisplayName(symbolGisObject);
        altitudeTypeChoiceField.setDefaultValue(selectedAltitudeDisplayName);
    }

    /**
     * Always yields a display name. For example, a symbol with no altitude type, or with a type
     * outside the four mapped ones, gets the mean sea level name.
     */
    private String getAltitudeTypeDisplayName(SymbolGisObject symbolGisObject) {
        String selectedAltitudeDisplayName = null;
        AltitudeType altitudeType = getAltitudeTypeFromSymbolGisObject(symbolGisObject);

        if(altitudeType != null){
            selectedAltitudeDisplayName = altitudeTypeDisplayNameMap.get(altitudeType);
        }
        if(selectedAltitudeDisplayName == null){
            selectedAltitudeDisplayName = altitudeTypeDisplayNameMap.get(AltitudeType.MEAN_SEA_LEVEL);
        }
        return selectedAltitudeDisplayName;
    }

    @Override
    public void readFields(Symbol symbol) {
        AltitudeType altitudeType = getAltitudeType();
        // Range fan symbols are skipped because their displayed type is derived from the range fan
        // altitudes property, not from this custom attribute. A null lookup result also leaves the
        // symbol unchanged.
        if(altitudeType != null && !isRangeFanSymbol(symbol)){
            CustomAttributesHelper.setAltitudeType(symbol, altitudeType);
        }
    }

    /**
     * Locates the AltitudeType related to the displayName that has been chosen.
     *
     * @return AltitudeType mapped to the displayName chosen by the ChoiceField or
     * null if a mapping could not be made. This value can be null and must be handled by
     * the caller of this method!
     */
    public AltitudeType getAltitudeType(){
        String selectedDisplayName = altitudeTypeChoiceField.getValue();
        // Reverse lookup by scanning the map. If two types shared a display name, the one returned
        // would depend on HashMap iteration order. An unmatched selection falls through to null.
        for(Map.Entry<AltitudeType, String> displayNameEntry : altitudeTypeDisplayNameMap.entrySet()){
            if(displayNameEntry.getValue().equals(selectedDisplayName)){
                return displayNameEntry.getKey();
            }
        }
        return null;
    }

    @Override
    public boolean isValid() {
       // Any selection is accepted, so setInvalid and setValid have nothing to restyle.
       return true;
    }

    @Override
    public void setInvalid() {
    }

    @Override
    public void setValid() {
    }

    private boolean isRangeFanSymbol(Symbol symbol) {
        String symbolCode = symbol.getSymbolCode().getSymbolCodeString();
        return SymbolCodeHelper.isRangeFanSectorOrCircular(symbolCode);
    }

    /**
     * Chooses the source by symbol code. Sector or circular range fans derive the type from their
     * GIS altitude data, and all other symbols read the stored custom attribute.
     */
    private AltitudeType getAltitudeTypeFromSymbolGisObject(SymbolGisObject symbolGisObject) {
        Symbol symbol = symbolGisObject.getSymbol();
        if (isRangeFanSymbol(symbol)) {
            Object altitudes = symbolGisObject.getSymbolProperty(SymbolProperty.RANGE_FAN_ALTITUDES);
            // Convert the range fan altitudes to an altitude type
            return AltitudeTypeUtils.convertGisAltitudesToAltitudeType(altitudes);
        } else {
            return CustomAttributesHelper.getAltitudeType(symbol);
        }
    }
}
