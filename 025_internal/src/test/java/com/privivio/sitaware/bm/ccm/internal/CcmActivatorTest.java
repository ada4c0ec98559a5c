/*
 * Runs the CCM bundle, alone or beside the chat bundle, in an OSGi framework whose storage and
 * data folders lie in a temporary folder, and checks what it does with radio traffic. The radio
 * service is a dynamic proxy over an answering object: it answers getCcmChangeSets by token and,
 * in the send test, records each startTransfer. UI steps run on the JavaFX thread through onFx,
 * and later results are waited for by bounded polling or queue polls with timeouts. Three tests
 * use CcmStorage, AttachmentController and AttachmentStorage directly on folders set up by
 * storageIn.
 */
package com.privivio.sitaware.bm.ccm.internal;

import static com.privivio.sitaware.commons.uilibrary.javafx.StandInServices.answering;
import static com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay.onFx;
import static com.privivio.sitaware.framework.osgi.ServiceAwait.await;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.bm.application.api.Application;
import com.privivio.sitaware.bm.banner.Banner;
import com.privivio.sitaware.bm.banner.BannerProvider;
import com.privivio.sitaware.bm.banner.BannerProviderListener;
import com.privivio.sitaware.bm.ccm.internal.banner.CcmBannerProvider;
import com.privivio.sitaware.bm.ccm.internal.controller.CcmStorage;
import com.privivio.sitaware.bm.ccm.internal.controller.attachment.AttachmentController;
import com.privivio.sitaware.bm.ccm.internal.controller.attachment.AttachmentStorage;
import com.privivio.sitaware.bm.ccm.internal.controller.providerplugin.CcmProviderAddress;
import com.privivio.sitaware.bm.ccm.internal.model.CcmConversation;
import com.privivio.sitaware.bm.ccm.internal.model.MessageListItem;
import com.privivio.sitaware.bm.ccm.internal.settings.SelectedDataConfiguration;
import com.privivio.sitaware.bm.ccm.internal.settings.Settings;
import com.privivio.sitaware.bm.ccm.internal.view.dialogs.addattachment.AddAttachmentItem;
import com.privivio.sitaware.bm.functionkeys.FunctionKeyProvider;
import com.privivio.sitaware.bm.messaging.contacts.ContactsControllerFactory;
import com.privivio.sitaware.bm.messaging.internal.ChatActivator;
import com.privivio.sitaware.bm.messaging.internal.view.MessageSidePanel;
import com.privivio.sitaware.bm.messaging.internal.view.addressbook.AddressBookPanel;
import com.privivio.sitaware.bm.messaging.provider.Conversation;
import com.privivio.sitaware.bm.messaging.provider.ConversationListener;
import com.privivio.sitaware.bm.messaging.provider.MessageProviderPlugin;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.bm.userinformation.settings.CallSign;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.appsettings.internal.ApplicationSettingsComponentImpl;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.Modal;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.framework.classification.ClassificationsService;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.internal.ConfigurationServiceImpl;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.tactical.comms.service.ccm.CommunicationControlService;
import com.privivio.sitaware.tactical.comms.service.ccm.DataInformation;
import com.privivio.sitaware.tactical.comms.service.ccm.DataSelection;
import com.privivio.sitaware.tactical.comms.service.ccm.Filter;
import com.privivio.sitaware.tactical.comms.service.ccm.Recipient;
import com.privivio.sitaware.tactical.comms.service.ccm.RecipientId;
import com.privivio.sitaware.tactical.comms.service.ccm.Status;
import com.privivio.sitaware.tactical.comms.service.ccm.message.CcmAttachmentMessage;
import com.privivio.sitaware.tactical.comms.service.ccm.message.CcmChatMessage;
import com.privivio.sitaware.tactical.comms.service.ccm.message.Transmission;
import com.privivio.sitaware.tactical.comms.service.ccm.message.TransmissionChangeSet;
import com.privivio.sitaware.tactical.comms.service.ccm.message.TransmissionRecipientChangeSet;
import com.privivio.sitaware.tactical.comms.service.ccm.message.TransmissionState;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingService;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.geometry.Bounds;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ListView;
import javafx.scene.control.TextArea;
import javafx.scene.layout.Region;


import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;
import org.osgi.util.tracker.ServiceTracker;

/**
 * Once its services are there, the activator polls the radio service (CCM) for transmissions: a chat message
 * received from a radio recipient opens that recipient's conversation in the messaging panel and is kept in the
 * user's CCM storage. Beside the chat bundle, a new private chat with a radio recipient opens its radio pane, which
 * lays out its radio status, messages, new message field and send button, offers the chat message filters of its data
 * selection only while chat messages are chosen, and sends a message with the data selected for the recipient and
 * shows it as sent, in its list and in a banner.
 */
class CcmActivatorTest {

    /**
     * Only CcmActivator is started here: a change set holding one incoming, acknowledged chat from
     * BRAVO must make the message provider report a changed conversation with that text, and must
     * leave the conversation and its message in the storage.
     */
    @Test
    void chatReceivedOverTheRadioOpensItsConversationAndIsKept(@TempDir Path dir) throws Exception {
        TestDisplay.start();
        // Takes the first FrameworkFactory on the class path; its storage under the temp folder
        // starts empty.
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            // The activator starts before any service is registered, so it has to pick them up as
            // they come; nothing here waits between start and registration.
            new CcmActivator().start(context);
            // The desktop client's start sets the data folders as system properties.
            System.setProperty("SYSTEM_DATA", dir.resolve("system").toString());
            System.setProperty("USER_DATA", dir.resolve("user").toString());
            // Built only after both folder properties are set; the CcmStorage reads at the end use
            // this same storage object.
            PersistenceStorage storage = new PersistenceStorageImpl(DataType.SYSTEM_DATA, new PersistenceStorageInternalImpl());
            RecipientId bravo = new RecipientId("HF1", "BRAVO");
            Recipient recipient = new Recipient(bravo, true, new Status(0, ""));
            TransmissionRecipientChangeSet received = new TransmissionRecipientChangeSet(recipient);
            CcmChatMessage chat = new CcmChatMessage("BRAVO", bravo, System.currentTimeMillis(), "Contact at the bridge");
            // INGOING marks the chat as received from BRAVO rather than sent to it.
            chat.setDirection(Transmission.Direction.INGOING);
            chat.setState(TransmissionState.Acknowledged);
            received.setNewMessages(List.<Transmission>of(chat));
            // Only a poll whose token argument equals 0L gets these changes; the proxy below
            // returns null for any other token.
            TransmissionChangeSet changes = new TransmissionChangeSet(5);
            changes.setRecipientChangeSets(List.of(received));
            // As the CCM service does, the change set is given once: a poll with its token has nothing new.
            CommunicationControlService ccm = answering(CommunicationControlService.class, Map.of("getRecipients", List.of(recipient)));
            // Every method other than getCcmChangeSets is passed on to the answering object, which
            // gives BRAVO as the only recipient.
            context.registerService(CommunicationControlService.class, (CommunicationControlService) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[] {CommunicationControlService.class}, (proxy, method, args) -> method.getName().equals("getCcmChangeSets")
                            ? (args[0].equals(0L) ? changes : null) : method.invoke(ccm, args)), null);
            registerServices(context, storage, answering(SidePanel.class, Map.of("getSidePanelVisibleProperty", new SimpleObjectProperty<>())));
            // This test also needs a ContactsControllerFactory, which registerServices doesn't
            // register.
            context.registerService(ContactsControllerFactory.class, answering(ContactsControllerFactory.class, Map.of()), null);
            ServiceTracker<MessageProviderPlugin, MessageProviderPlugin> tracker = new ServiceTracker<>(context, MessageProviderPlugin.class, null);
            tracker.open();
            CompletableFuture<Conversation<?>> opened = new CompletableFuture<>();
            // Waits up to 10 s for the message provider; on timeout waitForService gives null and
            // this line throws. The listener completes the future with the first conversation
            // passed to conversationChanged, and complete returns false after that, so later
            // changes are ignored. The ternary returns null either way and exists only to run
            // complete inside its condition.
            tracker.waitForService(10000).addConversationListener((ConversationListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[] {ConversationListener.class}, (proxy, method, args) -> method.getName().equals("conversationChanged")
                            && opened.complete((Conversation<?>) args[0]) ? null : null));

            // get waits up to 10 s and throws TimeoutException, failing the test, if no
            // conversation changes in time.
            assertEquals("Contact at the bridge", opened.get(10, TimeUnit.SECONDS).getLastReceivedMessageContent());
            // A fresh CcmStorage over the same storage reads what the activator saved: the first
            // kept conversation must be BRAVO's, and its first message the received text.
            CcmConversation kept = new CcmStorage(storage).getConversations().get(0);
            assertEquals("BRAVO", kept.getAddress().getRecipient().getCallSign());
            assertEquals("Contact at the bridge", ((CcmChatMessage) new CcmStorage(storage).readConversationMessages(kept).get(0)).getMessage());
        } finally {
            // Stopping in finally ends the bundles' work even after a failed assertion;
            // waitForStop allows 5000 ms.
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    /**
     * Starts the chat and CCM activators with all services registered, picks BRAVO in the new
     * private chat dialog, checks the opened radio pane's layout and its data selection dialog,
     * sends a message and waits for it to be acknowledged. A data selection with data types {1}
     * for BRAVO is written as a setting before anything starts, and the send must pass it on as
     * the second transfer.
     */
    @Test
    void firstOkOnANewRadioConversationOpensItsPaneWhereAMessageWithDataIsSentAndShownAsSent(@TempDir Path dir) throws Exception {
        TestDisplay.start();
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            // Sets the data folder properties before any bundle starts.
            PersistenceStorage storage = storageIn(dir);
            RecipientId bravo = new RecipientId("HF1", "BRAVO");
            Recipient recipient = new Recipient(bravo, true, new Status(0, ""));
            // the data selected for BRAVO in the data selection dialog, as the dialog saves it
            new ConfigurationServiceImpl(storage).writeSetting(Settings.SELECTED_DATA_SETTINGS,
                    new SelectedDataConfiguration[] {new SelectedDataConfiguration(bravo.toString(), new Integer[] {1}, new Filter[0], false)});
            // The CCM service has 2 kB of that data and reports the chat it is given in its next change set, acknowledged.
            List<Object> sent = new CopyOnWriteArrayList<>();
            CommunicationControlService standIn = answering(CommunicationControlService.class, Map.of("getRecipients", List.of(recipient),
                    "getDataInformation", List.of(new DataInformation(2048, 1))));
            // startTransfer to BRAVO records its second argument and returns the count so far as
            // the id: 1 for the first transfer, 2 for the second. getCcmChangeSets with token 0,
            // once something was sent, returns the first transfer marked outgoing, acknowledged
            // and given id 1; it casts sent.get(0), so the chat must be transferred before the
            // data selection. All other calls, polls before any send included, go to the answering
            // object. The list is a CopyOnWriteArrayList as bundle threads add to it while the
            // test thread reads it.
            context.registerService(CommunicationControlService.class, (CommunicationControlService) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[] {CommunicationControlService.class}, (proxy, method, args) -> {
                        if (method.getName().equals("startTransfer") && args[0].equals(bravo)) {
                            sent.add(args[1]);
                            return (long) sent.size();
                        }
                        if (!method.getName().equals("getCcmChangeSets") || sent.isEmpty() || !args[0].equals(0L)) {
                            return method.invoke(standIn, args);
                        }
                        CcmChatMessage chat = (CcmChatMessage) sent.get(0);
                        chat.setTransmissionId(1);
                        chat.setDirection(Transmission.Direction.OUTGOING);
                        chat.setState(TransmissionState.Acknowledged);
                        TransmissionRecipientChangeSet changed = new TransmissionRecipientChangeSet(recipient);
                        changed.setNewMessages(List.<Transmission>of(chat));
                        TransmissionChangeSet changes = new TransmissionChangeSet(5);
                        changes.setRecipientChangeSets(List.of(changed));
                        return changes;
                    }), null);
            // The side panel proxy queues each MessageSidePanel passed to openPanel, returning
            // null since add gives true; any method returning ObjectProperty gets a new
            // SimpleObjectProperty on each call, and every other method returns null.
            BlockingQueue<MessageSidePanel> opened = new LinkedBlockingQueue<>();
            registerServices(context, storage, (SidePanel) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {SidePanel.class},
                    (proxy, method, args) -> method.getName().equals("openPanel") && args[0] instanceof MessageSidePanel && opened.add((MessageSidePanel) args[0])
                            ? null : method.getReturnType() == ObjectProperty.class ? new SimpleObjectProperty<>() : null));
            BlockingQueue<Modal> shown = TestDisplay.shownModals();
            new ChatActivator().start(context);
            new CcmActivator().start(context);
            BlockingQueue<Banner> banners = new LinkedBlockingQueue<>();
            BannerProvider ccmBanners = null;
            // Looks up to 100 times, 100 ms apart, for the banner provider that is a
            // CcmBannerProvider, passing over those of other bundles; the sleep is 0 once it is
            // found. If none turns up, ccmBanners stays null and adding the listener throws.
            for (int i = 0; i < 100 && ccmBanners == null; i++) {
                ccmBanners = context.getServiceReferences(BannerProvider.class, null).stream().map(context::getService)
                        .filter(CcmBannerProvider.class::isInstance).findFirst().orElse(null);
                Thread.sleep(ccmBanners == null ? 100 : 0);
            }
            // Collects every banner passed to bannersAdded; as above, the ternary only runs
            // addAll, true for a non-empty batch, and returns null either way.
            ccmBanners.addListener((BannerProviderListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[] {BannerProviderListener.class}, (proxy, method, args) -> method.getName().equals("bannersAdded")
                            && banners.addAll((Collection<Banner>) args[0]) ? null : null));

            // the new private chat key asks for the receivers; the first OK with the radio recipient opens its conversation's pane
            context.getService(await(context, FunctionKeyProvider.class)).executeAction("NEW_PRIVATE_CHAT");
            Modal contacts = shown.poll(10, TimeUnit.SECONDS);
            onFx(() -> {
                // Searches every node of the dialog for the address book panel, selects BRAVO's
                // radio address in it and confirms through okAction.
                AddressBookPanel book = (AddressBookPanel) contacts.lookupAll("*").stream().filter(AddressBookPanel.class::isInstance).findFirst().get();
                book.setSelected(List.of(new CcmProviderAddress(recipient)));
                book.okAction();
                return null;
            });
            // Null if no MessageSidePanel is opened within 10 s, which makes the polling below
            // throw.
            MessageSidePanel panel = opened.poll(10, TimeUnit.SECONDS);
            Node pane = null;
            // Polls up to 100 × 100 ms until the pane holds both the radio status box and the
            // message text area, then keeps the text area, whose parent is searched for the
            // buttons below.
            for (int i = 0; i < 100 && pane == null; i++) {
                Thread.sleep(100);
                pane = onFx(() -> panel.getPane().lookup("#radioStatusHBox") == null ? null : panel.getPane().lookup("#messageTextArea"));
            }
            Node newMessage = pane;
            // where the user writes: the radio status, the messages, the new message field and its send button are laid out
            String laidOut = onFx(() -> {
                // Putting the pane in a Group in a new Scene lets applyCss and layout give real
                // sizes off screen; JavaFX allows one parent per node, so the pane moves into this
                // group, and the text area, still inside it, keeps working for later lookups.
                Parent radioPane = new Scene(new Group(panel.getPane())).getRoot();
                radioPane.applyCss();
                radioPane.layout();
                // Each of the three ids and each button reading Send gives its id, or its text
                // when it has no id, then true if both width and height are above zero; a missing
                // id makes this throw.
                return Stream.concat(Stream.of("#radioStatusHBox", "#messagesList", "#messageTextArea").map(radioPane::lookup), radioPane.lookupAll(".button")
                        .stream().filter(button -> "Send".equals(((Button) button).getText()))).map(node -> (Region) node)
                        .map(node -> (node.getId() == null ? ((Button) node).getText() : node.getId()) + " " + (node.getWidth() > 0 && node.getHeight() > 0))
                        .collect(Collectors.joining(", "));
            });
            assertEquals("radioStatusHBox true, messagesList true, messageTextArea true, Send true", laidOut);
            // its data selection offers the chat message filters only while chat messages are chosen
            onFx(() -> {
                // Fires every button reading Select data beside the text area, which should show
                // the data selection dialog polled for next.
                newMessage.getParent().lookupAll(".button").stream().filter(button -> "Select data".equals(((Button) button).getText()))
                        .forEach(button -> ((Button) button).fire());
                return null;
            });
            Modal dataSelection = shown.poll(10, TimeUnit.SECONDS);
            // Unchecks, then checks the chat messages box and after each reads whether the all
            // messages option is disabled, with a space after the first reading only; true false
            // means the option is disabled while chat messages are off and enabled once they are
            // chosen. The dialog is then closed with its cancel button.
            assertEquals("true false", onFx(() -> {
                CheckBox chatMessages = (CheckBox) dataSelection.lookup("#chatMessagesCheckBox");
                StringBuilder filters = new StringBuilder();
                for (boolean chosen : new boolean[] {false, true}) {
                    chatMessages.setSelected(chosen);
                    filters.append(dataSelection.lookup("#allMessagesRadioButton").isDisabled()).append(chosen ? "" : " ");
                }
                ((Button) dataSelection.lookup("#cancelButton")).fire();
                return filters.toString();
            }));
            // Writes the message and fires the Send button beside it; the assertions below expect
            // the chat as the first transfer.
            onFx(() -> {
                ((TextArea) newMessage).setText("Bridge taken");
                newMessage.getParent().lookupAll(".button").stream().filter(button -> "Send".equals(((Button) button).getText()))
                        .forEach(button -> ((Button) button).fire());
                return null;
            });

            // the message goes to BRAVO with the chosen data, which follows it, and is shown as sent once the radio reports it
            ListView<MessageListItem> messages = onFx(() -> (ListView<MessageListItem>) panel.getPane().lookup("#messagesList"));
            // Polls up to 100 × 100 ms until some listed message is Acknowledged, the state the
            // proxy's change set gives the sent chat; onFx reads the list items on the JavaFX
            // thread.
            for (int i = 0; i < 100 && !onFx(() -> messages.getItems().stream().anyMatch(item -> item.getChatMsg().getState() == TransmissionState.Acknowledged)); i++) {
                Thread.sleep(100);
            }
            // The first transfer is the chat with the typed text, the second the data selection
            // with the data types {1} saved for BRAVO.
            assertEquals("Bridge taken", ((CcmChatMessage) sent.get(0)).getMessage());
            assertArrayEquals(new int[] {1}, ((DataSelection) sent.get(1)).getDataTypesToUse());
            assertEquals("Bridge taken " + TransmissionState.Acknowledged, onFx(() -> messages.getItems().get(0).getChatMsg().getMessage()
                    + " " + messages.getItems().get(0).getChatMsg().getState()));
            // and its banner tells of it in its coloured row, the banner's message and close button beside its icon
            Banner acknowledged = banners.poll(10, TimeUnit.SECONDS);
            // The banner from the first bannersAdded call is put in a new scene so CSS applies,
            // sized to its preferred width and height, and laid out; its icon, message and close
            // button must each lie wholly within the bannerContent row, comparing bounds in scene
            // coordinates.
            assertEquals("true true true", onFx(() -> {
                Region banner = (Region) acknowledged.getContent();
                new Scene(new Group(banner));
                banner.applyCss();
                banner.resize(banner.prefWidth(-1), banner.prefHeight(-1));
                banner.layout();
                Region row = (Region) banner.lookup("#bannerContent");
                Bounds rowBounds = row.localToScene(row.getLayoutBounds());
                return Stream.of("#bannerIcon", "#bannerMessage", "#exitButton").map(banner::lookup)
                        .map(node -> String.valueOf(rowBounds.contains(node.localToScene(node.getLayoutBounds())))).collect(Collectors.joining(" "));
            }));
        } finally {
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    /**
     * Uses CcmStorage alone: a conversation and its message with transmission id 7 are saved, then
     * a second CcmStorage over the same storage deletes that message before reading the
     * conversation's messages, and the read must find none.
     */
    @Test
    void aKeptMessageThatTheRadioDeletesBeforeItsConversationIsOpenedIsDeleted(@TempDir Path dir) throws Exception {
        PersistenceStorage storage = storageIn(dir);
        Recipient recipient = new Recipient(new RecipientId("HF1", "BRAVO"), true, new Status(0, ""));
        CcmConversation conversation = new CcmConversation(new CcmProviderAddress(recipient));
        CcmChatMessage chat = new CcmChatMessage("BRAVO", recipient.getId(), System.currentTimeMillis(), "Contact at the bridge");
        chat.setTransmissionId(7);
        CcmStorage earlier = new CcmStorage(storage);
        earlier.persistConversation(conversation);
        earlier.persistMessage(conversation, chat);
        // after a restart, the radio reports the message deleted before its conversation's messages were read
        CcmStorage restarted = new CcmStorage(storage);
        CcmConversation kept = restarted.getConversations().get(0);
        restarted.deleteMessage(kept, chat);
        assertEquals(List.of(), restarted.readConversationMessages(kept));
    }

    @Test
    void aLocalFileAttachedToARadioMessageGoesWithItsContent(@TempDir Path dir) throws Exception {
        // a file that the Add Attachment dialog lists from an attachment plugin
        File file = Files.writeString(dir.resolve("orders.txt"), "Hold the bridge").toFile();
        // The reference is a file URI built from the absolute path; the attachment message must
        // carry the file's bytes, which decode as UTF-8 to the text written, as Files.writeString
        // encodes in UTF-8.
        AddAttachmentItem item = new AddAttachmentItem();
        item.setAttachmentReference("file:///" + file.getAbsolutePath());
        item.setFileName(file.getName());
        item.setDisplayName(file.getName());
        item.setFileSizeInBytes(file.length());
        CcmAttachmentMessage attachment = new AttachmentController(new AttachmentStorage(storageIn(dir)))
                .createAttachmentMessage(new Recipient(new RecipientId("HF1", "BRAVO"), true, new Status(0, "")), System.currentTimeMillis(), 1, item);
        assertEquals("Hold the bridge", new String(attachment.getAttachment().getFile(), StandardCharsets.UTF_8));
    }

    /**
     * Both files are named orders.txt but saved under the references orders-1 and orders-2; each
     * reference must lead to its own file, so the second save can't overwrite the first, as the
     * joined contents show.
     */
    @Test
    void twoDownloadedAttachmentsOfTheSameNameAreBothKept(@TempDir Path dir) throws Exception {
        AttachmentStorage downloads = new AttachmentStorage(storageIn(dir));
        downloads.saveAttachment("orders-1", "orders.txt", "Hold the bridge".getBytes(StandardCharsets.UTF_8), "text/plain");
        downloads.saveAttachment("orders-2", "orders.txt", "Cross at dawn".getBytes(StandardCharsets.UTF_8), "text/plain");
        assertEquals("Hold the bridge, Cross at dawn", Files.readString(downloads.getAttachment("orders-1").toPath()) + ", "
                + Files.readString(downloads.getAttachment("orders-2").toPath()));
    }

    /** The client's storage with its data folders in dir, as the desktop client's start sets them. */
    private static PersistenceStorage storageIn(Path dir) {
        // Points each of the four data types' property at its own folder under dir, named after
        // the type, then builds the storage; system properties are JVM-wide, so each test that
        // calls this overwrites those set by the one before.
        for (DataType type : new DataType[] {DataType.SYSTEM_DATA, DataType.USER_DATA, DataType.TEMP, DataType.DOWNLOADS}) {
            System.setProperty(type.getKey(), dir.resolve(type.name()).toString());
        }
        return new PersistenceStorageImpl(DataType.SYSTEM_DATA, new PersistenceStorageInternalImpl());
    }

    /** The client's services that the chat and CCM bundles wait for, beside the CCM service. */
    private static void registerServices(BundleContext context, PersistenceStorage storage, SidePanel sidePanel) {
        // The configuration service is built on the same storage, so settings the test writes
        // there are in the storage the bundles are given; the call sign is ALPHA-1, and the last
        // four services are registered by name with no answers given.
        context.registerService(ConfigurationService.class, new ConfigurationServiceImpl(storage), null);
        context.registerService(PersistenceStorage.class, storage, null);
        context.registerService(ApplicationSettingsComponent.class, new ApplicationSettingsComponentImpl(), null);
        context.registerService(UserInformation.class, answering(UserInformation.class, Map.of("getCallSign", new CallSign("ALPHA-1"))), null);
        context.registerService(SidePanel.class, sidePanel, null);
        context.registerService(OnScreenKeyboardController.class, answering(OnScreenKeyboardController.class,
                Map.of("getVisibilityProperty", new SimpleBooleanProperty())), null);
        for (Class<?> type : List.of(MessagingService.class, Application.class, License.class, ClassificationsService.class)) {
            context.registerService(type.getName(), answering(type, Map.of()), null);
        }
    }
}
