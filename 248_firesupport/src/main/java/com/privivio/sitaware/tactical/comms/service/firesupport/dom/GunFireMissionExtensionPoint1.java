/*
 * Holds a JAXB-bound XML record that carries one required track id, an optional opaque byte
 * payload and an optional nested extension point, and gives it value semantics through the
 * jaxb2-basics strategy interfaces. The public toString, equals, hashCode and clone methods each
 * pick a fixed JAXB default strategy. Each then passes a null root locator to a locator-aware
 * overload, which does the real work field by field. All four walks visit the same three fields in
 * the same order, so printing, comparing, hashing and copying agree on what the object's state is.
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
 * FIELD access makes JAXB read and write the three protected fields directly, bypassing the
 * accessors. The propOrder fixes the XML element order as trackId, ExtraData, Extension, and only
 * trackId is marked required.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GunFireMissionExtensionPoint1", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", propOrder = {
    "trackId",
    "extraData",
    "extension"
})
public class GunFireMissionExtensionPoint1
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // A fixed id means Java serialization checks this stable number rather than one computed from
    // the class layout.
    private final static long serialVersionUID = 400L;
    // With no name attribute, the element name defaults to the field name "trackId", unlike the
    // two capitalised element names below.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected Id trackId;
    // Under JAXB's default mapping a byte array is written as base64 text, and the element is
    // simply left out when the field is null.
    @XmlElement(name = "ExtraData", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected byte[] extraData;
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected ExtensionPoint extension;

    /**
     * Creates a new GunFireMissionExtensionPoint1 instance.
     * 
     */
    public GunFireMissionExtensionPoint1() {
        super();
    }

    // Stores all three arguments as given, with no null checks and no copy of the array, so later
    // writes the caller makes into extraData show up in this object.
    public GunFireMissionExtensionPoint1(final Id trackId, final byte[] extraData, final ExtensionPoint extension) {
        super();
        this.trackId = trackId;
        this.extraData = extraData;
        this.extension = extension;
    }

    /**
     * Gets the value of the trackId property.
     * 
     * @return
     *     possible object is
     *     {@link Id }
     *     
     */
    public Id getTrackId() {
        return trackId;
    }

    /**
     * Sets the value of the trackId property.
     * 
     * @param value
     *     allowed object is
     *     {@link Id }
     *     
     */
    public void setTrackId(Id value) {
        this.trackId = value;
    }

    /**
     * Gets the value of the extraData property.
     * 
     * @return
     *     possible object is
     *     byte[]
     */
    public byte[] getExtraData() {
        // Returns the stored array itself, so writing into it changes this object's state, its
        // equality and its hash code.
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

    @Override
    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        // A null locator marks this object as the root of the path the strategy reports.
        append(null, buffer, strategy);
        return buffer.toString();
    }

    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // Emits the fields in declaration order, and the strategy decides how each value, including
    // null and the byte array, is rendered.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            Id theTrackId;
            theTrackId = this.getTrackId();
            strategy.appendField(locator, this, "trackId", buffer, theTrackId);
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

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // The type test comes first, so a null argument yields false; the identity check after it
        // only skips the field walk.
        if (!(object instanceof GunFireMissionExtensionPoint1)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final GunFireMissionExtensionPoint1 that = ((GunFireMissionExtensionPoint1) object);
        {
            Id lhsTrackId;
            lhsTrackId = this.getTrackId();
            Id rhsTrackId;
            rhsTrackId = that.getTrackId();
            // Returns at the first field the strategy reports unequal; the locator paths only
            // label where in the object graph each comparison happened.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "trackId", lhsTrackId), LocatorUtils.property(thatLocator, "trackId", rhsTrackId), lhsTrackId, rhsTrackId)) {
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

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // Seeds with 1 and lets the strategy fold each field into the running value in turn, so
        // reordering the blocks changes every hash. It reads the same three fields equals
        // compares, keeping equal objects' hashes in step under the default strategies.
        int currentHashCode = 1;
        {
            Id theTrackId;
            theTrackId = this.getTrackId();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "trackId", theTrackId), currentHashCode, theTrackId);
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

    @Override
    public Object clone() {
        // Builds the result through createNewInstance and then the default copy strategy, so the
        // clone's type is whatever that factory returns.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a fresh instance. A target of any other type is returned untouched,
        // with nothing copied into it.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof GunFireMissionExtensionPoint1) {
            final GunFireMissionExtensionPoint1 copy = ((GunFireMissionExtensionPoint1) draftCopy);
            // Each non-null field is copied through the strategy and then set via the setter. A
            // null field is written straight onto the copy, so an existing target's value is
            // cleared rather than kept. For example, copying a source that has no extension onto a
            // target that has one leaves the target's extension null.
            if (this.trackId!= null) {
                Id sourceTrackId;
                sourceTrackId = this.getTrackId();
                Id copyTrackId = ((Id) strategy.copy(LocatorUtils.property(locator, "trackId", sourceTrackId), sourceTrackId));
                copy.setTrackId(copyTrackId);
            } else {
                copy.trackId = null;
            }
            if (this.extraData!= null) {
                byte[] sourceExtraData;
                sourceExtraData = this.getExtraData();
                byte[] copyExtraData = (strategy.copy(LocatorUtils.property(locator, "extraData", sourceExtraData), sourceExtraData));
                copy.setExtraData(copyExtraData);
            } else {
                copy.extraData = null;
            }
            if (this.extension!= null) {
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

    // Factory used by clone, and by copyTo when it is given no target; the object returned here
    // decides the type the copy gets.
    public Object createNewInstance() {
        return new GunFireMissionExtensionPoint1();
    }

}
