/*
 * Binds the FirePlanExtensionPoint1 XML type to a Java object holding a track Id, an opaque byte
 * payload and a further nested ExtensionPoint, with JAXB reading and writing the fields directly
 * in the propOrder sequence. Every value method (toString, equals, hashCode, copyTo) walks the
 * same three fields in that same order and hands each one to a jaxb2-commons strategy, tagging it
 * with a locator that names the property. The no-argument overloads supply the JAXB default
 * strategy instance and a null locator, and clone runs through copyTo on a fresh instance, so all
 * object behaviour is defined by the locator-taking forms.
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
 * Extension point one for {@link FirePlan}.  Allows trackId.
 *
 * <p>Java class for FirePlanExtensionPoint1 complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FirePlanExtensionPoint1", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", propOrder = {
        "trackId",
        "extraData",
        "extension"
})
public class FirePlanExtensionPoint1
        implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString {

    // Serialization version for this class; changing it makes instances serialized under the old
    // value fail to deserialize with an InvalidClassException.
    private static final long serialVersionUID = 400L;
    // Marked required for the schema, yet this class still accepts a null here: the constructor,
    // setter and the null branch in copyTo all leave it null without complaint.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected Id trackId;
    // The array is kept by reference: the constructor and setter store the caller's array, so
    // later writes to that array show through this object and its equals and hashCode results.
    @XmlElement(name = "ExtraData", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected byte[] extraData;
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected ExtensionPoint extension;

    // JAXB needs this no-argument constructor to create instances while unmarshalling;
    // createNewInstance also relies on it, leaving all three fields null.
    public FirePlanExtensionPoint1() {
    }

    // Stores the arguments exactly as passed, nulls included, with no validation or defensive
    // copying.
    public FirePlanExtensionPoint1(final Id trackId, final byte[] extraData, final ExtensionPoint extension) {
        this.trackId = trackId;
        this.extraData = extraData;
        this.extension = extension;
    }

    /**
     * Gets the value of the trackId property.
     *
     * @return possible object is
     * {@link Id }
     */
    public Id getTrackId() {
        return trackId;
    }

    /**
     * Sets the value of the trackId property.
     *
     * @param value allowed object is
     *              {@link Id }
     */
    public void setTrackId(Id value) {
        this.trackId = value;
    }

    /**
     * Gets the value of the extraData property.
     *
     * @return possible object is
     * byte[]
     */
    public byte[] getExtraData() {
        return extraData;
    }

    /**
     * Sets the value of the extraData property.
     *
     * @param value allowed object is
     *              byte[]
     */
    public void setExtraData(byte[] value) {
        this.extraData = value;
    }

    /**
     * Gets the value of the extension property.
     *
     * @return possible object is
     * {@link ExtensionPoint }
     */
    public ExtensionPoint getExtension() {
        return extension;
    }

    /**
     * Sets the value of the extension property.
     *
     * @param value allowed object is
     *              {@link ExtensionPoint }
     */
    public void setExtension(ExtensionPoint value) {
        this.extension = value;
    }

    /**
     * Generates a String representation of the contents of this type.
     */
    @Override
    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // Brackets the field output between the strategy's start and end markers; the locator may be
    // null, as it is when called from toString.
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // Fields are appended in propOrder order, so reordering these blocks changes the text of
    // toString but not equality or hashing.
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

    // The instanceof test runs first, so a null or foreign argument returns false before the
    // identity shortcut; a subclass instance passes it and can compare equal when its three fields
    // match.
    @Override
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof FirePlanExtensionPoint1)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final FirePlanExtensionPoint1 that = ((FirePlanExtensionPoint1) object);
        {
            Id lhsTrackId;
            lhsTrackId = this.getTrackId();
            Id rhsTrackId;
            rhsTrackId = that.getTrackId();
            // Each field is compared through the strategy, and the first mismatch ends the
            // comparison with false, so later fields are not examined.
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

    // Starts at 1 and folds each field's hash into the running value in propOrder order; it must
    // use exactly the same fields as equals, or equal objects could hash differently.
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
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

    // Builds a fresh instance and fills it through copyTo with the default strategy, so each field
    // of the result is whatever the strategy's copy returns for the source value.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target gets a new instance; a target that is not a FirePlanExtensionPoint1 is
    // returned unchanged with no fields written.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        if (draftCopy instanceof FirePlanExtensionPoint1) {
            final FirePlanExtensionPoint1 copy = ((FirePlanExtensionPoint1) draftCopy);
            // The fields are tested directly rather than through getters. A null source field
            // writes null into the target, so copying into an existing object replaces all three
            // fields: for example, a source with a null trackId copied onto a target holding an Id
            // leaves the target's trackId null.
            if (this.trackId != null) {
                Id sourceTrackId;
                sourceTrackId = this.getTrackId();
                Id copyTrackId = ((Id) strategy.copy(LocatorUtils.property(locator, "trackId", sourceTrackId), sourceTrackId));
                copy.setTrackId(copyTrackId);
            } else {
                copy.trackId = null;
            }
            if (this.extraData != null) {
                byte[] sourceExtraData;
                sourceExtraData = this.getExtraData();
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
        return draftCopy;
    }

    // Supplies the blank object that clone and copyTo fill in when no target is given.
    @Override
    public Object createNewInstance() {
        return new FirePlanExtensionPoint1();
    }
}
