/*
 * Models an XML complex type that adds an optional raw byte payload and an optional nested
 * SymbolExtensionPoint8 to the data extension list whose accessor it overrides, so instances chain
 * one level deeper through the extension field. JAXB binds the three fields directly, in the order
 * dataExtensions, extraData, extension. Equality, hashing, string rendering and copying all walk
 * those same three fields in that order through jaxb2-basics strategy objects. Each of them treats
 * a null list and an empty list as the same value, so an instance whose list was only created by
 * calling getDataExtensions still matches one that never touched it. The no-argument overloads
 * plug in the library's default JAXB strategies and a null locator.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.DataExtensionContainer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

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
 *
 * <p>
 * Java class for SymbolExtensionPoint7 complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="SymbolExtensionPoint7">
 *   &lt;complexContent>
 *     &lt;extension base="{http://schemas.privivio.com/2011/products/layer-definition-v4}DataExtensionContainer">
 *       &lt;sequence>
 *         &lt;element name="ExtraData" type="{http://www.w3.org/2001/XMLSchema}base64Binary" minOccurs="0" form="qualified"/>
 *         &lt;element name="Extension" type="{http://schemas.privivio.com/2011/products/layer-definition-v4}SymbolExtensionPoint8" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SymbolExtensionPoint7", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", propOrder = {
    "dataExtensions",
    "extraData",
    "extension"
})
public class SymbolExtensionPoint7
    extends DataExtensionContainer
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Serialization version of this Serializable class; changing it makes streams written with the
    // old value fail to deserialize.
    private final static long serialVersionUID = 100L;
    // Stays null until getDataExtensions is called; because access type is FIELD, JAXB reads this
    // field directly, so a null list marshals as no DataExtensions elements at all.
    @XmlElement(name = "DataExtensions", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected List<DataExtension> dataExtensions;
    // Optional raw payload; the setter stores and the getter returns the same array reference, so
    // changing the array after setting it also changes this object.
    @XmlElement(name = "ExtraData", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected byte[] extraData;
    // Next link in the extension chain; null means the Extension element is absent.
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected SymbolExtensionPoint8 extension;

    /**
     * Creates a new {@link SymbolExtensionPoint7} instance.
     *
     */
    public SymbolExtensionPoint7() {
        super();
    }

    /**
     * Creates a new {@link SymbolExtensionPoint7} instance.
     *
     * @param dataExtensions
     * @param extraData
     * @param extension
     */
    public SymbolExtensionPoint7(final List<DataExtension> dataExtensions, final byte[] extraData, final SymbolExtensionPoint8 extension) {
        // The list and array arguments are kept as the same references the caller passed in, not
        // copied.
        super();
        this.dataExtensions = dataExtensions;
        this.extraData = extraData;
        this.extension = extension;
    }

    /**
     * @return All available data extensions. Return empty list if none are
     * available.
     */
    @Override
    public List<DataExtension> getDataExtensions() {
        // Creates the list lazily so callers can add to it straight away; the returned list is the
        // live field, so adding to it changes this object.
        if (this.dataExtensions == null) {
            this.dataExtensions = new ArrayList<>();
        }
        return this.dataExtensions;
    }

    /**
     * Gets the value of the extraData property.
     *
     * @return possible object is {@link byte[]}
     */
    public byte[] getExtraData() {
        return extraData;
    }

    /**
     * Sets the value of the extraData property.
     *
     * @param value allowed object is {@link byte[]}
     */
    public void setExtraData(byte[] value) {
        this.extraData = (value);
    }

    /**
     * Gets the value of the extension property.
     *
     * @return possible object is {@link SymbolExtensionPoint8}
     */
    public SymbolExtensionPoint8 getExtension() {
        return extension;
    }

    /**
     * Sets the value of the extension property.
     *
     * @param value allowed object is {@link SymbolExtensionPoint8}
     */
    public void setExtension(SymbolExtensionPoint8 value) {
        this.extension = value;
    }

    @Override
    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        // A null locator marks this object as the root of the rendering.
        append(null, buffer, strategy);
        return buffer.toString();
    }

    @Override
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    @Override
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            List<DataExtension> theDataExtensions;
            // An empty list is rendered as null, so an untouched instance and one holding an empty
            // list print the same.
            theDataExtensions = ((this.dataExtensions != null) && (!(this.dataExtensions.isEmpty()))) ? this.getDataExtensions() : null;
            strategy.appendField(locator, this, "dataExtensions", buffer, theDataExtensions);
        }
        {
            byte[] theExtraData;
            theExtraData = this.getExtraData();
            strategy.appendField(locator, this, "extraData", buffer, theExtraData);
        }
        {
            SymbolExtensionPoint8 theExtension;
            theExtension = this.getExtension();
            strategy.appendField(locator, this, "extension", buffer, theExtension);
        }
        return buffer;
    }

    @Override
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // The type test also rejects null, since instanceof is false for null, and it runs before
        // the identity test.
        if (!(object instanceof SymbolExtensionPoint7)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final SymbolExtensionPoint7 that = ((SymbolExtensionPoint7) object);
        {
            List<DataExtension> lhsDataExtensions;
            // Both sides turn an empty list into null before comparing; for example,
            // this.dataExtensions == null and that.dataExtensions as an empty ArrayList give null
            // and null, which compare equal.
            lhsDataExtensions = ((this.dataExtensions != null) && (!(this.dataExtensions.isEmpty()))) ? this.getDataExtensions() : null;
            List<DataExtension> rhsDataExtensions;
            rhsDataExtensions = ((that.dataExtensions != null) && (!(that.dataExtensions.isEmpty()))) ? that.getDataExtensions() : null;
            // The method returns on the first differing field, so later fields are not compared.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "dataExtensions", lhsDataExtensions), LocatorUtils.property(thatLocator, "dataExtensions", rhsDataExtensions), lhsDataExtensions, rhsDataExtensions)) {
                return false;
            }
        }
        {
            byte[] lhsExtraData;
            lhsExtraData = this.getExtraData();
            byte[] rhsExtraData;
            rhsExtraData = that.getExtraData();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extraData", lhsExtraData), LocatorUtils.property(thatLocator, "extraData", rhsExtraData), lhsExtraData, rhsExtraData)) {
                return false;
            }
        }
        {
            SymbolExtensionPoint8 lhsExtension;
            lhsExtension = this.getExtension();
            SymbolExtensionPoint8 rhsExtension;
            rhsExtension = that.getExtension();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extension", lhsExtension), LocatorUtils.property(thatLocator, "extension", rhsExtension), lhsExtension, rhsExtension)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        // Null locators are passed because no property path is tracked at the top-level call.
        return equals(null, null, object, strategy);
    }

    @Override
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // Each field's hash is folded into the running value in the same order as equals, starting
        // from 1.
        int currentHashCode = 1;
        {
            List<DataExtension> theDataExtensions;
            // Uses the same empty-to-null rule as equals, so objects that equals treats as equal
            // also get the same hash.
            theDataExtensions = ((this.dataExtensions != null) && (!(this.dataExtensions.isEmpty()))) ? this.getDataExtensions() : null;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "dataExtensions", theDataExtensions), currentHashCode, theDataExtensions);
        }
        {
            byte[] theExtraData;
            theExtraData = this.getExtraData();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extraData", theExtraData), currentHashCode, theExtraData);
        }
        {
            SymbolExtensionPoint8 theExtension;
            theExtension = this.getExtension();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extension", theExtension), currentHashCode, theExtension);
        }
        return currentHashCode;
    }

    @Override
    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    @Override
    public Object clone() {
        // Clones through copyTo into a fresh instance, so the clone's fields come from
        // JAXBCopyStrategy copies rather than plain assignment.
        return copyTo(createNewInstance());
    }

    @Override
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        // A null target is allowed here; the three-argument overload then creates the instance
        // itself.
        return copyTo(null, target, strategy);
    }

    @Override
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // When the target is not a SymbolExtensionPoint7, the body is skipped and the target is
        // returned unchanged.
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        if (draftCopy instanceof SymbolExtensionPoint7) {
            final SymbolExtensionPoint7 copy = ((SymbolExtensionPoint7) draftCopy);
            if ((this.dataExtensions != null) && (!(this.dataExtensions.isEmpty()))) {
                List<DataExtension> sourceDataExtensions;
                sourceDataExtensions = ((this.dataExtensions != null) && (!(this.dataExtensions.isEmpty()))) ? this.getDataExtensions() : null;
                List<DataExtension> copyDataExtensions = ((List<DataExtension>) strategy.copy(LocatorUtils.property(locator, "dataExtensions", sourceDataExtensions), sourceDataExtensions));
                // Clearing the target's list before calling getDataExtensions makes that getter
                // create a fresh ArrayList, so the copy never shares or appends to a list the
                // target already held.
                copy.dataExtensions = null;
                if (copyDataExtensions != null) {
                    List<DataExtension> uniqueDataExtensionsl = (copy.getDataExtensions());
                    uniqueDataExtensionsl.addAll(copyDataExtensions);
                }
            } else {
                // A null or empty source list leaves the copy with null, overwriting any list the
                // target had.
                copy.dataExtensions = null;
            }
            if (this.extraData != null) {
                byte[] sourceExtraData;
                sourceExtraData = this.getExtraData();
                // The array goes through the strategy rather than being assigned, so whether the
                // copy shares the source array is up to the strategy.
                byte[] copyExtraData = (strategy.copy(LocatorUtils.property(locator, "extraData", sourceExtraData), sourceExtraData));
                copy.setExtraData(copyExtraData);
            } else {
                copy.extraData = null;
            }
            if (this.extension != null) {
                SymbolExtensionPoint8 sourceExtension;
                sourceExtension = this.getExtension();
                SymbolExtensionPoint8 copyExtension = ((SymbolExtensionPoint8) strategy.copy(LocatorUtils.property(locator, "extension", sourceExtension), sourceExtension));
                copy.setExtension(copyExtension);
            } else {
                // Absent fields are written as null explicitly, so copying onto an existing target
                // clears values it held before.
                copy.extension = null;
            }
        }
        return draftCopy;
    }

    @Override
    public Object createNewInstance() {
        // Used by clone and by copyTo when no target is given; the new instance has every field
        // null.
        return new SymbolExtensionPoint7();
    }

}
