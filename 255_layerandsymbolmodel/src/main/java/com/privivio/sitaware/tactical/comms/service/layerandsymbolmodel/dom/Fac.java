package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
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
 * <p>Java class for anonymous complex type.</p>
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * <pre>
 * &lt;complexType>
 * &lt;complexContent>
 * &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 * &lt;sequence>
 * &lt;element name="Target" type="FacTarget" maxOccurs="unbounded" minOccurs="0"/>
 * &lt;element name="Gtls" type="FacGtl" maxOccurs="unbounded" minOccurs="0"/>
 * &lt;element name="ContactPoint" type="FacContactPoint" maxOccurs="unbounded" minOccurs="0"/>
 * &lt;element name="InitialPoint" type="FacInitialPoint" maxOccurs="unbounded" minOccurs="0"/>
 * &lt;element name="Cas" type="Cas" maxOccurs="unbounded" minOccurs="0"/>
 * &lt;element name="Aircraft" type="Aircraft" maxOccurs="unbounded" minOccurs="0"/>
 * &lt;/sequence>
 * &lt;/restriction>
 * &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"targets", "gtls", "contactPoints", "initialPoints", "casList", "aircrafts"})
@XmlRootElement(name = "Fac", namespace = "http://schemas.privivio.com/2013/products/fac-definition-v1")
public class Fac implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString {

    // Changing this value makes previously serialized Fac instances fail to deserialize, because
    // Java serialization rejects a mismatched class version number.
    private final static long serialVersionUID = 100L;
    // Each field name is listed in the propOrder of the class annotation, and that list fixes the
    // XML element order; renaming a field requires updating propOrder to match.
    @XmlElement(name = "Target", namespace = "http://schemas.privivio.com/2013/products/fac-definition-v1")
    protected List<FacTarget> targets;
    @XmlElement(name = "Gtls", namespace = "http://schemas.privivio.com/2013/products/fac-definition-v1")
    protected List<FacGtl> gtls;
    @XmlElement(name = "ContactPoint", namespace = "http://schemas.privivio.com/2013/products/fac-definition-v1")
    protected List<FacContactPoint> contactPoints;
    @XmlElement(name = "InitialPoint", namespace = "http://schemas.privivio.com/2013/products/fac-definition-v1")
    protected List<FacInitialPoint> initialPoints;
    @XmlElement(name = "Cas", namespace = "http://schemas.privivio.com/2013/products/fac-definition-v1")
    protected List<Cas> casList;
    @XmlElement(name = "Aircraft", namespace = "http://schemas.privivio.com/2013/products/fac-definition-v1")
    protected List<Aircraft> aircrafts;

    /**
     * Default constructor.
     */
    public Fac() {
    }

    /**
     * Fully initialising constructor.
     */
    public Fac(
            final List<FacTarget> targets,
            final List<FacGtl> gtls,
            final List<FacContactPoint> contactPoints,
            final List<FacInitialPoint> initialPoints,
            final List<Cas> casList,
            final List<Aircraft> aircrafts) {
        // The caller's lists are stored by reference, not copied, so later changes to those lists
        // show through this object. Null arguments are allowed, and the getters replace a null
        // with a new empty list on first access.
        this.targets = targets;
        this.gtls = gtls;
        this.contactPoints = contactPoints;
        this.initialPoints = initialPoints;
        this.casList = casList;
        this.aircrafts = aircrafts;
    }

    /**
     * Gets the value of the targets property.
     *
     * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the targets property.</p>
     *
     * <p>For example, to add a new item, do as follows:</p>
     * <pre>
     * getTargets().add(newItem);
     * </pre>
     *
     * <p>Objects of the following type(s) are allowed in the list {@link FacTarget }</p>
     */
    public List<FacTarget> getTargets() {
        // Calling a getter assigns a field, so even read-only use changes internal state. Equality
        // and hashing are unaffected because both treat an empty list the same as null.
        if (targets == null) {
            targets = new ArrayList<>();
        }
        return this.targets;
    }

    /**
     * Gets the value of the gtls property.
     *
     * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the gtls property.</p>
     *
     * <p>For example, to add a new item, do as follows:</p>
     * <pre>
     * getGtls().add(newItem);
     * </pre>
     *
     * <p>Objects of the following type(s) are allowed in the list {@link FacGtl }</p>
     */
    public List<FacGtl> getGtls() {
        if (gtls == null) {
            gtls = new ArrayList<>();
        }
        return this.gtls;
    }

    /**
     * Gets the value of the contactPoints property.
     *
     * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the contactPoints property.</p>
     *
     * <p>For example, to add a new item, do as follows:</p>
     * <pre>
     * getContactPoints().add(newItem);
     * </pre>
     *
     * <p>Objects of the following type(s) are allowed in the list {@link FacContactPoint }</p>
     */
    public List<FacContactPoint> getContactPoints() {
        if (contactPoints == null) {
            contactPoints = new ArrayList<>();
        }
        return this.contactPoints;
    }

    /**
     * Gets the value of the initialPoints property.
     *
     * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the initialPoints property.</p>
     *
     * <p>For example, to add a new item, do as follows:</p>
     * <pre>
     * getInitialPoints().add(newItem);
     * </pre>
     *
     * <p>Objects of the following type(s) are allowed in the list {@link FacInitialPoint }</p>
     */
    public List<FacInitialPoint> getInitialPoints() {
        if (initialPoints == null) {
            initialPoints = new ArrayList<>();
        }
        return this.initialPoints;
    }

    /**
     * Gets the value of the casList property.
     *
     * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the casList property.</p>
     *
     * <p>For example, to add a new item, do as follows:</p>
     * <pre>
     * getCasList().add(newItem);
     * </pre>
     *
     * <p>Objects of the following type(s) are allowed in the list {@link Cas }</p>
     */
    public List<Cas> getCasList() {
        if (casList == null) {
            casList = new ArrayList<>();
        }
        return this.casList;
    }

    /**
     * Gets the value of the aircrafts property.
     *
     * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the aircrafts property.</p>
     *
     * <p>For example, to add a new item, do as follows:</p>
     * <pre>
     * getAircrafts().add(newItem);
     * </pre>
     *
     * <p>Objects of the following type(s) are allowed in the list {@link Aircraft }</p>
     */
    public List<Aircraft> getAircrafts() {
        if (aircrafts == null) {
            aircrafts = new ArrayList<>();
        }
        return this.aircrafts;
    }

    // Uses the shared JAXB strategy with no locator. Empty and absent lists both print as null.
    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // Fields are appended in declaration order. Each list is passed as null when it is null or
    // empty, so output never depends on whether a getter has already created an empty list.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            List<FacTarget> theTargets;
            // The null-or-empty test reads the field directly before calling the getter, so
            // formatting never allocates a list.
            theTargets = (((this.targets!= null)&&(!this.targets.isEmpty()))?this.getTargets():null);
            strategy.appendField(locator, this, "targets", buffer, theTargets);
        }
        {
            List<FacGtl> theGtls;
            theGtls = (((this.gtls!= null)&&(!this.gtls.isEmpty()))?this.getGtls():null);
            strategy.appendField(locator, this, "gtls", buffer, theGtls);
        }
        {
            List<FacContactPoint> theContactPoints;
            theContactPoints = (((this.contactPoints!= null)&&(!this.contactPoints.isEmpty()))?this.getContactPoints():null);
            strategy.appendField(locator, this, "contactPoints", buffer, theContactPoints);
        }
        {
            List<FacInitialPoint> theInitialPoints;
            theInitialPoints = (((this.initialPoints!= null)&&(!this.initialPoints.isEmpty()))?this.getInitialPoints():null);
            strategy.appendField(locator, this, "initialPoints", buffer, theInitialPoints);
        }
        {
            List<Cas> theCasList;
            theCasList = (((this.casList!= null)&&(!this.casList.isEmpty()))?this.getCasList():null);
            strategy.appendField(locator, this, "casList", buffer, theCasList);
        }
        {
            List<Aircraft> theAircrafts;
            theAircrafts = (((this.aircrafts!= null)&&(!this.aircrafts.isEmpty()))?this.getAircrafts():null);
            strategy.appendField(locator, this, "aircrafts", buffer, theAircrafts);
        }
        return buffer;
    }

    // Returns false for null or a non-Fac before the identity shortcut. Fields are compared in
    // declaration order, and the method returns on the first mismatch.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof Fac)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final Fac that = ((Fac) object);
        {
            List<FacTarget> lhsTargets;
            // Empty is mapped to null on both sides, so a Fac whose getter created an empty list
            // equals one whose field was never set. hashCode applies the same mapping, which keeps
            // the two methods consistent.
            lhsTargets = (((this.targets!= null)&&(!this.targets.isEmpty()))?this.getTargets():null);
            List<FacTarget> rhsTargets;
            rhsTargets = (((that.targets!= null)&&(!that.targets.isEmpty()))?that.getTargets():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "targets", lhsTargets), LocatorUtils.property(thatLocator, "targets", rhsTargets), lhsTargets, rhsTargets)) {
                return false;
            }
        }
        {
            List<FacGtl> lhsGtls;
            lhsGtls = (((this.gtls!= null)&&(!this.gtls.isEmpty()))?this.getGtls():null);
            List<FacGtl> rhsGtls;
            rhsGtls = (((that.gtls!= null)&&(!that.gtls.isEmpty()))?that.getGtls():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "gtls", lhsGtls), LocatorUtils.property(thatLocator, "gtls", rhsGtls), lhsGtls, rhsGtls)) {
                return false;
            }
        }
        {
            List<FacContactPoint> lhsContactPoints;
            lhsContactPoints = (((this.contactPoints!= null)&&(!this.contactPoints.isEmpty()))?this.getContactPoints():null);
            List<FacContactPoint> rhsContactPoints;
            rhsContactPoints = (((that.contactPoints!= null)&&(!that.contactPoints.isEmpty()))?that.getContactPoints():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "contactPoints", lhsContactPoints), LocatorUtils.property(thatLocator, "contactPoints", rhsContactPoints), lhsContactPoints, rhsContactPoints)) {
                return false;
            }
        }
        {
            List<FacInitialPoint> lhsInitialPoints;
            lhsInitialPoints = (((this.initialPoints!= null)&&(!this.initialPoints.isEmpty()))?this.getInitialPoints():null);
            List<FacInitialPoint> rhsInitialPoints;
            rhsInitialPoints = (((that.initialPoints!= null)&&(!that.initialPoints.isEmpty()))?that.getInitialPoints():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "initialPoints", lhsInitialPoints), LocatorUtils.property(thatLocator, "initialPoints", rhsInitialPoints), lhsInitialPoints, rhsInitialPoints)) {
                return false;
            }
        }
        {
            List<Cas> lhsCasList;
            lhsCasList = (((this.casList!= null)&&(!this.casList.isEmpty()))?this.getCasList():null);
            List<Cas> rhsCasList;
            rhsCasList = (((that.casList!= null)&&(!that.casList.isEmpty()))?that.getCasList():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "casList", lhsCasList), LocatorUtils.property(thatLocator, "casList", rhsCasList), lhsCasList, rhsCasList)) {
                return false;
            }
        }
        {
            List<Aircraft> lhsAircrafts;
            lhsAircrafts = (((this.aircrafts!= null)&&(!this.aircrafts.isEmpty()))?this.getAircrafts():null);
            List<Aircraft> rhsAircrafts;
            rhsAircrafts = (((that.aircrafts!= null)&&(!that.aircrafts.isEmpty()))?that.getAircrafts():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "aircrafts", lhsAircrafts), LocatorUtils.property(thatLocator, "aircrafts", rhsAircrafts), lhsAircrafts, rhsAircrafts)) {
                return false;
            }
        }
        return true;
    }

    // Delegates to the locator-aware form using the shared JAXB equality strategy and no locators.
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Starts from 1 and folds each field into the running value in declaration order. Reordering
    // these blocks changes every hash value, though equal objects still hash alike.
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = 1;
        {
            List<FacTarget> theTargets;
            // Empty and null lists must contribute identically, matching the normalization in
            // equals. Otherwise two equal objects could produce different hash codes.
            theTargets = (((this.targets!= null)&&(!this.targets.isEmpty()))?this.getTargets():null);
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "targets", theTargets), currentHashCode, theTargets);
        }
        {
            List<FacGtl> theGtls;
            theGtls = (((this.gtls!= null)&&(!this.gtls.isEmpty()))?this.getGtls():null);
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "gtls", theGtls), currentHashCode, theGtls);
        }
        {
            List<FacContactPoint> theContactPoints;
            theContactPoints = (((this.contactPoints!= null)&&(!this.contactPoints.isEmpty()))?this.getContactPoints():null);
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "contactPoints", theContactPoints), currentHashCode, theContactPoints);
        }
        {
            List<FacInitialPoint> theInitialPoints;
            theInitialPoints = (((this.initialPoints!= null)&&(!this.initialPoints.isEmpty()))?this.getInitialPoints():null);
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "initialPoints", theInitialPoints), currentHashCode, theInitialPoints);
        }
        {
            List<Cas> theCasList;
            theCasList = (((this.casList!= null)&&(!this.casList.isEmpty()))?this.getCasList():null);
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "casList", theCasList), currentHashCode, theCasList);
        }
        {
            List<Aircraft> theAircrafts;
            theAircrafts = (((this.aircrafts!= null)&&(!this.aircrafts.isEmpty()))?this.getAircrafts():null);
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "aircrafts", theAircrafts), currentHashCode, theAircrafts);
        }
        return currentHashCode;
    }

    // Delegates to the locator-aware form using the shared JAXB hash strategy and no locator.
    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    // Does not call Object.clone. A subclass that does not override createNewInstance would
    // receive a plain Fac from this method.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // If the target is null, a new instance is created. If the target is not a Fac, it is returned
    // untouched and no fields are copied.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof Fac) {
            final Fac copy = ((Fac) draftCopy);
            // When the source list is null or empty, the copy's field is set to null, so copying
            // an empty list leaves the target with no list rather than an empty one.
            if ((this.targets!= null)&&(!this.targets.isEmpty())) {
                List<FacTarget> sourceTargets;
                // The ternary repeats the enclosing test, so inside this branch it always yields
                // the getter's non-empty list.
                sourceTargets = (((this.targets!= null)&&(!this.targets.isEmpty()))?this.getTargets():null);
                @SuppressWarnings("unchecked")
                List<FacTarget> copyTargets = ((List<FacTarget> ) strategy.copy(LocatorUtils.property(locator, "targets", sourceTargets), sourceTargets));
                // Clearing the field before calling the getter gives the copy a fresh ArrayList.
                // The target's previous list is dropped rather than appended to, and the list
                // returned by the strategy is not kept as the field itself.
                copy.targets = null;
                // If the strategy returns null, the field stays null, which equals and hashCode
                // treat the same as an empty list.
                if (copyTargets!= null) {
                    List<FacTarget> uniqueTargetsl = copy.getTargets();
                    // Only the element references from the strategy's result are added here; any
                    // per-element copying is done by strategy.copy.
                    uniqueTargetsl.addAll(copyTargets);
                }
            } else {
                copy.targets = null;
            }
            // Same pattern as targets: null or empty in the source leaves the copy's field null,
            // and a non-empty source is copied through the strategy into a fresh list.
            if ((this.gtls!= null)&&(!this.gtls.isEmpty())) {
                List<FacGtl> sourceGtls;
                sourceGtls = (((this.gtls!= null)&&(!this.gtls.isEmpty()))?this.getGtls():null);
                @SuppressWarnings("unchecked")
                List<FacGtl> copyGtls = ((List<FacGtl> ) strategy.copy(LocatorUtils.property(locator, "gtls", sourceGtls), sourceGtls));
                // Clearing first keeps the copy's gtls list independent of any list the target
                // held before.
                copy.gtls = null;
                if (copyGtls!= null) {
                    List<FacGtl> uniqueGtlsl = copy.getGtls();
                    uniqueGtlsl.addAll(copyGtls);
                }
            } else {
                copy.gtls = null;
            }
            // Same pattern: null or empty in the source leaves the copy's field null.
            if ((this.contactPoints!= null)&&(!this.contactPoints.isEmpty())) {
                List<FacContactPoint> sourceContactPoints;
                sourceContactPoints = (((this.contactPoints!= null)&&(!this.contactPoints.isEmpty()))?this.getContactPoints():null);
                @SuppressWarnings("unchecked")
                List<FacContactPoint> copyContactPoints = ((List<FacContactPoint> ) strategy.copy(LocatorUtils.property(locator, "contactPoints", sourceContactPoints), sourceContactPoints));
                // Clearing first keeps the copy's contactPoints list independent of any list the
                // target held before.
                copy.contactPoints = null;
                if (copyContactPoints!= null) {
                    List<FacContactPoint> uniqueContactPointsl = copy.getContactPoints();
                    uniqueContactPointsl.addAll(copyContactPoints);
                }
            } else {
                copy.contactPoints = null;
            }
            // Same pattern: null or empty in the source leaves the copy's field null.
            if ((this.initialPoints!= null)&&(!this.initialPoints.isEmpty())) {
                List<FacInitialPoint> sourceInitialPoints;
                sourceInitialPoints = (((this.initialPoints!= null)&&(!this.initialPoints.isEmpty()))?this.getInitialPoints():null);
                @SuppressWarnings("unchecked")
                List<FacInitialPoint> copyInitialPoints = ((List<FacInitialPoint> ) strategy.copy(LocatorUtils.property(locator, "initialPoints", sourceInitialPoints), sourceInitialPoints));
                // Clearing first keeps the copy's initialPoints list independent of any list the
                // target held before.
                copy.initialPoints = null;
                if (copyInitialPoints!= null) {
                    List<FacInitialPoint> uniqueInitialPointsl = copy.getInitialPoints();
                    uniqueInitialPointsl.addAll(copyInitialPoints);
                }
            } else {
                copy.initialPoints = null;
            }
            // Same pattern: null or empty in the source leaves the copy's field null.
            if ((this.casList!= null)&&(!this.casList.isEmpty())) {
                List<Cas> sourceCasList;
                sourceCasList = (((this.casList!= null)&&(!this.casList.isEmpty()))?this.getCasList():null);
                @SuppressWarnings("unchecked")
                List<Cas> copyCasList = ((List<Cas> ) strategy.copy(LocatorUtils.property(locator, "casList", sourceCasList), sourceCasList));
                // Clearing first keeps the copy's casList independent of any list the target held
                // before.
                copy.casList = null;
                if (copyCasList!= null) {
                    List<Cas> uniqueCasListl = copy.getCasList();
                    uniqueCasListl.addAll(copyCasList);
                }
            } else {
                copy.casList = null;
            }
            // Same pattern: null or empty in the source leaves the copy's field null.
            if ((this.aircrafts!= null)&&(!this.aircrafts.isEmpty())) {
                List<Aircraft> sourceAircrafts;
                sourceAircrafts = (((this.aircrafts!= null)&&(!this.aircrafts.isEmpty()))?this.getAircrafts():null);
                @SuppressWarnings("unchecked")
                List<Aircraft> copyAircrafts = ((List<Aircraft> ) strategy.copy(LocatorUtils.property(locator, "aircrafts", sourceAircrafts), sourceAircrafts));
                // Clearing first keeps the copy's aircrafts list independent of any list the
                // target held before.
                copy.aircrafts = null;
                if (copyAircrafts!= null) {
                    List<Aircraft> uniqueAircraftsl = copy.getAircrafts();
                    uniqueAircraftsl.addAll(copyAircrafts);
                }
            } else {
                copy.aircrafts = null;
            }
        }
        // Returns the target that was passed in, or the new instance if none was given, so callers
        // receive the same object they supplied.
        return draftCopy;
    }

    // Used by clone and by copyTo when no target is given. Subclasses override this to make copies
    // of their own type.
    public Object createNewInstance() {
        return new Fac();
    }

}
