/*
 * Groups the data of one C2 symbol: its symbol code, its geometry, the core C2Attributes, the
 * optional extension and installation attribute objects, and a few report fields. These sit on top
 * of the heartbeat, custom attributes and data extensions inherited from BeaconObject. Each part
 * is a separate object held by reference, so any extension that does not apply stays null. Jackson
 * reads and writes the private fields directly, and the nested objects are serialized through
 * their own fields in the same way.
 */
package com.privivio.sitaware.hq.services.symbol;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

/**
 * A C2 symbol: symbol code, geometry, C2 attributes and their extensions, installation attributes and the
 * symbol's CBRN, report and style data.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class C2Object extends BeaconObject {

    private String symbolCode;
    /**
     * Declared as the abstract GeometryModel, so any concrete geometry such as Circle or Corridor
     * can be stored here; its type string tells which one it is.
     */
    private GeometryModel geometry;
    private C2Attributes c2Attributes;
    private C2AttributesExt c2AttributesExt;
    private C2AttributesFourWhiskeyGridExt c2AttributesFourWhiskeyGridExt;
    private C2AttributesGuardZone c2AttributesGuardZone;
    private C2AttributesIed c2AttributesIed;
    private C2AttributesRangeFanExt c2AttributesRangeFanExt;
    private C2InstallationAttributes installationAttributes;
    private String issuingAuthority;
    private Double quantity;
    /**
     * reportTime is a nullable Long set through a Long parameter, so unlike FriendlyForceTrack it
     * can be set back to null.
     */
    private Long reportTime;
    private String sourceSymbolId;
    private String style;
    private String weaponType;

    public String getSymbolCode() {
        return symbolCode;
    }

    public void setSymbolCode(String symbolCode) {
        this.symbolCode = symbolCode;
    }

    /**
     * The unchecked cast lets callers assign the result to a concrete geometry without a cast,
     * e.g. Circle c = obj.getGeometry(). Because of erasure the type is not checked here: if the
     * stored geometry is an Arrow, the ClassCastException is thrown at the caller's assignment,
     * not in this method.
     */
    @SuppressWarnings("unchecked")
    public <T extends GeometryModel> T getGeometry() {
        return (T) geometry;
    }

    /**
     * Accepts null, which leaves the symbol without a geometry.
     */
    public void setGeometry(GeometryModel geometry) {
        this.geometry = geometry;
    }

    public C2Attributes getC2Attributes() {
        return c2Attributes;
    }

    public void setC2Attributes(C2Attributes c2Attributes) {
        this.c2Attributes = c2Attributes;
    }

    public C2AttributesExt getC2AttributesExt() {
        return c2AttributesExt;
    }

    public void setC2AttributesExt(C2AttributesExt c2AttributesExt) {
        this.c2AttributesExt = c2AttributesExt;
    }

    public C2AttributesFourWhiskeyGridExt getC2AttributesFourWhiskeyGridExt() {
        return c2AttributesFourWhiskeyGridExt;
    }

    public void setC2AttributesFourWhiskeyGridExt(C2AttributesFourWhiskeyGridExt c2AttributesFourWhiskeyGridExt) {
        this.c2AttributesFourWhiskeyGridExt = c2AttributesFourWhiskeyGridExt;
    }

    public C2AttributesGuardZone getC2AttributesGuardZone() {
        return c2AttributesGuardZone;
    }

    public void setC2AttributesGuardZone(C2AttributesGuardZone c2AttributesGuardZone) {
        this.c2AttributesGuardZone = c2AttributesGuardZone;
    }

    public C2AttributesIed getC2AttributesIed() {
        return c2AttributesIed;
    }

    public void setC2AttributesIed(C2AttributesIed c2AttributesIed) {
        this.c2AttributesIed = c2AttributesIed;
    }

    public C2AttributesRangeFanExt getC2AttributesRangeFanExt() {
        return c2AttributesRangeFanExt;
    }

    public void setC2AttributesRangeFanExt(C2AttributesRangeFanExt c2AttributesRangeFanExt) {
        this.c2AttributesRangeFanExt = c2AttributesRangeFanExt;
    }

    public C2InstallationAttributes getInstallationAttributes() {
        return installationAttributes;
    }

    public void setInstallationAttributes(C2InstallationAttributes installationAttributes) {
        this.installationAttributes = installationAttributes;
    }

    public String getIssuingAuthority() {
        return issuingAuthority;
    }

    public void setIssuingAuthority(String issuingAuthority) {
        this.issuingAuthority = issuingAuthority;
    }

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public Long getReportTime() {
        return reportTime;
    }

    public void setReportTime(Long reportTime) {
        this.reportTime = reportTime;
    }

    public String getSourceSymbolId() {
        return sourceSymbolId;
    }

    public void setSourceSymbolId(String sourceSymbolId) {
        this.sourceSymbolId = sourceSymbolId;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getWeaponType() {
        return weaponType;
    }

    public void setWeaponType(String weaponType) {
        this.weaponType = weaponType;
    }
}
