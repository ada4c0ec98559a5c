/*
 * Wraps a repeated Address element in an object whose list may be null and is created lazily on
 * first read by getAddress. toString, equals, hashCode and copyTo all treat a null list and an
 * empty list as the same absent value, so two instances that differ only there compare equal and
 * hash alike. These methods use a jaxb2-commons strategy, with the JAXB default and a null locator
 * in the parameterless forms. clone fills a new instance from createNewInstance through copyTo.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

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
 * <p>Java class for ArrayOfAddress complex type.</p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfAddress", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", propOrder = {"address"})
public class ArrayOfAddress
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    private final static long serialVersionUID = 100L;
    // Optional and repeating in the schema, and null until getAddress or the list constructor sets
    // it. There is no setter, so callers change the contents through the list that getAddress
    // returns.
    @XmlElement(name = "Address", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected List<Address> address;

    public ArrayOfAddress() {
    }

    // Keeps the caller's list object itself, so changes made to that list afterwards show in this
    // instance. A null argument leaves the lazy creation in getAddress in effect.
    public ArrayOfAddress(final List<Address> address) {
        this.address = address;
    }

    // On the first call with a null list, creates and stores an empty ArrayList. The result is
    // therefore never null and is the live list: adding to it adds to this object.
    public List<Address> getAddress() {
        if (address == null) {
            address = new ArrayList<Address>();
        }
        return this.address;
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

    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            List<Address> theAddress;
            // getAddress is reached only when the list is non-empty, so printing never creates the
            // list as a side effect. An empty list prints as null.
            theAddress = (((this.address!= null)&&(!this.address.isEmpty()))?this.getAddress():null);
            strategy.appendField(locator, this, "address", buffer, theAddress);
        }
        return buffer;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ArrayOfAddress)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ArrayOfAddress that = ((ArrayOfAddress) object);
        {
            List<Address> lhsAddress;
            // Example: a fresh instance after one getAddress() call holds [], and another never
            // touched holds null. Both sides become null here, the strategy sees two nulls and the
            // check passes.
            lhsAddress = (((this.address!= null)&&(!this.address.isEmpty()))?this.getAddress():null);
            List<Address> rhsAddress;
            rhsAddress = (((that.address!= null)&&(!that.address.isEmpty()))?that.getAddress():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "address", lhsAddress), LocatorUtils.property(thatLocator, "address", rhsAddress), lhsAddress, rhsAddress)) {
                return false;
            }
        }
        return true;
    }

    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // Seed of 1, since there is no parent hash to start from. The address value is normalised
        // exactly as in equals so the two stay consistent.
        int currentHashCode = 1;
        {
            List<Address> theAddress;
            theAddress = (((this.address!= null)&&(!this.address.isEmpty()))?this.getAddress():null);
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "address", theAddress), currentHashCode, theAddress);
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

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof ArrayOfAddress) {
            final ArrayOfAddress copy = ((ArrayOfAddress) draftCopy);
            // An empty source is copied as null, so the target ends with no list whatever it held
            // before.
            if ((this.address!= null)&&(!this.address.isEmpty())) {
                List<Address> sourceAddress;
                sourceAddress = this.address;
                @SuppressWarnings("unchecked")
                List<Address> copyAddress = ((List<Address>) strategy.copy(LocatorUtils.property(locator, "address", sourceAddress), sourceAddress));
                // The target's field is cleared and then refilled through getAddress. The copy
                // thus gets its own new ArrayList containing the strategy's copied elements, not
                // the list object the strategy returned. If the strategy returns null, the target
                // is left with no list.
                copy.address = null;
                if (copyAddress!= null) {
                    copy.getAddress().addAll(copyAddress);
                }
            } else {
                copy.address = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new ArrayOfAddress();
    }

}
