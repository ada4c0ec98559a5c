/*
 * Binds the PlanExtensionsV2 root XML element, which carries a required time-unit string, a
 * repeated list of PlanFileExtension entries and an optional SecurityClassificationExtension.
 * toString, equals, hashCode and copyTo each walk the fields in the same order (timeUnit, file,
 * extension) and hand each value, with a locator naming the property, to a jaxb2-basics strategy.
 * The file list is created lazily by getFile. Every method treats an empty list exactly like an
 * absent one. clone runs copyTo on a fresh instance from createNewInstance.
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
 * <p>Java class for PlanExtensionsV2 complex type.</p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"timeUnit", "file", "extension"})
@XmlRootElement(name = "PlanExtensionsV2", namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-extensions-v2")
public class PlanExtensionsV2
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    private final static long serialVersionUID = 100L;
    // Marked required in the XML mapping, but nothing in this class enforces it. setTimeUnit
    // accepts null, and printing, comparison, hashing and copying all pass null through.
    @XmlElement(name = "TimeUnit", namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-extensions-v2", required = true)
    protected String timeUnit;
    // Stays null until getFile is first called or JAXB fills it. There is no setter, so callers
    // change this list in place.
    @XmlElement(name = "File", namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-extensions-v2")
    protected List<PlanFileExtension> file;
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-extensions-v2")
    protected SecurityClassificationExtension extension;

    public PlanExtensionsV2() {
    }

    public String getTimeUnit() {
        return timeUnit;
    }

    public void setTimeUnit(String value) {
        this.timeUnit = value;
    }

    // Returns the live list, not a copy, so adding to it changes this object. On a fresh instance,
    // the first call creates an empty ArrayList and keeps it.
    public List<PlanFileExtension> getFile() {
        if (file == null) {
            file = new ArrayList<PlanFileExtension>();
        }
        return this.file;
    }

    public SecurityClassificationExtension getExtension() {
        return extension;
    }

    public void setExtension(SecurityClassificationExtension value) {
        this.extension = value;
    }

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

    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            String theTimeUnit;
            theTimeUnit = this.timeUnit;
            strategy.appendField(locator, this, "timeUnit", buffer, theTimeUnit);
        }
        {
            List<PlanFileExtension> theFile;
            // An empty list is printed as null. An instance whose list getFile has merely created
            // therefore looks the same as one whose list was never touched.
            theFile = (((this.file!= null)&&(!this.file.isEmpty()))?this.getFile():null);
            strategy.appendField(locator, this, "file", buffer, theFile);
        }
        {
            SecurityClassificationExtension theExtension;
            theExtension = this.extension;
            strategy.appendField(locator, this, "extension", buffer, theExtension);
        }
        return buffer;
    }

    // Checks in this order: a type test that also rejects null, an identity shortcut, then each
    // field in propOrder. It returns false at the first field that differs.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof PlanExtensionsV2)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final PlanExtensionsV2 that = ((PlanExtensionsV2) object);
        {
            String lhsTimeUnit;
            lhsTimeUnit = this.timeUnit;
            String rhsTimeUnit;
            rhsTimeUnit = that.timeUnit;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "timeUnit", lhsTimeUnit), LocatorUtils.property(thatLocator, "timeUnit", rhsTimeUnit), lhsTimeUnit, rhsTimeUnit)) {
                return false;
            }
        }
        {
            List<PlanFileExtension> lhsFile;
            // Both sides are normalised from empty to null. If this.file is null and that.file is
            // an empty ArrayList, both become null and compare equal, which keeps equals in step
            // with hashCode.
            lhsFile = (((this.file!= null)&&(!this.file.isEmpty()))?this.getFile():null);
            List<PlanFileExtension> rhsFile;
            rhsFile = (((that.file!= null)&&(!that.file.isEmpty()))?that.getFile():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "file", lhsFile), LocatorUtils.property(thatLocator, "file", rhsFile), lhsFile, rhsFile)) {
                return false;
            }
        }
        {
            SecurityClassificationExtension lhsExtension;
            lhsExtension = this.extension;
            SecurityClassificationExtension rhsExtension;
            rhsExtension = that.extension;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extension", lhsExtension), LocatorUtils.property(thatLocator, "extension", rhsExtension), lhsExtension, rhsExtension)) {
                return false;
            }
        }
        return true;
    }

    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Starts at 1 and folds timeUnit, file and extension in turn through the strategy. Changing
    // the order of the blocks changes the number produced for the same data. The empty list is
    // normalised as in equals, so equal objects hash alike.
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = 1;
        {
            String theTimeUnit;
            theTimeUnit = this.timeUnit;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "timeUnit", theTimeUnit), currentHashCode, theTimeUnit);
        }
        {
            List<PlanFileExtension> theFile;
            theFile = (((this.file!= null)&&(!this.file.isEmpty()))?this.getFile():null);
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "file", theFile), currentHashCode, theFile);
        }
        {
            SecurityClassificationExtension theExtension;
            theExtension = this.extension;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extension", theExtension), currentHashCode, theExtension);
        }
        return currentHashCode;
    }

    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    // Goes through copyTo with a new instance, so every field of the clone is produced by
    // JAXBCopyStrategy and not by Object.clone.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target gets a new instance. A target that is not a PlanExtensionsV2 is returned as
    // given, with nothing written. Otherwise all three target fields are overwritten, and a null
    // source field sets the target field to null.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof PlanExtensionsV2) {
            final PlanExtensionsV2 copy = ((PlanExtensionsV2) draftCopy);
            if (this.timeUnit!= null) {
                String sourceTimeUnit;
                sourceTimeUnit = this.timeUnit;
                String copyTimeUnit = ((String) strategy.copy(LocatorUtils.property(locator, "timeUnit", sourceTimeUnit), sourceTimeUnit));
                copy.timeUnit = copyTimeUnit;
            } else {
                copy.timeUnit = null;
            }
            // Only a non-empty list goes through the strategy. A null or empty source list leaves
            // copy.file null, so the copy recreates its list lazily when first asked.
            if ((this.file!= null)&&(!this.file.isEmpty())) {
                List<PlanFileExtension> sourceFile;
                sourceFile = this.file;
                @SuppressWarnings("unchecked")
                List<PlanFileExtension> copyFile = ((List<PlanFileExtension>) strategy.copy(LocatorUtils.property(locator, "file", sourceFile), sourceFile));
                // Drops the target's current list before getFile runs. getFile then creates a new
                // ArrayList for the copy, so the strategy's result is added there and not appended
                // to whatever list the target held.
                copy.file = null;
                if (copyFile!= null) {
                    copy.getFile().addAll(copyFile);
                }
            } else {
                copy.file = null;
            }
            if (this.extension!= null) {
                SecurityClassificationExtension sourceExtension;
                sourceExtension = this.extension;
                SecurityClassificationExtension copyExtension = ((SecurityClassificationExtension) strategy.copy(LocatorUtils.property(locator, "extension", sourceExtension), sourceExtension));
                copy.extension = copyExtension;
            } else {
                copy.extension = null;
            }
        }
        return draftCopy;
    }

    // clone, and copyTo with a null target, rely on this to supply the blank object they fill.
    public Object createNewInstance() {
        return new PlanExtensionsV2();
    }

}
