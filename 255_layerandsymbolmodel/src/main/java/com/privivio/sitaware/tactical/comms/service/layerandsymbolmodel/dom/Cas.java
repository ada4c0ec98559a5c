/*
 * Maps one Cas symbol to and from an XML element through JAXB field access. It extends
 * FacSymbolWithID with two IDREF links (target and initialPoint), two Point elements, a lazily
 * created list of CasAdvanced entries, weapon and calculated-value elements, and four XML
 * attributes. Two attribute getters supply defaults: an absent activated reads as false and an
 * absent state reads as CasState.DRAFT. toString, equals and hashCode each begin with the
 * superclass result and then pass the same subset of fields through a jaxb2-commons strategy, with
 * empty lists and absent attributes normalised the same way in all three, so equal objects hash
 * alike. copyTo and clone rebuild every field, the two IDREF links included, through a
 * CopyStrategy, and createNewInstance decides the runtime type of the new object.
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
import javax.xml.bind.annotation.XmlSchemaType;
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
 * The propOrder array fixes the order of the child elements during marshalling, and it must list
 * exactly the element-mapped fields. The four attribute fields are absent from it because JAXB
 * writes attributes on the start tag, not as ordered children. Because access is by field, JAXB
 * reads and writes the fields directly and never calls the getters, so the defaults for activated
 * and state are not applied while unmarshalling.
 */
@SuppressWarnings("all")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Cas", namespace = "http://schemas.privivio.com/2013/products/fac-definition-v1", propOrder = {
    "target",
    "initialPoint",
    "egressPoint",
    "ingressPoint",
    "advanced",
    "associatedWeaponType",
    "calculatedValues"
})
public class Cas
    extends FacSymbolWithID
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Fixed serialization version. Changing it makes instances written under the old value
    // unreadable by Java deserialization.
    private final static long serialVersionUID = 100L;
    // Marshalled as an IDREF, so the element carries only the ID of a FacTarget that must appear
    // elsewhere in the same XML document. The declared type of Object lets JAXB resolve the
    // reference by ID instead of nesting the whole object. The field is required, and an
    // unresolved ID leaves it null after unmarshalling.
    @XmlElement(name = "Target", namespace = "http://schemas.privivio.com/2013/products/fac-definition-v1", required = true, type = Object.class)
    @XmlIDREF
    @XmlSchemaType(name = "IDREF")
    protected FacTarget target;
    // Also an IDREF, but nillable, so a null value is written as an explicit nil element rather
    // than being omitted. That keeps the required element present in the output.
    @XmlElement(name = "InitialPoint", namespace = "http://schemas.privivio.com/2013/products/fac-definition-v1", required = true, type = Object.class, nillable = true)
    @XmlIDREF
    @XmlSchemaType(name = "IDREF")
    protected FacInitialPoint initialPoint;
    // Required and nillable, like ingressPoint and calculatedValues below, so a null value still
    // produces the element, marked nil.
    @XmlElement(name = "EgressPoint", namespace = "http://schemas.privivio.com/2013/products/fac-definition-v1", required = true, nillable = true)
    protected Point egressPoint;
    @XmlElement(name = "IngressPoint", namespace = "http://schemas.privivio.com/2013/products/fac-definition-v1", required = true, nillable = true)
    protected Point ingressPoint;
    // Optional repeated element, with one Advanced child per list entry. The field stays null
    // until getAdvanced is first called or a list is passed in.
    @XmlElement(name = "Advanced", namespace = "http://schemas.privivio.com/2013/products/fac-definition-v1")
    protected List<CasAdvanced> advanced;
    @XmlElement(name = "AssociatedWeaponType", namespace = "http://schemas.privivio.com/2013/products/fac-definition-v1")
    protected WeaponType associatedWeaponType;
    // Required and nillable, so a null here is marshalled as a nil element instead of being left
    // out.
    @XmlElement(name = "CalculatedValues", namespace = "http://schemas.privivio.com/2013/products/fac-definition-v1", required = true, nillable = true)
    protected CasCalculated calculatedValues;
    // The boxed Boolean lets an absent XML attribute be told apart from an explicit false at field
    // level. isActivated hides that difference from callers.
    @XmlAttribute(name = "activated")
    protected Boolean activated;
    @XmlAttribute(name = "callSigns")
    protected String callSigns;
    // When null, the attribute is omitted from the XML, and getState reports DRAFT instead of
    // null.
    @XmlAttribute(name = "state")
    protected CasState state;
    @XmlAttribute(name = "description")
    protected String description;

    /**
     * Primary constructor
     *
     */
    public Cas() {
        // No-argument constructor used by JAXB when unmarshalling and by createNewInstance. Every
        // Cas-level field starts out null.
        super();
    }

    /**
     * Extended constructor
     *
     * @param target
     * @param initialPoint
     * @param egressPoint
     * @param ingressPoint
     * @param advanced
     * @param associatedWeaponType
     * @param calculatedValues
     * @param activated
     * @param callSigns
     * @param state
     * @param description
     * @param customAttributes
     * @param geopoliticalAffiliation
     * @param location
     * @param priority
     * @param name
     * @param report
     * @param symbolCode
     * @param addresses
     * @param aliases
     * @param staffComments
     * @param id
     * @param timestamp
     * @param extension
     * @param extraData
     * @param xmlId
     */
    public Cas(final ArrayOfCustomAttributes customAttributes, final GeopoliticalAffiliation geopoliticalAffiliation, final Location location, final Priority priority, final String name, final Report report, final SymbolCode symbolCode, final ArrayOfAddress addresses, final ArrayOfAlias aliases, final String staffComments, final Id id, final XMLGregorianCalendar timestamp, final SymbolExtensionPoint extension, final byte[] extraData, final String xmlId, final FacTarget target, final FacInitialPoint initialPoint, final Point egressPoint, final Point ingressPoint, final List<CasAdvanced> advanced, final WeaponType associatedWeaponType, final CasCalculated calculatedValues, final Boolean activated, final String callSigns, final CasState state, final String description) {
        // The inherited symbol fields go to FacSymbolWithID first. The Cas-specific ones are then
        // assigned directly, without null checks or defaults.
        super(customAttributes, geopoliticalAffiliation, location, priority, name, report, symbolCode, addresses, aliases, staffComments, id, timestamp, extension, extraData, xmlId);
        this.target = target;
        this.initialPoint = initialPoint;
        this.egressPoint = egressPoint;
        this.ingressPoint = ingressPoint;
        // The caller's list reference is stored as is. The live list returned by getAdvanced is
        // therefore that same list, and changes made through either reference are visible through
        // both.
        this.advanced = advanced;
        this.associatedWeaponType = associatedWeaponType;
        this.calculatedValues = calculatedValues;
        this.activated = activated;
        this.callSigns = callSigns;
        this.state = state;
        this.description = description;
    }

    /**
     * Gets the value of the target property.
     *
     * @return
     *         possible object is
     *         {@link Object }
     *
     */
    public FacTarget getTarget() {
        return target;
    }

    /**
     * Sets the value of the target property.
     *
     * @param value
     *            allowed object is
     *            {@link Object }
     *
     */
    public void setTarget(FacTarget value) {
        this.target = value;
    }

    /**
     * Gets the value of the initialPoint property.
     *
     * @return
     *         possible object is
     *         {@link Object }
     *
     */
    public FacInitialPoint getInitialPoint() {
        return initialPoint;
    }

    /**
     * Sets the value of the initialPoint property.
     *
     * @param value
     *            allowed object is
     *            {@link Object }
     *
     */
    public void setInitialPoint(FacInitialPoint value) {
        this.initialPoint = value;
    }

    /**
     * Gets the value of the egressPoint property.
     *
     * @return
     *         possible object is
     *         {@link Point }
     *
     */
    public Point getEgressPoint() {
        return egressPoint;
    }

    /**
     * Sets the value of the egressPoint property.
     *
     * @param value
     *            allowed object is
     *            {@link Point }
     *
     */
    public void setEgressPoint(Point value) {
        this.egressPoint = value;
    }

    /**
     * Gets the value of the ingressPoint property.
     *
     * @return
     *         possible object is
     *         {@link Point }
     *
     */
    public Point getIngressPoint() {
        return ingressPoint;
    }

    /**
     * Sets the value of the ingressPoint property.
     *
     * @param value
     *            allowed object is
     *            {@link Point }
     *
     */
    public void setIngressPoint(Point value) {
        this.ingressPoint = value;
    }

    /**
     * Gets the value of the advanced property.
     *
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the advanced property.
     *
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAdvanced().add(newItem);
     * </pre>
     *
     *
     * Objects of the following type(s) are allowed in the list
     * {@link CasAdvanced }
     *
     *
     */
    public List<CasAdvanced> getAdvanced() {
        // Lazy creation means this getter never returns null, but calling it on an object with no
        // list allocates an empty one. That is why equals, hashCode, toString and copyTo test the
        // field directly before calling the getter.
        if (advanced == null) {
            advanced = new ArrayList<CasAdvanced>();
        }
        return this.advanced;
    }

    /**
     * Gets the value of the associatedWeaponType property.
     *
     * @return
     *         possible object is
     *         {@link WeaponType }
     *
     */
    public WeaponType getAssociatedWeaponType() {
        return associatedWeaponType;
    }

    /**
     * Sets the value of the associatedWeaponType property.
     *
     * @param value
     *            allowed object is
     *            {@link WeaponType }
     *
     */
    public void setAssociatedWeaponType(WeaponType value) {
        this.associatedWeaponType = value;
    }

    /**
     * Gets the value of the calculatedValues property.
     *
     * @return
     *         possible object is
     *         {@link CasCalculated }
     *
     */
    public CasCalculated getCalculatedValues() {
        return calculatedValues;
    }

    /**
     * Sets the value of the calculatedValues property.
     *
     * @param value
     *            allowed object is
     *            {@link CasCalculated }
     *
     */
    public void setCalculatedValues(CasCalculated value) {
        this.calculatedValues = value;
    }

    /**
     * Gets the value of the activated property.
     *
     * @return
     *         possible object is
     *         {@link Boolean }
     *
     */
    public boolean isActivated() {
        // Null-to-false mapping: an object whose activated attribute was never set reports false,
        // exactly as if false had been stored.
        if (activated == null) {
            return false;
        } else {
            return activated;
        }
    }

    /**
     * Sets the value of the activated property.
     *
     * @param value
     *            allowed object is
     *            {@link Boolean }
     *
     */
    public void setActivated(Boolean value) {
        this.activated = value;
    }

    /**
     * Gets the value of the callSigns property.
     *
     * @return
     *         possible object is
     *         {@link String }
     *
     */
    public String getCallSigns() {
        return callSigns;
    }

    /**
     * Sets the value of the callSigns property.
     *
     * @param value
     *            allowed object is
     *            {@link String }
     *
     */
    public void setCallSigns(String value) {
        this.callSigns = value;
    }

    /**
     * Gets the value of the state property.
     *
     * @return
     *         possible object is
     *         {@link CasState }
     *
     */
    public CasState getState() {
        // An absent state attribute reads as DRAFT. A caller therefore cannot use this getter to
        // tell "unset" from "explicitly DRAFT"; only the field itself shows the difference.
        if (state == null) {
            return CasState.DRAFT;
        } else {
            return state;
        }
    }

    /**
     * Sets the value of the state property.
     *
     * @param value
     *            allowed object is
     *            {@link CasState }
     *
     */
    public void setState(CasState value) {
        this.state = value;
    }

    /**
     * Gets the value of the description property.
     *
     * @return
     *         possible object is
     *         {@link String }
     *
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     *
     * @param value
     *            allowed object is
     *            {@link String }
     *
     */
    public void setDescription(String value) {
        this.description = value;
    }

    @Override
    public String toString() {
        // Uses the shared JAXB ToStringStrategy singleton and a null root locator, so the text
        // starts at this object with no parent path.
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        // append wraps the field list between the strategy's start and end markers. The fields
        // themselves come from appendFields.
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
        // Inherited fields are written first. Only then are the Cas fields added, in the fixed
        // order below. The target and initialPoint links are not written out here at all.
        super.appendFields(locator, buffer, strategy);
        
        Point theEgressPoint;
        theEgressPoint = this.getEgressPoint();
        strategy.appendField(locator, this, "egressPoint", buffer, theEgressPoint);
        
        Point theIngressPoint;
        theIngressPoint = this.getIngressPoint();
        strategy.appendField(locator, this, "ingressPoint", buffer, theIngressPoint);
        
        List<CasAdvanced> theAdvanced;
        // An empty list is passed as null. For example, an object with an empty advanced list and
        // one with no list at all print identically, and calling getAdvanced is avoided so
        // toString does not allocate a list as a side effect.
        theAdvanced = ((this.advanced!= null) && (!this.advanced.isEmpty()) ? this.getAdvanced(): null);
        strategy.appendField(locator, this, "advanced", buffer, theAdvanced);
        
        WeaponType theAssociatedWeaponType;
        theAssociatedWeaponType = this.getAssociatedWeaponType();
        strategy.appendField(locator, this, "associatedWeaponType", buffer, theAssociatedWeaponType);
        
        CasCalculated theCalculatedValues;
        theCalculatedValues = this.getCalculatedValues();
        strategy.appendField(locator, this, "calculatedValues", buffer, theCalculatedValues);
        
        boolean theActivated;
        // A null activated attribute is written as false, matching isActivated.
        theActivated = ((this.activated!= null)?this.isActivated():false);
        strategy.appendField(locator, this, "activated", buffer, theActivated);
        
        String theCallSigns;
        theCallSigns = this.getCallSigns();
        strategy.appendField(locator, this, "callSigns", buffer, theCallSigns);
        
        CasState theState;
        // Goes through getState, so a null state is printed as DRAFT.
        theState = this.getState();
        strategy.appendField(locator, this, "state", buffer, theState);
        
        String theDescription;
        theDescription = this.getDescription();
        strategy.appendField(locator, this, "description", buffer, theDescription);
        
        return buffer;
    }

    @Override
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // The instanceof test also rejects null, because null is never an instance of any type.
        // Any non-Cas object, subclasses of FacSymbolWithID included, is unequal.
        if (!(object instanceof Cas)) {
            return false;
        }
        // Identity short-circuit. It comes after the type test, which is harmless because an
        // identical object always passes that test.
        if (this == object) {
            return true;
        }
        // Inherited fields must match before any Cas field is examined. target and initialPoint
        // are never compared, so two objects that differ only in those links are equal here.
        if (!super.equals(thisLocator, thatLocator, object, strategy)) {
            return false;
        }
        final Cas that = ((Cas) object);
        
        Point lhsEgressPoint;
        lhsEgressPoint = this.getEgressPoint();
        Point rhsEgressPoint;
        rhsEgressPoint = that.getEgressPoint();
        if (!strategy.equals(LocatorUtils.property(thisLocator, "egressPoint", lhsEgressPoint), LocatorUtils.property(thatLocator, "egressPoint", rhsEgressPoint), lhsEgressPoint, rhsEgressPoint)) {
            return false;
        }
        
        Point lhsIngressPoint;
        lhsIngressPoint = this.getIngressPoint();
        Point rhsIngressPoint;
        rhsIngressPoint = that.getIngressPoint();
        if (!strategy.equals(LocatorUtils.property(thisLocator, "ingressPoint", lhsIngressPoint), LocatorUtils.property(thatLocator, "ingressPoint", rhsIngressPoint), lhsIngressPoint, rhsIngressPoint)) {
            return false;
        }
        
        List<CasAdvanced> lhsAdvanced;
        // Normalises both sides the same way, so an empty list and a missing list compare equal.
        // For example, advanced = [] on this and advanced = null on that gives null versus null,
        // which is equal. The field is read directly so that the comparison does not allocate a
        // list on either object.
        lhsAdvanced = ((this.advanced!= null) && (!this.advanced.isEmpty()) ? this.getAdvanced(): null);
        List<CasAdvanced> rhsAdvanced;
        rhsAdvanced = ((that.advanced!= null) && (!that.advanced.isEmpty()) ? that.getAdvanced(): null);
        if (!strategy.equals(LocatorUtils.property(thisLocator, "advanced", lhsAdvanced), LocatorUtils.property(thatLocator, "advanced", rhsAdvanced), lhsAdvanced, rhsAdvanced)) {
            return false;
        }
        
        WeaponType lhsAssociatedWeaponType;
        lhsAssociatedWeaponType = this.getAssociatedWeaponType();
        WeaponType rhsAssociatedWeaponType;
        rhsAssociatedWeaponType = that.getAssociatedWeaponType();
        if (!strategy.equals(LocatorUtils.property(thisLocator, "associatedWeaponType", lhsAssociatedWeaponType), LocatorUtils.property(thatLocator, "associatedWeaponType", rhsAssociatedWeaponType), lhsAssociatedWeaponType, rhsAssociatedWeaponType)) {
            return false;
        }
        
        CasCalculated lhsCalculatedValues;
        lhsCalculatedValues = this.getCalculatedValues();
        CasCalculated rhsCalculatedValues;
        rhsCalculatedValues = that.getCalculatedValues();
        if (!strategy.equals(LocatorUtils.property(thisLocator, "calculatedValues", lhsCalculatedValues), LocatorUtils.property(thatLocator, "calculatedValues", rhsCalculatedValues), lhsCalculatedValues, rhsCalculatedValues)) {
            return false;
        }
        
        boolean lhsActivated;
        // Null and false are treated alike, so an unset activated attribute equals an explicit
        // false.
        lhsActivated = ((this.activated!= null)?this.isActivated():false);
        boolean rhsActivated;
        rhsActivated = ((that.activated!= null)?that.isActivated():false);
        if (!strategy.equals(LocatorUtils.property(thisLocator, "activated", lhsActivated), LocatorUtils.property(thatLocator, "activated", rhsActivated), lhsActivated, rhsActivated)) {
            return false;
        }
        
        String lhsCallSigns;
        lhsCallSigns = this.getCallSigns();
        String rhsCallSigns;
        rhsCallSigns = that.getCallSigns();
        if (!strategy.equals(LocatorUtils.property(thisLocator, "callSigns", lhsCallSigns), LocatorUtils.property(thatLocator, "callSigns", rhsCallSigns), lhsCallSigns, rhsCallSigns)) {
            return false;
        }
        
        CasState lhsState;
        // Both sides go through getState, so an object with a null state equals one whose state is
        // explicitly DRAFT.
        lhsState = this.getState();
        CasState rhsState;
        rhsState = that.getState();
        if (!strategy.equals(LocatorUtils.property(thisLocator, "state", lhsState), LocatorUtils.property(thatLocator, "state", rhsState), lhsState, rhsState)) {
            return false;
        }
        
        String lhsDescription;
        lhsDescription = this.getDescription();
        String rhsDescription;
        rhsDescription = that.getDescription();
        if (!strategy.equals(LocatorUtils.property(thisLocator, "description", lhsDescription), LocatorUtils.property(thatLocator, "description", rhsDescription), lhsDescription, rhsDescription)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // The plain equals delegates to the locator form with null locators and the shared JAXB
        // EqualsStrategy singleton.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // Starts from the superclass hash and folds each Cas field in through the strategy, in the
        // same order and with the same exclusions as equals.
        int currentHashCode = super.hashCode(locator, strategy);
        
        Point theEgressPoint;
        theEgressPoint = this.getEgressPoint();
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "egressPoint", theEgressPoint), currentHashCode, theEgressPoint);
        
        Point theIngressPoint;
        theIngressPoint = this.getIngressPoint();
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "ingressPoint", theIngressPoint), currentHashCode, theIngressPoint);
        
        List<CasAdvanced> theAdvanced;
        // Same empty-equals-null rule as equals. The two objects from the earlier example are
        // equal, so they must also produce the same hash.
        theAdvanced = ((this.advanced!= null) && (!this.advanced.isEmpty()) ? this.getAdvanced(): null);
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "advanced", theAdvanced), currentHashCode, theAdvanced);
        
        WeaponType theAssociatedWeaponType;
        theAssociatedWeaponType = this.getAssociatedWeaponType();
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "associatedWeaponType", theAssociatedWeaponType), currentHashCode, theAssociatedWeaponType);
        
        CasCalculated theCalculatedValues;
        theCalculatedValues = this.getCalculatedValues();
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "calculatedValues", theCalculatedValues), currentHashCode, theCalculatedValues);
        
        boolean theActivated;
        // Null and false contribute the same value, in line with the activated comparison in
        // equals.
        theActivated = ((this.activated!= null)?this.isActivated():false);
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "activated", theActivated), currentHashCode, theActivated);
        
        String theCallSigns;
        theCallSigns = this.getCallSigns();
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "callSigns", theCallSigns), currentHashCode, theCallSigns);
        
        CasState theState;
        theState = this.getState();
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "state", theState), currentHashCode, theState);
        
        String theDescription;
        theDescription = this.getDescription();
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "description", theDescription), currentHashCode, theDescription);
        
        return currentHashCode;
    }

    @Override
    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        // Null root locator plus the shared JAXB HashCodeStrategy singleton. Like equals, the
        // result depends on mutable fields, so changing a field while the object sits in a
        // hash-based collection changes its bucket.
        return this.hashCode(null, strategy);
    }

    @Override
    public Object clone() {
        // clone always builds a fresh target through createNewInstance, so a subclass that
        // overrides createNewInstance gets a copy of its own type.
        return copyTo(createNewInstance());
    }

    @Override
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    @Override
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target makes the copy allocate its own Cas instance. A caller-supplied target is
        // filled in place and returned.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // The superclass copies the inherited fields first, whatever the type of draftCopy.
        super.copyTo(locator,draftCopy, strategy);
        // If the supplied target is not a Cas, only the inherited fields are copied and none of
        // the fields below are touched.
        if (draftCopy instanceof Cas) {
            final Cas copy = ((Cas) draftCopy);
            
            if(this.target != null) {
                FacTarget sourceTarget;
                sourceTarget = this.getTarget();
                FacTarget copyTarget = ((FacTarget) strategy.copy(LocatorUtils.property(locator, "target", sourceTarget), sourceTarget));
                copy.setTarget(copyTarget);
            } else {
                // Source nulls are written straight into the field rather than through the setter,
                // so the copy mirrors the source's null exactly. This pattern repeats for every
                // field below.
                copy.target = null;
            }
            
            if(this.initialPoint != null) {
                FacInitialPoint sourceInitialPoint;
                sourceInitialPoint = this.getInitialPoint();
                FacInitialPoint copyInitialPoint = ((FacInitialPoint) strategy.copy(LocatorUtils.property(locator, "initialPoint", sourceInitialPoint), sourceInitialPoint));
                copy.setInitialPoint(copyInitialPoint);
            } else {
                copy.initialPoint = null;
            }
            
            if(this.egressPoint != null) {
                Point sourceEgressPoint;
                sourceEgressPoint = this.getEgressPoint();
                Point copyEgressPoint = ((Point) strategy.copy(LocatorUtils.property(locator, "egressPoint", sourceEgressPoint), sourceEgressPoint));
                copy.setEgressPoint(copyEgressPoint);
            } else {
                copy.egressPoint = null;
            }
            
            if(this.ingressPoint != null) {
                Point sourceIngressPoint;
                sourceIngressPoint = this.getIngressPoint();
                Point copyIngressPoint = ((Point) strategy.copy(LocatorUtils.property(locator, "ingressPoint", sourceIngressPoint), sourceIngressPoint));
                copy.setIngressPoint(copyIngressPoint);
            } else {
                copy.ingressPoint = null;
            }
            
            // An empty source list is treated as absent, so the copy ends up with a null field
            // rather than an empty list.
            if((this.advanced!= null) && (!this.advanced.isEmpty())) {
                List<CasAdvanced> sourceAdvanced;
                sourceAdvanced = ((this.advanced!= null) && (!this.advanced.isEmpty()) ? this.getAdvanced(): null);
                @SuppressWarnings("unchecked")
                List<CasAdvanced> copyAdvanced = ((List<CasAdvanced> ) strategy.copy(LocatorUtils.property(locator, "advanced", sourceAdvanced), sourceAdvanced));
                // The field is cleared before getAdvanced runs, so that getAdvanced allocates a
                // fresh list for the copy instead of appending to whatever list the target already
                // held.
                copy.advanced = null;
                if (copyAdvanced!= null) {
                    // The strategy's copied elements are appended to the new list. The copy
                    // therefore owns a separate list, and adding entries to it does not change the
                    // source's list.
                    List<CasAdvanced> uniqueAdvancedl = copy.getAdvanced();
                    uniqueAdvancedl.addAll(copyAdvanced);
                }
            } else {
                copy.advanced = null;
            }
            
            if(this.associatedWeaponType != null) {
                WeaponType sourceAssociatedWeaponType;
                sourceAssociatedWeaponType = this.getAssociatedWeaponType();
                WeaponType copyAssociatedWeaponType = ((WeaponType) strategy.copy(LocatorUtils.property(locator, "associatedWeaponType", sourceAssociatedWeaponType), sourceAssociatedWeaponType));
                copy.setAssociatedWeaponType(copyAssociatedWeaponType);
            } else {
                copy.associatedWeaponType = null;
            }
            
            if(this.calculatedValues != null) {
                CasCalculated sourceCalculatedValues;
                sourceCalculatedValues = this.getCalculatedValues();
                CasCalculated copyCalculatedValues = ((CasCalculated) strategy.copy(LocatorUtils.property(locator, "calculatedValues", sourceCalculatedValues), sourceCalculatedValues));
                copy.setCalculatedValues(copyCalculatedValues);
            } else {
                copy.calculatedValues = null;
            }
            
            // The null check keeps an unset activated unset in the copy, instead of turning it
            // into an explicit false through isActivated.
            if(this.activated != null) {
                boolean sourceActivated;
                sourceActivated = ((this.activated!= null)?this.isActivated():false);
                boolean copyActivated = strategy.copy(LocatorUtils.property(locator, "activated", sourceActivated), sourceActivated);
                copy.setActivated(copyActivated);
            } else {
                copy.activated = null;
            }
            
            if(this.callSigns != null) {
                String sourceCallSigns;
                sourceCallSigns = this.getCallSigns();
                String copyCallSigns = ((String) strategy.copy(LocatorUtils.property(locator, "callSigns", sourceCallSigns), sourceCallSigns));
                copy.setCallSigns(copyCallSigns);
            } else {
                copy.callSigns = null;
            }
            
            // The field is tested rather than getState, so a source with no state yields a copy
            // with a null state, not an explicit DRAFT. Both still read as DRAFT through getState.
            if(this.state != null) {
                CasState sourceState;
                sourceState = this.getState();
                CasState copyState = ((CasState) strategy.copy(LocatorUtils.property(locator, "state", sourceState), sourceState));
                copy.setState(copyState);
            } else {
                copy.state = null;
            }
            
            if(this.description != null) {
                String sourceDescription;
                sourceDescription = this.getDescription();
                String copyDescription = ((String) strategy.copy(LocatorUtils.property(locator, "description", sourceDescription), sourceDescription));
                copy.setDescription(copyDescription);
            } else {
                copy.description = null;
            }
        }
        return draftCopy;
    }

    @Override
    public Object createNewInstance() {
        // Factory used by clone and by copyTo when no target is given. It fixes the runtime type
        // of a copy as Cas.
        return new Cas();
    }

}
