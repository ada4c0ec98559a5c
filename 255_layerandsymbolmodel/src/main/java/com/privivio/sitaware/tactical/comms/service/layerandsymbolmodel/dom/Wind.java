/*
 * Maps the Wind XML type in the layer-definition-v4 namespace to a Java object that extends
 * Meteorology with six optional properties. The properties are air stability, altitude layer,
 * direction, effective downwind direction, speed rate and nuclear yield qualifier. toString,
 * equals, hashCode and copyTo each first run Meteorology's version for the inherited state, then
 * handle these six fields in the schema's propOrder. The no-argument toString, equals, hashCode
 * and copyTo pick the JAXB strategy singletons and pass null locators into the locator-taking
 * versions. clone creates a new Wind and fills it through copyTo, so every step of the copy chain
 * runs.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import java.io.Serializable;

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
 * Java class for Wind complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Wind", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", propOrder = {
    "airStability",
    "altitudeLayer",
    "direction",
    "effectiveDownwindDirection",
    "speedRate",
    "nuclearYieldQualifier"
})
public class Wind
        extends Meteorology
        implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString {

    // Fixed serial version; changing it stops previously serialized Wind objects from
    // deserializing.
    private static final long serialVersionUID = 100L;
    // The defaultValue here is schema metadata for unmarshalling; the Java field itself starts
    // null and no constructor applies the default.
    @XmlElement(name = "AirStability", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", defaultValue = "Null")
    protected AirStability airStability;
    @XmlElement(name = "AltitudeLayer", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", defaultValue = "Null")
    protected AltitudeLayer altitudeLayer;
    // Direction is a boxed Double, so null stands for an absent element and is kept distinct from
    // 0.
    @XmlElement(name = "Direction", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", defaultValue = "0")
    protected Double direction;
    @XmlElement(name = "EffectiveDownwindDirection", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", defaultValue = "0")
    protected Double effectiveDownwindDirection;
    // Nothing in this class checks the range of speedRate or the two direction fields; any Double,
    // including negative values or NaN, is stored and compared as given.
    @XmlElement(name = "SpeedRate", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", defaultValue = "0")
    protected Double speedRate;
    // Unlike the other fields, its declared default names a qualifier value rather than Null, but
    // in Java it still starts null.
    @XmlElement(name = "NuclearYieldQualifier", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", defaultValue = "NotOtherwiseSpecified")
    protected NuclearYieldQualifier nuclearYieldQualifier;

    /**
     * Default no-arg constructor
     *
     */
    public Wind() {
        // Leaves all six Wind fields null; inherited fields start as Meteorology's no-argument
        // constructor leaves them.
        super();
    }

    /**
     * Fully-initialising value constructor
     *
     */
    @Deprecated
    public Wind(final ArrayOfCustomAttributes customAttributes, final GeopoliticalAffiliation geopoliticalAffiliation, final Location location, final Priority priority, final String name, final Report report, final SymbolCode symbolCode, final ArrayOfAddress addresses, final ArrayOfAlias aliases, final String staffComments, final Id id, final XMLGregorianCalendar timestamp, final ExtensionPoint extension, final byte[] extraData, final Interpretation interpretation, final Double probability, final Source source, final AirStability airStability, final AltitudeLayer altitudeLayer, final Double direction, final Double effectiveDownwindDirection, final Double speedRate, final NuclearYieldQualifier nuclearYieldQualifier) {
        // Passes the inherited values up unchanged, and the six Wind values are then stored by
        // reference with no validation.
        super(customAttributes, geopoliticalAffiliation, location, priority, name, report, symbolCode, addresses, aliases, staffComments, id, timestamp, extension, extraData, interpretation, probability, source);
        this.airStability = airStability;
        this.altitudeLayer = altitudeLayer;
        this.direction = direction;
        this.effectiveDownwindDirection = effectiveDownwindDirection;
        this.speedRate = speedRate;
        this.nuclearYieldQualifier = nuclearYieldQualifier;
    }

    /**
     * Fully-initialising value constructor
     *
     */
    public Wind(final ArrayOfCustomAttributes customAttributes, final GeopoliticalAffiliation geopoliticalAffiliation, final Location location, final Priority priority, final String name, final Report report, final SymbolCode symbolCode, final ArrayOfAddress addresses, final ArrayOfAlias aliases, final String staffComments, final Id id, final XMLGregorianCalendar timestamp, final SymbolExtensionPoint extension, final byte[] extraData, final Interpretation interpretation, final Double probability, final Source source, final AirStability airStability, final AltitudeLayer altitudeLayer, final Double direction, final Double effectiveDownwindDirection, final Double speedRate, final NuclearYieldQualifier nuclearYieldQualifier) {
        // Same as the deprecated constructor except that the extension argument is typed as
        // SymbolExtensionPoint; both forward it to the same superclass position.
        super(customAttributes, geopoliticalAffiliation, location, priority, name, report, symbolCode, addresses, aliases, staffComments, id, timestamp, extension, extraData, interpretation, probability, source);
        this.airStability = airStability;
        this.altitudeLayer = altitudeLayer;
        this.direction = direction;
        this.effectiveDownwindDirection = effectiveDownwindDirection;
        this.speedRate = speedRate;
        this.nuclearYieldQualifier = nuclearYieldQualifier;
    }

    /**
     * Gets the value of the airStability property.
     *
     * @return possible object is
     * {@link AirStability }
     */
    public AirStability getAirStability() {
        return airStability;
    }

    /**
     * Sets the value of the airStability property.
     *
     * @param value allowed object is
     *              {@link AirStability }
     */
    public void setAirStability(AirStability value) {
        // Accepts null, which makes the element absent and is also the state copyTo uses for a
        // missing source value.
        this.airStability = value;
    }

    /**
     * Gets the value of the altitudeLayer property.
     *
     * @return possible object is
     * {@link AltitudeLayer }
     */
    public AltitudeLayer getAltitudeLayer() {
        return altitudeLayer;
    }

    /**
     * Sets the value of the altitudeLayer property.
     *
     * @param value allowed object is
     *              {@link AltitudeLayer }
     */
    public void setAltitudeLayer(AltitudeLayer value) {
        this.altitudeLayer = value;
    }

    /**
     * Gets the value of the direction property.
     *
     * @return possible object is
     * {@link Double }
     */
    public Double getDirection() {
        return direction;
    }

    /**
     * Sets the value of the direction property.
     *
     * @param value allowed object is
     *              {@link Double }
     */
    public void setDirection(Double value) {
        // Stores the value as given; no normalization, so, for example, 360.0 and 0.0 stay
        // distinct and compare unequal in equals.
        this.direction = value;
    }

    /**
     * Gets the value of the effectiveDownwindDirection property.
     *
     * @return possible object is
     * {@link Double }
     */
    public Double getEffectiveDownwindDirection() {
        return effectiveDownwindDirection;
    }

    /**
     * Sets the value of the effectiveDownwindDirection property.
     *
     * @param value allowed object is
     *              {@link Double }
     */
    public void setEffectiveDownwindDirection(Double value) {
        // Stored independently of direction; nothing here keeps the two direction values
        // consistent with each other.
        this.effectiveDownwindDirection = value;
    }

    /**
     * Gets the value of the speedRate property.
     *
     * @return possible object is
     * {@link Double }
     */
    public Double getSpeedRate() {
        return speedRate;
    }

    /**
     * Sets the value of the speedRate property.
     *
     * @param value allowed object is
     *              {@link Double }
     */
    public void setSpeedRate(Double value) {
        // Stores the Double as given; null marks the speed as absent.
        this.speedRate = value;
    }

    /**
     * Gets the value of the nuclearYieldQualifier property.
     *
     * @return possible object is
     * {@link NuclearYieldQualifier }
     */
    public NuclearYieldQualifier getNuclearYieldQualifier() {
        return nuclearYieldQualifier;
    }

    /**
     * Sets the value of the nuclearYieldQualifier property.
     *
     * @param value allowed object is
     *              {@link NuclearYieldQualifier }
     */
    public void setNuclearYieldQualifier(NuclearYieldQualifier value) {
        // Null is allowed and is compared and copied like any other absent field.
        this.nuclearYieldQualifier = value;
    }

    @Override
    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        // A null locator marks this Wind as the root of the path the strategy reports.
        append(null, buffer, strategy);
        return buffer.toString();
    }

    @Override
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        // appendStart and appendEnd bracket the field list, so the fields from appendFields land
        // inside this object's section of the output.
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    @Override
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // Inherited fields are appended first, so the output lists Meteorology's state before
        // Wind's six fields.
        super.appendFields(locator, buffer, strategy);
        AirStability theAirStability;
        // Values go through the getters unchanged, so null fields are handed to the strategy as
        // null rather than skipped.
        theAirStability = this.getAirStability();
        strategy.appendField(locator, this, "airStability", buffer, theAirStability);
        AltitudeLayer theAltitudeLayer;
        theAltitudeLayer = this.getAltitudeLayer();
        strategy.appendField(locator, this, "altitudeLayer", buffer, theAltitudeLayer);
        Double theDirection;
        theDirection = this.getDirection();
        strategy.appendField(locator, this, "direction", buffer, theDirection);
        Double theEffectiveDownwindDirection;
        theEffectiveDownwindDirection = this.getEffectiveDownwindDirection();
        strategy.appendField(locator, this, "effectiveDownwindDirection", buffer, theEffectiveDownwindDirection);
        Double theSpeedRate;
        theSpeedRate = this.getSpeedRate();
        strategy.appendField(locator, this, "speedRate", buffer, theSpeedRate);
        NuclearYieldQualifier theNuclearYieldQualifier;
        theNuclearYieldQualifier = this.getNuclearYieldQualifier();
        // The field order here follows propOrder; keep it in step with equals, hashCode and copyTo
        // when adding a property.
        strategy.appendField(locator, this, "nuclearYieldQualifier", buffer, theNuclearYieldQualifier);
        return buffer;
    }

    @Override
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // instanceof is false for null, so equals(null) returns false before any field is read.
        if (!(object instanceof Wind)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // Inherited state is compared first; if it differs, none of the six Wind fields are
        // examined.
        if (!super.equals(thisLocator, thatLocator, object, strategy)) {
            return false;
        }
        // The cast is safe because the instanceof test above has already passed.
        final Wind that = ((Wind) object);
        AirStability lhsAirStability;
        lhsAirStability = this.getAirStability();
        AirStability rhsAirStability;
        rhsAirStability = that.getAirStability();
        // Each comparison returns false at the first difference; the order of the checks changes
        // only how early it stops, not the result.
        if (!strategy.equals(LocatorUtils.property(thisLocator, "airStability", lhsAirStability), LocatorUtils.property(thatLocator, "airStability", rhsAirStability), lhsAirStability, rhsAirStability)) {
            return false;
        }
        AltitudeLayer lhsAltitudeLayer;
        lhsAltitudeLayer = this.getAltitudeLayer();
        AltitudeLayer rhsAltitudeLayer;
        rhsAltitudeLayer = that.getAltitudeLayer();
        if (!strategy.equals(LocatorUtils.property(thisLocator, "altitudeLayer", lhsAltitudeLayer), LocatorUtils.property(thatLocator, "altitudeLayer", rhsAltitudeLayer), lhsAltitudeLayer, rhsAltitudeLayer)) {
            return false;
        }
        Double lhsDirection;
        lhsDirection = this.getDirection();
        Double rhsDirection;
        rhsDirection = that.getDirection();
        // The strategy compares the boxed Double values, so a null direction on one side and 0.0
        // on the other count as different.
        if (!strategy.equals(LocatorUtils.property(thisLocator, "direction", lhsDirection), LocatorUtils.property(thatLocator, "direction", rhsDirection), lhsDirection, rhsDirection)) {
            return false;
        }
        Double lhsEffectiveDownwindDirection;
        lhsEffectiveDownwindDirection = this.getEffectiveDownwindDirection();
        Double rhsEffectiveDownwindDirection;
        rhsEffectiveDownwindDirection = that.getEffectiveDownwindDirection();
        if (!strategy.equals(LocatorUtils.property(thisLocator, "effectiveDownwindDirection", lhsEffectiveDownwindDirection), LocatorUtils.property(thatLocator, "effectiveDownwindDirection", rhsEffectiveDownwindDirection), lhsEffectiveDownwindDirection, rhsEffectiveDownwindDirection)) {
            return false;
        }
        Double lhsSpeedRate;
        lhsSpeedRate = this.getSpeedRate();
        Double rhsSpeedRate;
        rhsSpeedRate = that.getSpeedRate();
        if (!strategy.equals(LocatorUtils.property(thisLocator, "speedRate", lhsSpeedRate), LocatorUtils.property(thatLocator, "speedRate", rhsSpeedRate), lhsSpeedRate, rhsSpeedRate)) {
            return false;
        }
        NuclearYieldQualifier lhsNuclearYieldQualifier;
        lhsNuclearYieldQualifier = this.getNuclearYieldQualifier();
        NuclearYieldQualifier rhsNuclearYieldQualifier;
        rhsNuclearYieldQualifier = that.getNuclearYieldQualifier();
        if (!strategy.equals(LocatorUtils.property(thisLocator, "nuclearYieldQualifier", lhsNuclearYieldQualifier), LocatorUtils.property(thatLocator, "nuclearYieldQualifier", rhsNuclearYieldQualifier), lhsNuclearYieldQualifier, rhsNuclearYieldQualifier)) {
            return false;
        }
        // Reached only when the inherited state and all six Wind fields match.
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // Seeded with Meteorology's hash so that inherited fields contribute; each field below is
        // then folded into the running value in turn.
        int currentHashCode = super.hashCode(locator, strategy);
        AirStability theAirStability;
        theAirStability = this.getAirStability();
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "airStability", theAirStability), currentHashCode, theAirStability);
        AltitudeLayer theAltitudeLayer;
        theAltitudeLayer = this.getAltitudeLayer();
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "altitudeLayer", theAltitudeLayer), currentHashCode, theAltitudeLayer);
        Double theDirection;
        theDirection = this.getDirection();
        // The folding order is part of the result, so reordering these steps changes every hash
        // value even though equals stays the same.
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "direction", theDirection), currentHashCode, theDirection);
        Double theEffectiveDownwindDirection;
        theEffectiveDownwindDirection = this.getEffectiveDownwindDirection();
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "effectiveDownwindDirection", theEffectiveDownwindDirection), currentHashCode, theEffectiveDownwindDirection);
        Double theSpeedRate;
        theSpeedRate = this.getSpeedRate();
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "speedRate", theSpeedRate), currentHashCode, theSpeedRate);
        NuclearYieldQualifier theNuclearYieldQualifier;
        theNuclearYieldQualifier = this.getNuclearYieldQualifier();
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "nuclearYieldQualifier", theNuclearYieldQualifier), currentHashCode, theNuclearYieldQualifier);
        // Built from the same fields that equals compares, so objects equal by equals get equal
        // hash codes.
        return currentHashCode;
    }

    @Override
    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    @Override
    public Object clone() {
        // createNewInstance returns a Wind, so the clone has this class's type and passes the
        // instanceof test in copyTo.
        return copyTo(createNewInstance());
    }

    @Override
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        // A null locator starts the property path at this object for the strategy.
        return copyTo(null, target, strategy);
    }

    @Override
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // With a null target a new Wind is created; otherwise the caller's object is filled in and
        // returned.
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        // Inherited fields are copied before the type check, so a target that is a Meteorology but
        // not a Wind still receives the superclass part.
        super.copyTo(locator, draftCopy, strategy);
        // Only a Wind target receives the six fields below; any other target is returned after the
        // superclass step alone.
        if (draftCopy instanceof Wind) {
            final Wind copy = ((Wind) draftCopy);
            // A null source field sets the target's field to null explicitly, so a reused target
            // does not keep an old value.
            if (airStability != null) {
                AirStability sourceAirStability;
                sourceAirStability = this.getAirStability();
                // The strategy produces the copied value and the cast restores its type before the
                // setter stores it.
                AirStability copyAirStability = ((AirStability) strategy.copy(LocatorUtils.property(locator, "airStability", sourceAirStability), sourceAirStability));
                copy.setAirStability(copyAirStability);
            } else {
                copy.airStability = null;
            }
            if (altitudeLayer != null) {
                AltitudeLayer sourceAltitudeLayer;
                sourceAltitudeLayer = this.getAltitudeLayer();
                AltitudeLayer copyAltitudeLayer = ((AltitudeLayer) strategy.copy(LocatorUtils.property(locator, "altitudeLayer", sourceAltitudeLayer), sourceAltitudeLayer));
                copy.setAltitudeLayer(copyAltitudeLayer);
            } else {
                copy.altitudeLayer = null;
            }
            if (direction != null) {
                Double sourceDirection;
                sourceDirection = this.getDirection();
                // The Double goes through the strategy like the other fields and is stored through
                // the setter.
                Double copyDirection = ((Double) strategy.copy(LocatorUtils.property(locator, "direction", sourceDirection), sourceDirection));
                copy.setDirection(copyDirection);
            } else {
                copy.direction = null;
            }
            if (effectiveDownwindDirection != null) {
                Double sourceEffectiveDownwindDirection;
                sourceEffectiveDownwindDirection = this.getEffectiveDownwindDirection();
                Double copyEffectiveDownwindDirection = ((Double) strategy.copy(LocatorUtils.property(locator, "effectiveDownwindDirection", sourceEffectiveDownwindDirection), sourceEffectiveDownwindDirection));
                copy.setEffectiveDownwindDirection(copyEffectiveDownwindDirection);
            } else {
                copy.effectiveDownwindDirection = null;
            }
            if (speedRate != null) {
                Double sourceSpeedRate;
                sourceSpeedRate = this.getSpeedRate();
                Double copySpeedRate = ((Double) strategy.copy(LocatorUtils.property(locator, "speedRate", sourceSpeedRate), sourceSpeedRate));
                copy.setSpeedRate(copySpeedRate);
            } else {
                copy.speedRate = null;
            }
            if (nuclearYieldQualifier != null) {
                NuclearYieldQualifier sourceNuclearYieldQualifier;
                sourceNuclearYieldQualifier = this.getNuclearYieldQualifier();
                NuclearYieldQualifier copyNuclearYieldQualifier = ((NuclearYieldQualifier) strategy.copy(LocatorUtils.property(locator, "nuclearYieldQualifier", sourceNuclearYieldQualifier), sourceNuclearYieldQualifier));
                copy.setNuclearYieldQualifier(copyNuclearYieldQualifier);
            } else {
                // The last of the six fields; after it the target holds either copied values or
                // nulls for every Wind property.
                copy.nuclearYieldQualifier = null;
            }
        }
        return draftCopy;
    }

    @Override
    public Object createNewInstance() {
        // Overrides the superclass factory so that clone and copyTo with a null target produce a
        // Wind, and the Wind-specific copy steps then run.
        return new Wind();
    }

}
