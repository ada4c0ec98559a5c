/*
 * Holds the optional parts of a plan extension point: a description, an hour code, an expected
 * time, a task array, a task development state and a security-classification extension. JAXB maps
 * these to elements in that order, and the jaxb2-commons strategy interfaces give the class value
 * semantics. Hour code and expected time are held as JAXBElement wrappers rather than bare values.
 * toString, equals and hashCode each hand off to an overload that takes a locator and visits the
 * six fields in one fixed order. clone and the one-argument copyTo both lead into the
 * three-argument copyTo, which writes every field of the target. No field is created lazily; every
 * getter returns the stored value, which may be null.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import java.io.Serializable;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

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
 * <p>Java class for PlanExtensionPoint complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="PlanExtensionPoint">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ExtensionDescription" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="HourCode" type="{http://schemas.privivio.com/2011/products/plan-definition-v2}HourCode" minOccurs="0"/>
 *         &lt;element name="ExpectedTime" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *         &lt;element name="Tasks" type="{http://schemas.privivio.com/2011/products/plan-definition-v2}ArrayOfRootTask" minOccurs="0"/>
 *         &lt;element name="TaskDevelopmentState" type="{http://schemas.privivio.com/2011/products/plan-definition-v2}DevelopmentState" default="NotComplete"/>
 *         &lt;element name="Extension" type="{http://schemas.privivio.com/2011/products/plan-definition-v2}PlanSecurityClassificationExtension" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PlanExtensionPoint", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", propOrder = {"extensionDescription",
        "hourCode", "expectedTime", "tasks", "taskDevelopmentState", "extension"})
public class PlanExtensionPoint implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString {

    // Fixed serialization version; if it changes, Java serialization rejects streams written with
    // the old value.
    private static final long serialVersionUID = 100L;
    // Plain string element, accessed directly as a field by JAXB; null means the element is
    // absent.
    @XmlElement(name = "ExtensionDescription", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected String extensionDescription;
    // Held through @XmlElementRef as a JAXBElement, which keeps the element's qualified name with
    // its value and can flag it nil. A null field therefore means the element is absent, while a
    // wrapper whose isNil() is true is a different state.
    @XmlElementRef(name = "HourCode", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", type = JAXBElement.class)
    protected JAXBElement<HourCode> hourCode;
    // Follows the same wrapper pattern as hourCode, around an XML dateTime value.
    // XMLGregorianCalendar is mutable, so two instances sharing one wrapper also share the time
    // value.
    @XmlElementRef(name = "ExpectedTime", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", type = JAXBElement.class)
    protected JAXBElement<XMLGregorianCalendar> expectedTime;
    // A single ArrayOfRootTask object that wraps the tasks, not a Java list; null means there is
    // no Tasks element.
    @XmlElement(name = "Tasks", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected ArrayOfRootTask tasks;
    // In JAXB, defaultValue only affects unmarshalling of an element that is present but empty.
    // Nothing in this class applies it, so a new instance reports null here until something sets
    // it.
    @XmlElement(name = "TaskDevelopmentState", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", defaultValue = "NotComplete")
    protected DevelopmentState taskDevelopmentState;
    // Nested PlanSecurityClassificationExtension element; null means it is absent.
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected PlanSecurityClassificationExtension extension;

    /**
     * Default no-arg constructor
     * 
     */
    public PlanExtensionPoint() {
        // Leaves all six fields null, including taskDevelopmentState despite its schema default.
        super();
    }

    /**
     * Fully-initialising value constructor
     * 
     */
    public PlanExtensionPoint(final String extensionDescription, final JAXBElement<HourCode> hourCode, final JAXBElement<XMLGregorianCalendar> expectedTime,
            final ArrayOfRootTask tasks, final DevelopmentState taskDevelopmentState, final PlanSecurityClassificationExtension extension) {
        super();
        // Each argument is stored as given, with no copying or checks, so a JAXBElement, calendar
        // or task array passed in stays shared with the caller.
        this.extensionDescription = extensionDescription;
        this.hourCode = hourCode;
        this.expectedTime = expectedTime;
        this.tasks = tasks;
        this.taskDevelopmentState = taskDevelopmentState;
        this.extension = extension;
    }

    /**
     * Gets the value of the extensionDescription property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getExtensionDescription() {
        return extensionDescription;
    }

    /**
     * Sets the value of the extensionDescription property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setExtensionDescription(String value) {
        this.extensionDescription = value;
    }

    /**
     * Gets the value of the hourCode property.
     * 
     * @return possible object is {@link JAXBElement }{@code <}{@link HourCode }{@code >}
     * 
     */
    public JAXBElement<HourCode> getHourCode() {
        // Returns the wrapper itself; callers reach the HourCode through getValue() and must check
        // for null first, since the element is optional.
        return hourCode;
    }

    /**
     * Sets the value of the hourCode property.
     * 
     * @param value allowed object is {@link JAXBElement }{@code <}{@link HourCode }{@code >}
     * 
     */
    public void setHourCode(JAXBElement<HourCode> value) {
        // Replaces the whole wrapper. Passing null removes the element, which is not the same as
        // passing a wrapper flagged nil.
        this.hourCode = value;
    }

    /**
     * Gets the value of the expectedTime property.
     * 
     * @return possible object is {@link JAXBElement }{@code <}{@link XMLGregorianCalendar }{@code >}
     * 
     */
    public JAXBElement<XMLGregorianCalendar> getExpectedTime() {
        return expectedTime;
    }

    /**
     * Sets the value of the expectedTime property.
     * 
     * @param value allowed object is {@link JAXBElement }{@code <}{@link XMLGregorianCalendar }{@code >}
     * 
     */
    public void setExpectedTime(JAXBElement<XMLGregorianCalendar> value) {
        this.expectedTime = value;
    }

    /**
     * Gets the value of the tasks property.
     * 
     * @return possible object is {@link ArrayOfRootTask }
     * 
     */
    public ArrayOfRootTask getTasks() {
        return tasks;
    }

    /**
     * Sets the value of the tasks property.
     * 
     * @param value allowed object is {@link ArrayOfRootTask }
     * 
     */
    public void setTasks(ArrayOfRootTask value) {
        this.tasks = value;
    }

    /**
     * Gets the value of the taskDevelopmentState property.
     * 
     * @return possible object is {@link DevelopmentState }
     * 
     */
    public DevelopmentState getTaskDevelopmentState() {
        // Returns the raw field, so null is possible even though the schema declares a default.
        return taskDevelopmentState;
    }

    /**
     * Sets the value of the taskDevelopmentState property.
     * 
     * @param value allowed object is {@link DevelopmentState }
     * 
     */
    public void setTaskDevelopmentState(DevelopmentState value) {
        this.taskDevelopmentState = value;
    }

    /**
     * Gets the value of the extension property.
     * 
     * @return possible object is {@link PlanSecurityClassificationExtension }
     * 
     */
    public PlanSecurityClassificationExtension getExtension() {
        return extension;
    }

    /**
     * Sets the value of the extension property.
     * 
     * @param value allowed object is {@link PlanSecurityClassificationExtension }
     * 
     */
    public void setExtension(PlanSecurityClassificationExtension value) {
        this.extension = value;
    }

    @Override
    public String toString() {
        // Uses the shared JAXBToStringStrategy and a null locator, so this object is rendered as
        // the root of the output.
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    @Override
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // The start and end markers come from the strategy, so the whole layout follows whichever
        // strategy is passed in.
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    @Override
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // Fields are appended in propOrder order, and each value is passed as is. Null fields are
        // handed to the strategy to render; they are not skipped here.
        String theExtensionDescription;
        theExtensionDescription = this.getExtensionDescription();
        strategy.appendField(locator, this, "extensionDescription", buffer, theExtensionDescription);
        JAXBElement<HourCode> theHourCode;
        theHourCode = this.getHourCode();
        strategy.appendField(locator, this, "hourCode", buffer, theHourCode);
        JAXBElement<XMLGregorianCalendar> theExpectedTime;
        theExpectedTime = this.getExpectedTime();
        strategy.appendField(locator, this, "expectedTime", buffer, theExpectedTime);
        ArrayOfRootTask theTasks;
        theTasks = this.getTasks();
        strategy.appendField(locator, this, "tasks", buffer, theTasks);
        DevelopmentState theTaskDevelopmentState;
        theTaskDevelopmentState = this.getTaskDevelopmentState();
        strategy.appendField(locator, this, "taskDevelopmentState", buffer, theTaskDevelopmentState);
        PlanSecurityClassificationExtension theExtension;
        theExtension = this.getExtension();
        strategy.appendField(locator, this, "extension", buffer, theExtension);
        return buffer;
    }

    @Override
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // instanceof also rejects null, so equals(null) returns false before the identity shortcut
        // is reached.
        if (!(object instanceof PlanExtensionPoint)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final PlanExtensionPoint that = ((PlanExtensionPoint) object);
        {
            // Fields are compared in propOrder order, and the first mismatch returns false without
            // looking at the rest. For example, instances whose descriptions differ are never
            // compared on tasks.
            String lhsExtensionDescription;
            lhsExtensionDescription = this.getExtensionDescription();
            String rhsExtensionDescription;
            rhsExtensionDescription = that.getExtensionDescription();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extensionDescription", lhsExtensionDescription), LocatorUtils.property(thatLocator, "extensionDescription",
                    rhsExtensionDescription), lhsExtensionDescription, rhsExtensionDescription)) {
                return false;
            }
        }
        {
            JAXBElement<HourCode> lhsHourCode;
            lhsHourCode = this.getHourCode();
            JAXBElement<HourCode> rhsHourCode;
            rhsHourCode = that.getHourCode();
            // The JAXBElement wrappers themselves are handed to the strategy, so the strategy, not
            // this method, decides how the element name, nil flag and value count.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "hourCode", lhsHourCode), LocatorUtils.property(thatLocator, "hourCode", rhsHourCode), lhsHourCode,
                    rhsHourCode)) {
                return false;
            }
        }
        {
            JAXBElement<XMLGregorianCalendar> lhsExpectedTime;
            lhsExpectedTime = this.getExpectedTime();
            JAXBElement<XMLGregorianCalendar> rhsExpectedTime;
            rhsExpectedTime = that.getExpectedTime();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "expectedTime", lhsExpectedTime), LocatorUtils.property(thatLocator, "expectedTime", rhsExpectedTime),
                    lhsExpectedTime, rhsExpectedTime)) {
                return false;
            }
        }
        {
            ArrayOfRootTask lhsTasks;
            lhsTasks = this.getTasks();
            ArrayOfRootTask rhsTasks;
            rhsTasks = that.getTasks();
            // The whole ArrayOfRootTask is compared as one object through the strategy; its
            // contents are examined only as far as that comparison goes.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "tasks", lhsTasks), LocatorUtils.property(thatLocator, "tasks", rhsTasks), lhsTasks, rhsTasks)) {
                return false;
            }
        }
        {
            DevelopmentState lhsTaskDevelopmentState;
            lhsTaskDevelopmentState = this.getTaskDevelopmentState();
            DevelopmentState rhsTaskDevelopmentState;
            rhsTaskDevelopmentState = that.getTaskDevelopmentState();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "taskDevelopmentState", lhsTaskDevelopmentState), LocatorUtils.property(thatLocator, "taskDevelopmentState",
                    rhsTaskDevelopmentState), lhsTaskDevelopmentState, rhsTaskDevelopmentState)) {
                return false;
            }
        }
        {
            PlanSecurityClassificationExtension lhsExtension;
            lhsExtension = this.getExtension();
            PlanSecurityClassificationExtension rhsExtension;
            rhsExtension = that.getExtension();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extension", lhsExtension), LocatorUtils.property(thatLocator, "extension", rhsExtension), lhsExtension,
                    rhsExtension)) {
                return false;
            }
        }
        // Reached only when all six field comparisons succeeded.
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // Starts at 1 and folds the six fields in the same order that equals compares them, so the
        // two methods stay field-for-field aligned. Reordering these blocks would change every
        // computed hash value.
        int currentHashCode = 1;
        {
            String theExtensionDescription;
            theExtensionDescription = this.getExtensionDescription();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extensionDescription", theExtensionDescription), currentHashCode, theExtensionDescription);
        }
        {
            JAXBElement<HourCode> theHourCode;
            theHourCode = this.getHourCode();
            // Hashes the JAXBElement wrapper rather than its value, mirroring equals, which also
            // compares the wrappers.
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "hourCode", theHourCode), currentHashCode, theHourCode);
        }
        {
            JAXBElement<XMLGregorianCalendar> theExpectedTime;
            theExpectedTime = this.getExpectedTime();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "expectedTime", theExpectedTime), currentHashCode, theExpectedTime);
        }
        {
            ArrayOfRootTask theTasks;
            theTasks = this.getTasks();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "tasks", theTasks), currentHashCode, theTasks);
        }
        {
            DevelopmentState theTaskDevelopmentState;
            theTaskDevelopmentState = this.getTaskDevelopmentState();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "taskDevelopmentState", theTaskDevelopmentState), currentHashCode, theTaskDevelopmentState);
        }
        {
            PlanSecurityClassificationExtension theExtension;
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
        // Copies into a fresh instance from createNewInstance, so the clone's fields are
        // JAXBCopyStrategy copies of this object's fields rather than the same references.
        return copyTo(createNewInstance());
    }

    @Override
    public Object copyTo(Object target) {
        // Uses the shared JAXBCopyStrategy with a null locator, so this object is the root of the
        // copy.
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    @Override
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a new instance. A target of any other type fails the instanceof test
        // and is returned unchanged, with no fields written.
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        if (draftCopy instanceof PlanExtensionPoint) {
            final PlanExtensionPoint copy = ((PlanExtensionPoint) draftCopy);
            // All six fields follow the same pattern: a non-null value is copied through the
            // strategy and set on the target, and a null value clears the target's field. No old
            // target value survives. For example, copying a source that has only a description
            // into a target that held tasks leaves the target with that description and null
            // tasks.
            if (this.extensionDescription != null) {
                String sourceExtensionDescription;
                sourceExtensionDescription = this.getExtensionDescription();
                String copyExtensionDescription = ((String) strategy.copy(LocatorUtils.property(locator, "extensionDescription", sourceExtensionDescription),
                        sourceExtensionDescription));
                copy.setExtensionDescription(copyExtensionDescription);
            } else {
                copy.extensionDescription = null;
            }
            if (this.hourCode != null) {
                JAXBElement<HourCode> sourceHourCode;
                sourceHourCode = this.getHourCode();
                @SuppressWarnings("unchecked")
                JAXBElement<HourCode> copyHourCode = ((JAXBElement<HourCode>) strategy.copy(LocatorUtils.property(locator, "hourCode", sourceHourCode), sourceHourCode));
                copy.setHourCode(copyHourCode);
            } else {
                copy.hourCode = null;
            }
            if (this.expectedTime != null) {
                JAXBElement<XMLGregorianCalendar> sourceExpectedTime;
                sourceExpectedTime = this.getExpectedTime();
                @SuppressWarnings("unchecked")
                JAXBElement<XMLGregorianCalendar> copyExpectedTime = ((JAXBElement<XMLGregorianCalendar>) strategy.copy(LocatorUtils.property(locator, "expectedTime",
                        sourceExpectedTime), sourceExpectedTime));
                copy.setExpectedTime(copyExpectedTime);
            } else {
                copy.expectedTime = null;
            }
            if (this.tasks != null) {
                ArrayOfRootTask sourceTasks;
                sourceTasks = this.getTasks();
                // The task array is copied as one object through the strategy, under a locator
                // path named tasks; how deeply its contents are copied is up to that strategy.
                ArrayOfRootTask copyTasks = ((ArrayOfRootTask) strategy.copy(LocatorUtils.property(locator, "tasks", sourceTasks), sourceTasks));
                copy.setTasks(copyTasks);
            } else {
                copy.tasks = null;
            }
            if (this.taskDevelopmentState != null) {
                DevelopmentState sourceTaskDevelopmentState;
                sourceTaskDevelopmentState = this.getTaskDevelopmentState();
                DevelopmentState copyTaskDevelopmentState = ((DevelopmentState) strategy.copy(LocatorUtils.property(locator, "taskDevelopmentState", sourceTaskDevelopmentState),
                        sourceTaskDevelopmentState));
                // Goes through the setter like the other fields, so a null returned by the
                // strategy would leave the target's state null.
                copy.setTaskDevelopmentState(copyTaskDevelopmentState);
            } else {
                copy.taskDevelopmentState = null;
            }
            if (this.extension != null) {
                PlanSecurityClassificationExtension sourceExtension;
                sourceExtension = this.getExtension();
                // The nested extension is copied last, through the same strategy, under a locator
                // path named extension.
                PlanSecurityClassificationExtension copyExtension = ((PlanSecurityClassificationExtension) strategy.copy(LocatorUtils.property(locator, "extension",
                        sourceExtension), sourceExtension));
                copy.setExtension(copyExtension);
            } else {
                copy.extension = null;
            }
        }
        return draftCopy;
    }

    @Override
    public Object createNewInstance() {
        // Factory used by clone, and by copyTo when no target is given.
        return new PlanExtensionPoint();
    }

}
