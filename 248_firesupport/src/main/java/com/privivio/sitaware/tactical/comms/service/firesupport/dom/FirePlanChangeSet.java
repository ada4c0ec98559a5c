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
 * <p>Java class for FirePlanChangeSet complex type: a token with the created, updated and deleted fire plans.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FirePlanChangeSet", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", propOrder = {
        "token",
        "created",
        "updated",
        "deleted",
        "extraData",
        "extension"
})
public class FirePlanChangeSet
        implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString {

    // Changing this value makes previously serialized instances fail to deserialize.
    private static final long serialVersionUID = 400L;
    // The element is not marked required, but as a long it is always written, as 0 when never set.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected long token;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected List<FirePlan> created;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected List<FirePlan> updated;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected List<Id> deleted;
    @XmlElement(name = "ExtraData", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected byte[] extraData;
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected ExtensionPoint extension;

    public FirePlanChangeSet() {
    }

    // The lists and the array are stored as given, not copied, so later changes made by the caller
    // are seen by this object.
    public FirePlanChangeSet(final long token, final List<FirePlan> created, final List<FirePlan> updated, final List<Id> deleted, final byte[] extraData, final ExtensionPoint extension) {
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
     * <p>This accessor method returns a reference to the live list, not a snapshot.  Therefore any modification you make to the returned list will be present inside the JAXB object.  This is why there is not a <CODE>set</CODE> method for the created property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     * getCreated().add(newItem);
     * </pre>
     *
     * <p>Objects of the following type(s) are allowed in the list {@link FirePlan }
     *
     */
    public List<FirePlan> getCreated() {
        if (created == null) {
            // The list is created on first access so that callers can add items without a setter.
            // Any getter call, including those from equals, hashCode and toString, therefore
            // changes a null field.
            created = new ArrayList<>();
        }
        return this.created;
    }

    /**
     * Gets the value of the updated property.
     *
     * <p>This accessor method returns a reference to the live list, not a snapshot.  Therefore any modification you make to the returned list will be present inside the JAXB object.  This is why there is not a <CODE>set</CODE> method for the updated property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     * getUpdated().add(newItem);
     * </pre>
     *
     * <p>Objects of the following type(s) are allowed in the list {@link FirePlan }
     *
     */
    public List<FirePlan> getUpdated() {
        if (updated == null) {
            updated = new ArrayList<>();
        }
        return this.updated;
    }

    /**
     * Gets the value of the deleted property.
     *
     * <p>This accessor method returns a reference to the live list, not a snapshot.  Therefore any modification you make to the returned list will be present inside the JAXB object.  This is why there is not a <CODE>set</CODE> method for the deleted property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     * getDeleted().add(newItem);
     * </pre>
     *
     * <p>Objects of the following type(s) are allowed in the list {@link Id }
     *
     */
    public List<Id> getDeleted() {
        if (deleted == null) {
            deleted = new ArrayList<>();
        }
        return this.deleted;
    }

    /**
     * Gets the value of the extraData property.
     *
     * @return possible object is
     * byte[]
     */
    public byte[] getExtraData() {
        // Returns the stored array itself, so changes to it alter this change set.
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

    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            long theToken;
            theToken = this.getToken();
            strategy.appendField(locator, this, "token", buffer, theToken);
        }
        {
            List<FirePlan> theCreated;
            // Printing through the getter shows a null list as empty and leaves an empty list in
            // the field.
            theCreated = this.getCreated();
            strategy.appendField(locator, this, "created", buffer, theCreated);
        }
        {
            List<FirePlan> theUpdated;
            theUpdated = this.getUpdated();
            strategy.appendField(locator, this, "updated", buffer, theUpdated);
        }
        {
            List<Id> theDeleted;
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

    @Override
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // A null argument also returns false here.
        if (!(object instanceof FirePlanChangeSet)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final FirePlanChangeSet that = ((FirePlanChangeSet) object);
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
            List<FirePlan> lhsCreated;
            // Going through the getters makes a null list equal to an empty one. The call also
            // replaces a null field on either side with an empty list.
            lhsCreated = this.getCreated();
            List<FirePlan> rhsCreated;
            rhsCreated = that.getCreated();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "created", lhsCreated), LocatorUtils.property(thatLocator, "created", rhsCreated), lhsCreated, rhsCreated)) {
                return false;
            }
        }
        {
            List<FirePlan> lhsUpdated;
            lhsUpdated = this.getUpdated();
            List<FirePlan> rhsUpdated;
            rhsUpdated = that.getUpdated();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "updated", lhsUpdated), LocatorUtils.property(thatLocator, "updated", rhsUpdated), lhsUpdated, rhsUpdated)) {
                return false;
            }
        }
        {
            List<Id> lhsDeleted;
            lhsDeleted = this.getDeleted();
            List<Id> rhsDeleted;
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

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        // Uses null locators and the default JAXB strategy. hashCode uses the matching JAXB
        // strategy, so the two stay consistent.
        return equals(null, null, object, strategy);
    }

    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // Fields are folded in from a start of 1, in the same order as in equals. A field added to
        // equals must be added here too, so that equal change sets hash alike.
        int currentHashCode = 1;
        {
            long theToken;
            theToken = this.getToken();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "token", theToken), currentHashCode, theToken);
        }
        {
            List<FirePlan> theCreated;
            // As in equals, the getter turns a null list into an empty one, so null and empty
            // lists give the same hash.
            theCreated = this.getCreated();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "created", theCreated), currentHashCode, theCreated);
        }
        {
            List<FirePlan> theUpdated;
            theUpdated = this.getUpdated();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "updated", theUpdated), currentHashCode, theUpdated);
        }
        {
            List<Id> theDeleted;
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

    @Override
    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    @Override
    public Object clone() {
        // The copy is built through copyTo rather than Object.clone, so lists and nested values
        // are copied by JAXBCopyStrategy.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // With a null target a new instance is filled. A target of any other type is returned
        // untouched.
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        if (draftCopy instanceof FirePlanChangeSet) {
            final FirePlanChangeSet copy = ((FirePlanChangeSet) draftCopy);
            {
                long sourceToken;
                sourceToken = this.getToken();
                // The primitive token is boxed for the strategy and unboxed here. It is always
                // copied, because a long cannot be null.
                long copyToken = (strategy.copy(LocatorUtils.property(locator, "token", sourceToken), sourceToken));
                copy.setToken(copyToken);
            }
            // A null or empty source list leaves the copy's list null. The getters turn null into
            // an empty list, so equals and hashCode still match the source.
            if ((this.created != null) &&!this.created.isEmpty()) {
                List<FirePlan> sourceCreated;
                sourceCreated = this.getCreated();
                @SuppressWarnings("unchecked")
List<FirePlan> copyCreated = ((List<FirePlan>)strategy.copy(LocatorUtils.property
                        (locator, "created", sourceCreated), sourceCreated));
                // Clearing the target's list first makes the getter create a fresh list, so
                // copying into a reused target replaces its old entries instead of appending to
                // them.
                copy.created = null;
                List<FirePlan> uniqueCreatedl = copy.getCreated();
                uniqueCreatedl.addAll(copyCreated);
            } else {
                copy.created = null;
            }
            if ((this.updated != null) &&!this.updated.isEmpty()) {
                List<FirePlan> sourceUpdated;
                sourceUpdated = this.getUpdated();
                @SuppressWarnings("unchecked")
List<FirePlan> copyUpdated = ((List<FirePlan>)strategy.copy(LocatorUtils.property
                        (locator, "updated", sourceUpdated), sourceUpdated));
                copy.updated = null;
                List<FirePlan> uniqueUpdatedl = copy.getUpdated();
                uniqueUpdatedl.addAll(copyUpdated);
            } else {
                copy.updated = null;
            }
            if ((this.deleted != null) &&!this.deleted.isEmpty()) {
                List<Id> sourceDeleted;
                sourceDeleted = this.getDeleted();
                @SuppressWarnings("unchecked")
List<Id> copyDeleted = ((List<Id>) strategy.copy(LocatorUtils.property(locator, "deleted", sourceDeleted),
                        sourceDeleted));
                copy.deleted = null;
                List<Id> uniqueDeletedl = copy.getDeleted();
                uniqueDeletedl.addAll(copyDeleted);
            } else {
                copy.deleted = null;
            }
            // A null array stays null in the copy rather than becoming empty, so null and empty
            // extra data remain distinct.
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

    @Override
    public Object createNewInstance() {
        return new FirePlanChangeSet();
    }
}
