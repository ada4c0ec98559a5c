package com.privivio.sitaware.bm.messaging.internal.view.contacts;

import com.privivio.sitaware.bm.messaging.internal.R;
import com.privivio.sitaware.bm.messaging.internal.view.ChangeableListItem;
import com.privivio.sitaware.bm.messaging.provider.ProviderAddress;
import com.privivio.sitaware.bm.messaging.providerplugin.ChatRoomProviderAddress;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import java.awt.Image;
import java.util.Date;

import javafx.scene.Node;
import javafx.scene.image.ImageView;

import org.controlsfx.glyphfont.Glyph;

/**
 * ContactItem. Data structure to hold information about specific contact.
 */
public class ContactItem extends ChangeableListItem {

    private String name;
    private Date lastUsed;
    private boolean selected;
    private String prefix;
    private Image icon;
    private final Class providerAddressType;
    private ProviderAddress providerAddress;

    private static final Image DEFAULT_IMAGE = R.R.getImageIcon("contact").getImage();

    /**
     * This one node is shared by every item using the default graphic; getGraphic hands out copies
     * of it.
     */
    private static final Node DEFAULT_GRAPHICS = GlyphReader.instance().getGlyph('\ue688');

    /**
     * Creates an empty contact item with the chat room provider address type.
     */
    public ContactItem(){
        // No name, icon or address is set here, so getName and getProviderAddress return null
        // until they are set.
        providerAddressType = ChatRoomProviderAddress.class;
    }

    /**
     * Constructor from other contact item.
     * @param contact Contact item to copy object from.
     */
    public ContactItem(ContactItem contact) {
        // The name is copied before the prefix, so the already prefixed name is stored as is and
        // not prefixed a second time.
        setName(contact.getName());
        setLastUsed(contact.getLastUsed());
        setSelected(contact.isSelected());
        setPrefix(contact.getPrefix());
        setIcon(contact.getIcon());
        setGraphic(contact.getGraphic());
        // The copy shares the same provider address instance as the source item.
        providerAddressType = contact.getProviderAddressType();
        providerAddress = contact.getProviderAddress();
    }

    /**
     * Constructor of ContactItem based on address.
     *
     * @param address Provider address.
     */
    public ContactItem(ProviderAddress address) {
        setName(address.getName());
        setIcon(address.getIcon());
        setGraphic(address.getGraphic());
        providerAddressType = address.getClass();
        providerAddress = address;
    }

    /**
     * Constructor for user supplied name.
     * @param contactName The name of the contact, name must be set!
     */
    public ContactItem(String contactName) {
        this(contactName, null, null, DEFAULT_GRAPHICS);
    }

    /**
     * Constructor with all parameters that can be set.
     *
     * @param contactName
     *          Name of contact, required field.
     * @param contactType
     *          Type of contact, usually language specific string, optional parameter.
     * @param contactIcon
     *          Visual representation, optional parameter will be set to default if null.
     * @param contactGraphic
     *          Graphic node, optional parameter.
     */
    public ContactItem(String contactName, String contactType, Image contactIcon, Node contactGraphic) {
        // The prefix must be set before setName, because setName builds the stored name from it,
        // e.g. type "Room" and name "Ops" give "#Ro:Ops".
        if (contactType != null)
            setPrefix(contactType);

        setName(contactName);

        setIcon(contactIcon);

        if (contactGraphic != null)
            setGraphic(contactGraphic);

        // Set provider address
        providerAddress = new ChatRoomProviderAddress(contactName, contactType, contactIcon);
        // The address is built from the raw contact name, not from the prefixed stored name.
        providerAddressType = ChatRoomProviderAddress.class;
    }

    /**
     * This is the programmatical representation of the name; when a prefix is set it starts with "#prefix:".
     * The presentable name can be shown using the method #getDisplayName().
     * @return Name
     */
    public String getName() {
        return name;
    }

    public String getDisplayName() {
       // Strips "#", two letters and ":", the form setName builds from a prefix cut to two
       // characters, e.g. "#Ro:Ops" becomes "Ops".
       return getName().replaceFirst("#[a-zA-Z]{2}:", "");
    }

    /**
     * The prefix is read at call time; setting a prefix later does not change a name that is
     * already stored.
     */
    public void setName(String name) {
        if (prefix != null)
            this.name = "#" + prefix + ":" + name;
        else
            this.name = name;
    }


    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        // Listeners are notified on every call, even when the value does not change.
        fireChangeEvent();
    }

    public Date getLastUsed() {
        return lastUsed;
    }

    public void setLastUsed(Date date) {
        this.lastUsed = date;
    }

    public void setIcon(Image image) {
        // A null image falls back to the shared default image.
        this.icon = (image != null) ? image : DEFAULT_IMAGE;
    }

    public Image getIcon() {
        return icon;
    }

    @Override
    public Node getGraphic() {
        // Each call returns a fresh node, because a JavaFX node can have only one parent and a
        // shared node would move between cells.
        return getCopyOfGraphic();
    }

    /**
     * Creates a copy of the ContactItem graphic
     * @return a copy of the current graphic.
     */
    private Node getCopyOfGraphic() {
        Node graphic = super.getGraphic();
        if (graphic instanceof ImageView) {
            return new ImageView(((ImageView) graphic).getImage());
        } else if (graphic instanceof Glyph) {
            //Return a new graphic that has avoided the issue of setting the graphics of the ListCell twice
            //Will happen if we try to use the same glyph in the cell editor and the cell factory of the same list.
            return GlyphReader.instance().getGlyph(((Glyph) graphic).getText().charAt(0));
        }

        // Any other graphic type, or no graphic at all, gives null.
        return null;
    }

    /**
     * A null or empty prefix keeps the current one; longer values are cut to two characters, e.g.
     * "Room" becomes "Ro".
     */
    public void setPrefix(String prefix) {
        if (prefix == null || prefix.isEmpty())
            return;

        if (prefix.length() > 2)
            prefix = prefix.substring(0, 2);

        this.prefix = prefix;
    }

    protected String getPrefix() {
        return this.prefix;
    }

    public Class getProviderAddressType() {
        return providerAddressType;
    }

    public ProviderAddress getProviderAddress() {
        return providerAddress;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj instanceof ContactItem) {
            ContactItem contactItem = (ContactItem) obj;
            // Items are equal when their stored names, including any prefix, match ignoring case.
            return name.equalsIgnoreCase(contactItem.name);
        }

        return false;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        for (char c : name.toCharArray()) {
            hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(c));
        }
        return hash;
    }
}
