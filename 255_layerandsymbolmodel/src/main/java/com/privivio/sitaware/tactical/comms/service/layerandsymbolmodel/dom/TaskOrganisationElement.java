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
 * <p>Java class for TaskOrganisationElement complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TaskOrganisationElement", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", propOrder = {
"reductionRelationships",
"reinforcementRelationships",
"subordinateOrganisations",
"id"
})
public class TaskOrganisationElement
    extends OrganisationStructureElement
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Changing this value makes previously serialized instances fail to deserialize with
    // InvalidClassException.
    private final static long serialVersionUID = 100L;
    // Elements marshal after the superclass's own elements, in propOrder: ReductionRelationships,
    // ReinforcementRelationships, SubordinateOrganisations, then Id. All use the
    // plan-definition-v2 namespace. Renaming an element or the namespace stops existing documents
    // from binding to these fields.
    @XmlElement(name = "ReductionRelationships", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected ReductionRelationships reductionRelationships;
    @XmlElement(name = "ReinforcementRelationships", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected ReinforcementRelationships reinforcementRelationships;
    @XmlElement(name = "SubordinateOrganisations", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected SubordinateOrganisations subordinateOrganisations;
    @XmlElement(name = "Id", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected Id id;

    /**
     * Default no-arg constructor
     * 
     */
    public TaskOrganisationElement() {
        super();
    }

    /**
     * Fully-initialising value constructor
     * @param customAttributes
     * @param fullyQualifiedName
     * @param name
     * @param symbolCode
     * @param extension
     * @param reductionRelationships
     * @param reinforcementRelationships
     * @param subordinateOrganisations
     * @param id
     */
    public TaskOrganisationElement(final ArrayOfCustomAttributes customAttributes, final String fullyQualifiedName, final String name, final SymbolCode symbolCode, final OrganisationStructureElementExtension extension, final ReductionRelationships reductionRelationships, final ReinforcementRelationships reinforcementRelationships, final SubordinateOrganisations subordinateOrganisations, final Id id) {
        // Superclass fields are set first. The four fields below are stored as given, without
        // copying, so the caller's objects stay shared with this instance.
        super(customAttributes, fullyQualifiedName, name, symbolCode, extension);
        this.reductionRelationships = reductionRelationships;
        this.reinforcementRelationships = reinforcementRelationships;
        this.subordinateOrganisations = subordinateOrganisations;
        this.id = id;
    }

    /**
     * Gets the value of the reductionRelationships property.
     * 
     * @return
     *     possible object is
     *     {@link TaskOrganisationElement.ReductionRelationships }
     *     
     */
    public ReductionRelationships getReductionRelationships() {
        return reductionRelationships;
    }

    /**
     * Sets the value of the reductionRelationships property.
     * 
     * @param value
     *     allowed object is
     *     {@link TaskOrganisationElement.ReductionRelationships }
     *     
     */
    public void setReductionRelationships(ReductionRelationships value) {
        // Stores the reference as given. Null clears the property, and the element is then left
        // out when marshalling.
        this.reductionRelationships = value;
    }

    /**
     * Gets the value of the reinforcementRelationships property.
     * 
     * @return
     *     possible object is
     *     {@link TaskOrganisationElement.ReinforcementRelationships }
     *     
     */
    public ReinforcementRelationships getReinforcementRelationships() {
        return reinforcementRelationships;
    }

    /**
     * Sets the value of the reinforcementRelationships property.
     * 
     * @param value
     *     allowed object is
     *     {@link TaskOrganisationElement.ReinforcementRelationships }
     *     
     */
    public void setReinforcementRelationships(ReinforcementRelationships value) {
        this.reinforcementRelationships = value;
    }

    /**
     * Gets the value of the subordinateOrganisations property.
     * 
     * @return
     *     possible object is
     *     {@link TaskOrganisationElement.SubordinateOrganisations }
     *     
     */
    public SubordinateOrganisations getSubordinateOrganisations() {
        return subordinateOrganisations;
    }

    /**
     * Sets the value of the subordinateOrganisations property.
     * 
     * @param value
     *     allowed object is
     *     {@link TaskOrganisationElement.SubordinateOrganisations }
     *     
     */
    public void setSubordinateOrganisations(SubordinateOrganisations value) {
        this.subordinateOrganisations = value;
    }

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link Id }
     *     
     */
    public Id getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link Id }
     *     
     */
    public void setId(Id value) {
        this.id = value;
    }

    /**
     * Generates a String representation of the contents of this type.
     * 
     */
    @Override
    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        // A null locator marks this object as the root of the property path the strategy reports.
        append(null, buffer, strategy);
        return buffer.toString();
    }

    /**
     * Appends a String representation of the contents of this type to the 'buffer' parameter.
     * 
     */
    @Override
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    /**
     * Appends fields to a String representation of the contents of this type to the 'buffer' parameter.
     * 
     */
    @Override
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // Superclass fields are written first, then this class's four fields in declaration order.
        super.appendFields(locator, buffer, strategy);
        {
            final ReductionRelationships theReductionRelationships;
            theReductionRelationships = this.getReductionRelationships();
            strategy.appendField(locator, this, "reductionRelationships", buffer, theReductionRelationships);
        }
        {
            final ReinforcementRelationships theReinforcementRelationships;
            theReinforcementRelationships = this.getReinforcementRelationships();
            strategy.appendField(locator, this, "reinforcementRelationships", buffer, theReinforcementRelationships);
        }
        {
            final SubordinateOrganisations theSubordinateOrganisations;
            theSubordinateOrganisations = this.getSubordinateOrganisations();
            strategy.appendField(locator, this, "subordinateOrganisations", buffer, theSubordinateOrganisations);
        }
        {
            final Id theId;
            theId = this.getId();
            strategy.appendField(locator, this, "id", buffer, theId);
        }
        return buffer;
    }

    /**
     * Compares the current object with another object of the same type.
     *
     */
    @Override
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // Also rejects null. Because instanceof admits subclasses, symmetry with a subclass
        // instance depends on that subclass's own equals.
        if (!(object instanceof TaskOrganisationElement)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // Superclass fields are compared first. A difference there ends the check before any field
        // of this class is read.
        if (!super.equals(thisLocator, thatLocator, object, strategy)) {
            return false;
        }
        final TaskOrganisationElement that = ((TaskOrganisationElement) object);
        {
            final ReductionRelationships lhsReductionRelationships;
            lhsReductionRelationships = this.getReductionRelationships();
            final ReductionRelationships rhsReductionRelationships;
            rhsReductionRelationships = that.getReductionRelationships();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "reductionRelationships", lhsReductionRelationships), LocatorUtils.property(thatLocator, "reductionRelationships", rhsReductionRelationships), lhsReductionRelationships, rhsReductionRelationships)) {
                return false;
            }
        }
        {
            final ReinforcementRelationships lhsReinforcementRelationships;
            lhsReinforcementRelationships = this.getReinforcementRelationships();
            final ReinforcementRelationships rhsReinforcementRelationships;
            rhsReinforcementRelationships = that.getReinforcementRelationships();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "reinforcementRelationships", lhsReinforcementRelationships), LocatorUtils.property(thatLocator, "reinforcementRelationships", rhsReinforcementRelationships), lhsReinforcementRelationships, rhsReinforcementRelationships)) {
                return false;
            }
        }
        {
            final SubordinateOrganisations lhsSubordinateOrganisations;
            lhsSubordinateOrganisations = this.getSubordinateOrganisations();
            final SubordinateOrganisations rhsSubordinateOrganisations;
            rhsSubordinateOrganisations = that.getSubordinateOrganisations();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "subordinateOrganisations", lhsSubordinateOrganisations), LocatorUtils.property(thatLocator, "subordinateOrganisations", rhsSubordinateOrganisations), lhsSubordinateOrganisations, rhsSubordinateOrganisations)) {
                return false;
            }
        }
        {
            final Id lhsId;
            lhsId = this.getId();
            final Id rhsId;
            rhsId = that.getId();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "id", lhsId), LocatorUtils.property(thatLocator, "id", rhsId), lhsId, rhsId)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Compares the current object with another object of the same type.
     *
     */
    @Override
    public boolean equals(Object object) {
        // Null locators make this object the root of the comparison. JAXBEqualsStrategy decides
        // how nested values are compared.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    /**
     * Returns a hash code value for the object.
     *
     */
    @Override
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // Seeds with the superclass hash and folds the fields in this fixed order. Reordering the
        // blocks changes every hash value but keeps it consistent with equals.
        int currentHashCode = super.hashCode(locator, strategy);
        {
            final ReductionRelationships theReductionRelationships;
            theReductionRelationships = this.getReductionRelationships();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "reductionRelationships", theReductionRelationships), currentHashCode, theReductionRelationships);
        }
        {
            final ReinforcementRelationships theReinforcementRelationships;
            theReinforcementRelationships = this.getReinforcementRelationships();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "reinforcementRelationships", theReinforcementRelationships), currentHashCode, theReinforcementRelationships);
        }
        {
            final SubordinateOrganisations theSubordinateOrganisations;
            theSubordinateOrganisations = this.getSubordinateOrganisations();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "subordinateOrganisations", theSubordinateOrganisations), currentHashCode, theSubordinateOrganisations);
        }
        {
            final Id theId;
            theId = this.getId();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "id", theId), currentHashCode, theId);
        }
        return currentHashCode;
    }

    /**
     * Returns a hash code value for the object.
     *
     */
    public int hashCode() {
        // Null locator starts the path at this object. Must stay consistent with equals(Object)
        // above.
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    /**
     * Create a clone of this object, including copies of any mutable property objects.
     * 
     */
    @Override
    public Object clone() {
        // Deep copy through the copy strategy. The runtime type of the result comes from
        // createNewInstance.
        return copyTo(createNewInstance());
    }

    /**
     * Copies all state of this object over to the target object.
     * 
     */
    @Override
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    @Override
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a fresh instance from createNewInstance. A non-null target is filled
        // in place and returned.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        super.copyTo(locator, draftCopy, strategy);
        // For a target of an unrelated type, only the superclass copy has run. The target is
        // returned without this class's fields.
        if (draftCopy instanceof TaskOrganisationElement) {
            final TaskOrganisationElement copy = ((TaskOrganisationElement) draftCopy);
            if (this.reductionRelationships!= null) {
                final ReductionRelationships sourceReductionRelationships;
                sourceReductionRelationships = this.getReductionRelationships();
                // The strategy copies the wrapper rather than sharing it, so later changes to the
                // copy's list leave the source untouched.
                final ReductionRelationships copyReductionRelationships = ((ReductionRelationships) strategy.copy(LocatorUtils.property(locator, "reductionRelationships", sourceReductionRelationships), sourceReductionRelationships));
                copy.setReductionRelationships(copyReductionRelationships);
            } else {
                // Clears the target field when the source has none, so copying onto a reused
                // target leaves no stale value behind.
                copy.reductionRelationships = null;
            }
            if (this.reinforcementRelationships!= null) {
                final ReinforcementRelationships sourceReinforcementRelationships;
                sourceReinforcementRelationships = this.getReinforcementRelationships();
                final ReinforcementRelationships copyReinforcementRelationships = ((ReinforcementRelationships) strategy.copy(LocatorUtils.property(locator, "reinforcementRelationships", sourceReinforcementRelationships), sourceReinforcementRelationships));
                copy.setReinforcementRelationships(copyReinforcementRelationships);
            } else {
                copy.reinforcementRelationships = null;
            }
            if (this.subordinateOrganisations!= null) {
                final SubordinateOrganisations sourceSubordinateOrganisations;
                sourceSubordinateOrganisations = this.getSubordinateOrganisations();
                final SubordinateOrganisations copySubordinateOrganisations = ((SubordinateOrganisations) strategy.copy(LocatorUtils.property(locator, "subordinateOrganisations", sourceSubordinateOrganisations), sourceSubordinateOrganisations));
                copy.setSubordinateOrganisations(copySubordinateOrganisations);
            } else {
                copy.subordinateOrganisations = null;
            }
            if (this.id!= null) {
                final Id sourceId;
                sourceId = this.getId();
                final Id copyId = ((Id) strategy.copy(LocatorUtils.property(locator, "id", sourceId), sourceId));
                copy.setId(copyId);
            } else {
                copy.id = null;
            }
        }
        return draftCopy;
    }

    /**
     * Create a new instance of this class.
     * 
     */
    @Override
    public Object createNewInstance() {
        // A subclass must override this for clone and copyTo(null) to produce its own type.
        // Otherwise they yield a plain TaskOrganisationElement.
        return new TaskOrganisationElement();
    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
    "reductionRelationship"
    })
    public static class ReductionRelationships
        implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
    {

        // Changing this value makes previously serialized instances of this wrapper fail to
        // deserialize.
        private final static long serialVersionUID = 100L;
        // With field access, unmarshalling sets this field directly. A document with no
        // ReductionRelationship children leaves it null rather than empty. An empty list also
        // marshals to no child elements, which is why null and empty are treated alike throughout
        // this class.
        @XmlElement(name = "ReductionRelationship", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
        protected List<TaskOrganisationElementRelationship> reductionRelationship;

        /**
         * Default no-arg constructor
         * 
         */
        public ReductionRelationships() {
            super();
        }

        /**
         * Fully-initialising value constructor
         * @param reductionRelationship
         */
        public ReductionRelationships(final List<TaskOrganisationElementRelationship> reductionRelationship) {
            // Keeps the caller's list itself, not a copy. Later changes to that list show through
            // this object.
            this.reductionRelationship = reductionRelationship;
        }

        /**
         * Gets the value of the reductionRelationship property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getReductionRelationship().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link TaskOrganisationElementRelationship }
         * 
         * 
         */
        public List<TaskOrganisationElementRelationship> getReductionRelationship() {
            // Creates the list on first access. Calling this getter on a fresh instance changes
            // the field from null to an empty list. The other methods check the field before
            // calling it to avoid that.
            if (reductionRelationship == null) {
                reductionRelationship = new ArrayList<TaskOrganisationElementRelationship>();
            }
            return this.reductionRelationship;
        }

        /**
         * Adds all given items to the reductionRelationship list.
         * 
         * @param reductionRelationship
         *     items of type
         *     {@link TaskOrganisationElementRelationship }
         *     
         */
        @Deprecated
        public void setReductionRelationship(List<TaskOrganisationElementRelationship> reductionRelationship) {
            // Appends to the current list instead of replacing it, so two calls keep both batches.
            // A null argument makes addAll throw NullPointerException.
            this.getReductionRelationship().addAll(reductionRelationship);
        }

        /**
         * Generates a String representation of the contents of this type.
         * 
         */
        @Override
        public String toString() {
            final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
            final StringBuilder buffer = new StringBuilder();
            append(null, buffer, strategy);
            return buffer.toString();
        }

        /**
         * Appends a String representation of the contents of this type to the 'buffer' parameter.
         * 
         */
        public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
            strategy.appendStart(locator, this, buffer);
            appendFields(locator, buffer, strategy);
            strategy.appendEnd(locator, this, buffer);
            return buffer;
        }

        /**
         * Appends fields to a String representation of the contents of this type to the 'buffer' parameter.
         * 
         */
        public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
            {
                final List<TaskOrganisationElementRelationship> theReductionRelationship;
                // An empty list prints the same as a missing one, matching equals.
                theReductionRelationship = (((this.reductionRelationship!= null)&&(!this.reductionRelationship.isEmpty()))?this.getReductionRelationship():null);
                strategy.appendField(locator, this, "reductionRelationship", buffer, theReductionRelationship);
            }
            return buffer;
        }

        /**
         * Compares the current object with another object of the same type.
         *
         */
        public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
            if (!(object instanceof TaskOrganisationElement.ReductionRelationships)) {
                return false;
            }
            if (this == object) {
                return true;
            }
            final ReductionRelationships that = ((ReductionRelationships) object);
            {
                final List<TaskOrganisationElementRelationship> lhsReductionRelationship;
                // An empty list is folded to null on both sides before comparing. An instance
                // whose list was never touched therefore equals one whose getter created an empty
                // list. The field is read directly, so comparing never allocates a list as a side
                // effect.
                lhsReductionRelationship = (((this.reductionRelationship!= null)&&(!this.reductionRelationship.isEmpty()))?this.getReductionRelationship():null);
                final List<TaskOrganisationElementRelationship> rhsReductionRelationship;
                rhsReductionRelationship = (((that.reductionRelationship!= null)&&(!that.reductionRelationship.isEmpty()))?that.getReductionRelationship():null);
                if (!strategy.equals(LocatorUtils.property(thisLocator, "reductionRelationship", lhsReductionRelationship), LocatorUtils.property(thatLocator, "reductionRelationship", rhsReductionRelationship), lhsReductionRelationship, rhsReductionRelationship)) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Compares the current object with another object of the same type.
         *
         */
        public boolean equals(Object object) {
            final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
            return equals(null, null, object, strategy);
        }

        /**
         * Returns a hash code value for the object.
         *
         */
        public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
            // Starts from 1 because this wrapper has no superclass fields to fold in.
            int currentHashCode = 1;
            {
                final List<TaskOrganisationElementRelationship> theReductionRelationship;
                // Uses the same empty-to-null folding as equals, so equal objects always get equal
                // hash codes. Change the two methods together, or the equals/hashCode contract
                // breaks.
                theReductionRelationship = (((this.reductionRelationship!= null)&&(!this.reductionRelationship.isEmpty()))?this.getReductionRelationship():null);
                currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "reductionRelationship", theReductionRelationship), currentHashCode, theReductionRelationship);
            }
            return currentHashCode;
        }

        /**
         * Returns a hash code value for the object.
         *
         */
        public int hashCode() {
            final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
            return this.hashCode(null, strategy);
        }

        /**
         * Create a clone of this object, including copies of any mutable property objects.
         * 
         */
        @Override
        public Object clone() {
            // Deep copy. The clone's list is a new list holding copied items.
            return copyTo(createNewInstance());
        }

        /**
         * Copies all state of this object over to the target object.
         * 
         */
        public Object copyTo(Object target) {
            final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
            return copyTo(null, target, strategy);
        }

        public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
            // A null target gets a fresh wrapper. A non-null target is filled in place.
            final Object draftCopy = ((target == null)?createNewInstance():target);
            // A target of another type is returned unchanged.
            if (draftCopy instanceof ReductionRelationships) {
                final ReductionRelationships copy = (ReductionRelationships) draftCopy;
                // Only a non-empty list is copied. An empty or null source leaves the target field
                // null, which matches how equals treats the two cases as the same.
                if ((this.reductionRelationship!= null)&&(!this.reductionRelationship.isEmpty())) {
                    final List<TaskOrganisationElementRelationship> sourceReductionRelationship;
                    sourceReductionRelationship = (((this.reductionRelationship!= null)&&(!this.reductionRelationship.isEmpty()))?this.getReductionRelationship():null);
                    final List<TaskOrganisationElementRelationship> copyReductionRelationship = ((List<TaskOrganisationElementRelationship> ) strategy.copy(LocatorUtils.property(locator, "reductionRelationship", sourceReductionRelationship), sourceReductionRelationship));
                    // Clears the target's field first so the getter below builds a fresh list.
                    // Items the target held before are dropped, not merged, and the target never
                    // keeps the list object returned by the strategy.
                    copy.reductionRelationship = null;
                    // If the strategy returns null, the target field stays null instead of
                    // becoming an empty list.
                    if (copyReductionRelationship!= null) {
                        final List<TaskOrganisationElementRelationship> uniqueReductionRelationshipl = copy.getReductionRelationship();
                        uniqueReductionRelationshipl.addAll(copyReductionRelationship);
                    }
                } else {
                    copy.reductionRelationship = null;
                }
            }
            return draftCopy;
        }

        /**
         * Create a new instance of this class.
         * 
         */
        public Object createNewInstance() {
            return new ReductionRelationships();
        }

    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
    "reinforcementRelationship"
    })
    public static class ReinforcementRelationships
        implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
    {

        private final static long serialVersionUID = 100L;
        @XmlElement(name = "ReinforcementRelationship", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
        protected List<TaskOrganisationElementRelationship> reinforcementRelationship;

        /**
         * Default no-arg constructor
         * 
         */
        public ReinforcementRelationships() {
            super();
        }

        /**
         * Fully-initialising value constructor
         * @param reinforcementRelationship
         */
        public ReinforcementRelationships(final List<TaskOrganisationElementRelationship> reinforcementRelationship) {
            // Keeps the caller's list itself, so later changes to it show through this wrapper.
            this.reinforcementRelationship = reinforcementRelationship;
        }

        /**
         * Gets the value of the reinforcementRelationship property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getReinforcementRelationship().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link TaskOrganisationElementRelationship }
         * 
         * 
         */
        public List<TaskOrganisationElementRelationship> getReinforcementRelationship() {
            // Creates the list on first access, so calling this getter changes a null field to an
            // empty list.
            if (reinforcementRelationship == null) {
                reinforcementRelationship = new ArrayList<TaskOrganisationElementRelationship>();
            }
            return this.reinforcementRelationship;
        }

        /**
         * Adds all given items to the reinforcementRelationship list.
         * 
         * @param reinforcementRelationship
         *     items of type
         *     {@link TaskOrganisationElementRelationship }
         *     
         */
        @Deprecated
        public void setReinforcementRelationship(List<TaskOrganisationElementRelationship> reinforcementRelationship) {
            // Appends rather than replaces. A null argument makes addAll throw
            // NullPointerException.
            this.getReinforcementRelationship().addAll(reinforcementRelationship);
        }

        /**
         * Generates a String representation of the contents of this type.
         * 
         */
        @Override
        public String toString() {
            final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
            final StringBuilder buffer = new StringBuilder();
            append(null, buffer, strategy);
            return buffer.toString();
        }

        /**
         * Appends a String representation of the contents of this type to the 'buffer' parameter.
         * 
         */
        public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
            strategy.appendStart(locator, this, buffer);
            appendFields(locator, buffer, strategy);
            strategy.appendEnd(locator, this, buffer);
            return buffer;
        }

        /**
         * Appends fields to a String representation of the contents of this type to the 'buffer' parameter.
         * 
         */
        public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
            {
                final List<TaskOrganisationElementRelationship> theReinforcementRelationship;
                theReinforcementRelationship = (((this.reinforcementRelationship!= null)&&(!this.reinforcementRelationship.isEmpty()))?this.getReinforcementRelationship():null);
                strategy.appendField(locator, this, "reinforcementRelationship", buffer, theReinforcementRelationship);
            }
            return buffer;
        }

        /**
         * Compares the current object with another object of the same type.
         *
         */
        public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
            if (!(object instanceof TaskOrganisationElement.ReinforcementRelationships)) {
                return false;
            }
            if (this == object) {
                return true;
            }
            final ReinforcementRelationships that = ((ReinforcementRelationships) object);
            {
                final List<TaskOrganisationElementRelationship> lhsReinforcementRelationship;
                // Empty and null lists compare as equal. The field is read directly to avoid
                // allocating a list.
                lhsReinforcementRelationship = (((this.reinforcementRelationship!= null)&&(!this.reinforcementRelationship.isEmpty()))?this.getReinforcementRelationship():null);
                final List<TaskOrganisationElementRelationship> rhsReinforcementRelationship;
                rhsReinforcementRelationship = (((that.reinforcementRelationship!= null)&&(!that.reinforcementRelationship.isEmpty()))?that.getReinforcementRelationship():null);
                if (!strategy.equals(LocatorUtils.property(thisLocator, "reinforcementRelationship", lhsReinforcementRelationship), LocatorUtils.property(thatLocator, "reinforcementRelationship", rhsReinforcementRelationship), lhsReinforcementRelationship, rhsReinforcementRelationship)) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Compares the current object with another object of the same type.
         *
         */
        public boolean equals(Object object) {
            final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
            return equals(null, null, object, strategy);
        }

        /**
         * Returns a hash code value for the object.
         *
         */
        public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
            int currentHashCode = 1;
            {
                final List<TaskOrganisationElementRelationship> theReinforcementRelationship;
                // Folds empty to null, as equals does, so equal wrappers hash alike.
                theReinforcementRelationship = (((this.reinforcementRelationship!= null)&&(!this.reinforcementRelationship.isEmpty()))?this.getReinforcementRelationship():null);
                currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "reinforcementRelationship", theReinforcementRelationship), currentHashCode, theReinforcementRelationship);
            }
            return currentHashCode;
        }

        /**
         * Returns a hash code value for the object.
         *
         */
        public int hashCode() {
            final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
            return this.hashCode(null, strategy);
        }

        /**
         * Create a clone of this object, including copies of any mutable property objects.
         * 
         */
        @Override
        public Object clone() {
            return copyTo(createNewInstance());
        }

        /**
         * Copies all state of this object over to the target object.
         * 
         */
        public Object copyTo(Object target) {
            final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
            return copyTo(null, target, strategy);
        }

        public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
            final Object draftCopy = ((target == null)?createNewInstance():target);
            if (draftCopy instanceof ReinforcementRelationships) {
                final ReinforcementRelationships copy = (ReinforcementRelationships) draftCopy;
                // Copies only a non-empty list. Otherwise the target field ends up null.
                if ((this.reinforcementRelationship!= null)&&(!this.reinforcementRelationship.isEmpty())) {
                    final List<TaskOrganisationElementRelationship> sourceReinforcementRelationship;
                    sourceReinforcementRelationship = (((this.reinforcementRelationship!= null)&&(!this.reinforcementRelationship.isEmpty()))?this.getReinforcementRelationship():null);
                    final List<TaskOrganisationElementRelationship> copyReinforcementRelationship = ((List<TaskOrganisationElementRelationship> ) strategy.copy(LocatorUtils.property(locator, "reinforcementRelationship", sourceReinforcementRelationship), sourceReinforcementRelationship));
                    // Clears the target first so its old items are dropped and the copy gets its
                    // own fresh list.
                    copy.reinforcementRelationship = null;
                    if (copyReinforcementRelationship!= null) {
                        final List<TaskOrganisationElementRelationship> uniqueReinforcementRelationshipl = copy.getReinforcementRelationship();
                        uniqueReinforcementRelationshipl.addAll(copyReinforcementRelationship);
                    }
                } else {
                    copy.reinforcementRelationship = null;
                }
            }
            return draftCopy;
        }

        /**
         * Create a new instance of this class.
         * 
         */
        public Object createNewInstance() {
            return new ReinforcementRelationships();
        }

    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
    "suborganisation"
    })
    public static class SubordinateOrganisations
        implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
    {

        private final static long serialVersionUID = 100L;
        // Each item marshals as its own Suborganisation element. Items are
        // TaskOrganisationElement, so the structure nests. toString, equals, hashCode and copyTo
        // descend through the whole subtree, and recursion depth equals nesting depth.
        @XmlElement(name = "Suborganisation", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
        protected List<TaskOrganisationElement> suborganisation;

        /**
         * Default no-arg constructor
         * 
         */
        public SubordinateOrganisations() {
            super();
        }

        /**
         * Fully-initialising value constructor
         * @param suborganisation
         */
        public SubordinateOrganisations(final List<TaskOrganisationElement> suborganisation) {
            // Keeps the caller's list itself, so later changes to it show through this wrapper.
            this.suborganisation = suborganisation;
        }

        /**
         * Gets the value of the suborganisation property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getSuborganisation().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link TaskOrganisationElement }
         * 
         * 
         */
        public List<TaskOrganisationElement> getSuborganisation() {
            // Creates the list on first access, so calling this getter changes a null field to an
            // empty list.
            if (suborganisation == null) {
                suborganisation = new ArrayList<TaskOrganisationElement>();
            }
            return this.suborganisation;
        }

        /**
         * Adds all given items to the suborganisation list.
         * 
         * @param suborganisation
         *     items of type
         *     {@link TaskOrganisationElement }
         *     
         */
        @Deprecated
        public void setSuborganisation(List<TaskOrganisationElement> suborganisation) {
            // Appends rather than replaces. A null argument makes addAll throw
            // NullPointerException.
            this.getSuborganisation().addAll(suborganisation);
        }

        /**
         * Generates a String representation of the contents of this type.
         * 
         */
        @Override
        public String toString() {
            final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
            final StringBuilder buffer = new StringBuilder();
            append(null, buffer, strategy);
            return buffer.toString();
        }

        /**
         * Appends a String representation of the contents of this type to the 'buffer' parameter.
         * 
         */
        public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
            strategy.appendStart(locator, this, buffer);
            appendFields(locator, buffer, strategy);
            strategy.appendEnd(locator, this, buffer);
            return buffer;
        }

        /**
         * Appends fields to a String representation of the contents of this type to the 'buffer' parameter.
         * 
         */
        public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
            {
                final List<TaskOrganisationElement> theSuborganisation;
                theSuborganisation = (((this.suborganisation!= null)&&(!this.suborganisation.isEmpty()))?this.getSuborganisation():null);
                strategy.appendField(locator, this, "suborganisation", buffer, theSuborganisation);
            }
            return buffer;
        }

        /**
         * Compares the current object with another object of the same type.
         *
         */
        public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
            if (!(object instanceof TaskOrganisationElement.SubordinateOrganisations)) {
                return false;
            }
            if (this == object) {
                return true;
            }
            final SubordinateOrganisations that = ((SubordinateOrganisations) object);
            {
                final List<TaskOrganisationElement> lhsSuborganisation;
                // Empty and null lists compare as equal. Comparing non-empty lists walks every
                // nested element.
                lhsSuborganisation = (((this.suborganisation!= null)&&(!this.suborganisation.isEmpty()))?this.getSuborganisation():null);
                final List<TaskOrganisationElement> rhsSuborganisation;
                rhsSuborganisation = (((that.suborganisation!= null)&&(!that.suborganisation.isEmpty()))?that.getSuborganisation():null);
                if (!strategy.equals(LocatorUtils.property(thisLocator, "suborganisation", lhsSuborganisation), LocatorUtils.property(thatLocator, "suborganisation", rhsSuborganisation), lhsSuborganisation, rhsSuborganisation)) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Compares the current object with another object of the same type.
         *
         */
        public boolean equals(Object object) {
            final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
            return equals(null, null, object, strategy);
        }

        /**
         * Returns a hash code value for the object.
         *
         */
        public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
            int currentHashCode = 1;
            {
                final List<TaskOrganisationElement> theSuborganisation;
                // Folds empty to null, as equals does. Hashing walks every nested element.
                theSuborganisation = (((this.suborganisation!= null)&&(!this.suborganisation.isEmpty()))?this.getSuborganisation():null);
                currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "suborganisation", theSuborganisation), currentHashCode, theSuborganisation);
            }
            return currentHashCode;
        }

        /**
         * Returns a hash code value for the object.
         *
         */
        public int hashCode() {
            final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
            return this.hashCode(null, strategy);
        }

        /**
         * Create a clone of this object, including copies of any mutable property objects.
         * 
         */
        @Override
        public Object clone() {
            return copyTo(createNewInstance());
        }

        /**
         * Copies all state of this object over to the target object.
         * 
         */
        public Object copyTo(Object target) {
            final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
            return copyTo(null, target, strategy);
        }

        public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
            final Object draftCopy = ((target == null)?createNewInstance():target);
            if (draftCopy instanceof SubordinateOrganisations) {
                final SubordinateOrganisations copy = (SubordinateOrganisations) draftCopy;
                // Copies only a non-empty list. Otherwise the target field ends up null.
                if ((this.suborganisation!= null)&&(!this.suborganisation.isEmpty())) {
                    final List<TaskOrganisationElement> sourceSuborganisation;
                    sourceSuborganisation = (((this.suborganisation!= null)&&(!this.suborganisation.isEmpty()))?this.getSuborganisation():null);
                    // Each child element is copied as a whole subtree, not shared, so the clone
                    // can be edited without touching the source tree.
                    final List<TaskOrganisationElement> copySuborganisation = ((List<TaskOrganisationElement> ) strategy.copy(LocatorUtils.property(locator, "suborganisation", sourceSuborganisation), sourceSuborganisation));
                    // Clears the target first so its old children are dropped rather than merged
                    // with the copied ones.
                    copy.suborganisation = null;
                    if (copySuborganisation!= null) {
                        final List<TaskOrganisationElement> uniqueSuborganisationl = copy.getSuborganisation();
                        uniqueSuborganisationl.addAll(copySuborganisation);
                    }
                } else {
                    copy.suborganisation = null;
                }
            }
            return draftCopy;
        }

        /**
         * Create a new instance of this class.
         * 
         */
        public Object createNewInstance() {
            return new SubordinateOrganisations();
        }

    }

}
