/*
 * Binds the PlanFile complex type as six plain fields: file name, MIME type, size, file reference,
 * development state and name, each with a getter and a setter. toString, equals, hashCode and
 * copyTo visit the six fields in the propOrder sequence and pass each value to a jaxb2-basics
 * strategy, with a property locator named after the field. No field is created lazily or
 * validated, so any of them may be null after construction or a setter call. The generated methods
 * hand such nulls to the strategy and do not reject them. Adding a field means adding a matching
 * block in each of these methods.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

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
 * <p>Java class for PlanFile complex type.</p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PlanFile", namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-v2", propOrder = {"fileName", "mimeType", "size", "fileRef", "developmentState", "name"})
public class PlanFile
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // The fixed serialization id must stay at 100 for previously serialised PlanFile objects to
    // deserialise.
    private final static long serialVersionUID = 100L;
    // Marked required in the XML mapping, but setFileName(null) is accepted and nothing here
    // checks for it.
    @XmlElement(name = "FileName", namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-v2", required = true)
    protected String fileName;
    @XmlElement(name = "MimeType", namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-v2")
    protected String mimeType;
    // Size is held as a String exactly as it appears in XML and is never parsed here. "10" and
    // "010" are therefore different values to equals and hashCode.
    @XmlElement(name = "Size", namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-v2")
    protected String size;
    @XmlElement(name = "FileRef", namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-v2")
    protected String fileRef;
    // Holds a PlanElementDevelopmentState value, which is a different type from
    // ParagraphDevelopmentState. copyTo sends it through the strategy like the string fields.
    @XmlElement(name = "DevelopmentState", namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-v2")
    protected PlanElementDevelopmentState developmentState;
    @XmlElement(name = "Name", namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-v2")
    protected String name;

    public PlanFile() {
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String value) {
        this.fileName = value;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String value) {
        this.mimeType = value;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String value) {
        this.size = value;
    }

    public String getFileRef() {
        return fileRef;
    }

    public void setFileRef(String value) {
        this.fileRef = value;
    }

    public PlanElementDevelopmentState getDevelopmentState() {
        return developmentState;
    }

    public void setDevelopmentState(PlanElementDevelopmentState value) {
        this.developmentState = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    // Builds the text with JAXBToStringStrategy and a null locator, because this is the top-level
    // call. append wraps the field section in the strategy's start and end markers.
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

    // Appends all six fields in propOrder even when they are null, so the output always names each
    // property. New fields need a block here to appear in toString.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            String theFileName;
            theFileName = this.fileName;
            strategy.appendField(locator, this, "fileName", buffer, theFileName);
        }
        {
            String theMimeType;
            theMimeType = this.mimeType;
            strategy.appendField(locator, this, "mimeType", buffer, theMimeType);
        }
        {
            String theSize;
            theSize = this.size;
            strategy.appendField(locator, this, "size", buffer, theSize);
        }
        {
            String theFileRef;
            theFileRef = this.fileRef;
            strategy.appendField(locator, this, "fileRef", buffer, theFileRef);
        }
        {
            PlanElementDevelopmentState theDevelopmentState;
            theDevelopmentState = this.developmentState;
            strategy.appendField(locator, this, "developmentState", buffer, theDevelopmentState);
        }
        {
            String theName;
            theName = this.name;
            strategy.appendField(locator, this, "name", buffer, theName);
        }
        return buffer;
    }

    // Rejects null and non-PlanFile objects, returns true on identity, then compares fileName,
    // mimeType, size, fileRef, developmentState and name in that order. The first mismatch returns
    // false without looking at the remaining fields.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof PlanFile)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final PlanFile that = ((PlanFile) object);
        {
            String lhsFileName;
            lhsFileName = this.fileName;
            String rhsFileName;
            rhsFileName = that.fileName;
            // Null values go straight to the strategy, which decides how null compares on either
            // side. There is no separate null check in this class.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "fileName", lhsFileName), LocatorUtils.property(thatLocator, "fileName", rhsFileName), lhsFileName, rhsFileName)) {
                return false;
            }
        }
        {
            String lhsMimeType;
            lhsMimeType = this.mimeType;
            String rhsMimeType;
            rhsMimeType = that.mimeType;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "mimeType", lhsMimeType), LocatorUtils.property(thatLocator, "mimeType", rhsMimeType), lhsMimeType, rhsMimeType)) {
                return false;
            }
        }
        {
            String lhsSize;
            lhsSize = this.size;
            String rhsSize;
            rhsSize = that.size;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "size", lhsSize), LocatorUtils.property(thatLocator, "size", rhsSize), lhsSize, rhsSize)) {
                return false;
            }
        }
        {
            String lhsFileRef;
            lhsFileRef = this.fileRef;
            String rhsFileRef;
            rhsFileRef = that.fileRef;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "fileRef", lhsFileRef), LocatorUtils.property(thatLocator, "fileRef", rhsFileRef), lhsFileRef, rhsFileRef)) {
                return false;
            }
        }
        {
            PlanElementDevelopmentState lhsDevelopmentState;
            lhsDevelopmentState = this.developmentState;
            PlanElementDevelopmentState rhsDevelopmentState;
            rhsDevelopmentState = that.developmentState;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "developmentState", lhsDevelopmentState), LocatorUtils.property(thatLocator, "developmentState", rhsDevelopmentState), lhsDevelopmentState, rhsDevelopmentState)) {
                return false;
            }
        }
        {
            String lhsName;
            lhsName = this.name;
            String rhsName;
            rhsName = that.name;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "name", lhsName), LocatorUtils.property(thatLocator, "name", rhsName), lhsName, rhsName)) {
                return false;
            }
        }
        return true;
    }

    // Uses null locators and JAXBEqualsStrategy, so the plain equals follows the same per-field
    // rules as the locator form.
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Starts from 1 and folds the six fields through the strategy in the same order equals uses.
    // Objects that are equal must produce the same number, so any field added to equals has to be
    // added here as well.
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = 1;
        {
            String theFileName;
            theFileName = this.fileName;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "fileName", theFileName), currentHashCode, theFileName);
        }
        {
            String theMimeType;
            theMimeType = this.mimeType;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "mimeType", theMimeType), currentHashCode, theMimeType);
        }
        {
            String theSize;
            theSize = this.size;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "size", theSize), currentHashCode, theSize);
        }
        {
            String theFileRef;
            theFileRef = this.fileRef;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "fileRef", theFileRef), currentHashCode, theFileRef);
        }
        {
            PlanElementDevelopmentState theDevelopmentState;
            theDevelopmentState = this.developmentState;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "developmentState", theDevelopmentState), currentHashCode, theDevelopmentState);
        }
        {
            String theName;
            theName = this.name;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "name", theName), currentHashCode, theName);
        }
        return currentHashCode;
    }

    // Delegates with a null locator and JAXBHashCodeStrategy, keeping it consistent with the plain
    // equals.
    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    // Fills a new PlanFile through copyTo, so the copy's fields come from JAXBCopyStrategy and not
    // from Object.clone.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target gets a new PlanFile. A target of another type is returned unchanged. A
    // PlanFile target has all six fields replaced. For example, a target with mimeType
    // "text/plain", copied from a source whose mimeType is null, ends with a null mimeType, so no
    // stale value survives.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof PlanFile) {
            final PlanFile copy = ((PlanFile) draftCopy);
            if (this.fileName!= null) {
                String sourceFileName;
                sourceFileName = this.fileName;
                // Each copied value is cast back to its field type. A strategy that returned some
                // other type would cause a ClassCastException at this point.
                String copyFileName = ((String) strategy.copy(LocatorUtils.property(locator, "fileName", sourceFileName), sourceFileName));
                copy.fileName = copyFileName;
            } else {
                copy.fileName = null;
            }
            if (this.mimeType!= null) {
                String sourceMimeType;
                sourceMimeType = this.mimeType;
                String copyMimeType = ((String) strategy.copy(LocatorUtils.property(locator, "mimeType", sourceMimeType), sourceMimeType));
                copy.mimeType = copyMimeType;
            } else {
                copy.mimeType = null;
            }
            if (this.size!= null) {
                String sourceSize;
                sourceSize = this.size;
                String copySize = ((String) strategy.copy(LocatorUtils.property(locator, "size", sourceSize), sourceSize));
                copy.size = copySize;
            } else {
                copy.size = null;
            }
            if (this.fileRef!= null) {
                String sourceFileRef;
                sourceFileRef = this.fileRef;
                String copyFileRef = ((String) strategy.copy(LocatorUtils.property(locator, "fileRef", sourceFileRef), sourceFileRef));
                copy.fileRef = copyFileRef;
            } else {
                copy.fileRef = null;
            }
            // The development-state enum goes through the strategy like the strings, and the
            // result is cast back to PlanElementDevelopmentState.
            if (this.developmentState!= null) {
                PlanElementDevelopmentState sourceDevelopmentState;
                sourceDevelopmentState = this.developmentState;
                PlanElementDevelopmentState copyDevelopmentState = ((PlanElementDevelopmentState) strategy.copy(LocatorUtils.property(locator, "developmentState", sourceDevelopmentState), sourceDevelopmentState));
                copy.developmentState = copyDevelopmentState;
            } else {
                copy.developmentState = null;
            }
            if (this.name!= null) {
                String sourceName;
                sourceName = this.name;
                String copyName = ((String) strategy.copy(LocatorUtils.property(locator, "name", sourceName), sourceName));
                copy.name = copyName;
            } else {
                copy.name = null;
            }
        }
        return draftCopy;
    }

    // clone, and copyTo with a null target, use this to obtain the empty PlanFile they then fill.
    public Object createNewInstance() {
        return new PlanFile();
    }

}
