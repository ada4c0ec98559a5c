/*
 * Holds a track identifier plus optional opaque bytes and a nested extension, and binds them to
 * XML elements of the fire-support schema through field-level JAXB access in the fixed order
 * trackId, extraData, extension. Text rendering, equality, hashing and copying all work the same
 * way: a no-argument entry point picks the library's default JAXB strategy and hands off to a
 * locator-taking overload, which visits the three fields in that same order. clone and both copyTo
 * methods share one copy routine that fills either a fresh instance or a caller-supplied target.
 * Instances are mutable and unsynchronized.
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
 * <p>
 * Java class for JointFireCellExtensionPoint1 complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "JointFireCellExtensionPoint1", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", propOrder = {
    "trackId",
    "extraData",
    "extension"
})
public class JointFireCellExtensionPoint1 implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString {

    // Changing this value makes instances serialized with the current value fail Java
    // deserialization with an InvalidClassException.
    private final static long serialVersionUID = 400L;
    // required = true only marks the element as mandatory in the schema; the Java field can still
    // be null, and copyTo and equals both handle a null trackId.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected Id trackId;
    // The setter and constructor store the caller's array reference as is, so later changes to
    // that array show up in this object.
    @XmlElement(name = "ExtraData", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected byte[] extraData;
    // A null extension is not written as an element when marshalling, since the element is not
    // declared nillable.
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected ExtensionPoint extension;

    /**
     * Constructs a new instance.
     *
     */
    public JointFireCellExtensionPoint1() {
        // JAXB needs this no-argument constructor to unmarshal; createNewInstance also relies on
        // it, and all three fields start null.
        super();
    }

    /**
     * Constructs a new instance using fields.
     *
     * @param trackId
     * @param extraData
     * @param extension
     */
    public JointFireCellExtensionPoint1(final Id trackId, final byte[] extraData, final ExtensionPoint extension) {
        super();
        // References are stored directly; nothing is copied or checked, so null is accepted for
        // every argument.
        this.trackId = trackId;
        this.extraData = extraData;
        this.extension = extension;
    }

    /**
     * Gets the value of the trackId property.
     *
     * @return possible object is {@link Id }
     */
    public Id getTrackId() {
        return trackId;
    }

    /**
     * Sets the value of the trackId property.
     *
     * @param value allowed object is {@link Id }
     */
    public void setTrackId(Id value) {
        // No validation happens here, so a null set here turns up later as a null trackId in
        // equals, hashCode and copyTo.
        this.trackId = value;
    }

    /**
     * Gets the value of the extraData property.
     *
     * @return possible object is byte[]
     */
    public byte[] getExtraData() {
        return extraData;
    }

    /**
     * Sets the value of the extraData property.
     *
     * @param value allowed object is byte[]
     */
    public void setExtraData(byte[] value) {
        this.extraData = value;
    }

    /**
     * Gets the value of the extension property.
     *
     * @return possible object is {@link ExtensionPoint }
     */
    public ExtensionPoint getExtension() {
        return extension;
    }

    /**
     * Sets the value of the extension property.
     *
     * @param value allowed object is {@link ExtensionPoint }
     */
    public void setExtension(ExtensionPoint value) {
        this.extension = value;
    }

    @Override
    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        // A null locator marks this object as the root of the rendering, with no parent property
        // path.
        append(null, buffer, strategy);
        return buffer.toString();
    }

    @Override
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // The strategy decides how the start and end markers look; appendFields only fills in the
        // field entries between them.
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    @Override
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            // Keep this field order in step with equals and hashCode so the three methods stay
            // consistent.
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

    @Override
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // The type check runs before the identity check; a null argument fails instanceof and
        // returns false, while subclass instances pass it.
        if (!(object instanceof JointFireCellExtensionPoint1)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final JointFireCellExtensionPoint1 that = ((JointFireCellExtensionPoint1) object);
        {
            Id lhsTrackId;
            lhsTrackId = this.getTrackId();
            Id rhsTrackId;
            rhsTrackId = that.getTrackId();
            // Comparison stops at the first field the strategy reports as unequal, so later fields
            // are not visited; null handling is left to the strategy.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "trackId", lhsTrackId), LocatorUtils.property(thatLocator, "trackId", rhsTrackId), lhsTrackId, rhsTrackId)) {
                return false;
            }
        }
        {
            byte[] lhsExtraData;
            lhsExtraData = this.getExtraData();
            byte[] rhsExtraData;
            rhsExtraData = that.getExtraData();
            // The array comparison goes through the strategy rather than through reference
            // equality.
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

    @Override
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // Each strategy call folds one field into the running value, starting from 1, so
        // reordering these blocks changes every resulting hash code.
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
        // Uses the library's default JAXB hash strategy to match the default equals strategy used
        // by equals(Object), so equal objects hash alike.
        return this.hashCode(null, strategy);
    }

    @Override
    public Object clone() {
        // Object.clone is not used: a new instance comes from createNewInstance and the fields are
        // copied into it. A subclass therefore gets a copy of this class unless it overrides
        // createNewInstance.
        return copyTo(createNewInstance());
    }

    @Override
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    @Override
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a fresh instance; a non-null target of another type fails the check
        // below and is returned unchanged, with nothing copied.
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        if (draftCopy instanceof JointFireCellExtensionPoint1) {
            final JointFireCellExtensionPoint1 copy = ((JointFireCellExtensionPoint1) draftCopy);
            // When a source field is null, the target field is cleared explicitly, so a reused
            // target does not keep stale values.
            if (this.trackId != null) {
                Id sourceTrackId;
                sourceTrackId = this.getTrackId();
                // The cast is needed because the strategy returns Object; how deep the copy goes
                // depends on the strategy.
                Id copyTrackId = ((Id) strategy.copy(LocatorUtils.property(locator, "trackId", sourceTrackId), sourceTrackId));
                copy.setTrackId(copyTrackId);
            } else {
                copy.trackId = null;
            }
            if (this.extraData != null) {
                byte[] sourceExtraData;
                sourceExtraData = this.getExtraData();
                // The byte-array copy overload returns byte[] directly, so no cast is needed here.
                byte[] copyExtraData = (strategy.copy(LocatorUtils.property(locator, "extraData", sourceExtraData), sourceExtraData));
                copy.setExtraData(copyExtraData);
            } else {
                copy.extraData = null;
            }
            if (this.extension != null) {
                ExtensionPoint sourceExtension;
                sourceExtension = this.getExtension();
                ExtensionPoint copyExtension = ((ExtensionPoint) strategy.copy(LocatorUtils.property(locator, "extension", sourceExtension), sourceExtension));
                copy.setExtension(copyExtension);
            } else {
                copy.extension = null;
            }
        }
        // The result is returned as Object, so callers must cast it, as clone's callers do.
        return draftCopy;
    }

    @Override
    public Object createNewInstance() {
        // Both clone and copyTo with a null target create their copies here, so a subclass must
        // override this to receive copies of its own type.
        return new JointFireCellExtensionPoint1();
    }

}
