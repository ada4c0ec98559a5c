package com.privivio.sitaware.bm.symbollibrary.toolbar.dom;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Every propOrder entry must match a field name exactly; a renamed field left out of step makes
 * JAXB context creation fail. Children are written grouped by type in this order: all
 * CreateSymbolItem elements, then nested MenuItem elements, and so on. Any interleaving of types
 * in the input is lost on write.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "createSymbolItem",
        "menuItem",
        "stylingSymbolItem",
        "deleteAllSymbolsItem",
        "addPointItem",
        "removePointItem",
        "importSymbolItem"
})
@XmlRootElement(name = "MenuItem")
public class MenuItem {

    @XmlElement(name = "CreateSymbolItem")
    protected List<CreateSymbolItem> createSymbolItem;
    // A MenuItem can hold MenuItem children, so menus nest to any depth. Each nested id still
    // shares the one document-wide ID space.
    @XmlElement(name = "MenuItem")
    protected List<MenuItem> menuItem;
    @XmlElement(name = "StylingSymbolItem")
    protected List<StylingSymbolItem> stylingSymbolItem;
    @XmlElement(name = "DeleteAllSymbolsItem")
    protected List<DeleteAllSymbolsItem> deleteAllSymbolsItem;
    @XmlElement(name = "AddPointItem")
    protected List<AddPointItem> addPointItem;
    @XmlElement(name = "RemovePointItem")
    protected List<RemovePointItem> removePointItem;
    @XmlElement(name = "ImportSymbolItem")
    protected List<ImportSymbolItem> importSymbolItem;
    // An absent attribute leaves index at 0, the same as an explicit index="0".
    @XmlAttribute(name = "index", required = true)
    protected int index;
    // Whitespace is collapsed on read, so " a  b " becomes "a b". The value must be unique among
    // all IDs in the document, including those of nested menus and leaf items.
    @XmlAttribute(name = "id", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String id;
    @XmlAttribute(name = "messageKey", required = true)
    protected String messageKey;
    @XmlAttribute(name = "imageFileName")
    protected String imageFileName;
    @XmlAttribute(name = "autohidable")
    protected Boolean autohidable;
    @XmlAttribute(name = "showMenuMarker")
    protected Boolean showMenuMarker;
    @XmlAttribute(name = "closable")
    protected Boolean closable;

    /**
     * Gets the value of the createSymbolItem property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the createSymbolItem property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCreateSymbolItem().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CreateSymbolItem }
     *
     *
     */
    public List<CreateSymbolItem> getCreateSymbolItem() {
        // The list is created on first access, so callers never get null. A list that was never
        // touched stays null, and an empty list writes no elements either. The returned list is
        // the live field, and adding to it changes what is marshalled.
        if (createSymbolItem == null) {
            createSymbolItem = new ArrayList<>();
        }
        return this.createSymbolItem;
    }

    /**
     * Gets the value of the menuItem property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the menuItem property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getMenuItem().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link MenuItem }
     *
     *
     */
    public List<MenuItem> getMenuItem() {
        // The same lazy rule applies. Items added here become nested submenus, written after all
        // CreateSymbolItem children.
        if (menuItem == null) {
            menuItem = new ArrayList<>();
        }
        return this.menuItem;
    }

    /**
     * Gets the value of the stylingSymbolItem property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the stylingSymbolItem property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getStylingSymbolItem().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link StylingSymbolItem }
     *
     *
     */
    public List<StylingSymbolItem> getStylingSymbolItem() {
        // The same lazy, live-list rule applies to every child-list getter in this class.
        if (stylingSymbolItem == null) {
            stylingSymbolItem = new ArrayList<>();
        }
        return this.stylingSymbolItem;
    }

    /**
     * Gets the value of the deleteAllSymbolsItem property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the deleteAllSymbolsItem property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDeleteAllSymbolsItem().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link DeleteAllSymbolsItem }
     *
     *
     */
    public List<DeleteAllSymbolsItem> getDeleteAllSymbolsItem() {
        if (deleteAllSymbolsItem == null) {
            deleteAllSymbolsItem = new ArrayList<>();
        }
        return this.deleteAllSymbolsItem;
    }

    /**
     * Gets the value of the addPointItem property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the addPointItem property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAddPointItem().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link AddPointItem }
     *
     *
     */
    public List<AddPointItem> getAddPointItem() {
        if (addPointItem == null) {
            addPointItem = new ArrayList<>();
        }
        return this.addPointItem;
    }

    /**
     * Gets the value of the removePointItem property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the removePointItem property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRemovePointItem().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link RemovePointItem }
     *
     *
     */
    public List<RemovePointItem> getRemovePointItem() {
        if (removePointItem == null) {
            removePointItem = new ArrayList<>();
        }
        return this.removePointItem;
    }

    /**
     * Gets the value of the importSymbolItem property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the importSymbolItem property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getImportSymbolItem().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ImportSymbolItem }
     *
     *
     */
    public List<ImportSymbolItem> getImportSymbolItem() {
        // Import items are written last among the children because of propOrder, whatever their
        // position in the source XML.
        if (importSymbolItem == null) {
            importSymbolItem = new ArrayList<>();
        }
        return this.importSymbolItem;
    }

    /**
     * Gets the value of the index property.
     *
     */
    public int getIndex() {
        return index;
    }

    /**
     * Sets the value of the index property.
     *
     */
    public void setIndex(int value) {
        this.index = value;
    }

    /**
     * Gets the value of the id property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setId(String value) {
        this.id = value;
    }

    /**
     * Gets the value of the messageKey property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getMessageKey() {
        return messageKey;
    }

    /**
     * Sets the value of the messageKey property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setMessageKey(String value) {
        this.messageKey = value;
    }

    /**
     * Gets the value of the imageFileName property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getImageFileName() {
        return imageFileName;
    }

    /**
     * Sets the value of the imageFileName property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setImageFileName(String value) {
        this.imageFileName = value;
    }

    /**
     * Gets the value of the autohidable property.
     *
     * @return possible object is
     * {@link Boolean }
     *
     */
    public boolean isAutohidable() {
        // Unlike the leaf item classes, a missing autohidable attribute reads as true for a menu.
        if (autohidable == null) {
            return true;
        } else {
            return autohidable;
        }
    }

    /**
     * Sets the value of the autohidable property.
     *
     * @param value allowed object is
     * {@link Boolean }
     *
     */
    public void setAutohidable(Boolean value) {
        this.autohidable = value;
    }

    /**
     * Gets the value of the showMenuMarker property.
     *
     * @return possible object is
     * {@link Boolean }
     *
     */
    public boolean isShowMenuMarker() {
        // A missing showMenuMarker also reads as true for a menu; only an explicit false turns it
        // off.
        if (showMenuMarker == null) {
            return true;
        } else {
            return showMenuMarker;
        }
    }

    /**
     * Sets the value of the showMenuMarker property.
     *
     * @param value allowed object is
     * {@link Boolean }
     *
     */
    public void setShowMenuMarker(Boolean value) {
        this.showMenuMarker = value;
    }

    /**
     * Gets the value of the closable property.
     *
     * @return possible object is
     * {@link Boolean }
     *
     */
    public boolean isClosable() {
        // closable works the other way: absent or null reads as false, so it must be set to true
        // explicitly.
        if (closable == null) {
            return false;
        } else {
            return closable;
        }
    }

    /**
     * Sets the value of the closable property.
     *
     * @param value allowed object is
     * {@link Boolean }
     *
     */
    public void setClosable(Boolean value) {
        this.closable = value;
    }

}
