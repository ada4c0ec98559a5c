/*
 * Binds one FAC target record to XML and back, adding a description, a type mark, references to
 * Cas objects, a weapon type, a serial number and an activated flag to the fields inherited from
 * FacSymbolWithID. Field-level access makes JAXB read and write the fields directly, and propOrder
 * fixes the order of the child elements. The toString, equals, hashCode and copy methods each run
 * the superclass version first, then handle this class's fields through jaxb2-basics strategies,
 * passing locators that name each property. An unset activated flag is read as false everywhere,
 * so null and FALSE print, compare and hash alike.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlList;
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
 * Specifies the FAC target information.
 * <p>
 * Java class for FacTarget complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * 
 * <pre>
 * &lt;complexType name="FacTarget"&gt;
 *   &lt;complexContent&gt;
 *     &lt;extension base="{http://schemas.privivio.com/2013/products/fac-definition-v1}FacSymbolWithID"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="Description" type="{http://www.w3.org/2001/XMLSchema}string" nillable="true"/&gt;
 *         &lt;element name="TypeMark" type="{http://schemas.privivio.com/2013/products/fac-definition-v1}FacTypeMark" nillable="true"/&gt;
 *         &lt;element name="Cas" type="{http://www.w3.org/2001/XMLSchema}IDREFS" maxOccurs="unbounded" minOccurs="0"/&gt;
 *         &lt;element name="AssociatedWeaponType" type="{http://schemas.privivio.com/2013/products/fac-definition-v1}WeaponType" minOccurs="0"/&gt;
 *         &lt;element name="entityIdSerialNumber" type="{http://www.w3.org/2001/XMLSchema}long" nillable="true"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="activated" type="{http://www.w3.org/2001/XMLSchema}boolean" /&gt;
 *     &lt;/extension&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FacTarget", namespace = "http://schemas.privivio.com/2013/products/fac-definition-v1", propOrder = { "description",
    "typeMark", "casList", "associatedWeaponType", "entityIdSerialNumber" })
public class FacTarget
        extends FacSymbolWithID
        implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Version tag for Java serialization; changing it makes previously serialized FacTarget
    // instances fail to deserialize.
    private final static long serialVersionUID = 100L;

    // Required and nillable, so the Description element is always written: with text when set, or
    // marked xsi:nil when null.
    @XmlElement(name = "Description", namespace = "http://schemas.privivio.com/2013/products/fac-definition-v1", required = true, nillable = true)
    protected String description;

    // Like description, TypeMark is always emitted, as a nil element when no type mark is set.
    @XmlElement(name = "TypeMark", namespace = "http://schemas.privivio.com/2013/products/fac-definition-v1", required = true, nillable = true)
    protected FacTypeMark typeMark;

    // The referenced Cas objects are written as one whitespace-separated list of their XML IDs,
    // not as nested elements. On unmarshalling, each ID is resolved against an object with that ID
    // elsewhere in the same document.
    @XmlList
    @XmlElement(name = "Cas", namespace = "http://schemas.privivio.com/2013/products/fac-definition-v1", type = Object.class)
    @XmlIDREF
    protected List<Cas> casList;

    // Optional element, left out of the XML when null.
    @XmlElement(name = "AssociatedWeaponType", namespace = "http://schemas.privivio.com/2013/products/fac-definition-v1")
    protected WeaponType associatedWeaponType;

    // No name is given, so the element is named after the field; it is required and nillable, so a
    // null value is written as a nil element.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fac-definition-v1", required = true, type = Long.class, nillable = true)
    protected Long entityIdSerialNumber;

    // Written as an XML attribute and omitted when null; isActivated maps null to false.
    @XmlAttribute(name = "activated")
    protected Boolean activated;

    // No-argument constructor; JAXB and createNewInstance use it, leaving every field here null.
    public FacTarget()
    {
        super();
    }

    // All-values constructor: the first fifteen arguments go to FacSymbolWithID in order, and the
    // remaining six are stored as given.
    public FacTarget(final ArrayOfCustomAttributes customAttributes, final GeopoliticalAffiliation geopoliticalAffiliation,
            final Location location, final Priority priority, final String name, final Report report, final SymbolCode symbolCode,
            final ArrayOfAddress addresses, final ArrayOfAlias aliases, final String staffComments, final Id id,
            final XMLGregorianCalendar timestamp, final SymbolExtensionPoint extension, final byte[] extraData, final String xmlId,
            final String description, final FacTypeMark typeMark, final List<Cas> casList,
            final WeaponType associatedWeaponType, final Long entityIdSerialNumber, final Boolean activated)
    {
        super(customAttributes, geopoliticalAffiliation, location, priority, name, report, symbolCode, addresses, aliases,
                staffComments, id, timestamp, extension, extraData, xmlId);
        this.description = description;
        this.typeMark = typeMark;
        // The caller's list is stored by reference, so later changes to it through either side
        // show up in both.
        this.casList = casList;
        this.associatedWeaponType = associatedWeaponType;
        this.entityIdSerialNumber = entityIdSerialNumber;
        this.activated = activated;
    }

    /**
     * Gets the value of the description property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * Sets the value of the description property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setDescription(String value)
    {
        this.description = value;
    }

    /**
     * Gets the value of the typeMark property.
     * 
     * @return possible object is {@link FacTypeMark }
     * 
     */
    public FacTypeMark getTypeMark()
    {
        return typeMark;
    }

    /**
     * Sets the value of the typeMark property.
     * 
     * @param value
     *            allowed object is {@link FacTypeMark }
     * 
     */
    public void setTypeMark(FacTypeMark value)
    {
        this.typeMark = value;
    }

    /**
     * Gets the value of the casList property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the casList
     * property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getCasList().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link Object }
     * 
     * 
     */
    public List<Cas> getCasList()
    {
        // Creates the list lazily, so callers never get null and can add to it directly. A fresh
        // object has a null list until the first call; copyTo treats null and empty alike.
        if(casList == null)
        {
            casList = new ArrayList<Cas>();
        }
        return this.casList;
    }

    /**
     * Gets the value of the associatedWeaponType property.
     * 
     * @return possible object is {@link WeaponType }
     * 
     */
    public WeaponType getAssociatedWeaponType()
    {
        return associatedWeaponType;
    }

    /**
     * Sets the value of the associatedWeaponType property.
     * 
     * @param value
     *            allowed object is {@link WeaponType }
     * 
     */
    public void setAssociatedWeaponType(WeaponType value)
    {
        this.associatedWeaponType = value;
    }

    /**
     * Gets the value of the entityIdSerialNumber property.
     * 
     * @return possible object is {@link Long }
     * 
     */
    public Long getEntityIdSerialNumber()
    {
        return entityIdSerialNumber;
    }

    /**
     * Sets the value of the entityIdSerialNumber property.
     * 
     * @param value
     *            allowed object is {@link Long }
     * 
     */
    public void setEntityIdSerialNumber(Long value)
    {
        this.entityIdSerialNumber = value;
    }

    /**
     * Gets the value of the activated property.
     * 
     * @return the activated flag, {@code false} if unset
     * 
     */
    public boolean isActivated()
    {
        // An absent attribute counts as not activated, so callers get a primitive and never a
        // null.
        if(activated == null)
        {
            return false;
        }
        else
        {
            return activated;
        }
    }

    /**
     * Sets the value of the activated property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setActivated(Boolean value)
    {
        this.activated = value;
    }

    public String toString()
    {
        // Uses the shared default JAXB string strategy; the null locator marks this object as the
        // root of the output.
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    @Override
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy)
    {
        // The strategy writes the opening and closing markers around the field list, so subclasses
        // that override appendFields keep the same framing.
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    @Override
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy)
    {
        // Inherited fields are written first. Only the five fields below are added after them;
        // casList does not appear in the string.
        super.appendFields(locator, buffer, strategy);
        {
            String theDescription = this.getDescription();
            strategy.appendField(locator, this, "description", buffer, theDescription);
        }
        {
            FacTypeMark theTypeMark = this.getTypeMark();
            strategy.appendField(locator, this, "typeMark", buffer, theTypeMark);
        }
        {
            WeaponType theAssociatedWeaponType = this.getAssociatedWeaponType();
            strategy.appendField(locator, this, "associatedWeaponType", buffer, theAssociatedWeaponType);
        }
        {
            Long theEntityIdSerialNumber = this.getEntityIdSerialNumber();
            strategy.appendField(locator, this, "entityIdSerialNumber", buffer, theEntityIdSerialNumber);
        }
        {
            boolean theActivated;
            // The null check makes an unset flag print as false, the same as an explicit FALSE.
            theActivated = ((this.activated != null) ? this.isActivated() : false);
            strategy.appendField(locator, this, "activated", buffer, theActivated);
        }
        return buffer;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy)
    {
        // The type check comes first and also rejects null, because null is not an instance of
        // FacTarget.
        if(!(object instanceof FacTarget))
        {
            return false;
        }
        // The same instance is equal to itself without comparing any fields.
        if(this == object)
        {
            return true;
        }
        // Inherited fields must match before this class's own fields are compared. casList is not
        // compared, so two targets that differ only in their Cas references are equal.
        if(!super.equals(thisLocator, thatLocator, object, strategy))
        {
            return false;
        }
        final FacTarget that = ((FacTarget)object);
        {
            String lhsDescription = this.getDescription();
            String rhsDescription = that.getDescription();
            // Each property is wrapped in a locator named after it, so the strategy can report
            // which property it is comparing.
            if(!strategy.equals(LocatorUtils.property(thisLocator, "description", lhsDescription),
                    LocatorUtils.property(thatLocator, "description", rhsDescription), lhsDescription, rhsDescription))
            {
                return false;
            }
        }
        {
            FacTypeMark lhsTypeMark = this.getTypeMark();
            FacTypeMark rhsTypeMark = that.getTypeMark();
            if(!strategy.equals(LocatorUtils.property(thisLocator, "typeMark", lhsTypeMark),
                    LocatorUtils.property(thatLocator, "typeMark", rhsTypeMark), lhsTypeMark, rhsTypeMark))
            {
                return false;
            }
        }
        {
            WeaponType lhsAssociatedWeaponType = this.getAssociatedWeaponType();
            WeaponType rhsAssociatedWeaponType = that.getAssociatedWeaponType();
            if(!strategy.equals(LocatorUtils.property(thisLocator, "associatedWeaponType", lhsAssociatedWeaponType),
                    LocatorUtils.property(thatLocator, "associatedWeaponType", rhsAssociatedWeaponType),
                    lhsAssociatedWeaponType, rhsAssociatedWeaponType))
            {
                return false;
            }
        }
        {
            Long lhsEntityIdSerialNumber = this.getEntityIdSerialNumber();
            Long rhsEntityIdSerialNumber = that.getEntityIdSerialNumber();
            if(!strategy.equals(LocatorUtils.property(thisLocator, "entityIdSerialNumber", lhsEntityIdSerialNumber),
                    LocatorUtils.property(thatLocator, "entityIdSerialNumber", rhsEntityIdSerialNumber),
                    lhsEntityIdSerialNumber, rhsEntityIdSerialNumber))
            {
                return false;
            }
        }
        {
            boolean lhsActivated;
            // Both sides are reduced to a primitive in the same way. For example, null on one side
            // and FALSE on the other both become false and count as equal.
            lhsActivated = ((this.activated != null) ? this.isActivated() : false);
            boolean rhsActivated;
            rhsActivated = ((that.activated != null) ? that.isActivated() : false);
            if(!strategy.equals(LocatorUtils.property(thisLocator, "activated", lhsActivated),
                    LocatorUtils.property(thatLocator, "activated", rhsActivated), lhsActivated, rhsActivated))
            {
                return false;
            }
        }
        return true;
    }

    public boolean equals(Object object)
    {
        // Uses the default JAXB equality strategy with no locators, which matches the property set
        // that hashCode() folds in, so equal objects hash the same.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy)
    {
        // Starts from the superclass hash and folds in each field in turn, in the same order and
        // over the same fields as equals. casList is left out, which matches equals.
        int currentHashCode = super.hashCode(locator, strategy);
        {
            String theDescription = this.getDescription();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "description", theDescription), currentHashCode,
                    theDescription);
        }
        {
            FacTypeMark theTypeMark = this.getTypeMark();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "typeMark", theTypeMark), currentHashCode,
                    theTypeMark);
        }
        {
            WeaponType theAssociatedWeaponType = this.getAssociatedWeaponType();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "associatedWeaponType", theAssociatedWeaponType),
                    currentHashCode, theAssociatedWeaponType);
        }
        {
            Long theEntityIdSerialNumber = this.getEntityIdSerialNumber();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "entityIdSerialNumber", theEntityIdSerialNumber),
                    currentHashCode, theEntityIdSerialNumber);
        }
        {
            boolean theActivated;
            // Normalized the same way as in equals, so null and FALSE add the same value to the
            // hash.
            theActivated = ((this.activated != null) ? this.isActivated() : false);
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "activated", theActivated), currentHashCode,
                    theActivated);
        }
        return currentHashCode;
    }

    public int hashCode()
    {
        // The default JAXB hash strategy with a null root locator, paired with the equals(Object)
        // strategy.
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    @Override
    public Object clone()
    {
        // Builds a new FacTarget through createNewInstance and fills it with copyTo, so inherited
        // and own fields are both copied by the default strategy.
        return this.copyTo(createNewInstance());
    }

    @Override
    public Object copyTo(Object target)
    {
        // Uses the default JAXB copy strategy; a null target makes copyTo allocate a new instance.
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    @Override
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy)
    {
        // Copies into the caller's target when one is given. Every field below is then
        // overwritten, including with null, so no stale value is left in a reused target.
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        // Inherited fields are copied first. If the target is not a FacTarget, the check below
        // skips this class's fields entirely.
        super.copyTo(locator, draftCopy, strategy);
        if(draftCopy instanceof FacTarget)
        {
            final FacTarget copy = ((FacTarget)draftCopy);
            if(this.description != null)
            {
                String sourceDescription = this.getDescription();
                // The strategy decides how deep the copy goes; the result is cast back to the
                // field's type.
                String copyDescription = ((String)strategy.copy(LocatorUtils.property(locator, "description", sourceDescription),
                        sourceDescription));
                copy.setDescription(copyDescription);
            }
            else
            {
                // Assigns the field directly, so a reused target loses any description it held
                // before.
                copy.description = null;
            }
            if(this.typeMark != null)
            {
                FacTypeMark sourceTypeMark = this.getTypeMark();
                FacTypeMark copyTypeMark = ((FacTypeMark)strategy.copy(LocatorUtils.property(locator, "typeMark", sourceTypeMark),
                        sourceTypeMark));
                copy.setTypeMark(copyTypeMark);
            }
            else
            {
                copy.typeMark = null;
            }
            // A null and an empty source list are treated the same way, and both leave the copy's
            // field null. For example, copying a source whose list was created empty by getCasList
            // gives a copy with casList null, which getCasList later turns back into a new empty
            // list.
            if((this.casList != null) && (!this.casList.isEmpty()))
            {
                List<Cas> sourceCasList = (((this.casList != null) && (!this.casList.isEmpty()))?this.getCasList():null);
                @SuppressWarnings("unchecked")
                List<Cas> copyCasList = ((List<Cas>)strategy.copy(LocatorUtils.property(locator, "casList", sourceCasList),
                        sourceCasList));
                // Clears the target's list first, so the lazy getter below creates a fresh list
                // instead of appending to one the reused target already held.
                copy.casList = null;
                if(copyCasList != null)
                {
                    List<Cas> uniqueCasListl = copy.getCasList();
                    // The copied elements go into the copy's own new list, so the source and the
                    // copy do not share a list object.
                    uniqueCasListl.addAll(copyCasList);
                }
            }
            else
            {
                copy.casList = null;
            }
            if(this.associatedWeaponType != null)
            {
                WeaponType sourceAssociatedWeaponType = this.getAssociatedWeaponType();
                WeaponType copyAssociatedWeaponType = ((WeaponType)strategy.copy(LocatorUtils.property(locator,
                        "associatedWeaponType", sourceAssociatedWeaponType), sourceAssociatedWeaponType));
                copy.setAssociatedWeaponType(copyAssociatedWeaponType);
            }
            else
            {
                copy.associatedWeaponType = null;
            }
            if(this.entityIdSerialNumber != null)
            {
                Long sourceEntityIdSerialNumber = this.getEntityIdSerialNumber();
                Long copyEntityIdSerialNumber = ((Long)strategy.copy(LocatorUtils.property(locator, "entityIdSerialNumber",
                        sourceEntityIdSerialNumber), sourceEntityIdSerialNumber));
                copy.setEntityIdSerialNumber(copyEntityIdSerialNumber);
            }
            else
            {
                copy.entityIdSerialNumber = null;
            }
            if(this.activated != null)
            {
                boolean sourceActivated;
                // The outer check guarantees that activated is not null here, so this simply
                // unboxes the stored value.
                sourceActivated = ((this.activated != null) ? this.isActivated() : false);
                boolean copyActivated = strategy.copy(LocatorUtils.property(locator, "activated", sourceActivated),
                        sourceActivated);
                // Stores the copied primitive boxed again, so the copy holds an explicit TRUE or
                // FALSE rather than null.
                copy.setActivated(copyActivated);
            }
            else
            {
                // Keeps the difference between unset and false in the copy, even though equals
                // treats the two as the same.
                copy.activated = null;
            }
        }
        return draftCopy;
    }

    @Override
    public Object createNewInstance()
    {
        // Factory used by clone and by copyTo when no target is given; it returns an empty
        // FacTarget for the copy to fill.
        return new FacTarget();
    }

}
