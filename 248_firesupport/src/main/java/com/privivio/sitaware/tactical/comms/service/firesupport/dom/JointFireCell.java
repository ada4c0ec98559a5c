/*
 * Represents one JointFireCell record as a JAXB-mapped bean with six elements: a required name,
 * two primitive long values, a required nillable customAttributes list, an optional ExtraData byte
 * array and an optional Extension. It has no superclass, so toString, equals, hashCode and copyTo
 * deal with all six fields themselves, in schema order. The plain Object methods delegate to their
 * locator/strategy overloads using the default JAXB strategies. clone and copyTo with a null
 * target start from a blank instance made by createNewInstance.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.dom;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfCustomAttributes;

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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "JointFireCell", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", propOrder = {
    	"name",
    	"fftId",
    	"lastModified",
    	"customAttributes",
    	"extraData",
    	"extension"
})
public class JointFireCell
  implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString {

    private final static long serialVersionUID = 400L;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected String name;
    // fftId and lastModified are primitive longs, so they cannot be null. An element missing from
    // the input leaves them at 0, and the copy, equals and hash code steps handle them without
    // null checks.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected long fftId;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected long lastModified;
    // Must appear in the XML but may be marked nil, so a null value is still written out as a nil
    // element.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, nillable = true)
    protected ArrayOfCustomAttributes customAttributes;
    // The XML element name is capitalised (ExtraData), unlike the field. A byte[] field maps by
    // default to base64Binary in the XML.
    @XmlElement(name = "ExtraData", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected byte[] extraData;
    // Optional element named Extension. When null it is left out of the XML, and copyTo writes
    // null into the target.
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected JointFireCellExtensionPoint1 extension;

    /**
     * Default no-arg constructor
     * 
     */
    public JointFireCell() {
        super();
    }

    /**
     * Fully-initialising value constructor
     * 
     */
    public JointFireCell(final String name, final long fftId, final long lastModified, final ArrayOfCustomAttributes customAttributes, final byte[] extraData, final JointFireCellExtensionPoint1 extension) {
        // Values are stored by reference; extraData is the caller's own array, so later changes to
        // that array show up in this object.
        this.name = name;
        this.fftId = fftId;
        this.lastModified = lastModified;
        this.customAttributes = customAttributes;
        this.extraData = extraData;
        this.extension = extension;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the fftId property.
     * 
     */
    public long getFftId() {
        return fftId;
    }

    /**
     * Sets the value of the fftId property.
     * 
     */
    public void setFftId(long value) {
        this.fftId = value;
    }

    /**
     * Gets the value of the lastModified property.
     * 
     */
    public long getLastModified() {
        return lastModified;
    }

    /**
     * Sets the value of the lastModified property.
     * 
     */
    public void setLastModified(long value) {
        this.lastModified = value;
    }

    /**
     * Gets the value of the customAttributes property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfCustomAttributes }
     *     
     */
    public ArrayOfCustomAttributes getCustomAttributes() {
        return customAttributes;
    }

    /**
     * Sets the value of the customAttributes property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfCustomAttributes }
     *     
     */
    public void setCustomAttributes(ArrayOfCustomAttributes value) {
        this.customAttributes = value;
    }

    /**
     * Gets the value of the extraData property.
     * 
     * @return
     *     possible object is
     *     byte[]
     */
    public byte[] getExtraData() {
        // Returns the stored array itself, not a copy, so writes into it change this object's
        // state and its hash code.
        return extraData;
    }

    /**
     * Sets the value of the extraData property.
     * 
     * @param value
     *     allowed object is
     *     byte[]
     */
    public void setExtraData(byte[] value) {
        this.extraData = value;
    }

    /**
     * Gets the value of the extension property.
     * 
     * @return
     *     possible object is
     *     {@link JointFireCellExtensionPoint1 }
     *     
     */
    public JointFireCellExtensionPoint1 getExtension() {
        return extension;
    }

    /**
     * Sets the value of the extension property.
     * 
     * @param value
     *     allowed object is
     *     {@link JointFireCellExtensionPoint1 }
     *     
     */
    public void setExtension(JointFireCellExtensionPoint1 value) {
        this.extension = value;
    }

    public String toString() {
        // The no-argument form uses the default JAXB strategy with a null locator, marking this
        // object as the root of the rendering.
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // Wraps appendFields in the strategy's start and end markers; an enclosing object can call
    // this with its own locator to nest this one.
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            String theName;
            theName = this.getName();
            strategy.appendField(locator, this, "name", buffer, theName);
        }
        {
            long theFftId;
            theFftId = this.getFftId();
            // The primitive long is handed to the strategy directly; there is no null case to
            // consider.
            strategy.appendField(locator, this, "fftId", buffer, theFftId);
        }
        {
            long theLastModified;
            theLastModified = this.getLastModified();
            strategy.appendField(locator, this, "lastModified", buffer, theLastModified);
        }
        {
            ArrayOfCustomAttributes theCustomAttributes;
            theCustomAttributes = this.getCustomAttributes();
            strategy.appendField(locator, this, "customAttributes", buffer, theCustomAttributes);
        }
        {
            byte[] theExtraData;
            theExtraData = this.getExtraData();
            strategy.appendField(locator, this, "extraData", buffer, theExtraData);
        }
        {
            JointFireCellExtensionPoint1 theExtension;
            theExtension = this.getExtension();
            strategy.appendField(locator, this, "extension", buffer, theExtension);
        }
        return buffer;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // The instanceof test rejects null and other types; identity is checked next as a
        // shortcut. No superclass comparison is needed because the class extends Object directly.
        if (!(object instanceof JointFireCell)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final JointFireCell that = ((JointFireCell) object);
        {
            String lhsName;
            lhsName = this.getName();
            String rhsName;
            rhsName = that.getName();
            // Each pair gets per-side property locators so the strategy can report where they
            // differ. The first differing field returns false at once.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "name", lhsName), LocatorUtils.property(thatLocator, "name", rhsName), lhsName, rhsName)) {
                return false;
            }
        }
        {
            long lhsFftId;
            lhsFftId = this.getFftId();
            long rhsFftId;
            rhsFftId = that.getFftId();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "fftId", lhsFftId), LocatorUtils.property(thatLocator, "fftId", rhsFftId), lhsFftId, rhsFftId)) {
                return false;
            }
        }
        {
            long lhsLastModified;
            lhsLastModified = this.getLastModified();
            long rhsLastModified;
            rhsLastModified = that.getLastModified();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "lastModified", lhsLastModified), LocatorUtils.property(thatLocator, "lastModified", rhsLastModified), lhsLastModified, rhsLastModified)) {
                return false;
            }
        }
        {
            ArrayOfCustomAttributes lhsCustomAttributes;
            lhsCustomAttributes = this.getCustomAttributes();
            ArrayOfCustomAttributes rhsCustomAttributes;
            rhsCustomAttributes = that.getCustomAttributes();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "customAttributes", lhsCustomAttributes), LocatorUtils.property(thatLocator, "customAttributes", rhsCustomAttributes), lhsCustomAttributes, rhsCustomAttributes)) {
                return false;
            }
        }
        {
            byte[] lhsExtraData;
            lhsExtraData = this.getExtraData();
            byte[] rhsExtraData;
            rhsExtraData = that.getExtraData();
            // The arrays are passed as byte[], so the strategy's array overload decides equality
            // rather than plain reference comparison.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extraData", lhsExtraData), LocatorUtils.property(thatLocator, "extraData", rhsExtraData), lhsExtraData, rhsExtraData)) {
                return false;
            }
        }
        {
            JointFireCellExtensionPoint1 lhsExtension;
            lhsExtension = this.getExtension();
            JointFireCellExtensionPoint1 rhsExtension;
            rhsExtension = that.getExtension();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extension", lhsExtension), LocatorUtils.property(thatLocator, "extension", rhsExtension), lhsExtension, rhsExtension)) {
                return false;
            }
        }
        return true;
    }

    public boolean equals(Object object) {
        // Shares the JAXB strategy family with hashCode, keeping equal objects hashed alike.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // Starts from 1 because there is no superclass hash to build on. Each field then folds
        // into the running value in the same order that equals compares them.
        int currentHashCode = 1;
        {
            String theName;
            theName = this.getName();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "name", theName), currentHashCode, theName);
        }
        {
            long theFftId;
            theFftId = this.getFftId();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "fftId", theFftId), currentHashCode, theFftId);
        }
        {
            long theLastModified;
            theLastModified = this.getLastModified();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "lastModified", theLastModified), currentHashCode, theLastModified);
        }
        {
            ArrayOfCustomAttributes theCustomAttributes;
            theCustomAttributes = this.getCustomAttributes();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "customAttributes", theCustomAttributes), currentHashCode, theCustomAttributes);
        }
        {
            byte[] theExtraData;
            theExtraData = this.getExtraData();
            // Hashed through the strategy's array overload, so the current bytes contribute;
            // changing the shared array changes the result.
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extraData", theExtraData), currentHashCode, theExtraData);
        }
        {
            JointFireCellExtensionPoint1 theExtension;
            theExtension = this.getExtension();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extension", theExtension), currentHashCode, theExtension);
        }
        return currentHashCode;
    }

    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    public Object clone() {
        // Builds the copy through createNewInstance and copyTo instead of Object.clone, so no
        // CloneNotSupportedException is possible.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target yields a fresh instance; otherwise the given object is filled in place and
        // returned.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // A target of another type is returned untouched, since no field can be written into it.
        if (draftCopy instanceof JointFireCell) {
            final JointFireCell copy = ((JointFireCell) draftCopy);
            if (this.name!= null) {
                String sourceName;
                sourceName = this.getName();
                String copyName = ((String) strategy.copy(LocatorUtils.property(locator, "name", sourceName), sourceName));
                copy.setName(copyName);
            } else {
                // Null is assigned straight to the field, so a reused target loses any earlier
                // name instead of keeping it.
                copy.name = null;
            }
            {
                long sourceFftId;
                sourceFftId = this.getFftId();
                // The long overload of the strategy returns a primitive, so no cast or null check
                // is needed for these two fields.
                long copyFftId = strategy.copy(LocatorUtils.property(locator, "fftId", sourceFftId), sourceFftId);
                copy.setFftId(copyFftId);
            }
            {
                long sourceLastModified;
                sourceLastModified = this.getLastModified();
                long copyLastModified = strategy.copy(LocatorUtils.property(locator, "lastModified", sourceLastModified), sourceLastModified);
                copy.setLastModified(copyLastModified);
            }
            if (this.customAttributes!= null) {
                ArrayOfCustomAttributes sourceCustomAttributes;
                sourceCustomAttributes = this.getCustomAttributes();
                ArrayOfCustomAttributes copyCustomAttributes = ((ArrayOfCustomAttributes) strategy.copy(LocatorUtils.property(locator, "customAttributes", sourceCustomAttributes), sourceCustomAttributes));
                copy.setCustomAttributes(copyCustomAttributes);
            } else {
                copy.customAttributes = null;
            }
            if (this.extraData!= null) {
                byte[] sourceExtraData;
                sourceExtraData = this.getExtraData();
                // The byte[] overload returns an array without a cast. Whether it is a new array
                // or the same one is up to the strategy.
                byte[] copyExtraData = (strategy.copy(LocatorUtils.property(locator, "extraData", sourceExtraData), sourceExtraData));
                copy.setExtraData(copyExtraData);
            } else {
                copy.extraData = null;
            }
            if (this.extension!= null) {
                JointFireCellExtensionPoint1 sourceExtension;
                sourceExtension = this.getExtension();
                JointFireCellExtensionPoint1 copyExtension = ((JointFireCellExtensionPoint1) strategy.copy(LocatorUtils.property(locator, "extension", sourceExtension), sourceExtension));
                copy.setExtension(copyExtension);
            } else {
                // Clearing the field directly keeps a reused target from carrying over an old
                // extension.
                copy.extension = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        // Supplies the blank object for clone and for copyTo with a null target; a subclass would
        // override this so copies keep its runtime type.
        return new JointFireCell();
    }

}
