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
 * <p>Java class for anonymous complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}CreateSymbolItem" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{}DeleteSymbolItem" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{}MoveSymbolItem" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{}CopySymbolCoordinateItem" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{}EditSymbolItem" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{}RotateTurretItem" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{}AddPointItem" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{}RemovePointItem" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{}MenuItem" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{}ExportSymbolItem" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{}ChangeSymbolItem" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{}SendPositionItem" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="id" use="required" type="{http://www.w3.org/2001/XMLSchema}ID" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "createSymbolItem",
    "deleteSymbolItem",
    "moveSymbolItem",
    "copySymbolCoordinateItem",
    "editSymbolItem",
    "rotateTurretItem",
    "addPointItem",
    "removePointItem",
    "menuItem",
    "exportSymbolItem",
    "changeSymbolItem",
    "sendPositionItem"
})
@XmlRootElement(name = "ContextMenuItem")
public class ContextMenuItem {

    // propOrder fixes the output order: all CreateSymbolItem elements come first, then all
    // DeleteSymbolItem elements, and so on down the list. Reading a menu and writing it back
    // therefore regroups children by type, and an input order such as MenuItem before
    // CreateSymbolItem is not kept. Each name in propOrder must match a field name exactly, or the
    // JAXB context fails to build.
    @XmlElement(name = "CreateSymbolItem")
    protected List<CreateSymbolItem> createSymbolItem;
    @XmlElement(name = "DeleteSymbolItem")
    protected List<DeleteSymbolItem> deleteSymbolItem;
    @XmlElement(name = "MoveSymbolItem")
    protected List<MoveSymbolItem> moveSymbolItem;
    @XmlElement(name = "CopySymbolCoordinateItem")
    protected List<CopySymbolCoordinateItem> copySymbolCoordinateItem;
    @XmlElement(name = "EditSymbolItem")
    protected List<EditSymbolItem> editSymbolItem;
    @XmlElement(name = "RotateTurretItem")
    protected List<RotateTurretItem> rotateTurretItem;
    // The element name here must match the root name declared on AddPointItem, because the schema
    // refers to that element.
    @XmlElement(name = "AddPointItem")
    protected List<AddPointItem> addPointItem;
    @XmlElement(name = "RemovePointItem")
    protected List<RemovePointItem> removePointItem;
    @XmlElement(name = "MenuItem")
    protected List<MenuItem> menuItem;
    @XmlElement(name = "ExportSymbolItem")
    protected List<ExportSymbolItem> exportSymbolItem;
    @XmlElement(name = "ChangeSymbolItem")
    protected List<ChangeSymbolItem> changeSymbolItem;
    @XmlElement(name = "SendPositionItem")
    protected List<SendPositionItem> sendPositionItem;
    // This ID is collapsed on read just like the item ids. It also shares one uniqueness scope
    // with them, so a menu id equal to any item id in the same document breaks ID resolution.
    @XmlAttribute(name = "id", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String id;

    /**
     * Gets the value of the createSymbolItem property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the createSymbolItem property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getCreateSymbolItem().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link CreateSymbolItem }
     *
     */
    public List<CreateSymbolItem> getCreateSymbolItem() {
        // A list stays null until this getter is first called or until the unmarshaller sets it.
        // The getter never returns null, so callers can add to it directly. An empty list and a
        // list never created both marshal to no elements.
        if (createSymbolItem == null) {
            createSymbolItem = new ArrayList<CreateSymbolItem>();
        }
        // This returns the stored list itself, not a copy, and no setter exists. All changes must
        // go through this reference.
        return this.createSymbolItem;
    }

    /**
     * Gets the value of the deleteSymbolItem property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the deleteSymbolItem property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getDeleteSymbolItem().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link DeleteSymbolItem }
     *
     */
    public List<DeleteSymbolItem> getDeleteSymbolItem() {
        // Lazily created like getCreateSymbolItem. Removing an entry from the returned list
        // removes that element from the next marshalled output.
        if (deleteSymbolItem == null) {
            deleteSymbolItem = new ArrayList<DeleteSymbolItem>();
        }
        return this.deleteSymbolItem;
    }

    /**
     * Gets the value of the moveSymbolItem property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the moveSymbolItem property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getMoveSymbolItem().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link MoveSymbolItem }
     *
     */
    public List<MoveSymbolItem> getMoveSymbolItem() {
        // Lazily created. Calling the getter alone allocates an empty list, but that does not
        // change the marshalled XML.
        if (moveSymbolItem == null) {
            moveSymbolItem = new ArrayList<MoveSymbolItem>();
        }
        return this.moveSymbolItem;
    }

    /**
     * Gets the value of the copySymbolCoordinateItem property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the copySymbolCoordinateItem property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getCopySymbolCoordinateItem().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link CopySymbolCoordinateItem }
     *
     */
    public List<CopySymbolCoordinateItem> getCopySymbolCoordinateItem() {
        // Lazily created. The list is shared, so entries added here are visible to every other
        // holder of this object.
        if (copySymbolCoordinateItem == null) {
            copySymbolCoordinateItem = new ArrayList<CopySymbolCoordinateItem>();
        }
        return this.copySymbolCoordinateItem;
    }

    /**
     * Gets the value of the editSymbolItem property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the editSymbolItem property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getEditSymbolItem().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link EditSymbolItem }
     *
     */
    public List<EditSymbolItem> getEditSymbolItem() {
        // Lazily created. Never null after this call.
        if (editSymbolItem == null) {
            editSymbolItem = new ArrayList<EditSymbolItem>();
        }
        return this.editSymbolItem;
    }

    /**
     * Gets the value of the rotateTurretItem property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the rotateTurretItem property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getRotateTurretItem().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link RotateTurretItem }
     *
     */
    public List<RotateTurretItem> getRotateTurretItem() {
        // Lazily created. Never null after this call.
        if (rotateTurretItem == null) {
            rotateTurretItem = new ArrayList<RotateTurretItem>();
        }
        return this.rotateTurretItem;
    }

    /**
     * Gets the value of the addPointItem property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the addPointItem property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getAddPointItem().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link AddPointItem }
     *
     */
    public List<AddPointItem> getAddPointItem() {
        // Lazily created. The order within this list is the order the AddPointItem elements are
        // written.
        if (addPointItem == null) {
            addPointItem = new ArrayList<AddPointItem>();
        }
        return this.addPointItem;
    }

    /**
     * Gets the value of the removePointItem property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the removePointItem property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getRemovePointItem().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link RemovePointItem }
     *
     */
    public List<RemovePointItem> getRemovePointItem() {
        // Lazily created. Never null after this call.
        if (removePointItem == null) {
            removePointItem = new ArrayList<RemovePointItem>();
        }
        return this.removePointItem;
    }

    /**
     * Gets the value of the menuItem property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the menuItem property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getMenuItem().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link MenuItem }
     *
     */
    public List<MenuItem> getMenuItem() {
        // Lazily created. Never null after this call.
        if (menuItem == null) {
            menuItem = new ArrayList<MenuItem>();
        }
        return this.menuItem;
    }

    /**
     * Gets the value of the exportSymbolItem property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the exportSymbolItem property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getExportSymbolItem().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link ExportSymbolItem }
     *
     */
    public List<ExportSymbolItem> getExportSymbolItem() {
        // Lazily created. Never null after this call.
        if (exportSymbolItem == null) {
            exportSymbolItem = new ArrayList<ExportSymbolItem>();
        }
        return this.exportSymbolItem;
    }

    /**
     * Gets the value of the changeSymbolItem property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the changeSymbolItem property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getChangeSymbolItem().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link ChangeSymbolItem }
     *
     */
    public List<ChangeSymbolItem> getChangeSymbolItem() {
        // Lazily created. Never null after this call.
        if (changeSymbolItem == null) {
            changeSymbolItem = new ArrayList<ChangeSymbolItem>();
        }
        return this.changeSymbolItem;
    }

    /**
     * Gets the value of the sendPositionItem property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the sendPositionItem property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getSendPositionItem().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link SendPositionItem }
     *
     */
    public List<SendPositionItem> getSendPositionItem() {
        // Lazily created. This list is written last, following propOrder.
        if (sendPositionItem == null) {
            sendPositionItem = new ArrayList<SendPositionItem>();
        }
        return this.sendPositionItem;
    }

    /**
     * Gets the value of the id property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getId() {
        // Returns the collapsed form, which can differ from the raw attribute text by its
        // whitespace.
        return id;
    }

    /**
     * Sets the value of the id property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setId(String value) {
        // The setter stores the value as given. Collapsing happens only when unmarshalling, so
        // whitespace passed here reaches the output unchanged.
        this.id = value;
    }

}
