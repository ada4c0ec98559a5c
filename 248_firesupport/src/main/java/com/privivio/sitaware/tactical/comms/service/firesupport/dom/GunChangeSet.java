package com.privivio.sitaware.tactical.comms.service.firesupport.dom;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ExtensionPoint;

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
 * 
 * This is a class for holding changes to gun systems. The changes can be additions, updates and deletions. The class holds
 * information that a Gun System in a Product Server can use to update its internal state.
 *         
 *
 * <p>Java class for GunChangeSet complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GunChangeSet", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", propOrder = {"token", "created", "updated", "deleted", "extraData", "extension"})
public class GunChangeSet implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Changing this value makes instances serialized under the current value fail to deserialize
    // against this class.
    private static final long serialVersionUID = 400L;
    // A primitive, so the token can never be null; the default constructor leaves it at 0 until
    // setToken is called.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected long token;
    // Required in the schema, yet the field may still be null here; getCreated and getUpdated hide
    // that by returning an empty list instead.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected List<Gun> created;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected List<Gun> updated;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", type = Long.class)
    protected List<Long> deleted;
    @XmlElement(name = "ExtraData", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected byte[] extraData;
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected ExtensionPoint extension;
    
    
    /**
     * Default constructor.
     */
    public GunChangeSet()
    {
    }


    /**
     * Constructor.
     *
     * @param token Every GunChangeSet is associated with a token identifying this change.
     * @param created The created entities.
     * @param updated The updated entities.
     * @param deleted The Id's of deleted entities.
     * @param extraData An placeholder for future.
     * @param extension An placeholder for future.
     */
    public GunChangeSet(final long token, final List<Gun> created, final List<Gun> updated, final List<Long> deleted, final byte[] extraData, final ExtensionPoint extension)
    {
        // Lists and array are stored as given, not copied, so the caller's lists become this
        // object's live lists and changes through either side show in both. Null arguments are
        // accepted; the list getters replace a null list on first use.
        this.token = token;
        this.created = created;
        this.updated = updated;
        this.deleted = deleted;
        this.extraData = extraData;
        this.extension = extension;
    }


    /**
     * Gets the value of the token property.
     * 
     */
    public long getToken()
    {
        return token;
    }


    /**
     * Sets the value of the token property.
     * 
     */
    public void setToken(long value)
    {
        this.token = value;
    }


    /**
     * Gets the value of the created property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a {@code set} method for the created property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCreated().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Gun }
     * 
     * 
     * @return the list of contained entities that was created.
     */
    public List<Gun> getCreated()
    {
        // Lazy creation means this getter never returns null, but it writes the field, so even a
        // read-only call from toString, equals or hashCode leaves an empty list behind.
        if (created == null) {
            created = new ArrayList<Gun>();
        }
        return this.created;
    }


    /**
     * Gets the value of the updated property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a {@code set} method for the updated property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getUpdated().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Gun }
     * 
     * 
     * @return the list of contained entities that was updated.
     */
    public List<Gun> getUpdated()
    {
        // Same lazy creation as getCreated; the list returned is the stored one, so callers edit
        // the change set directly through it.
        if (updated == null) {
            updated = new ArrayList<Gun>();
        }
        return this.updated;
    }


    /**
     * Gets the value of the deleted property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a {@code set} method for the deleted property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDeleted().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Long }
     * 
     * 
     * @return The deleted id's.
     */
    public List<Long> getDeleted()
    {
        // Same lazy creation as getCreated; the ids are boxed Longs, so the list can also hold
        // null elements.
        if (deleted == null) {
            deleted = new ArrayList<Long>();
        }
        return this.deleted;
    }


    /**
     * Gets the value of the extraData property.
     * 
     * @return byte[] An array of extra data. 
     */
    public byte[] getExtraData()
    {
        // Unlike the lists, no default is created: this returns null when unset, and it returns
        // the stored array, so writes to it change this object.
        return extraData;
    }


    /**
     * Sets the value of the extraData property.
     * 
     * @param value An array of extra data. 
     */
    public void setExtraData(byte[] value)
    {
        this.extraData = value;
    }


    /**
     * Gets the value of the extension property.
     * 
     * @return {@link ExtensionPoint} The generic extension. 
     */
    public ExtensionPoint getExtension()
    {
        return extension;
    }


    /**
     * Sets the value of the extension property.
     *  
     */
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


    // Fields are appended in schema order; the list getters run here, so printing a fresh instance
    // initializes its three lists.
    @Override
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy)
    {
        {
            long theToken;
            theToken = getToken();
            strategy.appendField(locator, this, "token", buffer, theToken);
        }
        {
            List<Gun> theCreated;
            theCreated = getCreated();
            strategy.appendField(locator, this, "created", buffer, theCreated);
        }
        {
            List<Gun> theUpdated;
            theUpdated = getUpdated();
            strategy.appendField(locator, this, "updated", buffer, theUpdated);
        }
        {
            List<Long> theDeleted;
            theDeleted = getDeleted();
            strategy.appendField(locator, this, "deleted", buffer, theDeleted);
        }
        {
            byte[] theExtraData;
            theExtraData = getExtraData();
            strategy.appendField(locator, this, "extraData", buffer, theExtraData);
        }
        {
            ExtensionPoint theExtension;
            theExtension = getExtension();
            strategy.appendField(locator, this, "extension", buffer, theExtension);
        }
        return buffer;
    }


    @Override
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy)
    {
        // The type test runs first, so a null argument returns false; an instance of a subclass
        // also passes and is compared field by field.
        if (!(object instanceof GunChangeSet)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final GunChangeSet that = ((GunChangeSet) object);
        {
            long lhsToken;
            lhsToken = getToken();
            long rhsToken;
            rhsToken = that.getToken();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "token", lhsToken), LocatorUtils.property(thatLocator, "token", rhsToken), lhsToken, rhsToken)) {
                return false;
            }
        }
        {
            // Both sides are read through the getters, so a null list and an empty list count as
            // equal.
            List<Gun> lhsCreated;
            lhsCreated = getCreated();
            List<Gun> rhsCreated;
            rhsCreated = that.getCreated();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "created", lhsCreated), LocatorUtils.property(thatLocator, "created", rhsCreated), lhsCreated, rhsCreated)) {
                return false;
            }
        }
        {
            List<Gun> lhsUpdated;
            lhsUpdated = getUpdated();
            List<Gun> rhsUpdated;
            rhsUpdated = that.getUpdated();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "updated", lhsUpdated), LocatorUtils.property(thatLocator, "updated", rhsUpdated), lhsUpdated, rhsUpdated)) {
                return false;
            }
        }
        {
            List<Long> lhsDeleted;
            lhsDeleted = getDeleted();
            List<Long> rhsDeleted;
            rhsDeleted = that.getDeleted();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "deleted", lhsDeleted), LocatorUtils.property(thatLocator, "deleted", rhsDeleted), lhsDeleted, rhsDeleted)) {
                return false;
            }
        }
        {
            byte[] lhsExtraData;
            lhsExtraData = getExtraData();
            byte[] rhsExtraData;
            rhsExtraData = that.getExtraData();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extraData", lhsExtraData), LocatorUtils.property(thatLocator, "extraData", rhsExtraData), lhsExtraData, rhsExtraData)) {
                return false;
            }
        }
        {
            ExtensionPoint lhsExtension;
            lhsExtension = getExtension();
            ExtensionPoint rhsExtension;
            rhsExtension = that.getExtension();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extension", lhsExtension), LocatorUtils.property(thatLocator, "extension", rhsExtension), lhsExtension, rhsExtension)) {
                return false;
            }
        }
        return true;
    }


    @Override
    public boolean equals(Object object)
    {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }


    @Override
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy)
    {
        // Fields are folded in the same order and through the same getters as equals; any field
        // added to or dropped from equals must change here too, or equal objects could hash
        // differently.
        int currentHashCode = 1;
        {
            long theToken;
            theToken = getToken();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "token", theToken), currentHashCode, theToken);
        }
        {
            List<Gun> theCreated;
            theCreated = getCreated();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "created", theCreated), currentHashCode, theCreated);
        }
        {
            List<Gun> theUpdated;
            theUpdated = getUpdated();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "updated", theUpdated), currentHashCode, theUpdated);
        }
        {
            List<Long> theDeleted;
            theDeleted = getDeleted();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "deleted", theDeleted), currentHashCode, theDeleted);
        }
        {
            byte[] theExtraData;
            theExtraData = getExtraData();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extraData", theExtraData), currentHashCode, theExtraData);
        }
        {
            ExtensionPoint theExtension;
            theExtension = getExtension();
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
        // Goes through copyTo on a new instance rather than Object.clone, so the result is only as
        // deep as JAXBCopyStrategy makes it.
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
        // A null target yields a fresh instance; a target of another type is returned untouched
        // with nothing copied into it.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof GunChangeSet) {
            final GunChangeSet copy = ((GunChangeSet) draftCopy);
            {
                long sourceToken;
                sourceToken = getToken();
                // Copied unconditionally, since a primitive has no null case to skip.
                long copyToken = strategy.copy(LocatorUtils.property(locator, "token", sourceToken), sourceToken);
                copy.setToken(copyToken);
            }
            // The field is read directly, not through getCreated, so copying never allocates lists
            // on the source. A null and an empty source list both leave the copy's field null.
            if ((created!= null)&&(!created.isEmpty())) {
                List<Gun> sourceCreated;
                sourceCreated = getCreated();
                List<Gun> copyCreated = ((List<Gun> ) strategy.copy(LocatorUtils.property(locator, "created", sourceCreated), sourceCreated));
                // Clearing the field first makes getCreated build a new list; without it, copying
                // into a reused target would append to entries that target already held and write
                // into a list its owner may still reference.
                copy.created = null;
                List<Gun> uniqueCreatedl = copy.getCreated();
                uniqueCreatedl.addAll(copyCreated);
            } else {
                copy.created = null;
            }
            if ((updated!= null)&&(!updated.isEmpty())) {
                List<Gun> sourceUpdated;
                sourceUpdated = getUpdated();
                List<Gun> copyUpdated = ((List<Gun> ) strategy.copy(LocatorUtils.property(locator, "updated", sourceUpdated), sourceUpdated));
                // Same reset as for created, so a reused target does not keep its old updates.
                copy.updated = null;
                List<Gun> uniqueUpdatedl = copy.getUpdated();
                uniqueUpdatedl.addAll(copyUpdated);
            } else {
                copy.updated = null;
            }
            if ((deleted!= null)&&(!deleted.isEmpty())) {
                List<Long> sourceDeleted;
                sourceDeleted = getDeleted();
                List<Long> copyDeleted = ((List<Long> ) strategy.copy(LocatorUtils.property(locator, "deleted", sourceDeleted), sourceDeleted));
                // Same reset as for created, so a reused target does not keep its old deleted ids.
                copy.deleted = null;
                List<Long> uniqueDeletedl = copy.getDeleted();
                uniqueDeletedl.addAll(copyDeleted);
            } else {
                copy.deleted = null;
            }
            // Copied only when present; otherwise the target's value is cleared, so a reused
            // target never keeps data the source lacks.
            if (extraData!= null) {
                byte[] sourceExtraData;
                sourceExtraData = getExtraData();
                byte[] copyExtraData = (strategy.copy(LocatorUtils.property(locator, "extraData", sourceExtraData), sourceExtraData));
                copy.setExtraData(copyExtraData);
            } else {
                copy.extraData = null;
            }
            if (extension!= null) {
                ExtensionPoint sourceExtension;
                sourceExtension = getExtension();
                ExtensionPoint copyExtension = ((ExtensionPoint) strategy.copy(LocatorUtils.property(locator, "extension", sourceExtension), sourceExtension));
                copy.setExtension(copyExtension);
            } else {
                copy.extension = null;
            }
        }
        // Returns the given target itself when one was passed, so callers copying into an existing
        // object may ignore the result.
        return draftCopy;
    }


    @Override
    public Object createNewInstance()
    {
        return new GunChangeSet();
    }

}
