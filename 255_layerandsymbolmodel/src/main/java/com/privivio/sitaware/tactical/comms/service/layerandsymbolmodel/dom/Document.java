/*
 * Models a named document with an optional Paragraphs wrapper holding Paragraph items and an
 * optional Overlays wrapper holding PlanLayer items, laid out in XML as Name, Paragraphs,
 * Overlays. Document's toString, equals, hashCode and copy visit name, paragraphs and overlays in
 * that order and hand each wrapper to the jaxb2-basics strategy. Both wrappers create their list
 * lazily in the getter. They treat a null list and an empty list alike for text, equality, hashing
 * and copying.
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
 * <p>Java class for Document complex type.</p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Document", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", propOrder = {"name", "paragraphs", "overlays"})
public class Document
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    private final static long serialVersionUID = 100L;
    // Required in the mapping, but no constructor sets it, so a new Document has a null name until
    // setName is called.
    @XmlElement(name = "Name", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", required = true)
    protected String name;
    // An optional wrapper that may stay null. The null-versus-empty folding happens only inside
    // Paragraphs; at this level a null wrapper is passed to the strategies as null.
    @XmlElement(name = "Paragraphs", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected Document.Paragraphs paragraphs;
    // Like paragraphs: optional, may be null, and handed to the strategies as it stands.
    @XmlElement(name = "Overlays", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected Document.Overlays overlays;

    public Document() {
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    // Returns the stored wrapper itself, so edits to its list change this Document.
    public Document.Paragraphs getParagraphs() {
        return paragraphs;
    }

    public void setParagraphs(Document.Paragraphs value) {
        this.paragraphs = value;
    }

    public Document.Overlays getOverlays() {
        return overlays;
    }

    public void setOverlays(Document.Overlays value) {
        this.overlays = value;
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

    // Appends name, paragraphs and overlays in the XML element order; a null wrapper is passed as
    // null.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            String theName;
            theName = this.name;
            strategy.appendField(locator, this, "name", buffer, theName);
        }
        {
            Document.Paragraphs theParagraphs;
            theParagraphs = this.paragraphs;
            strategy.appendField(locator, this, "paragraphs", buffer, theParagraphs);
        }
        {
            Document.Overlays theOverlays;
            theOverlays = this.overlays;
            strategy.appendField(locator, this, "overlays", buffer, theOverlays);
        }
        return buffer;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // Null and non-Document arguments fail this test; the identity check after it skips all
        // field work for the same reference.
        if (!(object instanceof Document)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final Document that = ((Document) object);
        {
            String lhsName;
            lhsName = this.name;
            String rhsName;
            rhsName = that.name;
            // Fields are compared in the order name, paragraphs, overlays, and the first mismatch
            // returns false without checking the rest.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "name", lhsName), LocatorUtils.property(thatLocator, "name", rhsName), lhsName, rhsName)) {
                return false;
            }
        }
        {
            Document.Paragraphs lhsParagraphs;
            lhsParagraphs = this.paragraphs;
            Document.Paragraphs rhsParagraphs;
            rhsParagraphs = that.paragraphs;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "paragraphs", lhsParagraphs), LocatorUtils.property(thatLocator, "paragraphs", rhsParagraphs), lhsParagraphs, rhsParagraphs)) {
                return false;
            }
        }
        {
            Document.Overlays lhsOverlays;
            lhsOverlays = this.overlays;
            Document.Overlays rhsOverlays;
            rhsOverlays = that.overlays;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "overlays", lhsOverlays), LocatorUtils.property(thatLocator, "overlays", rhsOverlays), lhsOverlays, rhsOverlays)) {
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
        // The seed 1 is folded with name, paragraphs and overlays in that order, mirroring the
        // fields equals compares.
        int currentHashCode = 1;
        {
            String theName;
            theName = this.name;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "name", theName), currentHashCode, theName);
        }
        {
            Document.Paragraphs theParagraphs;
            theParagraphs = this.paragraphs;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "paragraphs", theParagraphs), currentHashCode, theParagraphs);
        }
        {
            Document.Overlays theOverlays;
            theOverlays = this.overlays;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "overlays", theOverlays), currentHashCode, theOverlays);
        }
        return currentHashCode;
    }

    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    // clone copies into a new Document, so the result gets the name and both wrappers as the copy
    // strategy returns them.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target yields a new Document; a target of any other type is returned without
        // being written to.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof Document) {
            final Document copy = ((Document) draftCopy);
            // Each field is either copied through the strategy or set to null, so a reused target
            // never keeps an old name or wrapper that the source lacks.
            if (this.name!= null) {
                String sourceName;
                sourceName = this.name;
                String copyName = ((String) strategy.copy(LocatorUtils.property(locator, "name", sourceName), sourceName));
                copy.name = copyName;
            } else {
                copy.name = null;
            }
            if (this.paragraphs!= null) {
                Document.Paragraphs sourceParagraphs;
                sourceParagraphs = this.paragraphs;
                // The strategy's result is cast to Document.Paragraphs, so a strategy must return
                // that type for this field.
                Document.Paragraphs copyParagraphs = ((Document.Paragraphs) strategy.copy(LocatorUtils.property(locator, "paragraphs", sourceParagraphs), sourceParagraphs));
                copy.paragraphs = copyParagraphs;
            } else {
                copy.paragraphs = null;
            }
            if (this.overlays!= null) {
                Document.Overlays sourceOverlays;
                sourceOverlays = this.overlays;
                // Overlays follows the same rule: the strategy copy is cast back to
                // Document.Overlays, or null is written.
                Document.Overlays copyOverlays = ((Document.Overlays) strategy.copy(LocatorUtils.property(locator, "overlays", sourceOverlays), sourceOverlays));
                copy.overlays = copyOverlays;
            } else {
                copy.overlays = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new Document();
    }

    /**
     * <p>Java class for Paragraphs complex type.</p>
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"paragraph"})
    public static class Paragraphs
        implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
    {

        // Fixed serial version, the same value used by every class here; changing it breaks
        // reading previously serialized wrappers.
        private final static long serialVersionUID = 100L;
        // List of Paragraph items, null until getParagraph creates it or the list constructor
        // supplies one.
        @XmlElement(name = "Paragraph", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
        protected List<Paragraph> paragraph;

        public Paragraphs() {
        }

        // Keeps the caller's list itself, so later changes the caller makes to that list show up
        // in this wrapper.
        public Paragraphs(final List<Paragraph> paragraph) {
            this.paragraph = paragraph;
        }

        // Creates and stores an empty ArrayList on the first call, so callers always get a
        // non-null list they can add to. Changes to that list are changes to this wrapper.
        public List<Paragraph> getParagraph() {
            if (paragraph == null) {
                paragraph = new ArrayList<Paragraph>();
            }
            return this.paragraph;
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
                List<Paragraph> theParagraph;
                // An empty list is shown as null, so a wrapper with an empty list prints the same
                // as one whose list was never created.
                theParagraph = (((this.paragraph!= null)&&(!this.paragraph.isEmpty()))?this.getParagraph():null);
                strategy.appendField(locator, this, "paragraph", buffer, theParagraph);
            }
            return buffer;
        }

        public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
            if (!(object instanceof Paragraphs)) {
                return false;
            }
            if (this == object) {
                return true;
            }
            final Paragraphs that = ((Paragraphs) object);
            {
                List<Paragraph> lhsParagraph;
                // Both sides fold empty to null before comparing. For example, a null list on one
                // side and a new ArrayList on the other both become null, so the wrappers are
                // equal. getParagraph here returns the existing list and never allocates, because
                // it is reached only when the list is non-null.
                lhsParagraph = (((this.paragraph!= null)&&(!this.paragraph.isEmpty()))?this.getParagraph():null);
                List<Paragraph> rhsParagraph;
                rhsParagraph = (((that.paragraph!= null)&&(!that.paragraph.isEmpty()))?that.getParagraph():null);
                if (!strategy.equals(LocatorUtils.property(thisLocator, "paragraph", lhsParagraph), LocatorUtils.property(thatLocator, "paragraph", rhsParagraph), lhsParagraph, rhsParagraph)) {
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
                List<Paragraph> theParagraph;
                // The same empty-to-null folding as equals gives an empty-list wrapper the same
                // hash as a null-list one, as equality requires.
                theParagraph = (((this.paragraph!= null)&&(!this.paragraph.isEmpty()))?this.getParagraph():null);
                currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "paragraph", theParagraph), currentHashCode, theParagraph);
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

        public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
            // A null target means a new Paragraphs; a target of another type is returned
            // untouched.
            final Object draftCopy = ((target == null)?createNewInstance():target);
            if (draftCopy instanceof Paragraphs) {
                final Paragraphs copy = ((Paragraphs) draftCopy);
                // An empty or null source list leaves the copy's list null, matching how equals
                // treats the two cases.
                if ((this.paragraph!= null)&&(!this.paragraph.isEmpty())) {
                    List<Paragraph> sourceParagraph;
                    sourceParagraph = this.paragraph;
                    @SuppressWarnings("unchecked")
                    List<Paragraph> copyParagraph = ((List<Paragraph>) strategy.copy(LocatorUtils.property(locator, "paragraph", sourceParagraph), sourceParagraph));
                    // Clearing the field first makes getParagraph create a fresh ArrayList for the
                    // copy, so the copy owns its own list rather than the list object the strategy
                    // returned. If the strategy returns null, the copy's list stays null.
                    copy.paragraph = null;
                    if (copyParagraph!= null) {
                        copy.getParagraph().addAll(copyParagraph);
                    }
                } else {
                    copy.paragraph = null;
                }
            }
            return draftCopy;
        }

        public Object createNewInstance() {
            return new Document.Paragraphs();
        }

    }

    /**
     * <p>Java class for Overlays complex type.</p>
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"overlay"})
    public static class Overlays
        implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
    {

        // Same fixed serial version as the other classes here.
        private final static long serialVersionUID = 100L;
        // List of PlanLayer items, null until getOverlay first runs or a copy fills it; no
        // constructor takes a list.
        @XmlElement(name = "Overlay", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
        protected List<PlanLayer> overlay;

        public Overlays() {
        }

        // Lazily creates an empty ArrayList and returns the live list. Adding to it is the only
        // way to put overlays in, as there is no setter.
        public List<PlanLayer> getOverlay() {
            if (overlay == null) {
                overlay = new ArrayList<PlanLayer>();
            }
            return this.overlay;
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
                List<PlanLayer> theOverlay;
                // Empty is shown as null, as in Paragraphs, so an untouched wrapper and one whose
                // list was created and left empty print alike.
                theOverlay = (((this.overlay!= null)&&(!this.overlay.isEmpty()))?this.getOverlay():null);
                strategy.appendField(locator, this, "overlay", buffer, theOverlay);
            }
            return buffer;
        }

        public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
            if (!(object instanceof Overlays)) {
                return false;
            }
            if (this == object) {
                return true;
            }
            final Overlays that = ((Overlays) object);
            {
                List<PlanLayer> lhsOverlay;
                // For example, a wrapper whose getOverlay was called with nothing added and a
                // wrapper never touched both map to null, so they compare equal.
                lhsOverlay = (((this.overlay!= null)&&(!this.overlay.isEmpty()))?this.getOverlay():null);
                List<PlanLayer> rhsOverlay;
                rhsOverlay = (((that.overlay!= null)&&(!that.overlay.isEmpty()))?that.getOverlay():null);
                if (!strategy.equals(LocatorUtils.property(thisLocator, "overlay", lhsOverlay), LocatorUtils.property(thatLocator, "overlay", rhsOverlay), lhsOverlay, rhsOverlay)) {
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
                List<PlanLayer> theOverlay;
                // Folding empty to null gives equal hashes to the two forms that equals treats as
                // equal.
                theOverlay = (((this.overlay!= null)&&(!this.overlay.isEmpty()))?this.getOverlay():null);
                currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "overlay", theOverlay), currentHashCode, theOverlay);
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

        public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
            final Object draftCopy = ((target == null)?createNewInstance():target);
            if (draftCopy instanceof Overlays) {
                final Overlays copy = ((Overlays) draftCopy);
                // Only a non-empty source list is copied; otherwise the copy's list is set to
                // null.
                if ((this.overlay!= null)&&(!this.overlay.isEmpty())) {
                    List<PlanLayer> sourceOverlay;
                    sourceOverlay = this.overlay;
                    @SuppressWarnings("unchecked")
                    List<PlanLayer> copyOverlay = ((List<PlanLayer>) strategy.copy(LocatorUtils.property(locator, "overlay", sourceOverlay), sourceOverlay));
                    // Resetting before addAll makes getOverlay allocate a new ArrayList owned by
                    // the copy, and a reused target loses its old overlays. A null strategy result
                    // leaves the list null.
                    copy.overlay = null;
                    if (copyOverlay!= null) {
                        copy.getOverlay().addAll(copyOverlay);
                    }
                } else {
                    copy.overlay = null;
                }
            }
            return draftCopy;
        }

        public Object createNewInstance() {
            return new Document.Overlays();
        }

    }

}
