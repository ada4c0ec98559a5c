/*
 * Binds a weather-related map symbol to XML: on top of everything the Symbol superclass carries,
 * it holds three optional elements, namely interpretation, probability and source. String output,
 * equality, hashing and copying each come in two layers. A no-argument entry point picks the JAXB
 * default strategy and passes a null locator to a strategy-driven method. That method first runs
 * the superclass version and then handles this class's three fields in one fixed order. clone and
 * copyTo both go through createNewInstance, which an overriding class can replace to get copies of
 * its own type.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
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
 * FIELD access makes JAXB read and write the protected fields directly rather than going through
 * the getters and setters. propOrder fixes the order of this type's own three child elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Meteorology", namespace = "http://schemas.vendor.example/2011/products/layer-definition-v4", propOrder = {

    "interpretation",
    "probability",
    "source"
})
@XmlSeeAlso({
    // Registering these classes with the JAXB context whenever Meteorology is bound lets instances
    // of them be marshalled and unmarshalled through a Meteorology-typed reference.
    Wind.class,
    Visibility.class,
    Atmosphere.class,
    Precipitation.class,
    Icing.class
})
public class Meteorology
    extends Symbol
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Fixed serial version; changing it makes previously serialized instances fail to deserialize.
    private static final long serialVersionUID = 100L;
    // The schema default is only declared here. The field has no initializer, so it stays null
    // until a setter, a constructor or the unmarshaller fills it.
    @XmlElement(name = "Interpretation", namespace = "http://schemas.vendor.example/2011/products/layer-definition-v4", defaultValue = "Null")
    protected Interpretation interpretation;
    // Boxed Double, so null (element absent) stays distinct from an explicit 0.
    @XmlElement(name = "Probability", namespace = "http://schemas.vendor.example/2011/products/layer-definition-v4", defaultValue = "0")
    protected Double probability;
    @XmlElement(name = "Source", namespace = "http://schemas.vendor.example/2011/products/layer-definition-v4", defaultValue = "Null")
    protected Source source;

    // JAXB needs this no-argument constructor, and createNewInstance uses it to start a blank
    // copy.
    public Meteorology() {
        super();
    }

    // Kept for callers that still pass a plain ExtensionPoint. Apart from the extension type it
    // matches the next constructor: all inherited values go to the superclass unchanged, then the
    // three own fields are stored as given.
    @Deprecated
    public Meteorology(final ArrayOfCustomAttributes customAttributes, final GeopoliticalAffiliation geopoliticalAffiliation, final Location location, final Priority priority, final String name, final Report report, final SymbolCode symbolCode, final ArrayOfAddress addresses, final ArrayOfAlias aliases, final String staffComments, final Id id, final XMLGregorianCalendar timestamp, final ExtensionPoint extension, final byte[] extraData, final Interpretation interpretation, final Double probability, final Source source) {
        super(customAttributes, geopoliticalAffiliation, location, priority, name, report, symbolCode, addresses, aliases, staffComments, id, timestamp, extension, extraData);
        this.interpretation = interpretation;
        this.probability = probability;
        this.source = source;
    }
    // Same as the deprecated overload but takes a SymbolExtensionPoint. The byte array and the
    // other references are stored without copying, so later changes by the caller show through.
    public Meteorology(final ArrayOfCustomAttributes customAttributes, final GeopoliticalAffiliation geopoliticalAffiliation, final Location location, final Priority priority, final String name, final Report report, final SymbolCode symbolCode, final ArrayOfAddress addresses, final ArrayOfAlias aliases, final String staffComments, final Id id, final XMLGregorianCalendar timestamp, final SymbolExtensionPoint extension, final byte[] extraData, final Interpretation interpretation, final Double probability, final Source source) {
        super(customAttributes, geopoliticalAffiliation, location, priority, name, report, symbolCode, addresses, aliases, staffComments, id, timestamp, extension, extraData);
        this.interpretation = interpretation;
        this.probability = probability;
        this.source = source;
    }

    /**
     * Gets the value of the interpretation property.
     * 
     * @return
     *     possible object is
     *     {@link Interpretation }
     *     
     */
    public Interpretation getInterpretation() {
        return interpretation;
    }

    /**
     * Sets the value of the interpretation property.
     * 
     * @param value
     *     allowed object is
     *     {@link Interpretation }
     *     
     */
    public void setInterpretation(Interpretation value) {
        // Stores the reference unchecked; passing null clears the property, and JAXB then omits
        // the element on marshalling.
        this.interpretation = value;
    }

    /**
     * Gets the value of the probability property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getProbability() {
        return probability;
    }

    /**
     * Sets the value of the probability property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setProbability(Double value) {
        // Any Double is stored as is, with no range check; null clears it.
        this.probability = value;
    }

    /**
     * Gets the value of the source property.
     * 
     * @return
     *     possible object is
     *     {@link Source }
     *     
     */
    public Source getSource() {
        return source;
    }

    /**
     * Sets the value of the source property.
     * 
     * @param value
     *     allowed object is
     *     {@link Source }
     *     
     */
    public void setSource(Source value) {
        this.source = value;
    }

    // Builds the text with the default JAXB string strategy and no locator. The layout of the
    // result comes entirely from that strategy.
    @Override
    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // Wraps the field list in the strategy's start and end markers and returns the same buffer, so
    // callers can chain or nest output.
    @Override
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    @Override
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // Inherited fields go out first, so the text follows the class hierarchy from the top
        // down.
        super.appendFields(locator, buffer, strategy);
        {
            Interpretation theInterpretation;
            theInterpretation = this.getInterpretation();
            strategy.appendField(locator, this, "interpretation", buffer, theInterpretation);
        }
        {
            Double theProbability;
            theProbability = this.getProbability();
            strategy.appendField(locator, this, "probability", buffer, theProbability);
        }
        {
            Source theSource;
            theSource = this.getSource();
            strategy.appendField(locator, this, "source", buffer, theSource);
        }
        return buffer;
    }

    // The checks run in order: type, identity, inherited fields, then interpretation, probability
    // and source. The method returns false at the first difference. A null argument fails the
    // instanceof test. For example, two instances equal in every Symbol field with probability 0.5
    // versus null return false at the probability step, and source is never compared.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof Meteorology)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        if (!super.equals(thisLocator, thatLocator, object, strategy)) {
            return false;
        }
        // The cast is safe because the instanceof test above has already rejected anything else.
        final Meteorology that = ((Meteorology) object);
        {
            Interpretation lhsInterpretation;
            lhsInterpretation = this.getInterpretation();
            Interpretation rhsInterpretation;
            rhsInterpretation = that.getInterpretation();
            // LocatorUtils.property adds the property name to the path, so the strategy knows
            // which field it is comparing.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "interpretation", lhsInterpretation), LocatorUtils.property(thatLocator, "interpretation", rhsInterpretation), lhsInterpretation, rhsInterpretation)) {
                return false;
            }
        }
        {
            Double lhsProbability;
            lhsProbability = this.getProbability();
            Double rhsProbability;
            rhsProbability = that.getProbability();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "probability", lhsProbability), LocatorUtils.property(thatLocator, "probability", rhsProbability), lhsProbability, rhsProbability)) {
                return false;
            }
        }
        {
            Source lhsSource;
            lhsSource = this.getSource();
            Source rhsSource;
            rhsSource = that.getSource();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "source", lhsSource), LocatorUtils.property(thatLocator, "source", rhsSource), lhsSource, rhsSource)) {
                return false;
            }
        }
        return true;
    }

    // Uses the default JAXB equality strategy with null locators on both sides.
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // The hash starts from the superclass hash. Each own field is then folded in, in the same
        // order equals compares them, so equal objects give equal hashes under the default
        // strategies.
        int currentHashCode = super.hashCode(locator, strategy);
        {
            Interpretation theInterpretation;
            theInterpretation = this.getInterpretation();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "interpretation", theInterpretation), currentHashCode, theInterpretation);
        }
        {
            Double theProbability;
            theProbability = this.getProbability();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "probability", theProbability), currentHashCode, theProbability);
        }
        {
            Source theSource;
            theSource = this.getSource();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "source", theSource), currentHashCode, theSource);
        }
        return currentHashCode;
    }

    // Default JAXB hash strategy, no locator.
    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    // Does not call Object.clone. It fills a fresh instance from createNewInstance through copyTo,
    // so how deep the copy goes depends on the JAXB copy strategy.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    // Copies into the given target, or into a new instance when target is null, using the default
    // copy strategy.
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    @Override
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a new instance. Otherwise the caller's object is filled in place and
        // returned.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // Inherited fields are copied first. If the target is not a Meteorology, only that
        // superclass part is copied and the three fields below are skipped.
        super.copyTo(locator, draftCopy, strategy);
        if (draftCopy instanceof Meteorology) {
            final Meteorology copy = ((Meteorology) draftCopy);
            // A null field here is written as null on the target, so reusing a target clears
            // values left from an earlier copy instead of keeping them.
            if (this.interpretation!= null) {
                Interpretation sourceInterpretation;
                sourceInterpretation = this.getInterpretation();
                // The strategy decides whether the value is duplicated or shared; its result is
                // cast back to the field type.
                Interpretation copyInterpretation = ((Interpretation) strategy.copy(LocatorUtils.property(locator, "interpretation", sourceInterpretation), sourceInterpretation));
                copy.setInterpretation(copyInterpretation);
            } else {
                copy.interpretation = null;
            }
            if (this.probability!= null) {
                Double sourceProbability;
                sourceProbability = this.getProbability();
                Double copyProbability = ((Double) strategy.copy(LocatorUtils.property(locator, "probability", sourceProbability), sourceProbability));
                copy.setProbability(copyProbability);
            } else {
                copy.probability = null;
            }
            if (this.source!= null) {
                Source sourceSource;
                sourceSource = this.getSource();
                Source copySource = ((Source) strategy.copy(LocatorUtils.property(locator, "source", sourceSource), sourceSource));
                copy.setSource(copySource);
            } else {
                copy.source = null;
            }
        }
        return draftCopy;
    }

    // Overridden in each class so copies keep the exact runtime type. An overriding class that
    // skipped this would get a plain Meteorology back from clone.
    @Override
    public Object createNewInstance() {
        return new Meteorology();
    }

}
