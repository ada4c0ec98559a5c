package com.privivio.sitaware.bm.messaging.internal.view.attachment;

import com.privivio.sitaware.bm.messaging.AttachmentElement;
import com.privivio.sitaware.bm.messaging.AttachmentPlugin;
import com.privivio.sitaware.bm.messaging.MessageCustomizable;
import com.privivio.sitaware.bm.messaging.MessageCustomizer;
import com.privivio.sitaware.bm.messaging.internal.R;
import com.privivio.sitaware.bm.messaging.internal.attachment.AttachmentPluginHandler;
import com.privivio.sitaware.bm.messaging.internal.util.YoungestFirstComparator;
import com.privivio.sitaware.bm.messaging.internal.view.AttachmentItem;
import com.privivio.sitaware.bm.messaging.internal.view.MessageConverter;
import com.privivio.sitaware.bm.messaging.internal.view.MessageItem;
import com.privivio.sitaware.bm.messaging.internal.view.messages.NewMessagePanel;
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
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.ActionBarMenuItem;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.DownloadStatus;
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
 * Controller to handle the send with attachment modal.
 */
public class AddAttachmentUIController {

    private final AttachmentPluginHandler attachmentPluginHandler;
    private final NewMessagePanel newMessagePanel;
    private final long maxAttachmentSize;
    private final long maxTotalSize;
    private SidePanelActionBar chatSidePanel;
    private AddAttachmentModal attachmentModal;

    private final ApplicationSettingsComponent applicationSettingsComponent;
    /**
     * Creates a new instance of {@link AddAttachmentUIController}.
     *
     * @param attachmentPluginHandler           The attachment plugin handler
     * @param newMessagePanel                   The new message panel that are opening this modal.
     * @param configurationService              The configuration services
     * @param applicationSettingsComponent      The application settings.
     */
    public AddAttachmentUIController(AttachmentPluginHandler attachmentPluginHandler,
                                     NewMessagePanel newMessagePanel,
                                     ConfigurationService configurationService,
                                     ApplicationSettingsComponent applicationSettingsComponent) {

        this.attachmentPluginHandler = attachmentPluginHandler;
        this.newMessagePanel = newMessagePanel;
        this.maxAttachmentSize = MessagingUIUtil.readMaxAttachmentSize(configurationService);
        // The setting is unboxed from Long, so a value of another type throws ClassCastException
        // and a missing value throws NullPointerException here.
        this.maxTotalSize = configurationService.readSetting(MessagingSettings.ATTACHMENT_SIZE_WARNING_LIMIT);
        this.applicationSettingsComponent = applicationSettingsComponent;
    }

    /**
     * Gets the {@link AttachmentPluginHandler} that are being used by this class.
     *
     * @return the attachment plugin handler.
     */
    AttachmentPluginHandler getAttachmentPluginHandler() {
        return attachmentPluginHandler;
    }


    /**
     * Sets the {@link SidePanelActionBar} that should be used as parent for MessageCustomizers.
     *
     * @param chatSidePanel the {@link SidePanelActionBar} that should be in use.
     */
    public void setSidePanelActionBar(SidePanelActionBar chatSidePanel) {
        this.chatSidePanel = chatSidePanel;
    }

    /**
     * Shows the list of attached items if the message has attachments, otherwise the modal for selecting an
     * attachment type.
     */
    public void showModal() {
        
        // An existing attachment list takes priority. With no attachments the user goes straight
        // to choosing a type, and null is passed because no list modal is open to hide or reshow.
        if (newMessagePanel.hasAttachments()) {
            getAttachmentModal().show();
        } else {
            createAttachmentPluginModal(null).show();
        }        
    }


    /**
     * Returns a new modal if it does not exist. Otherwise the existing modal.
     *
     * @return The modal instance.
     */
    private AddAttachmentModal getAttachmentModal() {
        // The modal is created once and reused. The item list is still rebuilt on every call
        // because attachments may have changed since the last show.
        if (attachmentModal == null) {
            initAttachmentModal();
        }
 
        attachmentModal.setListView(createAttachmentItemList());
        return attachmentModal;
    }
    
    private AddAttachmentModal initAttachmentModal() {
        List<ActionBarMenuItem> actions = new ArrayList<>();
        attachmentModal = new AddAttachmentModal(createAttachmentItemList(), getModalWidth());

        // The modal is passed along so a customizer can hide it, and the size-warning flow can
        // show it again afterwards.
        actions.add(new ActionBarMenuItem(R.R.getString("AddAttachments.AttachMore.Title"),
                event -> createAttachmentPluginModal(attachmentModal).show()));
        
        attachmentModal.setActions(actions);
        return attachmentModal;
    }

    /**
     * Creates a modal list dialog displaying all the "types" that the user can add to the message. This is a static
     * list that will not update after creation.
     */
    private ModalListDialog createAttachmentPluginModal(AddAttachmentModal attachmentModal) {
        SortedList<ModalListItem> items = createAttachmentPluginList();


        // Every item in this list is an AttachmentPluginModalItem, so the cast holds. Customizable
        // plugins hide the attachment list before their customizer opens; other plugins get a file
        // selection dialog.
        ModalEvent modalEvent = selected -> selected.forEach(modalListItem -> {
            AttachmentPlugin attachmentPlugin = ((AttachmentPluginModalItem) modalListItem).getAttachmentPlugin();
            if (attachmentPlugin instanceof MessageCustomizable) {
                 if (attachmentModal != null){
                    attachmentModal.hide();
                }
                handleMessageCustomizer(attachmentPlugin, attachmentModal);
            }
            else {
                showAttachmentListSelectionDialog(attachmentPlugin);
            }
        });

        ModalListDialog modal =
                new ModalListDialogBuilder()
                        .header(R.R.getString("AddAttachments.SelectType.Title"))
                        .listItems(items)
                        .width(getModalWidth())
                        .selectionMode(ModalListDialogBuilder.ListSelectionMode.SINGLE)
                        .modalEvent(modalEvent)
                        .build();

        return modal;
    }

    /**
     * Handles the case when the attachment plugin selected also is {@link MessageCustomizable} and needs a message
     * customizer.
     *
     * @param attachmentPlugin the selected attachment plugin.
     */
    private void handleMessageCustomizer(AttachmentPlugin attachmentPlugin, AddAttachmentModal attachmentModal) {
        MessageCustomizable messageCustomizable = (MessageCustomizable) attachmentPlugin;
        MessageCustomizer customizer = messageCustomizable.getMessageCustomizer();
        Message message = MessageConverter.convert(newMessagePanel.getMessageItem());

        // A null result, or one without attachments, means nothing is added. Otherwise the
        // returned attachments go through the same size checks as picked files.
        customizer.customizeMessage(message, modifiedMessage -> {
            if (modifiedMessage != null) {
                if (modifiedMessage.getAttachments() == null || modifiedMessage.getAttachments().getAttachment() == null) {
                    return;
                }
                List<Attachment> attachment = modifiedMessage.getAttachments().getAttachment();
                
                List<AttachmentItem> attachmentItems = MessageConverter.convertAttachments(attachment);
                
                addSelectedAttachments(attachmentItems, attachmentPlugin, attachmentModal);
            }
        }, chatSidePanel);
    }

    /**
     * Shows a new list dialog to display a list of attachments that the user can select and add to the message.
     *
     * @param attachmentPlugin the selected attachment type.
     */
    private void showAttachmentListSelectionDialog(AttachmentPlugin attachmentPlugin) {
        // An empty plugin list shows an information dialog instead of an empty selection list.
        if (!attachmentPlugin.getAvailableAttachments().isEmpty()) {
            ModalListDialog modal = createAttachmentElementModal(attachmentPlugin);

            modal.show();
        } else {
                        ModalDialogFrame confirmDialog = ConfirmDialogFactory.getInstance().createConfirmDialog(
                        R.R.getString("NoAvailableFiles.Title"), R.R.getString("NoAvailableFiles.Description"),
                        true, false, ConfirmDialogFactory.ConfirmDialogType.message);
                
                confirmDialog.show();


        }
    }

    /**
     * Creates the modal containing the list of files that should be attached to the message.
     *
     * @param attachmentPlugin the attachment plugin that should be used.
     * @return the constructed modal.
     */
    private ModalListDialog createAttachmentElementModal(AttachmentPlugin attachmentPlugin) {
        SortedList<ModalListItem> items = createAvailableAttachmentItemList(attachmentPlugin);

        // This uses the field, not a parameter, so the modal to reshow is whichever list modal
        // exists at selection time, or null if none has been created.
        ModalEvent<ModalListItem> modalEvent = (selected) -> {
            List<AttachmentItem> collect = selected.stream()
                    .map(o -> ((AttachmentModalItem) o).getAttachmentItem())
                    .collect(Collectors.toList());

            addSelectedAttachments(collect, attachmentPlugin, attachmentModal);
        };
        // The renderer receives its constructor arguments keyed by class; AvailableAttachmentCell
        // is given the application settings this way.
        HashMap<Class, Object> argumentMap = new HashMap<>();
        argumentMap.put(ApplicationSettingsComponent.class,applicationSettingsComponent);
        
        ModalListDialog modal =
                new ModalListDialogBuilder()
                        .header(R.R.getString("AddAttachments.AvailableAttachments.Title"))
                        .listItems(items)
                        .rendererClass(AvailableAttachmentCell.class, argumentMap)
                        .width(getModalWidth())
                        .selectionMode(ModalListDialogBuilder.ListSelectionMode.MULTIPLE)
                        .showOk(true)
                        .modalEvent(modalEvent)
                        .build();

        return modal;
    }

    /**
     * Adds the given list of attachments to the message. If any of the attachments is larger than maxAttachmentSize they
     * will be discarded. If the total size of all attachments is greater than maxTotalSize a warning will be shown.
     *
     * @param newItems the attachments that should be added to the message.
     * @param attachmentPlugin the attachment plugin that should be used.
     * @param attachmentModal  the add attachment modal.
     */
    private void addSelectedAttachments(List<AttachmentItem> newItems, AttachmentPlugin attachmentPlugin, AddAttachmentModal attachmentModal) {
        // A one-element array lets the lambda below add to the total.
        long[] totalSize = {0};

        // A positive limit enables the per-file check. Zero or negative disables it. Warnings
        // cover both new and already attached items, each distinct item once, but only new items
        // are removed.
        if (maxAttachmentSize > 0) {
            Stream.concat(newItems.stream(), newMessagePanel.getMessageItem().getAttachments().stream())
                    .distinct()
                    .forEach(item -> {
                        if (item.getFileSizeInBytes() > maxAttachmentSize) {
                            MessagingUIUtil.showAttachmentSizeWarning(item, maxAttachmentSize, false);
                        }
                    });

            // Oversized items are dropped from newItems itself, so the caller's list must be
            // modifiable.
            removeTooLargeItems(newItems);
        }

        // The total counts new and existing attachments once each. Existing oversized items still
        // count. E.g. existing 3 MB plus new 2 MB against a 4 MB limit gives 5 MB and triggers the
        // warning.
        Stream.concat(newItems.stream(), newMessagePanel.getMessageItem().getAttachments().stream())
                .distinct()
                .forEach(item -> totalSize[0] += item.getFileSizeInBytes());

        // When over the limit nothing is added until the user confirms. Cancel only reopens the
        // list modal.
        if (totalSize[0] > maxTotalSize) {

            ButtonListener buttonListener = new ButtonListener() {
                @Override
                public void handleConfirm() {
                    // One count per new item that is not empty. The list modal is shown again only
                    // after every such item has been confirmed by the plugin.
                    CountDownLatch latch = new CountDownLatch((int) newItems.stream()
                            .filter(item -> item.getFileSizeInBytes() != 0).count());
                    if (latch.getCount() == 0 && attachmentModal != null) {
                        attachmentModal.show();
                    }
                    newItems.forEach(attachmentItem -> {
                        addAttachmentItemToMessageItem(newMessagePanel.getMessageItem(), attachmentPlugin, attachmentItem, latch, attachmentModal);
                    });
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
                    R.R.getString("Alert.AttachmentSizeWarning.Title"),
                    R.R.getString("Alert.AttachmentSizeWarning.Message"),
                    ConfirmDialogFactory.ConfirmDialogType.message);
            
            confirmDialog.show();
        } else {
            // Below the limit, items already on the message are skipped. No latch is passed, so
            // the list modal is not reshown.
            newItems.stream()
                    .filter(attachmentItem -> !newMessagePanel.getMessageItem().getAttachments()
                            .contains(attachmentItem))
                    .forEach(attachmentItem ->
                            addAttachmentItemToMessageItem(newMessagePanel.getMessageItem(), attachmentPlugin, attachmentItem, null, null));
        }
    }

    /**
     * Removes attachments from list if they are larger than maxAttachmentSize.
     *
     * @param newItems the list to filter.
     */
    private void removeTooLargeItems(List<AttachmentItem> newItems) {
        // Mutates the given list in place. Items exactly at the limit are kept.
        newItems.removeIf(item -> item.getFileSizeInBytes() > maxAttachmentSize);
    }

    /**
     * Creates the list of attachment types that should be shown in the modal when the user opens the "Add attachment"
     * modal.
     *
     * @return the list of attachment types that should be added to the modal. The list is sorted by name and stays
     *         constant.
     */
    private SortedList<ModalListItem> createAttachmentPluginList() {
        ObservableList<ModalListItem> items = FXCollections.observableArrayList();
        List<AttachmentPlugin> plugins = attachmentPluginHandler.getAttachmentPlugins();

        for (AttachmentPlugin plugin : plugins) {
            if (plugin.isCreateToolbarButton()) {
                // Plan attachments are only offered with the planning license. Every other type is
                // listed whenever the plugin requests a toolbar button.
                if (!"application/x-sw-fl-plan".equals(plugin.getSupportedAttachmentType()) ||
                        hasPlanningLicense()) {
                    items.add(new AttachmentPluginModalItem(plugin));
                }
            }
        }
        // Sorted by display text. The backing list is filled once, so the order never changes
        // afterwards.
        SortedList<ModalListItem> sorted = items.sorted();
        sorted.setComparator(Comparator.comparing(ModalListItem::getText));
        return sorted;
    }

    /**
     * Gets if the user has license to use the planning plugin.
     *
     * @return <code>true</code> if the user has the license, otherwise <code>false</code>.
     */
    private boolean hasPlanningLicense() {
        return attachmentPluginHandler.getLicense().hasFeature("sitaware-frontline@version/planning");
    }

    /**
     * Creates a list containing {@link AttachmentItem}s that is already attached to the message.
     *
     * @return the list of attachments. The list is sorted.
     */
    private SortedList<ModalListItem> createAttachmentItemList() {
        ObservableList<ModalListItem> items = FXCollections.observableArrayList();
        List<AttachmentItem> attachments = newMessagePanel.getMessageItem().getAttachments();

        attachments.forEach(
                attachment -> items.add(new AttachmentModalItem(this, attachment))
        );

        SortedList<ModalListItem> sorted = items.sorted();
        sorted.setComparator(Comparator.comparing(ModalListItem::getText));
        return sorted;
    }

    /**
     * Creates a sorted list of available {@link AttachmentElement}s for the attachment type.
     * Sorted by last modified date.
     *
     * @param attachmentPlugin the plugin to get attachments from.
     * @return a list containing all modal items for the available attachments.
     */
    private SortedList<ModalListItem> createAvailableAttachmentItemList(AttachmentPlugin attachmentPlugin) {
        ObservableList<ModalListItem> items = FXCollections.observableArrayList();
        attachmentPlugin.getAvailableAttachments().forEach(
                attachmentElement -> {
                    AttachmentItem item = new AttachmentItem();
                    item.setContentType(attachmentPlugin.getSupportedAttachmentType());
                    item.setDisplayName(attachmentElement.getName());
                    File file = attachmentElement.getFile();
                    // The reference is a file URI built from the absolute path of the local file.
                    item.setAttachmentReference("file:///" + file.getAbsolutePath());
                    item.setFileName(file.getName());
                    item.setFileDate(new Date(file.lastModified()));
                    // Local files need no download, so they start as completed.
                    item.downloadStatus().setValue(DownloadStatus.COMPLETED);
                    item.setFileSizeInBytes(file.length());
                    item.setAttachmentElement(attachmentElement);
                    items.add(new AttachmentModalItem(this, item));
                }
        );

        SortedList<ModalListItem> sorted = items.sorted();
        // A raw Comparator is used because the sorted list is typed on ModalListItem. Every item
        // added above is an AttachmentModalItem, so the cast in getDate holds.
        Comparator comp = new YoungestFirstComparator<AttachmentModalItem>() {
            @Override
            protected Date getDate(AttachmentModalItem item) {
                return item.getAttachmentItem().getFileDate();
            }
        };
        sorted.setComparator(comp);
        return sorted;
    }

    /**
     * Adds attachments to the message. The {@code plugin}
     * will be notified of the {@code attachments} if it needs to be handled.
     *
     * @param messageItem the message item to add the attachment to.
     * @param plugin the plugin the attachment is of.
     * @param attachmentItem the attachment item to add to the message.
     * @param countDownLatch the {@link CountDownLatch} used to count the outstanding attached items.
     * @param attachmentModal  the add attachment modal.
     */
    private void addAttachmentItemToMessageItem(MessageItem messageItem, AttachmentPlugin plugin,
                                                AttachmentItem attachmentItem, CountDownLatch countDownLatch, AddAttachmentModal attachmentModal) {
        // Fails early with a message rather than later inside the plugin callback.
        if (messageItem == null) {
            throw new NullPointerException("messageItem must not be null");
        }

        // Zero-byte items are silently not attached.
        if (attachmentItem.getFileSizeInBytes() == 0) {
            return;
        }
        attachmentItem.setContentType(plugin.getSupportedAttachmentType());

        // The item is attached only when the plugin confirms. If the plugin preempts, nothing is
        // attached.
        plugin.confirmAttachments(Collections.singletonList(attachmentItem.getAttachmentElement()),
                new AttachmentPlugin.AttachmentConfirmation() {
                    @Override
                    public void confirmAttachments(Collection<AttachmentElement> attachmentToAdd) {
                        attach(messageItem, attachmentItem);
                        countDownAndShowAddAttachmentModal(countDownLatch, attachmentModal);
                    }

                    @Override
                    public void preemptAttachments() {
                        countDownAndShowAddAttachmentModal(countDownLatch, attachmentModal);
                    }
                });
    }

    /**
     * Counts down the latch and shows add attachment modal if all attachments have been added to the message.
     *
     * @param countDownLatch the latch to count down.
     * @param attachmentModal the add attachment modal.
     */
    private void countDownAndShowAddAttachmentModal(CountDownLatch countDownLatch, AddAttachmentModal attachmentModal) {
        // A null latch marks the path without a size warning, so there is nothing to count and no
        // modal to reshow.
        if (countDownLatch == null) {
            return;
        }
        countDownLatch.countDown();
        // Only the confirmation that brings the count to zero reshows the modal, and only when one
        // was given.
        if (countDownLatch.getCount() == 0 && attachmentModal != null) {
            attachmentModal.show();
        }
    }

    private void attach(MessageItem messageItem, AttachmentItem attachmentItem) {
        // The set drops an item equal to one already attached, so confirming twice does not
        // duplicate it. The resulting list order follows the HashSet, not insertion.
        Set<AttachmentItem> confirmedAttachments = new HashSet<>(messageItem.getAttachments());
        confirmedAttachments.add(attachmentItem);
        messageItem.setAttachments(new ArrayList<>(confirmedAttachments));

        // The button text and list are refreshed on the JavaFX application thread, whatever thread
        // the plugin confirmed on.
        Platform.runLater(() -> {
            newMessagePanel.updateAttachButtonText();
            updateAttachments(newMessagePanel.getMessageItem().getAttachments());
        });

    }

    /**
     * Removes an attachment from the message.
     *
     * @param item the item to remove.
     */
    void removeAttachmentItem(AttachmentItem item) {
        // Removes every attachment equal to the item, not just the first.
        List<AttachmentItem> newItems = newMessagePanel.getMessageItem().getAttachments()
                .stream()
                .filter(e -> !e.equals(item))
                .collect(Collectors.toList());

        updateAttachments(newItems);
    }

    private void updateAttachments(List<AttachmentItem> newItems) {
        // This creates the modal on first use and resets its list from the current attachments.
        // The list is then replaced with newItems, unsorted.
        AddAttachmentModal addAttachmentModal = getAttachmentModal();

        ObservableList<ModalListItem> items = FXCollections.observableArrayList();
        newItems.forEach(e -> items.add(new AttachmentModalItem(this, e)));
        // The message is updated before the button text and list, so both reflect newItems.
        newMessagePanel.getMessageItem().setAttachments(newItems);
        newMessagePanel.updateAttachButtonText();

        addAttachmentModal.setListView(items);

        // Removing the last attachment closes the list modal, since there is nothing left to show.
        if (newItems.isEmpty()) {
            addAttachmentModal.hide();
        }
    }

    /**
     * Gets the width of the add attachment modal dialog.
     * @return The width of the modal
     */
    private static double getModalWidth() {
        // A third of the screen width, at least 560. E.g. a 1920 px screen gives 640; 1280 px
        // gives 560.
        return Math.max(DisplayUtils.getScreenWidthPixels() / 3, 560);
    }
}
