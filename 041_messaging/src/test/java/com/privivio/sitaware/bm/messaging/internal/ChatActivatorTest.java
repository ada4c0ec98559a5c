/*
 * Three tests. The first starts an Xvfb server when DISPLAY is unset and runs OpenChat in a child
 * JVM with this classpath, then fails with the child's output unless the child exits with 0 within
 * 60 s. OpenChat points the data directories into a temporary directory, starts JavaFX and an OSGi
 * framework, starts the activator, registers stub services and then steps through the chat. Each
 * step takes the next opened panel from a queue that RecordingSidePanel fills, and onFx and await
 * poll the UI until it is ready. The other two tests drive AttachmentStorage directly, with
 * USER_DATA pointed at a JUnit temporary directory, and restore the property afterwards.
 */
package com.privivio.sitaware.bm.messaging.internal;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay;
import com.privivio.sitaware.bm.application.api.Application;
import com.privivio.sitaware.bm.functionkeys.FunctionKeyProvider;
import com.privivio.sitaware.bm.mainui.statusbar.StatusBarComponentProvider;
import com.privivio.sitaware.bm.messaging.Messaging;
import com.privivio.sitaware.bm.messaging.internal.attachment.model.AttachmentStorage;
import com.privivio.sitaware.bm.messaging.internal.conversation.ConversationController;
import com.privivio.sitaware.bm.messaging.internal.view.MessageItem;
import com.privivio.sitaware.bm.messaging.internal.view.MessageSidePanel;
import com.privivio.sitaware.bm.messaging.internal.view.conversation.ConversationPanel;
import com.privivio.sitaware.bm.messaging.provider.Conversation;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.bm.userinformation.settings.CallSign;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.appsettings.internal.ApplicationSettingsComponentImpl;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.LabeledTextField;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.Modal;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelComponent;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.framework.classification.ClassificationsService;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.internal.ConfigurationServiceImpl;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.MessageKey;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.PriorityType;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Receiver;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Receivers;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.util.MessageUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.event.Event;
import javafx.geometry.Bounds;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextArea;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;
import javafx.stage.Stage;
import javafx.stage.Window;


import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * The chat bundle's activator joined to its services in an OSGi framework, under the JavaFX toolkit on an X
 * display (Xvfb when none is set) in a JVM of its own: a message saved for this call sign lists its
 * conversation in the chat side panel that the messaging function key opens, and choosing the conversation
 * there opens the side panel with the conversation's messages and clears the status bar's unread count; the
 * message opened through the messaging service shows them in full screen, laid out beside the conversations, a message's
 * text in its grid and a conversation's name and time in its row; a composed
 * message opens its private chat with its text in the new message field, its precedence glyph coloured, its messages,
 * new message field and send button laid out, and the new private chat key asks for the receivers in the contacts dialog, whose To field and Recent, All and Own lists are laid
 * out, and opens the chat with the call sign typed there.
 */
class ChatActivatorTest {

    /**
     * The FX toolkit can be started only once per JVM, and the child sets global system properties
     * and ends with System.exit, so the whole scenario gets a process of its own whose exit code
     * carries the result.
     */
    @Test
    void chatPanelListsTheConversationOfAMessageAndShowsItsMessagesWhenChosen() throws Exception {
        Process xvfb = null;
        String display = System.getenv("DISPLAY");
        if (display == null) {
            // With -displayfd 1, Xvfb picks a free display number itself and writes it to its
            // standard output; -nolisten tcp keeps it off TCP.
            xvfb = new ProcessBuilder("Xvfb", "-displayfd", "1", "-nolisten", "tcp").start();
            // The first line is the bare number, so a line of 99 gives the display ":99".
            display = ":" + new BufferedReader(new InputStreamReader(xvfb.getInputStream(), StandardCharsets.UTF_8)).readLine();
        }
        // Holds the child's data directories, its OSGi cache and its merged output in out.txt.
        Path dir = Files.createTempDirectory("chat");
        try {
            // The child runs OpenChat.main with the same classpath and gets the directory as
            // args[0]; standard error is merged into out.txt, so a stack trace printed by the
            // child ends up in the failure message.
            ProcessBuilder builder = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                    "--add-opens", "java.base/java.lang=ALL-UNNAMED", "-cp", System.getProperty("java.class.path"),
                    OpenChat.class.getName(), dir.toString()).redirectErrorStream(true).redirectOutput(dir.resolve("out.txt").toFile());
            builder.environment().put("DISPLAY", display);
            Process process = builder.start();
            // waitFor returns false if the child is still running after 60 s; destroyForcibly then
            // stops it, and it does nothing to a process that has already ended.
            boolean ended = process.waitFor(60, TimeUnit.SECONDS);
            process.destroyForcibly();
            // The && reads exitValue only after the child has ended, because exitValue throws
            // while the process is still running.
            assertTrue(ended && process.exitValue() == 0, Files.readString(dir.resolve("out.txt")));
        } finally {
            // Xvfb is started only when DISPLAY was unset, so only then is there a server to stop.
            if (xvfb != null) {
                xvfb.destroy();
            }
        }
    }

    /** An attachment whose file name holds a ';' is still listed when the storage is loaded again. */
    @Test
    void attachmentWithASemicolonInItsNameIsStillStoredAfterLoadingAgain(@TempDir Path dir) {
        // setProperty returns the previous value, which may be null; restore puts it back.
        String before = System.setProperty(DataType.USER_DATA.getKey(), dir.toString());
        try {
            PersistenceStorage storage = new PersistenceStorageImpl(DataType.USER_DATA, new PersistenceStorageInternalImpl());
            // Saved through one AttachmentStorage and checked through a second one over the same
            // storage, so the attachment must be found again from what was stored, ';' in its file
            // name included.
            new AttachmentStorage(storage).saveAttachment("r1", "notes;v2.txt", new byte[] {1}, "text/plain");
            assertTrue(new AttachmentStorage(storage).containsAttachment("r1"));
        } finally {
            restore(DataType.USER_DATA.getKey(), before);
        }
    }

    /** A second attachment of the same name never takes the file of one that is no longer listed but still stored. */
    @Test
    void sameNamedAttachmentKeepsTheFileOfAnUnlistedOne(@TempDir Path dir) throws Exception {
        String before = System.setProperty(DataType.USER_DATA.getKey(), dir.toString());
        try {
            PersistenceStorage storage = new PersistenceStorageImpl(DataType.USER_DATA, new PersistenceStorageInternalImpl());
            AttachmentStorage attachments = new AttachmentStorage(storage);
            attachments.saveAttachment("r1", "map.png", new byte[] {1}, "image/png");
            attachments.saveAttachment("r2", "map.png", new byte[] {2}, "image/png");
            // r2 is no longer listed, but the test expects its file to stay on disk.
            attachments.removeAttachmentReference("r2");
            attachments.saveAttachment("r3", "map.png", new byte[] {3}, "image/png");
            // r2's bytes must still be in "map (1).png" after r3 is saved, so r3 was given some
            // other file; the next line reads r3's bytes through the file that getAttachment
            // returns.
            assertArrayEquals(new byte[] {2}, Files.readAllBytes(dir.resolve("Downloads").resolve("map (1).png")));
            assertArrayEquals(new byte[] {3}, Files.readAllBytes(attachments.getAttachment("r3").toPath()));
        } finally {
            restore(DataType.USER_DATA.getKey(), before);
        }
    }

    /**
     * A null previous value means the property was unset; System.setProperty throws on a null
     * value, so the property is cleared instead.
     */
    private static void restore(String key, String value) {
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }

    static class OpenChat {
        /**
         * Filled by RecordingSidePanel on whatever thread opens a panel and drained by the main
         * thread, whose poll waits up to a timeout; each step expects the next panel in the order
         * they were opened.
         */
        private static final BlockingQueue<SidePanelComponent> OPENED = new LinkedBlockingQueue<>();

        /**
         * The parent reads only the exit code and out.txt: 0 on success, 1 after printing the
         * failure. System.exit ends the JVM whatever threads the framework and the toolkit left
         * running.
         */
        public static void main(String[] args) {
            try {
                openChat(Paths.get(args[0]));
                System.exit(0);
            } catch (Throwable e) {
                e.printStackTrace();
                System.exit(1);
            }
        }

        private static void openChat(Path dir) throws Exception {
            // Each data type gets a directory named after its constant, for example dir/USER_DATA.
            for (DataType type : new DataType[] {DataType.SYSTEM_DATA, DataType.USER_DATA, DataType.TEMP, DataType.DOWNLOADS}) {
                System.setProperty(type.getKey(), dir.resolve(type.name()).toString());
            }
            // Starts the FX toolkit with an empty startup action; Platform.runLater throws before
            // the toolkit is started.
            Platform.startup(() -> { });
            // One internal storage serves both the SYSTEM_DATA and the USER_DATA
            // PersistenceStorageImpl below.
            PersistenceStorageInternalImpl storage = new PersistenceStorageInternalImpl();
            // Uses the first FrameworkFactory on the classpath and keeps its bundle cache under
            // dir/cache.
            Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                    .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("cache").toString()));
            framework.start();
            BundleContext context = framework.getBundleContext();
            // The activator starts before any of the services below are registered, so the test
            // relies on it taking up services that arrive later, and waits for the Messaging
            // service before going on.
            new ChatActivator().start(context);
            context.registerService(ConfigurationService.class, new ConfigurationServiceImpl(
                    new PersistenceStorageImpl(DataType.SYSTEM_DATA, storage)), null);
            context.registerService(PersistenceStorage.class, new PersistenceStorageImpl(DataType.USER_DATA, storage), null);
            context.registerService(ClassificationsService.class, none(ClassificationsService.class), null);
            // The user's call sign is ALPHA, which the first test message is addressed to.
            context.registerService(UserInformation.class, () -> new CallSign("ALPHA"), null);
            context.registerService(ApplicationSettingsComponent.class, new ApplicationSettingsComponentImpl(), null);
            // The recording side panel is how the test sees each panel the chat opens.
            context.registerService(SidePanel.class, new RecordingSidePanel(), null);
            context.registerService(Application.class, none(Application.class), null);
            context.registerService(OnScreenKeyboardController.class, none(OnScreenKeyboardController.class), null);
            context.registerService(License.class, none(License.class), null);
            await(() -> context.getServiceReference(Messaging.class) != null);

            ConversationController<?> conversations = context.getService(context.getServiceReference(ConversationController.class));
            Message message = message("Hello Alpha", "BRAVO", "ALPHA");
            // Message m1 from BRAVO to ALPHA, so the conversation is expected to show BRAVO and
            // one unread message.
            conversations.saveMessage(message);
            context.getService(context.getServiceReference(FunctionKeyProvider.class)).executeAction("OPEN_CHAT");

            // poll returns null after 10 s; casting null succeeds, and the check below reports it.
            SidePanelActionBar conversationSidePanel = (SidePanelActionBar) OPENED.poll(10, TimeUnit.SECONDS);
            check(conversationSidePanel != null, "no panel opened");
            // onFx retries while the pane is not built yet or its centre is not a
            // ConversationPanel, because those cases answer null.
            ListView<Conversation> list = onFx(() -> conversationSidePanel.getPane() != null
                    && conversationSidePanel.getPane().getCenter() instanceof ConversationPanel
                    ? (ListView<Conversation>) conversationSidePanel.getPane().getCenter().lookup("#conversationList") : null);
            // Answers null until the list holds exactly one conversation, so onFx waits for
            // exactly that.
            Conversation conversation = onFx(() -> list.getItems().size() == 1 ? list.getItems().get(0) : null);
            check("BRAVO".equals(conversation.getDisplayName()), "conversation " + conversation.getDisplayName());
            Label unread = (Label) context.getService(context.getServiceReference(StatusBarComponentProvider.class))
                    .getStatusBarComponent().getNode();
            // await never fails by itself, so the check on the next line states what was expected.
            await(() -> "1".equals(unread.getText()));
            check("1".equals(unread.getText()) && conversation.getUnreadMessageCount() == 1, "unread " + unread.getText());

            // The conversation is selected before the click, so whatever reacts to the click finds
            // it selected. The event is a single primary-button click, flagged as synthesized,
            // fired at the list itself.
            Platform.runLater(() -> {
                list.getSelectionModel().select(conversation);
                Event.fireEvent(list, new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, MouseButton.PRIMARY, 1,
                        false, false, false, false, true, false, false, true, false, false, null));
            });
            // A message panel that is not full screen opens at THIRD width.
            SidePanelComponent messageSidePanel = OPENED.poll(10, TimeUnit.SECONDS);
            check(messageSidePanel instanceof MessageSidePanel && messageSidePanel.getInitialWidth() == SidePanelWidth.THIRD,
                    "opened " + messageSidePanel);
            check("Hello Alpha".equals(shownMessage(messageSidePanel)), "message " + shownMessage(messageSidePanel));
            // After reading, the unread label is expected to be empty, not "0".
            await(() -> unread.getText().isEmpty());
            check(unread.getText().isEmpty() && conversation.getUnreadMessageCount() == 0, "unread " + unread.getText());

            // a message opened through the messaging service shows its conversation and messages in full screen
            context.getService(context.getServiceReference(Messaging.class)).openMessage(message);
            // The message opened through the service shows at FULL width.
            SidePanelComponent fullScreen = OPENED.poll(10, TimeUnit.SECONDS);
            check(fullScreen instanceof MessageSidePanel && fullScreen.getInitialWidth() == SidePanelWidth.FULL, "opened " + fullScreen);
            check("Hello Alpha".equals(shownMessage(fullScreen)), "message " + shownMessage(fullScreen));
            check(onFx(() -> ((MessageSidePanel) fullScreen).getPane().getCenter().lookup("#conversationList")) != null,
                    "no conversations in full screen");
            // laid out beside each other: the conversations at the left of the messages
            String beside = onFx(() -> {
                // A new Scene with a Group as root gives the pane CSS and layout without a window;
                // adding the pane to the Group takes it out of its previous parent, since a JavaFX
                // node has only one parent.
                Parent fullPane = new Scene(new Group(((MessageSidePanel) fullScreen).getPane())).getRoot();
                fullPane.applyCss();
                fullPane.layout();
                // localToScene puts every node's bounds in the same scene coordinates, so they can
                // be compared.
                Bounds conversationsShown = fullPane.lookup("#conversationList").localToScene(fullPane.lookup("#conversationList").getLayoutBounds());
                Bounds messages = fullPane.lookup("#messagesList").localToScene(fullPane.lookup("#messagesList").getLayoutBounds());
                // and a message's text lies in its grid, which bears its precedence border and opens its copy menu on a long press
                Node text = fullPane.lookup("#messageTextLabel").isVisible() ? fullPane.lookup("#messageTextLabel") : fullPane.lookup("#messageTextFlow");
                Node grid = fullPane.lookup("#messageGridPane");
                // and a conversation's name and time lie in its row
                Node row = fullPane.lookup("#conversationItemMainPanel");
                // lookup returns the first match, so this checks the first row: its scene bounds
                // must contain those of both the name and the time.
                boolean inRow = Stream.of("#displayName", "#timestamp").map(fullPane::lookup)
                        .allMatch(node -> row.localToScene(row.getLayoutBounds()).contains(node.localToScene(node.getLayoutBounds())));
                // Four booleans joined by spaces, all expected true. The second holds when the
                // list's right edge is at or left of the messages' left edge, for example 300 <=
                // 300.
                return (conversationsShown.getWidth() > 0 && messages.getWidth() > 0) + " " + (conversationsShown.getMaxX() <= messages.getMinX())
                        + " " + grid.localToScene(grid.getLayoutBounds()).contains(text.localToScene(text.getLayoutBounds())) + " " + inRow;
            });
            check("true true true true".equals(beside), "conversations beside the messages, text in its grid, conversation in its row " + beside);

            // a composed message opens its private chat with the message's text in the new message field
            Message composed = message("Draft for Charlie", "ALPHA", "CHARLIE");
            // message always uses the key m1, so the composed message is given m2 to keep it apart
            // from the first one.
            composed.getKey().setValue("m2");
            context.getService(context.getServiceReference(Messaging.class)).composeMessage(composed);
            SidePanelComponent composing = OPENED.poll(10, TimeUnit.SECONDS);
            check(composing instanceof MessageSidePanel, "opened " + composing);
            // The new message field is a TextArea; await below waits for the composed text to
            // arrive in it.
            TextArea newMessage = onFx(() -> (TextArea) ((MessageSidePanel) composing).getPane().lookup("#messageTextField"));
            await(() -> "Draft for Charlie".equals(newMessage.getText()));
            check("Draft for Charlie".equals(newMessage.getText()), "new message " + newMessage.getText());
            // its precedence glyph takes its colour from the style sheet that the client's scenes have
            Region glyph = onFx(() -> {
                // A fresh scene with the client's default style sheets, so the glyph's colour
                // comes from that CSS; the composing pane moves into this scene's Group.
                Scene scene = new Scene(new Group(((MessageSidePanel) composing).getPane()));
                FXUtils.addDefaultCSS(scene);
                scene.getRoot().applyCss();
                return (Region) ((Button) scene.lookup("#precedenceButton")).getGraphic();
            });
            // A null background would mean no style gave the glyph a fill.
            check(glyph.getBackground() != null, "precedence glyph without its colour");
            // where the user writes: its messages, new message field and send button are laid out
            String laidOutChat = onFx(() -> {
                // Lays out the same scene that was styled for the glyph.
                Parent shown = glyph.getScene().getRoot();
                shown.applyCss();
                shown.layout();
                // Each id becomes, for example, "sendButton true" when both width and height are
                // above 0.
                return Stream.of("#messagesList", "#messageTextField", "#sendButton").map(id -> (Region) shown.lookup(id))
                        .map(node -> node.getId() + " " + (node.getWidth() > 0 && node.getHeight() > 0)).collect(Collectors.joining(", "));
            });
            check("messagesList true, messageTextField true, sendButton true".equals(laidOutChat), "chat " + laidOutChat);
            // and its precedence menu, a popup over the panel's window, shows the precedences' colours from its first style pass
            List<String> unresolved = new CopyOnWriteArrayList<>();
            // Collects every record logged to the javafx.css logger; the check expects none once
            // the menu has been styled.
            Logger.getLogger("javafx.css").addHandler(new Handler() {
                @Override
                public void publish(LogRecord record) {
                    unresolved.add(record.getMessage());
                }

                @Override
                public void flush() {
                }

                @Override
                public void close() {
                }
            });
            // The scene is shown in a Stage so the popup has a window to open over. Firing the
            // button opens the menu, which is found among the open windows; the answer is the
            // first fill of the fourth item's graphic as text, or "none" if no menu is open.
            String routine = onFx(() -> {
                Stage stage = new Stage();
                stage.setScene(glyph.getScene());
                stage.show();
                ((Button) glyph.getScene().lookup("#precedenceButton")).fire();
                return Window.getWindows().stream().filter(ContextMenu.class::isInstance).map(menu -> ((Region) ((ContextMenu) menu)
                        .getItems().get(3).getGraphic()).getBackground().getFills().get(0).getFill().toString()).findFirst().orElse("none");
            });
            check("0xe6e6e6ff".equals(routine) && unresolved.isEmpty(), "routine precedence colour " + routine + ", " + unresolved);

            // the new private chat key asks for the receivers in the contacts dialog
            BlockingQueue<Modal> shown = TestDisplay.shownModals();
            // The modal queue is taken before the key is pressed, so the dialog the key opens is
            // caught.
            context.getService(context.getServiceReference(FunctionKeyProvider.class)).executeAction("NEW_PRIVATE_CHAT");
            Modal contacts = shown.poll(10, TimeUnit.SECONDS);
            check(contacts != null && contacts.lookup("#toField") != null, "shown " + contacts);
            // where its To field and its Recent, All and Own lists are laid out, and a call sign typed there opens its chat on OK
            String laidOut = onFx(() -> {
                // Outside a window the dialog has no size, so it is resized to its preferred size
                // and styled and laid out before its widths are read.
                contacts.resize(contacts.prefWidth(-1), contacts.prefHeight(-1));
                contacts.applyCss();
                contacts.layout();
                TabPane tabs = (TabPane) contacts.lookup("#tabPane");
                return ((Region) contacts.lookup("#toField")).getWidth() + " " + tabs.getTabs().stream().map(tab -> tab.getText() + " "
                        + (tab.getContent() instanceof ListView)).collect(Collectors.joining(" ")) + " " + tabs.getHeight();
            });
            // Numbers must start with 1 to 9, so a width or height of 0 fails; for example "312.0
            // Recent true All true Own true 240.5" matches.
            check(laidOut.matches("[1-9][0-9.]* Recent true All true Own true [1-9][0-9.]*"), "dialog " + laidOut);
            // its validation message shows for a refused call sign only
            String validationShown = onFx(() -> {
                LabeledTextField to = (LabeledTextField) contacts.lookup("#toField");
                StringBuilder shownFor = new StringBuilder();
                // "#CA:DELTA" must show the validation label and "DELTA" must not; the text is set
                // and the CSS applied before each read. The answer keeps a trailing space.
                for (String callSign : new String[] {"#CA:DELTA", "DELTA"}) {
                    to.textProperty().set(callSign);
                    contacts.applyCss();
                    shownFor.append(callSign).append(' ').append(to.lookup(".validation-label").isVisible()).append(' ');
                }
                ((Button) contacts.lookup("#confirmButton")).fire();
                return shownFor.toString();
            });
            check("#CA:DELTA true DELTA false ".equals(validationShown), "validation message " + validationShown);
            SidePanelComponent chat = OPENED.poll(10, TimeUnit.SECONDS);
            check(chat instanceof MessageSidePanel, "opened " + chat);
            // String.valueOf turns a null header into "null", so the check fails instead of
            // throwing.
            await(() -> String.valueOf(((MessageSidePanel) chat).getHeaderText().get()).endsWith(" DELTA"));
            check(String.valueOf(((MessageSidePanel) chat).getHeaderText().get()).endsWith(" DELTA"), "chat " + ((MessageSidePanel) chat).getHeaderText().get());
        }

        /**
         * Answers null while the centre is not yet a Pane or the list is empty, so onFx keeps
         * asking; otherwise it gives the text of the first message.
         */
        private static String shownMessage(SidePanelComponent panel) throws Exception {
            return onFx(() -> {
                Pane container = (Pane) ((MessageSidePanel) panel).getPane().getCenter();
                ListView<?> messages = container == null ? null : (ListView<?>) container.lookup("#messagesList");
                return messages == null || messages.getItems().isEmpty() ? null
                        : ((MessageItem) messages.getItems().get(0)).getMessageText();
            });
        }

        /**
         * Starts from a valid message, gives it the key m1, one receiver, ROUTINE priority, the
         * text and the current time as send time.
         */
        private static Message message(String text, String sender, String receiverName) {
            Message message = MessageUtil.createValidMessage();
            MessageKey key = new MessageKey();
            key.setValue("m1");
            message.setKey(key);
            message.setMessageType(MessagingUtil.getMessageType());
            message.setSender(sender);
            Receiver receiver = new Receiver();
            receiver.setName(receiverName);
            Receivers receivers = new Receivers();
            receivers.getReceiver().add(receiver);
            message.setReceivers(receivers);
            message.setPriority(PriorityType.ROUTINE);
            message.setMessageText(text);
            message.setSendTime(MessageUtil.convertDate(new Date()));
            return message;
        }

        /**
         * The AssertionError reaches main, which prints it and exits with 1.
         */
        private static void check(boolean condition, String what) {
            if (!condition) {
                throw new AssertionError("Unexpected " + what);
            }
        }

        /**
         * Checks at most 100 times, 100 ms apart (about 10 s), and then returns quietly whether or
         * not the condition holds.
         */
        private static void await(Supplier<Boolean> condition) throws InterruptedException {
            for (int i = 0; i < 100 && !condition.get(); i++) {
                Thread.sleep(100);
            }
        }

        /** Asks on the FX thread until the answer is there (10 s at most). */
        private static <T> T onFx(Supplier<T> question) throws Exception {
            // Each round runs the question on the FX thread and waits up to 10 s for it. A
            // non-null answer is returned at once; a null one is asked again after 100 ms. If the
            // question throws, the future is never completed, so get ends with a TimeoutException.
            for (int i = 0; i < 100; i++) {
                CompletableFuture<T> answer = new CompletableFuture<>();
                Platform.runLater(() -> answer.complete(question.get()));
                T value = answer.get(10, TimeUnit.SECONDS);
                if (value != null) {
                    return value;
                }
                Thread.sleep(100);
            }
            throw new AssertionError("No answer on the FX thread");
        }

        /** A service that does nothing: the keyboard stays hidden, the licence has no features. */
        @SuppressWarnings("unchecked")
        private static <T> T none(Class<T> type) {
            // Every call, Object's methods included, goes to the handler. Methods returning
            // BooleanProperty get a new false property; primitive non-void returns get the type's
            // default read from a one-element array, for example 0 for int and false for boolean;
            // all other calls get null.
            return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) ->
                    method.getReturnType() == BooleanProperty.class ? new SimpleBooleanProperty()
                            : method.getReturnType().isPrimitive() && method.getReturnType() != void.class
                            ? Array.get(Array.newInstance(method.getReturnType(), 1), 0) : null);
        }

        /** The application's side panel as far as the chat uses it: it records the panels opened. */
        private static class RecordingSidePanel implements SidePanel {
            /**
             * Starts with a null value, which nothing here changes.
             */
            private final ObjectProperty<SidePanelVisibleProperty> visible = new SimpleObjectProperty<>();

            @Override
            public void openPanel(SidePanelComponent component, boolean showBackButton) {
                // Records each opened panel; the back-button flag is ignored.
                OPENED.add(component);
            }

            @Override
            public void closePanel(SidePanelComponent component) {
            }

            @Override
            public void resize(SidePanelWidth width, SidePanelComponent component) {
            }

            @Override
            public ObjectProperty<SidePanelVisibleProperty> getSidePanelVisibleProperty() {
                return visible;
            }
        }
    }
}
