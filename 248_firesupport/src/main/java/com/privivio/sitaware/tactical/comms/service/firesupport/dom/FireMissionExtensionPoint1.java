/*
 * Holds a fire mission's responsible track id, an optional byte payload and a nested
 * ExtensionPoint, and binds them to an XML complex type whose three child elements appear in a
 * fixed order. Equality, hashing, text rendering and copying all run through jaxb2-basics
 * strategies. Each public no-argument entry point picks the library's default JAXB strategy,
 * starts from a null locator and delegates to an overload that walks the three fields in the same
 * order. clone and the copy overloads share createNewInstance, so a subclass that overrides it
 * gets copies of its own type.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.dom;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ExtensionPoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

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
 * FIELD access makes JAXB read and write the fields directly rather than going through the getters
 * and setters. propOrder fixes the order of the child elements, so reordering it changes the XML
 * this class writes and accepts.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FireMissionExtensionPoint1", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", propOrder = {
    "fmResponsibleTrackId",
    "extraData",
    "extension"
})
public class FireMissionExtensionPoint1
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Fixed serialization version; changing it stops previously serialized instances from
    // deserializing into this class.
    private static final long serialVersionUID = 400L;
    // Required in the schema, though the constructors and the setter here accept null.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected Id fmResponsibleTrackId;
    // Optional element; JAXB maps a byte array to an XML base64Binary value by default, and a null
    // array leaves the element out.
    @XmlElement(name = "ExtraData", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected byte[] extraData;
    // Optional nested ExtensionPoint element; null leaves it out of the XML.
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected ExtensionPoint extension;

    /**
     * Default no-arg constructor
     * 
     */
    public FireMissionExtensionPoint1() {
        // JAXB needs this no-argument constructor to instantiate the class while unmarshalling,
        // and createNewInstance relies on it too.
        super();
    }

    /**
     * Fully-initialising value constructor
     * 
     */
    public FireMissionExtensionPoint1(final Id fmResponsibleTrackId, final byte[] extraData, final ExtensionPoint extension) {
        // Stores the three arguments as given, without checks, so null is accepted even for the
        // required id.
        super();
        this.fmResponsibleTrackId = fmResponsibleTrackId;
        this.extraData = extraData;
        this.extension = extension;
    }

    /**
     * Gets the value of the fmResponsibleTrackId property.
     * 
     * @return
     *     possible object is
     *     {@link Id }
     *     
     */
    public Id getFmResponsibleTrackId() {
        return fmResponsibleTrackId;
    }

    /**
     * Sets the value of the fmResponsibleTrackId property.
     * 
     * @param value
     *     allowed object is
     *     {@link Id }
     *     
     */
    public void setFmResponsibleTrackId(Id value) {
        this.fmResponsibleTrackId = value;
    }

    /**
     * Gets the value of the extraData property.
     * 
     * @return
     *     possible object is
     *     byte[]
     */
    public byte[] getExtraData() {
        return extraData;
    }

    /**
     * Sets the value of the extraData property.
     * 
     * @param value
     *     allowed object is
     *     byte[]
     */
    public void setExtraData(byte[] value) {
        this.extraData = value;
    }

    /**
     * Gets the value of the extension property.
     * 
     * @return
     *     possible object is
     *     {@link ExtensionPoint }
     *     
     */
    public ExtensionPoint getExtension() {
        return extension;
    }

    /**
     * Sets the value of the extension property.
     * 
     * @param value
     *     allowed object is
     *     {@link ExtensionPoint }
     *     
     */
    public void setExtension(ExtensionPoint value) {
        this.extension = value;
    }

    // Uses the default JAXB string strategy with a null locator for the root object; the text is
    // whatever appendStart, appendFields and appendEnd produce.
    @Override
    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // Wraps the field list in the strategy's start and end markers for this object, and returns
    // the same buffer it was given so calls can chain.
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // Appends the fields in the same order as propOrder, each under its Java field name; the
    // strategy decides how nulls and the byte array are printed.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            Id theFmResponsibleTrackId;
            theFmResponsibleTrackId = this.getFmResponsibleTrackId();
            strategy.appendField(locator, this, "fmResponsibleTrackId", buffer, theFmResponsibleTrackId);
        }
        {
            byte[] theExtraData;
            theExtraData = this.getExtraData();
            strategy.appendField(locator, this, "extraData", buffer, theExtraData);
        }
        {
            ExtensionPoint theExtension;
            theExtension = this.getExtension();
            strategy.appendField(locator, this, "extension", buffer, theExtension);
        }
        return buffer;
    }

    // Compares field by field and stops at the first difference. The instanceof test comes first,
    // so a null argument or an object of an unrelated class yields false before the identity
    // shortcut is tried.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof FireMissionExtensionPoint1)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final FireMissionExtensionPoint1 that = ((FireMissionExtensionPoint1) object);
        {
            Id lhsFmResponsibleTrackId;
            lhsFmResponsibleTrackId = this.getFmResponsibleTrackId();
            Id rhsFmResponsibleTrackId;
            rhsFmResponsibleTrackId = that.getFmResponsibleTrackId();
            // Each pair goes to the strategy with a locator on each side naming the property, so
            // the strategy knows which field it is comparing.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "fmResponsibleTrackId", lhsFmResponsibleTrackId), LocatorUtils.property(thatLocator, "fmResponsibleTrackId", rhsFmResponsibleTrackId), lhsFmResponsibleTrackId, rhsFmResponsibleTrackId)) {
                return false;
            }
        }
        {
            byte[] lhsExtraData;
            lhsExtraData = this.getExtraData();
            byte[] rhsExtraData;
            rhsExtraData = that.getExtraData();
            // The arrays are passed to the strategy rather than compared with Object.equals, which
            // on arrays tests only identity.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extraData", lhsExtraData), LocatorUtils.property(thatLocator, "extraData", rhsExtraData), lhsExtraData, rhsExtraData)) {
                return false;
            }
        }
        {
            ExtensionPoint lhsExtension;
            lhsExtension = this.getExtension();
            ExtensionPoint rhsExtension;
            rhsExtension = that.getExtension();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extension", lhsExtension), LocatorUtils.property(thatLocator, "extension", rhsExtension), lhsExtension, rhsExtension)) {
                return false;
            }
        }
        return true;
    }

    // Uses the default JAXB equals strategy with null locators. hashCode below walks the same
    // three fields, which equal objects need in order to hash alike.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Starts from 1 and lets the strategy fold each field into the running value in a fixed order,
    // so moving a block changes every hash produced. The fields folded in must stay the same ones
    // equals compares.
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = 1;
        {
            Id theFmResponsibleTrackId;
            theFmResponsibleTrackId = this.getFmResponsibleTrackId();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "fmResponsibleTrackId", theFmResponsibleTrackId), currentHashCode, theFmResponsibleTrackId);
        }
        {
            byte[] theExtraData;
            theExtraData = this.getExtraData();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extraData", theExtraData), currentHashCode, theExtraData);
        }
        {
            ExtensionPoint theExtension;
            theExtension = this.getExtension();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extension", theExtension), currentHashCode, theExtension);
        }
        return currentHashCode;
    }

    @Override
    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    // Fills a fresh object from createNewInstance; the result is typed Object, so callers must
    // cast it.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    // Uses the default JAXB copy strategy, which decides how deep each field is copied; a null
    // target makes the overload below create one.
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Copies into target, or into a new instance when target is null, and returns that object; a
    // target that is not a FireMissionExtensionPoint1 comes back untouched. Each non-null field is
    // copied through the strategy and set with its setter. A null field is written straight to the
    // copy's field, so a reused target loses any value it held.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof FireMissionExtensionPoint1) {
            final FireMissionExtensionPoint1 copy = ((FireMissionExtensionPoint1) draftCopy);
            if (fmResponsibleTrackId != null) {
                Id sourceFmResponsibleTrackId;
                sourceFmResponsibleTrackId = this.getFmResponsibleTrackId();
                Id copyFmResponsibleTrackId = ((Id) strategy.copy(LocatorUtils.property(locator, "fmResponsibleTrackId", sourceFmResponsibleTrackId), sourceFmResponsibleTrackId));
                copy.setFmResponsibleTrackId(copyFmResponsibleTrackId);
            } else {
                copy.fmResponsibleTrackId = null;
            }
            if (extraData != null) {
                byte[] sourceExtraData;
                sourceExtraData = this.getExtraData();
                // No cast is needed because the strategy's copy call for a byte array already
                // returns byte[].
                byte[] copyExtraData = (strategy.copy(LocatorUtils.property(locator, "extraData", sourceExtraData), sourceExtraData));
                copy.setExtraData(copyExtraData);
            } else {
                copy.extraData = null;
            }
            if (extension != null) {
                ExtensionPoint sourceExtension;
                sourceExtension = this.getExtension();
                ExtensionPoint copyExtension = ((ExtensionPoint) strategy.copy(LocatorUtils.property(locator, "extension", sourceExtension), sourceExtension));
                copy.setExtension(copyExtension);
            } else {
                copy.extension = null;
            }
        }
        return draftCopy;
    }

    // Creates the empty object that clone and copyTo fill in; overriding it in a subclass makes
    // those methods return the subclass.
    public Object createNewInstance() {
        return new FireMissionExtensionPoint1();
    }

}
