/*
 * Builds and runs a recipient picker loaded from the "AddressBook" FXML. It has three tabbed list
 * views (recent, all, own) of ContactItem objects, and a ContactsSelectionModel holds the
 * selection that counts. Clicking a list cell toggles the item's selected flag and its row, then
 * pushes the combined selection through isValidSelection into the model. The model's
 * SelectionObserver writes the resulting display names back into the 'To' field. Text typed in the
 * 'To' field goes the other way: it is parsed into ContactItem objects, validated and marked in
 * the lists. As a ContactsModelListener the panel also edits its backing lists when contacts or
 * groups are added, changed or removed.
 */
package com.privivio.sitaware.bm.messaging.internal.view.addressbook;

import com.privivio.sitaware.bm.messaging.contacts.ContactsConverter;
import com.privivio.sitaware.bm.messaging.contacts.ContactsModel;
import com.privivio.sitaware.bm.messaging.contacts.ContactsModelListener;
import com.privivio.sitaware.bm.messaging.contacts.ContactsProvider;
import com.privivio.sitaware.bm.messaging.contacts.Group;
import com.privivio.sitaware.bm.messaging.contacts.SelectionValidator;
import com.privivio.sitaware.bm.messaging.internal.R;
import com.privivio.sitaware.bm.messaging.internal.util.YoungestFirstComparator;
import com.privivio.sitaware.bm.messaging.internal.view.MessageDialogUtils;
import com.privivio.sitaware.bm.messaging.internal.view.contacts.ContactItem;
import com.privivio.sitaware.bm.messaging.internal.view.contacts.GroupItem;
import com.privivio.sitaware.bm.messaging.provider.ProviderAddress;
import com.privivio.sitaware.bm.messaging.providerplugin.AddressBookContactsProvider;
import com.privivio.sitaware.bm.messaging.providerplugin.ChatProviderAddress;
import com.privivio.sitaware.bm.messaging.providerplugin.ChatRoomProviderAddress;
import com.privivio.sitaware.bm.messaging.util.AddressBookUtils;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.LabeledTextField;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.listview.ScrollListView;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ConfirmDialogFactory;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogContent;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogFrame;

import java.awt.ComponentOrientation;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.geometry.NodeOrientation;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.VBox;

import org.apache.commons.lang3.StringUtils;

/**
 * Panel that enables users to select from a list of contacts and groups for a
 * message. The panel contain three lists containing contacts and groups. The
 * recent list is sorted after last used, youngest first. The panel is optionally
 * set with the field {@code showToField} with a 'to' field that enables users
 * to add contacts and groups manually. Therefore as the 'to' field gets
 * updated, all matching items in the lists gets selected. As items in the list
 * get selected or deselected, the 'to' field gets updated as well.
 */
public class AddressBookPanel extends BorderPane implements ModalDialogContent, ContactsListProvider,
    ContactsModelListener {

    /**
     * Set to true when a list cell handles a click, and reset to false whenever the To field's
     * active state changes. While it is true, text changes in the To field do not re-run
     * updateSelectionFromTypedText, so a selection made by clicking is not parsed again as typed
     * input.
     */
    private boolean hasClickedInList = false;
    private final boolean showToField;
    private final ContactsModel contactsModel;
    /**
     * The provider classes given to the constructor. They are returned by
     * getListOfContactsProviders and passed to contactOrGroupExistInProvider when deciding which
     * names saveAddedContacts must create.
     */
    private final List<Class<? extends ContactsProvider>> providers;
    /**
     * Created after the To-field branch of the constructor. It receives this panel as its
     * ContactsListProvider, and its observer keeps the To field in step with the selection.
     */
    private final ContactsSelectionModel contactsSelectionModel;

    //The VBox wrapping the 'To' section
    @FXML
    private VBox toFields;

    //The 'To' text
    @FXML
    private Label toLabel;

    //The 'To' text field
    @FXML
    private LabeledTextField toField;

    //The tab pane containing the contacts and goups
    @FXML
    private TabPane tabPane;

    //First tab
    @FXML
    private Tab recentTab;

    //Second tab
    @FXML
    private Tab allTab;

    //Third tab
    @FXML
    private Tab ownTab;

    //Last used
    @FXML
    private ScrollListView<ContactItem> recentList;

    //Own contacts
    @FXML
    private ScrollListView<ContactItem> ownList;

    //All contacts
    @FXML
    private ScrollListView<ContactItem> allList;

    /**
     * Backing list of ownList, holding user-defined contacts and groups. setupLists sorts it with
     * ContactComparator, getGroups returns it, and it is one of the lists that typed names are
     * matched against.
     */
    private ObservableList<ContactItem> ownValues;

    /**
     * Holds the same ContactItem instances as allValues and ownValues together, re-sorted
     * youngest-first by last-used date whenever items are added. getContacts returns it.
     */
    private ObservableList<ContactItem> recentValues;

    /**
     * Supplied through setOkAction. In To-field mode okAction does nothing until this is non-null,
     * and it is cleared again by destroy.
     */
    private EventHandler<ActionEvent> okEventHandler;

    /**
     * setupListView registers this one instance on every list, so it must be assigned before
     * setupLists runs. destroy removes it again by identity.
     */
    private final EventHandler<MouseEvent> ctrlMouseEventFilter;

    /**
     * Backing list of allList, built from the constructor's contactItems and sorted with
     * ContactComparator. Groups are never added to it.
     */
    private ObservableList<ContactItem> allValues;

    /**
     * This listener and the next two are created only when the To field is shown, and are kept in
     * fields so that destroy can detach them. When the field is hidden they stay null, which is
     * why destroy checks each one.
     */
    private ChangeListener<Boolean> focusChangeListener;

    private ChangeListener<String> textChangeListener;

    private ChangeListener<String> valueChangeListener;

    /**
     * Re-syncs the recent list's row selection each time the Recent tab becomes the selected tab.
     */
    private final ChangeListener<Tab> selectedItemChangeListener;

    //Listen to changes in the contacts selection model
    private final SelectionObserver selectionObserver;

    //Modal dialog frame
    private ModalDialogFrame modalDialogFrame;

    /**
     * Construct the panel containing contacts and groups.
     *
     * @param contactItems list of contacts
     * @param userDefinedContactsAndGroups list of user defined contacts and groups
     * @param showToField whether the recipient field should be shown or not
     * @param toFieldLabelText test to be shown in the 'To' field. Only used if showToField is true
     * @param contactsModel the contacts model
     * @param selectionValidator validator for validating selection
     * @param providers the providers to be managed
     */
    public AddressBookPanel(List<ContactItem> contactItems, List<ContactItem> userDefinedContactsAndGroups,
        boolean groupsOnly, boolean showToField, String toFieldLabelText,
        ContactsModel contactsModel, SelectionValidator selectionValidator,
        List<Class<? extends ContactsProvider>> providers) {
        // These fields are assigned before FXML loading and list setup, because the cell factory
        // and the listeners created below read them.
        this.showToField = showToField;
        this.contactsModel = contactsModel;
        this.providers = providers;

        // loadFx injects the @FXML fields, so every later use of toField, the lists and the tabs
        // depends on this call running first.
        FXUtils.loadFx(this, "AddressBook");

        // Flip the component orientation for RTL languages
        if (ComponentOrientation.getOrientation(Locale.getDefault())
            .equals(ComponentOrientation.RIGHT_TO_LEFT)) {
            // Only the JavaFX node orientation is changed. AWT is used only to ask whether the
            // default locale reads right to left.
            nodeOrientationProperty().set(NodeOrientation.RIGHT_TO_LEFT);
        }

        if (showToField) {
            toLabel.setText(toFieldLabelText);

            //Reset the list click flag on focus gain/lost
            focusChangeListener = (observable, oldValue, newValue) -> hasClickedInList = false;
            // Clearing the flag on any change of the field's active state means typed text is
            // parsed again once the user returns to the field.
            toField.activeProperty().addListener(focusChangeListener);

            // Make sure all text is selected when adding contacts to the To field also when the field
            // already has contacts listed
            toField.activeProperty().addListener(
                (observable, oldValue, newValue) -> Platform.runLater(() -> toField.selectAll()));

            //Update selection in lists on text changes
            textChangeListener = (observable, oldValue, newValue) -> {
                // Skipped while hasClickedInList is true, so that To-field updates which follow a
                // list click are not turned back into a typed selection.
                if (!hasClickedInList) {
                    updateSelectionFromTypedText();
                }
            };

            //Validate the field on value changes
            valueChangeListener = (observable, oldValue, newValue) -> isToFieldValid();
            toField.valueProperty().addListener(valueChangeListener);
            toField.textProperty().addListener(textChangeListener);
            // Characters matched by the filter regex are not accepted. setNullable lets the field
            // be empty, a state that isToFieldValid also treats as valid.
            toField.setNotAllowedRegEx(AddressBookUtils.TO_FIELD_FILTER_REGEX);
            toField.setNullable(true);
        } else {
            //Remove the To section and replace the selection model with a no-op selection model
            NoOpSelectionModel<ContactItem> noOpSelectionModel = new NoOpSelectionModel<>();
            // One no-op selection model is shared by all three lists, so when the To field is
            // hidden the list views keep no highlighted rows of their own.
            ownList.setSelectionModel(noOpSelectionModel);
            allList.setSelectionModel(noOpSelectionModel);
            recentList.setSelectionModel(noOpSelectionModel);
            // Turning off managed as well as visible takes the To section out of layout, so it
            // leaves no empty space.
            toFields.managedProperty().set(false);
            toFields.setVisible(false);
        }
        // The observer is attached right after construction, so any selection change made from
        // here on rewrites the To field.
        contactsSelectionModel = new ContactsSelectionModel(this, selectionValidator);
        selectionObserver = new SelectionObserver();
        contactsSelectionModel.addObserver(selectionObserver);

        // Tab titles are looked up in the resource bundle, and the tabs cannot be closed by the
        // user.
        setupTab(recentTab, R.R.getString("Recent"));
        setupTab(allTab, R.R.getString("All"));
        setupTab(ownTab, R.R.getString("Own"));

        //Treat every click as a ctrl click
        ctrlMouseEventFilter = createCtrlMouseEventFilter();

        //Setup and populate lists
        setupLists(contactItems, userDefinedContactsAndGroups);

        // The listener is added only after this call, so selecting Recent at startup does not
        // trigger updateSelectionInRecentList.
        tabPane.getSelectionModel().select(recentTab);

        selectedItemChangeListener = (observable, oldValue, newValue) -> {
            // The check compares the tab's id string, not the recentTab field.
            if (newValue.getId().equals("recentTab")) {
                updateSelectionInRecentList();
            }
        };
        tabPane.getSelectionModel().selectedItemProperty().addListener(selectedItemChangeListener);
    }

    /**
     * Flag to toggle the 'To' read-only/editable field in the panel.
     *
     * @return true if field is shown
     */
    public boolean isShowToField() {
        return showToField;
    }

    /**
     * Set the dialog instance.
     *
     * @param modalDialogFrame the dialog instance
     */
    public void setModal(ModalDialogFrame modalDialogFrame) {
        this.modalDialogFrame = modalDialogFrame;
    }

    /**
     * Parses the To field into receiver names, wraps each one as a ChatProviderAddress and
     * converts them to ContactItems. If that set passes isValidSelection, the list markings are
     * aligned with it and it replaces the model's selection. Invalid text returns early and leaves
     * the lists untouched, while a rejected selection has already shown an error dialog.
     */
    private void updateSelectionFromTypedText() {
        if (!isToFieldValid()) {
            return;
        }
        List<String> selectedItems = MessageDialogUtils.convertStringToReceivers(toField.getValue());

        //Match string against lists and try to add the corresponding contacts or groups as ContactItem's
        List<ContactItem> writtenContacts = ContactsConverter
            .toContactItems(selectedItems.stream()
                .map(ChatProviderAddress::new)
                .collect(Collectors.toList()));

        if (isValidSelection(writtenContacts)) {
            // Lists are aligned before the model is replaced, so the observer's rewrite of the To
            // field follows the same selection the lists now show.
            deselectTypedContacts(writtenContacts);

            contactsSelectionModel.setSelectedContacts(writtenContacts, false, true);
        }
    }

    /**
     * Selected items from allValues and ownValues are collected before the typed contacts are
     * marked, so the deselect set reflects the old state. For example, if Alpha and Bravo were
     * selected and Bravo is deleted from the text, the typed list is [Alpha] and Bravo ends up in
     * deselectItems. Each typed contact is then marked selected and propagated by name to all
     * three lists.
     */
    private void deselectTypedContacts(List<ContactItem> writtenContacts) {
        //Get the selected items
        List<ContactItem> selectedItemsInLists = allValues.stream().filter(ContactItem::isSelected)
            .collect(Collectors.toList());
        selectedItemsInLists.addAll(ownValues.stream().filter(ContactItem::isSelected)
            .collect(Collectors.toList()));

        //Get selected items that should be deselected
        List<ContactItem> deselectItems = getItemsForDeselect(writtenContacts, selectedItemsInLists);

        //Update list view selections
        for (ContactItem writtenContact : writtenContacts) {
            writtenContact.setSelected(true);
            updateListSelectionForContactItem(writtenContact);
            updateSelectionInList(recentList, writtenContact);
        }

        //Deselect items in the list matching items in deselect array.
        if (deselectItems.size() > 0) {
            for (ContactItem deselectItem : deselectItems) {
                deselectItem.setSelected(false);
                updateListSelectionForContactItem(deselectItem);
                updateSelectionInList(recentList, deselectItem);
            }
            // The model is re-synced from the lists only when something was deselected. Null is
            // passed because no single item needs to be excluded.
            updateSelectionInModel(null, true);
        }
    }

    /**
     * An item is kept for deselection when its display name matches no typed contact's name,
     * compared case-insensitively.
     */
    private List<ContactItem> getItemsForDeselect(List<ContactItem> writtenContacts,
        List<ContactItem> selectedItemsInLists) {

        //The following conditions are met by an element for having to be deselected:
        //We cannot match the display name of the selected item with any items in the typed array
        return selectedItemsInLists.stream()
            .filter(selectedItem -> !isItemInListByDisplayName(writtenContacts, selectedItem))
            .collect(Collectors.toList());
    }

    /**
     * Compares each item's name with the given item's display name, ignoring case.
     * isItemInListByName does the reverse comparison.
     */
    private boolean isItemInListByDisplayName(List<ContactItem> contactItems,
        ContactItem itemToMatchDisplayName) {
        for (ContactItem item : contactItems) {
            if (item.getName().equalsIgnoreCase(itemToMatchDisplayName.getDisplayName())) {
                return true;
            }
        }
        return false;
    }

    public void focus() {
        //Grab focus fo the to field
        if (showToField) {
            // The focus request is deferred with runLater so that it is made after pending UI
            // events have been processed.
            Platform.runLater(() -> toField.requestFocus());
        }
    }

    /**
     * Removes the release filters, the To-field listeners, the tab listener and the selection
     * observer, and drops the OK handler. The null checks cover the listeners that were never
     * created because the To field was hidden.
     */
    public void destroy() {
        removeEventFilter(recentList);
        removeEventFilter(allList);
        removeEventFilter(ownList);
        okEventHandler = null;

        if (focusChangeListener != null) {
            toField.activeProperty().removeListener(focusChangeListener);
        }
        if (textChangeListener != null) {
            toField.textProperty().removeListener(textChangeListener);
        }
        if (valueChangeListener != null) {
            toField.valueProperty().removeListener(valueChangeListener);
        }
        if (selectedItemChangeListener != null) {
            tabPane.getSelectionModel().selectedItemProperty()
                .removeListener(selectedItemChangeListener);
        }
        if (selectionObserver != null) {
            contactsSelectionModel.deleteObserver(selectionObserver);
        }
    }

    private void removeEventFilter(ListView list) {
        list.removeEventFilter(MouseEvent.MOUSE_RELEASED, ctrlMouseEventFilter);
    }

    /**
     * A plain click is replaced: a clone of the event with Ctrl held is fired at the same target
     * and the original is consumed. This makes MULTIPLE selection mode toggle rows instead of
     * replacing the selection. The clone has Ctrl down, so it passes straight through this filter
     * on its own trip and causes no recursion.
     */
    private EventHandler<MouseEvent> createCtrlMouseEventFilter() {
        return event -> {
            //If ctrl button is not pressed
            if (!event.isControlDown()) {
                //Clone event with Ctrl button pressed
                Event.fireEvent(event.getTarget(), FXUtils.cloneMouseEventWithCtrlDown(event));
                event.consume();
            }
        };
    }

    private void updateSelectionInRecentList() {
        // The selection is recomputed from the list flags plus any extra typed names, and those
        // items are then selected in the recent list object by object.
        List<ContactItem> allSelected = getSelectedContactItems(null);
        //Clear selection and add selected items in recent
        recentList.getSelectionModel().clearSelection();
        for (ContactItem contactItem : allSelected) {
            recentList.getSelectionModel().select(contactItem);
        }
    }

    private void setupLists(List<ContactItem> contactItems, List<ContactItem> userDefinedContactsAndGroups) {
        // The list views are configured before any items are set. The all and own lists each get a
        // ContactComparator sort, while the recent list is built separately from both inputs.
        setupListView(recentList);
        setupListView(allList);
        setupListView(ownList);

        allValues = FXCollections.observableArrayList();
        allValues.addAll(contactItems);
        allValues.sort(new ContactComparator());
        allList.setItems(allValues);

        ownValues = FXCollections.observableArrayList();
        ownValues.addAll(userDefinedContactsAndGroups);
        ownValues.sort(new ContactComparator());
        ownList.setItems(ownValues);

        buildRecentList(contactItems, userDefinedContactsAndGroups);
    }

    /**
     * The recent list holds the same ContactItem instances as the other two lists, so a selected
     * flag set through one list is seen in all three.
     */
    private void buildRecentList(List<ContactItem> contactItems, List<ContactItem> userDefinedContactsAndGroups) {
        recentValues = FXCollections.observableArrayList();
        recentValues.addAll(contactItems);
        recentValues.addAll(userDefinedContactsAndGroups);

        //Sort the recent list
        sortRecent();

        recentList.setItems(recentValues);
    }

    private void sortRecent() {
        // Orders items by the date returned from getLastUsed, youngest first.
        Collections.sort(recentValues,
            new YoungestFirstComparator<ContactItem>() {
                @Override
                protected Date getDate(ContactItem item) {
                    return item.getLastUsed();
                }
            });
    }

    /**
     * Returns true when the model was updated. A false result means isValidSelection rejected the
     * selection and has already shown a dialog, and the cell click handler uses that result to
     * undo its toggle.
     */
    private boolean updateSelectionInModel(ContactItem deselectedContactItem, boolean multiSelectFromToField) {
        List<ContactItem> allSelected = getSelectedContactItems(deselectedContactItem);
        if (isValidSelection(allSelected)) {
            contactsSelectionModel.selectContacts(allSelected, false, multiSelectFromToField);
            return true;
        }
        return false;
    }

    private List<ContactItem> getSelectedContactItems(
        ContactItem deselectedContactItem) {
        // Only allList and ownValues are scanned. recentValues holds the same instances, so
        // scanning it as well would add duplicates.
        List<ContactItem> allSelected = allList.getItems().stream()
            .filter(ContactItem::isSelected).collect(Collectors.toList());
        allSelected.addAll(ownValues.stream().filter(ContactItem::isSelected).collect(Collectors.toList()));

        addContactsTypedByUser(allSelected, deselectedContactItem);
        return allSelected;
    }

    /**
     * Names typed in the To field that match no list item are appended, so free-typed addresses
     * survive later list clicks. For example, with Alpha in allValues and Zulu typed by hand,
     * Alpha is skipped and Zulu is appended, unless Zulu's display name equals that of the item
     * being deselected.
     */
    private void addContactsTypedByUser(List<ContactItem> allSelected, ContactItem deselectedContactItem) {
        //Select items typed by user
        List<ContactItem> allTypedContacts = ContactsConverter
            .toContactItems(MessageDialogUtils.convertStringToReceivers(toField.getValue())
                .stream()
                .map(ChatProviderAddress::new)
                .collect(Collectors.toList()));

        allTypedContacts.stream()
            .filter(typedContact -> isTypesItemInLists(allSelected, typedContact)
                                    && isNotDeselectedItem(deselectedContactItem, typedContact))
            .forEach(allSelected::add);
    }

    private boolean isNotDeselectedItem(ContactItem deselectedContactItem, ContactItem typedContact) {
        // A null deselected item means every typed contact is kept. The comparison ignores case.
        return deselectedContactItem == null ||
               !deselectedContactItem.getDisplayName().equalsIgnoreCase(typedContact.getDisplayName());
    }

    private boolean isTypesItemInLists(List<ContactItem> allSelected,
        ContactItem typedContact) {
        // Returns true only when the typed contact is absent from the current selection and from
        // both backing lists.
        return !isItemInListByName(allSelected, typedContact)
               && !isItemInListByDisplayName(allValues, typedContact)
               && !isItemInListByDisplayName(ownValues, typedContact);
    }

    /**
     * Compares each item's display name with the given item's name, ignoring case.
     */
    private boolean isItemInListByName(List<ContactItem> contactItems, ContactItem itemWithDisplayName) {
        for (ContactItem item : contactItems) {
            if (item.getDisplayName().equalsIgnoreCase(itemWithDisplayName.getName())) {
                return true;
            }
        }
        return false;
    }

    private void setupListView(ListView<ContactItem> list) {
        list.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);

        //Treat every click as a ctrl click
        list.addEventFilter(MouseEvent.MOUSE_PRESSED, ctrlMouseEventFilter);
        list.addEventFilter(MouseEvent.MOUSE_RELEASED, ctrlMouseEventFilter);

        // Each cell is told whether it belongs to the own list and is given the address-book
        // provider. It also gets its own MOUSE_RELEASED filter, which does all the selection work
        // for that cell.
        list.setCellFactory(listView -> {
            ContactItemListCell listCell =
                new ContactItemListCell(list == ownList,
                    contactsModel.getProvider(AddressBookContactsProvider.class));

            //Filter for selecting content items
            EventHandler<MouseEvent> mouseEventEventHandler = event -> {
                // Empty rows and cells in the deleting state are ignored. Setting hasClickedInList
                // keeps the To-field update that follows from being parsed again as typed text.
                if (!listCell.isEmpty() && !listCell.isDeleting()) {
                    hasClickedInList = true;
                    int index = listCell.getIndex();
                    ContactItem contactItem = list.getItems().get(index);

                    ToggleContentItemSelectedState(list, index, contactItem);

                    // When the toggle has just cleared the item, the item is passed in so that a
                    // typed entry with the same display name is not added back from the To text.
                    boolean result =
                        updateSelectionInModel(!contactItem.isSelected() ? contactItem : null,
                            false);
                    // Only a rejected selection is undone here. If the click cleared the item, the
                    // item stays cleared even when the model update returned false.
                    if (!result && contactItem.isSelected()) {
                        //Toggle content item selected state
                        ToggleContentItemSelectedState(list, index, contactItem);
                    }
                    // The event is consumed so that it does not reach the ListView's own mouse
                    // handling, leaving the click fully handled by this filter.
                    event.consume();
                }
                if (listCell.isDeleting()) {
                    // The deleting flag lasts for a single release, so the next click on the cell
                    // is handled normally.
                    listCell.setDeleting(false);
                }
            };

            listCell.addEventFilter(MouseEvent.MOUSE_RELEASED, mouseEventEventHandler);
            return listCell;
        });

        setHeightForLowerResolutions(list);
    }

    /**
     * Toggles both the item's flag and its row in this list. For the recent list the change is
     * also propagated by name to the all and own lists, because their rows are selected separately
     * even though the flag is shared.
     */
    private void ToggleContentItemSelectedState(ListView<ContactItem> list, int index, ContactItem contactItem) {
        if (contactItem.isSelected()) {
            contactItem.setSelected(false);
            // The row is cleared only if it is currently selected.
            if (list.getSelectionModel().getSelectedIndices().contains(index)) {
                list.getSelectionModel().clearSelection(index);
            }
        } else {
            contactItem.setSelected(true);
            list.getSelectionModel().select(index);
        }

        if (list == recentList) {
            updateListSelectionForContactItem(contactItem);
        }
    }

    /**
     * Screens up to 430 pixels high get 116, up to 525 get 172, and up to 600 get 284. Taller
     * screens get 396 without the To field and 284 with it, leaving room for that section. For
     * example, a 768-pixel-high screen showing the To field gets 284.
     */
    private int calculateHeightForLowerResolutions() {
        int height = 0;
        if (DisplayUtils.getScreenHeightPixels() <= 430) {
            height = 116;
        } else if (DisplayUtils.getScreenHeightPixels() <= 525) {
            height = 172;
        } else if (DisplayUtils.getScreenHeightPixels() <= 600) {
            height = 284;
        } else if (!showToField) {
            height = 396;
        } else {
            height = 284;
        }
        return height;
    }

    private void setHeightForLowerResolutions(ListView<ContactItem> list) {
        int height = calculateHeightForLowerResolutions();
        // Setting both preferred and maximum height stops the list from growing past the computed
        // size.
        list.setPrefHeight(height);
        list.setMaxHeight(height);
    }

    private void updateListSelectionForContactItem(ContactItem contactItem) {
        updateSelectionInList(allList, contactItem);
        updateSelectionInList(ownList, contactItem);
    }

    /**
     * Every item whose name matches, ignoring case, takes the given item's flag. Selection is done
     * by object, while clearing is done by index.
     */
    private void updateSelectionInList(ListView<ContactItem> list, ContactItem contactItem) {
        for (int i = 0; i < list.getItems().size(); i++) {
            ContactItem item = list.getItems().get(i);
            if (item.getName().equalsIgnoreCase(contactItem.getName())) {
                item.setSelected(contactItem.isSelected());
                if (contactItem.isSelected()) {
                    list.getSelectionModel().select(item);
                } else {
                    list.getSelectionModel().clearSelection(i);
                }
            }
        }
    }

    private void setupTab(Tab tab, String title) {
        tab.setText(title);
        tab.setClosable(false);
    }

    /**
     * In To-field mode it proceeds only when a handler is set, the text is valid and the model's
     * selection is valid. It then expands groups, creates address-book entries for unknown names,
     * calls the handler, records usage and hides the dialog. Without the To field it only hides
     * the dialog. Both paths need setModal to have been called first.
     */
    public void okAction() {
        if (showToField) {
            if (isOkActionEnabled()) {

                // Add contacts that does not exist in contacts the list
                List<ContactItem> contactItems = getSelectedContactsAndGroupsExpanded();

                saveAddedContacts(contactItems);

                // The handler is called with a null event, so handlers must not rely on that
                // argument.
                okEventHandler.handle(null);
                contactsModel.updateUsageInfo(ContactsConverter.toProviderAddress(contactItems));
                modalDialogFrame.hide();
            }
        } else {
            modalDialogFrame.hide();
        }
    }

    private boolean isOkActionEnabled() {
        return okEventHandler != null && isToFieldValid() && isValidSelection();
    }

    public void cancelAction() {
        // Do nothing
    }

    public List<ActionEvent> getActions() {
        return null;
    }

    public Node getPresentation() {
        return this;
    }

    /**
     * Retrieve contacts list.
     *
     * @return contacts list
     */
    @Override
    public List<ContactItem> getContacts() {
        // Returns a read-only view rather than a copy, so later additions and removals in the
        // recent list show through it.
        return Collections.unmodifiableList(recentValues);
    }

    /**
     * Retrieve groups list.
     *
     * @return groups list
     */
    @Override
    public List<ContactItem> getGroups() {
        return Collections.unmodifiableList(ownValues);
    }

    /**
     * Set selected items.
     *
     * @param contacts list of contacts
     * @param extractGroups extract members of groups
     * @param keepPreviousSelections whether previous selections should be kept or not
     */
    public void setSelectedContacts(final List<ContactItem> contacts, boolean extractGroups,
        boolean keepPreviousSelections) {
        // When previous selections are discarded, clearSelection runs selectionChanged with an
        // empty list before the new contacts are applied.
        if (!keepPreviousSelections) {
            clearSelection();
        }
        // The model is first given the caller's extractGroups value. selectionChanged then selects
        // the same list again without extracting groups and updates the list views.
        contactsSelectionModel.selectContacts(contacts, extractGroups, false);
        selectionChanged(contacts);
    }

    /**
     * Set provider address items as selected
     */
    public void setSelected(List<ProviderAddress> selected) {
        selectionChanged(ContactsConverter.toContactItems(selected));
    }

    /**
     * Select all the contacts.
     */
    public void selectAll() {
        // Applies the model's full contact list through the same path as a manual selection
        // change.
        selectionChanged(contactsSelectionModel.getAllContacts());
    }

    /**
     * Clear selection in panel.
     */
    public void clearSelection() {
        selectionChanged(new ArrayList<ContactItem>());
    }

    /**
     * Clear selection in internal selection model
     */
    public void deselectAllContacts() {
        contactsSelectionModel.deselectAllContacts();
    }

    /**
     * Retrieve selected contacts.
     *
     * @return selected contacts
     */
    public List<ContactItem> getSelectedContactsAndGroups() {
        return contactsSelectionModel.getSelectedContacts(false);
    }

    /**
     * Retrieve selected contacts. Any selected group are extracted and its contacts added.
     *
     * @return selected contacts
     */
    public List<ContactItem> getSelectedContactsAndGroupsExpanded() {
        return contactsSelectionModel.getSelectedContacts(true);
    }

    /**
     * Get the selected group if only one group is selected.
     *
     * @return the selected group
     */
    public GroupItem getSelectedGroupItemIfOnlyOne() {
        return contactsSelectionModel.getSelectedGroupItemIfOnlyOne();
    }

    /**
     * Clears the previous selection and marks the passed items as selected.
     *
     * @param selectedItems the new list of selected items
     */
    public void selectionChanged(final List<ContactItem> selectedItems) {
        //Clear selection
        recentList.getSelectionModel().clearSelection();
        allList.getSelectionModel().clearSelection();
        ownList.getSelectionModel().clearSelection();

        //Select items
        Platform.runLater(() -> {
            // This loop is deferred with runLater, so it runs after selectContacts and
            // updateSelectionInRecentList below have already returned.
            for (ContactItem selectedItem : selectedItems) {
                selectedItem.setSelected(true);
                updateListSelectionForContactItem(selectedItem);
            }
        });

        //Update the selection model
        contactsSelectionModel.selectContacts(selectedItems, false, false);

        updateSelectionInRecentList();
    }

    @Override
    public void contactsAdded(List<ProviderAddress> addedContacts) {
        // New contacts go into the all and recent lists. allValues is appended to without
        // re-sorting, while recentValues is re-sorted by last use.
        List<ContactItem> contactItems = ContactsConverter.toContactItems(addedContacts);
        allValues.addAll(contactItems);
        recentValues.addAll(contactItems);
        sortRecent();
    }

    @Override
    public void contactsRemoved(List<String> removedContacts) {
        // A null argument is rejected explicitly. An empty list returns early, before any list
        // views are refreshed.
        if (removedContacts == null) {
            throw new NullPointerException("The contacts list is null");
        }
        if (removedContacts.isEmpty()) {
            return;
        }
        // Each name is removed from all three backing lists using an exact, case-sensitive match.
        for (String removedContactName : removedContacts) {
            removeFromListValue(removedContactName, allValues);
            removeFromListValue(removedContactName, recentValues);
            removeFromListValue(removedContactName, ownValues);
        }
        refreshListViews();
    }

    private void refreshListViews() {
        ownList.refresh();
        recentList.refresh();
        allList.refresh();
    }

    @Override
    public void groupsAdded(List<Group<ProviderAddress>> addedGroups) {
        // New groups are added only to the own and recent lists, the same path used for
        // user-defined contacts.
        addNewUserDefinedContactItems(ContactsConverter.toGroupItems(addedGroups));
    }

    @Override
    public void groupChanged(Group<ProviderAddress> changedGroup) {
        //Note ownValues list holds both contacts and groups
        updateGroup(changedGroup, ownValues);
        updateGroup(changedGroup, recentValues);
    }

    /**
     * Matches items by exact name and casts each match to GroupItem. The member list is cleared
     * and refilled in place, so anything holding that GroupItem sees the new members.
     */
    private void updateGroup(Group<ProviderAddress> changedGroup,
        ObservableList<ContactItem> contactItems) {
        for (ContactItem contactItem : contactItems) {

            if (changedGroup.getName().equals(contactItem.getName())) {
                List<ContactItem> groupItem = ((GroupItem) contactItem).getContacts();
                groupItem.clear();
                groupItem.addAll(ContactsConverter.toContactItems(changedGroup.getContactList()));
            }
        }
    }

    @Override
    public void groupsRemoved(List<String> removedGroups) {
        // Same guard order as contactsRemoved: null throws, and empty returns early.
        if (removedGroups == null) {
            throw new NullPointerException("The contacts list is null");
        }
        if (removedGroups.isEmpty()) {
            return;
        }
        for (String removedContactName : removedGroups) {
            removeFromListValue(removedContactName, ownValues);
            removeFromListValue(removedContactName, recentValues);
            // - not present in the all contacts' list
        }
    }

    @Override
    public void userDefinedContactsAdded(List<ProviderAddress> addedContacts) {
        // User-defined contacts go to the own and recent lists but never to allValues.
        addNewUserDefinedContactItems(ContactsConverter.toContactItems(addedContacts));
    }

    /**
     * Items are appended to ownValues without re-sorting, recentValues is re-sorted by last use,
     * and then every list view is redrawn.
     */
    private void addNewUserDefinedContactItems(List<ContactItem> contactItems) {
        ownValues.addAll(contactItems);
        recentValues.addAll(contactItems);
        sortRecent();
        refreshListViews();
    }

    @Override
    public void userDefinedContactsRemoved(List<String> removedContacts) {
        // Same guard order as contactsRemoved: null throws, and empty returns early.
        if (removedContacts == null) {
            throw new NullPointerException("The contacts list is null");
        }
        if (removedContacts.isEmpty()) {
            return;
        }
        for (String removedContactName : removedContacts) {
            removeFromListValue(removedContactName, ownValues);
            removeFromListValue(removedContactName, recentValues);
            // - not present in the all contacts' list
        }
        refreshListViews();
    }

    @Override
    public List<Class<? extends ContactsProvider>> getListOfContactsProviders() {
        return providers;
    }

    private void removeFromListValue(String removedContactName, List<ContactItem> list) {
        // The loop walks backwards so that a removal does not shift elements that have not been
        // visited yet. Every item whose name matches exactly is removed.
        for (int i = list.size() - 1; i >= 0; i--) {
            ContactItem ownValue = list.get(i);
            if (ownValue.getName().equals(removedContactName)) {
                list.remove(ownValue);
            }
        }
    }

    public void setOkAction(EventHandler<ActionEvent> eventHandler) {
        okEventHandler = eventHandler;
    }

    private boolean isToFieldValid() {
        // A null or empty value counts as valid, and only non-empty text is checked by
        // validateText.
        return StringUtils.isEmpty(toField.getValue()) || AddressBookUtils.validateText(toField);
    }

    private boolean isValidSelection() {
        // Reads the model's current selection with groups unexpanded, then applies the same checks
        // used for proposed selections.
        List<ContactItem> selectedContacts = contactsSelectionModel
            .getSelectedContacts(false);

        return isValidSelection(selectedContacts);
    }

    /**
     * Builds a ContactsList from the selection and calls expandGroups and removeDuplicates on it
     * before checking. When more than one entry remains, contactsModel must accept the set of
     * provider address names. Each failure shows an error dialog and returns false, so callers do
     * not need to report errors themselves.
     */
    private boolean isValidSelection(List<ContactItem> selectedContacts) {
        // Check if multi-select is disabled
        ContactsList contactsList = new ContactsList(selectedContacts);
        contactsList.expandGroups();
        contactsList.removeDuplicates();
        List<String> selectedProviderAddressNames = getProviderAddressNames(contactsList);

        if (contactsList.size() > 1
            && !contactsModel.isValidMultiSelect(selectedProviderAddressNames)) {
            // Multi-select is not allowed
            ConfirmDialogFactory
                .getInstance()
                .createConfirmDialog(R.R.getString("ContactsDialog.IllegalSelection"),
                    R.R.getString("ContactsDialog.MultiSelectNotAllowed"), true, false,
                    ConfirmDialogFactory.ConfirmDialogType.error).show();
            return false;
        }

        // Check if the selection is valid
        List<String> errors = contactsSelectionModel.findSelectionErrors(contactsList);
        if (!errors.isEmpty()) {
            showInvalidSelectionError(errors);
            return false;
        }
        return true;
    }

    private void showInvalidSelectionError(List<String> errors) {
        StringBuilder sb = new StringBuilder();
        appendErrorMessage(errors, sb);
        ConfirmDialogFactory
            .getInstance()
            .createConfirmDialog(R.R.getString("ContactsDialog.IllegalSelection"), sb.toString(),
                true, false, ConfirmDialogFactory.ConfirmDialogType.error).show();
    }

    /**
     * Joins the errors with newlines and adds no trailing separator, so ["A", "B"] becomes "A\nB".
     */
    private void appendErrorMessage(List<String> errors, StringBuilder sb) {
        for (String error : errors) {
            if (sb.length() > 0) {
                sb.append("\n");
            }
            sb.append(error);
        }
    }

    /**
     * Collects unique provider address names in the order they are first seen.
     */
    private List<String> getProviderAddressNames(List<ContactItem> selectedContacts) {
        List<String> selectedProviderAddresses = new ArrayList<>();
        for (ContactItem contactItem : selectedContacts) {
            if (!selectedProviderAddresses.contains(contactItem.getProviderAddress().getName())) {
                selectedProviderAddresses.add(contactItem.getProviderAddress().getName());
            }
        }
        return selectedProviderAddresses;
    }

    // Save all contacts from list that does not exist in the provider list.
    private void saveAddedContacts(List<ContactItem> contactItems) {
        //Get contacts item
        List<String> addedAddresses = contactItems.stream()
            .map(c -> c.getProviderAddress().getName())
            .filter(name -> !contactsModel.contactOrGroupExistInProvider(name, providers))
            .collect(Collectors.toList());

        // Every name is checked for existence before any address is created. Each remaining name
        // is then created through the address-book provider.
        addedAddresses.stream()
            .forEach(name -> contactsModel.getProvider(AddressBookContactsProvider.class).createAddress(name));
    }

    /**
     * Puts chat-room items before all other items, and orders items within each group by display
     * name, ignoring case. For example, a room named Zulu sorts before a contact named Alpha.
     */
    private class ContactComparator implements Comparator<ContactItem> {
        @Override
        public int compare(ContactItem o1, ContactItem o2) {
            if (ChatRoomProviderAddress.class.equals(o1.getProviderAddressType()) &&
                !ChatRoomProviderAddress.class.equals(o2.getProviderAddressType())) {
                return -1;
            } else if (!ChatRoomProviderAddress.class.equals(o1.getProviderAddressType()) &&
                ChatRoomProviderAddress.class.equals(o2.getProviderAddressType())) {
                return 1;
            } else {
                return o1.getDisplayName().compareToIgnoreCase(o2.getDisplayName());
            }
        }
    }

    /**
     * Runs on every model notification. It rewrites the To field from the selected display names,
     * with groups unexpanded and duplicates dropped, then re-checks the field and the selection.
     * The selection check can open an error dialog.
     */
    private class SelectionObserver implements Observer {

        @Override
        public void update(Observable o, Object arg) {
            List<String> stringList = getSelectedContactsAndGroups().stream()
                .map(ContactItem::getDisplayName).collect(Collectors.toList());
            toField.setValue(MessageDialogUtils
                .convertReceiversToString(removeDuplicates(stringList)));
            isToFieldValid();
            isValidSelection();
        }

        /**
         * Keeps the first occurrence of each string in its original order, comparing
         * case-sensitively.
         */
        private List<String> removeDuplicates(List<String> stringList) {
            List<String> list = new ArrayList<>();

            for (String string : stringList) {
                if (!list.contains(string)) {
                    list.add(string);
                }
            }
            return list;
        }
    }
}
