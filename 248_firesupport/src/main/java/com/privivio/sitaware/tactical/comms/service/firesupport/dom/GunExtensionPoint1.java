/*
 * Holds the track Id that ties a gun to its track, plus optional raw bytes and a nested extension,
 * as a JAXB-bound value object. The XML element order follows propOrder: trackId, then ExtraData,
 * then Extension. The no-argument forms of toString, equals, hashCode and copyTo each take the
 * default jaxb2-commons strategy singleton and pass it, with a null root locator, to the
 * locator-taking overload. That overload visits the three fields in the same order. clone and
 * copyTo both rely on createNewInstance for a fresh target.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.dom;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ExtensionPoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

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
 * The extension point for the Gun system entity to allow track information to be associated with a Gun.
 * 
 * <p>Java class for GunExtensionPoint1 complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GunExtensionPoint1", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", propOrder = {"trackId", "extraData", "extension"})
public class GunExtensionPoint1 implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Java serialization rejects a stream written with a different value, so changing this breaks
    // reading instances that were serialized earlier.
    private static final long serialVersionUID = 400L;
    // The schema marks this element as required, but nothing in Java enforces it: the constructor
    // and the setter both accept null.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected Id trackId;
    // The constructor and the setter store the caller's array itself, so later writes to that
    // array show up here and change equals and hashCode.
    @XmlElement(name = "ExtraData", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected byte[] extraData;
    // Maps to the element "Extension" in the same namespace as the other fields.
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected ExtensionPoint extension;
    
    
    /**
     * Default constructor.
     */
    public GunExtensionPoint1()
    {
    }


    /**
     * Constructor.
     *
     * @param trackId The track id of the Gun Track created for the Gun System.
     * @param extraData An placeholder for future implementations. For instance if different Gun Systems
     * need to add in addition data associated with the Gun Tracks.
     * @param extension An placeholder for future.
     */
    public GunExtensionPoint1(final Id trackId, final byte[] extraData, final ExtensionPoint extension)
    {
        // Stores all three arguments by reference, with no null checks and no copying.
        this.trackId = trackId;
        this.extraData = extraData;
        this.extension = extension;
    }


    /**
     * Gets the value of the trackId property.
     * 
     * @return the track identifier
     *         
     */
    public Id getTrackId()
    {
        // Returns the stored Id as it is, which may be null after the default constructor.
        return trackId;
    }


    /**
     * Sets the value of the trackId property.
     * 
     * @param value the track identifier     
     */
    public void setTrackId(Id value)
    {
        this.trackId = value;
    }


    /**
     * Gets the value of the extraData property.
     * 
     * @return the array of extra data 
     */
    public byte[] getExtraData()
    {
        // Returns the same array held by this object, not a copy, so callers who write into it
        // modify this object.
        return extraData;
    }


    /**
     * Sets the value of the extraData property.
     * 
     *  @param value the array of extra data 
     */
    public void setExtraData(byte[] value)
    {
        this.extraData = value;
    }


    /**
     * Gets the value of the extension property.
     * 
     * @return the generic extension 
     */
    public ExtensionPoint getExtension()
    {
        return extension;
    }


    /**
     * Sets the value of the extension property.
     * 
     *  @param value the generic extension
     */
    public void setExtension(ExtensionPoint value)
    {
        this.extension = value;
    }


    // Renders the object through JAXBToStringStrategy, starting with no parent locator because
    // this object is the root.
    @Override
    public String toString()
    {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }


    @Override
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy)
    {
        // appendStart and appendEnd bracket the field output, so an object nested inside another
        // renders as one enclosed unit.
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }


    // Emits each field by name through strategy.appendField, in the same order as propOrder; a
    // null field is passed on to the strategy as null.
    @Override
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy)
    {
        {
            Id theTrackId;
            theTrackId = getTrackId();
            strategy.appendField(locator, this, "trackId", buffer, theTrackId);
        }
        {
            byte[] theExtraData;
            theExtraData = getExtraData();
            strategy.appendField(locator, this, "extraData", buffer, theExtraData);
        }
        {
            ExtensionPoint theExtension;
            theExtension = getExtension();
            strategy.appendField(locator, this, "extension", buffer, theExtension);
        }
        return buffer;
    }


    @Override
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy)
    {
        // The instanceof test also returns false for a null argument, so the later cast cannot
        // fail.
        if (!(object instanceof GunExtensionPoint1)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final GunExtensionPoint1 that = ((GunExtensionPoint1) object);
        {
            Id lhsTrackId;
            lhsTrackId = getTrackId();
            Id rhsTrackId;
            rhsTrackId = that.getTrackId();
            // LocatorUtils.property creates a child locator named after the property for each
            // side. Each field comparison is left to the strategy, and the first mismatch returns
            // false at once.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "trackId", lhsTrackId), LocatorUtils.property(thatLocator, "trackId", rhsTrackId), lhsTrackId, rhsTrackId)) {
                return false;
            }
        }
        {
            byte[] lhsExtraData;
            lhsExtraData = getExtraData();
            byte[] rhsExtraData;
            rhsExtraData = that.getExtraData();
            // The arrays go to the strategy's byte[] overload rather than being compared with ==.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extraData", lhsExtraData), LocatorUtils.property(thatLocator, "extraData", rhsExtraData), lhsExtraData, rhsExtraData)) {
                return false;
            }
        }
        {
            ExtensionPoint lhsExtension;
            lhsExtension = getExtension();
            ExtensionPoint rhsExtension;
            rhsExtension = that.getExtension();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extension", lhsExtension), LocatorUtils.property(thatLocator, "extension", rhsExtension), lhsExtension, rhsExtension)) {
                return false;
            }
        }
        return true;
    }


    @Override
    public boolean equals(Object object)
    {
        // Uses null locators because this object is the root of the comparison. This must stay
        // consistent with hashCode, which folds in the same three fields.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }


    @Override
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy)
    {
        // Starts at 1, and each field's value is folded into the running code by the strategy.
        // Reordering the blocks changes the resulting numbers, but not which objects are equal.
        int currentHashCode = 1;
        {
            Id theTrackId;
            theTrackId = getTrackId();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "trackId", theTrackId), currentHashCode, theTrackId);
        }
        {
            byte[] theExtraData;
            theExtraData = getExtraData();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extraData", theExtraData), currentHashCode, theExtraData);
        }
        {
            ExtensionPoint theExtension;
            theExtension = getExtension();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extension", theExtension), currentHashCode, theExtension);
        }
        return currentHashCode;
    }


    @Override
    public int hashCode()
    {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }


    @Override
    public Object clone()
    {
        // Copies into a fresh instance from createNewInstance rather than calling super.clone, so
        // the fields are copied by the strategy rather than shallowly.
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
        // With a null target a new instance is made. A target of any other type is returned
        // unchanged, with nothing copied into it.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof GunExtensionPoint1) {
            final GunExtensionPoint1 copy = ((GunExtensionPoint1) draftCopy);
            // When the source field is null, the copy's field is set to null directly, so a stale
            // value in a reused target is cleared.
            if (trackId!= null) {
                Id sourceTrackId;
                sourceTrackId = getTrackId();
                // The strategy's Object overload returns Object, so the result must be cast back
                // to Id before setting it.
                Id copyTrackId = ((Id) strategy.copy(LocatorUtils.property(locator, "trackId", sourceTrackId), sourceTrackId));
                copy.setTrackId(copyTrackId);
            } else {
                copy.trackId = null;
            }
            if (extraData!= null) {
                byte[] sourceExtraData;
                sourceExtraData = getExtraData();
                // The byte[] overload of copy returns byte[], so no cast is needed here.
                byte[] copyExtraData = (strategy.copy(LocatorUtils.property(locator, "extraData", sourceExtraData), sourceExtraData));
                copy.setExtraData(copyExtraData);
            } else {
                copy.extraData = null;
            }
            if (extension!= null) {
                ExtensionPoint sourceExtension;
                sourceExtension = getExtension();
                ExtensionPoint copyExtension = ((ExtensionPoint) strategy.copy(LocatorUtils.property(locator, "extension", sourceExtension), sourceExtension));
                copy.setExtension(copyExtension);
            } else {
                copy.extension = null;
            }
        }
        // Returns the target that was passed in, or the new instance made above.
        return draftCopy;
    }


    @Override
    public Object createNewInstance()
    {
        // Returns an empty instance with all three fields null; clone and copyTo fill it
        // afterwards.
        return new GunExtensionPoint1();
    }

}
