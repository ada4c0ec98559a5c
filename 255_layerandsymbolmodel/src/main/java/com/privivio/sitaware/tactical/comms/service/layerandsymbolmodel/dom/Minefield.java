/*
 * Binds a minefield graphic to XML: on top of what TacticalGraphic carries, it holds an end time,
 * a content kind and a layout pattern. Each of string output, equality, hashing and copying has a
 * no-argument entry point. That entry point picks the JAXB default strategy with a null locator
 * and delegates to a strategy-driven method. The strategy-driven method runs the superclass
 * version first and then handles endTime, minefieldContent and minefieldPattern in that fixed
 * order. clone relies on createNewInstance and copyTo working together, so copies keep the
 * Minefield type.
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
 * JAXB accesses the fields directly rather than the accessors, and propOrder fixes the sequence of
 * this type's own three elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Minefield", namespace = "http://schemas.vendor.example/2011/products/layer-definition-v4", propOrder = {

    "endTime",
    "minefieldContent",
    "minefieldPattern"
})
public class Minefield
    extends TacticalGraphic
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Fixed serial version; previously serialized objects only deserialize while it stays
    // unchanged.
    private static final long serialVersionUID = 100L;
    // Marked as an XML Schema dateTime, so the calendar is written in that lexical form. The field
    // is null when the element is absent.
    @XmlElement(name = "EndTime", namespace = "http://schemas.vendor.example/2011/products/layer-definition-v4")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar endTime;
    // The declared default names MinefieldContent.NOT_OTHERWISE_SPECIFIED, but the Java field has
    // no initializer and starts null.
    @XmlElement(name = "MinefieldContent", namespace = "http://schemas.vendor.example/2011/products/layer-definition-v4", defaultValue = "NotOtherwiseSpecified")
    protected MinefieldContent minefieldContent;
    // The declared default names MinefieldPattern.NOT_KNOWN; as with content, the field itself
    // starts null.
    @XmlElement(name = "MinefieldPattern", namespace = "http://schemas.vendor.example/2011/products/layer-definition-v4", defaultValue = "NotKnown")
    protected MinefieldPattern minefieldPattern;

    // Required by JAXB for unmarshalling and used by createNewInstance.
    public Minefield() {
        super();
    }

    // Overload taking a plain ExtensionPoint. All inherited arguments go to TacticalGraphic
    // unchanged, then the three own values are stored by reference.
    @Deprecated
    public Minefield(final ArrayOfCustomAttributes customAttributes, final GeopoliticalAffiliation geopoliticalAffiliation, final Location location, final Priority priority, final String name, final Report report, final SymbolCode symbolCode, final ArrayOfAddress addresses, final ArrayOfAlias aliases, final String staffComments, final Id id, final XMLGregorianCalendar timestamp, final ExtensionPoint extension, final byte[] extraData, final XMLGregorianCalendar endTime, final MinefieldContent minefieldContent, final MinefieldPattern minefieldPattern) {
        super(customAttributes, geopoliticalAffiliation, location, priority, name, report, symbolCode, addresses, aliases, staffComments, id, timestamp, extension, extraData);
        this.endTime = endTime;
        this.minefieldContent = minefieldContent;
        this.minefieldPattern = minefieldPattern;
    }
    // Preferred overload taking a SymbolExtensionPoint. The calendar is stored by reference, so a
    // caller that later changes it also changes this object's end time.
    public Minefield(final ArrayOfCustomAttributes customAttributes, final GeopoliticalAffiliation geopoliticalAffiliation, final Location location, final Priority priority, final String name, final Report report, final SymbolCode symbolCode, final ArrayOfAddress addresses, final ArrayOfAlias aliases, final String staffComments, final Id id, final XMLGregorianCalendar timestamp, final SymbolExtensionPoint extension, final byte[] extraData, final XMLGregorianCalendar endTime, final MinefieldContent minefieldContent, final MinefieldPattern minefieldPattern) {
        super(customAttributes, geopoliticalAffiliation, location, priority, name, report, symbolCode, addresses, aliases, staffComments, id, timestamp, extension, extraData);
        this.endTime = endTime;
        this.minefieldContent = minefieldContent;
        this.minefieldPattern = minefieldPattern;
    }

    /**
     * Gets the value of the endTime property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getEndTime() {
        return endTime;
    }

    /**
     * Sets the value of the endTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setEndTime(XMLGregorianCalendar value) {
        // Keeps the caller's calendar instance rather than a copy; null removes the element from
        // the output.
        this.endTime = value;
    }

    /**
     * Gets the value of the minefieldContent property.
     * 
     * @return
     *     possible object is
     *     {@link MinefieldContent }
     *     
     */
    public MinefieldContent getMinefieldContent() {
        return minefieldContent;
    }

    /**
     * Sets the value of the minefieldContent property.
     * 
     * @param value
     *     allowed object is
     *     {@link MinefieldContent }
     *     
     */
    public void setMinefieldContent(MinefieldContent value) {
        // Stored unchecked; null means the element is left out when marshalled.
        this.minefieldContent = value;
    }

    /**
     * Gets the value of the minefieldPattern property.
     * 
     * @return
     *     possible object is
     *     {@link MinefieldPattern }
     *     
     */
    public MinefieldPattern getMinefieldPattern() {
        return minefieldPattern;
    }

    /**
     * Sets the value of the minefieldPattern property.
     * 
     * @param value
     *     allowed object is
     *     {@link MinefieldPattern }
     *     
     */
    public void setMinefieldPattern(MinefieldPattern value) {
        // Stored unchecked; null means the element is left out when marshalled.
        this.minefieldPattern = value;
    }

    // Produces text with the default JAXB string strategy and a null locator; the format belongs
    // to that strategy.
    @Override
    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // Brackets the field list with the strategy's start and end output and hands back the same
    // buffer.
    @Override
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    @Override
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // Superclass fields are written before the three minefield fields, keeping hierarchy order
        // in the text.
        super.appendFields(locator, buffer, strategy);
        {
            XMLGregorianCalendar theEndTime;
            theEndTime = this.getEndTime();
            strategy.appendField(locator, this, "endTime", buffer, theEndTime);
        }
        {
            MinefieldContent theMinefieldContent;
            theMinefieldContent = this.getMinefieldContent();
            strategy.appendField(locator, this, "minefieldContent", buffer, theMinefieldContent);
        }
        {
            MinefieldPattern theMinefieldPattern;
            theMinefieldPattern = this.getMinefieldPattern();
            strategy.appendField(locator, this, "minefieldPattern", buffer, theMinefieldPattern);
        }
        return buffer;
    }

    // Rejects a null or non-Minefield argument through instanceof, returns true at once for the
    // same reference, then requires equal inherited fields, then compares endTime, content and
    // pattern in turn. For example, two minefields that differ only in pattern pass the first four
    // checks and return false at the pattern step.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof Minefield)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        if (!super.equals(thisLocator, thatLocator, object, strategy)) {
            return false;
        }
        // The earlier instanceof test guarantees this cast succeeds.
        final Minefield that = ((Minefield) object);
        {
            XMLGregorianCalendar lhsEndTime;
            lhsEndTime = this.getEndTime();
            XMLGregorianCalendar rhsEndTime;
            rhsEndTime = that.getEndTime();
            // Calendar equality is left to the strategy; the locators record the property name for
            // it.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "endTime", lhsEndTime), LocatorUtils.property(thatLocator, "endTime", rhsEndTime), lhsEndTime, rhsEndTime)) {
                return false;
            }
        }
        {
            MinefieldContent lhsMinefieldContent;
            lhsMinefieldContent = this.getMinefieldContent();
            MinefieldContent rhsMinefieldContent;
            rhsMinefieldContent = that.getMinefieldContent();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "minefieldContent", lhsMinefieldContent), LocatorUtils.property(thatLocator, "minefieldContent", rhsMinefieldContent), lhsMinefieldContent, rhsMinefieldContent)) {
                return false;
            }
        }
        {
            MinefieldPattern lhsMinefieldPattern;
            lhsMinefieldPattern = this.getMinefieldPattern();
            MinefieldPattern rhsMinefieldPattern;
            rhsMinefieldPattern = that.getMinefieldPattern();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "minefieldPattern", lhsMinefieldPattern), LocatorUtils.property(thatLocator, "minefieldPattern", rhsMinefieldPattern), lhsMinefieldPattern, rhsMinefieldPattern)) {
                return false;
            }
        }
        return true;
    }

    // Default JAXB equality strategy with both locators null.
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // Seeded with the inherited hash. The three fields are then mixed in, in the same order as
        // equals, so objects equal under the default strategies also hash alike.
        int currentHashCode = super.hashCode(locator, strategy);
        {
            XMLGregorianCalendar theEndTime;
            theEndTime = this.getEndTime();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "endTime", theEndTime), currentHashCode, theEndTime);
        }
        {
            MinefieldContent theMinefieldContent;
            theMinefieldContent = this.getMinefieldContent();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "minefieldContent", theMinefieldContent), currentHashCode, theMinefieldContent);
        }
        {
            MinefieldPattern theMinefieldPattern;
            theMinefieldPattern = this.getMinefieldPattern();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "minefieldPattern", theMinefieldPattern), currentHashCode, theMinefieldPattern);
        }
        return currentHashCode;
    }

    // Default JAXB hash strategy with no locator.
    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    // Builds the copy through createNewInstance and copyTo rather than Object.clone, so field
    // depth follows the copy strategy.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    // Default JAXB copy strategy; a null target makes a new Minefield.
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    @Override
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // With a non-null target the caller's object is filled in place and returned, not a new
        // one.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // Inherited fields are copied first. A target that is not a Minefield receives only that
        // part, and the own fields below are skipped.
        super.copyTo(locator, draftCopy, strategy);
        if (draftCopy instanceof Minefield) {
            final Minefield copy = ((Minefield) draftCopy);
            // Each own field is either copied through the strategy or explicitly set to null, so a
            // reused target never keeps stale values.
            if (this.endTime!= null) {
                XMLGregorianCalendar sourceEndTime;
                sourceEndTime = this.getEndTime();
                // XMLGregorianCalendar has setters, so whether the copy shares the source's
                // calendar depends on what the strategy's copy returns.
                XMLGregorianCalendar copyEndTime = ((XMLGregorianCalendar) strategy.copy(LocatorUtils.property(locator, "endTime", sourceEndTime), sourceEndTime));
                copy.setEndTime(copyEndTime);
            } else {
                copy.endTime = null;
            }
            if (this.minefieldContent!= null) {
                MinefieldContent sourceMinefieldContent;
                sourceMinefieldContent = this.getMinefieldContent();
                // Enum constants are singletons, so whatever the strategy returns is one of the
                // same constants.
                MinefieldContent copyMinefieldContent = ((MinefieldContent) strategy.copy(LocatorUtils.property(locator, "minefieldContent", sourceMinefieldContent), sourceMinefieldContent));
                copy.setMinefieldContent(copyMinefieldContent);
            } else {
                copy.minefieldContent = null;
            }
            if (this.minefieldPattern!= null) {
                MinefieldPattern sourceMinefieldPattern;
                sourceMinefieldPattern = this.getMinefieldPattern();
                MinefieldPattern copyMinefieldPattern = ((MinefieldPattern) strategy.copy(LocatorUtils.property(locator, "minefieldPattern", sourceMinefieldPattern), sourceMinefieldPattern));
                copy.setMinefieldPattern(copyMinefieldPattern);
            } else {
                copy.minefieldPattern = null;
            }
        }
        return draftCopy;
    }

    // Each class overrides this so clone and a null-target copyTo yield the exact runtime type.
    @Override
    public Object createNewInstance() {
        return new Minefield();
    }

}
