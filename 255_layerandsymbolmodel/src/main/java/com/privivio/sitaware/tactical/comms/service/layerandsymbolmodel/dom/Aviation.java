/*
 * Binds an XML complex type that extends TacticalGraphic with four optional elements: a start and
 * end time and a minimum and maximum Altitude. toString, equals, hashCode and copyTo each call the
 * superclass first and then work through the four fields in one fixed order: start time, end time,
 * min height, max height. That order matches the type's propOrder, which sets the element order in
 * the XML. The no-argument overloads use the default JAXB strategies and a null root locator, and
 * clone is createNewInstance followed by copyTo.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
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
 * <p>Java class for Aviation complex type.</p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Aviation", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", propOrder = {"startTime", "endTime", "minHeight", "maxHeight"})
public class Aviation extends TacticalGraphic
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Serialization version constant. Altering it breaks the reading of instances serialized with
    // the previous value.
    private final static long serialVersionUID = 100L;
    // None of the four elements is marked required, so any of them may be absent in the XML and
    // null here. The class uses field access, so JAXB binds these fields directly and the setters
    // play no part in unmarshalling.
    @XmlElement(name = "StartTime", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar startTime;
    @XmlElement(name = "EndTime", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar endTime;
    @XmlElement(name = "MinHeight", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected Altitude minHeight;
    @XmlElement(name = "MaxHeight", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected Altitude maxHeight;

    public Aviation() {
        super();
    }

    public XMLGregorianCalendar getStartTime() {
        return startTime;
    }

    // The setters store their argument as given. No relation between start and end time, or
    // between minimum and maximum height, is checked here.
    public void setStartTime(XMLGregorianCalendar value) {
        this.startTime = value;
    }

    public XMLGregorianCalendar getEndTime() {
        return endTime;
    }

    public void setEndTime(XMLGregorianCalendar value) {
        this.endTime = value;
    }

    public Altitude getMinHeight() {
        return minHeight;
    }

    public void setMinHeight(Altitude value) {
        this.minHeight = value;
    }

    public Altitude getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(Altitude value) {
        this.maxHeight = value;
    }

    // Uses the default JAXB toString strategy and no locator, going through append.
    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // Frames the output of appendFields with the strategy's start and end markers, so the
    // inherited fields and these four share one set of markers.
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // Inherited fields are written first, then the four time and height fields in declaration
        // order.
        super.appendFields(locator, buffer, strategy);
        {
            XMLGregorianCalendar theStartTime;
            theStartTime = this.startTime;
            strategy.appendField(locator, this, "startTime", buffer, theStartTime);
        }
        {
            XMLGregorianCalendar theEndTime;
            theEndTime = this.endTime;
            strategy.appendField(locator, this, "endTime", buffer, theEndTime);
        }
        {
            Altitude theMinHeight;
            theMinHeight = this.minHeight;
            strategy.appendField(locator, this, "minHeight", buffer, theMinHeight);
        }
        {
            Altitude theMaxHeight;
            theMaxHeight = this.maxHeight;
            strategy.appendField(locator, this, "maxHeight", buffer, theMaxHeight);
        }
        return buffer;
    }

    // Returns false for null or for anything not an Aviation, and returns true at once for the
    // same instance. Otherwise the superclass compares the inherited fields, then each of the four
    // fields is compared in turn through the strategy, and the method returns false at the first
    // mismatch. For example, two graphics with the same inherited fields, times and min height but
    // different max heights pass three blocks and fail at the fourth.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof Aviation)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        if (!super.equals(thisLocator, thatLocator, object, strategy)) {
            return false;
        }
        final Aviation that = ((Aviation) object);
        {
            XMLGregorianCalendar lhsStartTime;
            lhsStartTime = this.startTime;
            XMLGregorianCalendar rhsStartTime;
            rhsStartTime = that.startTime;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "startTime", lhsStartTime), LocatorUtils.property(thatLocator, "startTime", rhsStartTime), lhsStartTime, rhsStartTime)) {
                return false;
            }
        }
        {
            XMLGregorianCalendar lhsEndTime;
            lhsEndTime = this.endTime;
            XMLGregorianCalendar rhsEndTime;
            rhsEndTime = that.endTime;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "endTime", lhsEndTime), LocatorUtils.property(thatLocator, "endTime", rhsEndTime), lhsEndTime, rhsEndTime)) {
                return false;
            }
        }
        {
            Altitude lhsMinHeight;
            lhsMinHeight = this.minHeight;
            Altitude rhsMinHeight;
            rhsMinHeight = that.minHeight;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "minHeight", lhsMinHeight), LocatorUtils.property(thatLocator, "minHeight", rhsMinHeight), lhsMinHeight, rhsMinHeight)) {
                return false;
            }
        }
        {
            Altitude lhsMaxHeight;
            lhsMaxHeight = this.maxHeight;
            Altitude rhsMaxHeight;
            rhsMaxHeight = that.maxHeight;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "maxHeight", lhsMaxHeight), LocatorUtils.property(thatLocator, "maxHeight", rhsMaxHeight), lhsMaxHeight, rhsMaxHeight)) {
                return false;
            }
        }
        return true;
    }

    // Default JAXB equals strategy with null locators.
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Folds the four fields into the superclass hash in the same order as equals. Each call passes
    // in the running value, so reordering the blocks would change the resulting hash.
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = super.hashCode(locator, strategy);
        {
            XMLGregorianCalendar theStartTime;
            theStartTime = this.startTime;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "startTime", theStartTime), currentHashCode, theStartTime);
        }
        {
            XMLGregorianCalendar theEndTime;
            theEndTime = this.endTime;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "endTime", theEndTime), currentHashCode, theEndTime);
        }
        {
            Altitude theMinHeight;
            theMinHeight = this.minHeight;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "minHeight", theMinHeight), currentHashCode, theMinHeight);
        }
        {
            Altitude theMaxHeight;
            theMaxHeight = this.maxHeight;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "maxHeight", theMaxHeight), currentHashCode, theMaxHeight);
        }
        return currentHashCode;
    }

    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    // Copies into a new instance from createNewInstance, so every field passes through the copy
    // strategy rather than Object.clone.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target is replaced by a new Aviation, and the superclass copies the inherited fields
    // into whatever target is used. The four fields are written only when the target is an
    // Aviation; any other target keeps only the inherited state. Each field is handled on its own,
    // so a null start time does not stop the end time or heights from being copied.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        super.copyTo(locator, draftCopy, strategy);
        if (draftCopy instanceof Aviation) {
            final Aviation copy = ((Aviation) draftCopy);
            // A null source field sets the target field to null, which clears leftovers when an
            // existing target is reused.
            if (this.startTime!= null) {
                XMLGregorianCalendar sourceStartTime;
                sourceStartTime = this.startTime;
                // The strategy supplies the value stored in the copy, and the cast expects an
                // XMLGregorianCalendar back.
                XMLGregorianCalendar copyStartTime = ((XMLGregorianCalendar) strategy.copy(LocatorUtils.property(locator, "startTime", sourceStartTime), sourceStartTime));
                copy.startTime = copyStartTime;
            } else {
                copy.startTime = null;
            }
            if (this.endTime!= null) {
                XMLGregorianCalendar sourceEndTime;
                sourceEndTime = this.endTime;
                XMLGregorianCalendar copyEndTime = ((XMLGregorianCalendar) strategy.copy(LocatorUtils.property(locator, "endTime", sourceEndTime), sourceEndTime));
                copy.endTime = copyEndTime;
            } else {
                copy.endTime = null;
            }
            // The heights follow the same pattern, and the strategy's result is cast back to
            // Altitude.
            if (this.minHeight!= null) {
                Altitude sourceMinHeight;
                sourceMinHeight = this.minHeight;
                Altitude copyMinHeight = ((Altitude) strategy.copy(LocatorUtils.property(locator, "minHeight", sourceMinHeight), sourceMinHeight));
                copy.minHeight = copyMinHeight;
            } else {
                copy.minHeight = null;
            }
            if (this.maxHeight!= null) {
                Altitude sourceMaxHeight;
                sourceMaxHeight = this.maxHeight;
                Altitude copyMaxHeight = ((Altitude) strategy.copy(LocatorUtils.property(locator, "maxHeight", sourceMaxHeight), sourceMaxHeight));
                copy.maxHeight = copyMaxHeight;
            } else {
                copy.maxHeight = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new Aviation();
    }

}
