/*
 * Extends the base task type with one optional element of sub-tasks, bound through JAXB with field
 * access. Each value-semantics method first runs the parent's version and then handles the extra
 * field: equals, hashCode, toString output and copying all layer the sub-tasks on top of what Task
 * produces. Overriding createNewInstance makes clone and copyTo(null) build RootTask objects
 * rather than parent ones.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import java.io.Serializable;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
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
 * <p>
 * Java class for RootTask complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="RootTask">
 *   &lt;complexContent>
 *     &lt;extension base="{http://schemas.privivio.com/2011/products/plan-definition-v2}Task">
 *       &lt;sequence>
 *         &lt;element name="SubTasks" type="{http://schemas.privivio.com/2011/products/plan-definition-v2}ArrayOfSubTask" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * 
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RootTask", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", propOrder = {
    "subTasks"
})
public class RootTask extends Task implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Must change only when serialized RootTask instances are meant to become unreadable.
    private final static long serialVersionUID = 100L;
    // Optional element: null when the SubTasks element is absent or was never set.
    @XmlElement(name = "SubTasks", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected ArrayOfSubTask subTasks;

    // Required by JAXB for unmarshalling and used by createNewInstance. Parent fields start as the
    // Task no-arg constructor leaves them.
    public RootTask()
    {
    }

    // The first thirteen arguments go to the Task constructor in the same order; subTasks is the
    // only one stored here.
    public RootTask(String name, String detailText, JAXBElement<XMLGregorianCalendar> startTime,
            JAXBElement<XMLGregorianCalendar> endTime, JAXBElement<StartQualifier> startTimeQualifier,
            JAXBElement<EndQualifier> endTimeQualifier, JAXBElement<HourCode> hourCode,
            JAXBElement<Long> startHourCodeOffset, JAXBElement<Long> endHourCodeOffset, ArrayOfId objectives,
            ArrayOfId resources, JAXBElement<Id> tacticalGraphic, ArrayOfCustomAttributes customAttributes,
            ArrayOfSubTask subTasks)
    {
        // Argument order must match the parent constructor exactly, because several neighbouring
        // parameters share the same JAXBElement type and would not be caught by the compiler if
        // swapped.
        super(name, detailText, startTime, endTime, startTimeQualifier, endTimeQualifier, hourCode, startHourCodeOffset,
                endHourCodeOffset, objectives, resources, tacticalGraphic, customAttributes);
        this.subTasks = subTasks;
    }

    /**
     * Gets the value of the subTasks property.
     * 
     * @return possible object is {@link ArrayOfSubTask }
     * 
     */
    public ArrayOfSubTask getSubTasks()
    {
        return subTasks;
    }

    /**
     * Sets the value of the subTasks property.
     * 
     * @param value allowed object is {@link ArrayOfSubTask }
     * 
     */
    public void setSubTasks(ArrayOfSubTask value)
    {
        this.subTasks = value;
    }

    // Starts from a null root locator and a fresh buffer.
    @Override
    public String toString()
    {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // Wraps the combined parent and subclass fields in one start and end pair, so the object
    // appears as a single unit.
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
        // Parent fields are written first, so subTasks always appears last in the output.
        super.appendFields(locator, buffer, strategy);
        {
            ArrayOfSubTask theSubTasks;
            theSubTasks = this.getSubTasks();
            strategy.appendField(locator, this, "subTasks", buffer, theSubTasks);
        }
        return buffer;
    }

    // Same type and identity checks as a flat class, then parent fields via super.equals, then
    // subTasks. The first mismatch ends the comparison.
    @Override
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy)
    {
        if (!(object instanceof RootTask))
        {
            return false;
        }
        if (this == object)
        {
            return true;
        }
        // Inherited fields are compared before the sub-tasks, so two tasks differing in both
        // report the parent difference first.
        if (!super.equals(thisLocator, thatLocator, object, strategy))
        {
            return false;
        }
        final RootTask that = ((RootTask) object);
        {
            ArrayOfSubTask lhsSubTasks;
            lhsSubTasks = this.getSubTasks();
            ArrayOfSubTask rhsSubTasks;
            rhsSubTasks = that.getSubTasks();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "subTasks",
                    lhsSubTasks), LocatorUtils.property(thatLocator, "subTasks", rhsSubTasks), lhsSubTasks,
                    rhsSubTasks))
            {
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

    // Seeds the running hash with the parent's value and then folds in subTasks, so a change to
    // either contributes.
    @Override
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy)
    {
        int currentHashCode = super.hashCode(locator, strategy);
        {
            ArrayOfSubTask theSubTasks;
            theSubTasks = this.getSubTasks();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "subTasks",
                    theSubTasks), currentHashCode, theSubTasks);
        }
        return currentHashCode;
    }

    @Override
    public int hashCode()
    {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    // Relies on the overridden createNewInstance so that the copy is a RootTask.
    @Override
    public Object clone()
    {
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
        // Creates a RootTask when no target is given, so both the parent and subclass copy steps
        // fill the same object.
        final Object draftCopy = ((target == null)
                ? createNewInstance()
                : target);
        // The parent copies its own fields into draftCopy first. The subclass part below runs only
        // if the target is a RootTask.
        super.copyTo(locator, draftCopy, strategy);
        if (draftCopy instanceof RootTask)
        {
            final RootTask copy = ((RootTask) draftCopy);
            if (this.subTasks != null)
            {
                ArrayOfSubTask sourceSubTasks;
                sourceSubTasks = this.getSubTasks();
                ArrayOfSubTask copySubTasks = ((ArrayOfSubTask) strategy.copy(LocatorUtils.property(locator,
                        "subTasks", sourceSubTasks), sourceSubTasks));
                copy.setSubTasks(copySubTasks);
            }
            else
            {
                // Clears any sub-tasks an existing target already had when the source has none.
                copy.subTasks = null;
            }
        }
        return draftCopy;
    }

    // Overrides the parent factory, so clone and the parent's copy path produce RootTask
    // instances.
    @Override
    public Object createNewInstance()
    {
        return new RootTask();
    }

}
