/*
 * Holds one gun's part in a fire mission as a mutable record that JAXB maps to and from XML
 * element by element, reading and writing the fields directly. Every field-walking method visits
 * the thirteen properties in one fixed order, the schema sequence given in propOrder. appendFields
 * builds the text for toString, the locator form of equals compares the fields pairwise and stops
 * at the first difference, the locator form of hashCode folds each value into a running code, and
 * copyTo fills a target object. clone runs createNewInstance and then copyTo. Each no-argument
 * form picks the library's shared JAXB strategy instance and passes a null locator, which makes
 * this object the root of the walk.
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

/**
 * XmlAccessType.FIELD makes JAXB bind the protected fields rather than the getters and setters, so
 * any logic added to a setter is bypassed on unmarshalling. propOrder fixes the element order in
 * the XML. A new field must be listed here and also handled in the constructor, appendFields, both
 * equals and hashCode walks, and copyTo, or those methods will silently ignore it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GunFireMission", namespace = "http://schemas.vendor.example/2013/products/fire-support-definition-v1", propOrder = {
    "gunId",
    "aimPoint",
    "isAdjustingGun",
    "lastModifiedBy",
    "lastModified",
    "state",
    "messageToObserver",
    "timeOfFirstShot",
    "rejectReason",
    "carrierShellImpactLength",
    "customAttributes",
    "extraData",
    "extension"
})
public class GunFireMission implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Changing this value makes streams written with the old value fail to deserialize with
    // InvalidClassException.
    private final static long serialVersionUID = 400L;
    // Marked required for the generated schema, but nothing in this class rejects a null gunId;
    // the constructor and setter accept it as given.
    @XmlElement(namespace = "http://schemas.vendor.example/2013/products/fire-support-definition-v1", required = true)
    protected GunId gunId;
    // Required plus nillable means a null aimPoint is still written, as an empty element carrying
    // xsi:nil="true", instead of being left out, and it reads back as null.
    @XmlElement(namespace = "http://schemas.vendor.example/2013/products/fire-support-definition-v1", required = true, nillable = true)
    protected com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point aimPoint;
    // The wrapper type lets the flag be null, which marshals as a nil element; type =
    // Boolean.class tells JAXB to bind the wrapper rather than a primitive.
    @XmlElement(namespace = "http://schemas.vendor.example/2013/products/fire-support-definition-v1", required = true, type = Boolean.class, nillable = true)
    protected Boolean isAdjustingGun;
    @XmlElement(namespace = "http://schemas.vendor.example/2013/products/fire-support-definition-v1", required = true, nillable = true)
    protected String lastModifiedBy;
    // As a primitive this can never be null. A default-constructed instance holds 0 here, and the
    // value is always written to the XML.
    @XmlElement(namespace = "http://schemas.vendor.example/2013/products/fire-support-definition-v1")
    protected long lastModified;
    @XmlElement(namespace = "http://schemas.vendor.example/2013/products/fire-support-definition-v1", required = true)
    protected GunFireMissionState state;
    @XmlElement(namespace = "http://schemas.vendor.example/2013/products/fire-support-definition-v1", required = true, nillable = true)
    protected MessageToObserver messageToObserver;
    // A Long wrapper, so null (written as a nil element) stays distinct from an explicit 0.
    @XmlElement(namespace = "http://schemas.vendor.example/2013/products/fire-support-definition-v1", required = true, type = Long.class, nillable = true)
    protected Long timeOfFirstShot;
    @XmlElement(namespace = "http://schemas.vendor.example/2013/products/fire-support-definition-v1", required = true, nillable = true)
    protected GunFireMissionRejectReason rejectReason;
    // Same wrapper-and-nil arrangement as timeOfFirstShot, so an absent length is null, not 0.
    @XmlElement(namespace = "http://schemas.vendor.example/2013/products/fire-support-definition-v1", required = true, type = Long.class, nillable = true)
    protected Long carrierShellImpactLength;
    @XmlElement(namespace = "http://schemas.vendor.example/2013/products/fire-support-definition-v1", required = true, nillable = true)
    protected ArrayOfCustomAttributes customAttributes;
    // Without required, a null array is left out of the XML, and a non-null one is written as
    // base64 text by JAXB's default byte[] mapping. The constructor, getter and setter store and
    // hand out this same array reference, so writes through a caller's array show up in this
    // object.
    @XmlElement(name = "ExtraData", namespace = "http://schemas.vendor.example/2013/products/fire-support-definition-v1")
    protected byte[] extraData;
    // The XML element name is "Extension", not the field name, and, not being required, it is
    // omitted when null.
    @XmlElement(name = "Extension", namespace = "http://schemas.vendor.example/2013/products/fire-support-definition-v1")
    protected GunFireMissionExtensionPoint1 extension;

    // JAXB needs this no-argument constructor to create instances while unmarshalling, and
    // createNewInstance uses it too. It leaves every reference field null and lastModified at 0.
    public GunFireMission()
    {

    }

    // Assigns each argument to its field unchanged and with no checks, so null is accepted for
    // every reference and the passed objects, including the byte array, are shared with the
    // caller.
    public GunFireMission(final GunId gunId, final com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point aimPoint,
                          final Boolean isAdjustingGun, final String lastModifiedBy, final long lastModified,
                          final GunFireMissionState state, final MessageToObserver messageToObserver,
                          final Long timeOfFirstShot, final GunFireMissionRejectReason rejectReason,
                          final Long carrierShellImpactLength, final ArrayOfCustomAttributes customAttributes,
                          final byte[] extraData, final GunFireMissionExtensionPoint1 extension)
    {
        super();
        this.gunId = gunId;
        this.aimPoint = aimPoint;
        this.isAdjustingGun = isAdjustingGun;
        this.lastModifiedBy = lastModifiedBy;
        this.lastModified = lastModified;
        this.state = state;
        this.messageToObserver = messageToObserver;
        this.timeOfFirstShot = timeOfFirstShot;
        this.rejectReason = rejectReason;
        this.carrierShellImpactLength = carrierShellImpactLength;
        this.customAttributes = customAttributes;
        this.extraData = extraData;
        this.extension = extension;
    }

    public GunId getGunId()
    {
        return gunId;
    }

    public void setGunId(GunId value)
    {
        this.gunId = value;
    }

    public com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point getAimPoint()
    {
        return aimPoint;
    }

    public void setAimPoint(com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point value)
    {
        this.aimPoint = value;
    }

    // Returns the wrapper, which may be null; unboxing it straight into a boolean then throws
    // NullPointerException.
    public Boolean isIsAdjustingGun()
    {
        return isAdjustingGun;
    }

    public void setIsAdjustingGun(Boolean value)
    {
        this.isAdjustingGun = value;
    }

    public String getLastModifiedBy()
    {
        return lastModifiedBy;
    }

    public void setLastModifiedBy(String value)
    {
        this.lastModifiedBy = value;
    }

    // Returns the primitive, so an unset value reads as 0 rather than null.
    public long getLastModified()
    {
        return lastModified;
    }

    public void setLastModified(long value)
    {
        this.lastModified = value;
    }

    public GunFireMissionState getState()
    {
        return state;
    }

    public void setState(GunFireMissionState value)
    {
        this.state = value;
    }

    public MessageToObserver getMessageToObserver()
    {
        return messageToObserver;
    }

    public void setMessageToObserver(MessageToObserver value)
    {
        this.messageToObserver = value;
    }

    public Long getTimeOfFirstShot()
    {
        return timeOfFirstShot;
    }

    public void setTimeOfFirstShot(Long value)
    {
        this.timeOfFirstShot = value;
    }

    public GunFireMissionRejectReason getRejectReason()
    {
        return rejectReason;
    }

    public void setRejectReason(GunFireMissionRejectReason value)
    {
        this.rejectReason = value;
    }

    public Long getCarrierShellImpactLength()
    {
        return carrierShellImpactLength;
    }

    public void setCarrierShellImpactLength(Long value)
    {
        this.carrierShellImpactLength = value;
    }

    public ArrayOfCustomAttributes getCustomAttributes()
    {
        return customAttributes;
    }

    public void setCustomAttributes(ArrayOfCustomAttributes value)
    {
        this.customAttributes = value;
    }

    // Hands out the stored array itself; a caller that modifies it changes this object, and equals
    // and hashCode will see the new bytes.
    public byte[] getExtraData()
    {
        return extraData;
    }

    public void setExtraData(byte[] value)
    {
        this.extraData = value;
    }

    public GunFireMissionExtensionPoint1 getExtension()
    {
        return extension;
    }

    public void setExtension(GunFireMissionExtensionPoint1 value)
    {
        this.extension = value;
    }

    @Override
    public String toString()
    {
        // Uses the library's shared JAXB to-string strategy, so the output format is decided there
        // rather than in this class.
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        // A null locator marks this object as the root. append writes the strategy's start marker,
        // the fields and the end marker into the one buffer.
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // The locator lets an enclosing object's walk nest this object's text inside its own. The
    // buffer is returned so calls can be chained.
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy)
    {
        // The start and end markers must bracket appendFields. Reordering these three calls breaks
        // the strategy's framing of the output.
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // Appends each property under its field name, in propOrder order, reading through the getters.
    // Null values are passed to the strategy as they are, and the strategy decides how to print
    // them.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy)
    {
        {
            GunId theGunId;
            theGunId = this.getGunId();
            strategy.appendField(locator, this, "gunId", buffer, theGunId);
        }
        {
            com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point theAimPoint;
            theAimPoint = this.getAimPoint();
            strategy.appendField(locator, this, "aimPoint", buffer, theAimPoint);
        }
        {
            Boolean theIsAdjustingGun;
            theIsAdjustingGun = this.isIsAdjustingGun();
            strategy.appendField(locator, this, "isAdjustingGun", buffer, theIsAdjustingGun);
        }
        {
            String theLastModifiedBy;
            theLastModifiedBy = this.getLastModifiedBy();
            strategy.appendField(locator, this, "lastModifiedBy", buffer, theLastModifiedBy);
        }
        {
            // The primitive long goes to the strategy's long overload, so it is always printed as
            // a number, 0 when never set.
            long theLastModified;
            theLastModified = this.getLastModified();
            strategy.appendField(locator, this, "lastModified", buffer, theLastModified);
        }
        {
            GunFireMissionState theState;
            theState = this.getState();
            strategy.appendField(locator, this, "state", buffer, theState);
        }
        {
            MessageToObserver theMessageToObserver;
            theMessageToObserver = this.getMessageToObserver();
            strategy.appendField(locator, this, "messageToObserver", buffer, theMessageToObserver);
        }
        {
            Long theTimeOfFirstShot;
            theTimeOfFirstShot = this.getTimeOfFirstShot();
            strategy.appendField(locator, this, "timeOfFirstShot", buffer, theTimeOfFirstShot);
        }
        {
            GunFireMissionRejectReason theRejectReason;
            theRejectReason = this.getRejectReason();
            strategy.appendField(locator, this, "rejectReason", buffer, theRejectReason);
        }
        {
            Long theCarrierShellImpactLength;
            theCarrierShellImpactLength = this.getCarrierShellImpactLength();
            strategy.appendField(locator, this, "carrierShellImpactLength", buffer, theCarrierShellImpactLength);
        }
        {
            ArrayOfCustomAttributes theCustomAttributes;
            theCustomAttributes = this.getCustomAttributes();
            strategy.appendField(locator, this, "customAttributes", buffer, theCustomAttributes);
        }
        {
            // Passed through the strategy's byte[] overload, so the strategy, not the array's
            // default toString, decides how the bytes appear.
            byte[] theExtraData;
            theExtraData = this.getExtraData();
            strategy.appendField(locator, this, "extraData", buffer, theExtraData);
        }
        {
            GunFireMissionExtensionPoint1 theExtension;
            theExtension = this.getExtension();
            strategy.appendField(locator, this, "extension", buffer, theExtension);
        }
        // Returning the same buffer lets append wrap this output with the end marker.
        return buffer;
    }

    // Compares the thirteen properties in propOrder order and returns false at the first pair the
    // strategy reports unequal, so later fields are not read once one differs. The locators record
    // the property path of each compared pair for the strategy's use.
    @Override
    public boolean equals(final ObjectLocator thisLocator, final ObjectLocator thatLocator, final Object object,
                          final EqualsStrategy strategy)
    {
        // null and any object that is not a GunFireMission fail this instanceof test, so
        // equals(null) returns false before any field is read. Instances of subclasses pass the
        // test.
        if (!(object instanceof GunFireMission)) {
            return false;
        }
        // The same reference is equal to itself, so the field walk is skipped.
        if (this == object) {
            return true;
        }
        // The cast is safe here because the instanceof test above has passed.
        final GunFireMission that = ((GunFireMission) object);
        {
            GunId lhsGunId;
            lhsGunId = this.getGunId();
            GunId rhsGunId;
            rhsGunId = that.getGunId();
            // Both values reach the strategy even when one or both are null, and the strategy
            // decides how nulls compare.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "gunId", lhsGunId),
                                 LocatorUtils.property(thatLocator, "gunId", rhsGunId), lhsGunId, rhsGunId)) {
                return false;
            }
        }
        {
            com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point lhsAimPoint;
            lhsAimPoint = this.getAimPoint();
            com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point rhsAimPoint;
            rhsAimPoint = that.getAimPoint();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "aimPoint", lhsAimPoint),
                                 LocatorUtils.property(thatLocator, "aimPoint", rhsAimPoint), lhsAimPoint, rhsAimPoint)) {
                return false;
            }
        }
        {
            Boolean lhsIsAdjustingGun;
            lhsIsAdjustingGun = this.isIsAdjustingGun();
            Boolean rhsIsAdjustingGun;
            rhsIsAdjustingGun = that.isIsAdjustingGun();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "isAdjustingGun", lhsIsAdjustingGun),
                                 LocatorUtils.property(thatLocator, "isAdjustingGun", rhsIsAdjustingGun), lhsIsAdjustingGun, rhsIsAdjustingGun)) {
                return false;
            }
        }
        {
            String lhsLastModifiedBy;
            lhsLastModifiedBy = this.getLastModifiedBy();
            String rhsLastModifiedBy;
            rhsLastModifiedBy = that.getLastModifiedBy();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "lastModifiedBy", lhsLastModifiedBy),
                                 LocatorUtils.property(thatLocator, "lastModifiedBy", rhsLastModifiedBy), lhsLastModifiedBy, rhsLastModifiedBy)) {
                return false;
            }
        }
        {
            // The primitives go to the strategy's long overload, so two defaulted instances match
            // here with 0 on both sides.
            long lhsLastModified;
            lhsLastModified = this.getLastModified();
            long rhsLastModified;
            rhsLastModified = that.getLastModified();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "lastModified", lhsLastModified),
                                 LocatorUtils.property(thatLocator, "lastModified", rhsLastModified), lhsLastModified, rhsLastModified)) {
                return false;
            }
        }
        {
            GunFireMissionState lhsState;
            lhsState = this.getState();
            GunFireMissionState rhsState;
            rhsState = that.getState();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "state", lhsState),
                                 LocatorUtils.property(thatLocator, "state", rhsState), lhsState, rhsState)) {
                return false;
            }
        }
        {
            MessageToObserver lhsMessageToObserver;
            lhsMessageToObserver = this.getMessageToObserver();
            MessageToObserver rhsMessageToObserver;
            rhsMessageToObserver = that.getMessageToObserver();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "messageToObserver", lhsMessageToObserver),
                                 LocatorUtils.property(thatLocator, "messageToObserver", rhsMessageToObserver), lhsMessageToObserver, rhsMessageToObserver)) {
                return false;
            }
        }
        {
            Long lhsTimeOfFirstShot;
            lhsTimeOfFirstShot = this.getTimeOfFirstShot();
            Long rhsTimeOfFirstShot;
            rhsTimeOfFirstShot = that.getTimeOfFirstShot();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "timeOfFirstShot", lhsTimeOfFirstShot),
                                 LocatorUtils.property(thatLocator, "timeOfFirstShot", rhsTimeOfFirstShot), lhsTimeOfFirstShot, rhsTimeOfFirstShot)) {
                return false;
            }
        }
        {
            GunFireMissionRejectReason lhsRejectReason;
            lhsRejectReason = this.getRejectReason();
            GunFireMissionRejectReason rhsRejectReason;
            rhsRejectReason = that.getRejectReason();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "rejectReason", lhsRejectReason),
                                 LocatorUtils.property(thatLocator, "rejectReason", rhsRejectReason), lhsRejectReason, rhsRejectReason)) {
                return false;
            }
        }
        {
            Long lhsCarrierShellImpactLength;
            lhsCarrierShellImpactLength = this.getCarrierShellImpactLength();
            Long rhsCarrierShellImpactLength;
            rhsCarrierShellImpactLength = that.getCarrierShellImpactLength();
            if (!strategy
                    .equals(LocatorUtils.property(thisLocator, "carrierShellImpactLength", lhsCarrierShellImpactLength),
                            LocatorUtils.property(thatLocator, "carrierShellImpactLength", rhsCarrierShellImpactLength), lhsCarrierShellImpactLength, rhsCarrierShellImpactLength)) {
                return false;
            }
        }
        {
            ArrayOfCustomAttributes lhsCustomAttributes;
            lhsCustomAttributes = this.getCustomAttributes();
            ArrayOfCustomAttributes rhsCustomAttributes;
            rhsCustomAttributes = that.getCustomAttributes();
            if (!strategy
                    .equals(LocatorUtils.property(thisLocator, "customAttributes", lhsCustomAttributes),
                            LocatorUtils.property(thatLocator, "customAttributes", rhsCustomAttributes), lhsCustomAttributes, rhsCustomAttributes)) {
                return false;
            }
        }
        {
            // The arrays go through the strategy's byte[] overload, so the strategy, not reference
            // identity alone, decides whether two arrays match.
            byte[] lhsExtraData;
            lhsExtraData = this.getExtraData();
            byte[] rhsExtraData;
            rhsExtraData = that.getExtraData();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extraData", lhsExtraData),
                                 LocatorUtils.property(thatLocator, "extraData", rhsExtraData), lhsExtraData, rhsExtraData)) {
                return false;
            }
        }
        {
            GunFireMissionExtensionPoint1 lhsExtension;
            lhsExtension = this.getExtension();
            GunFireMissionExtensionPoint1 rhsExtension;
            rhsExtension = that.getExtension();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extension", lhsExtension),
                                 LocatorUtils.property(thatLocator, "extension", rhsExtension), lhsExtension, rhsExtension)) {
                return false;
            }
        }
        // Reached only when all thirteen pairs were reported equal.
        return true;
    }

    // Plain equals uses the shared JAXB equals strategy with null locators. hashCode walks the
    // same thirteen fields, which keeps the two consistent as long as both lists stay in step.
    @Override
    public boolean equals(final Object object)
    {
        // A single shared strategy instance is reused, so no strategy object is created per
        // comparison.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Starts from 1 and hands the running code plus each property to the strategy, which returns
    // the new running code. Each step builds on the previous result, so reordering the blocks
    // changes the codes produced, though it does not change which objects are equal.
    public int hashCode(final ObjectLocator locator, final HashCodeStrategy strategy)
    {
        // The seed of 1 is the same for every instance, so the final value depends only on the
        // field values and the strategy.
        int currentHashCode = 1;
        {
            GunId theGunId;
            theGunId = this.getGunId();
            currentHashCode = strategy
                    .hashCode(LocatorUtils.property(locator, "gunId", theGunId), currentHashCode, theGunId);
        }
        {
            com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point theAimPoint;
            theAimPoint = this.getAimPoint();
            currentHashCode = strategy
                    .hashCode(LocatorUtils.property(locator, "aimPoint", theAimPoint), currentHashCode, theAimPoint);
        }
        {
            Boolean theIsAdjustingGun;
            theIsAdjustingGun = this.isIsAdjustingGun();
            currentHashCode = strategy
                    .hashCode(LocatorUtils.property(locator, "isAdjustingGun", theIsAdjustingGun), currentHashCode, theIsAdjustingGun);
        }
        {
            String theLastModifiedBy;
            theLastModifiedBy = this.getLastModifiedBy();
            currentHashCode = strategy
                    .hashCode(LocatorUtils.property(locator, "lastModifiedBy", theLastModifiedBy), currentHashCode, theLastModifiedBy);
        }
        {
            // Goes through the strategy's long overload, so a default 0 still contributes a step
            // to the running code.
            long theLastModified;
            theLastModified = this.getLastModified();
            currentHashCode = strategy
                    .hashCode(LocatorUtils.property(locator, "lastModified", theLastModified), currentHashCode, theLastModified);
        }
        {
            GunFireMissionState theState;
            theState = this.getState();
            currentHashCode = strategy
                    .hashCode(LocatorUtils.property(locator, "state", theState), currentHashCode, theState);
        }
        {
            MessageToObserver theMessageToObserver;
            theMessageToObserver = this.getMessageToObserver();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "messageToObserver", theMessageToObserver),
                                                currentHashCode, theMessageToObserver);
        }
        {
            Long theTimeOfFirstShot;
            theTimeOfFirstShot = this.getTimeOfFirstShot();
            currentHashCode = strategy
                    .hashCode(LocatorUtils.property(locator, "timeOfFirstShot", theTimeOfFirstShot), currentHashCode, theTimeOfFirstShot);
        }
        {
            GunFireMissionRejectReason theRejectReason;
            theRejectReason = this.getRejectReason();
            currentHashCode = strategy
                    .hashCode(LocatorUtils.property(locator, "rejectReason", theRejectReason), currentHashCode, theRejectReason);
        }
        {
            Long theCarrierShellImpactLength;
            theCarrierShellImpactLength = this.getCarrierShellImpactLength();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "carrierShellImpactLength",
                                                                      theCarrierShellImpactLength), currentHashCode, theCarrierShellImpactLength);
        }
        {
            ArrayOfCustomAttributes theCustomAttributes;
            theCustomAttributes = this.getCustomAttributes();
            currentHashCode = strategy
                    .hashCode(LocatorUtils.property(locator, "customAttributes", theCustomAttributes), currentHashCode, theCustomAttributes);
        }
        {
            // Handed to the strategy's byte[] overload, matching the overload equals uses for the
            // same field.
            byte[] theExtraData;
            theExtraData = this.getExtraData();
            currentHashCode = strategy
                    .hashCode(LocatorUtils.property(locator, "extraData", theExtraData), currentHashCode, theExtraData);
        }
        {
            GunFireMissionExtensionPoint1 theExtension;
            theExtension = this.getExtension();
            currentHashCode = strategy
                    .hashCode(LocatorUtils.property(locator, "extension", theExtension), currentHashCode, theExtension);
        }
        // Every field feeds this result, so changing any field of an instance already stored as a
        // HashMap key or HashSet element makes it unfindable there.
        return currentHashCode;
    }

    // Uses the shared JAXB hash strategy, the counterpart of the strategy used by plain equals.
    @Override
    public int hashCode()
    {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    // Does not call super.clone. It builds a blank instance with createNewInstance and fills it
    // through copyTo, so each property ends up holding whatever the copy strategy returns for it.
    // The result is typed Object, so callers must cast.
    @Override
    public Object clone()
    {
        // createNewInstance runs first, so copyTo always receives a GunFireMission and never takes
        // its null-target branch from here.
        return copyTo(createNewInstance());
    }

    // Uses the shared JAXB copy strategy and a null locator, making this object the root of the
    // copy.
    public Object copyTo(final Object target)
    {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Fills the target field by field in propOrder order and returns it. A null target gets a
    // fresh instance first.
    public Object copyTo(final ObjectLocator locator, final Object target, final CopyStrategy strategy)
    {
        // A non-null target is reused, so a caller can overwrite an existing object in place
        // instead of allocating a new one.
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        // A target that is not a GunFireMission has none of its fields touched and is returned as
        // is.
        if (draftCopy instanceof GunFireMission) {
            final GunFireMission copy = ((GunFireMission) draftCopy);
            // A non-null value goes through strategy.copy under its property locator, is cast back
            // to the field type, and is stored with the setter.
            if (this.gunId != null) {
                GunId sourceGunId;
                sourceGunId = this.getGunId();
                GunId copyGunId = ((GunId) strategy
                        .copy(LocatorUtils.property(locator, "gunId", sourceGunId), sourceGunId));
                copy.setGunId(copyGunId);
            }
            else {
                // A null source writes null straight into the target's field, so a reused target
                // does not keep its old value for this property.
                copy.gunId = null;
            }
            if (this.aimPoint != null) {
                com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point sourceAimPoint;
                sourceAimPoint = this.getAimPoint();
                com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point copyAimPoint = ((com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point) strategy
                        .copy(LocatorUtils.property(locator, "aimPoint", sourceAimPoint), sourceAimPoint));
                copy.setAimPoint(copyAimPoint);
            }
            else {
                copy.aimPoint = null;
            }
            if (this.isAdjustingGun != null) {
                Boolean sourceIsAdjustingGun;
                sourceIsAdjustingGun = this.isIsAdjustingGun();
                Boolean copyIsAdjustingGun = ((Boolean) strategy
                        .copy(LocatorUtils.property(locator, "isAdjustingGun", sourceIsAdjustingGun), sourceIsAdjustingGun));
                copy.setIsAdjustingGun(copyIsAdjustingGun);
            }
            else {
                copy.isAdjustingGun = null;
            }
            if (this.lastModifiedBy != null) {
                String sourceLastModifiedBy;
                sourceLastModifiedBy = this.getLastModifiedBy();
                String copyLastModifiedBy = ((String) strategy
                        .copy(LocatorUtils.property(locator, "lastModifiedBy", sourceLastModifiedBy), sourceLastModifiedBy));
                copy.setLastModifiedBy(copyLastModifiedBy);
            }
            else {
                copy.lastModifiedBy = null;
            }
            {
                // The primitive has no null branch. The value always passes through the long
                // overload and overwrites the target's, so a default source writes 0.
                long sourceLastModified;
                sourceLastModified = this.getLastModified();
                long copyLastModified = strategy
                        .copy(LocatorUtils.property(locator, "lastModified", sourceLastModified), sourceLastModified);
                copy.setLastModified(copyLastModified);
            }
            if (this.state != null) {
                GunFireMissionState sourceState;
                sourceState = this.getState();
                GunFireMissionState copyState = ((GunFireMissionState) strategy
                        .copy(LocatorUtils.property(locator, "state", sourceState), sourceState));
                copy.setState(copyState);
            }
            else {
                copy.state = null;
            }
            if (this.messageToObserver != null) {
                MessageToObserver sourceMessageToObserver;
                sourceMessageToObserver = this.getMessageToObserver();
                MessageToObserver copyMessageToObserver = ((MessageToObserver) strategy
                        .copy(LocatorUtils.property(locator, "messageToObserver", sourceMessageToObserver), sourceMessageToObserver));
                copy.setMessageToObserver(copyMessageToObserver);
            }
            else {
                copy.messageToObserver = null;
            }
            if (this.timeOfFirstShot != null) {
                Long sourceTimeOfFirstShot;
                sourceTimeOfFirstShot = this.getTimeOfFirstShot();
                Long copyTimeOfFirstShot = ((Long) strategy
                        .copy(LocatorUtils.property(locator, "timeOfFirstShot", sourceTimeOfFirstShot), sourceTimeOfFirstShot));
                copy.setTimeOfFirstShot(copyTimeOfFirstShot);
            }
            else {
                copy.timeOfFirstShot = null;
            }
            if (this.rejectReason != null) {
                GunFireMissionRejectReason sourceRejectReason;
                sourceRejectReason = this.getRejectReason();
                GunFireMissionRejectReason copyRejectReason = ((GunFireMissionRejectReason) strategy
                        .copy(LocatorUtils.property(locator, "rejectReason", sourceRejectReason), sourceRejectReason));
                copy.setRejectReason(copyRejectReason);
            }
            else {
                copy.rejectReason = null;
            }
            if (this.carrierShellImpactLength != null) {
                Long sourceCarrierShellImpactLength;
                sourceCarrierShellImpactLength = this.getCarrierShellImpactLength();
                Long copyCarrierShellImpactLength = ((Long) strategy
                        .copy(LocatorUtils.property(locator, "carrierShellImpactLength", sourceCarrierShellImpactLength), sourceCarrierShellImpactLength));
                copy.setCarrierShellImpactLength(copyCarrierShellImpactLength);
            }
            else {
                copy.carrierShellImpactLength = null;
            }
            if (this.customAttributes != null) {
                ArrayOfCustomAttributes sourceCustomAttributes;
                sourceCustomAttributes = this.getCustomAttributes();
                ArrayOfCustomAttributes copyCustomAttributes = ((ArrayOfCustomAttributes) strategy
                        .copy(LocatorUtils.property(locator, "customAttributes", sourceCustomAttributes), sourceCustomAttributes));
                copy.setCustomAttributes(copyCustomAttributes);
            }
            else {
                copy.customAttributes = null;
            }
            // Uses the copy strategy's byte[] overload, which returns a byte[] directly, so no
            // cast is needed.
            if (this.extraData != null) {
                byte[] sourceExtraData;
                sourceExtraData = this.getExtraData();
                byte[] copyExtraData = (strategy
                        .copy(LocatorUtils.property(locator, "extraData", sourceExtraData), sourceExtraData));
                copy.setExtraData(copyExtraData);
            }
            else {
                copy.extraData = null;
            }
            if (this.extension != null) {
                GunFireMissionExtensionPoint1 sourceExtension;
                sourceExtension = this.getExtension();
                GunFireMissionExtensionPoint1 copyExtension = ((GunFireMissionExtensionPoint1) strategy
                        .copy(LocatorUtils.property(locator, "extension", sourceExtension), sourceExtension));
                copy.setExtension(copyExtension);
            }
            else {
                copy.extension = null;
            }
        }
        // Returns the filled object, or the untouched target when it was not a GunFireMission.
        return draftCopy;
    }

    // Used by clone, and by copyTo when it is given a null target. Returns a blank instance from
    // the no-argument constructor.
    public Object createNewInstance()
    {
        return new GunFireMission();
    }

}
