/*
 * Serves as the root JSON model for symbols. It holds the fields every symbol subtype shares and
 * declares the type ids Jackson uses to pick a subclass. On write, Jackson adds a type-name
 * property to each object; on read, that property chooses among the ten subtypes registered here,
 * and InstallationRest and TacticalGraphicRest register further names of their own. Unknown
 * properties are skipped, so input with extra fields still binds. The full constructor sets all
 * fifteen fields at once, and UnitRest reuses it through super.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest.symbol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.privivio.sitaware.tactical.comms.sit.model.rest.ArrayOfAddressRest;
import com.privivio.sitaware.tactical.comms.sit.model.rest.ArrayOfAliasRest;
import com.privivio.sitaware.tactical.comms.sit.model.rest.ArrayOfCustomAttributesRest;
import com.privivio.sitaware.tactical.comms.sit.model.rest.ExtensionPointRest;
import com.privivio.sitaware.tactical.comms.sit.model.rest.IdRest;
import com.privivio.sitaware.tactical.comms.sit.model.rest.ReportRest;
import com.privivio.sitaware.tactical.comms.sit.model.rest.SymbolCodeRest;
import com.privivio.sitaware.tactical.comms.sit.model.rest.extension.SymbolExtensionPointRest;
import com.privivio.sitaware.tactical.comms.sit.model.rest.location.LocationRest;

import io.swagger.annotations.ApiModel;

/**
 * Rest model for the Symbol
 */
@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY)
@JsonSubTypes({
        // These ids are short names without the Rest suffix, and JSON must use these exact
        // strings. By default Jackson rejects a type id it cannot map to a registered class.
        @JsonSubTypes.Type(value = InstallationRest.class, name = "Installation"),
        @JsonSubTypes.Type(value = UnitRest.class, name = "Unit"),
        @JsonSubTypes.Type(value = MeteorologyRest.class, name = "Meteorology"),
        @JsonSubTypes.Type(value = TacticalGraphicRest.class, name = "TacticalGraphic"),
        @JsonSubTypes.Type(value = FacSymbolRest.class, name = "FacSymbol"),
        @JsonSubTypes.Type(value = EquipmentRest.class, name = "Equipment"),
        @JsonSubTypes.Type(value = FireSupportSymbolRest.class, name = "FireSupportSymbol"),
        @JsonSubTypes.Type(value = IncidentRest.class, name = "Incident"),
        @JsonSubTypes.Type(value = GenericShapeRest.class, name = "GenericShape"),
        @JsonSubTypes.Type(value = GunFireMissionSymbolRest.class, name = "GunFireMissionSymbol")
})
@ApiModel(subTypes = { InstallationRest.class, UnitRest.class, MeteorologyRest.class, TacticalGraphicRest.class, FacSymbolRest.class, EquipmentRest.class, FireSupportSymbolRest.class, IncidentRest.class, GenericShapeRest.class, GunFireMissionSymbolRest.class })
@JsonIgnoreProperties(ignoreUnknown = true)
public class SymbolRestModel {
    /**
     * Custom attributes of the symbol
     */
    public ArrayOfCustomAttributesRest customAttributes;

    /**
     * Geopolitical affiliation of the symbol
     */
    public String geopoliticalAffiliation;

    /**
     * Location of the symbol
     */
    public LocationRest location;

    /**
     * Symbol priority
     */
    public String priority;

    /**
     * Name of the symbol
     */
    public String name;

    /**
     * Symbol report info
     */
    public ReportRest report;

    /**
     * Symbol code of the symbol
     */
    public SymbolCodeRest symbolCode;

    /**
     * Array of Address info
     */
    public ArrayOfAddressRest arrayOfAddress;

    /**
     * Array of aliases
     */
    public ArrayOfAliasRest arrayOfAlias;

    /**
     * Staff comments of the symbol
     */
    public String staffComments;

    /**
     * Id of the symbol
     */
    public IdRest id;

    /**
     * Timestamp of the symbol
     */
    public long timestamp;

    /**
     * Symbol extension point of the symbol
     */
    public SymbolExtensionPointRest symbolExtensionPoint;

    /**
     * Extension point of the symbol
     */
    public ExtensionPointRest extension;

    /**
     * Extra data of the symbol
     */
    public byte[] extraData;

    // Default constructor

    public SymbolRestModel() {
    }

    // Constructor

    public SymbolRestModel(ArrayOfCustomAttributesRest customAttributes, String geopoliticalAffiliation, LocationRest location, String priority, String name, ReportRest report, SymbolCodeRest symbolCode, ArrayOfAddressRest arrayOfAddress, ArrayOfAliasRest arrayOfAlias, String staffComments, IdRest id, long timestamp, SymbolExtensionPointRest symbolExtensionPoint, ExtensionPointRest extension, byte[] extraData) {
        // Assigns the fields in parameter order. The list is long and several neighbours share a
        // type, such as the String parameters, so a caller that swaps two arguments still
        // compiles.
        this.customAttributes = customAttributes;
        this.geopoliticalAffiliation = geopoliticalAffiliation;
        this.location = location;
        this.priority = priority;
        this.name = name;
        this.report = report;
        this.symbolCode = symbolCode;
        this.arrayOfAddress = arrayOfAddress;
        this.arrayOfAlias = arrayOfAlias;
        this.staffComments = staffComments;
        this.id = id;
        this.timestamp = timestamp;
        this.symbolExtensionPoint = symbolExtensionPoint;
        this.extension = extension;
        // The array reference is stored as passed, so later changes to the caller's array show
        // through this object.
        this.extraData = extraData;
    }

    // Get and set methods

    public ArrayOfCustomAttributesRest getCustomAttributes() {
        // Jackson sees each property through both the public field and its getter and setter. Both
        // use the same name, so each value is written once under that name.
        return customAttributes;
    }

    public void setCustomAttributes(ArrayOfCustomAttributesRest customAttributes) {
        this.customAttributes = customAttributes;
    }

    public String getGeopoliticalAffiliation() {
        return geopoliticalAffiliation;
    }

    // Stored as free text; nothing here limits it to a fixed list of codes.
    public void setGeopoliticalAffiliation(String geopoliticalAffiliation) {
        this.geopoliticalAffiliation = geopoliticalAffiliation;
    }

    // The getter hands out the stored LocationRest itself, so edits made to it change this symbol.
    public LocationRest getLocation() {
        return location;
    }

    public void setLocation(LocationRest location) {
        this.location = location;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ReportRest getReport() {
        return report;
    }

    public void setReport(ReportRest report) {
        this.report = report;
    }

    public SymbolCodeRest getSymbolCode() {
        return symbolCode;
    }

    public void setSymbolCode(SymbolCodeRest symbolCode) {
        this.symbolCode = symbolCode;
    }

    public ArrayOfAddressRest getArrayOfAddress() {
        return arrayOfAddress;
    }

    public void setArrayOfAddress(ArrayOfAddressRest arrayOfAddress) {
        this.arrayOfAddress = arrayOfAddress;
    }

    public ArrayOfAliasRest getArrayOfAlias() {
        return arrayOfAlias;
    }

    public void setArrayOfAlias(ArrayOfAliasRest arrayOfAlias) {
        this.arrayOfAlias = arrayOfAlias;
    }

    public String getStaffComments() {
        return staffComments;
    }

    public void setStaffComments(String staffComments) {
        this.staffComments = staffComments;
    }

    // Null when the JSON has no id property; nothing here assigns one.
    public IdRest getId() {
        return id;
    }

    public void setId(IdRest id) {
        this.id = id;
    }

    // Primitive long: by default an absent or null timestamp binds as 0, never null, so callers
    // cannot tell 0 from unset.
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public SymbolExtensionPointRest getSymbolExtensionPoint() {
        return symbolExtensionPoint;
    }

    public void setSymbolExtensionPoint(SymbolExtensionPointRest symbolExtensionPoint) {
        this.symbolExtensionPoint = symbolExtensionPoint;
    }

    // The extension and symbolExtensionPoint fields are separate, with different types, and bind
    // to JSON properties of the same names.
    public ExtensionPointRest getExtension() {
        return extension;
    }

    public void setExtension(ExtensionPointRest extension) {
        this.extension = extension;
    }

    // Returns the stored array itself, not a copy. Jackson writes byte arrays as Base64 text.
    public byte[] getExtraData() {
        return extraData;
    }

    // Keeps the given reference; on read, Jackson fills it from a Base64 string.
    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }
}
