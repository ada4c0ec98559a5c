/*
 * Holds one task of a plan definition as an XML-bound object with thirteen properties, each mapped
 * to an element of a single namespace. JAXB reads and writes the fields directly because the
 * access type is FIELD. Optional elements whose values are wrapped in JAXBElement carry the
 * element name along with the value, and a null field means the element is absent. toString,
 * equals, hashCode and copying all walk the same thirteen fields in the propOrder sequence and
 * hand each one to a pluggable strategy from the jaxb2_commons library. Their no-argument forms
 * supply that library's JAXB strategy instances and a null root locator.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import java.io.Serializable;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlSeeAlso;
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
 * Java class for Task complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;complexType name="Task">
 * &lt;complexContent>
 * &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 * &lt;sequence>
 * &lt;element ref="Name"/>
 * &lt;element ref="DetailText" minOccurs="0"/>
 * &lt;element ref="StartTime" minOccurs="0"/>
 * &lt;element ref="EndTime" minOccurs="0"/>
 * &lt;element ref="StartTimeQualifier" minOccurs="0"/>
 * &lt;element ref="EndTimeQualifier" minOccurs="0"/>
 * &lt;element ref="HourCode" minOccurs="0"/>
 * &lt;element ref="StartHourCodeOffset" minOccurs="0"/>
 * &lt;element ref="EndHourCodeOffset" minOccurs="0"/>
 * &lt;element name="Objectives" type="ArrayOfId" minOccurs="0"/>
 * &lt;element name="Resources" type="ArrayOfId" minOccurs="0"/>
 * &lt;element ref="TacticalGraphic" minOccurs="0"/>
 * &lt;element name="CustomAttributes" type="ArrayOfCustomAttributes" minOccurs="0"/>
 * &lt;/sequence>
 * &lt;/restriction>
 * &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Task", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", propOrder = {
    "name",
    "detailText",
    "startTime",
    "endTime",
    "startTimeQualifier",
    "endTimeQualifier",
    "hourCode",
    "startHourCodeOffset",
    "endHourCodeOffset",
    "objectives",
    "resources",
    "tacticalGraphic",
    "customAttributes"
})
@XmlSeeAlso({
    // Listing the two subclasses here means a JAXB context built from Task also knows how to bind
    // them, so a RootTask or SubTask held where a Task is expected can be marshalled and
    // unmarshalled as its own type.
    RootTask.class,
    SubTask.class
})
public class Task
    extends Object
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Fixed serialization version; changing it makes previously serialized Task instances fail to
    // deserialize. A field added later must also be added to propOrder above, or JAXB will reject
    // the class, and to each of the walking methods below, or it will be ignored by them.
    private final static long serialVersionUID = 100L;
    // Marked required for the schema, but neither the constructors nor the setter reject null. A
    // null name simply stays null until marshalling.
    @XmlElement(name = "Name", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", required = true)
    protected String name;
    // Plain String rather than JAXBElement, so null here can only mean the element is left out.
    @XmlElement(name = "DetailText", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected String detailText;
    // Wrapped in JAXBElement, so the value travels with its qualified element name. A null field
    // means no StartTime element at all, while a non-null wrapper is written out as that element.
    @XmlElementRef(name = "StartTime", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", type = JAXBElement.class)
    protected JAXBElement<XMLGregorianCalendar> startTime;
    // Same wrapping as startTime. Nothing in this class checks that endTime falls after startTime.
    @XmlElementRef(name = "EndTime", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", type = JAXBElement.class)
    protected JAXBElement<XMLGregorianCalendar> endTime;
    // The qualifier is kept separate from the time it qualifies. Setting one does not set or clear
    // the other.
    @XmlElementRef(name = "StartTimeQualifier", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", type = JAXBElement.class)
    protected JAXBElement<StartQualifier> startTimeQualifier;
    // Independent of endTime in the same way as startTimeQualifier is of startTime, so each may be
    // present without the other.
    @XmlElementRef(name = "EndTimeQualifier", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", type = JAXBElement.class)
    protected JAXBElement<EndQualifier> endTimeQualifier;
    // Optional element held as a JAXBElement wrapper. The offsets below are stored alongside it
    // without any link enforced by this class.
    @XmlElementRef(name = "HourCode", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", type = JAXBElement.class)
    protected JAXBElement<HourCode> hourCode;
    // Boxed Long inside the wrapper, so a present element still carries its own object value.
    // Nothing here limits its sign or range.
    @XmlElementRef(name = "StartHourCodeOffset", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", type = JAXBElement.class)
    protected JAXBElement<Long> startHourCodeOffset;
    // Mirrors startHourCodeOffset. The two offsets are never compared with each other here.
    @XmlElementRef(name = "EndHourCodeOffset", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", type = JAXBElement.class)
    protected JAXBElement<Long> endHourCodeOffset;
    // Held as a single ArrayOfId container rather than a Java list. A null field omits the
    // Objectives element, while a non-null container is written even if it holds no ids.
    @XmlElement(name = "Objectives", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected ArrayOfId objectives;
    // Shares the ArrayOfId type with objectives, but the two fields are separate references and
    // are marshalled under different element names.
    @XmlElement(name = "Resources", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected ArrayOfId resources;
    // A single Id reference wrapped so its element name is kept. Null means no TacticalGraphic
    // element.
    @XmlElementRef(name = "TacticalGraphic", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", type = JAXBElement.class)
    protected JAXBElement<Id> tacticalGraphic;
    // Container for extra attributes. It is compared, hashed and copied as one value through the
    // strategies, like the other containers.
    @XmlElement(name = "CustomAttributes", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected ArrayOfCustomAttributes customAttributes;

    /**
     * empty-arg constructor
     *
     */
    public Task() {
        // Leaves every field null. An instance built this way has no name until setName is called,
        // and it is the form that JAXB and createNewInstance use.
        super();
    }

    /**
     * fully-arg constructor
     *
     */
    public Task(final String name, final String detailText, final JAXBElement<XMLGregorianCalendar> startTime, final JAXBElement<XMLGregorianCalendar> endTime, final JAXBElement<StartQualifier> startTimeQualifier, final JAXBElement<EndQualifier> endTimeQualifier, final JAXBElement<HourCode> hourCode, final JAXBElement<Long> startHourCodeOffset, final JAXBElement<Long> endHourCodeOffset, final ArrayOfId objectives, final ArrayOfId resources, final JAXBElement<Id> tacticalGraphic, final ArrayOfCustomAttributes customAttributes) {
        // Stores each argument as given, with no null checks and no copying. The new Task
        // therefore shares the passed wrappers and containers with the caller, and later changes
        // to them show through both.
        super();
        this.name = name;
        this.detailText = detailText;
        this.startTime = startTime;
        this.endTime = endTime;
        this.startTimeQualifier = startTimeQualifier;
        this.endTimeQualifier = endTimeQualifier;
        this.hourCode = hourCode;
        this.startHourCodeOffset = startHourCodeOffset;
        this.endHourCodeOffset = endHourCodeOffset;
        this.objectives = objectives;
        this.resources = resources;
        this.tacticalGraphic = tacticalGraphic;
        this.customAttributes = customAttributes;
    }

    /**
     * Gets the value of the name property.
     *
     * @return possible object is
     *     {@link String }
     *
     */
    public String getName() {
        // Returns the stored reference. This and the other getters are what the toString, equals
        // and hashCode walks below read each field through.
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value allowed object is
     *     {@link String }
     *
     */
    public void setName(String value) {
        // Plain assignment with no validation, so null is accepted and turns the required element
        // into an unset one.
        this.name = value;
    }

    /**
     * Gets the value of the detailText property.
     *
     * @return possible object is
     *     {@link String }
     *
     */
    public String getDetailText() {
        return detailText;
    }

    /**
     * Sets the value of the detailText property.
     *
     * @param value allowed object is
     *     {@link String }
     *
     */
    public void setDetailText(String value) {
        this.detailText = value;
    }

    /**
     * Gets the value of the startTime property.
     *
     * @return possible object is
     *     {@link JAXBElement }{@code <}{@link XMLGregorianCalendar }{@code >}
     *
     */
    public JAXBElement<XMLGregorianCalendar> getStartTime() {
        // Returns the live wrapper, so calling setValue on it changes this task's start time
        // without going through setStartTime.
        return startTime;
    }

    /**
     * Sets the value of the startTime property.
     *
     * @param value allowed object is
     *     {@link JAXBElement }{@code <}{@link XMLGregorianCalendar }{@code >}
     *
     */
    public void setStartTime(JAXBElement<XMLGregorianCalendar> value) {
        // Passing null removes the StartTime element on the next marshal. Passing a wrapper whose
        // value is null keeps the element.
        this.startTime = value;
    }

    /**
     * Gets the value of the endTime property.
     *
     * @return possible object is
     *     {@link JAXBElement }{@code <}{@link XMLGregorianCalendar }{@code >}
     *
     */
    public JAXBElement<XMLGregorianCalendar> getEndTime() {
        return endTime;
    }

    /**
     * Sets the value of the endTime property.
     *
     * @param value allowed object is
     *     {@link JAXBElement }{@code <}{@link XMLGregorianCalendar }{@code >}
     *
     */
    public void setEndTime(JAXBElement<XMLGregorianCalendar> value) {
        // Stores the reference only, with no ordering check against startTime.
        this.endTime = value;
    }

    /**
     * Gets the value of the startTimeQualifier property.
     *
     * @return possible object is
     *     {@link JAXBElement }{@code <}{@link StartQualifier }{@code >}
     *
     */
    public JAXBElement<StartQualifier> getStartTimeQualifier() {
        return startTimeQualifier;
    }

    /**
     * Sets the value of the startTimeQualifier property.
     *
     * @param value allowed object is
     *     {@link JAXBElement }{@code <}{@link StartQualifier }{@code >}
     *
     */
    public void setStartTimeQualifier(JAXBElement<StartQualifier> value) {
        // Does not touch startTime. The qualifier and the time are set and cleared independently.
        this.startTimeQualifier = value;
    }

    /**
     * Gets the value of the endTimeQualifier property.
     *
     * @return possible object is
     *     {@link JAXBElement }{@code <}{@link EndQualifier }{@code >}
     *
     */
    public JAXBElement<EndQualifier> getEndTimeQualifier() {
        return endTimeQualifier;
    }

    /**
     * Sets the value of the endTimeQualifier property.
     *
     * @param value allowed object is
     *     {@link JAXBElement }{@code <}{@link EndQualifier }{@code >}
     *
     */
    public void setEndTimeQualifier(JAXBElement<EndQualifier> value) {
        this.endTimeQualifier = value;
    }

    /**
     * Gets the value of the hourCode property.
     *
     * @return possible object is
     *     {@link JAXBElement }{@code <}{@link HourCode }{@code >}
     *
     */
    public JAXBElement<HourCode> getHourCode() {
        return hourCode;
    }

    /**
     * Sets the value of the hourCode property.
     *
     * @param value allowed object is
     *     {@link JAXBElement }{@code <}{@link HourCode }{@code >}
     *
     */
    public void setHourCode(JAXBElement<HourCode> value) {
        // Replaces the wrapper reference. The stored offsets are left as they were.
        this.hourCode = value;
    }

    /**
     * Gets the value of the startHourCodeOffset property.
     *
     * @return possible object is
     *     {@link JAXBElement }{@code <}{@link Long }{@code >}
     *
     */
    public JAXBElement<Long> getStartHourCodeOffset() {
        return startHourCodeOffset;
    }

    /**
     * Sets the value of the startHourCodeOffset property.
     *
     * @param value allowed object is
     *     {@link JAXBElement }{@code <}{@link Long }{@code >}
     *
     */
    public void setStartHourCodeOffset(JAXBElement<Long> value) {
        // Accepts any Long inside the wrapper, including negative values, because there is no
        // range check.
        this.startHourCodeOffset = value;
    }

    /**
     * Gets the value of the endHourCodeOffset property.
     *
     * @return possible object is
     *     {@link JAXBElement }{@code <}{@link Long }{@code >}
     *
     */
    public JAXBElement<Long> getEndHourCodeOffset() {
        return endHourCodeOffset;
    }

    /**
     * Sets the value of the endHourCodeOffset property.
     *
     * @param value allowed object is
     *     {@link JAXBElement }{@code <}{@link Long }{@code >}
     *
     */
    public void setEndHourCodeOffset(JAXBElement<Long> value) {
        this.endHourCodeOffset = value;
    }

    /**
     * Gets the value of the objectives property.
     *
     * @return possible object is
     *     {@link ArrayOfId }
     *
     */
    public ArrayOfId getObjectives() {
        // Returns the container itself, so edits made through it change this task's objectives
        // directly.
        return objectives;
    }

    /**
     * Sets the value of the objectives property.
     *
     * @param value allowed object is
     *     {@link ArrayOfId }
     *
     */
    public void setObjectives(ArrayOfId value) {
        // Shares the given container instead of copying it. Use copyTo when an independent copy is
        // needed.
        this.objectives = value;
    }

    /**
     * Gets the value of the resources property.
     *
     * @return possible object is
     *     {@link ArrayOfId }
     *
     */
    public ArrayOfId getResources() {
        return resources;
    }

    /**
     * Sets the value of the resources property.
     *
     * @param value allowed object is
     *     {@link ArrayOfId }
     *
     */
    public void setResources(ArrayOfId value) {
        // Plain assignment. The same ArrayOfId instance could be set as both resources and
        // objectives, and nothing here prevents it.
        this.resources = value;
    }

    /**
     * Gets the value of the tacticalGraphic property.
     *
     * @return possible object is
     *     {@link JAXBElement }{@code <}{@link Id }{@code >}
     *
     */
    public JAXBElement<Id> getTacticalGraphic() {
        return tacticalGraphic;
    }

    /**
     * Sets the value of the tacticalGraphic property.
     *
     * @param value allowed object is
     *     {@link JAXBElement }{@code <}{@link Id }{@code >}
     *
     */
    public void setTacticalGraphic(JAXBElement<Id> value) {
        // Null clears the reference entirely, leaving no TacticalGraphic element.
        this.tacticalGraphic = value;
    }

    /**
     * Gets the value of the customAttributes property.
     *
     * @return possible object is
     *     {@link ArrayOfCustomAttributes }
     *
     */
    public ArrayOfCustomAttributes getCustomAttributes() {
        return customAttributes;
    }

    /**
     * Sets the value of the customAttributes property.
     *
     * @param value allowed object is
     *     {@link ArrayOfCustomAttributes }
     *
     */
    public void setCustomAttributes(ArrayOfCustomAttributes value) {
        // Shares the given container. A later clone goes through the copy strategy, which creates
        // a distinct copy instead of sharing it.
        this.customAttributes = value;
    }

    @Override
    public String toString() {
        // Uses the library's shared JAXB ToString strategy instance, so the output format is
        // decided by that strategy and not by this class.
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        // A null locator marks this object as the root of the walk. Nested values get property
        // locators from the strategy as it descends.
        append(null, buffer, strategy);
        return buffer.toString();
    }

    @Override
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // Start and end markers come from the strategy and frame the field list written between
        // them. The same buffer is returned so calls can be chained.
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // Appends all thirteen fields in propOrder sequence. Each field is passed even when null, so
    // the strategy decides how an absent field is shown and the field count in the output stays
    // fixed.
    @Override
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            String theName;
            theName = this.getName();
            // Each block reads through the getter. A subclass that overrides a getter therefore
            // changes what is printed here.
            strategy.appendField(locator, this, "name", buffer, theName);
        }
        {
            String theDetailText;
            theDetailText = this.getDetailText();
            strategy.appendField(locator, this, "detailText", buffer, theDetailText);
        }
        {
            JAXBElement<XMLGregorianCalendar> theStartTime;
            theStartTime = this.getStartTime();
            strategy.appendField(locator, this, "startTime", buffer, theStartTime);
        }
        {
            JAXBElement<XMLGregorianCalendar> theEndTime;
            theEndTime = this.getEndTime();
            strategy.appendField(locator, this, "endTime", buffer, theEndTime);
        }
        {
            JAXBElement<StartQualifier> theStartTimeQualifier;
            theStartTimeQualifier = this.getStartTimeQualifier();
            strategy.appendField(locator, this, "startTimeQualifier", buffer, theStartTimeQualifier);
        }
        {
            JAXBElement<EndQualifier> theEndTimeQualifier;
            theEndTimeQualifier = this.getEndTimeQualifier();
            strategy.appendField(locator, this, "endTimeQualifier", buffer, theEndTimeQualifier);
        }
        {
            JAXBElement<HourCode> theHourCode;
            theHourCode = this.getHourCode();
            strategy.appendField(locator, this, "hourCode", buffer, theHourCode);
        }
        {
            JAXBElement<Long> theStartHourCodeOffset;
            theStartHourCodeOffset = this.getStartHourCodeOffset();
            strategy.appendField(locator, this, "startHourCodeOffset", buffer, theStartHourCodeOffset);
        }
        {
            JAXBElement<Long> theEndHourCodeOffset;
            theEndHourCodeOffset = this.getEndHourCodeOffset();
            strategy.appendField(locator, this, "endHourCodeOffset", buffer, theEndHourCodeOffset);
        }
        {
            ArrayOfId theObjectives;
            theObjectives = this.getObjectives();
            strategy.appendField(locator, this, "objectives", buffer, theObjectives);
        }
        {
            ArrayOfId theResources;
            theResources = this.getResources();
            strategy.appendField(locator, this, "resources", buffer, theResources);
        }
        {
            JAXBElement<Id> theTacticalGraphic;
            theTacticalGraphic = this.getTacticalGraphic();
            strategy.appendField(locator, this, "tacticalGraphic", buffer, theTacticalGraphic);
        }
        {
            ArrayOfCustomAttributes theCustomAttributes;
            theCustomAttributes = this.getCustomAttributes();
            strategy.appendField(locator, this, "customAttributes", buffer, theCustomAttributes);
        }
        // The buffer passed in is returned after it has been mutated. No new builder is created
        // here.
        return buffer;
    }

    @Override
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // A null argument fails this instanceof test and returns false before anything else is
        // read. Any subclass instance passes the test, so fields declared only in a subclass are
        // not compared by this method.
        if (!(object instanceof Task)) {
            return false;
        }
        // Identity shortcut, reached only after the type test. An object always equals itself
        // without walking the fields.
        if (this == object) {
            return true;
        }
        // From here on, the method returns false at the first field that differs, in propOrder
        // sequence. If name already differs, none of the other twelve fields are read.
        final Task that = ((Task) object);
        {
            String lhsName;
            lhsName = this.getName();
            String rhsName;
            rhsName = that.getName();
            // The strategy receives both values together with locators naming the property on each
            // side. Two null names count as equal or not according to the strategy.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "name", lhsName), LocatorUtils.property(thatLocator, "name", rhsName), lhsName, rhsName)) {
                return false;
            }
        }
        {
            String lhsDetailText;
            lhsDetailText = this.getDetailText();
            String rhsDetailText;
            rhsDetailText = that.getDetailText();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "detailText", lhsDetailText), LocatorUtils.property(thatLocator, "detailText", rhsDetailText), lhsDetailText, rhsDetailText)) {
                return false;
            }
        }
        {
            JAXBElement<XMLGregorianCalendar> lhsStartTime;
            lhsStartTime = this.getStartTime();
            JAXBElement<XMLGregorianCalendar> rhsStartTime;
            rhsStartTime = that.getStartTime();
            // The JAXBElement wrappers are compared through the strategy. Both the element name
            // and the wrapped calendar value take part in the comparison.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "startTime", lhsStartTime), LocatorUtils.property(thatLocator, "startTime", rhsStartTime), lhsStartTime, rhsStartTime)) {
                return false;
            }
        }
        {
            JAXBElement<XMLGregorianCalendar> lhsEndTime;
            lhsEndTime = this.getEndTime();
            JAXBElement<XMLGregorianCalendar> rhsEndTime;
            rhsEndTime = that.getEndTime();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "endTime", lhsEndTime), LocatorUtils.property(thatLocator, "endTime", rhsEndTime), lhsEndTime, rhsEndTime)) {
                return false;
            }
        }
        {
            JAXBElement<StartQualifier> lhsStartTimeQualifier;
            lhsStartTimeQualifier = this.getStartTimeQualifier();
            JAXBElement<StartQualifier> rhsStartTimeQualifier;
            rhsStartTimeQualifier = that.getStartTimeQualifier();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "startTimeQualifier", lhsStartTimeQualifier), LocatorUtils.property(thatLocator, "startTimeQualifier", rhsStartTimeQualifier), lhsStartTimeQualifier, rhsStartTimeQualifier)) {
                return false;
            }
        }
        {
            JAXBElement<EndQualifier> lhsEndTimeQualifier;
            lhsEndTimeQualifier = this.getEndTimeQualifier();
            JAXBElement<EndQualifier> rhsEndTimeQualifier;
            rhsEndTimeQualifier = that.getEndTimeQualifier();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "endTimeQualifier", lhsEndTimeQualifier), LocatorUtils.property(thatLocator, "endTimeQualifier", rhsEndTimeQualifier), lhsEndTimeQualifier, rhsEndTimeQualifier)) {
                return false;
            }
        }
        {
            JAXBElement<HourCode> lhsHourCode;
            lhsHourCode = this.getHourCode();
            JAXBElement<HourCode> rhsHourCode;
            rhsHourCode = that.getHourCode();
            // Compared as wrapped elements, like the other JAXBElement fields, and independently
            // of the two offsets that follow.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "hourCode", lhsHourCode), LocatorUtils.property(thatLocator, "hourCode", rhsHourCode), lhsHourCode, rhsHourCode)) {
                return false;
            }
        }
        {
            JAXBElement<Long> lhsStartHourCodeOffset;
            lhsStartHourCodeOffset = this.getStartHourCodeOffset();
            JAXBElement<Long> rhsStartHourCodeOffset;
            rhsStartHourCodeOffset = that.getStartHourCodeOffset();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "startHourCodeOffset", lhsStartHourCodeOffset), LocatorUtils.property(thatLocator, "startHourCodeOffset", rhsStartHourCodeOffset), lhsStartHourCodeOffset, rhsStartHourCodeOffset)) {
                return false;
            }
        }
        {
            JAXBElement<Long> lhsEndHourCodeOffset;
            lhsEndHourCodeOffset = this.getEndHourCodeOffset();
            JAXBElement<Long> rhsEndHourCodeOffset;
            rhsEndHourCodeOffset = that.getEndHourCodeOffset();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "endHourCodeOffset", lhsEndHourCodeOffset), LocatorUtils.property(thatLocator, "endHourCodeOffset", rhsEndHourCodeOffset), lhsEndHourCodeOffset, rhsEndHourCodeOffset)) {
                return false;
            }
        }
        {
            ArrayOfId lhsObjectives;
            lhsObjectives = this.getObjectives();
            ArrayOfId rhsObjectives;
            rhsObjectives = that.getObjectives();
            // Containers are compared through the strategy, which can descend into their contents
            // instead of comparing references.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "objectives", lhsObjectives), LocatorUtils.property(thatLocator, "objectives", rhsObjectives), lhsObjectives, rhsObjectives)) {
                return false;
            }
        }
        {
            ArrayOfId lhsResources;
            lhsResources = this.getResources();
            ArrayOfId rhsResources;
            rhsResources = that.getResources();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "resources", lhsResources), LocatorUtils.property(thatLocator, "resources", rhsResources), lhsResources, rhsResources)) {
                return false;
            }
        }
        {
            JAXBElement<Id> lhsTacticalGraphic;
            lhsTacticalGraphic = this.getTacticalGraphic();
            JAXBElement<Id> rhsTacticalGraphic;
            rhsTacticalGraphic = that.getTacticalGraphic();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "tacticalGraphic", lhsTacticalGraphic), LocatorUtils.property(thatLocator, "tacticalGraphic", rhsTacticalGraphic), lhsTacticalGraphic, rhsTacticalGraphic)) {
                return false;
            }
        }
        {
            ArrayOfCustomAttributes lhsCustomAttributes;
            lhsCustomAttributes = this.getCustomAttributes();
            ArrayOfCustomAttributes rhsCustomAttributes;
            rhsCustomAttributes = that.getCustomAttributes();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "customAttributes", lhsCustomAttributes), LocatorUtils.property(thatLocator, "customAttributes", rhsCustomAttributes), lhsCustomAttributes, rhsCustomAttributes)) {
                return false;
            }
        }
        // Reached only when all thirteen fields matched.
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // Uses the library's shared JAXB equals strategy, so results agree with hashCode only
        // while both sides use the paired default strategies from the same library.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        // Null locators start the comparison at the root of both objects.
        return equals(null, null, object, strategy);
    }

    @Override
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // Seed value of 1. Each field then folds into the running value through the strategy, in
        // the same order that equals compares the fields. Reordering these blocks would change
        // every hash produced.
        int currentHashCode = 1;
        {
            String theName;
            theName = this.getName();
            // The strategy combines the running value with this field's value and returns the new
            // total. A null name still takes a step, so absent fields also shape the result.
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "name", theName), currentHashCode, theName);
        }
        {
            String theDetailText;
            theDetailText = this.getDetailText();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "detailText", theDetailText), currentHashCode, theDetailText);
        }
        {
            JAXBElement<XMLGregorianCalendar> theStartTime;
            theStartTime = this.getStartTime();
            // The JAXBElement wrapper is hashed as a whole, which lets the element name as well as
            // the calendar value contribute.
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "startTime", theStartTime), currentHashCode, theStartTime);
        }
        {
            JAXBElement<XMLGregorianCalendar> theEndTime;
            theEndTime = this.getEndTime();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "endTime", theEndTime), currentHashCode, theEndTime);
        }
        {
            JAXBElement<StartQualifier> theStartTimeQualifier;
            theStartTimeQualifier = this.getStartTimeQualifier();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "startTimeQualifier", theStartTimeQualifier), currentHashCode, theStartTimeQualifier);
        }
        {
            JAXBElement<EndQualifier> theEndTimeQualifier;
            theEndTimeQualifier = this.getEndTimeQualifier();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "endTimeQualifier", theEndTimeQualifier), currentHashCode, theEndTimeQualifier);
        }
        {
            JAXBElement<HourCode> theHourCode;
            theHourCode = this.getHourCode();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "hourCode", theHourCode), currentHashCode, theHourCode);
        }
        {
            JAXBElement<Long> theStartHourCodeOffset;
            theStartHourCodeOffset = this.getStartHourCodeOffset();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "startHourCodeOffset", theStartHourCodeOffset), currentHashCode, theStartHourCodeOffset);
        }
        {
            JAXBElement<Long> theEndHourCodeOffset;
            theEndHourCodeOffset = this.getEndHourCodeOffset();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "endHourCodeOffset", theEndHourCodeOffset), currentHashCode, theEndHourCodeOffset);
        }
        {
            ArrayOfId theObjectives;
            theObjectives = this.getObjectives();
            // Hashing objectives and resources as two separate steps means that swapping their
            // contents changes the hash, matching equals, which treats the swap as a difference.
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "objectives", theObjectives), currentHashCode, theObjectives);
        }
        {
            ArrayOfId theResources;
            theResources = this.getResources();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "resources", theResources), currentHashCode, theResources);
        }
        {
            JAXBElement<Id> theTacticalGraphic;
            theTacticalGraphic = this.getTacticalGraphic();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "tacticalGraphic", theTacticalGraphic), currentHashCode, theTacticalGraphic);
        }
        {
            ArrayOfCustomAttributes theCustomAttributes;
            theCustomAttributes = this.getCustomAttributes();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "customAttributes", theCustomAttributes), currentHashCode, theCustomAttributes);
        }
        // The final total after thirteen folds. Two tasks that are equal under the same strategy
        // fold the same values in the same order and so produce the same result.
        return currentHashCode;
    }

    @Override
    public int hashCode() {
        // Pairs with the default equals strategy so that equal tasks hash alike when both
        // no-argument forms are used.
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    @Override
    public Object clone() {
        // Builds the copy through createNewInstance and copyTo instead of Object.clone. Nested
        // values therefore go through the copy strategy rather than being shared the way a
        // field-by-field shallow copy would share them.
        return copyTo(createNewInstance());
    }

    @Override
    public Object copyTo(Object target) {
        // Applies the library's shared JAXB copy strategy with a null root locator.
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    @Override
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a fresh instance from createNewInstance. Because that method is
        // virtual, a subclass that overrides it receives its own type here.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // A target that is not a Task is returned untouched, with no exception. A RootTask or
        // SubTask target passes the test and has only its Task fields overwritten.
        if (draftCopy instanceof Task) {
            final Task copy = ((Task) draftCopy);
            // Every field is overwritten on the target, so values the target held before are
            // replaced. A non-null source value goes through the strategy and the setter.
            if (this.name!= null) {
                String sourceName;
                sourceName = this.getName();
                String copyName = ((String) strategy.copy(LocatorUtils.property(locator, "name", sourceName), sourceName));
                copy.setName(copyName);
            } else {
                // A null source field is written straight to the target field, bypassing the
                // setter. This clears any earlier value the target had.
                copy.name = null;
            }
            if (this.detailText!= null) {
                String sourceDetailText;
                sourceDetailText = this.getDetailText();
                String copyDetailText = ((String) strategy.copy(LocatorUtils.property(locator, "detailText", sourceDetailText), sourceDetailText));
                copy.setDetailText(copyDetailText);
            } else {
                copy.detailText = null;
            }
            if (this.startTime!= null) {
                JAXBElement<XMLGregorianCalendar> sourceStartTime;
                sourceStartTime = this.getStartTime();
                // The copied wrapper comes back as Object and is cast to the field type. A
                // strategy that returned a different type would fail here with a
                // ClassCastException.
                JAXBElement<XMLGregorianCalendar> copyStartTime = ((JAXBElement<XMLGregorianCalendar> ) strategy.copy(LocatorUtils.property(locator, "startTime", sourceStartTime), sourceStartTime));
                copy.setStartTime(copyStartTime);
            } else {
                copy.startTime = null;
            }
            if (this.endTime!= null) {
                JAXBElement<XMLGregorianCalendar> sourceEndTime;
                sourceEndTime = this.getEndTime();
                JAXBElement<XMLGregorianCalendar> copyEndTime = ((JAXBElement<XMLGregorianCalendar> ) strategy.copy(LocatorUtils.property(locator, "endTime", sourceEndTime), sourceEndTime));
                copy.setEndTime(copyEndTime);
            } else {
                copy.endTime = null;
            }
            if (this.startTimeQualifier!= null) {
                JAXBElement<StartQualifier> sourceStartTimeQualifier;
                sourceStartTimeQualifier = this.getStartTimeQualifier();
                JAXBElement<StartQualifier> copyStartTimeQualifier = ((JAXBElement<StartQualifier> ) strategy.copy(LocatorUtils.property(locator, "startTimeQualifier", sourceStartTimeQualifier), sourceStartTimeQualifier));
                copy.setStartTimeQualifier(copyStartTimeQualifier);
            } else {
                copy.startTimeQualifier = null;
            }
            if (this.endTimeQualifier!= null) {
                JAXBElement<EndQualifier> sourceEndTimeQualifier;
                sourceEndTimeQualifier = this.getEndTimeQualifier();
                JAXBElement<EndQualifier> copyEndTimeQualifier = ((JAXBElement<EndQualifier> ) strategy.copy(LocatorUtils.property(locator, "endTimeQualifier", sourceEndTimeQualifier), sourceEndTimeQualifier));
                copy.setEndTimeQualifier(copyEndTimeQualifier);
            } else {
                copy.endTimeQualifier = null;
            }
            if (this.hourCode!= null) {
                JAXBElement<HourCode> sourceHourCode;
                sourceHourCode = this.getHourCode();
                JAXBElement<HourCode> copyHourCode = ((JAXBElement<HourCode> ) strategy.copy(LocatorUtils.property(locator, "hourCode", sourceHourCode), sourceHourCode));
                copy.setHourCode(copyHourCode);
            } else {
                copy.hourCode = null;
            }
            if (this.startHourCodeOffset!= null) {
                JAXBElement<Long> sourceStartHourCodeOffset;
                sourceStartHourCodeOffset = this.getStartHourCodeOffset();
                JAXBElement<Long> copyStartHourCodeOffset = ((JAXBElement<Long> ) strategy.copy(LocatorUtils.property(locator, "startHourCodeOffset", sourceStartHourCodeOffset), sourceStartHourCodeOffset));
                copy.setStartHourCodeOffset(copyStartHourCodeOffset);
            } else {
                copy.startHourCodeOffset = null;
            }
            if (this.endHourCodeOffset!= null) {
                JAXBElement<Long> sourceEndHourCodeOffset;
                sourceEndHourCodeOffset = this.getEndHourCodeOffset();
                JAXBElement<Long> copyEndHourCodeOffset = ((JAXBElement<Long> ) strategy.copy(LocatorUtils.property(locator, "endHourCodeOffset", sourceEndHourCodeOffset), sourceEndHourCodeOffset));
                copy.setEndHourCodeOffset(copyEndHourCodeOffset);
            } else {
                copy.endHourCodeOffset = null;
            }
            if (this.objectives!= null) {
                ArrayOfId sourceObjectives;
                sourceObjectives = this.getObjectives();
                // The container is copied through the strategy, so the copy receives its own
                // ArrayOfId instead of sharing the source's objectives.
                ArrayOfId copyObjectives = ((ArrayOfId) strategy.copy(LocatorUtils.property(locator, "objectives", sourceObjectives), sourceObjectives));
                copy.setObjectives(copyObjectives);
            } else {
                copy.objectives = null;
            }
            if (this.resources!= null) {
                ArrayOfId sourceResources;
                sourceResources = this.getResources();
                ArrayOfId copyResources = ((ArrayOfId) strategy.copy(LocatorUtils.property(locator, "resources", sourceResources), sourceResources));
                copy.setResources(copyResources);
            } else {
                copy.resources = null;
            }
            if (this.tacticalGraphic!= null) {
                JAXBElement<Id> sourceTacticalGraphic;
                sourceTacticalGraphic = this.getTacticalGraphic();
                JAXBElement<Id> copyTacticalGraphic = ((JAXBElement<Id> ) strategy.copy(LocatorUtils.property(locator, "tacticalGraphic", sourceTacticalGraphic), sourceTacticalGraphic));
                copy.setTacticalGraphic(copyTacticalGraphic);
            } else {
                copy.tacticalGraphic = null;
            }
            if (this.customAttributes!= null) {
                ArrayOfCustomAttributes sourceCustomAttributes;
                sourceCustomAttributes = this.getCustomAttributes();
                ArrayOfCustomAttributes copyCustomAttributes = ((ArrayOfCustomAttributes) strategy.copy(LocatorUtils.property(locator, "customAttributes", sourceCustomAttributes), sourceCustomAttributes));
                copy.setCustomAttributes(copyCustomAttributes);
            } else {
                copy.customAttributes = null;
            }
        }
        // Returns the target that was passed in, or the fresh instance, as Object. Callers cast
        // the result themselves.
        return draftCopy;
    }

    @Override
    public Object createNewInstance() {
        // Creates a plain Task. A subclass must override this method for clone to produce an
        // instance of its own type.
        return new Task();
    }

}
