/*
 * Renders one contact or group row in the address book: an image, a name line, a line listing
 * group members, and, if requested, a delete button. The layout is built once in the constructor,
 * and updateItem refills it whenever the cell is reused for another item. A press on delete
 * removes the current item through the contacts provider and raises an isDeleting flag that
 * package code reads and resets.
 */
package com.privivio.sitaware.bm.messaging.internal.view.addressbook;

import com.privivio.sitaware.bm.messaging.classification.Classified;
import com.privivio.sitaware.bm.messaging.internal.view.contacts.ContactItem;
import com.privivio.sitaware.bm.messaging.internal.view.contacts.GroupItem;
import com.privivio.sitaware.bm.messaging.providerplugin.AddressBookContactsProvider;
import com.privivio.sitaware.bm.messaging.providerplugin.ChatProviderAddress;
import com.privivio.sitaware.bm.messaging.util.headline.ClassificationHeadlineProvider;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.framework.classification.model.ClassificationHolder;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import java.util.ArrayList;
import java.util.List;

import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

import org.apache.commons.lang3.StringUtils;
import org.controlsfx.glyphfont.Glyph;

/**
 * Custom list cell used to render contacts in address book.
 */
public class ContactItemListCell extends ListCell<ContactItem> {

    /**
     * Joins group member names, so ["Alpha", "Bravo"] becomes "Alpha, Bravo".
     */
    private static final String CONTACT_NAMES_SEPARATOR = ", ";

    // Set when the delete button has been pressed on this cell
    private boolean isDeleting;

    private Label label;
    private Label contactsInGroupLabel;
    private Label image;
    /**
     * Whatever item the cell currently shows; updateItem refreshes it, so the delete handler
     * always acts on the row as currently displayed.
     */
    private ContactItem contactItem;
    private Button deleteButton;

    public ContactItemListCell(boolean showDelete, AddressBookContactsProvider addressBookContactsProvider) {
        FXUtils.addStyles(this, "contactListItem");

        HBox hBox = new HBox();
        hBox.setFillHeight(true);
        hBox.setAlignment(Pos.CENTER_LEFT);

        image = new Label(" ");
        FXUtils.addStyles(image, "contactImage");
        // The image keeps its own width while the name box takes all spare space, which pushes the
        // delete button to the right edge.
        HBox.setHgrow(image, Priority.NEVER);

        VBox displayNameBox = new VBox();
        displayNameBox.setAlignment(Pos.CENTER_LEFT);
        HBox.setHgrow(displayNameBox, Priority.ALWAYS);

        label = new Label();
        FXUtils.addStyles(label, "contactLabel");

        contactsInGroupLabel = new Label();
        FXUtils.addStyles(contactsInGroupLabel, "contactNamesLabel");

        displayNameBox.getChildren().add(label);
        displayNameBox.getChildren().add(contactsInGroupLabel);

        hBox.getChildren().add(image);
        hBox.getChildren().add(displayNameBox);

        // Without showDelete, deleteButton stays null, and updateItem checks for that.
        if (showDelete) {
            Glyph garbageBin = GlyphReader.instance().getGlyph('\ue6d2');
            garbageBin.setStyle("-fx-text-fill: swfl-grey40;");

            deleteButton = new Button(" ");
            FXUtils.addStyles(deleteButton, "contactImage");
            deleteButton.setGraphic(garbageBin);
            // Reads the item at press time rather than capturing it here, because the same cell
            // shows different items over its life.
            deleteButton.addEventHandler(MouseEvent.MOUSE_PRESSED, event -> {
                // Only try to delete the contact if a valid contactItem
                if (contactItem != null) {
                    // This cell only ever sets the flag to true; it is cleared through
                    // setDeleting.
                    isDeleting = true;
                    List<ChatProviderAddress> contacts = new ArrayList<>();
                    List<String> groups = new ArrayList<>();
                    // An item counts as a group when it is a GroupItem; it is removed by its name.
                    // Both remove calls always run, one of them with an empty list. A non-group
                    // item must carry a ChatProviderAddress or the cast throws.
                    if (contactItem instanceof GroupItem) {
                        groups.add(contactItem.getName());
                    } else {
                        contacts.add((ChatProviderAddress) contactItem.getProviderAddress());
                    }
                    addressBookContactsProvider.removeContacts(contacts);
                    addressBookContactsProvider.removeGroups(groups);
                    // Consuming the press stops it from bubbling up to the cell and the list.
                    event.consume();
                }
            });
            deleteButton.setAlignment(Pos.CENTER_RIGHT);
            HBox.setHgrow(deleteButton, Priority.NEVER);
            hBox.getChildren().add(deleteButton);
        }

        setGraphic(hBox);
    }

    @Override
    public void updateItem(ContactItem contactItem, boolean empty) {
        // Stored before super.updateItem so the delete handler sees the new item straight away.
        this.contactItem = contactItem;
        super.updateItem(contactItem, empty);
        // Visibility depends on a null item, not on the empty flag. Text is not cleared for null,
        // but the hidden nodes take no layout space.
        setNodeVisibility(label, contactItem != null);
        setNodeVisibility(image, contactItem != null);
        setNodeVisibility(contactsInGroupLabel, contactItem != null);

        if (deleteButton != null) {
            setNodeVisibility(deleteButton, contactItem != null);
        }

        if (contactItem != null) {
            // Falls back to getText when there is no display name.
            if (contactItem.getDisplayName() != null) {
                label.setText(contactItem.getDisplayName());
            } else {
                label.setText(contactItem.getText());
            }

            if (contactItem.getProviderAddress() != null && contactItem.getProviderAddress() instanceof Classified) {
                ClassificationHolder classificationHolder = ((Classified) contactItem.getProviderAddress()).getClassification();
                if (classificationHolder != null) {
                    // Adds the classification headline, for example "Alpha" becomes "Alpha -
                    // <headline>". No suffix is added when the holder has no classification id.
                    label.setText(label.getText() + (classificationHolder.getClassificationId() != null ? " - " + ClassificationHeadlineProvider.getHeadline(classificationHolder) : ""));
                }
            }

            if (contactItem instanceof GroupItem) {
                List<String> contactsForGroups = ((GroupItem) contactItem).getContactNames();
                contactsInGroupLabel.setText(StringUtils.join(contactsForGroups, CONTACT_NAMES_SEPARATOR));
            } else {
                // Cleared explicitly so a reused cell does not keep showing the members of a group
                // it displayed before.
                contactsInGroupLabel.setText("");
            }

            if (contactItem.getGraphic() != null) {
                Node graphic = contactItem.getGraphic();
                image.setGraphic(graphic);
            } else {
                // Reset for the same reason, so a reused cell does not keep an earlier item's
                // graphic.
                image.setGraphic(null);
            }
        }
    }

    /**
     * helper method that set node visibility and adjusts its managing.
     *
     * @param node    to set visibility
     * @param visible indicates if node should be made visible or invisible
     */
    private void setNodeVisibility(Node node, boolean visible) {
        // Setting managed to false takes the node out of layout, so a hidden node leaves no gap.
        node.managedProperty().setValue(visible);
        node.setVisible(visible);
    }

    /**
     * Package accessors that let the list tell a delete press apart from an ordinary selection.
     */
    boolean isDeleting() {
        return isDeleting;
    }

    void setDeleting(boolean deleting) {
        isDeleting = deleting;
    }
}
