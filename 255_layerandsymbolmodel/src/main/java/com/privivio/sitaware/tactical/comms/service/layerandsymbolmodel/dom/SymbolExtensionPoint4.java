/*
 * Holds an optional set of symbol extension values that JAXB binds to XML elements in one
 * namespace. It also gives value-based equality, hashing, string output and deep copying through
 * jaxb2-commons strategy objects. Each public entry point (toString, equals, hashCode, clone and
 * copyTo) passes a null root locator and a shared strategy instance to its overload that takes a
 * locator and strategy. That overload then visits the five fields in the same order the schema
 * declares them. Any field may be null, and the last one nests a further extension object, which
 * the strategies walk recursively.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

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
 * With FIELD access, JAXB reads and writes the protected fields directly, so the setters below are
 * not called during unmarshalling; propOrder fixes the order the child elements take when
 * marshalled.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SymbolExtensionPoint4", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", propOrder = {"deletedInMission", "originalTimestamp", "ownerMissionId", "extraData", "extension"})
public class SymbolExtensionPoint4
        implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString {

    // A fixed identifier keeps Java serialization from computing a default from the class shape,
    // so serialized forms stay matched while this value is kept.
    private final static long serialVersionUID = 100L;
    // Each element is optional and maps to a nullable wrapper, so null means the element was
    // absent rather than false.
    @XmlElement(name = "DeletedInMission", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected Boolean deletedInMission;
    @XmlElement(name = "OriginalTimestamp", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected Long originalTimestamp;
    @XmlElement(name = "OwnerMissionId", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected Integer ownerMissionId;
    // JAXB encodes a byte array as base64 text in the element by default.
    @XmlElement(name = "ExtraData", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected byte[] extraData;
    // Nests the next extension level; null when the XML has no Extension element.
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected SymbolExtensionPoint5 extension;

    // Leaves every field null, which is also what JAXB relies on before filling fields during
    // unmarshalling.
    public SymbolExtensionPoint4() {
        super();
    }

    // Stores each argument as given; the array and the nested extension are kept by reference, not
    // copied.
    public SymbolExtensionPoint4(final Boolean deletedInMission, final Long originalTimestamp, final Integer ownerMissionId, final byte[] extraData, final SymbolExtensionPoint5 extension) {
        this.deletedInMission = deletedInMission;
        this.originalTimestamp = originalTimestamp;
        this.ownerMissionId = ownerMissionId;
        this.extraData = extraData;
        this.extension = extension;
    }

    public Boolean isDeletedInMission() {
        return deletedInMission;
    }

    public void setDeletedInMission(Boolean value) {
        this.deletedInMission = value;
    }

    public Long getOriginalTimestamp() {
        return originalTimestamp;
    }

    public void setOriginalTimestamp(Long value) {
        this.originalTimestamp = value;
    }

    public Integer getOwnerMissionId() {
        return ownerMissionId;
    }

    public void setOwnerMissionId(Integer value) {
        this.ownerMissionId = value;
    }

    // Returns the stored array itself, so writing into it changes this object and also changes its
    // equals and hashCode results.
    public byte[] getExtraData() {
        return extraData;
    }

    // Keeps the caller's array by reference; later changes the caller makes to it are seen here.
    public void setExtraData(byte[] value) {
        this.extraData = (value);
    }

    public SymbolExtensionPoint5 getExtension() {
        return extension;
    }

    public void setExtension(SymbolExtensionPoint5 value) {
        this.extension = value;
    }

    // Builds text through the shared JAXB string strategy with no locator, so the output begins at
    // this object as root.
    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // The strategy writes the opening marker, the fields and the closing marker into the same
    // buffer, which is returned for chaining.
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // Appends the fields in schema order, and null values are passed to the strategy as they are,
    // so the strategy decides how they are shown.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            Boolean theDeletedInMission;
            theDeletedInMission = this.isDeletedInMission();
            strategy.appendField(locator, this, "deletedInMission", buffer, theDeletedInMission);
        }
        {
            Long theOriginalTimestamp;
            theOriginalTimestamp = this.getOriginalTimestamp();
            strategy.appendField(locator, this, "originalTimestamp", buffer, theOriginalTimestamp);
        }
        {
            Integer theOwnerMissionId;
            theOwnerMissionId = this.getOwnerMissionId();
            strategy.appendField(locator, this, "ownerMissionId", buffer, theOwnerMissionId);
        }
        {
            byte[] theExtraData;
            theExtraData = this.getExtraData();
            strategy.appendField(locator, this, "extraData", buffer, theExtraData);
        }
        {
            SymbolExtensionPoint5 theExtension;
            theExtension = this.getExtension();
            strategy.appendField(locator, this, "extension", buffer, theExtension);
        }
        return buffer;
    }

    // Compares field by field in schema order and returns false at the first mismatch, each time
    // giving the strategy a locator that names the property being compared.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // A null argument fails this instanceof test, so equals(null) is false before any field is
        // read.
        if (!(object instanceof SymbolExtensionPoint4)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // Any object that passes the test can be compared, including a subclass instance; only
        // these five fields are checked.
        final SymbolExtensionPoint4 that = ((SymbolExtensionPoint4) object);
        {
            Boolean lhsDeletedInMission;
            lhsDeletedInMission = this.isDeletedInMission();
            Boolean rhsDeletedInMission;
            rhsDeletedInMission = that.isDeletedInMission();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "deletedInMission", lhsDeletedInMission), LocatorUtils.property(thatLocator, "deletedInMission", rhsDeletedInMission), lhsDeletedInMission, rhsDeletedInMission)) {
                return false;
            }
        }
        {
            Long lhsOriginalTimestamp;
            lhsOriginalTimestamp = this.getOriginalTimestamp();
            Long rhsOriginalTimestamp;
            rhsOriginalTimestamp = that.getOriginalTimestamp();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "originalTimestamp", lhsOriginalTimestamp), LocatorUtils.property(thatLocator, "originalTimestamp", rhsOriginalTimestamp), lhsOriginalTimestamp, rhsOriginalTimestamp)) {
                return false;
            }
        }
        {
            Integer lhsOwnerMissionId;
            lhsOwnerMissionId = this.getOwnerMissionId();
            Integer rhsOwnerMissionId;
            rhsOwnerMissionId = that.getOwnerMissionId();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "ownerMissionId", lhsOwnerMissionId), LocatorUtils.property(thatLocator, "ownerMissionId", rhsOwnerMissionId), lhsOwnerMissionId, rhsOwnerMissionId)) {
                return false;
            }
        }
        {
            byte[] lhsExtraData;
            lhsExtraData = this.getExtraData();
            byte[] rhsExtraData;
            rhsExtraData = that.getExtraData();
            // The strategy receives both arrays, so two distinct arrays with equal content can
            // compare as equal when the strategy compares arrays by content.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extraData", lhsExtraData), LocatorUtils.property(thatLocator, "extraData", rhsExtraData), lhsExtraData, rhsExtraData)) {
                return false;
            }
        }
        {
            SymbolExtensionPoint5 lhsExtension;
            lhsExtension = this.getExtension();
            SymbolExtensionPoint5 rhsExtension;
            rhsExtension = that.getExtension();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extension", lhsExtension), LocatorUtils.property(thatLocator, "extension", rhsExtension), lhsExtension, rhsExtension)) {
                return false;
            }
        }
        return true;
    }

    // Uses the shared JAXB equality strategy so that equals agrees with hashCode, which uses the
    // matching JAXB hashing strategy.
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Folds each field into a running value that starts at 1, in the same order and over the same
    // fields that equals compares, so objects that are equal under the paired strategies hash
    // alike.
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = 1;
        {
            Boolean theDeletedInMission;
            theDeletedInMission = this.isDeletedInMission();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "deletedInMission", theDeletedInMission), currentHashCode, theDeletedInMission);
        }
        {
            Long theOriginalTimestamp;
            theOriginalTimestamp = this.getOriginalTimestamp();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "originalTimestamp", theOriginalTimestamp), currentHashCode, theOriginalTimestamp);
        }
        {
            Integer theOwnerMissionId;
            theOwnerMissionId = this.getOwnerMissionId();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "ownerMissionId", theOwnerMissionId), currentHashCode, theOwnerMissionId);
        }
        {
            byte[] theExtraData;
            theExtraData = this.getExtraData();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extraData", theExtraData), currentHashCode, theExtraData);
        }
        {
            SymbolExtensionPoint5 theExtension;
            theExtension = this.getExtension();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extension", theExtension), currentHashCode, theExtension);
        }
        return currentHashCode;
    }

    // Any change to a field, including a byte written into the shared extraData array, changes
    // this result, so an instance should not be changed while it sits in a hash-based collection.
    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    // Builds the copy through createNewInstance and copyTo instead of Object.clone, so the result
    // has the type createNewInstance returns and its fields are copied by the JAXB copy strategy.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Copies into the given target, or into a new instance when the target is null, and returns
    // that same object.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        // If the target is some other type, it is returned untouched with nothing copied.
        if (draftCopy instanceof SymbolExtensionPoint4) {
            final SymbolExtensionPoint4 copy = ((SymbolExtensionPoint4) draftCopy);
            // Each non-null field is passed through the strategy, which can deep-copy values such
            // as the nested extension.
            if (this.deletedInMission != null) {
                Boolean sourceDeletedInMission;
                sourceDeletedInMission = this.isDeletedInMission();
                Boolean copyDeletedInMission = ((Boolean) strategy.copy(LocatorUtils.property(locator, "deletedInMission", sourceDeletedInMission), sourceDeletedInMission));
                copy.setDeletedInMission(copyDeletedInMission);
            } else {
                // A null source field is written as null explicitly, so a reused target does not
                // keep old values. For example, a target whose ownerMissionId was 7 ends up null
                // when this source's ownerMissionId is null.
                copy.deletedInMission = null;
            }
            if (this.originalTimestamp != null) {
                Long sourceOriginalTimestamp;
                sourceOriginalTimestamp = this.getOriginalTimestamp();
                Long copyOriginalTimestamp = ((Long) strategy.copy(LocatorUtils.property(locator, "originalTimestamp", sourceOriginalTimestamp), sourceOriginalTimestamp));
                copy.setOriginalTimestamp(copyOriginalTimestamp);
            } else {
                copy.originalTimestamp = null;
            }
            if (this.ownerMissionId != null) {
                Integer sourceOwnerMissionId;
                sourceOwnerMissionId = this.getOwnerMissionId();
                Integer copyOwnerMissionId = ((Integer) strategy.copy(LocatorUtils.property(locator, "ownerMissionId", sourceOwnerMissionId), sourceOwnerMissionId));
                copy.setOwnerMissionId(copyOwnerMissionId);
            } else {
                copy.ownerMissionId = null;
            }
            if (this.extraData != null) {
                byte[] sourceExtraData;
                sourceExtraData = this.getExtraData();
                // The copied array comes from the strategy, so the copy stays apart from this
                // object's array when the strategy clones arrays.
                byte[] copyExtraData = (strategy.copy(LocatorUtils.property(locator, "extraData", sourceExtraData), sourceExtraData));
                copy.setExtraData(copyExtraData);
            } else {
                copy.extraData = null;
            }
            if (this.extension != null) {
                SymbolExtensionPoint5 sourceExtension;
                sourceExtension = this.getExtension();
                SymbolExtensionPoint5 copyExtension = ((SymbolExtensionPoint5) strategy.copy(LocatorUtils.property(locator, "extension", sourceExtension), sourceExtension));
                copy.setExtension(copyExtension);
            } else {
                copy.extension = null;
            }
        }
        return draftCopy;
    }

    // Supplies the empty object that clone and copyTo fill when no target is given.
    public Object createNewInstance() {
        return new SymbolExtensionPoint4();
    }

}
