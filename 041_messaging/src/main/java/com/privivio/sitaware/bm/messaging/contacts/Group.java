package com.privivio.sitaware.bm.messaging.contacts;

import com.privivio.sitaware.bm.messaging.provider.ProviderAddress;

import java.awt.Image;
import java.util.List;

import javafx.scene.Node;

/**
 * A named group of contacts offered by a {@link ContactsProvider}.
 *
 * @param <T> the type of the contacts' addresses
 */
public class Group<T extends ProviderAddress> {

    private final String name;
    private final List<T> contactList;
    private final Image icon;
    private final Node graphic;

    public Group(String name, List<T> contactList, Image icon, Node graphic) {
        this.name = name;
        this.contactList = contactList;
        this.icon = icon;
        this.graphic = graphic;
    }

    public String getName() {
        return name;
    }

    public List<T> getContactList() {
        return contactList;
    }

    public Image getIcon() {
        return icon;
    }

    public Node getGraphic() {
        return graphic;
    }
}
