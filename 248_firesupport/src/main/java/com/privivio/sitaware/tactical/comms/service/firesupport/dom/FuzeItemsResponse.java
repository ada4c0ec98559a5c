package com.privivio.sitaware.tactical.comms.service.firesupport.dom;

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
 * Java class for FuzeItemsResponse complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FuzeItemsResponse", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", propOrder = {
    "fuzes",
    "statusItems"
})
public class FuzeItemsResponse
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    private final static long serialVersionUID = 400L;
    // Both lists are created lazily by their getters, so a field may stay null until it is first
    // read.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected List<FuzeItem> fuzes;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected List<StatusItem> statusItems;

    public FuzeItemsResponse() {
        super();
    }

    // Keeps the caller's list references, so later changes to those lists show up in this
    // response.
    public FuzeItemsResponse(final List<FuzeItem> fuzes, final List<StatusItem> statusItems) {
        super();
        this.fuzes = fuzes;
        this.statusItems = statusItems;
    }

    /**
     * Gets the value of the fuzes property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the fuzes property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFuzes().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link FuzeItem }
     *
     *
     */
    public List<FuzeItem> getFuzes() {
        // This getter never returns null. An unset field becomes an empty list on the first call,
        // including calls made from toString, equals and hashCode.
        if (fuzes == null) {
            fuzes = new ArrayList<FuzeItem>();
        }
        return this.fuzes;
    }

    /**
     * Gets the value of the statusItems property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the statusItems property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getStatusItems().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link StatusItem }
     *
     *
     */
    public List<StatusItem> getStatusItems() {
        if (statusItems == null) {
            statusItems = new ArrayList<StatusItem>();
        }
        return this.statusItems;
    }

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
            List<FuzeItem> theFuzes;
            // Reads through the getter, so printing a fresh object creates empty lists in place of
            // null fields.
            theFuzes = this.getFuzes();
            strategy.appendField(locator, this, "fuzes", buffer, theFuzes);
        }
        {
            List<StatusItem> theStatusItems;
            theStatusItems = this.getStatusItems();
            strategy.appendField(locator, this, "statusItems", buffer, theStatusItems);
        }
        return buffer;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof FuzeItemsResponse)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final FuzeItemsResponse that = ((FuzeItemsResponse) object);
        {
            List<FuzeItem> lhsFuzes;
            // Both sides are read through the getters, so a null list and an empty list compare as
            // equal.
            lhsFuzes = this.getFuzes();
            List<FuzeItem> rhsFuzes;
            rhsFuzes = that.getFuzes();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "fuzes", lhsFuzes), LocatorUtils.property(thatLocator, "fuzes", rhsFuzes), lhsFuzes, rhsFuzes)) {
                return false;
            }
        }
        {
            List<StatusItem> lhsStatusItems;
            lhsStatusItems = this.getStatusItems();
            List<StatusItem> rhsStatusItems;
            rhsStatusItems = that.getStatusItems();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "statusItems", lhsStatusItems), LocatorUtils.property(thatLocator, "statusItems", rhsStatusItems), lhsStatusItems, rhsStatusItems)) {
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

    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // There is no superclass state here, so the hash starts at 1 rather than at a super hash.
        int currentHashCode = 1;
        {
            List<FuzeItem> theFuzes;
            theFuzes = this.getFuzes();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "fuzes", theFuzes), currentHashCode, theFuzes);
        }
        {
            List<StatusItem> theStatusItems;
            theStatusItems = this.getStatusItems();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "statusItems", theStatusItems), currentHashCode, theStatusItems);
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
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof FuzeItemsResponse) {
            final FuzeItemsResponse copy = ((FuzeItemsResponse) draftCopy);
            // A null source list and an empty one are treated alike: the copy's field is left
            // null, and its getter later shows an empty list.
            if ((this.fuzes!= null)&&(!this.fuzes.isEmpty())) {
                List<FuzeItem> sourceFuzes;
                sourceFuzes = this.getFuzes();
                @SuppressWarnings("unchecked")
                List<FuzeItem> copyFuzes = ((List<FuzeItem> ) strategy.copy(LocatorUtils.property(locator, "fuzes", sourceFuzes), sourceFuzes));
                // The field is cleared before the getter runs, so the target gets a new ArrayList.
                // Items the target already held are dropped rather than appended to.
                copy.fuzes = null;
                List<FuzeItem> uniqueFuzesl = copy.getFuzes();
                uniqueFuzesl.addAll(copyFuzes);
            } else {
                copy.fuzes = null;
            }
            // Follows the same rules as fuzes: an empty or null source gives a null field, and
            // existing target items are replaced.
            if ((this.statusItems!= null)&&(!this.statusItems.isEmpty())) {
                List<StatusItem> sourceStatusItems;
                sourceStatusItems = this.getStatusItems();
                @SuppressWarnings("unchecked")
                List<StatusItem> copyStatusItems = ((List<StatusItem> ) strategy.copy(LocatorUtils.property(locator, "statusItems", sourceStatusItems), sourceStatusItems));
                copy.statusItems = null;
                List<StatusItem> uniqueStatusItemsl = copy.getStatusItems();
                uniqueStatusItemsl.addAll(copyStatusItems);
            } else {
                copy.statusItems = null;
            }
        }
        return draftCopy;
    }

    @Override
    public Object createNewInstance() {
        return new FuzeItemsResponse();
    }

}
