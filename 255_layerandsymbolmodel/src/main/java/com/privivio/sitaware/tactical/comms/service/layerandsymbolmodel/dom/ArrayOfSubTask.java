/*
 * Holds an ordered list of SubTask entries for the ArrayOfSubTask XML type and gives it
 * value-style printing, equality, hashing and deep copying through the jaxb2-commons strategy
 * interfaces. Each no-argument public method picks the default JAXB strategy and hands off to its
 * locator-taking overload, which does the work. All of those overloads treat a null list and an
 * empty list as the same value by giving the strategy null. The list is created lazily by
 * getSubTask, so a read through the getter can turn the field from null into an empty list.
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
 * <p>Java class for ArrayOfSubTask complex type.</p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfSubTask", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", propOrder = {"subTask"})
public class ArrayOfSubTask implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString {

    // Fixed stream version for Serializable; changing it stops earlier serialized instances from
    // being read back into this class.
    private final static long serialVersionUID = 100L;
    @XmlElement(name = "SubTask", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected List<SubTask> subTask;

    public ArrayOfSubTask() {
    }

    // Keeps the caller's list by reference, so changes made later through that reference show up
    // here, including in equals and hashCode.
    public ArrayOfSubTask(final List<SubTask> subTask) {
        this.subTask = subTask;
    }

    /**
     * Gets the value of the subTask property. This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is do setter method.
     *
     * <p>
     * For example, to add a new item, do as follows: <pre>getSubTask().add(newItem);</pre>
     *
     * <p>Objects of the following type(s) are allowed in the list {@link SubTask }
     *
     */
    public List<SubTask> getSubTask() {
        // Lazy creation lets callers add to the returned list without a null check; after this the
        // field is an empty list, which every other method treats exactly like null.
        if (subTask == null) {
            subTask = new ArrayList<>();
        }
        return this.subTask;
    }

    @Override
    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    @Override
    public StringBuilder append(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    @Override
    public StringBuilder appendFields(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy) {
        {
            // Empty is folded to null so that an instance with an empty list prints like one whose
            // list was never created; getSubTask is only reached when the field is already set, so
            // printing never allocates.
            List<SubTask> theSubTask = (((this.subTask != null) && (!this.subTask.isEmpty())) ? this.getSubTask() : null);
            strategy.appendField(locator, this, "subTask", buffer, theSubTask);
        }
        return buffer;
    }

    @Override
    public boolean equals(final ObjectLocator thisLocator, final ObjectLocator thatLocator, final Object object, final EqualsStrategy strategy) {
        // The type test runs first, so a null argument returns false; an instance of a subclass
        // also passes this test.
        if (!(object instanceof ArrayOfSubTask)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ArrayOfSubTask that = ((ArrayOfSubTask) object);
        {
            // Example: an instance from the no-argument constructor and one built with an empty
            // ArrayList both give null here, so the strategy compares null with null and equals
            // returns true.
            List<SubTask> lhsSubTask = (((this.subTask != null) && (!this.subTask.isEmpty())) ? this.getSubTask() : null);
            List<SubTask> rhsSubTask = (((that.subTask != null) && (!that.subTask.isEmpty())) ? that.getSubTask() : null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "subTask", lhsSubTask), LocatorUtils.property(thatLocator, "subTask", rhsSubTask), lhsSubTask, rhsSubTask)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(final Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public int hashCode(final ObjectLocator locator, final HashCodeStrategy strategy) {
        // The seed 1 is combined with the normalized list, so any two instances that equals
        // accepts also get the same hash.
        int currentHashCode = 1;
        {
            List<SubTask> theSubTask = (((this.subTask != null) && (!this.subTask.isEmpty())) ? this.getSubTask() : null);
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "subTask", theSubTask), currentHashCode, theSubTask);
        }
        return currentHashCode;
    }

    @Override
    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return hashCode(null, strategy);
    }

    @Override
    public Object clone() {
        // Cloning fills a fresh instance through copyTo instead of Object.clone, so the clone gets
        // its own list.
        return copyTo(createNewInstance());
    }

    @Override
    public Object copyTo(final Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    @Override
    public Object copyTo(final ObjectLocator locator, final Object target, final CopyStrategy strategy) {
        // A null target gets a new instance; a target of any other type is returned untouched.
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        if (draftCopy instanceof ArrayOfSubTask) {
            final ArrayOfSubTask copy = ((ArrayOfSubTask) draftCopy);
            if ((this.subTask != null) && (!this.subTask.isEmpty())) {
                List<SubTask> sourceSubTask = (((this.subTask != null) && (!this.subTask.isEmpty())) ? this.getSubTask() : null);
                @SuppressWarnings("unchecked")
                List<SubTask> copySubTask = ((List<SubTask>) strategy.copy(LocatorUtils.property(locator, "subTask", sourceSubTask), sourceSubTask));
                // Clearing the field first makes getSubTask build a new list, so entries a reused
                // target already held are dropped and the source list object is never shared.
                copy.subTask = null;
                if (copySubTask != null) {
                    List<SubTask> uniqueSubTaskl = copy.getSubTask();
                    uniqueSubTaskl.addAll(copySubTask);
                }
            } else {
                // A null or empty source leaves the target with a null list, wiping any entries a
                // reused target had.
                copy.subTask = null;
            }
        }
        return draftCopy;
    }

    @Override
    public Object createNewInstance() {
        return new ArrayOfSubTask();
    }

}
