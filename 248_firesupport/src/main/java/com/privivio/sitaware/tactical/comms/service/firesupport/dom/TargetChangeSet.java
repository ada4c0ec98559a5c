/*
 * Describes a batch of target changes: a token, the created and updated records, and the ids of
 * deleted targets, plus opaque extra data and an extension, in that XML order. Each of the three
 * list getters creates an empty list when its field is null. toString, equals and hashCode read
 * the lists through those getters, so these calls fill in empty lists as a side effect and treat a
 * null list and an empty list alike. copyTo works the other way and leaves a null or empty source
 * list as null on the copy. clone builds a new instance through createNewInstance and fills it
 * with copyTo.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.dom;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ExtensionPoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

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
 * <p>Java class for TargetChangeSet complex type: a token with the created, updated and deleted targets.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TargetChangeSet", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", propOrder = {"token", "created", "updated", "deleted", "extraData", "extension"})
public class TargetChangeSet implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    private static final long serialVersionUID = 400L;
    // This is a primitive long, so an absent element leaves 0 and copyTo needs no null check for
    // it.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected long token;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected List<RecordedTarget> created;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected List<RecordedTarget> updated;
    // Unlike created and updated, this element is not required, so the XML may leave it out and
    // the field stays null until getDeleted is called.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected List<Id> deleted;
    // The byte array is held by reference, and JAXB writes it as base64 text under the name
    // ExtraData.
    @XmlElement(name = "ExtraData", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected byte[] extraData;
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected ExtensionPoint extension;

    /**
     * Default constructor.
     */
    public TargetChangeSet()
    {
    }

    /**
     * Fully-initialising constructor.
     *
     * @param token the token identifying this change
     * @param created the created targets
     * @param updated the updated targets
     * @param deleted the ids of the deleted targets
     * @param extraData the placeholder for future data
     * @param extension the extension
     */
    public TargetChangeSet(final long token, final List<RecordedTarget> created, final List<RecordedTarget> updated, final List<Id> deleted, final byte[] extraData, final ExtensionPoint extension)
    {
        // All references are kept as passed, so the caller's lists and array are shared with this
        // object and later changes on either side show on both.
        this.token = token;
        this.created = created;
        this.updated = updated;
        this.deleted = deleted;
        this.extraData = extraData;
        this.extension = extension;
    }

    public long getToken()
    {
        return token;
    }

    public void setToken(long value)
    {
        this.token = value;
    }

    /**
     * Gets the live list of the created targets; it is created when first asked for.
     */
    public List<RecordedTarget> getCreated()
    {
        // equals, hashCode and toString also call this getter, so the field can become non-null
        // without any caller asking for the list.
        if (created == null) {
            created = new ArrayList<RecordedTarget>();
        }
        return this.created;
    }

    /**
     * Gets the live list of the updated targets; it is created when first asked for.
     */
    public List<RecordedTarget> getUpdated()
    {
        if (updated == null) {
            updated = new ArrayList<RecordedTarget>();
        }
        return this.updated;
    }

    /**
     * Gets the live list of the ids of the deleted targets; it is created when first asked for.
     */
    public List<Id> getDeleted()
    {
        // A non-null list from the constructor or unmarshal is returned as it is, whatever its
        // implementation. Only a null field is replaced by an ArrayList.
        if (deleted == null) {
            deleted = new ArrayList<Id>();
        }
        return this.deleted;
    }

    // Returns the stored array rather than a copy, so writes into it change this object.
    public byte[] getExtraData()
    {
        return extraData;
    }

    public void setExtraData(byte[] value)
    {
        this.extraData = value;
    }

    public ExtensionPoint getExtension()
    {
        return extension;
    }

    public void setExtension(ExtensionPoint value)
    {
        this.extension = value;
    }

    @Override
    public String toString()
    {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    @Override
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy)
    {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    @Override
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy)
    {
        {
            long theToken = this.getToken();
            strategy.appendField(locator, this, "token", buffer, theToken);
        }
        {
            // Reading through the getter means a null list shows as an empty one in the text and
            // stays stored as that empty list afterwards.
            List<RecordedTarget> theCreated = this.getCreated();
            strategy.appendField(locator, this, "created", buffer, theCreated);
        }
        {
            List<RecordedTarget> theUpdated = this.getUpdated();
            strategy.appendField(locator, this, "updated", buffer, theUpdated);
        }
        {
            List<Id> theDeleted = this.getDeleted();
            strategy.appendField(locator, this, "deleted", buffer, theDeleted);
        }
        {
            byte[] theExtraData = this.getExtraData();
            strategy.appendField(locator, this, "extraData", buffer, theExtraData);
        }
        {
            ExtensionPoint theExtension = this.getExtension();
            strategy.appendField(locator, this, "extension", buffer, theExtension);
        }
        return buffer;
    }

    @Override
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy)
    {
        // A null argument fails this type test and returns false.
        if (!(object instanceof TargetChangeSet)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final TargetChangeSet that = ((TargetChangeSet) object);
        {
            long lhsToken = this.getToken();
            long rhsToken = that.getToken();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "token", lhsToken), LocatorUtils.property(thatLocator, "token", rhsToken), lhsToken, rhsToken)) {
                return false;
            }
        }
        {
            // Both sides are read through their getters. A change set whose created field is null
            // is therefore compared with another as an empty list, the same as one whose created
            // list is empty.
            List<RecordedTarget> lhsCreated = this.getCreated();
            List<RecordedTarget> rhsCreated = that.getCreated();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "created", lhsCreated), LocatorUtils.property(thatLocator, "created", rhsCreated), lhsCreated, rhsCreated)) {
                return false;
            }
        }
        {
            List<RecordedTarget> lhsUpdated = this.getUpdated();
            List<RecordedTarget> rhsUpdated = that.getUpdated();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "updated", lhsUpdated), LocatorUtils.property(thatLocator, "updated", rhsUpdated), lhsUpdated, rhsUpdated)) {
                return false;
            }
        }
        {
            List<Id> lhsDeleted = this.getDeleted();
            List<Id> rhsDeleted = that.getDeleted();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "deleted", lhsDeleted), LocatorUtils.property(thatLocator, "deleted", rhsDeleted), lhsDeleted, rhsDeleted)) {
                return false;
            }
        }
        {
            // The byte arrays are not read through a lazy getter, so a null array stays null when
            // the strategy compares it.
            byte[] lhsExtraData = this.getExtraData();
            byte[] rhsExtraData = that.getExtraData();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extraData", lhsExtraData), LocatorUtils.property(thatLocator, "extraData", rhsExtraData), lhsExtraData, rhsExtraData)) {
                return false;
            }
        }
        {
            ExtensionPoint lhsExtension = this.getExtension();
            ExtensionPoint rhsExtension = that.getExtension();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extension", lhsExtension), LocatorUtils.property(thatLocator, "extension", rhsExtension), lhsExtension, rhsExtension)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object)
    {
        // With no locators, the JAXB strategy singleton compares field by field in the order
        // token, created, updated, deleted, extraData, extension, and stops at the first mismatch.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy)
    {
        // The hash starts at 1 and folds in the six fields in the same order as equals. Because
        // the lists are read through the getters, a null list and an empty one enter the hash the
        // same way.
        int currentHashCode = 1;
        {
            long theToken = this.getToken();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "token", theToken), currentHashCode, theToken);
        }
        {
            List<RecordedTarget> theCreated = this.getCreated();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "created", theCreated), currentHashCode, theCreated);
        }
        {
            List<RecordedTarget> theUpdated = this.getUpdated();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "updated", theUpdated), currentHashCode, theUpdated);
        }
        {
            List<Id> theDeleted = this.getDeleted();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "deleted", theDeleted), currentHashCode, theDeleted);
        }
        {
            byte[] theExtraData = this.getExtraData();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extraData", theExtraData), currentHashCode, theExtraData);
        }
        {
            ExtensionPoint theExtension = this.getExtension();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extension", theExtension), currentHashCode, theExtension);
        }
        return currentHashCode;
    }

    @Override
    public int hashCode()
    {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    @Override
    public Object clone()
    {
        // The new TargetChangeSet is filled by copyTo, whose lists are fresh ArrayLists or null,
        // so the clone never shares a list object with the source.
        return copyTo(createNewInstance());
    }

    @Override
    public Object copyTo(Object target)
    {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    @Override
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy)
    {
        // A null target makes a new instance. A target of another type is returned without
        // changes.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof TargetChangeSet) {
            final TargetChangeSet copy = ((TargetChangeSet) draftCopy);
            {
                long sourceToken = this.getToken();
                // The token is a primitive, so it is always copied, even when it is 0.
                long copyToken = strategy.copy(LocatorUtils.property(locator, "token", sourceToken), sourceToken);
                copy.setToken(copyToken);
            }
            // The field is tested directly instead of through getCreated, so copying does not
            // create an empty list on the source.
            if ((this.created != null) && (!this.created.isEmpty())) {
                List<RecordedTarget> sourceCreated = this.getCreated();
                @SuppressWarnings("unchecked")
                List<RecordedTarget> copyCreated = ((List<RecordedTarget>) strategy.copy(LocatorUtils.property(locator, "created", sourceCreated), sourceCreated));
                // The target's list is reset to null before getCreated, so a fresh ArrayList
                // receives the copied elements. For example, copying into a target that already
                // held 2 created targets from a source with 3 leaves exactly 3, not 5. The target
                // also never keeps the list the strategy returned.
                copy.created = null;
                copy.getCreated().addAll(copyCreated);
            } else {
                // A null or empty source list leaves the copy's field null, so a source with an
                // empty created list copies to null. When equals runs later, getCreated turns that
                // null into an empty list.
                copy.created = null;
            }
            if ((this.updated != null) && (!this.updated.isEmpty())) {
                List<RecordedTarget> sourceUpdated = this.getUpdated();
                @SuppressWarnings("unchecked")
                List<RecordedTarget> copyUpdated = ((List<RecordedTarget>) strategy.copy(LocatorUtils.property(locator, "updated", sourceUpdated), sourceUpdated));
                // This is the same reset as for created, so the copy ends with only the source's
                // updated targets.
                copy.updated = null;
                copy.getUpdated().addAll(copyUpdated);
            } else {
                copy.updated = null;
            }
            if ((this.deleted != null) && (!this.deleted.isEmpty())) {
                List<Id> sourceDeleted = this.getDeleted();
                @SuppressWarnings("unchecked")
                List<Id> copyDeleted = ((List<Id>) strategy.copy(LocatorUtils.property(locator, "deleted", sourceDeleted), sourceDeleted));
                // This is the same reset again, so the copy's deleted list holds only the ids
                // copied from the source.
                copy.deleted = null;
                copy.getDeleted().addAll(copyDeleted);
            } else {
                copy.deleted = null;
            }
            // Unlike the lists, an empty byte array is not treated as missing. Only null clears
            // the target's array.
            if (this.extraData != null) {
                byte[] sourceExtraData = this.getExtraData();
                byte[] copyExtraData = (strategy.copy(LocatorUtils.property(locator, "extraData", sourceExtraData), sourceExtraData));
                copy.setExtraData(copyExtraData);
            } else {
                copy.extraData = null;
            }
            // A null source extension clears any extension already on the target.
            if (this.extension != null) {
                ExtensionPoint sourceExtension = this.getExtension();
                ExtensionPoint copyExtension = ((ExtensionPoint) strategy.copy(LocatorUtils.property(locator, "extension", sourceExtension), sourceExtension));
                copy.setExtension(copyExtension);
            } else {
                copy.extension = null;
            }
        }
        return draftCopy;
    }

    @Override
    public Object createNewInstance()
    {
        // clone, and copyTo with a null target, take their new object from here.
        return new TargetChangeSet();
    }

}
