/*
 * Models an XML complex type with three optional parts: a FourWhiskeyGrid element, a raw byte
 * payload and a nested ExtensionPoint; it is the type held in SymbolExtensionPoint7's extension
 * field. JAXB binds the fields directly, in the order fourWhiskeyGrid, extraData, extension.
 * Equality, hashing, string rendering and copying walk those same fields in that order through
 * jaxb2-basics strategies, and the no-argument forms use the default JAXB strategies with a null
 * locator. Unlike SymbolExtensionPoint7, it has no list field and no extends clause, so no
 * empty-versus-null handling happens here.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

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
 *
 * <p>
 * Java class for SymbolExtensionPoint8 complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="SymbolExtensionPoint8">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="FourWhiskeyGrid" type="{http://schemas.privivio.com/2011/products/layer-definition-v4}FourWhiskeyGrid" minOccurs="0"/>
 *         &lt;element name="ExtraData" type="{http://www.w3.org/2001/XMLSchema}base64Binary" minOccurs="0" form="qualified"/>
 *         &lt;element name="Extension" type="{http://schemas.privivio.com/2011/products/layer-definition-v4}ExtensionPoint" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SymbolExtensionPoint8", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", propOrder = {
    "fourWhiskeyGrid",
    "extraData",
    "extension"
})
public class SymbolExtensionPoint8
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Serialization version of this Serializable class; streams written under a different value
    // will not deserialize.
    private final static long serialVersionUID = 100L;
    // FIELD access means JAXB reads and writes this field without the getter; null leaves the
    // FourWhiskeyGrid element out.
    @XmlElement(name = "FourWhiskeyGrid", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected FourWhiskeyGrid fourWhiskeyGrid;
    // The setter and getter pass this array by reference, so later changes to the caller's array
    // show up here.
    @XmlElement(name = "ExtraData", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected byte[] extraData;
    // Next link of the extension chain; null means no Extension element.
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected ExtensionPoint extension;

    /**
     * Creates a new {@link SymbolExtensionPoint8} instance.
     *
     */
    public SymbolExtensionPoint8() {
        super();
    }

    /**
     * Creates a new {@link SymbolExtensionPoint8} instance.
     *
     * @param fourWhiskeyGrid
     * @param extraData
     * @param extension
     */
    public SymbolExtensionPoint8(final FourWhiskeyGrid fourWhiskeyGrid, final byte[] extraData, final ExtensionPoint extension) {
        // All three arguments are stored as given, with no copying and no null checks.
        super();
        this.fourWhiskeyGrid = fourWhiskeyGrid;
        this.extraData = extraData;
        this.extension = extension;
    }

    /**
     * Gets the value of the fourWhiskeyGrid property.
     *
     * @return possible object is {@link FourWhiskeyGrid }
     */
    public FourWhiskeyGrid getFourWhiskeyGrid() {
        return fourWhiskeyGrid;
    }

    /**
     * Sets the value of the fourWhiskeyGrid property.
     *
     * @param value allowed object is {@link FourWhiskeyGrid }
     */
    public void setFourWhiskeyGrid(FourWhiskeyGrid value) {
        this.fourWhiskeyGrid = value;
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
     * @return possible object is {@link ExtensionPoint }
     */
    public ExtensionPoint getExtension() {
        return extension;
    }

    /**
     * Sets the value of the extension property.
     *
     * @param value allowed object is {@link ExtensionPoint }
     */
    public void setExtension(ExtensionPoint value) {
        this.extension = value;
    }

    @Override
    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        // The null locator treats this object as the root of the rendered output.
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
            FourWhiskeyGrid theFourWhiskeyGrid;
            // Each field is read through its getter, and a null value is handed to the strategy as
            // null.
            theFourWhiskeyGrid = this.getFourWhiskeyGrid();
            strategy.appendField(locator, this, "fourWhiskeyGrid", buffer, theFourWhiskeyGrid);
        }
        {
            byte[] theExtraData;
            theExtraData = this.getExtraData();
            strategy.appendField(locator, this, "extraData", buffer, theExtraData);
        }
        {
            ExtensionPoint theExtension;
            theExtension = this.getExtension();
            strategy.appendField(locator, this, "extension", buffer, theExtension);
        }
        return buffer;
    }

    @Override
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // instanceof is false for null, so equals(null) returns false before the identity test
        // runs.
        if (!(object instanceof SymbolExtensionPoint8)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // The fields are compared in the order grid, payload, extension, and the method returns at
        // the first mismatch.
        final SymbolExtensionPoint8 that = ((SymbolExtensionPoint8) object);
        {
            FourWhiskeyGrid lhsFourWhiskeyGrid;
            lhsFourWhiskeyGrid = this.getFourWhiskeyGrid();
            FourWhiskeyGrid rhsFourWhiskeyGrid;
            rhsFourWhiskeyGrid = that.getFourWhiskeyGrid();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "fourWhiskeyGrid", lhsFourWhiskeyGrid), LocatorUtils.property(thatLocator, "fourWhiskeyGrid", rhsFourWhiskeyGrid), lhsFourWhiskeyGrid, rhsFourWhiskeyGrid)) {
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
            ExtensionPoint lhsExtension;
            lhsExtension = this.getExtension();
            ExtensionPoint rhsExtension;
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
        // Null locators are passed because no property path is tracked from the top-level call.
        return equals(null, null, object, strategy);
    }

    @Override
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // The hash starts at 1 and folds in each field in the same order as equals, so objects
        // that are equal field by field hash alike.
        int currentHashCode = 1;
        {
            FourWhiskeyGrid theFourWhiskeyGrid;
            theFourWhiskeyGrid = this.getFourWhiskeyGrid();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "fourWhiskeyGrid", theFourWhiskeyGrid), currentHashCode, theFourWhiskeyGrid);
        }
        {
            byte[] theExtraData;
            theExtraData = this.getExtraData();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extraData", theExtraData), currentHashCode, theExtraData);
        }
        {
            ExtensionPoint theExtension;
            theExtension = this.getExtension();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extension", theExtension), currentHashCode, theExtension);
        }
        return currentHashCode;
    }

    @Override
    public int hashCode() {
        // Uses the library's default strategy, matching the kind of default that equals(Object)
        // uses, which keeps hashCode consistent with equals.
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    @Override
    public Object clone() {
        // Clones by copying into a new blank instance with the default copy strategy, so the
        // clone's fields come from the strategy's copies.
        return copyTo(createNewInstance());
    }

    @Override
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        // A null target is allowed; the three-argument overload then creates the instance itself.
        return copyTo(null, target, strategy);
    }

    @Override
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A target of another type is returned untouched, with no fields copied.
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        if (draftCopy instanceof SymbolExtensionPoint8) {
            final SymbolExtensionPoint8 copy = ((SymbolExtensionPoint8) draftCopy);
            if (this.fourWhiskeyGrid != null) {
                FourWhiskeyGrid sourceFourWhiskeyGrid;
                sourceFourWhiskeyGrid = this.getFourWhiskeyGrid();
                // The strategy's general copy returns Object, so the result is cast back to
                // FourWhiskeyGrid before being set.
                FourWhiskeyGrid copyFourWhiskeyGrid = ((FourWhiskeyGrid) strategy.copy(LocatorUtils.property(locator, "fourWhiskeyGrid", sourceFourWhiskeyGrid), sourceFourWhiskeyGrid));
                copy.setFourWhiskeyGrid(copyFourWhiskeyGrid);
            } else {
                // A null source field is written as null rather than skipped, so an existing
                // target loses its old value.
                copy.fourWhiskeyGrid = null;
            }
            if (this.extraData != null) {
                byte[] sourceExtraData;
                sourceExtraData = this.getExtraData();
                // No cast is needed here because the strategy's byte-array overload is chosen; the
                // result becomes the copy's payload through the setter.
                byte[] copyExtraData = (strategy.copy(LocatorUtils.property(locator, "extraData", sourceExtraData), sourceExtraData));
                copy.setExtraData(copyExtraData);
            } else {
                copy.extraData = null;
            }
            if (this.extension != null) {
                ExtensionPoint sourceExtension;
                sourceExtension = this.getExtension();
                ExtensionPoint copyExtension = ((ExtensionPoint) strategy.copy(LocatorUtils.property(locator, "extension", sourceExtension), sourceExtension));
                copy.setExtension(copyExtension);
            } else {
                // Clears the extension explicitly, so the target ends with no extension when this
                // object has none.
                copy.extension = null;
            }
        }
        return draftCopy;
    }

    @Override
    public Object createNewInstance() {
        // Gives clone and copyTo a blank instance with every field null.
        return new SymbolExtensionPoint8();
    }

}
