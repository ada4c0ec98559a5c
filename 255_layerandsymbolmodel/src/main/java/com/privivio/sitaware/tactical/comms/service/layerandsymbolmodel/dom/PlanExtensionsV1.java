/*
 * Maps one XML element of plan extension data to Java objects through JAXB: a required
 * task-properties block, optional custom attributes, a list of file extensions and a security
 * classification extension. The nested TaskProperties type holds a time unit, three phase names,
 * an after-phase start time, and lists of phases and colour legend entries. Both classes implement
 * toString, equals, hashCode and deep copy by walking their fields in the same fixed order and
 * handing each value to a jaxb2_commons strategy. Lists are created lazily. Every one of these
 * methods treats a null list and an empty list as the same value, so creating a list on read never
 * changes equality, hash or copy results.
 */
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
 * Field access makes JAXB read and write the fields directly, so marshalling never calls the lazy
 * list getters and never creates empty lists as a side effect. The propOrder array fixes the order
 * in which child elements are written, and it must list every bound field by its Java name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"taskProperties", "customAttributes", "file", "extension"})
@XmlRootElement(name = "PlanExtensionsV1", namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-extensions-v1")
public class PlanExtensionsV1
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Fixed serial version for Java serialization. Changing it makes instances serialized under
    // the old value fail to deserialize; keep it when adding fields that older streams can safely
    // lack.
    private final static long serialVersionUID = 100L;
    // Marked required for the XML schema only. The setter and the constructors still accept null,
    // and copyTo, equals and hashCode all handle a null value, so nothing in this class enforces
    // that it is present.
    @XmlElement(name = "TaskProperties", namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-extensions-v1", required = true)
    protected PlanExtensionsV1 .TaskProperties taskProperties;
    @XmlElement(name = "CustomAttributes", namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-extensions-v1")
    protected ArrayOfCustomAttributes customAttributes;
    // No setter exists for this list. It stays null until getFile, the four-argument constructor
    // or unmarshalling fills it, and only non-empty contents count as present anywhere in this
    // class.
    @XmlElement(name = "File", namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-extensions-v1")
    protected List<PlanFileExtension> file;
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-extensions-v1")
    protected SecurityClassificationExtension extension;

    /**
     * Creates a new PlanExtensionsV1 instance.
     * 
     */
    public PlanExtensionsV1() {
        // The no-argument constructor is what JAXB uses when unmarshalling, and what
        // createNewInstance uses for clone and copyTo. All fields start null.
        super();
    }

    /**
     * Creates a new PlanExtensionsV1 instance.
     * 
     */
    public PlanExtensionsV1(final PlanExtensionsV1 .TaskProperties taskProperties, final ArrayOfCustomAttributes customAttributes, final List<PlanFileExtension> file, final SecurityClassificationExtension extension) {
        super();
        // Each argument is stored as the reference passed in. In particular the caller's list
        // becomes the live file list, so later changes made through either reference are seen by
        // both.
        this.taskProperties = taskProperties;
        this.customAttributes = customAttributes;
        this.file = file;
        this.extension = extension;
    }

    /**
     * Gets the value of the taskProperties property.
     * 
     * @return
     *     possible object is
     *     {@link PlanExtensionsV1 .TaskProperties }
     *     
     */
    public PlanExtensionsV1 .TaskProperties getTaskProperties() {
        return taskProperties;
    }

    /**
     * Sets the value of the taskProperties property.
     * 
     * @param value
     *     allowed object is
     *     {@link PlanExtensionsV1 .TaskProperties }
     *     
     */
    public void setTaskProperties(PlanExtensionsV1 .TaskProperties value) {
        this.taskProperties = value;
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
     * Gets the value of the file property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the file property.</p>
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * </p>
     * <pre>
     *    getFile().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PlanFileExtension }
     * 
     * 
     */
    public List<PlanFileExtension> getFile() {
        // Lazy creation means a read can change the field from null to an empty list. Equals,
        // hashCode, toString and copyTo check the raw field for null or empty before calling this
        // getter, so that change never alters their results.
        if (file == null) {
            file = new ArrayList<PlanFileExtension>();
        }
        return this.file;
    }

    /**
     * Gets the value of the extension property.
     * 
     * @return
     *     possible object is
     *     {@link SecurityClassificationExtension }
     *     
     */
    public SecurityClassificationExtension getExtension() {
        return extension;
    }

    /**
     * Sets the value of the extension property.
     * 
     * @param value
     *     allowed object is
     *     {@link SecurityClassificationExtension }
     *     
     */
    public void setExtension(SecurityClassificationExtension value) {
        this.extension = value;
    }

    // Uses the shared JAXBToStringStrategy instance with a null locator, which marks this object
    // as the root of the rendered tree.
    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // Writes the strategy's opening marker, then the fields, then its closing marker into the
    // caller's buffer and returns that same buffer. A strategy rendering a parent object can call
    // this directly to nest the output.
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // Each block passes a property label as a string. These labels are independent of the Java
    // field names, so renaming a field does not update the text that appears in the output.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            PlanExtensionsV1 .TaskProperties theTaskProperties;
            theTaskProperties = this.getTaskProperties();
            strategy.appendField(locator, this, "taskProperties", buffer, theTaskProperties);
        }
        {
            ArrayOfCustomAttributes theCustomAttributes;
            theCustomAttributes = this.getCustomAttributes();
            strategy.appendField(locator, this, "customAttributes", buffer, theCustomAttributes);
        }
        {
            List<PlanFileExtension> theFile;
            // An empty list is passed as null. This keeps an absent list and an empty list
            // rendering the same way, and it avoids calling getFile on a null field, which would
            // create a list just to print it.
            theFile = ((this.file!= null)&&(!this.file.isEmpty()) ? this.getFile() : null);
            strategy.appendField(locator, this, "file", buffer, theFile);
        }
        {
            SecurityClassificationExtension theExtension;
            theExtension = this.getExtension();
            strategy.appendField(locator, this, "extension", buffer, theExtension);
        }
        return buffer;
    }

    // Both locators may be null, as they are when this is called from equals(Object). The
    // instanceof test runs first, so a null argument returns false. Fields are then compared in
    // declaration order, and the first mismatch returns false without checking the rest.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof PlanExtensionsV1)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final PlanExtensionsV1 that = ((PlanExtensionsV1) object);
        {
            PlanExtensionsV1 .TaskProperties lhsTaskProperties;
            lhsTaskProperties = this.getTaskProperties();
            PlanExtensionsV1 .TaskProperties rhsTaskProperties;
            rhsTaskProperties = that.getTaskProperties();
            // LocatorUtils.property builds a child locator named after the property, which gives
            // the strategy a path to the value it is comparing. The comparison itself is done by
            // the strategy, not by this class.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "taskProperties", lhsTaskProperties), LocatorUtils.property(thatLocator, "taskProperties", rhsTaskProperties), lhsTaskProperties, rhsTaskProperties)) {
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
            List<PlanFileExtension> lhsFile;
            // Both sides are normalised the same way, with empty treated as null. For example,
            // with a = new PlanExtensionsV1() and b = new PlanExtensionsV1() followed by
            // b.getFile(), a has a null file and b has an empty list, yet both sides pass null
            // here and the instances compare equal.
            lhsFile = ((this.file!= null)&&(!this.file.isEmpty()) ? this.getFile() : null);
            List<PlanFileExtension> rhsFile;
            rhsFile = ((that.file!= null)&&(!that.file.isEmpty()) ? that.getFile() : null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "file", lhsFile), LocatorUtils.property(thatLocator, "file", rhsFile), lhsFile, rhsFile)) {
                return false;
            }
        }
        {
            SecurityClassificationExtension lhsExtension;
            lhsExtension = this.getExtension();
            SecurityClassificationExtension rhsExtension;
            rhsExtension = that.getExtension();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extension", lhsExtension), LocatorUtils.property(thatLocator, "extension", rhsExtension), lhsExtension, rhsExtension)) {
                return false;
            }
        }
        return true;
    }

    // Standard equals delegates to the strategy-based overload using the shared JAXBEqualsStrategy
    // and no locators. Any change to the compared fields must be matched in hashCode to keep the
    // two consistent.
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Starts from 1 and folds each field into the running value through the strategy, in the same
    // order and with the same empty-as-null rule as equals. Two instances that are equal therefore
    // feed identical inputs here and get the same hash.
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = 1;
        {
            PlanExtensionsV1 .TaskProperties theTaskProperties;
            theTaskProperties = this.getTaskProperties();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "taskProperties", theTaskProperties), currentHashCode, theTaskProperties);
        }
        {
            ArrayOfCustomAttributes theCustomAttributes;
            theCustomAttributes = this.getCustomAttributes();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "customAttributes", theCustomAttributes), currentHashCode, theCustomAttributes);
        }
        {
            List<PlanFileExtension> theFile;
            // This must stay in step with the equals normalisation. If an empty list were hashed
            // as a list rather than as null, the equal pair a and b from equals could produce
            // different hashes.
            theFile = ((this.file!= null)&&(!this.file.isEmpty()) ? this.getFile() : null);
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "file", theFile), currentHashCode, theFile);
        }
        {
            SecurityClassificationExtension theExtension;
            theExtension = this.getExtension();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extension", theExtension), currentHashCode, theExtension);
        }
        return currentHashCode;
    }

    // Uses the shared JAXBHashCodeStrategy with a null root locator. The result can change
    // whenever a field or a list's contents change, so instances should not be mutated while they
    // are used as hash keys.
    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    // Builds a fresh instance and deep-copies into it through copyTo rather than calling
    // Object.clone. The result is therefore always a plain PlanExtensionsV1, made with the
    // no-argument constructor.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    // Uses the shared JAXBCopyStrategy with a null root locator. A null target makes copyTo create
    // a new instance.
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target is replaced by a new instance. A target that is not a PlanExtensionsV1 is
    // returned untouched, with nothing copied. Otherwise every field of the target is overwritten:
    // non-null source values are copied by the strategy, and null source values clear the target
    // field. The target's old values are therefore replaced, not merged.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof PlanExtensionsV1) {
            final PlanExtensionsV1 copy = ((PlanExtensionsV1) draftCopy);
            if (this.taskProperties!= null) {
                PlanExtensionsV1 .TaskProperties sourceTaskProperties;
                sourceTaskProperties = this.getTaskProperties();
                PlanExtensionsV1 .TaskProperties copyTaskProperties = ((PlanExtensionsV1 .TaskProperties) strategy.copy(LocatorUtils.property(locator, "taskProperties", sourceTaskProperties), sourceTaskProperties));
                copy.setTaskProperties(copyTaskProperties);
            } else {
                // Assigns the field directly instead of calling the setter. The effect is the
                // same, since the setter only assigns the field.
                copy.taskProperties = null;
            }
            if (this.customAttributes!= null) {
                ArrayOfCustomAttributes sourceCustomAttributes;
                sourceCustomAttributes = this.getCustomAttributes();
                ArrayOfCustomAttributes copyCustomAttributes = ((ArrayOfCustomAttributes) strategy.copy(LocatorUtils.property(locator, "customAttributes", sourceCustomAttributes), sourceCustomAttributes));
                copy.setCustomAttributes(copyCustomAttributes);
            } else {
                copy.customAttributes = null;
            }
            // Only a non-empty list is copied. A null or empty source list leaves the target field
            // null, which matches how equals treats the two.
            if ((this.file!= null)&&(!this.file.isEmpty())) {
                List<PlanFileExtension> sourceFile;
                sourceFile = ((this.file!= null)&&(!this.file.isEmpty()) ? this.getFile() : null);
                List<PlanFileExtension> copyFile = ((List<PlanFileExtension> ) strategy.copy(LocatorUtils.property(locator, "file", sourceFile), sourceFile));
                // Drops the target's old list rather than clearing it, so code still holding that
                // old list object is unaffected. getFile then creates a new ArrayList for the
                // copied elements. For example, a source of [a, b] and a target holding [c] leave
                // the target with a new list of the strategy's copies of a and b, while the list
                // holding c is unchanged.
                copy.file = null;
                // If the strategy returns null for the list, the target's file field stays null.
                if (copyFile!= null) {
                    List<PlanFileExtension> uniqueFilel = copy.getFile();
                    uniqueFilel.addAll(copyFile);
                }
            } else {
                copy.file = null;
            }
            if (this.extension!= null) {
                SecurityClassificationExtension sourceExtension;
                sourceExtension = this.getExtension();
                SecurityClassificationExtension copyExtension = ((SecurityClassificationExtension) strategy.copy(LocatorUtils.property(locator, "extension", sourceExtension), sourceExtension));
                copy.setExtension(copyExtension);
            } else {
                copy.extension = null;
            }
        }
        return draftCopy;
    }

    // Factory used by clone and by copyTo when no target is given. A subclass would need to
    // override it to get copies of its own type.
    public Object createNewInstance() {
        return new PlanExtensionsV1();
    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"timeUnit", "beforePhaseName", "duringPhaseName", "afterPhaseName", "afterPhaseStartTime", "phase", "colourLegend", "extension"})
    public static class TaskProperties
        implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
    {

        // Shares the serial version value with the outer class. It has the same compatibility rule
        // for Java serialization.
        private final static long serialVersionUID = 100L;
        // Required in the schema, but as with the outer task properties, nothing here rejects
        // null. No format or allowed values are checked in this class.
        @XmlElement(name = "TimeUnit", namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-extensions-v1", required = true)
        protected String timeUnit;
        @XmlElement(name = "BeforePhaseName", namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-extensions-v1")
        protected String beforePhaseName;
        @XmlElement(name = "DuringPhaseName", namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-extensions-v1")
        protected String duringPhaseName;
        @XmlElement(name = "AfterPhaseName", namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-extensions-v1")
        protected String afterPhaseName;
        // A boxed Integer, so null means the element is absent and is kept distinct from zero.
        // Equals, hashCode and copyTo all handle null explicitly.
        @XmlElement(name = "AfterPhaseStartTime", namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-extensions-v1")
        protected Integer afterPhaseStartTime;
        // Lazily created list with no setter. It is read and compared under the same empty-as-null
        // rule as the outer file list.
        @XmlElement(name = "Phase", namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-extensions-v1")
        protected List<Phase> phase;
        // Same lazy, setter-less pattern as phase. An empty list is treated as absent in every
        // equality, hash, string and copy operation.
        @XmlElement(name = "ColourLegend", namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-extensions-v1")
        protected List<ColourLegend> colourLegend;
        // Typed as Extension, not as the SecurityClassificationExtension used by the outer class.
        // The two extension slots are therefore separate and cannot be assigned to each other.
        @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-extensions-v1")
        protected Extension extension;

        /**
         * Creates a new TaskProperties instance.
         * 
         */
        public TaskProperties() {
            // Used by JAXB unmarshalling and by createNewInstance. Every field starts null.
            super();
        }

        /**
         * Creates a new TaskProperties instance.
         * 
         */
        public TaskProperties(final String timeUnit, final String beforePhaseName, final String duringPhaseName, final String afterPhaseName, final Integer afterPhaseStartTime, final List<Phase> phase, final List<ColourLegend> colourLegend, final Extension extension) {
            // The arguments are stored as given. The two list arguments become the live lists of
            // this object, shared with the caller.
            super();
            this.timeUnit = timeUnit;
            this.beforePhaseName = beforePhaseName;
            this.duringPhaseName = duringPhaseName;
            this.afterPhaseName = afterPhaseName;
            this.afterPhaseStartTime = afterPhaseStartTime;
            this.phase = phase;
            this.colourLegend = colourLegend;
            this.extension = extension;
        }

        /**
         * Gets the value of the timeUnit property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getTimeUnit() {
            return timeUnit;
        }

        /**
         * Sets the value of the timeUnit property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setTimeUnit(String value) {
            this.timeUnit = value;
        }

        /**
         * Gets the value of the beforePhaseName property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getBeforePhaseName() {
            return beforePhaseName;
        }

        /**
         * Sets the value of the beforePhaseName property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setBeforePhaseName(String value) {
            this.beforePhaseName = value;
        }

        /**
         * Gets the value of the duringPhaseName property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getDuringPhaseName() {
            return duringPhaseName;
        }

        /**
         * Sets the value of the duringPhaseName property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setDuringPhaseName(String value) {
            this.duringPhaseName = value;
        }

        /**
         * Gets the value of the afterPhaseName property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getAfterPhaseName() {
            return afterPhaseName;
        }

        /**
         * Sets the value of the afterPhaseName property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setAfterPhaseName(String value) {
            this.afterPhaseName = value;
        }

        /**
         * Gets the value of the afterPhaseStartTime property.
         * 
         * @return
         *     possible object is
         *     {@link Integer }
         *     
         */
        public Integer getAfterPhaseStartTime() {
            return afterPhaseStartTime;
        }

        /**
         * Sets the value of the afterPhaseStartTime property.
         * 
         * @param value
         *     allowed object is
         *     {@link Integer }
         *     
         */
        public void setAfterPhaseStartTime(Integer value) {
            this.afterPhaseStartTime = value;
        }

        /**
         * Gets the value of the phase property.
         * 
         * <p>This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the phase property.</p>
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * </p>
         * <pre>
         *    getPhase().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link Phase }
         * 
         * 
         */
        public List<Phase> getPhase() {
            // A read creates an empty list if none exists. The comparison, hash, string and copy
            // methods check the raw field first, so they never trigger this creation.
            if (phase == null) {
                phase = new ArrayList<Phase>();
            }
            return this.phase;
        }

        /**
         * Gets the value of the colourLegend property.
         * 
         * <p>This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the colourLegend property.</p>
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * </p>
         * <pre>
         *    getColourLegend().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link ColourLegend }
         * 
         * 
         */
        public List<ColourLegend> getColourLegend() {
            // The same lazy creation as getPhase. Callers that only want to test for entries can
            // check whether the returned list is empty, and the object still counts as having no
            // colour legend.
            if (colourLegend == null) {
                colourLegend = new ArrayList<ColourLegend>();
            }
            return this.colourLegend;
        }

        /**
         * Gets the value of the extension property.
         * 
         * @return
         *     possible object is
         *     {@link Extension }
         *     
         */
        public Extension getExtension() {
            return extension;
        }

        /**
         * Sets the value of the extension property.
         * 
         * @param value
         *     allowed object is
         *     {@link Extension }
         *     
         */
        public void setExtension(Extension value) {
            this.extension = value;
        }

        // Renders this object as a root using the shared JAXBToStringStrategy and a null locator.
        public String toString() {
            final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
            final StringBuilder buffer = new StringBuilder();
            append(null, buffer, strategy);
            return buffer.toString();
        }

        // Wraps the field output in the strategy's start and end markers. The outer class's
        // appendFields reaches this when its strategy renders the taskProperties value.
        public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
            strategy.appendStart(locator, this, buffer);
            appendFields(locator, buffer, strategy);
            strategy.appendEnd(locator, this, buffer);
            return buffer;
        }

        // Fields are appended in declaration order, under string labels that must be updated by
        // hand if a field is renamed.
        public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
            {
                String theTimeUnit;
                theTimeUnit = this.getTimeUnit();
                strategy.appendField(locator, this, "timeUnit", buffer, theTimeUnit);
            }
            {
                String theBeforePhaseName;
                theBeforePhaseName = this.getBeforePhaseName();
                strategy.appendField(locator, this, "beforePhaseName", buffer, theBeforePhaseName);
            }
            {
                String theDuringPhaseName;
                theDuringPhaseName = this.getDuringPhaseName();
                strategy.appendField(locator, this, "duringPhaseName", buffer, theDuringPhaseName);
            }
            {
                String theAfterPhaseName;
                theAfterPhaseName = this.getAfterPhaseName();
                strategy.appendField(locator, this, "afterPhaseName", buffer, theAfterPhaseName);
            }
            {
                Integer theAfterPhaseStartTime;
                theAfterPhaseStartTime = this.getAfterPhaseStartTime();
                strategy.appendField(locator, this, "afterPhaseStartTime", buffer, theAfterPhaseStartTime);
            }
            {
                List<Phase> thePhase;
                // Empty lists are rendered as null, so an untouched object and one whose getters
                // were called print the same way.
                thePhase = ((this.phase!= null)&&(!this.phase.isEmpty()) ? this.getPhase() : null);
                strategy.appendField(locator, this, "phase", buffer, thePhase);
            }
            {
                List<ColourLegend> theColourLegend;
                theColourLegend = ((this.colourLegend!= null)&&(!this.colourLegend.isEmpty()) ? this.getColourLegend() : null);
                strategy.appendField(locator, this, "colourLegend", buffer, theColourLegend);
            }
            {
                Extension theExtension;
                theExtension = this.getExtension();
                strategy.appendField(locator, this, "extension", buffer, theExtension);
            }
            return buffer;
        }

        // The instanceof check comes first, so null returns false. Then comes the identity
        // shortcut, and then a field-by-field comparison in declaration order that stops at the
        // first difference.
        public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
            if (!(object instanceof TaskProperties)) {
                return false;
            }
            if (this == object) {
                return true;
            }
            final TaskProperties that = ((TaskProperties) object);
            {
                String lhsTimeUnit;
                lhsTimeUnit = this.getTimeUnit();
                String rhsTimeUnit;
                rhsTimeUnit = that.getTimeUnit();
                if (!strategy.equals(LocatorUtils.property(thisLocator, "timeUnit", lhsTimeUnit), LocatorUtils.property(thatLocator, "timeUnit", rhsTimeUnit), lhsTimeUnit, rhsTimeUnit)) {
                    return false;
                }
            }
            {
                String lhsBeforePhaseName;
                lhsBeforePhaseName = this.getBeforePhaseName();
                String rhsBeforePhaseName;
                rhsBeforePhaseName = that.getBeforePhaseName();
                if (!strategy.equals(LocatorUtils.property(thisLocator, "beforePhaseName", lhsBeforePhaseName), LocatorUtils.property(thatLocator, "beforePhaseName", rhsBeforePhaseName), lhsBeforePhaseName, rhsBeforePhaseName)) {
                    return false;
                }
            }
            {
                String lhsDuringPhaseName;
                lhsDuringPhaseName = this.getDuringPhaseName();
                String rhsDuringPhaseName;
                rhsDuringPhaseName = that.getDuringPhaseName();
                if (!strategy.equals(LocatorUtils.property(thisLocator, "duringPhaseName", lhsDuringPhaseName), LocatorUtils.property(thatLocator, "duringPhaseName", rhsDuringPhaseName), lhsDuringPhaseName, rhsDuringPhaseName)) {
                    return false;
                }
            }
            {
                String lhsAfterPhaseName;
                lhsAfterPhaseName = this.getAfterPhaseName();
                String rhsAfterPhaseName;
                rhsAfterPhaseName = that.getAfterPhaseName();
                if (!strategy.equals(LocatorUtils.property(thisLocator, "afterPhaseName", lhsAfterPhaseName), LocatorUtils.property(thatLocator, "afterPhaseName", rhsAfterPhaseName), lhsAfterPhaseName, rhsAfterPhaseName)) {
                    return false;
                }
            }
            {
                Integer lhsAfterPhaseStartTime;
                lhsAfterPhaseStartTime = this.getAfterPhaseStartTime();
                Integer rhsAfterPhaseStartTime;
                rhsAfterPhaseStartTime = that.getAfterPhaseStartTime();
                if (!strategy.equals(LocatorUtils.property(thisLocator, "afterPhaseStartTime", lhsAfterPhaseStartTime), LocatorUtils.property(thatLocator, "afterPhaseStartTime", rhsAfterPhaseStartTime), lhsAfterPhaseStartTime, rhsAfterPhaseStartTime)) {
                    return false;
                }
            }
            {
                List<Phase> lhsPhase;
                // Null and empty phase lists both become null on each side. An instance that never
                // touched its phase list therefore equals one whose getPhase was called.
                lhsPhase = ((this.phase!= null)&&(!this.phase.isEmpty()) ? this.getPhase() : null);
                List<Phase> rhsPhase;
                rhsPhase = ((that.phase!= null)&&(!that.phase.isEmpty()) ? that.getPhase() : null);
                if (!strategy.equals(LocatorUtils.property(thisLocator, "phase", lhsPhase), LocatorUtils.property(thatLocator, "phase", rhsPhase), lhsPhase, rhsPhase)) {
                    return false;
                }
            }
            {
                List<ColourLegend> lhsColourLegend;
                // The same normalisation applied to the colour legend lists, done separately for
                // each side.
                lhsColourLegend = ((this.colourLegend!= null)&&(!this.colourLegend.isEmpty()) ? this.getColourLegend() : null);
                List<ColourLegend> rhsColourLegend;
                rhsColourLegend = ((that.colourLegend!= null)&&(!that.colourLegend.isEmpty()) ? that.getColourLegend() : null);
                if (!strategy.equals(LocatorUtils.property(thisLocator, "colourLegend", lhsColourLegend), LocatorUtils.property(thatLocator, "colourLegend", rhsColourLegend), lhsColourLegend, rhsColourLegend)) {
                    return false;
                }
            }
            {
                Extension lhsExtension;
                lhsExtension = this.getExtension();
                Extension rhsExtension;
                rhsExtension = that.getExtension();
                if (!strategy.equals(LocatorUtils.property(thisLocator, "extension", lhsExtension), LocatorUtils.property(thatLocator, "extension", rhsExtension), lhsExtension, rhsExtension)) {
                    return false;
                }
            }
            return true;
        }

        // Delegates to the strategy overload with JAXBEqualsStrategy and null locators. Keep it
        // consistent with hashCode when fields change.
        public boolean equals(Object object) {
            final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
            return equals(null, null, object, strategy);
        }

        // Folds all eight fields, starting from 1, in the same order and with the same list
        // normalisation as equals. That keeps equal instances hashing alike.
        public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
            int currentHashCode = 1;
            {
                String theTimeUnit;
                theTimeUnit = this.getTimeUnit();
                currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "timeUnit", theTimeUnit), currentHashCode, theTimeUnit);
            }
            {
                String theBeforePhaseName;
                theBeforePhaseName = this.getBeforePhaseName();
                currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "beforePhaseName", theBeforePhaseName), currentHashCode, theBeforePhaseName);
            }
            {
                String theDuringPhaseName;
                theDuringPhaseName = this.getDuringPhaseName();
                currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "duringPhaseName", theDuringPhaseName), currentHashCode, theDuringPhaseName);
            }
            {
                String theAfterPhaseName;
                theAfterPhaseName = this.getAfterPhaseName();
                currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "afterPhaseName", theAfterPhaseName), currentHashCode, theAfterPhaseName);
            }
            {
                Integer theAfterPhaseStartTime;
                theAfterPhaseStartTime = this.getAfterPhaseStartTime();
                currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "afterPhaseStartTime", theAfterPhaseStartTime), currentHashCode, theAfterPhaseStartTime);
            }
            {
                List<Phase> thePhase;
                // Must mirror the equals handling. An empty list is hashed as null so that it
                // matches a never-created list.
                thePhase = ((this.phase!= null)&&(!this.phase.isEmpty()) ? this.getPhase() : null);
                currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "phase", thePhase), currentHashCode, thePhase);
            }
            {
                List<ColourLegend> theColourLegend;
                theColourLegend = ((this.colourLegend!= null)&&(!this.colourLegend.isEmpty()) ? this.getColourLegend() : null);
                currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "colourLegend", theColourLegend), currentHashCode, theColourLegend);
            }
            {
                Extension theExtension;
                theExtension = this.getExtension();
                currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extension", theExtension), currentHashCode, theExtension);
            }
            return currentHashCode;
        }

        // Default hash through the shared JAXBHashCodeStrategy. It changes whenever any field or
        // list element changes.
        public int hashCode() {
            final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
            return this.hashCode(null, strategy);
        }

        // A deep copy into a new TaskProperties built by createNewInstance, not a shallow copy
        // made by Object.clone.
        public Object clone() {
            return copyTo(createNewInstance());
        }

        public Object copyTo(Object target) {
            final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
            return copyTo(null, target, strategy);
        }

        // A null target gets a new instance, and a target of any other type is returned unchanged.
        // For a TaskProperties target, each field is either overwritten with the strategy's copy
        // or cleared to null, so no value from the target survives.
        public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
            final Object draftCopy = ((target == null)?createNewInstance():target);
            if (draftCopy instanceof TaskProperties) {
                final TaskProperties copy = ((TaskProperties) draftCopy);
                if (this.timeUnit!= null) {
                    String sourceTimeUnit;
                    sourceTimeUnit = this.getTimeUnit();
                    String copyTimeUnit = ((String) strategy.copy(LocatorUtils.property(locator, "timeUnit", sourceTimeUnit), sourceTimeUnit));
                    copy.setTimeUnit(copyTimeUnit);
                } else {
                    copy.timeUnit = null;
                }
                if (this.beforePhaseName!= null) {
                    String sourceBeforePhaseName;
                    sourceBeforePhaseName = this.getBeforePhaseName();
                    String copyBeforePhaseName = ((String) strategy.copy(LocatorUtils.property(locator, "beforePhaseName", sourceBeforePhaseName), sourceBeforePhaseName));
                    copy.setBeforePhaseName(copyBeforePhaseName);
                } else {
                    copy.beforePhaseName = null;
                }
                if (this.duringPhaseName!= null) {
                    String sourceDuringPhaseName;
                    sourceDuringPhaseName = this.getDuringPhaseName();
                    String copyDuringPhaseName = ((String) strategy.copy(LocatorUtils.property(locator, "duringPhaseName", sourceDuringPhaseName), sourceDuringPhaseName));
                    copy.setDuringPhaseName(copyDuringPhaseName);
                } else {
                    copy.duringPhaseName = null;
                }
                if (this.afterPhaseName!= null) {
                    String sourceAfterPhaseName;
                    sourceAfterPhaseName = this.getAfterPhaseName();
                    String copyAfterPhaseName = ((String) strategy.copy(LocatorUtils.property(locator, "afterPhaseName", sourceAfterPhaseName), sourceAfterPhaseName));
                    copy.setAfterPhaseName(copyAfterPhaseName);
                } else {
                    copy.afterPhaseName = null;
                }
                if (this.afterPhaseStartTime!= null) {
                    Integer sourceAfterPhaseStartTime;
                    sourceAfterPhaseStartTime = this.getAfterPhaseStartTime();
                    Integer copyAfterPhaseStartTime = ((Integer) strategy.copy(LocatorUtils.property(locator, "afterPhaseStartTime", sourceAfterPhaseStartTime), sourceAfterPhaseStartTime));
                    copy.setAfterPhaseStartTime(copyAfterPhaseStartTime);
                } else {
                    copy.afterPhaseStartTime = null;
                }
                // Only a non-empty source list is copied. Otherwise the target's phase field is
                // set to null, dropping any list it had.
                if ((this.phase!= null)&&(!this.phase.isEmpty())) {
                    List<Phase> sourcePhase;
                    sourcePhase = ((this.phase!= null)&&(!this.phase.isEmpty()) ? this.getPhase() : null);
                    List<Phase> copyPhase = ((List<Phase> ) strategy.copy(LocatorUtils.property(locator, "phase", sourcePhase), sourcePhase));
                    // Replaces the target's list instead of clearing it in place. The lazy getter
                    // then builds a fresh list that receives the copied elements.
                    copy.phase = null;
                    if (copyPhase!= null) {
                        List<Phase> uniquePhasel = copy.getPhase();
                        uniquePhasel.addAll(copyPhase);
                    }
                } else {
                    copy.phase = null;
                }
                if ((this.colourLegend!= null)&&(!this.colourLegend.isEmpty())) {
                    List<ColourLegend> sourceColourLegend;
                    sourceColourLegend = ((this.colourLegend!= null)&&(!this.colourLegend.isEmpty()) ? this.getColourLegend() : null);
                    List<ColourLegend> copyColourLegend = ((List<ColourLegend> ) strategy.copy(LocatorUtils.property(locator, "colourLegend", sourceColourLegend), sourceColourLegend));
                    // The same replace-then-fill step for the colour legend. If the strategy
                    // returns null, the field stays null.
                    copy.colourLegend = null;
                    if (copyColourLegend!= null) {
                        List<ColourLegend> uniqueColourLegendl = copy.getColourLegend();
                        uniqueColourLegendl.addAll(copyColourLegend);
                    }
                } else {
                    copy.colourLegend = null;
                }
                // A non-null extension is deep-copied through the strategy and cast back to
                // Extension. A null extension clears the target's value.
                if (this.extension!= null) {
                    Extension sourceExtension;
                    sourceExtension = this.getExtension();
                    Extension copyExtension = ((Extension) strategy.copy(LocatorUtils.property(locator, "extension", sourceExtension), sourceExtension));
                    copy.setExtension(copyExtension);
                } else {
                    copy.extension = null;
                }
            }
            return draftCopy;
        }

        // Factory for clone and for copyTo with a null target. It produces an empty
        // TaskProperties.
        public Object createNewInstance() {
            return new TaskProperties();
        }

    }

}
