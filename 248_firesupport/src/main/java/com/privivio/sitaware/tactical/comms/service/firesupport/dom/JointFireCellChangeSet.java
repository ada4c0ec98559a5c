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
 * <p>
 * Java class for JointFireCellChangeSet complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "JointFireCellChangeSet", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", propOrder = {
    "token",
    "created",
    "updated",
    "deleted",
    "extraData",
    "extension"
})
public class JointFireCellChangeSet implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString {

    // Changing this value makes instances serialized under the old value fail to deserialize with
    // an InvalidClassException.
    private static final long serialVersionUID = 400L;
    // token is a primitive long, so it is never null and reads 0 until set. Unlike the other
    // fields, copyTo always copies it without a null check.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected long token;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected List<JointFireCell> created;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected List<JointFireCell> updated;
    // type = Long.class gives JAXB the list's element type, which erasure hides at runtime.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", type = Long.class)
    protected List<Long> deleted;
    @XmlElement(name = "ExtraData", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected byte[] extraData;
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected ExtensionPoint extension;

    /**
     * Constructs a new instance.
     *
     */
    public JointFireCellChangeSet() {
        super();
    }

    /**
     * Constructs a new instance using fields.
     *
     * @param token
     * @param created
     * @param updated
     * @param deleted
     * @param extraData
     * @param extension
     */
    public JointFireCellChangeSet(final long token, final List<JointFireCell> created, final List<JointFireCell> updated, final List<Long> deleted, final byte[] extraData, final ExtensionPoint extension) {
        super();
        this.token = token;
        // The lists and the array are stored as given, not copied, so later changes made by the
        // caller show through here. Null lists are allowed, and the getters replace them with
        // empty ones on first access.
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
    public long getToken() {
        return token;
    }

    /**
     * Sets the value of the token property.
     *
     */
    public void setToken(long value) {
        this.token = value;
    }

    /**
     * Gets the value of the created property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the created property.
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
     * {@link JointFireCell }
     *
     *
     */
    public List<JointFireCell> getCreated() {
        // Because of lazy creation, a null list and an empty list look the same through the
        // getter, and calling the getter can assign the field. toString, equals and hashCode all
        // read through the getters, so they can allocate empty lists on this object.
        if (created == null) {
            created = new ArrayList<JointFireCell>();
        }
        return this.created;
    }

    /**
     * Gets the value of the updated property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the updated property.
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
     * {@link JointFireCell }
     *
     *
     */
    public List<JointFireCell> getUpdated() {
        if (updated == null) {
            updated = new ArrayList<JointFireCell>();
        }
        return this.updated;
    }

    /**
     * Gets the value of the deleted property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the deleted property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDeleted().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link Long }
     *
     *
     */
    public List<Long> getDeleted() {
        if (deleted == null) {
            deleted = new ArrayList<Long>();
        }
        return this.deleted;
    }

    /**
     * Gets the value of the extraData property.
     *
     * @return possible object is byte[]
     */
    public byte[] getExtraData() {
        // Returns the stored array itself. Writing into it changes this object's equality and
        // hash.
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
        // A null locator marks this object as the root of the property path the strategy reports.
        append(null, buffer, strategy);
        return buffer.toString();
    }

    @Override
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    @Override
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            long theToken;
            theToken = this.getToken();
            strategy.appendField(locator, this, "token", buffer, theToken);
        }
        {
            List<JointFireCell> theCreated;
            theCreated = (this.getCreated());
            strategy.appendField(locator, this, "created", buffer, theCreated);
        }
        {
            List<JointFireCell> theUpdated;
            theUpdated = (this.getUpdated());
            strategy.appendField(locator, this, "updated", buffer, theUpdated);
        }
        {
            List<Long> theDeleted;
            theDeleted = (this.getDeleted());
            strategy.appendField(locator, this, "deleted", buffer, theDeleted);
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
        // Null fails instanceof and returns false. A subclass instance passes this check, so
        // equality can hold between this class and a subclass with the same field values.
        if (!(object instanceof JointFireCellChangeSet)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final JointFireCellChangeSet that = ((JointFireCellChangeSet) object);
        {
            long lhsToken;
            lhsToken = this.getToken();
            long rhsToken;
            rhsToken = that.getToken();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "token", lhsToken), LocatorUtils.property(thatLocator, "token", rhsToken), lhsToken, rhsToken)) {
                return false;
            }
        }
        {
            // Lists are read through the getters, so a null list on one side equals an empty list
            // on the other.
            List<JointFireCell> lhsCreated;
            lhsCreated = (this.getCreated());
            List<JointFireCell> rhsCreated;
            rhsCreated = (that.getCreated());
            if (!strategy.equals(LocatorUtils.property(thisLocator, "created", lhsCreated), LocatorUtils.property(thatLocator, "created", rhsCreated), lhsCreated, rhsCreated)) {
                return false;
            }
        }
        {
            List<JointFireCell> lhsUpdated;
            lhsUpdated = (this.getUpdated());
            List<JointFireCell> rhsUpdated;
            rhsUpdated = (that.getUpdated());
            if (!strategy.equals(LocatorUtils.property(thisLocator, "updated", lhsUpdated), LocatorUtils.property(thatLocator, "updated", rhsUpdated), lhsUpdated, rhsUpdated)) {
                return false;
            }
        }
        {
            List<Long> lhsDeleted;
            lhsDeleted = (this.getDeleted());
            List<Long> rhsDeleted;
            rhsDeleted = (that.getDeleted());
            if (!strategy.equals(LocatorUtils.property(thisLocator, "deleted", lhsDeleted), LocatorUtils.property(thatLocator, "deleted", rhsDeleted), lhsDeleted, rhsDeleted)) {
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

    @Override
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // The hash starts at 1 and folds in each field in the same order equals checks them. Every
        // field compared in equals must also be hashed here, or equal objects may hash
        // differently.
        int currentHashCode = 1;
        {
            long theToken;
            theToken = this.getToken();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "token", theToken), currentHashCode, theToken);
        }
        {
            List<JointFireCell> theCreated;
            theCreated = (this.getCreated());
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "created", theCreated), currentHashCode, theCreated);
        }
        {
            List<JointFireCell> theUpdated;
            theUpdated = (this.getUpdated());
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "updated", theUpdated), currentHashCode, theUpdated);
        }
        {
            List<Long> theDeleted;
            theDeleted = (this.getDeleted());
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "deleted", theDeleted), currentHashCode, theDeleted);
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
        // The copy is built via createNewInstance rather than super.clone. A subclass therefore
        // gets a plain JointFireCellChangeSet unless it overrides createNewInstance.
        return copyTo(createNewInstance());
    }

    @Override
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    @Override
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a fresh instance. A target of any other type is returned untouched,
        // with no fields written.
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        if (draftCopy instanceof JointFireCellChangeSet) {
            final JointFireCellChangeSet copy = ((JointFireCellChangeSet) draftCopy);
            {
                long sourceToken;
                sourceToken = this.getToken();
                // strategy.copy returns Object, and the cast unboxes it back to a primitive long.
                long copyToken = (strategy.copy(LocatorUtils.property(locator, "token", sourceToken), sourceToken));
                copy.setToken(copyToken);
            }
            // The field is read directly, not through the getter, so copying does not allocate a
            // list on the source. A null source list and an empty one both leave the copy's list
            // null.
            if ((this.created != null) && (!this.created.isEmpty())) {
                List<JointFireCell> sourceCreated;
                sourceCreated = (this.getCreated());
                @SuppressWarnings("unchecked")
                List<JointFireCell> copyCreated = ((List<JointFireCell>) strategy.copy(LocatorUtils.property(locator, "created", sourceCreated), sourceCreated));
                // Clearing first makes getCreated allocate a new ArrayList. A reused target's old
                // list is dropped rather than appended to.
                copy.created = null;
                List<JointFireCell> uniqueCreatedl = copy.getCreated();
                // The copy's list is always an ArrayList, whatever list type strategy.copy
                // returned.
                uniqueCreatedl.addAll(copyCreated);
            } else {
                // This is set to null explicitly so that a reused target does not keep its earlier
                // entries.
                copy.created = null;
            }
            if ((this.updated != null) && (!this.updated.isEmpty())) {
                List<JointFireCell> sourceUpdated;
                sourceUpdated = (this.getUpdated());
                @SuppressWarnings("unchecked")
                List<JointFireCell> copyUpdated = ((List<JointFireCell>) strategy.copy(LocatorUtils.property(locator, "updated", sourceUpdated), sourceUpdated));
                // As with created, clearing first forces a new list in the target.
                copy.updated = null;
                List<JointFireCell> uniqueUpdatedl = copy.getUpdated();
                uniqueUpdatedl.addAll(copyUpdated);
            } else {
                copy.updated = null;
            }
            if ((this.deleted != null) && (!this.deleted.isEmpty())) {
                List<Long> sourceDeleted;
                sourceDeleted = (this.getDeleted());
                @SuppressWarnings("unchecked")
                List<Long> copyDeleted = ((List<Long>) strategy.copy(LocatorUtils.property(locator, "deleted", sourceDeleted), sourceDeleted));
                // As with created, clearing first forces a new list in the target.
                copy.deleted = null;
                List<Long> uniqueDeletedl = copy.getDeleted();
                uniqueDeletedl.addAll(copyDeleted);
            } else {
                copy.deleted = null;
            }
            // Unlike the lists, an empty array is passed on to the copy, not nulled; only a null
            // array maps to null.
            if (this.extraData != null) {
                byte[] sourceExtraData;
                sourceExtraData = this.getExtraData();
                byte[] copyExtraData = (strategy.copy(LocatorUtils.property(locator, "extraData", sourceExtraData), sourceExtraData));
                copy.setExtraData(copyExtraData);
            } else {
                // This clears any array a reused target already held.
                copy.extraData = null;
            }
            if (this.extension != null) {
                ExtensionPoint sourceExtension;
                sourceExtension = this.getExtension();
                ExtensionPoint copyExtension = ((ExtensionPoint) strategy.copy(LocatorUtils.property(locator, "extension", sourceExtension), sourceExtension));
                copy.setExtension(copyExtension);
            } else {
                // This clears any extension a reused target already held.
                copy.extension = null;
            }
        }
        return draftCopy;
    }

    @Override
    public Object createNewInstance() {
        return new JointFireCellChangeSet();
    }

}
