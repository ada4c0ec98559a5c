/*
 * RangeFanSector is the XML-bound form of a sector: a list of range arcs, optional extra bytes and
 * an optional extension point, read and written by JAXB in that element order. Beyond the plain
 * accessors, it implements the jaxb2-basics value contract (toString, equals, hashCode, copy), and
 * each public entry point hands a fixed JAXB strategy singleton with null locators to its
 * strategy-taking overload. All four of these treat a null rangeArc list and an empty one alike by
 * mapping both to null. As a result, objects that differ only in that respect print, compare, hash
 * and copy the same.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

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
 * <p>
 * Java class for RangeFanSector complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="RangeFanSector">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="RangeArc" maxOccurs="unbounded"/>
 *         &lt;element ref="ExtraData" minOccurs="0"/>
 *         &lt;element ref="Extension" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RangeFanSector", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", propOrder = {
    "rangeArc",
    "extraData",
    "extension"
})
public class RangeFanSector
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Serialized instances carry this fixed id, so changing it makes previously serialized
    // RangeFanSector data fail to deserialize.
    private final static long serialVersionUID = 100L;
    // There is no setter, so this stays null until the value constructor supplies a list or
    // getRangeArc creates one. Callers change the contents through the returned live list.
    @XmlElement(name = "RangeArc", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", required = true)
    protected List<RangeArc> rangeArc;
    // Holds whatever array reference is passed in, so later changes to that array by the caller
    // show through here.
    @XmlElement(name = "ExtraData", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected byte[] extraData;
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected ExtensionPoint extension;

    /**
     * Default no-arg constructor
     * 
     */
    public RangeFanSector() {
        // JAXB and createNewInstance both rely on this constructor, and it leaves every field
        // null.
        super();
    }

    /**
     * Fully-initialising value constructor
     * 
     */
    public RangeFanSector(final List<RangeArc> rangeArc, final byte[] extraData, final ExtensionPoint extension) {
        // The caller's list itself becomes the live list returned by getRangeArc, and a null here
        // is replaced lazily by the getter.
        this.rangeArc = rangeArc;
        this.extraData = extraData;
        this.extension = extension;
    }

    /**
     * Gets the value of the rangeArc property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the rangeArc property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getRangeArc().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link RangeArc }
     * 
     * 
     */
    public List<RangeArc> getRangeArc() {
        // Lazy creation means the getter never returns null. Calling it on a fresh instance turns
        // null into an empty list, which the value methods below cannot tell apart.
        if (rangeArc == null) {
            rangeArc = new ArrayList<>();
        }
        return this.rangeArc;
    }

    /**
     * Gets the value of the extraData property.
     * 
     * @return possible object is byte[]
     */
    public byte[] getExtraData() {
        return extraData;
    }

    /**
     * Sets the value of the extraData property.
     * 
     * @param value allowed object is byte[]
     * 
     */
    public void setExtraData(byte[] value) {
        // Stores the reference without copying, matching the constructor.
        this.extraData = (value);
    }

    /**
     * Gets the value of the extension property.
     * 
     * @return possible object is {@link ExtensionPoint }
     * 
     */
    public ExtensionPoint getExtension() {
        return extension;
    }

    /**
     * Sets the value of the extension property.
     * 
     * @param value allowed object is {@link ExtensionPoint }
     * 
     */
    public void setExtension(ExtensionPoint value) {
        this.extension = value;
    }

    @Override
    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // Wraps the field text in the strategy's start and end markers, and callers pass their own
    // locator and buffer for nesting.
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            List<RangeArc> theRangeArc;
            // The field is tested directly before getRangeArc is called, so printing never
            // triggers lazy list creation. An unset or empty list both print as null.
            theRangeArc = (((this.rangeArc!= null)&&(!this.rangeArc.isEmpty()))?this.getRangeArc():null);
            strategy.appendField(locator, this, "rangeArc", buffer, theRangeArc);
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

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // A null argument fails this test and returns false, and an instance of a subclass passes
        // it.
        if (!(object instanceof RangeFanSector)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final RangeFanSector that = ((RangeFanSector) object);
        {
            List<RangeArc> lhsRangeArc;
            // Both sides are normalized the same way. For example, one object with rangeArc null
            // and another with an empty list reach the strategy as null and null, and so compare
            // equal.
            lhsRangeArc = (((this.rangeArc!= null)&&(!this.rangeArc.isEmpty()))?this.getRangeArc():null);
            List<RangeArc> rhsRangeArc;
            rhsRangeArc = (((that.rangeArc!= null)&&(!that.rangeArc.isEmpty()))?that.getRangeArc():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "rangeArc", lhsRangeArc), LocatorUtils.property(thatLocator, "rangeArc", rhsRangeArc), lhsRangeArc, rhsRangeArc)) {
                return false;
            }
        }
        {
            byte[] lhsExtraData;
            lhsExtraData = this.getExtraData();
            byte[] rhsExtraData;
            rhsExtraData = that.getExtraData();
            // Unlike rangeArc, extraData and extension are compared as stored, with no
            // empty-to-null mapping.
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
        // Reached only when all three properties matched under the strategy.
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // The seed 1 is folded with each property in the fixed order rangeArc, extraData,
        // extension, so reordering these blocks changes every hash value.
        int currentHashCode = 1;
        {
            List<RangeArc> theRangeArc;
            // The same null-or-empty normalization as equals keeps equal objects hashing equally.
            theRangeArc = (((this.rangeArc!= null)&&(!this.rangeArc.isEmpty()))?this.getRangeArc():null);
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "rangeArc", theRangeArc), currentHashCode, theRangeArc);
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
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    @Override
    public Object clone() {
        // Builds a fresh instance and copies into it rather than calling Object.clone, so no
        // CloneNotSupportedException path exists.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a new RangeFanSector. A target of another type is returned unchanged
        // with nothing copied.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof RangeFanSector) {
            final RangeFanSector copy = ((RangeFanSector) draftCopy);
            if ((this.rangeArc!= null)&&(!this.rangeArc.isEmpty())) {
                List<RangeArc> sourceRangeArc;
                sourceRangeArc = (((this.rangeArc!= null)&&(!this.rangeArc.isEmpty()))?this.getRangeArc():null);
                @SuppressWarnings("unchecked")
                List<RangeArc> copyRangeArc = ((List<RangeArc> ) strategy.copy(LocatorUtils.property(locator, "rangeArc", sourceRangeArc), sourceRangeArc));
                // Resetting to null and then calling getRangeArc gives the copy a fresh list of
                // its own. Any arcs already in the target are discarded rather than appended to.
                copy.rangeArc = null;
                if (copyRangeArc!= null) {
                    List<RangeArc> uniqueRangeArcl = copy.getRangeArc();
                    uniqueRangeArcl.addAll(copyRangeArc);
                }
            } else {
                // A null or empty source list clears the target's list to null, so the copy
                // mirrors the source state.
                copy.rangeArc = null;
            }
            if (this.extraData!= null) {
                byte[] sourceExtraData;
                sourceExtraData = this.getExtraData();
                byte[] copyExtraData = (strategy.copy(LocatorUtils.property(locator, "extraData", sourceExtraData), sourceExtraData));
                copy.setExtraData(copyExtraData);
            } else {
                // Null source values overwrite whatever the target held, which keeps copyTo a full
                // overwrite rather than a merge.
                copy.extraData = null;
            }
            if (this.extension!= null) {
                ExtensionPoint sourceExtension;
                sourceExtension = this.getExtension();
                ExtensionPoint copyExtension = ((ExtensionPoint) strategy.copy(LocatorUtils.property(locator, "extension", sourceExtension), sourceExtension));
                copy.setExtension(copyExtension);
            } else {
                copy.extension = null;
            }
        }
        return draftCopy;
    }

    @Override
    public Object createNewInstance() {
        // Supplies the blank target for both clone and copyTo when no target is given.
        return new RangeFanSector();
    }

}
