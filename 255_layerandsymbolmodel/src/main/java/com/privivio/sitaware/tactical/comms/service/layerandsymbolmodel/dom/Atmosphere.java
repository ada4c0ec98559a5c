/*
 * Holds the atmospheric readings of a meteorology item: an inversion layer, a humidity ratio,
 * pressure, temperature and a temperature gradient, on top of the state inherited from
 * Meteorology. JAXB binds these values to XML through the fields themselves. Text rendering,
 * equality, hashing and copying each call the Meteorology version first and then handle the five
 * local fields in one fixed order, so parent state always comes first. The toString,
 * equals(Object), hashCode() and copyTo(Object) overloads pick the library's default JAXB strategy
 * with a null locator and forward to the locator-aware overloads, which hold the logic. clone and
 * copyTo both take their blank target from createNewInstance.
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
 * Java class for Atmosphere complex type.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Atmosphere", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", propOrder = { "inversionLayer", "humidityRatio",
        "pressureQuantity", "temperature", "temperatureGradient" })
@SuppressWarnings("all")
public class Atmosphere
        extends Meteorology
        implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString {

    /** Serialization version. */
    private static final long serialVersionUID = 100L;

    // Field access means JAXB reads and writes these fields directly, so the setters below are
    // bypassed when marshalling and unmarshalling. No field has an initializer, so each is null
    // after the no-argument constructor, whatever defaultValue the annotation declares. The type
    // annotation's propOrder names these fields, so renaming one requires updating that list, or
    // JAXB rejects the class.
    @XmlElement(name = "InversionLayer", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", defaultValue = "Null")
    protected InversionLayer inversionLayer;
    // The numeric readings are boxed Doubles, so an absent value is null rather than 0.0, and code
    // that unboxes them must check for null first.
    @XmlElement(name = "HumidityRatio", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", defaultValue = "0")
    protected Double humidityRatio;
    @XmlElement(name = "PressureQuantity", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", defaultValue = "0")
    protected Double pressureQuantity;
    @XmlElement(name = "Temperature", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", defaultValue = "0")
    protected Double temperature;
    @XmlElement(name = "TemperatureGradient", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", defaultValue = "NotKnown")
    protected TemperatureGradient temperatureGradient;

    /**
     * Constructor.
     */
    public Atmosphere() {
    }

    /**
     * Constructor.
     * 
     * @param customAttributes the value.
     * @param geopoliticalAffiliation the value.
     * @param location the value.
     * @param priority the value.
     * @param name the value.
     * @param report the value.
     * @param symbolCode the value.
     * @param addresses the value.
     * @param aliases the value.
     * @param staffComments the value.
     * @param id the value.
     * @param timestamp the value.
     * @param extension the value.
     * @param extraData the value.
     * @param interpretation the value.
     * @param probability the value.
     * @param source the value.
     * @param inversionLayer the value.
     * @param humidityRatio the value.
     * @param pressureQuantity the value.
     * @param temperature the value.
     * @param temperatureGradient the value.
     */
    @Deprecated
    public Atmosphere(ArrayOfCustomAttributes customAttributes,
                      GeopoliticalAffiliation geopoliticalAffiliation, Location location,
                      Priority priority, String name, Report report,
                      SymbolCode symbolCode, ArrayOfAddress addresses, ArrayOfAlias aliases,
                      String staffComments, Id id,
                      XMLGregorianCalendar timestamp,
                      ExtensionPoint extension,
                      byte[] extraData,
                      Interpretation interpretation, Double probability,
                      Source source,
                      InversionLayer inversionLayer,
                      Double humidityRatio,
                      Double pressureQuantity,
                      Double temperature,
                      TemperatureGradient temperatureGradient) {
        // Parent values go to the Meteorology constructor before the local fields are set. The
        // five atmosphere values are stored as given, with no null or range checks.
        super(customAttributes, geopoliticalAffiliation, location, priority, name, report, symbolCode, addresses, aliases, staffComments, id, timestamp, extension, extraData, interpretation, probability, source);
        this.inversionLayer = inversionLayer;
        this.humidityRatio = humidityRatio;
        this.pressureQuantity = pressureQuantity;
        this.temperature = temperature;
        this.temperatureGradient = temperatureGradient;
    }

    /**
     * Constructor.
     * 
     * @param customAttributes the value.
     * @param geopoliticalAffiliation the value.
     * @param location the value.
     * @param priority the value.
     * @param name the value.
     * @param report the value.
     * @param symbolCode the value.
     * @param addresses the value.
     * @param aliases the value.
     * @param staffComments the value.
     * @param id the value.
     * @param timestamp the value.
     * @param extension the value.
     * @param extraData the value.
     * @param interpretation the value.
     * @param probability the value.
     * @param source the value.
     * @param inversionLayer the value.
     * @param humidityRatio the value.
     * @param pressureQuantity the value.
     * @param temperature the value.
     * @param temperatureGradient the value.
     */
    public Atmosphere(final ArrayOfCustomAttributes customAttributes,
                      final GeopoliticalAffiliation geopoliticalAffiliation, final Location location,
                      final Priority priority, final String name, final Report report,
                      final SymbolCode symbolCode, final ArrayOfAddress addresses, final ArrayOfAlias aliases,
                      final String staffComments, final Id id,
                      final XMLGregorianCalendar timestamp,
                      final SymbolExtensionPoint extension,
                      final byte[] extraData,
                      final Interpretation interpretation, final Double probability,
                      final Source source,
                      final InversionLayer inversionLayer,
                      final Double humidityRatio,
                      final Double pressureQuantity,
                      final Double temperature,
                      final TemperatureGradient temperatureGradient) {
        // Matches the deprecated overload except that extension is typed SymbolExtensionPoint.
        // Both overloads hand it unchanged to the Meteorology constructor.
        super(customAttributes, geopoliticalAffiliation, location, priority, name, report, symbolCode, addresses, aliases, staffComments, id, timestamp, extension, extraData, interpretation, probability, source);
        this.inversionLayer = inversionLayer;
        this.humidityRatio = humidityRatio;
        this.pressureQuantity = pressureQuantity;
        this.temperature = temperature;
        this.temperatureGradient = temperatureGradient;
    }

    /**
     * Gets the value of the inversionLayer property.
     * 
     * @return possible object is {@link InversionLayer }
     */
    public InversionLayer getInversionLayer() {
        return inversionLayer;
    }

    /**
     * Sets the value of the inversionLayer property.
     * 
     * @param value allowed object is {@link InversionLayer }
     */
    public void setInversionLayer(InversionLayer value) {
        this.inversionLayer = value;
    }

    /**
     * Gets the value of the humidityRatio property.
     * 
     * @return possible object is {@link Double }
     */
    public Double getHumidityRatio() {
        return humidityRatio;
    }

    /**
     * Sets the value of the humidityRatio property.
     * 
     * @param value allowed object is {@link Double }
     */
    public void setHumidityRatio(Double value) {
        this.humidityRatio = value;
    }

    /**
     * Gets the value of the pressureQuantity property.
     * 
     * @return possible object is {@link Double }
     */
    public Double getPressureQuantity() {
        return pressureQuantity;
    }

    /**
     * Sets the value of the pressureQuantity property.
     * 
     * @param value allowed object is {@link Double }
     */
    public void setPressureQuantity(Double value) {
        this.pressureQuantity = value;
    }

    /**
     * Gets the value of the temperature property.
     * 
     * @return possible object is {@link Double }
     */
    public Double getTemperature() {
        return temperature;
    }

    /**
     * Sets the value of the temperature property.
     * 
     * @param value allowed object is {@link Double }
     */
    public void setTemperature(Double value) {
        this.temperature = value;
    }

    /**
     * Gets the value of the temperatureGradient property.
     * 
     * @return possible object is {@link TemperatureGradient }
     */
    public TemperatureGradient getTemperatureGradient() {
        return temperatureGradient;
    }

    /**
     * Sets the value of the temperatureGradient property.
     * 
     * @param value allowed object is {@link TemperatureGradient }
     */
    public void setTemperatureGradient(TemperatureGradient value) {
        this.temperatureGradient = value;
    }

    // Uses a null locator because this object is the root of the rendering.
    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // The strategy writes opening and closing markers around the field list. A caller rendering
    // this object inside another one passes its own buffer and locator here instead of calling
    // toString.
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // Meteorology fields are written first, then the five local fields in declaration order. A
        // null field is still handed to the strategy, which decides how to show it.
        super.appendFields(locator, buffer, strategy);
        {
            InversionLayer theInversionLayer;
            theInversionLayer = this.getInversionLayer();
            strategy.appendField(locator, this, "inversionLayer", buffer, theInversionLayer);
        }
        {
            Double theHumidityRatio;
            theHumidityRatio = this.getHumidityRatio();
            strategy.appendField(locator, this, "humidityRatio", buffer, theHumidityRatio);
        }
        {
            Double thePressureQuantity;
            thePressureQuantity = this.getPressureQuantity();
            strategy.appendField(locator, this, "pressureQuantity", buffer, thePressureQuantity);
        }
        {
            Double theTemperature;
            theTemperature = this.getTemperature();
            strategy.appendField(locator, this, "temperature", buffer, theTemperature);
        }
        {
            TemperatureGradient theTemperatureGradient;
            theTemperatureGradient = this.getTemperatureGradient();
            strategy.appendField(locator, this, "temperatureGradient", buffer, theTemperatureGradient);
        }
        return buffer;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // A null argument fails the instanceof test, so null returns false without being
        // dereferenced.
        if (!(object instanceof Atmosphere)) {
            return false;
        }
        // The identity shortcut comes after the type check, so the same instance compares equal
        // without walking any fields.
        if (this == object) {
            return true;
        }
        // Parent fields are compared first, and any difference there ends the comparison before a
        // local field is read.
        if (!super.equals(thisLocator, thatLocator, object, strategy)) {
            return false;
        }
        final Atmosphere that = ((Atmosphere) object);
        {
            // Each block compares one field pair through the strategy and returns false on the
            // first mismatch. For example, two objects that differ only in temperature pass the
            // inversion layer, humidity and pressure checks and stop at the temperature block, so
            // the gradient is never compared.
            InversionLayer lhsInversionLayer;
            lhsInversionLayer = this.getInversionLayer();
            InversionLayer rhsInversionLayer;
            rhsInversionLayer = that.getInversionLayer();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "inversionLayer", lhsInversionLayer), LocatorUtils.property(thatLocator, "inversionLayer", rhsInversionLayer), lhsInversionLayer, rhsInversionLayer)) {
                return false;
            }
        }
        {
            Double lhsHumidityRatio;
            lhsHumidityRatio = this.getHumidityRatio();
            Double rhsHumidityRatio;
            rhsHumidityRatio = that.getHumidityRatio();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "humidityRatio", lhsHumidityRatio), LocatorUtils.property(thatLocator, "humidityRatio", rhsHumidityRatio), lhsHumidityRatio, rhsHumidityRatio)) {
                return false;
            }
        }
        {
            Double lhsPressureQuantity;
            lhsPressureQuantity = this.getPressureQuantity();
            Double rhsPressureQuantity;
            rhsPressureQuantity = that.getPressureQuantity();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "pressureQuantity", lhsPressureQuantity), LocatorUtils.property(thatLocator, "pressureQuantity", rhsPressureQuantity), lhsPressureQuantity, rhsPressureQuantity)) {
                return false;
            }
        }
        {
            Double lhsTemperature;
            lhsTemperature = this.getTemperature();
            Double rhsTemperature;
            rhsTemperature = that.getTemperature();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "temperature", lhsTemperature), LocatorUtils.property(thatLocator, "temperature", rhsTemperature), lhsTemperature, rhsTemperature)) {
                return false;
            }
        }
        {
            TemperatureGradient lhsTemperatureGradient;
            lhsTemperatureGradient = this.getTemperatureGradient();
            TemperatureGradient rhsTemperatureGradient;
            rhsTemperatureGradient = that.getTemperatureGradient();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "temperatureGradient", lhsTemperatureGradient), LocatorUtils.property(thatLocator, "temperatureGradient", rhsTemperatureGradient), lhsTemperatureGradient, rhsTemperatureGradient)) {
                return false;
            }
        }
        return true;
    }

    // Equality compares values across every Meteorology and Atmosphere field, not object identity,
    // because the default JAXB equality strategy does the comparing.
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // The hash is seeded with the Meteorology hash, and each local field is folded in, in the
        // same order that equals checks them. A field added to equals must be added here as well,
        // or two equal objects could get different hashes.
        int currentHashCode = super.hashCode(locator, strategy);
        {
            InversionLayer theInversionLayer;
            theInversionLayer = this.getInversionLayer();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "inversionLayer", theInversionLayer), currentHashCode, theInversionLayer);
        }
        {
            Double theHumidityRatio;
            theHumidityRatio = this.getHumidityRatio();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "humidityRatio", theHumidityRatio), currentHashCode, theHumidityRatio);
        }
        {
            Double thePressureQuantity;
            thePressureQuantity = this.getPressureQuantity();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "pressureQuantity", thePressureQuantity), currentHashCode, thePressureQuantity);
        }
        {
            Double theTemperature;
            theTemperature = this.getTemperature();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "temperature", theTemperature), currentHashCode, theTemperature);
        }
        {
            TemperatureGradient theTemperatureGradient;
            theTemperatureGradient = this.getTemperatureGradient();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "temperatureGradient", theTemperatureGradient), currentHashCode, theTemperatureGradient);
        }
        return currentHashCode;
    }

    // Uses the default hash strategy that pairs with the strategy equals(Object) uses, so
    // hash-based collections see equal objects with equal hashes.
    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    @Override
    public Object clone() {
        // Cloning does not use Object.clone. It fills a fresh instance with the same logic as
        // copyTo, and the result's type comes from createNewInstance.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target means a new Atmosphere is created. A non-null target is filled in place
        // and returned, so a reused object has its fields overwritten.
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        // Parent fields are copied before the type check. A target that is a Meteorology but not
        // an Atmosphere still receives those fields, while the atmosphere fields below are
        // skipped.
        super.copyTo(locator, draftCopy, strategy);
        if (draftCopy instanceof Atmosphere) {
            final Atmosphere copy = ((Atmosphere) draftCopy);
            // Each non-null source value passes through the strategy and is stored with the
            // setter. The strategy decides whether the value is duplicated or shared.
            if (this.inversionLayer != null) {
                InversionLayer sourceInversionLayer;
                sourceInversionLayer = this.getInversionLayer();
                InversionLayer copyInversionLayer = ((InversionLayer) strategy.copy(LocatorUtils.property(locator, "inversionLayer", sourceInversionLayer), sourceInversionLayer));
                copy.setInversionLayer(copyInversionLayer);
            } else {
                // A null source field is written to the target as null, so stale values in a
                // reused target are cleared. A target holding an inversion layer, copied from a
                // source without one, ends with inversionLayer null.
                copy.inversionLayer = null;
            }
            if (this.humidityRatio != null) {
                Double sourceHumidityRatio;
                sourceHumidityRatio = this.getHumidityRatio();
                Double copyHumidityRatio = ((Double) strategy.copy(LocatorUtils.property(locator, "humidityRatio", sourceHumidityRatio), sourceHumidityRatio));
                copy.setHumidityRatio(copyHumidityRatio);
            } else {
                copy.humidityRatio = null;
            }
            if (this.pressureQuantity != null) {
                Double sourcePressureQuantity;
                sourcePressureQuantity = this.getPressureQuantity();
                Double copyPressureQuantity = ((Double) strategy.copy(LocatorUtils.property(locator, "pressureQuantity", sourcePressureQuantity), sourcePressureQuantity));
                copy.setPressureQuantity(copyPressureQuantity);
            } else {
                copy.pressureQuantity = null;
            }
            if (this.temperature != null) {
                Double sourceTemperature;
                sourceTemperature = this.getTemperature();
                Double copyTemperature = ((Double) strategy.copy(LocatorUtils.property(locator, "temperature", sourceTemperature), sourceTemperature));
                copy.setTemperature(copyTemperature);
            } else {
                copy.temperature = null;
            }
            if (this.temperatureGradient != null) {
                TemperatureGradient sourceTemperatureGradient;
                sourceTemperatureGradient = this.getTemperatureGradient();
                TemperatureGradient copyTemperatureGradient = ((TemperatureGradient) strategy.copy(LocatorUtils.property(locator, "temperatureGradient", sourceTemperatureGradient), sourceTemperatureGradient));
                copy.setTemperatureGradient(copyTemperatureGradient);
            } else {
                copy.temperatureGradient = null;
            }
        }
        // Returns the object that was filled: the caller's target, or the instance created when
        // the target was null.
        return draftCopy;
    }

    // Supplies the blank object used by clone, and by copyTo when no target is given.
    public Object createNewInstance() {
        return new Atmosphere();
    }

}
