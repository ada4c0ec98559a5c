/*
 * Holds the ammunition choice behind a firing solution as eight XML-bound values: seven strings
 * and one FuzeMode. JAXB reads and writes the fields directly, in the element order fixed by
 * propOrder. toString, equals, hashCode and copyTo each walk the same eight properties in that
 * same order through the getters, handing a locator path and a strategy from the jaxb2 commons
 * library to each step. A property added to this class must be added to the constructor, propOrder
 * and all four walks, or copies, comparisons and printouts will not see it. clone and copyTo build
 * new objects through createNewInstance.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.dom;

import java.io.Serializable;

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
 * <p>Java class for FiringSolutionAmmunitionData complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FiringSolutionAmmunitionData", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", propOrder = {
    "weapon",
    "projectile",
    "projectileCountry",
    "fuze",
    "fuzeCountry",
    "propellant",
    "charge",
    "fuzeMode"
})
public class FiringSolutionAmmunitionData implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Fixed serialization version, so streams written before a field change are still accepted on
    // read; fields absent from the stream come back null.
    private final static long serialVersionUID = 400L;
    // With field access, JAXB maps this field itself to the weapon element. required=true marks
    // the element mandatory in the schema, but nothing in this class checks it, so the field may
    // still hold null.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected String weapon;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected String projectile;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected String projectileCountry;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected String fuze;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected String fuzeCountry;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected String propellant;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected String charge;
    // fuzeMode is the only property that is not a string; how the equals, hash and copy strategies
    // treat FuzeMode values decides the result for this field.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected FuzeMode fuzeMode;

    /**
     * Default no-arg constructor
     */
    public FiringSolutionAmmunitionData()
    {
        // The no-arg constructor lets JAXB create instances while unmarshalling, and lets
        // createNewInstance do the same; every field starts null.
        super();
    }

    /**
     * Fully-initialising value constructor
     */
    public FiringSolutionAmmunitionData(final String weapon, final String projectile, final String projectileCountry, final String fuze, final String fuzeCountry, final String propellant, final String charge, final FuzeMode fuzeMode)
    {
        // Stores all eight values as given, with no null or format check. The argument order
        // follows propOrder, so swapping two String arguments still compiles but puts values in
        // the wrong properties.
        this.weapon = weapon;
        this.projectile = projectile;
        this.projectileCountry = projectileCountry;
        this.fuze = fuze;
        this.fuzeCountry = fuzeCountry;
        this.propellant = propellant;
        this.charge = charge;
        this.fuzeMode = fuzeMode;
    }

    /**
     * Gets the value of the weapon property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getWeapon()
    {
        return weapon;
    }

    /**
     * Sets the value of the weapon property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setWeapon(String value)
    {
        // The setter does no checking. copyTo calls it for each non-null source value, while null
        // values are written to the field directly.
        this.weapon = value;
    }

    /**
     * Gets the value of the projectile property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getProjectile()
    {
        return projectile;
    }

    /**
     * Sets the value of the projectile property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setProjectile(String value)
    {
        this.projectile = value;
    }

    /**
     * Gets the value of the projectileCountry property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getProjectileCountry()
    {
        return projectileCountry;
    }

    /**
     * Sets the value of the projectileCountry property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setProjectileCountry(String value)
    {
        this.projectileCountry = value;
    }

    /**
     * Gets the value of the fuze property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getFuze()
    {
        return fuze;
    }

    /**
     * Sets the value of the fuze property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setFuze(String value)
    {
        // Same unchecked assignment as the other setters; the fuze and fuzeCountry values are kept
        // independent, and nothing ties one to the other.
        this.fuze = value;
    }

    /**
     * Gets the value of the fuzeCountry property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getFuzeCountry()
    {
        return fuzeCountry;
    }

    /**
     * Sets the value of the fuzeCountry property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setFuzeCountry(String value)
    {
        this.fuzeCountry = value;
    }

    /**
     * Gets the value of the propellant property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getPropellant()
    {
        return propellant;
    }

    /**
     * Sets the value of the propellant property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setPropellant(String value)
    {
        this.propellant = value;
    }

    /**
     * Gets the value of the charge property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getCharge()
    {
        return charge;
    }

    /**
     * Sets the value of the charge property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setCharge(String value)
    {
        this.charge = value;
    }

    /**
     * Gets the value of the fuzeMode property.
     *
     * @return possible object is {@link FuzeMode }
     *
     */
    public FuzeMode getFuzeMode()
    {
        return fuzeMode;
    }

    /**
     * Sets the value of the fuzeMode property.
     *
     * @param value allowed object is {@link FuzeMode }
     *
     */
    public void setFuzeMode(FuzeMode value)
    {
        // Accepts null like every other setter here; equals and hashCode then pass that null to
        // their strategies.
        this.fuzeMode = value;
    }

    public String toString()
    {
        // Uses the shared JAXB string strategy and a null locator, which marks this object as the
        // root of the traversal.
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // A parent object's strategy can call this with its own locator and buffer, so this object's
    // text lands inside the parent's output; the same buffer is returned for chaining.
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy)
    {
        strategy.appendStart(locator, this, buffer);
        // The field list is placed between the strategy's start and end markers, so appendFields
        // alone gives the fields without the enclosing object text.
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy)
    {
        {
            // Emits each property name and value in propOrder order. Null values are passed to the
            // strategy as they are, and the strategy decides how to render them.
            String theWeapon;
            theWeapon = this.getWeapon();
            strategy.appendField(locator, this, "weapon", buffer, theWeapon);
        }
        {
            String theProjectile;
            theProjectile = this.getProjectile();
            strategy.appendField(locator, this, "projectile", buffer, theProjectile);
        }
        {
            String theProjectileCountry;
            theProjectileCountry = this.getProjectileCountry();
            strategy.appendField(locator, this, "projectileCountry", buffer, theProjectileCountry);
        }
        {
            String theFuze;
            theFuze = this.getFuze();
            strategy.appendField(locator, this, "fuze", buffer, theFuze);
        }
        {
            String theFuzeCountry;
            theFuzeCountry = this.getFuzeCountry();
            strategy.appendField(locator, this, "fuzeCountry", buffer, theFuzeCountry);
        }
        {
            String thePropellant;
            thePropellant = this.getPropellant();
            strategy.appendField(locator, this, "propellant", buffer, thePropellant);
        }
        {
            String theCharge;
            theCharge = this.getCharge();
            strategy.appendField(locator, this, "charge", buffer, theCharge);
        }
        {
            FuzeMode theFuzeMode;
            theFuzeMode = this.getFuzeMode();
            // fuzeMode comes last here, matching its position in propOrder and in equals and
            // hashCode.
            strategy.appendField(locator, this, "fuzeMode", buffer, theFuzeMode);
        }
        return buffer;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy)
    {
        // The instanceof test also rejects null, so equals(null) returns false without reading any
        // field.
        if (!((object instanceof FiringSolutionAmmunitionData))) {
            return false;
        }
        // Identity shortcut that skips all eight property comparisons when both references are the
        // same object.
        if (this == object) {
            return true;
        }
        final FiringSolutionAmmunitionData that = ((FiringSolutionAmmunitionData) object);
        {
            String lhsWeapon;
            lhsWeapon = this.getWeapon();
            String rhsWeapon;
            rhsWeapon = that.getWeapon();
            // Each comparison passes property locators, so a strategy can report which path
            // differed. It stops at the first mismatch. For example, two instances that differ
            // only in charge pass six checks and return false at the seventh.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "weapon", lhsWeapon), LocatorUtils.property(thatLocator, "weapon", rhsWeapon), lhsWeapon, rhsWeapon)) {
                return false;
            }
        }
        {
            String lhsProjectile;
            lhsProjectile = this.getProjectile();
            String rhsProjectile;
            rhsProjectile = that.getProjectile();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "projectile", lhsProjectile), LocatorUtils.property(thatLocator, "projectile", rhsProjectile), lhsProjectile, rhsProjectile)) {
                return false;
            }
        }
        {
            String lhsProjectileCountry;
            lhsProjectileCountry = this.getProjectileCountry();
            String rhsProjectileCountry;
            rhsProjectileCountry = that.getProjectileCountry();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "projectileCountry", lhsProjectileCountry), LocatorUtils.property(thatLocator, "projectileCountry", rhsProjectileCountry), lhsProjectileCountry, rhsProjectileCountry)) {
                return false;
            }
        }
        {
            String lhsFuze;
            lhsFuze = this.getFuze();
            String rhsFuze;
            rhsFuze = that.getFuze();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "fuze", lhsFuze), LocatorUtils.property(thatLocator, "fuze", rhsFuze), lhsFuze, rhsFuze)) {
                return false;
            }
        }
        {
            String lhsFuzeCountry;
            lhsFuzeCountry = this.getFuzeCountry();
            String rhsFuzeCountry;
            rhsFuzeCountry = that.getFuzeCountry();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "fuzeCountry", lhsFuzeCountry), LocatorUtils.property(thatLocator, "fuzeCountry", rhsFuzeCountry), lhsFuzeCountry, rhsFuzeCountry)) {
                return false;
            }
        }
        {
            String lhsPropellant;
            lhsPropellant = this.getPropellant();
            String rhsPropellant;
            rhsPropellant = that.getPropellant();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "propellant", lhsPropellant), LocatorUtils.property(thatLocator, "propellant", rhsPropellant), lhsPropellant, rhsPropellant)) {
                return false;
            }
        }
        {
            String lhsCharge;
            lhsCharge = this.getCharge();
            String rhsCharge;
            rhsCharge = that.getCharge();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "charge", lhsCharge), LocatorUtils.property(thatLocator, "charge", rhsCharge), lhsCharge, rhsCharge)) {
                return false;
            }
        }
        {
            FuzeMode lhsFuzeMode;
            lhsFuzeMode = this.getFuzeMode();
            FuzeMode rhsFuzeMode;
            rhsFuzeMode = that.getFuzeMode();
            // The last check; a mismatch in fuzeMode alone still makes the objects unequal.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "fuzeMode", lhsFuzeMode), LocatorUtils.property(thatLocator, "fuzeMode", rhsFuzeMode), lhsFuzeMode, rhsFuzeMode)) {
                return false;
            }
        }
        // Reached only when all eight properties matched under the strategy.
        return true;
    }

    public boolean equals(Object object)
    {
        // Plain equals uses the shared JAXB equals strategy with null locators, so it compares the
        // same eight properties as the locator form.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy)
    {
        // Starts from 1 and folds each property into the running value, covering the same fields
        // in the same order as equals. This keeps hashCode in step with equals as long as both
        // lists of fields stay the same.
        int currentHashCode = 1;
        {
            String theWeapon;
            theWeapon = this.getWeapon();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "weapon", theWeapon), currentHashCode, theWeapon);
        }
        {
            String theProjectile;
            theProjectile = this.getProjectile();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "projectile", theProjectile), currentHashCode, theProjectile);
        }
        {
            String theProjectileCountry;
            theProjectileCountry = this.getProjectileCountry();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "projectileCountry", theProjectileCountry), currentHashCode, theProjectileCountry);
        }
        {
            String theFuze;
            theFuze = this.getFuze();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "fuze", theFuze), currentHashCode, theFuze);
        }
        {
            String theFuzeCountry;
            theFuzeCountry = this.getFuzeCountry();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "fuzeCountry", theFuzeCountry), currentHashCode, theFuzeCountry);
        }
        {
            String thePropellant;
            thePropellant = this.getPropellant();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "propellant", thePropellant), currentHashCode, thePropellant);
        }
        {
            String theCharge;
            theCharge = this.getCharge();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "charge", theCharge), currentHashCode, theCharge);
        }
        {
            FuzeMode theFuzeMode;
            theFuzeMode = this.getFuzeMode();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "fuzeMode", theFuzeMode), currentHashCode, theFuzeMode);
        }
        // The result is whatever the strategy produced after the eighth fold.
        return currentHashCode;
    }

    public int hashCode()
    {
        // Uses the shared JAXB hash strategy with a null root locator, mirroring how plain equals
        // is set up.
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    public Object clone()
    {
        // Builds the clone through copyTo instead of Object.clone, so there is no
        // CloneNotSupportedException path. The result has whatever type createNewInstance returns.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target)
    {
        // Uses the shared JAXB copy strategy and a null root locator; a caller may pass a target
        // it wants filled in place.
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy)
    {
        // A null target gets a fresh instance. A non-null target is filled in place and the same
        // reference is returned.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // A target of any other type is returned unchanged, with no exception.
        if (draftCopy instanceof FiringSolutionAmmunitionData) {
            final FiringSolutionAmmunitionData copy = ((FiringSolutionAmmunitionData) draftCopy);
            // A non-null value goes through the copy strategy and then the setter. A null value is
            // written straight to the target's field, which clears whatever the target held. For
            // example, copying a source whose fuze is null onto a target whose fuze is set leaves
            // the target's fuze null.
            if (this.weapon!= null) {
                String sourceWeapon;
                sourceWeapon = this.getWeapon();
                String copyWeapon = ((String) strategy.copy(LocatorUtils.property(locator, "weapon", sourceWeapon), sourceWeapon));
                copy.setWeapon(copyWeapon);
            } else {
                copy.weapon = null;
            }
            if (this.projectile!= null) {
                String sourceProjectile;
                sourceProjectile = this.getProjectile();
                String copyProjectile = ((String) strategy.copy(LocatorUtils.property(locator, "projectile", sourceProjectile), sourceProjectile));
                copy.setProjectile(copyProjectile);
            } else {
                copy.projectile = null;
            }
            if (this.projectileCountry!= null) {
                String sourceProjectileCountry;
                sourceProjectileCountry = this.getProjectileCountry();
                String copyProjectileCountry = ((String) strategy.copy(LocatorUtils.property(locator, "projectileCountry", sourceProjectileCountry), sourceProjectileCountry));
                copy.setProjectileCountry(copyProjectileCountry);
            } else {
                copy.projectileCountry = null;
            }
            if (this.fuze!= null) {
                String sourceFuze;
                sourceFuze = this.getFuze();
                String copyFuze = ((String) strategy.copy(LocatorUtils.property(locator, "fuze", sourceFuze), sourceFuze));
                copy.setFuze(copyFuze);
            } else {
                copy.fuze = null;
            }
            if (this.fuzeCountry!= null) {
                String sourceFuzeCountry;
                sourceFuzeCountry = this.getFuzeCountry();
                String copyFuzeCountry = ((String) strategy.copy(LocatorUtils.property(locator, "fuzeCountry", sourceFuzeCountry), sourceFuzeCountry));
                copy.setFuzeCountry(copyFuzeCountry);
            } else {
                copy.fuzeCountry = null;
            }
            if (this.propellant!= null) {
                String sourcePropellant;
                sourcePropellant = this.getPropellant();
                String copyPropellant = ((String) strategy.copy(LocatorUtils.property(locator, "propellant", sourcePropellant), sourcePropellant));
                copy.setPropellant(copyPropellant);
            } else {
                copy.propellant = null;
            }
            if (this.charge!= null) {
                String sourceCharge;
                sourceCharge = this.getCharge();
                String copyCharge = ((String) strategy.copy(LocatorUtils.property(locator, "charge", sourceCharge), sourceCharge));
                copy.setCharge(copyCharge);
            } else {
                copy.charge = null;
            }
            // Same null-or-copy rule for fuzeMode, with the strategy result cast back to FuzeMode.
            if (this.fuzeMode!= null) {
                FuzeMode sourceFuzeMode;
                sourceFuzeMode = this.getFuzeMode();
                FuzeMode copyFuzeMode = ((FuzeMode) strategy.copy(LocatorUtils.property(locator, "fuzeMode", sourceFuzeMode), sourceFuzeMode));
                copy.setFuzeMode(copyFuzeMode);
            } else {
                copy.fuzeMode = null;
            }
        }
        // Returns the filled object typed as Object, so callers must cast.
        return draftCopy;
    }

    public Object createNewInstance()
    {
        // Factory used by clone and by copyTo when the target is null; a subclass that overrides
        // it makes both methods produce its own type.
        return new FiringSolutionAmmunitionData();
    }

}
