package com.privivio.sitaware.bm.ccm.internal.controller.attachment;

import com.privivio.sitaware.bm.ccm.internal.CcmResourceManager;
import com.privivio.sitaware.bm.ccm.internal.YoungestFirstComparator;
import com.privivio.sitaware.bm.ccm.internal.controller.NewMessageController;
import com.privivio.sitaware.bm.ccm.internal.model.NewMessageModel;
import com.privivio.sitaware.bm.ccm.internal.view.AttachmentUtils;
import com.privivio.sitaware.bm.ccm.internal.view.dialogs.addattachment.AddAttachmentItem;
import com.privivio.sitaware.bm.ccm.internal.view.dialogs.addattachment.AddAttachmentModal;
import com.privivio.sitaware.bm.ccm.internal.view.dialogs.addattachment.AttachmentModalItem;
import com.privivio.sitaware.bm.ccm.internal.view.dialogs.addattachment.AttachmentPluginModalItem;
import com.privivio.sitaware.bm.ccm.internal.view.dialogs.addattachment.AvailableAttachmentCell;
import com.privivio.sitaware.bm.ccm.internal.view.panes.NewMessagePane;
import com.privivio.sitaware.bm.messaging.AttachmentElement;
import com.privivio.sitaware.bm.messaging.AttachmentPlugin;
import com.privivio.sitaware.bm.messaging.MessageCustomizable;
import com.privivio.sitaware.bm.messaging.MessageCustomizer;
import com.privivio.sitaware.bm.messaging.internalapi.MessagingUIUtil;
import com.privivio.sitaware.bm.messaging.settings.MessagingSettings;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ButtonListener;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ConfirmDialogFactory;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogFrame;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalEvent;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListDialog;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListDialogBuilder;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListItem;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelComponent;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.ActionBarMenuItem;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.SortedList;

/**
 * The CCM UI controller responsible for attaching contents to New and Reply messages.
 *
 * The AddAttachmentUIController serves the {@code NewMessagePane} directly and can present three different types of modals that all
 * share the logic that controls attaching contents.
 *
 * The controller handles the lifecycle of the three modals:
 *
 * <ul>
 *     <li>The Select Attachment Type modal
 *     <li>The Add Attachment modal
 *     <li>The Select Available Content modal
 * </ul>
 */
public class AddAttachmentUIController {

    private final AttachmentPluginHandler attachmentPluginHandler;
    private final NewMessagePane newMessagePane;
    private final NewMessageController newMessageController;
    private final ApplicationSettingsComponent applicationSettingsComponent;
    private final long maxAttachmentSize;
    private final long maxTotalSize;

    private final SidePanel sidePanelManager;
    private AddAttachmentModal attachmentModal;

    public AddAttachmentUIController(AttachmentPluginHandler attachmentPluginHandler, NewMessagePane newMessagePane,
            NewMessageController newMessageController, ApplicationSettingsComponent applicationSettingsComponent,
            ConfigurationService configurationService, SidePanel sidePanelManager) {
        this.attachmentPluginHandler = attachmentPluginHandler;
        this.newMessagePane = newMessagePane;
        this.newMessageController = newMessageController;
        this.applicationSettingsComponent = applicationSettingsComponent;
        this.maxAttachmentSize = MessagingUIUtil.readMaxAttachmentSize(configurationService);
        // The setting is cast to Long, so a value of any other type fails here with a
        // ClassCastException when the controller is built.
        this.maxTotalSize = configurationService.readSetting(MessagingSettings.ATTACHMENT_SIZE_WARNING_LIMIT);
        this.sidePanelManager = sidePanelManager;
    }

    public AttachmentPluginHandler getAttachmentPluginHandler() {
        return attachmentPluginHandler;
    }

    /**
     * Shows the attachment flow of modals. The entry point will depend on whether the message already has attachments.
     * If it does the Add Attachment modal is presented. Otherwise, the entry point is the Select Attachment Type modal.
     */
    public void showModal() {
        // The model's attachments decide the entry point. An empty message opens the type list
        // without an Add Attachment modal to return to, so null is passed.
        if (newMessagePane.hasAttachments()) {
            // Attachment dialog
            getAttachmentModal().show();
        } else {
            // Attachment type selection dialog
            createAttachmentPluginModal(null).show();
        }
    }

    /**
     * Removes an item from the list of attachments.
     *
     * @param item the attachment to remove
     */
    public void removeAttachmentItem(AddAttachmentItem item) {
        // The new list is built instead of changing the model's list. Every element equal to the
        // item is dropped, so duplicates go together.
        List<AddAttachmentItem> newItems = new ArrayList<>();
        for (AddAttachmentItem e : newMessageController.getNewMessageModel().getAttachments()) {
            if (!e.equals(item)) {
                newItems.add(e);
            }
        }
        updateAttachments(newItems);
    }

    /**
     * Creates the Select Attachment Type modal. The modal has two purposes.
     *
     * <ol>
     *     <li>Inform the user that he can add an attachment, or a feature.
     *     <li>Present a list of available attachment types, or features, for the user to select.
     * </ol>
     *
     * If the selected type is of type {@code MessageCustomizable} the selection action is configured to hand over the
     * responsibility to its {@code MessageCustomizer}.
     *
     * Otherwise the selection action is configured to show the available attachments for the chosen type.
     *
     * @param attachmentModal the attachment modal dialog
     * @return the modal
     */
    private ModalListDialog createAttachmentPluginModal(AddAttachmentModal attachmentModal) {
        SortedList<ModalListItem> items = createAttachmentPluginList();
        // Selection is single, so this runs once per confirmed choice. Customizable plugins hide
        // the Add Attachment modal before handing over, so the customizer's UI is not covered by
        // it.
        ModalEvent modalEvent = selected -> selected.forEach(modalListItem -> {
            AttachmentPlugin attachmentPlugin = ((AttachmentPluginModalItem)modalListItem).getAttachmentPlugin();
            if (attachmentPlugin instanceof MessageCustomizable) {
                if (attachmentModal != null) {
                    attachmentModal.hide();
                }
                // The modal is passed on so it can be shown again after an over-limit
                // confirmation.
                handleMessageCustomizer(attachmentPlugin, attachmentModal);
            } else {
                showAttachmentListSelectionDialog(attachmentPlugin);
            }
        });
        return new ModalListDialogBuilder()
                .header(CcmResourceManager.getRM().getString("CCM.AddAttachments.SelectType.Title"))
                .listItems(items)
                .width(getModalWidth())
                .selectionMode(ModalListDialogBuilder.ListSelectionMode.SINGLE)
                .modalEvent(modalEvent)
                .build();
    }

    /**
     * Prepares and customizes the message, followed by a handover to the implementing class.
     *
     * @param attachmentPlugin the plugin hosting the custom message
     * @param attachmentModal the modal dialog to add attachments
     */
    private void handleMessageCustomizer(AttachmentPlugin attachmentPlugin, AddAttachmentModal attachmentModal) {
        MessageCustomizable messageCustomizable = (MessageCustomizable) attachmentPlugin;
        MessageCustomizer customizer = messageCustomizable.getMessageCustomizer();
        // The customizer fills a fresh, empty Message. Only the attachments it returns are used.
        Message emptyMessage = new Message();
        customizer.customizeMessage(emptyMessage, modifiedMessage -> {
            if (modifiedMessage != null) {
                // A null message, or one without an attachment list, ends the flow and adds
                // nothing.
                if (modifiedMessage.getAttachments() == null || modifiedMessage.getAttachments().getAttachment() == null) {
                    return;
                }
                List<Attachment> attachments = modifiedMessage.getAttachments().getAttachment();
                List<AddAttachmentItem> attachmentItems = new ArrayList<>();
                for (Attachment attachment : attachments) {
                    attachmentItems.add(AddAttachmentItem.convert(attachment));
                }
                addSelectedAttachments(attachmentItems, attachmentPlugin, attachmentModal);
            }
        }, getCurrentSidePanel());
    }

    /**
     * Returns null when no panel is open or the open panel is not an action bar. The customizer
     * then gets null.
     */
    private SidePanelActionBar getCurrentSidePanel() {
        SidePanelComponent openedPanel = sidePanelManager.getOpenedPanel();
        if (openedPanel instanceof SidePanelActionBar) {
            return (SidePanelActionBar) openedPanel;
        }
        return null;
    }

    private void showAttachmentListSelectionDialog(AttachmentPlugin attachmentPlugin) {
        // An empty plugin gets a message dialog instead of an empty selection list.
        if (!attachmentPlugin.getAvailableAttachments().isEmpty()) {
            ModalListDialog modal = createAttachmentElementModal(attachmentPlugin);
            modal.show();

        } else {
            ModalDialogFrame confirmDialog = ConfirmDialogFactory.getInstance().createConfirmDialog(
                    CcmResourceManager.getRM().getString("CCM.AddAttachments.NoAvailableFiles.Title"),
                    CcmResourceManager.getRM().getString("CCM.AddAttachments.NoAvailableFiles.Description"),
                    true, false, ConfirmDialogFactory.ConfirmDialogType.message);
            confirmDialog.show();
        }
    }

    /**
     * Creates the  Select Available Content modal.
     *
     * The modal use specialized representation for the items in the list that additionally display a preview of the content.
     *
     * Once ok is clicked the selected attachments are added to the message item.
     *
     * @param attachmentPlugin the attachmentPlugin hosting the available attachment items
     * @return the modal dialog
     */
    private ModalListDialog createAttachmentElementModal(AttachmentPlugin attachmentPlugin) {
        SortedList<ModalListItem> items = createAvailableAttachmentItemList(attachmentPlugin);
        ModalEvent<ModalListItem> modalEvent = selected -> {
            List<AddAttachmentItem> collect = selected.stream()
                    .map(o -> ((AttachmentModalItem) o).getAddAttachmentItem())
                    .collect(Collectors.toList());
            // This is the field, not a parameter. It stays null until the Add Attachment modal is
            // first created, and then no modal is shown again afterwards.
            addSelectedAttachments(collect, attachmentPlugin, attachmentModal);
        };

        // The renderer receives its dependencies through this map, keyed by class.
        HashMap<Class, Object> argumentMap = new HashMap<>();
        argumentMap.put(ApplicationSettingsComponent.class, applicationSettingsComponent);

        return new ModalListDialogBuilder()
                .header(CcmResourceManager.getRM().getString("CCM.AddAttachments.AvailableAttachments.Title"))
                .listItems(items)
                .rendererClass(AvailableAttachmentCell.class, argumentMap)
                .width(getModalWidth())
                .selectionMode(ModalListDialogBuilder.ListSelectionMode.MULTIPLE)
                .showOk(true)
                .modalEvent(modalEvent)
                .build();
    }

    /**
     * Adds the selected attachments to the message item. Items exceeding the max attachment size are removed, and
     * the user is asked to confirm when the total size exceeds the size warning limit.
     *
     * @param newItems the list of attachment
     * @param attachmentPlugin the plugin hosting the attachments
     * @param attachmentModal the modal show after successfully adding the attachments
     */
    private void addSelectedAttachments(List<AddAttachmentItem> newItems, AttachmentPlugin attachmentPlugin,
                                        AddAttachmentModal attachmentModal) {
        // A one-element array, because the lambda below can only capture effectively final locals.
        final long[] totalSize = {0};

        // A limit of zero or less turns off the per-item size check entirely.
        if (maxAttachmentSize > 0) {
            // Present warning for each attachment that exceeds the allowed size
            Stream.concat(newItems.stream(), newMessageController.getNewMessageModel().getAttachments().stream())
                    .distinct()
                    .forEach(item -> {
                        if (item.getFileSizeInBytes() > maxAttachmentSize) {
                            AttachmentUtils.showAttachmentSizeWarning(item, maxAttachmentSize, false);
                        }
                    });
            // Remove items that exceed limit
            removeTooLargeItems(newItems);
        }

        // The total covers the remaining selection plus what is already attached. distinct() keeps
        // an item present in both from being counted twice.
        Stream.concat(newItems.stream(), newMessageController.getNewMessageModel().getAttachments().stream())
                .distinct()
                .forEach(item -> totalSize[0] += item.getFileSizeInBytes());

        // Above the warning limit nothing is added until the user confirms. Cancel only brings
        // back the Add Attachment modal, if there is one.
        if (totalSize[0] > maxTotalSize) {
            ButtonListener buttonListener = new ButtonListener() {
                @Override
                public void handleConfirm() {
                    // The latch counts plugin confirmations, not threads. Nothing waits on it. It
                    // only decides when the last confirmation shows the modal again.
                    CountDownLatch latch = new CountDownLatch((int) newItems.stream()
                            .filter(item -> item.getFileSizeInBytes() != 0).count());
                    if (latch.getCount() == 0 && attachmentModal != null) {
                        attachmentModal.show();
                    }
                    newItems.forEach(attachmentItem ->
                            addAttachmentItemToMessageItem(newMessageController.getNewMessageModel(),
                                    attachmentPlugin, attachmentItem, latch, attachmentModal));
                }

                @Override
                public void handleCancel() {
                    if (attachmentModal != null) {
                        attachmentModal.show();
                    }
                }

                @Override
                public void handleCustom() {
                }
            };

            ModalDialogFrame confirmDialog = ConfirmDialogFactory.getInstance().createConfirmDialog(
                    buttonListener,
                    CcmResourceManager.getRM().getString("Attachment.Warning.Size"),
                    CcmResourceManager.getRM().getString("Attachment.Alert.Size"),
                    ConfirmDialogFactory.ConfirmDialogType.message
            );
            confirmDialog.show();
        } else {
            // Below the limit, no latch or modal is passed, so the Add Attachment modal is not
            // reopened afterwards.
            newItems.stream()
                    // Ensure they are not already there
                    .filter(attachmentItem -> !newMessageController.getNewMessageModel().getAttachments().contains(attachmentItem))
                    .forEach(attachmentItem -> addAttachmentItemToMessageItem(newMessageController.getNewMessageModel(),
                            attachmentPlugin, attachmentItem, null, null));
        }
    }

    /**
     * Remove all items that exceed the max attachment size.
     */
    private void removeTooLargeItems(List<AddAttachmentItem> newItems) {
        newItems.removeIf(item -> item.getFileSizeInBytes() > maxAttachmentSize);
    }

    private void addAttachmentItemToMessageItem(NewMessageModel messageItem, AttachmentPlugin plugin, AddAttachmentItem attachmentItem, CountDownLatch countDownLatch, AddAttachmentModal attachmentModal) {
        // An explicit check, so a missing model fails here rather than inside the plugin callback.
        if (messageItem == null) {
            throw new NullPointerException("messageItem must not be null");
        }
        // Zero-byte items are skipped silently. No confirmation is requested and no latch count is
        // made.
        if (attachmentItem.getFileSizeInBytes() == 0) {
            return;
        }

        // The content type must be set before confirmation, since attach() stores this same item
        // instance.
        attachmentItem.setContentType(plugin.getSupportedAttachmentType());
        plugin.confirmAttachments(Collections.singletonList(attachmentItem.getAttachmentElement()),
                new AttachmentPlugin.AttachmentConfirmation() {
                    public void confirmAttachments(Collection<AttachmentElement> attachmentToAdd) {
                        attach(messageItem, attachmentItem);
                        countDownAndShowAddAttachmentModal(countDownLatch, attachmentModal);
                    }

                    // When the plugin preempts, the item is not attached and the latch is not
                    // counted down.
                    public void preemptAttachments() {
                    }
                });
    }

    private void countDownAndShowAddAttachmentModal(CountDownLatch countDownLatch, AddAttachmentModal attachmentModal) {
        if (countDownLatch != null) {
            countDownLatch.countDown();
            // Show the modal again once all attachments have been added
            if (countDownLatch.getCount() == 0 && attachmentModal != null) {
                attachmentModal.show();
            }
        }
    }

    /**
     * Adds the attachment item to the message model and updates the ui.
     * Called from the AttachmentPlugin callback after a successful confirmation. 
     */
    private void attach(NewMessageModel messageModel, AddAttachmentItem attachmentItem) {
        // Copying into a HashSet drops an item already present by equality. The model list is
        // replaced rather than mutated, and its order is not kept.
        Set<AddAttachmentItem> confirmedAttachments = new HashSet<>(messageModel.getAttachments());
        confirmedAttachments.add(attachmentItem);
        messageModel.setAttachments(new ArrayList<>(confirmedAttachments));

        // The UI update is queued on the JavaFX thread, whatever thread the plugin calls back on.
        Platform.runLater(() -> {
            newMessagePane.updateAttachButtonText();
            updateAttachments(newMessageController.getNewMessageModel().getAttachments());
        });
    }

    /**
     * Creates a list of all available attachments for a plugin, sorted by the youngest first comparator.
     *
     * @param attachmentPlugin the plugin to use for listing available attachments
     * @return a sorted list of the {@link ModalListItem} that hold the elements
     */
    private SortedList<ModalListItem> createAvailableAttachmentItemList(AttachmentPlugin attachmentPlugin) {
        ObservableList<ModalListItem> items = FXCollections.observableArrayList();
        attachmentPlugin.getAvailableAttachments().forEach(attachmentElement -> {
            AddAttachmentItem item = new AddAttachmentItem();
            item.setContentType(attachmentPlugin.getSupportedAttachmentType());
            item.setDisplayName(attachmentElement.getName());

            File file = attachmentElement.getFile();
            item.setAttachmentReference("file:///" + file.getAbsolutePath());
            item.setFileName(file.getName());
            item.setFileDate(new Date(file.lastModified()));
            // length() is 0 for a missing file. Such items are later skipped by the zero-size
            // check.
            item.setFileSizeInBytes(file.length());
            item.setAttachmentElement(attachmentElement);

            items.add(new AttachmentModalItem(this, item));
        });

        SortedList<ModalListItem> sorted = items.sorted();
        // A raw Comparator is used because the list is typed ModalListItem. Every item added above
        // is an AttachmentModalItem, so the cast in getDate holds.
        Comparator comp = new YoungestFirstComparator<AttachmentModalItem>() {
            @Override
            protected Date getDate(AttachmentModalItem item) {
                return item.getAddAttachmentItem().getFileDate();
            }
        };
        sorted.setComparator(comp);
        return sorted;
    }

    /**
     * Creates a list of the attachment plugins that create a toolbar button, sorted by text.
     * Planning plugins are only listed when a planning license is present.
     *
     * @return the sorted list of plugin items
     */
    private SortedList<ModalListItem> createAttachmentPluginList() {
        ObservableList<ModalListItem> items = FXCollections.observableArrayList();
        List<AttachmentPlugin> plugins = attachmentPluginHandler.getAttachmentPlugins();
        for (AttachmentPlugin plugin : plugins) {
            // Only plugins that create a toolbar button are listed. Plugins of the plan type
            // additionally need the planning licence feature.
            if (plugin.isCreateToolbarButton() && ( ! "application/x-sw-fl-plan".equals(plugin.getSupportedAttachmentType()) || hasPlanningLicense())) {
                items.add(new AttachmentPluginModalItem(plugin));
            }
        }
        SortedList<ModalListItem> sorted = items.sorted();
        sorted.setComparator(Comparator.comparing(ModalListItem::getText));
        return sorted;
    }

    private boolean hasPlanningLicense() {
        return attachmentPluginHandler.getLicense().hasFeature("sitaware-frontline@version/planning");
    }

    /**
     * The attachment item list has been changed. Change the content of both the New Message Pane and the attachment modal
     * to reflect the changed state.
     *
     * Whenever the attachment list is changed the modal is updated. Further if the list is entirely empty the modal is hidden.
     *
     * @param newItems a list that contains the new set of attachment
     */
    private void updateAttachments(List<AddAttachmentItem> newItems) {
        // This creates the modal if needed and fills it from the model as it is before this call.
        // The list view is replaced further down.
        AddAttachmentModal attachmentModal = getAttachmentModal();

        ObservableList<ModalListItem> items = FXCollections.observableArrayList();
        newItems.forEach(e -> items.add(new AttachmentModalItem(this, e)));
        // The model takes the given list itself, not a copy.
        newMessageController.getNewMessageModel().setAttachments(newItems);
        newMessagePane.updateAttachButtonText();
        attachmentModal.setListView(items);
        // An empty list hides the modal, so removing the last attachment closes it.
        if (newItems.isEmpty()) {
            attachmentModal.hide();
        }
    }

    /**
     * Get the Add Attachment modal. If the modal have already been initiated it is reused and only the
     * list view is updated.
     *
     * @return the modal
     */
    private AddAttachmentModal getAttachmentModal() {
        // The modal is created once and reused. Each call refreshes its list from the model.
        if (attachmentModal == null) {
            initAttachmentModal();
        }
        attachmentModal.setListView(createAttachmentItemList());
        return attachmentModal;
    }

    /**
     * Creates the Add Attachment modal and create an action bar menu for showing the Select Attachment Type modal on demand.
     *
     * @return an attachment modal instance
     */
    private AddAttachmentModal initAttachmentModal() {
        List<ActionBarMenuItem> actions = new ArrayList<>();
        attachmentModal = new AddAttachmentModal(createAttachmentItemList(), getModalWidth());
        // "Attach more" reopens the type list with this modal, so a customizer can hide it and it
        // can be shown again later.
        actions.add(new ActionBarMenuItem(CcmResourceManager.getRM().getString("CCM.AddAttachments.AttachMore.Title"), event -> {
            createAttachmentPluginModal(attachmentModal).show();
        }));
        attachmentModal.setActions(actions);

        return attachmentModal;
    }

    /**
     * Creates a lexicographic sorted list of the current attachments of the message model.
     *
     * @return the list of elements
     */
    private SortedList<ModalListItem> createAttachmentItemList() {
        ObservableList<ModalListItem> items = FXCollections.observableArrayList();
        List<AddAttachmentItem> attachments = newMessageController.getNewMessageModel().getAttachments();
        attachments.forEach(
                attachment -> items.add(new AttachmentModalItem(this, attachment)));
        SortedList<ModalListItem> sorted = items.sorted();
        sorted.setComparator(Comparator.comparing(ModalListItem::getText));
        return sorted;
    }

    private static double getModalWidth() {
        // A third of the screen width, but never below 560. For example, 1920 pixels gives 640,
        // while 1280 would give about 426, so 560 is used.
        return Math.max(DisplayUtils.getScreenWidthPixels() / 3, 560);
    }
}
