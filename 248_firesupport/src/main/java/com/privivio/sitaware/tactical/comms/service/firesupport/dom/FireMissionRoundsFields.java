/*
 * Extends FmEffect with two unsigned counts, rounds and fireInterval, which bind to XML after the
 * elements FmEffect contributes. The field-walking overloads (appendFields, equals, hashCode and
 * copyTo) each run FmEffect's version first and then handle the two new fields. As a result,
 * inherited state always comes first in comparisons, in the hash and in the text. As elsewhere in
 * this model, the no-argument public methods pick the default JAXB strategy and delegate to the
 * overloads that take locators.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.dom;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ExtensionPoint;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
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
 * propOrder lists only the two fields declared here, since FmEffect orders its own; FIELD access
 * binds them directly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FireMissionRoundsFields", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", propOrder = {
    "rounds",
    "fireInterval"
})
public class FireMissionRoundsFields
    extends FmEffect
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Fixed serialization version; changing it breaks deserialization of instances serialized
    // earlier.
    private static final long serialVersionUID = 400L;
    // Required but nillable, so the element must be present yet may carry xsi:nil, which binds to
    // null. An XML unsignedInt spans 0 to 4294967295, beyond the range of int, so the value is
    // held in a Long.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, type = Long.class, nillable = true)
    @XmlSchemaType(name = "unsignedInt")
    protected Long rounds;
    // Same binding as rounds: required, nillable, an unsigned 32-bit value held as a Long.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, type = Long.class, nillable = true)
    @XmlSchemaType(name = "unsignedInt")
    protected Long fireInterval;

    /**
     * Default no-arg constructor
     * 
     */
    public FireMissionRoundsFields() {
        // JAXB and createNewInstance both depend on this no-argument constructor.
        super();
    }

    /**
     * Fully-initialising value constructor
     * 
     */
    public FireMissionRoundsFields(final byte[] extraData, final ExtensionPoint extension, final Long rounds, final Long fireInterval) {
        // FmEffect's constructor receives extraData and extension; the two counts are stored as
        // given, null included.
        super(extraData, extension);
        this.rounds = rounds;
        this.fireInterval = fireInterval;
    }

    /**
     * Gets the value of the rounds property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getRounds() {
        return rounds;
    }

    /**
     * Sets the value of the rounds property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setRounds(Long value) {
        this.rounds = value;
    }

    /**
     * Gets the value of the fireInterval property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getFireInterval() {
        return fireInterval;
    }

    /**
     * Sets the value of the fireInterval property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setFireInterval(Long value) {
        this.fireInterval = value;
    }

    @Override
    public String toString() {
        // Text comes from the default JAXB string strategy, starting at a null locator.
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

    // Inherited fields are appended first, then rounds and fireInterval, so the text follows the
    // XML element order.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        super.appendFields(locator, buffer, strategy);
        {
            Long theRounds;
            theRounds = this.getRounds();
            strategy.appendField(locator, this, "rounds", buffer, theRounds);
        }
        {
            Long theFireInterval;
            theFireInterval = this.getFireInterval();
            strategy.appendField(locator, this, "fireInterval", buffer, theFireInterval);
        }
        return buffer;
    }

    // The type check comes before the identity check and before FmEffect's comparison, so a null
    // or non-FireMissionRoundsFields argument yields false without reaching the superclass.
    // FmEffect's equals then compares the inherited fields with the same locators and strategy
    // before the two counts are checked.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof FireMissionRoundsFields)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        if (!super.equals(thisLocator, thatLocator, object, strategy)) {
            return false;
        }
        final FireMissionRoundsFields that = ((FireMissionRoundsFields) object);
        {
            Long lhsRounds;
            lhsRounds = this.getRounds();
            Long rhsRounds;
            rhsRounds = that.getRounds();
            // Comparing Long objects with == would test identity; instead the strategy receives
            // both boxed values, nulls included.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "rounds", lhsRounds), LocatorUtils.property(thatLocator, "rounds", rhsRounds), lhsRounds, rhsRounds)) {
                return false;
            }
        }
        {
            Long lhsFireInterval;
            lhsFireInterval = this.getFireInterval();
            Long rhsFireInterval;
            rhsFireInterval = that.getFireInterval();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "fireInterval", lhsFireInterval), LocatorUtils.property(thatLocator, "fireInterval", rhsFireInterval), lhsFireInterval, rhsFireInterval)) {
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

    // Seeds the running hash with FmEffect's hash instead of 1, then folds in rounds and then
    // fireInterval. These fields must stay in step with those equals compares.
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = super.hashCode(locator, strategy);
        {
            Long theRounds;
            theRounds = this.getRounds();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "rounds", theRounds), currentHashCode, theRounds);
        }
        {
            Long theFireInterval;
            theFireInterval = this.getFireInterval();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "fireInterval", theFireInterval), currentHashCode, theFireInterval);
        }
        return currentHashCode;
    }

    @Override
    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    // createNewInstance here returns a FireMissionRoundsFields, so the clone keeps this type even
    // though FmEffect's copying runs first.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Creates the target here when it is null and passes that same object to FmEffect's copyTo.
    // Because of this, the superclass fills the inherited fields of the object that is returned
    // instead of making one of its own. A target that is not a FireMissionRoundsFields is still
    // passed to FmEffect's copyTo, but its counts are not set here.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        super.copyTo(locator, draftCopy, strategy);
        if (draftCopy instanceof FireMissionRoundsFields) {
            final FireMissionRoundsFields copy = ((FireMissionRoundsFields) draftCopy);
            if (rounds!= null) {
                Long sourceRounds;
                sourceRounds = this.getRounds();
                // The strategy's copy returns Object, so the result is cast back to Long before it
                // is stored.
                Long copyRounds = ((Long) strategy.copy(LocatorUtils.property(locator, "rounds", sourceRounds), sourceRounds));
                copy.setRounds(copyRounds);
            } else {
                // Null is written straight to the field, clearing any count a reused target held.
                copy.rounds = null;
            }
            if (fireInterval!= null) {
                Long sourceFireInterval;
                sourceFireInterval = this.getFireInterval();
                Long copyFireInterval = ((Long) strategy.copy(LocatorUtils.property(locator, "fireInterval", sourceFireInterval), sourceFireInterval));
                copy.setFireInterval(copyFireInterval);
            } else {
                copy.fireInterval = null;
            }
        }
        return draftCopy;
    }

    // The factory that clone and copyTo use; a subclass overriding it gets copies of its own type.
    public Object createNewInstance() {
        return new FireMissionRoundsFields();
    }

}
