/*
 * Carries the outcome of one transaction: its TransactionId, whether the command was accepted, an
 * opaque byte array and an optional extension object, bound to XML in the order id, accepted,
 * ExtraData, Extension. The no-argument equals, hashCode, toString and copyTo each choose the
 * default JAXB strategy and delegate to a locator-taking overload that walks the four fields in
 * that same order. Equality and hashing are value based over all four fields, and cloning creates
 * a blank instance and copies each field into it through the copy strategy.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.dom;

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
 * <p>Java class for TransactionResult complex type: whether the command of a transaction was accepted;
 * the extension tells whether it timed out.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransactionResult", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", propOrder = {"id", "accepted", "extraData", "extension"})
public class TransactionResult implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    private static final long serialVersionUID = 400L;
    // Required in the XML, yet the constructor and setter accept null, and copyTo carries a null
    // id across as null.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected TransactionId id;
    // Primitive, so it reads false when never set or when absent from the XML.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected boolean accepted;
    // Stored and returned by reference: the getter, setter and constructor do not copy the array,
    // so later changes to the caller's array show through.
    @XmlElement(name = "ExtraData", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected byte[] extraData;
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected TransactionResultExtensionPoint1 extension;

    /**
     * Default constructor.
     */
    public TransactionResult()
    {
    }

    /**
     * Fully-initialising constructor.
     *
     * @param id the id of the transaction
     * @param accepted the whether the command was accepted
     * @param extraData the placeholder for future data
     * @param extension the extension
     */
    public TransactionResult(final TransactionId id, final boolean accepted, final byte[] extraData, final TransactionResultExtensionPoint1 extension)
    {
        // Each argument is stored as given, with no null check and no defensive copy.
        this.id = id;
        this.accepted = accepted;
        this.extraData = extraData;
        this.extension = extension;
    }

    public TransactionId getId()
    {
        return id;
    }

    public void setId(TransactionId value)
    {
        this.id = value;
    }

    public boolean isAccepted()
    {
        return accepted;
    }

    public void setAccepted(boolean value)
    {
        this.accepted = value;
    }

    public byte[] getExtraData()
    {
        return extraData;
    }

    public void setExtraData(byte[] value)
    {
        this.extraData = value;
    }

    public TransactionResultExtensionPoint1 getExtension()
    {
        return extension;
    }

    public void setExtension(TransactionResultExtensionPoint1 value)
    {
        this.extension = value;
    }

    @Override
    public String toString()
    {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        // A null locator marks this object as the root of the property path the strategy reports.
        append(null, buffer, strategy);
        return buffer.toString();
    }

    @Override
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy)
    {
        strategy.appendStart(locator, this, buffer);
        // appendFields sits between start and end so the fields land inside this object's
        // delimiters; reordering these calls would put them outside.
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    @Override
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy)
    {
        {
            TransactionId theId = this.getId();
            strategy.appendField(locator, this, "id", buffer, theId);
        }
        {
            boolean theAccepted = this.isAccepted();
            strategy.appendField(locator, this, "accepted", buffer, theAccepted);
        }
        {
            byte[] theExtraData = this.getExtraData();
            strategy.appendField(locator, this, "extraData", buffer, theExtraData);
        }
        {
            TransactionResultExtensionPoint1 theExtension = this.getExtension();
            strategy.appendField(locator, this, "extension", buffer, theExtension);
        }
        return buffer;
    }

    @Override
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy)
    {
        // The type check precedes the identity test, so a null argument returns false.
        if (!(object instanceof TransactionResult)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final TransactionResult that = ((TransactionResult) object);
        {
            TransactionId lhsId = this.getId();
            TransactionId rhsId = that.getId();
            // Fields are compared in the order id, accepted, extraData, extension and the method
            // returns at the first mismatch; the strategy receives each pair with its property
            // locator and decides how nulls and nested objects compare.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "id", lhsId), LocatorUtils.property(thatLocator, "id", rhsId), lhsId, rhsId)) {
                return false;
            }
        }
        {
            boolean lhsAccepted = this.isAccepted();
            boolean rhsAccepted = that.isAccepted();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "accepted", lhsAccepted), LocatorUtils.property(thatLocator, "accepted", rhsAccepted), lhsAccepted, rhsAccepted)) {
                return false;
            }
        }
        {
            byte[] lhsExtraData = this.getExtraData();
            byte[] rhsExtraData = that.getExtraData();
            // The arrays go to the strategy's byte-array overload, which compares them element by
            // element rather than by reference.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extraData", lhsExtraData), LocatorUtils.property(thatLocator, "extraData", rhsExtraData), lhsExtraData, rhsExtraData)) {
                return false;
            }
        }
        {
            TransactionResultExtensionPoint1 lhsExtension = this.getExtension();
            TransactionResultExtensionPoint1 rhsExtension = that.getExtension();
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
        // Null locators and the default JAXB strategy make plain equals agree with the locator
        // form called with that strategy.
        return equals(null, null, object, strategy);
    }

    @Override
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy)
    {
        // Starts at 1 and folds in id, accepted, extraData and extension in that order; reordering
        // the blocks changes every hash value, and a field dropped from equals must be dropped
        // here too.
        int currentHashCode = 1;
        {
            TransactionId theId = this.getId();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "id", theId), currentHashCode, theId);
        }
        {
            boolean theAccepted = this.isAccepted();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "accepted", theAccepted), currentHashCode, theAccepted);
        }
        {
            byte[] theExtraData = this.getExtraData();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extraData", theExtraData), currentHashCode, theExtraData);
        }
        {
            TransactionResultExtensionPoint1 theExtension = this.getExtension();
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
        // Starts from a blank instance and fills it through copyTo instead of calling
        // Object.clone.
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
        // A null target gets a new instance; a target that is not a TransactionResult comes back
        // untouched.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof TransactionResult) {
            final TransactionResult copy = ((TransactionResult) draftCopy);
            // The field itself, not the getter, is tested for null; a null source field is written
            // as null into the copy, overwriting whatever the target held.
            if (this.id != null) {
                TransactionId sourceId = this.getId();
                // The strategy decides how the nested id is copied; its result is cast back, so it
                // must return a TransactionId.
                TransactionId copyId = ((TransactionId) strategy.copy(LocatorUtils.property(locator, "id", sourceId), sourceId));
                copy.setId(copyId);
            } else {
                copy.id = null;
            }
            {
                boolean sourceAccepted = this.isAccepted();
                // accepted is primitive and always copied, with no null branch.
                boolean copyAccepted = strategy.copy(LocatorUtils.property(locator, "accepted", sourceAccepted), sourceAccepted);
                copy.setAccepted(copyAccepted);
            }
            if (this.extraData != null) {
                byte[] sourceExtraData = this.getExtraData();
                // The strategy's result is stored through the setter, replacing any array the
                // target had.
                byte[] copyExtraData = (strategy.copy(LocatorUtils.property(locator, "extraData", sourceExtraData), sourceExtraData));
                copy.setExtraData(copyExtraData);
            } else {
                copy.extraData = null;
            }
            if (this.extension != null) {
                TransactionResultExtensionPoint1 sourceExtension = this.getExtension();
                // Same pattern as id: copy through the strategy and cast back, or clear the
                // target's extension when the source has none.
                TransactionResultExtensionPoint1 copyExtension = ((TransactionResultExtensionPoint1) strategy.copy(LocatorUtils.property(locator, "extension", sourceExtension), sourceExtension));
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
        // Used both by clone and by copyTo when no target is given.
        return new TransactionResult();
    }

}
