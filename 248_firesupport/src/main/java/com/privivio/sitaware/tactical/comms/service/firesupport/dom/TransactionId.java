/*
 * Wraps a single long id as an XML-bound value with value-based equality, hashing, text form and
 * copying. Each no-argument entry point (equals, hashCode, toString, copyTo) picks the library's
 * default JAXB strategy and calls its locator-taking twin. That twin does the work field by field
 * through the strategy, so a caller can supply another strategy by calling the twin directly.
 * clone and copyTo share one copy path that starts from createNewInstance.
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
 * <p>Java class for TransactionId complex type: the id of the transaction that a command started.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransactionId", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", propOrder = {"id"})
public class TransactionId implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Changing this value stops instances serialised under the old value from being read back into
    // this class.
    private static final long serialVersionUID = 400L;
    // Primitive field, so an instance made by the no-argument constructor, or read from XML that
    // lacks the element, holds 0 rather than null.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected long id;

    /**
     * Default constructor.
     */
    public TransactionId()
    {
    }

    /**
     * Fully-initialising constructor.
     *
     * @param id the id of the transaction
     */
    public TransactionId(final long id)
    {
        this.id = id;
    }

    public long getId()
    {
        return id;
    }

    public void setId(long value)
    {
        this.id = value;
    }

    @Override
    public String toString()
    {
        // A null locator makes this object the root of the property path; the strategy writes its
        // start marker, the fields and its end marker into one buffer.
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
            long theId = this.getId();
            strategy.appendField(locator, this, "id", buffer, theId);
        }
        return buffer;
    }

    @Override
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy)
    {
        // The instanceof test comes first, so null or any other type yields false before the
        // identity shortcut is tried.
        if (!(object instanceof TransactionId)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final TransactionId that = ((TransactionId) object);
        {
            long lhsId = this.getId();
            long rhsId = that.getId();
            // Equality rests only on the id value; two separate instances that both hold id 5 are
            // equal.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "id", lhsId), LocatorUtils.property(thatLocator, "id", rhsId), lhsId, rhsId)) {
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
        // Seed 1 is folded with the id by the strategy, so equal ids give equal hashes under the
        // same strategy, which keeps hashCode consistent with equals.
        int currentHashCode = 1;
        {
            long theId = this.getId();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "id", theId), currentHashCode, theId);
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
        // Builds a fresh instance and fills it through copyTo, so Object.clone is never used.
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
        // A null target gets a new instance; a target of another type skips the instanceof branch
        // and is returned unchanged.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof TransactionId) {
            final TransactionId copy = ((TransactionId) draftCopy);
            {
                long sourceId = this.getId();
                // The primitive id goes through the strategy with its property locator, so a
                // custom strategy sees each copied property and supplies the value stored.
                long copyId = strategy.copy(LocatorUtils.property(locator, "id", sourceId), sourceId);
                copy.setId(copyId);
            }
        }
        return draftCopy;
    }

    @Override
    public Object createNewInstance()
    {
        return new TransactionId();
    }

}
