/*
 * Carries the outcome of a firing solution as two XML-bound lists, firing data records and status
 * items, with the same value methods as the ammunition data type. The lists have no setters: each
 * getter creates an empty ArrayList on first access, and callers add to the live list it returns.
 * Because toString, equals and hashCode read through those getters, they may replace a null field
 * with an empty list as a side effect, and a null list compares equal to an empty one. copyTo
 * gives the target fresh lists of its own, or null where the source list was null or empty.
 */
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
 * <p>Java class for FiringSolutionResponse complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FiringSolutionResponse", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", propOrder = {
    "firingData",
    "statusItems"
})
public class FiringSolutionResponse implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Fixed serialization version; streams written before a field change are still read, and
    // missing list fields come back null until a getter runs.
    private final static long serialVersionUID = 400L;
    // Field access means JAXB fills this list directly while unmarshalling, each repeated element
    // becoming one entry; required=true is not enforced by this class.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected List<FiringDataRecord> firingData;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected List<StatusItem> statusItems;

    /**
     * Default no-arg constructor
     */
    public FiringSolutionResponse()
    {
        super();
    }

    /**
     * Fully-initialising value constructor
     */
    public FiringSolutionResponse(final List<FiringDataRecord> firingData, final List<StatusItem> statusItems)
    {
        // Stores the lists passed in without copying them, so later changes through the caller's
        // references show up here. Null arguments are allowed and become empty lists on the first
        // getter call.
        this.firingData = firingData;
        this.statusItems = statusItems;
    }

    /**
     * Gets the value of the firingData property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a {@code set} method for the firingData property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getFiringData().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list {@link FiringDataRecord }
     *
     *
     */
    public List<FiringDataRecord> getFiringData()
    {
        // Lazily creates the list so this getter never returns null; the field stays null until
        // the first call.
        if (firingData == null) {
            firingData = new ArrayList<FiringDataRecord>();
        }
        return this.firingData;
    }

    /**
     * Gets the value of the statusItems property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a {@code set} method for the statusItems property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getStatusItems().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list {@link StatusItem }
     *
     *
     */
    public List<StatusItem> getStatusItems()
    {
        // Same lazy creation as getFiringData, done separately, so one list can still be null
        // while the other exists.
        if (statusItems == null) {
            statusItems = new ArrayList<StatusItem>();
        }
        return this.statusItems;
    }

    public String toString()
    {
        // Uses the shared JAXB string strategy and a null locator, making this object the root of
        // the printed traversal.
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy)
    {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy)
    {
        {
            List<FiringDataRecord> theFiringData;
            // Reading through the getter creates an empty list when the field is null, so printing
            // a fresh instance allocates both lists.
            theFiringData = this.getFiringData();
            strategy.appendField(locator, this, "firingData", buffer, theFiringData);
        }
        {
            List<StatusItem> theStatusItems;
            theStatusItems = this.getStatusItems();
            strategy.appendField(locator, this, "statusItems", buffer, theStatusItems);
        }
        return buffer;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy)
    {
        // The instanceof test rejects null and objects of other types before any list is read.
        if (!((object instanceof FiringSolutionResponse))) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final FiringSolutionResponse that = ((FiringSolutionResponse) object);
        {
            List<FiringDataRecord> lhsFiringData;
            // Both sides are read through getters, so an instance whose list is null and one whose
            // list is empty compare as equal: each side sees an empty ArrayList.
            lhsFiringData = this.getFiringData();
            List<FiringDataRecord> rhsFiringData;
            rhsFiringData = that.getFiringData();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "firingData", lhsFiringData), LocatorUtils.property(thatLocator, "firingData", rhsFiringData), lhsFiringData, rhsFiringData)) {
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
        // Reached only when both lists matched under the strategy; firingData is checked first.
        return true;
    }

    public boolean equals(Object object)
    {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy)
    {
        // Starts at 1 and folds firingData and then statusItems, the same order as equals. Because
        // the getters turn null into an empty list, null and empty lists hash alike, which keeps
        // hashCode consistent with equals.
        int currentHashCode = 1;
        {
            List<FiringDataRecord> theFiringData;
            theFiringData = this.getFiringData();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "firingData", theFiringData), currentHashCode, theFiringData);
        }
        {
            List<StatusItem> theStatusItems;
            theStatusItems = this.getStatusItems();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "statusItems", theStatusItems), currentHashCode, theStatusItems);
        }
        return currentHashCode;
    }

    public int hashCode()
    {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    public Object clone()
    {
        // Clones through copyTo with a fresh instance, so the clone gets new list objects instead
        // of sharing this object's lists.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target)
    {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy)
    {
        // A null target gets a fresh instance; a target of another type is returned unchanged.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof FiringSolutionResponse) {
            final FiringSolutionResponse copy = ((FiringSolutionResponse) draftCopy);
            // A null or empty source list leaves the target's field null, which its getter later
            // turns into an empty list. Only a non-empty list goes through the copy strategy.
            if ((this.firingData!= null)&&(!this.firingData.isEmpty())) {
                List<FiringDataRecord> sourceFiringData;
                sourceFiringData = this.getFiringData();
                List<FiringDataRecord> copyFiringData = ((List<FiringDataRecord> ) strategy.copy(LocatorUtils.property(locator, "firingData", sourceFiringData), sourceFiringData));
                // Nulling the target's field first makes the getter allocate a fresh ArrayList.
                // The target therefore never shares the strategy's returned list, and its earlier
                // contents are replaced rather than added to. For example, a target holding 2
                // records copied from a source with 3 ends with exactly 3.
                copy.firingData = null;
                List<FiringDataRecord> uniqueFiringDatal = copy.getFiringData();
                uniqueFiringDatal.addAll(copyFiringData);
            } else {
                copy.firingData = null;
            }
            if ((this.statusItems!= null)&&(!this.statusItems.isEmpty())) {
                List<StatusItem> sourceStatusItems;
                sourceStatusItems = this.getStatusItems();
                List<StatusItem> copyStatusItems = ((List<StatusItem> ) strategy.copy(LocatorUtils.property(locator, "statusItems", sourceStatusItems), sourceStatusItems));
                // Same reset-then-addAll step for statusItems, so the target owns its own list
                // whatever list type the strategy returned.
                copy.statusItems = null;
                List<StatusItem> uniqueStatusItemsl = copy.getStatusItems();
                uniqueStatusItemsl.addAll(copyStatusItems);
            } else {
                copy.statusItems = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance()
    {
        // Factory used by clone and by copyTo when no target is given; every list field starts
        // null.
        return new FiringSolutionResponse();
    }

}
