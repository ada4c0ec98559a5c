/*
 * Models a titled paragraph of a plan document that can contain nested sub-paragraphs. A Paragraph
 * optionally holds a SubParagraphs wrapper, and that wrapper holds a list of Paragraph objects, so
 * the two classes together form a tree of any depth. JAXB binds the fields directly in the element
 * order given by propOrder. The toString, equals, hashCode and copy methods of both classes walk
 * their fields through jaxb2-basics strategy objects, and those strategies descend into nested
 * paragraphs by calling the same methods on the children. Scalar fields and wrappers are kept as
 * null when absent. In the wrapper, an empty list is treated the same as an absent one.
 */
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
 * <p>Java class for Paragraph complex type.</p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Paragraph", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", propOrder = {"developmentState", "text", "subParagraphs", "customAttributes", "id", "extension", "title"})
public class Paragraph
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Fixed serialization version, shared by the outer class and the nested SubParagraphs class.
    // Change it only when the serialized form changes incompatibly.
    private final static long serialVersionUID = 100L;
    @XmlElement(name = "DevelopmentState", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected ParagraphDevelopmentState developmentState;
    @XmlElement(name = "Text", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected String text;
    // Wrapper element around the child paragraphs. It is null when the paragraph has no
    // SubParagraphs element, and nesting can continue through each child's own wrapper.
    @XmlElement(name = "SubParagraphs", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected Paragraph.SubParagraphs subParagraphs;
    // Neither this field nor id has an accessor in this class. They are set through the
    // seven-argument constructor, by JAXB field binding, or by code that can reach protected
    // members.
    @XmlElement(name = "CustomAttributes", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected ArrayOfCustomAttributes customAttributes;
    @XmlElement(name = "Id", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected Id id;
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected ExtensionPoint extension;
    // The schema marks Title as required, but Java code does not enforce it: both constructors and
    // setTitle accept null.
    @XmlElement(name = "Title", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", required = true)
    protected String title;

    // JAXB needs this no-argument constructor to create instances while unmarshalling. It is also
    // the instance that clone and copyTo fill in.
    public Paragraph() {
    }

    // Stores the arguments as given. Object references, including the sub-paragraph wrapper, are
    // shared with the caller rather than copied.
    public Paragraph(final ParagraphDevelopmentState developmentState, final String text, final Paragraph.SubParagraphs subParagraphs, final ArrayOfCustomAttributes customAttributes, final Id id, final ExtensionPoint extension, final String title) {
        this.developmentState = developmentState;
        this.text = text;
        this.subParagraphs = subParagraphs;
        this.customAttributes = customAttributes;
        this.id = id;
        this.extension = extension;
        this.title = title;
    }

    public ParagraphDevelopmentState getDevelopmentState() {
        return developmentState;
    }

    public void setDevelopmentState(ParagraphDevelopmentState value) {
        this.developmentState = value;
    }

    public String getText() {
        return text;
    }

    public void setText(String value) {
        this.text = value;
    }

    // Unlike the list getter in SubParagraphs, this getter does not create a value on demand.
    // Callers must check for null and set a new wrapper before they can add children.
    public Paragraph.SubParagraphs getSubParagraphs() {
        return subParagraphs;
    }

    public void setSubParagraphs(Paragraph.SubParagraphs value) {
        this.subParagraphs = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    // Prints the whole subtree, because appendFields hands the sub-paragraph wrapper to the
    // strategy, which in turn prints each nested Paragraph.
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

    // Appends all seven fields in propOrder sequence, including those that are null.
    // Sub-paragraphs are delegated to the strategy, which formats the nested objects through their
    // own append methods.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            ParagraphDevelopmentState theDevelopmentState;
            theDevelopmentState = this.developmentState;
            strategy.appendField(locator, this, "developmentState", buffer, theDevelopmentState);
        }
        {
            String theText;
            theText = this.text;
            strategy.appendField(locator, this, "text", buffer, theText);
        }
        {
            Paragraph.SubParagraphs theSubParagraphs;
            theSubParagraphs = this.subParagraphs;
            strategy.appendField(locator, this, "subParagraphs", buffer, theSubParagraphs);
        }
        {
            ArrayOfCustomAttributes theCustomAttributes;
            theCustomAttributes = this.customAttributes;
            strategy.appendField(locator, this, "customAttributes", buffer, theCustomAttributes);
        }
        {
            Id theId;
            theId = this.id;
            strategy.appendField(locator, this, "id", buffer, theId);
        }
        {
            ExtensionPoint theExtension;
            theExtension = this.extension;
            strategy.appendField(locator, this, "extension", buffer, theExtension);
        }
        {
            String theTitle;
            theTitle = this.title;
            strategy.appendField(locator, this, "title", buffer, theTitle);
        }
        return buffer;
    }

    // Compares the seven fields in propOrder sequence and returns false at the first difference.
    // For nested paragraphs, the strategy compares the wrappers, which compare their lists, which
    // compare each child Paragraph through this same method. Two trees are therefore equal only if
    // they match at every level.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // Also rejects null, because instanceof is false for null.
        if (!(object instanceof Paragraph)) {
            return false;
        }
        // Identity shortcut placed after the type check; it avoids walking the fields when both
        // sides are the same object.
        if (this == object) {
            return true;
        }
        final Paragraph that = ((Paragraph) object);
        {
            ParagraphDevelopmentState lhsDevelopmentState;
            lhsDevelopmentState = this.developmentState;
            ParagraphDevelopmentState rhsDevelopmentState;
            rhsDevelopmentState = that.developmentState;
            // The locators are extended with the property name, so a strategy that reports
            // mismatches can say which field differed.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "developmentState", lhsDevelopmentState), LocatorUtils.property(thatLocator, "developmentState", rhsDevelopmentState), lhsDevelopmentState, rhsDevelopmentState)) {
                return false;
            }
        }
        {
            String lhsText;
            lhsText = this.text;
            String rhsText;
            rhsText = that.text;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "text", lhsText), LocatorUtils.property(thatLocator, "text", rhsText), lhsText, rhsText)) {
                return false;
            }
        }
        {
            Paragraph.SubParagraphs lhsSubParagraphs;
            lhsSubParagraphs = this.subParagraphs;
            Paragraph.SubParagraphs rhsSubParagraphs;
            rhsSubParagraphs = that.subParagraphs;
            // Here the comparison recurses into the child wrapper. A mismatch found deep in the
            // tree makes the whole comparison return false.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "subParagraphs", lhsSubParagraphs), LocatorUtils.property(thatLocator, "subParagraphs", rhsSubParagraphs), lhsSubParagraphs, rhsSubParagraphs)) {
                return false;
            }
        }
        {
            ArrayOfCustomAttributes lhsCustomAttributes;
            lhsCustomAttributes = this.customAttributes;
            ArrayOfCustomAttributes rhsCustomAttributes;
            rhsCustomAttributes = that.customAttributes;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "customAttributes", lhsCustomAttributes), LocatorUtils.property(thatLocator, "customAttributes", rhsCustomAttributes), lhsCustomAttributes, rhsCustomAttributes)) {
                return false;
            }
        }
        {
            Id lhsId;
            lhsId = this.id;
            Id rhsId;
            rhsId = that.id;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "id", lhsId), LocatorUtils.property(thatLocator, "id", rhsId), lhsId, rhsId)) {
                return false;
            }
        }
        {
            ExtensionPoint lhsExtension;
            lhsExtension = this.extension;
            ExtensionPoint rhsExtension;
            rhsExtension = that.extension;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extension", lhsExtension), LocatorUtils.property(thatLocator, "extension", rhsExtension), lhsExtension, rhsExtension)) {
                return false;
            }
        }
        {
            String lhsTitle;
            lhsTitle = this.title;
            String rhsTitle;
            rhsTitle = that.title;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "title", lhsTitle), LocatorUtils.property(thatLocator, "title", rhsTitle), lhsTitle, rhsTitle)) {
                return false;
            }
        }
        return true;
    }

    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Folds the fields into a running value that starts at 1, in the same order equals compares
    // them. The hash therefore depends on every nested paragraph, and it changes whenever any part
    // of the tree is mutated.
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = 1;
        {
            ParagraphDevelopmentState theDevelopmentState;
            theDevelopmentState = this.developmentState;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "developmentState", theDevelopmentState), currentHashCode, theDevelopmentState);
        }
        {
            String theText;
            theText = this.text;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "text", theText), currentHashCode, theText);
        }
        {
            Paragraph.SubParagraphs theSubParagraphs;
            theSubParagraphs = this.subParagraphs;
            // The strategy hashes the wrapper through its own hashCode, which hashes each child
            // paragraph in turn.
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "subParagraphs", theSubParagraphs), currentHashCode, theSubParagraphs);
        }
        {
            ArrayOfCustomAttributes theCustomAttributes;
            theCustomAttributes = this.customAttributes;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "customAttributes", theCustomAttributes), currentHashCode, theCustomAttributes);
        }
        {
            Id theId;
            theId = this.id;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "id", theId), currentHashCode, theId);
        }
        {
            ExtensionPoint theExtension;
            theExtension = this.extension;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extension", theExtension), currentHashCode, theExtension);
        }
        {
            String theTitle;
            theTitle = this.title;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "title", theTitle), currentHashCode, theTitle);
        }
        return currentHashCode;
    }

    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    // Because the target is a fresh Paragraph, clone always takes the copying branch of copyTo.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Copies each field into the target, or into a new Paragraph when the target is null. A null
    // field in the source overwrites the target's field with null, so a reused target keeps none
    // of its old values. A target that is not a Paragraph is returned unchanged.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof Paragraph) {
            final Paragraph copy = ((Paragraph) draftCopy);
            if (this.developmentState!= null) {
                ParagraphDevelopmentState sourceDevelopmentState;
                sourceDevelopmentState = this.developmentState;
                ParagraphDevelopmentState copyDevelopmentState = ((ParagraphDevelopmentState) strategy.copy(LocatorUtils.property(locator, "developmentState", sourceDevelopmentState), sourceDevelopmentState));
                copy.developmentState = copyDevelopmentState;
            } else {
                copy.developmentState = null;
            }
            if (this.text!= null) {
                String sourceText;
                sourceText = this.text;
                String copyText = ((String) strategy.copy(LocatorUtils.property(locator, "text", sourceText), sourceText));
                copy.text = copyText;
            } else {
                copy.text = null;
            }
            if (this.subParagraphs!= null) {
                Paragraph.SubParagraphs sourceSubParagraphs;
                sourceSubParagraphs = this.subParagraphs;
                // Copying the wrapper makes the strategy copy its list, which in turn copies each
                // child paragraph through its own copyTo. Whether the children end up shared or
                // duplicated depends on that strategy.
                Paragraph.SubParagraphs copySubParagraphs = ((Paragraph.SubParagraphs) strategy.copy(LocatorUtils.property(locator, "subParagraphs", sourceSubParagraphs), sourceSubParagraphs));
                copy.subParagraphs = copySubParagraphs;
            } else {
                copy.subParagraphs = null;
            }
            if (this.customAttributes!= null) {
                ArrayOfCustomAttributes sourceCustomAttributes;
                sourceCustomAttributes = this.customAttributes;
                ArrayOfCustomAttributes copyCustomAttributes = ((ArrayOfCustomAttributes) strategy.copy(LocatorUtils.property(locator, "customAttributes", sourceCustomAttributes), sourceCustomAttributes));
                copy.customAttributes = copyCustomAttributes;
            } else {
                copy.customAttributes = null;
            }
            if (this.id!= null) {
                Id sourceId;
                sourceId = this.id;
                Id copyId = ((Id) strategy.copy(LocatorUtils.property(locator, "id", sourceId), sourceId));
                copy.id = copyId;
            } else {
                copy.id = null;
            }
            if (this.extension!= null) {
                ExtensionPoint sourceExtension;
                sourceExtension = this.extension;
                ExtensionPoint copyExtension = ((ExtensionPoint) strategy.copy(LocatorUtils.property(locator, "extension", sourceExtension), sourceExtension));
                copy.extension = copyExtension;
            } else {
                copy.extension = null;
            }
            if (this.title!= null) {
                String sourceTitle;
                sourceTitle = this.title;
                String copyTitle = ((String) strategy.copy(LocatorUtils.property(locator, "title", sourceTitle), sourceTitle));
                copy.title = copyTitle;
            } else {
                copy.title = null;
            }
        }
        return draftCopy;
    }

    // Shared by clone and copyTo as the factory for a new target.
    public Object createNewInstance() {
        return new Paragraph();
    }

    /**
     * <p>Java class for SubParagraphs complex type.</p>
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"subParagraph"})
    public static class SubParagraphs
        implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
    {

        private final static long serialVersionUID = 100L;
        // Child paragraphs in document order. The list stays null until getSubParagraph is first
        // called, and there is no setter, so children are added to the list the getter returns.
        @XmlElement(name = "SubParagraph", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
        protected List<Paragraph> subParagraph;

        public SubParagraphs() {
        }

        // Returns the live list. Adding a Paragraph here changes the parent paragraph's equals,
        // hashCode and toString results, because those methods reach this list through the
        // wrapper.
        public List<Paragraph> getSubParagraph() {
            if (subParagraph == null) {
                subParagraph = new ArrayList<Paragraph>();
            }
            return this.subParagraph;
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
                List<Paragraph> theSubParagraph;
                // An empty list prints the same as an absent one, because both are passed to the
                // strategy as null.
                theSubParagraph = (((this.subParagraph!= null)&&(!this.subParagraph.isEmpty()))?this.getSubParagraph():null);
                strategy.appendField(locator, this, "subParagraph", buffer, theSubParagraph);
            }
            return buffer;
        }

        public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
            if (!(object instanceof SubParagraphs)) {
                return false;
            }
            if (this == object) {
                return true;
            }
            final SubParagraphs that = ((SubParagraphs) object);
            {
                List<Paragraph> lhsSubParagraph;
                // Both sides are normalized to null when empty. For example, a wrapper whose
                // getter created an empty list equals a wrapper whose list is still null.
                lhsSubParagraph = (((this.subParagraph!= null)&&(!this.subParagraph.isEmpty()))?this.getSubParagraph():null);
                List<Paragraph> rhsSubParagraph;
                rhsSubParagraph = (((that.subParagraph!= null)&&(!that.subParagraph.isEmpty()))?that.getSubParagraph():null);
                if (!strategy.equals(LocatorUtils.property(thisLocator, "subParagraph", lhsSubParagraph), LocatorUtils.property(thatLocator, "subParagraph", rhsSubParagraph), lhsSubParagraph, rhsSubParagraph)) {
                    return false;
                }
            }
            return true;
        }

        public boolean equals(Object object) {
            final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
            return equals(null, null, object, strategy);
        }

        public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
            int currentHashCode = 1;
            {
                List<Paragraph> theSubParagraph;
                theSubParagraph = (((this.subParagraph!= null)&&(!this.subParagraph.isEmpty()))?this.getSubParagraph():null);
                // Hashes the same normalized value that equals compares, so wrappers that differ
                // only between an empty and an absent list hash alike.
                currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "subParagraph", theSubParagraph), currentHashCode, theSubParagraph);
            }
            return currentHashCode;
        }

        public int hashCode() {
            final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
            return this.hashCode(null, strategy);
        }

        public Object clone() {
            return copyTo(createNewInstance());
        }

        public Object copyTo(Object target) {
            final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
            return copyTo(null, target, strategy);
        }

        // Creates a new wrapper when the target is null. A target of any other type is returned
        // without changes.
        public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
            final Object draftCopy = ((target == null)?createNewInstance():target);
            if (draftCopy instanceof SubParagraphs) {
                final SubParagraphs copy = ((SubParagraphs) draftCopy);
                // Only a non-empty source list is copied. Otherwise the target's list is cleared
                // to null, which matches the normalization used by equals.
                if ((this.subParagraph!= null)&&(!this.subParagraph.isEmpty())) {
                    List<Paragraph> sourceSubParagraph;
                    sourceSubParagraph = this.subParagraph;
                    @SuppressWarnings("unchecked")
                    List<Paragraph> copySubParagraph = ((List<Paragraph>) strategy.copy(LocatorUtils.property(locator, "subParagraph", sourceSubParagraph), sourceSubParagraph));
                    // Clearing the target's list first makes the following getter build a fresh
                    // list. Without it, a reused target would add the copies after its old
                    // children.
                    copy.subParagraph = null;
                    if (copySubParagraph!= null) {
                        copy.getSubParagraph().addAll(copySubParagraph);
                    }
                } else {
                    copy.subParagraph = null;
                }
            }
            return draftCopy;
        }

        public Object createNewInstance() {
            // Builds the empty wrapper that clone and copyTo fill in.
            return new Paragraph.SubParagraphs();
        }

    }

}
