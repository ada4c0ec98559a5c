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
 * Java class for ForwardObserverChangeSet complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ForwardObserverChangeSet", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", propOrder = {
    "token",
    "created",
    "updated",
    "deleted",
    "extraData",
    "extension"
})
@SuppressWarnings({"all"})
public class ForwardObserverChangeSet implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString {

    // JAXB binding for a batch of forward observer changes: created and updated hold full
    // ForwardObserver objects, and deleted holds strings. The three lists have no setters, so
    // callers change them through the getters. Changing serialVersionUID breaks deserialization of
    // older serialized instances.
    private static final long serialVersionUID = 400L;
    // Primitive, so an absent element leaves 0. Nothing in this class interprets its value.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected long token;
    // May stay null until first read through its getter, because JAXB fills the field directly.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected List<ForwardObserver> created;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected List<ForwardObserver> updated;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected List<String> deleted;
    @XmlElement(name = "ExtraData", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected byte[] extraData;
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected ExtensionPoint extension;

    /**
     * Default no-arg constructor
     *
     */
    public ForwardObserverChangeSet() {
        super();
    }

    /**
     * Fully-initialising value constructor
     *
     */
    public ForwardObserverChangeSet(
            final long token,
            final List<ForwardObserver> created,
            final List<ForwardObserver> updated,
            final List<String> deleted,
            final byte[] extraData,
            final ExtensionPoint extension) {
        // Stores the given list references as they are, so caller and object share them. A null
        // list is allowed and is replaced by an empty one on the first get.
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
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the created property.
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
     * {@link ForwardObserver }
     *
     *
     */
    public List<ForwardObserver> getCreated() {
        // Lazily creates the list so callers never see null. Repeated calls return the same live
        // list.
        if (created == null) {
            created = new ArrayList<>();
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
     * This is why there is not a <CODE>set</CODE> method for the updated property.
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
     * {@link ForwardObserver }
     *
     *
     */
    public List<ForwardObserver> getUpdated() {
        // Same lazy creation as getCreated.
        if (updated == null) {
            updated = new ArrayList<>();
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
     * This is why there is not a <CODE>set</CODE> method for the deleted property.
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
     * {@link String }
     *
     *
     */
    public List<String> getDeleted() {
        // Same lazy creation as getCreated.
        if (deleted == null) {
            deleted = new ArrayList<>();
        }
        return this.deleted;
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

    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // Reads the lists through their getters, so printing a change set replaces any null list with
    // an empty one as a side effect.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            long theToken;
            theToken = this.getToken();
            strategy.appendField(locator, this, "token", buffer, theToken);
        }
        {
            List<ForwardObserver> theCreated;
            theCreated = this.getCreated();
            strategy.appendField(locator, this, "created", buffer, theCreated);
        }
        {
            List<ForwardObserver> theUpdated;
            theUpdated = this.getUpdated();
            strategy.appendField(locator, this, "updated", buffer, theUpdated);
        }
        {
            List<String> theDeleted;
            theDeleted = this.getDeleted();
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

    // The instanceof test also returns false for null. Lists are read through the getters, so a
    // null list and an empty list compare equal, and empty lists get allocated on both objects.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ForwardObserverChangeSet)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ForwardObserverChangeSet that = ((ForwardObserverChangeSet) object);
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
            List<ForwardObserver> lhsCreated;
            lhsCreated = this.getCreated();
            List<ForwardObserver> rhsCreated;
            rhsCreated = that.getCreated();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "created", lhsCreated), LocatorUtils.property(thatLocator, "created", rhsCreated), lhsCreated, rhsCreated)) {
                return false;
            }
        }
        {
            List<ForwardObserver> lhsUpdated;
            lhsUpdated = this.getUpdated();
            List<ForwardObserver> rhsUpdated;
            rhsUpdated = that.getUpdated();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "updated", lhsUpdated), LocatorUtils.property(thatLocator, "updated", rhsUpdated), lhsUpdated, rhsUpdated)) {
                return false;
            }
        }
        {
            List<String> lhsDeleted;
            lhsDeleted = this.getDeleted();
            List<String> rhsDeleted;
            rhsDeleted = that.getDeleted();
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

    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Uses the same lazy getters as equals, so null and empty lists hash the same and hashCode
    // stays consistent with equals. Field order determines the result.
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = 1;
        {
            long theToken;
            theToken = this.getToken();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "token", theToken), currentHashCode, theToken);
        }
        {
            List<ForwardObserver> theCreated;
            theCreated = this.getCreated();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "created", theCreated), currentHashCode, theCreated);
        }
        {
            List<ForwardObserver> theUpdated;
            theUpdated = this.getUpdated();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "updated", theUpdated), currentHashCode, theUpdated);
        }
        {
            List<String> theDeleted;
            theDeleted = this.getDeleted();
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

    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target gets a new instance, and a target of another type is returned unchanged.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof ForwardObserverChangeSet) {
            final ForwardObserverChangeSet copy = ((ForwardObserverChangeSet) draftCopy);
            {
                long sourceToken;
                sourceToken = this.getToken();
                // The primitive passes through the strategy boxed and is unboxed by the cast.
                long copyToken = (strategy.copy(LocatorUtils.property(locator, "token", sourceToken), sourceToken));
                copy.setToken(copyToken);
            }
            // An empty source list is treated like a null one and leaves the target field null.
            // Its getter later yields an empty list, so the copy still equals the source.
            if ((this.created!= null)&&(!this.created.isEmpty())) {
                List<ForwardObserver> sourceCreated;
                sourceCreated = this.getCreated();
                List<ForwardObserver> copyCreated = ((List<ForwardObserver> ) strategy.copy(LocatorUtils.property(locator, "created", sourceCreated), sourceCreated));
                // Clearing the field first makes getCreated allocate a fresh list. The copy then
                // never appends to a list the target already held, and it never keeps the list
                // object the strategy returned.
                copy.created = null;
                List<ForwardObserver> uniqueCreatedl = copy.getCreated();
                uniqueCreatedl.addAll(copyCreated);
            } else {
                copy.created = null;
            }
            if ((this.updated!= null)&&(!this.updated.isEmpty())) {
                List<ForwardObserver> sourceUpdated;
                sourceUpdated = this.getUpdated();
                List<ForwardObserver> copyUpdated = ((List<ForwardObserver> ) strategy.copy(LocatorUtils.property(locator, "updated", sourceUpdated), sourceUpdated));
                // Same reset-then-fill as for created, for the same reason.
                copy.updated = null;
                List<ForwardObserver> uniqueUpdatedl = copy.getUpdated();
                uniqueUpdatedl.addAll(copyUpdated);
            } else {
                copy.updated = null;
            }
            if ((this.deleted!= null)&&(!this.deleted.isEmpty())) {
                List<String> sourceDeleted;
                sourceDeleted = this.getDeleted();
                List<String> copyDeleted = ((List<String> ) strategy.copy(LocatorUtils.property(locator, "deleted", sourceDeleted), sourceDeleted));
                // Same reset-then-fill as for created, for the same reason.
                copy.deleted = null;
                List<String> uniqueDeletedl = copy.getDeleted();
                uniqueDeletedl.addAll(copyDeleted);
            } else {
                copy.deleted = null;
            }
            // A null source value overwrites whatever the target held.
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

    public Object createNewInstance() {
        return new ForwardObserverChangeSet();
    }

}
