/*
 * Holds one level of optional symbol attributes for XML binding: the start and end instants, an
 * issuing authority, an altitude, opaque extra bytes, and a nested SymbolExtensionPoint3 that
 * carries the chain one level deeper. JAXB fills and reads the fields directly through field
 * access, and writes elements in the order the type annotation fixes. toString, equals, hashCode
 * and copyTo each visit the same six fields in that same order. Each passes every field, with a
 * locator naming that field, to a pluggable strategy, and the strategy decides how nested values
 * are printed, compared, hashed or copied. The no-argument forms of these methods use the
 * library's default JAXB strategies and a null root locator.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

import org.jvnet.jaxb2_commons.lang.CopyStrategy;
import org.jvnet.jaxb2_commons.lang.CopyTo;
import org.jvnet.jaxb2_commons.lang.Equals;
import org.jvnet.jaxb2_commons.lang.EqualsStrategy;
import org.jvnet.jaxb2_commons.lang.HashCode;
import org.jvnet.jaxb2_commons.lang.HashCodeStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBCopyStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBEqualsStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBHashCodeStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBToStringStrategy;
import org.jvnet.jaxb2_commons.lang.ToString;
import org.jvnet.jaxb2_commons.lang.ToStringStrategy;
import org.jvnet.jaxb2_commons.locator.ObjectLocator;
import org.jvnet.jaxb2_commons.locator.util.LocatorUtils;

/**
 * Field access means JAXB binds the fields and ignores the getters and setters. propOrder fixes
 * the element sequence in the XML and must name every bound field, so a new field has to be added
 * here too or building the JAXB context fails.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SymbolExtensionPoint2", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", propOrder = {
        "effectiveFrom",
        "effectiveTo",
        "issuingAuthority",
        "altitude",
        "extraData",
        "extension"
})
public class SymbolExtensionPoint2
        implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Fixed tag for Java serialization. Changing it makes instances serialized before the change
    // fail to deserialize.
    private final static long serialVersionUID = 100L;
    // Bound as an xsd dateTime and null when the element is absent. The getter hands out this
    // mutable calendar itself, so a caller that edits it changes this object.
    @XmlElement(name = "EffectiveFrom", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar effectiveFrom;
    // Same binding and sharing as effectiveFrom. Nothing here checks that it falls after
    // effectiveFrom.
    @XmlElement(name = "EffectiveTo", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar effectiveTo;
    @XmlElement(name = "IssuingAuthority", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected String issuingAuthority;
    // Nested bound object. It is printed, compared, hashed and copied through the same strategies
    // as this class.
    @XmlElement(name = "Altitude", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected Altitude altitude;
    // Raw bytes carried in one XML element, which JAXB's default byte[] mapping encodes as base64.
    @XmlElement(name = "ExtraData", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected byte[] extraData;
    // Next level of the extension chain. Null ends the chain at this level.
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected SymbolExtensionPoint3 extension;

    // JAXB needs this constructor to create an empty instance before it fills the fields during
    // unmarshalling. createNewInstance also uses it.
    public SymbolExtensionPoint2() {

    }

    // Stores each argument as given, with no copying or validation, so the arrays and calendars
    // passed in stay shared with the caller.
    public SymbolExtensionPoint2(final XMLGregorianCalendar effectiveFrom, final XMLGregorianCalendar effectiveTo, final String issuingAuthority, final Altitude altitude, final byte[] extraData, final SymbolExtensionPoint3 extension) {
        this.effectiveFrom = effectiveFrom;
        this.effectiveTo = effectiveTo;
        this.issuingAuthority = issuingAuthority;
        this.altitude = altitude;
        this.extraData = extraData;
        this.extension = extension;
    }

    public XMLGregorianCalendar getEffectiveFrom() {
        return effectiveFrom;
    }

    public void setEffectiveFrom( XMLGregorianCalendar value) {
        this.effectiveFrom = value;
    }

    public XMLGregorianCalendar getEffectiveTo() {
        return effectiveTo;
    }

    public void setEffectiveTo( XMLGregorianCalendar value) {
        this.effectiveTo = value;
    }

    public String getIssuingAuthority() {
        return issuingAuthority;
    }

    public void setIssuingAuthority( String value) {
        this.issuingAuthority = value;
    }

    public Altitude getAltitude() {
        return altitude;
    }

    public void setAltitude( Altitude value) {
        this.altitude = value;
    }

    public byte[] getExtraData() {
        return extraData;
    }

    // Keeps the caller's array itself and does not copy it. Later writes to that array show
    // through getExtraData and through the value methods.
    public void setExtraData( byte[] value) {
        this.extraData = (value);
    }

    public SymbolExtensionPoint3 getExtension() {
        return extension;
    }

    public void setExtension( SymbolExtensionPoint3 value) {
        this.extension = value;
    }

    // Uses a null locator, which makes this object the root of any field path the strategy
    // reports.
    public String toString() {
        ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // Puts the strategy's start and end markers around the field listing. An enclosing object
    // calls this form with its own locator so the output nests.
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // Appends all six fields, null ones included, in propOrder sequence. The strategy decides how
    // nulls, the byte array and nested objects are rendered.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            XMLGregorianCalendar theEffectiveFrom;
            theEffectiveFrom = this.getEffectiveFrom();
            strategy.appendField(locator, this, "effectiveFrom", buffer, theEffectiveFrom);
        }
        {
            XMLGregorianCalendar theEffectiveTo;
            theEffectiveTo = this.getEffectiveTo();
            strategy.appendField(locator, this, "effectiveTo", buffer, theEffectiveTo);
        }
        {
            String theIssuingAuthority;
            theIssuingAuthority = this.getIssuingAuthority();
            strategy.appendField(locator, this, "issuingAuthority", buffer, theIssuingAuthority);
        }
        {
            Altitude theAltitude;
            theAltitude = this.getAltitude();
            strategy.appendField(locator, this, "altitude", buffer, theAltitude);
        }
        {
            byte[] theExtraData;
            theExtraData = this.getExtraData();
            strategy.appendField(locator, this, "extraData", buffer, theExtraData);
        }
        {
            SymbolExtensionPoint3 theExtension;
            theExtension = this.getExtension();
            strategy.appendField(locator, this, "extension", buffer, theExtension);
        }
        return buffer;
    }

    // The type check comes first and also rejects null, because null is never an instance. Fields
    // are then compared in propOrder sequence, and the method returns false at the first one the
    // strategy reports unequal. For example, two instances with the same start instant but
    // different end instants return false at the second block, and the later four fields are never
    // examined.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof SymbolExtensionPoint2)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final SymbolExtensionPoint2 that = ((SymbolExtensionPoint2) object);
        {
            XMLGregorianCalendar lhsEffectiveFrom;
            lhsEffectiveFrom = this.getEffectiveFrom();
            XMLGregorianCalendar rhsEffectiveFrom;
            rhsEffectiveFrom = that.getEffectiveFrom();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "effectiveFrom", lhsEffectiveFrom), LocatorUtils.property(thatLocator, "effectiveFrom", rhsEffectiveFrom), lhsEffectiveFrom, rhsEffectiveFrom)) {
                return false;
            }
        }
        {
            XMLGregorianCalendar lhsEffectiveTo;
            lhsEffectiveTo = this.getEffectiveTo();
            XMLGregorianCalendar rhsEffectiveTo;
            rhsEffectiveTo = that.getEffectiveTo();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "effectiveTo", lhsEffectiveTo), LocatorUtils.property(thatLocator, "effectiveTo", rhsEffectiveTo), lhsEffectiveTo, rhsEffectiveTo)) {
                return false;
            }
        }
        {
            String lhsIssuingAuthority;
            lhsIssuingAuthority = this.getIssuingAuthority();
            String rhsIssuingAuthority;
            rhsIssuingAuthority = that.getIssuingAuthority();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "issuingAuthority", lhsIssuingAuthority), LocatorUtils.property(thatLocator, "issuingAuthority", rhsIssuingAuthority), lhsIssuingAuthority, rhsIssuingAuthority)) {
                return false;
            }
        }
        {
            Altitude lhsAltitude;
            lhsAltitude = this.getAltitude();
            Altitude rhsAltitude;
            rhsAltitude = that.getAltitude();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "altitude", lhsAltitude), LocatorUtils.property(thatLocator, "altitude", rhsAltitude), lhsAltitude, rhsAltitude)) {
                return false;
            }
        }
        {
            byte[] lhsExtraData;
            lhsExtraData = this.getExtraData();
            byte[] rhsExtraData;
            rhsExtraData = that.getExtraData();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extraData", lhsExtraData), LocatorUtils.property(thatLocator, "extraData", rhsExtraData), lhsExtraData, rhsExtraData)) {
                return false;
            }
        }
        {
            SymbolExtensionPoint3 lhsExtension;
            lhsExtension = this.getExtension();
            SymbolExtensionPoint3 rhsExtension;
            rhsExtension = that.getExtension();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extension", lhsExtension), LocatorUtils.property(thatLocator, "extension", rhsExtension), lhsExtension, rhsExtension)) {
                return false;
            }
        }
        return true;
    }

    // Uses the default JAXB equals strategy with null root locators. It stays consistent with
    // hashCode() because both cover exactly the same six fields.
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Folds each field into a running value seeded with 1, in the same order equals uses. The
    // strategy combines the previous value with each field's hash, so reordering these blocks
    // changes the result for the same data.
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = 1;
        {
            XMLGregorianCalendar theEffectiveFrom;
            theEffectiveFrom = this.getEffectiveFrom();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "effectiveFrom", theEffectiveFrom), currentHashCode, theEffectiveFrom);
        }
        {
            XMLGregorianCalendar theEffectiveTo;
            theEffectiveTo = this.getEffectiveTo();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "effectiveTo", theEffectiveTo), currentHashCode, theEffectiveTo);
        }
        {
            String theIssuingAuthority;
            theIssuingAuthority = this.getIssuingAuthority();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "issuingAuthority", theIssuingAuthority), currentHashCode, theIssuingAuthority);
        }
        {
            Altitude theAltitude;
            theAltitude = this.getAltitude();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "altitude", theAltitude), currentHashCode, theAltitude);
        }
        {
            byte[] theExtraData;
            theExtraData = this.getExtraData();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extraData", theExtraData), currentHashCode, theExtraData);
        }
        {
            SymbolExtensionPoint3 theExtension;
            theExtension = this.getExtension();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extension", theExtension), currentHashCode, theExtension);
        }
        return currentHashCode;
    }

    // Uses the default JAXB hash strategy with a null root locator, matching equals(Object).
    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    // Builds the copy through copyTo on a fresh instance instead of Object.clone. It therefore
    // never throws CloneNotSupportedException, and the result has whatever type createNewInstance
    // returns.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    // Copies into the given target using the default JAXB copy strategy. A null target yields a
    // new instance.
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A target that is not a SymbolExtensionPoint2 is returned unchanged, with nothing written
    // into it. For each field, a non-null value is copied through the strategy and stored through
    // the setter. A null value is written straight to the target's field, which clears what a
    // reused target held. For example, copying a source with a null altitude onto a target that
    // has one leaves the target's altitude null.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        if (draftCopy instanceof SymbolExtensionPoint2) {
            final SymbolExtensionPoint2 copy = ((SymbolExtensionPoint2) draftCopy);
            if (this.effectiveFrom!= null) {
                XMLGregorianCalendar sourceEffectiveFrom;
                sourceEffectiveFrom = this.getEffectiveFrom();
                XMLGregorianCalendar copyEffectiveFrom = ((XMLGregorianCalendar) strategy.copy(LocatorUtils.property(locator, "effectiveFrom", sourceEffectiveFrom), sourceEffectiveFrom));
                copy.setEffectiveFrom(copyEffectiveFrom);
            } else {
                copy.effectiveFrom = null;
            }
            if (this.effectiveTo!= null) {
                XMLGregorianCalendar sourceEffectiveTo;
                sourceEffectiveTo = this.getEffectiveTo();
                XMLGregorianCalendar copyEffectiveTo = ((XMLGregorianCalendar) strategy.copy(LocatorUtils.property(locator, "effectiveTo", sourceEffectiveTo), sourceEffectiveTo));
                copy.setEffectiveTo(copyEffectiveTo);
            } else {
                copy.effectiveTo = null;
            }
            if (this.issuingAuthority!= null) {
                String sourceIssuingAuthority;
                sourceIssuingAuthority = this.getIssuingAuthority();
                String copyIssuingAuthority = ((String) strategy.copy(LocatorUtils.property(locator, "issuingAuthority", sourceIssuingAuthority), sourceIssuingAuthority));
                copy.setIssuingAuthority(copyIssuingAuthority);
            } else {
                copy.issuingAuthority = null;
            }
            if (this.altitude!= null) {
                Altitude sourceAltitude;
                sourceAltitude = this.getAltitude();
                Altitude copyAltitude = ((Altitude) strategy.copy(LocatorUtils.property(locator, "altitude", sourceAltitude), sourceAltitude));
                copy.setAltitude(copyAltitude);
            } else {
                copy.altitude = null;
            }
            if (this.extraData!= null) {
                byte[] sourceExtraData;
                sourceExtraData = this.getExtraData();
                // No cast is needed because the strategy's byte[] overload already returns byte[].
                byte[] copyExtraData = (strategy.copy(LocatorUtils.property(locator, "extraData", sourceExtraData), sourceExtraData));
                copy.setExtraData(copyExtraData);
            } else {
                copy.extraData = null;
            }
            if (this.extension!= null) {
                SymbolExtensionPoint3 sourceExtension;
                sourceExtension = this.getExtension();
                SymbolExtensionPoint3 copyExtension = ((SymbolExtensionPoint3) strategy.copy(LocatorUtils.property(locator, "extension", sourceExtension), sourceExtension));
                copy.setExtension(copyExtension);
            } else {
                copy.extension = null;
            }
        }
        return draftCopy;
    }

    // Factory used by clone and by copyTo when no target is given. A subclass that overrides it
    // gets copies of its own type.
    public Object createNewInstance() {
        return new SymbolExtensionPoint2();
    }

}
