/*
 * Holds the effect form of a fire mission: a desired effect and an unsigned duration, added on top
 * of the extraData and extension fields inherited from FmEffect. JAXB binds it by field to the
 * FireMissionEffectFields XML type and writes desiredEffect, then duration, after the inherited
 * elements. The toString, equals, hashCode and copy methods each run the FmEffect step first and
 * then handle the two local fields. Each field passes through a jaxb2-commons strategy object,
 * with a locator naming the property. The no-argument overloads choose the library's default JAXB
 * strategy and a null locator, then delegate to the locator-aware overloads.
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
 * <p>Java class for FireMissionEffectFields complex type: the desired effect of a fire mission and its duration.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FireMissionEffectFields", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", propOrder = {"desiredEffect", "duration"})
public class FireMissionEffectFields extends FmEffect implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Version of the serialized form; changing it makes Java serialization reject streams written
    // with the old value.
    private static final long serialVersionUID = 400L;
    // Required and nillable: the element must appear in the XML, but it may carry xsi:nil, which
    // unmarshals to null, so callers must still handle a null effect.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, nillable = true)
    protected DesiredEffect desiredEffect;
    // The schema type is unsignedInt, whose range runs from 0 to 4294967295, above
    // Integer.MAX_VALUE of 2147483647, so a Long holds it. Java does not stop a negative value
    // from being set here. Null is allowed through nillable, as for desiredEffect.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, type = Long.class, nillable = true)
    @XmlSchemaType(name = "unsignedInt")
    protected Long duration;

    /**
     * Default constructor.
     */
    public FireMissionEffectFields()
    {
    }

    /**
     * Fully-initialising constructor.
     *
     * @param extraData the placeholder for future data
     * @param extension the extension
     * @param desiredEffect the desired effect
     * @param duration the duration
     */
    public FireMissionEffectFields(final byte[] extraData, final ExtensionPoint extension, final DesiredEffect desiredEffect, final Long duration)
    {
        // The base constructor stores extraData and extension first; the two local fields are then
        // assigned as given, with no checks.
        super(extraData, extension);
        this.desiredEffect = desiredEffect;
        this.duration = duration;
    }

    public DesiredEffect getDesiredEffect()
    {
        return desiredEffect;
    }

    public void setDesiredEffect(DesiredEffect value)
    {
        this.desiredEffect = value;
    }

    public Long getDuration()
    {
        return duration;
    }

    public void setDuration(Long value)
    {
        this.duration = value;
    }

    @Override
    public String toString()
    {
        // Uses the library's shared default strategy and a null locator, marking this object as
        // the root of the printed structure.
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // Wraps the field list in the strategy's start and end markers so nested objects print as one
    // bracketed unit.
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
        // The inherited extraData and extension are written before desiredEffect and duration, so
        // the printed order matches the XML element order.
        super.appendFields(locator, buffer, strategy);
        {
            DesiredEffect theDesiredEffect = this.getDesiredEffect();
            strategy.appendField(locator, this, "desiredEffect", buffer, theDesiredEffect);
        }
        {
            Long theDuration = this.getDuration();
            strategy.appendField(locator, this, "duration", buffer, theDuration);
        }
        return buffer;
    }

    @Override
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy)
    {
        // The type test runs first, so a null argument or an unrelated type returns false before
        // any field is read.
        if (!(object instanceof FireMissionEffectFields)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // The base fields are compared first; a mismatch in extraData or extension ends the check
        // before the local fields are read.
        if (!super.equals(thisLocator, thatLocator, object, strategy)) {
            return false;
        }
        final FireMissionEffectFields that = ((FireMissionEffectFields) object);
        {
            DesiredEffect lhsDesiredEffect = this.getDesiredEffect();
            DesiredEffect rhsDesiredEffect = that.getDesiredEffect();
            // The strategy decides equality, so two null effects compare as equal here, and the
            // locators record which property was compared.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "desiredEffect", lhsDesiredEffect), LocatorUtils.property(thatLocator, "desiredEffect", rhsDesiredEffect), lhsDesiredEffect, rhsDesiredEffect)) {
                return false;
            }
        }
        {
            Long lhsDuration = this.getDuration();
            Long rhsDuration = that.getDuration();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "duration", lhsDuration), LocatorUtils.property(thatLocator, "duration", rhsDuration), lhsDuration, rhsDuration)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object)
    {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        // Null locators make this object the root of the comparison path.
        return equals(null, null, object, strategy);
    }

    @Override
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy)
    {
        // The hash starts from the base class's hash of extraData and extension and then folds in
        // desiredEffect and duration in that order. Changing the order changes every hash value,
        // so it must match the field order used by equals.
        int currentHashCode = super.hashCode(locator, strategy);
        {
            DesiredEffect theDesiredEffect = this.getDesiredEffect();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "desiredEffect", theDesiredEffect), currentHashCode, theDesiredEffect);
        }
        {
            Long theDuration = this.getDuration();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "duration", theDuration), currentHashCode, theDuration);
        }
        return currentHashCode;
    }

    @Override
    public int hashCode()
    {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        // Keeps hashCode consistent with equals(Object), since both use the library's default JAXB
        // strategies.
        return this.hashCode(null, strategy);
    }

    @Override
    public Object clone()
    {
        // Cloning builds an empty instance and fills it through copyTo. Duration 30 and a given
        // effect are copied through the strategy, and a null field stays null.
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
        // A null target makes this method create a fresh instance. A caller's target is filled in
        // place and also returned.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // The base class fills extraData and extension first. It throws on a null target, which
        // cannot happen here because draftCopy was already replaced.
        super.copyTo(locator, draftCopy, strategy);
        // A target of another FmEffect subtype keeps only the base fields; the local fields are
        // copied only into a FireMissionEffectFields.
        if (draftCopy instanceof FireMissionEffectFields) {
            final FireMissionEffectFields copy = ((FireMissionEffectFields) draftCopy);
            if (this.desiredEffect != null) {
                DesiredEffect sourceDesiredEffect = this.getDesiredEffect();
                DesiredEffect copyDesiredEffect = ((DesiredEffect) strategy.copy(LocatorUtils.property(locator, "desiredEffect", sourceDesiredEffect), sourceDesiredEffect));
                copy.setDesiredEffect(copyDesiredEffect);
            } else {
                // An existing value on the target is cleared, so the copy mirrors a null source
                // field rather than keeping stale data.
                copy.desiredEffect = null;
            }
            if (this.duration != null) {
                Long sourceDuration = this.getDuration();
                Long copyDuration = ((Long) strategy.copy(LocatorUtils.property(locator, "duration", sourceDuration), sourceDuration));
                copy.setDuration(copyDuration);
            } else {
                copy.duration = null;
            }
        }
        return draftCopy;
    }

    // Used by clone and by copyTo when no target is given; it returns an object with every field
    // null.
    @Override
    public Object createNewInstance()
    {
        return new FireMissionEffectFields();
    }

}
