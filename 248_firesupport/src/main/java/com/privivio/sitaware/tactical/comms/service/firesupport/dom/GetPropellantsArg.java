/*
 * Holds three string values (weaponModel, projectileModel, fuzeModel) as a JAXB-bound element
 * sequence and gives them value semantics through the jaxb2-commons strategy interfaces. Each
 * no-argument entry point (toString, equals, hashCode, clone, copyTo) picks the library's default
 * JAXB strategy and a null locator, then hands off to the overload that takes a strategy. That
 * overload walks the three fields in one fixed order. Because access is by field, marshalling
 * reads and writes the protected fields directly, and element order on the wire follows propOrder
 * rather than declaration order.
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
 * <p>
 * Java class for GetPropellantsArg complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 *     &lt;complexType name="GetPropellantsArg"&gt;
 *         &lt;complexContent&gt;
 *             &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *                 &lt;sequence&gt;
 *                     &lt;element name="weaponModel" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *                     &lt;element name="projectileModel" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *                     &lt;element name="fuzeModel" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *                 &lt;/sequence&gt;
 *             &lt;/restriction&gt;
 *         &lt;/complexContent&gt;
 *     &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetPropellantsArg", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", propOrder = {
        "weaponModel",
        "projectileModel",
        "fuzeModel"
})
public class GetPropellantsArg implements Serializable,
  Cloneable, CopyTo, Equals, HashCode, ToString {

	// Fixed serial version, so serialized instances stay readable across builds only as long as
	// this value and the field set are kept in step.
	private static final long serialVersionUID = 400L;
	// Marked required, so the schema expects the element. Nothing here rejects a null value, and
	// toString, equals, hashCode and copyTo all accept null for each of the three fields.
	@XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected String weaponModel;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected String projectileModel;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected String fuzeModel;

    // No-argument constructor needed by JAXB unmarshalling and by createNewInstance. It leaves all
    // three fields null.
    public GetPropellantsArg() {
        super();
    }

    // Convenience constructor that assigns the three references as given, with no null or empty
    // check.
    public GetPropellantsArg(final String weaponModel, final String projectileModel, final String fuzeModel) {
        this.weaponModel = (weaponModel);
        this.projectileModel = (projectileModel);
        this.fuzeModel = (fuzeModel);
    }

    /**
     * Gets the value of the weaponModel property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getWeaponModel() {
        return weaponModel;
    }

    /**
     * Sets the value of the weaponModel property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setWeaponModel(String value) {
        this.weaponModel = value;
    }

    /**
     * Gets the value of the projectileModel property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getProjectileModel() {
        return projectileModel;
    }

    /**
     * Sets the value of the projectileModel property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setProjectileModel(String value) {
        this.projectileModel = value;
    }

    /**
     * Gets the value of the fuzeModel property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getFuzeModel() {
        return fuzeModel;
    }

    /**
     * Sets the value of the fuzeModel property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setFuzeModel(String value) {
        this.fuzeModel = value;
    }

    // Builds the text through append with a null locator and the default JAXB string strategy. The
    // output is the strategy's start marker, then each field in the order weaponModel,
    // projectileModel, fuzeModel, then its end marker.
    @Override
    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // Wraps appendFields between the strategy's start and end markers and returns the same buffer,
    // so calls can be chained or nested inside an enclosing object's output.
    @Override
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // Appends each field under its property name in a fixed order. Reordering these blocks changes
    // the text produced but nothing else.
    @Override
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            String theWeaponModel;
            theWeaponModel = this.getWeaponModel();
            strategy.appendField(locator, this, "weaponModel", buffer, theWeaponModel);
        }
        {
            String theProjectileModel;
            theProjectileModel = this.getProjectileModel();
            strategy.appendField(locator, this, "projectileModel", buffer, theProjectileModel);
        }
        {
            String theFuzeModel;
            theFuzeModel = this.getFuzeModel();
            strategy.appendField(locator, this, "fuzeModel", buffer, theFuzeModel);
        }
        return buffer;
    }

    // Compares field by field through the strategy and stops at the first mismatch. Two instances
    // are equal only when all three strings match under the strategy, with a null field matching
    // only a null field under the default JAXB strategy.
    @Override
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // Runs before the identity test, so a null argument returns false here, since instanceof
        // is false for null. A subclass instance passes this test.
        if (!(object instanceof GetPropellantsArg)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // The cast is safe because of the instanceof check above.
        final GetPropellantsArg that = ((GetPropellantsArg) object);
        {
            String lhsWeaponModel;
            lhsWeaponModel = this.getWeaponModel();
            String rhsWeaponModel;
            rhsWeaponModel = that.getWeaponModel();
            // Each locator records the property path, so a strategy can report which field
            // differed; with the plain equals both locators start out null.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "weaponModel", lhsWeaponModel), LocatorUtils.property(thatLocator, "weaponModel", rhsWeaponModel), lhsWeaponModel, rhsWeaponModel)) {
                return false;
            }
        }
        {
            String lhsProjectileModel;
            lhsProjectileModel = this.getProjectileModel();
            String rhsProjectileModel;
            rhsProjectileModel = that.getProjectileModel();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "projectileModel", lhsProjectileModel), LocatorUtils.property(thatLocator, "projectileModel", rhsProjectileModel), lhsProjectileModel, rhsProjectileModel)) {
                return false;
            }
        }
        {
            String lhsFuzeModel;
            lhsFuzeModel = this.getFuzeModel();
            String rhsFuzeModel;
            rhsFuzeModel = that.getFuzeModel();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "fuzeModel", lhsFuzeModel), LocatorUtils.property(thatLocator, "fuzeModel", rhsFuzeModel), lhsFuzeModel, rhsFuzeModel)) {
                return false;
            }
        }
        // Reached only when all three fields compared equal.
        return true;
    }

    // Delegates with null locators and the default JAXB strategy, so this and hashCode() use
    // matching rules and equal objects hash alike.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Folds each field into a running value starting at 1, in the order weaponModel,
    // projectileModel, fuzeModel. The order matters: swapping two different values between fields
    // usually gives a different hash.
    @Override
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = 1;
        {
            String theWeaponModel;
            theWeaponModel = this.getWeaponModel();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "weaponModel", theWeaponModel), currentHashCode, theWeaponModel);
        }
        {
            String theProjectileModel;
            theProjectileModel = this.getProjectileModel();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "projectileModel", theProjectileModel), currentHashCode, theProjectileModel);
        }
        {
            String theFuzeModel;
            theFuzeModel = this.getFuzeModel();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "fuzeModel", theFuzeModel), currentHashCode, theFuzeModel);
        }
        return currentHashCode;
    }

    // Uses the default JAXB hash strategy to stay consistent with equals(Object).
    @Override
    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    // Copies into a fresh instance from createNewInstance rather than calling Object.clone.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    // Uses the default JAXB copy strategy and a null locator.
    @Override
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Fills the target, or a new instance when target is null, and returns it. A target of another
    // type is returned untouched, with no exception.
    @Override
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        if (draftCopy instanceof GetPropellantsArg) {
            final GetPropellantsArg copy = ((GetPropellantsArg) draftCopy);
            // A non-null field is passed through the strategy and stored via the setter. A null
            // field is written straight to the copy's field, so any value already in a reused
            // target is cleared.
            if (this.weaponModel != null) {
                String sourceWeaponModel;
                sourceWeaponModel = this.getWeaponModel();
                String copyWeaponModel = ((String) strategy.copy(LocatorUtils.property(locator, "weaponModel", sourceWeaponModel), sourceWeaponModel));
                copy.setWeaponModel(copyWeaponModel);
            } else {
                copy.weaponModel = null;
            }
            if (this.projectileModel != null) {
                String sourceProjectileModel;
                sourceProjectileModel = this.getProjectileModel();
                String copyProjectileModel = ((String) strategy.copy(LocatorUtils.property(locator, "projectileModel", sourceProjectileModel), sourceProjectileModel));
                copy.setProjectileModel(copyProjectileModel);
            } else {
                copy.projectileModel = null;
            }
            if (this.fuzeModel != null) {
                String sourceFuzeModel;
                sourceFuzeModel = this.getFuzeModel();
                String copyFuzeModel = ((String) strategy.copy(LocatorUtils.property(locator, "fuzeModel", sourceFuzeModel), sourceFuzeModel));
                copy.setFuzeModel(copyFuzeModel);
            } else {
                copy.fuzeModel = null;
            }
        }
        // Returns the filled object, which is the caller's target when one was given, typed as
        // Object so callers must cast.
        return draftCopy;
    }

    // Factory used by clone and copyTo. Subclasses can override it so copies keep their runtime
    // type.
    @Override
    public Object createNewInstance() {
        return new GetPropellantsArg();
    }

}
