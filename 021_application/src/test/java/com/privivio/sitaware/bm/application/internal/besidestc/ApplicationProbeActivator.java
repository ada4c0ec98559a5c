/*
 * Drives the desktop client from inside its own OSGi framework as a user would, after redoing by
 * reflection the application's start that its licence check guards, and writes what each panel
 * shows into text files under the basedir system property. start runs the whole sequence on one
 * background thread, in a fixed order. The licence-gated start hands back the application's status
 * provider, which a daemon thread keeps sampling into connection.txt. Status pages, networks and
 * chat rooms then write their files directly, so an exception in any of them ends the run. The
 * command layer, own unit and route steps go through step, which records a failure and carries on.
 * JavaFX work is sent through onFx and Swing work through invokeAndWait, hidden members are
 * reached with field and call, and dialogs are caught by the queues that shownModals fills; waits
 * poll with fixed sleeps and give up after a bounded count.
 */
package com.privivio.sitaware.bm.application.internal.besidestc;

import com.privivio.sitaware.bm.admin.unit.UnitReference;
import com.privivio.sitaware.bm.fft.internalapi.FftServiceClient;
import com.privivio.sitaware.bm.functionkeys.FunctionKeyProvider;
import com.privivio.sitaware.bm.holdingsclient.internal.HoldingsClientActivator;
import com.privivio.sitaware.bm.messaging.contacts.ContactsControllerFactory;
import com.privivio.sitaware.bm.organisation.internal.ServiceHolder;
import com.privivio.sitaware.bm.organisation.internal.Workspace;
import com.privivio.sitaware.bm.platform.connection.FaultInterceptor;
import com.privivio.sitaware.bm.platform.connection.SuccessInterceptor;
import com.privivio.sitaware.bm.plans.PlansComponent;
import com.privivio.sitaware.bm.plans.manager.internal.PlanActivator;
import com.privivio.sitaware.bm.plans.manager.internal.PlanManagerImpl;
import com.privivio.sitaware.bm.plans.service.PlanInfo;
import com.privivio.sitaware.bm.plans.service.PlanLayerInfo;
import com.privivio.sitaware.bm.plans.service.PlanService;
import com.privivio.sitaware.bm.routeexecution.internal.DriveRouteMenuElementProvider;
import com.privivio.sitaware.bm.routeexecution.internal.RouteExecutionActivator;
import com.privivio.sitaware.bm.routeexecution.internal.RouteExecutionComponentsFactory;
import com.privivio.sitaware.bm.routeexecution.internal.RouteExecutionServiceProxy;
import com.privivio.sitaware.bm.routeexecution.internal.manager.RouteExecutionUpdater;
import com.privivio.sitaware.bm.routeexecution.internal.manager.RouteGisManager;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.SidePanelMenuProvider;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.view.SymbolCreationSidePanel;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisInteractionControl;
import com.privivio.sitaware.commons.gis.GisInteractionMode;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.TextField;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.Modal;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalController;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListDialog;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalVisibilityListener;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelComponent;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.commons.uilibrary.statusbar.StatusBar;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.license.FeatureBundleActivator;
import com.privivio.sitaware.framework.persistencestorage.DataType;
import com.privivio.sitaware.framework.persistencestorage.PersistenceId;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.registration.Registrations;
import com.privivio.sitaware.tactical.comms.service.fft.FftService;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RouteLine;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingConstants;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingService;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingServiceException;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoom;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;
import com.privivio.sitaware.tactical.comms.service.routeexecution.RouteExecutionService;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.Route;
import com.privivio.sitaware.tactical.comms.service.routeexecution.lib.RouteExecutionServiceInitializer;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItem;
import com.privivio.sitaware.tactical.comms.service.systemstatus.provider.SystemStatusProvider2;
import com.privivio.sitaware.tactical.comms.service.unit.UnitService;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.concurrent.Worker;
import javafx.embed.swing.JFXPanel;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.Labeled;
import javafx.scene.control.ListView;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.input.MouseButton;
import javafx.scene.text.Text;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.text.html.HTMLDocument;

import org.apache.cxf.Bus;
import org.apache.cxf.BusFactory;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.util.tracker.ServiceTracker;

/**
 * Probe bundle that the test drops into the desktop client's home in place of the application's start behind its
 * licence check: it does what the application's activator does there (the connection interceptors of its start, the
 * JavaFX toolkit, the layer manager as the Application, the Linux main window, the application's system status
 * provider with its server selection listener). Then, as a user, it reads the STC connection of the application's
 * status (connection.txt, rewritten each half second), opens the system status panel as its key does and in it the
 * pages of the client and of the STC (status.txt), and opens the Networks panel, shows the settings of the STC's
 * network "lan", applies a bandwidth of -5 with the panel's Ok and saves one of abc on the page, then sets its port to
 * 4001 and applies (networks.txt). Then it opens the chat rooms from the chat, creates
 * one and joins another (chatrooms.txt), draws two shapes into the command layer and sends it (commandlayer.txt), and,
 * behind the organisation's, the holdings' and the unit status' checks, chooses the own unit in the Organisation panel
 * and opens the holdings panel, sends its report, and the unit status panel (ownunit.txt). Last, behind planning's and
 * route planning's checks, it imports a GPX route into a plan's layer and drives it (route.txt).
 */
public class ApplicationProbeActivator implements BundleActivator {
    /**
     * Package prefix of the application's internal classes; they are loaded through the
     * application bundle's own loadClass rather than imported, so the instances made here are of
     * the very classes the application uses.
     */
    private static final String APPLICATION = "com.privivio.sitaware.bm.application.internal.";

    @Override
    public void start(BundleContext context) {
        // Runs on its own thread so that the framework's call to start returns at once; the waits
        // below add up to several minutes.
        new Thread(() -> {
            try {
                // Everything that follows needs what this sets up: the JavaFX toolkit, the main
                // window and the registered Application service.
                SystemStatusProvider2 statusProvider = behindTheLicenceCheck(context);
                Thread connection = new Thread(() -> writeConnection(statusProvider));
                // A daemon thread, so its endless loop does not keep the client's JVM alive on
                // shutdown.
                connection.setDaemon(true);
                connection.start();
                // Without step, an exception here skips the rest of the sequence and only reaches
                // the catch below; later files are then never written.
                write("status.txt", statusPages(context));
                write("networks.txt", networks(context));
                write("chatrooms.txt", chatRooms(context));
                step("commandlayer.txt", () -> commandLayer(context));
                step("ownunit.txt", () -> ownUnit(context));
                step("route.txt", () -> route(context));
            } catch (Exception e) {
                // Only printed, so the failure shows up in the client's console output and in the
                // missing files.
                e.printStackTrace();
            }
        }).start();
    }

    /** Writes what the step gives, or how it failed, so that the next steps run. */
    private static void step(String file, Callable<String> step) throws Exception {
        // The file gets either the step's text or "failed: " with the exception's toString, so a
        // reader always sees the file become non-empty.
        try {
            write(file, step.call());
        } catch (Exception e) {
            e.printStackTrace();
            write(file, "failed: " + e);
        }
    }

    /**
     * Nothing is undone on stop; the background threads and the registered services stay as they
     * are.
     */
    @Override
    public void stop(BundleContext context) {
    }

    private static SystemStatusProvider2 behindTheLicenceCheck(BundleContext context) throws Exception {
        // Throws NoSuchElementException when no bundle has that symbolic name, which aborts the
        // whole sequence.
        Bundle application = Arrays.stream(context.getBundles()).filter(b -> "sitaware.021_application".equals(b.getSymbolicName()))
                .findFirst().orElseThrow();
        // Both interceptors go on the outgoing chain of the CXF default bus, so web service calls
        // made through that bus pass through them.
        Bus bus = BusFactory.getDefaultBus();
        bus.getOutInterceptors().add(new SuccessInterceptor());
        bus.getOutInterceptors().add(new FaultInterceptor());
        // Creating a JFXPanel starts the JavaFX toolkit; Platform.runLater in onFx and the JavaFX
        // controls used below need it running.
        new JFXPanel();
        // Built through its declared no-argument constructor, made accessible first.
        Object manager = accessible(application.loadClass(APPLICATION + "UILayerManager").getDeclaredConstructor()).newInstance();
        // Registered under both interface names at once, so a lookup by either name finds this
        // same manager.
        context.registerService(new String[] {"com.privivio.sitaware.bm.application.api.Application",
            "com.privivio.sitaware.bm.application.api.sse.ApplicationInternal"}, manager, null);
        String storage = "com.privivio.sitaware.framework.persistencestorage.PersistenceStorage";
        // The static setStorage is looked up with a parameter type loaded from the application
        // bundle, so it matches the class the method was declared with; the storage service is
        // waited for first.
        application.loadClass("com.privivio.sitaware.commons.uilibrary.IconCache").getMethod("setStorage", application.loadClass(storage))
                .invoke(null, service(context, storage));
        // Null if the GIS service does not appear within the tracker's 120 seconds.
        Object gis = service(context, "com.privivio.sitaware.commons.gis.GisComponent");
        // Looked up here, off the Swing thread, so only the invocation happens inside
        // invokeAndWait.
        Method windowAdded = accessible(manager.getClass().getDeclaredMethod("notifyWindowAdded", Window.class));
        // invokeAndWait blocks until the window is built on the Swing thread; an exception thrown
        // inside reaches this thread wrapped in an InvocationTargetException.
        SwingUtilities.invokeAndWait(() -> {
            try {
                GraphicsDevice device = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
                // Takes whichever constructor getDeclaredConstructors lists first and passes it
                // the screen's configuration, the GIS component and the manager.
                JFrame window = (JFrame) accessible(application.loadClass(APPLICATION + "MainWindowForLinux").getDeclaredConstructors()[0])
                        .newInstance(device.getDefaultConfiguration(), gis, manager);
                // The window fills the default screen device, which under a virtual display is
                // that display's only screen.
                device.setFullScreenWindow(window);
                window.validate();
                // The manager is told of the window before it becomes visible.
                windowAdded.invoke(manager, window);
                window.setVisible(true);
            } catch (ReflectiveOperationException e) {
                // Reflective failures are rethrown unchecked because the Runnable cannot throw
                // checked exceptions.
                throw new IllegalStateException(e);
            }
        });
        Class<?> activatorType = application.loadClass(APPLICATION + "ApplicationActivator");
        // The activator is only instantiated, never started: the one field below is set and a
        // single registration method is invoked, so nothing else of its start runs.
        Object activator = activatorType.getDeclaredConstructor().newInstance();
        accessible(activatorType.getDeclaredField("bundleContext")).set(activator, context);
        accessible(activatorType.getDeclaredMethod("registerApplicationSystemStatusProvider", BundleContext.class)).invoke(activator, context);
        // Polls up to 600 times, 100 ms apart (about 60 seconds), until a registered provider's
        // class name ends with ApplicationStatusProvider; any other provider is skipped.
        for (int wait = 0; wait < 600; wait++) {
            for (ServiceReference<SystemStatusProvider2> reference : context.getServiceReferences(SystemStatusProvider2.class, null)) {
                SystemStatusProvider2 provider = context.getService(reference);
                if (provider.getClass().getName().endsWith("ApplicationStatusProvider")) {
                    return provider;
                }
            }
            Thread.sleep(100);
        }
        // Reached after about 60 seconds without a match; the exception ends the whole sequence in
        // start's catch.
        throw new IllegalStateException("no application status provider");
    }

    /** The STC connection item of the application's status, as the status bar counts it: its text and whether it is an error. */
    private static void writeConnection(SystemStatusProvider2 provider) {
        try {
            while (true) {
                // The item at index 1 of the English list is the one read; if there is no such
                // item, or any call fails, the loop ends and connection.txt stops changing.
                SystemStatusItem<?> item = provider.getStatusItems("en").get(1);
                // The line ends in ": good" or ": error", and the other side matches only on that
                // suffix.
                write("connection.txt", item.getDisplayValue() + (item.isErrorFlagged() ? ": error" : ": good"));
                // Rewritten every half second, so a later read sees a change such as the
                // connection turning to an error.
                Thread.sleep(500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Each provider's name and the text of its page, once loaded in the system status panel. */
    private static String statusPages(BundleContext context) throws Exception {
        // Polls up to 600 times, 100 ms apart, for a function key provider that offers
        // OPEN_STATUS; if several offer it, the last one visited wins. If none does, keys stays
        // null and the call below throws, ending the run.
        FunctionKeyProvider keys = null;
        for (int wait = 0; wait < 600 && keys == null; wait++) {
            Thread.sleep(100);
            for (ServiceReference<FunctionKeyProvider> reference : context.getServiceReferences(FunctionKeyProvider.class, null)) {
                keys = context.getService(reference).getFunctionNames().contains("OPEN_STATUS") ? context.getService(reference) : keys;
            }
        }
        // Opens the system status panel the way its function key does.
        keys.executeAction("OPEN_STATUS");
        SidePanel sidePanel = (SidePanel) service(context, SidePanel.class.getName());
        StringBuilder pages = new StringBuilder();
        // Frontline first, then STC, giving "Frontline: <page>" and "STC: <page>" on two lines; a
        // page never read shows as "null".
        for (String name : List.of("Frontline", "STC")) {
            Object page = null;
            // Up to 120 tries, half a second apart (about 60 seconds), for each provider.
            for (int wait = 0; wait < 120 && page == null; wait++) {
                Thread.sleep(500);
                page = onFx(() -> {
                    // the status panel and its contents, once opened
                    Object contents = sidePanel.getOpenedPanel() == null ? null : field(sidePanel.getOpenedPanel(), "contents");
                    if (contents == null) {
                        return null;
                    }
                    @SuppressWarnings("unchecked")
                    ListView<Object> list = (ListView<Object>) field(contents, "statusList");
                    for (Object item : list.getItems()) {
                        // The list items are matched by their descriptor's display name, both read
                        // by reflection.
                        if (name.equals(call(call(item, "getDescriptor"), "getDisplayName"))) {
                            // Selecting the item starts loading its page into the WebView; a later
                            // poll sees it loaded.
                            list.getSelectionModel().select(item);
                            // the provider's page, or the failure page in its place, loaded and its items read
                            WebEngine engine = ((WebView) field(contents, "statusDetails")).getEngine();
                            // The page counts as loaded only when the load worker has succeeded
                            // and the location is about:blank or starts with this item's content
                            // URL. This keeps the first provider's page, still shown, from being
                            // read as the second one's.
                            boolean loaded = engine.getLoadWorker().getState() == Worker.State.SUCCEEDED && ("about:blank".equals(engine.getLocation())
                                    || engine.getLocation().startsWith((String) call(item, "getContentLocationURL")));
                            String text = loaded ? text(engine) : "";
                            // Text without a colon or "could not" is taken as not yet filled in,
                            // and the poll goes on.
                            return text.contains(":") || text.contains("could not") ? text : null;
                        }
                    }
                    return null;
                });
            }
            pages.append(name).append(": ").append(page).append('\n');
        }
        return pages.toString();
    }

    /** The text of the Networks panel's page, then the STC's answer to the port set there. */
    private static String networks(BundleContext context) throws Exception {
        // Null after the 120-second search, in which case networks.txt gets only this message.
        MenuElement networks = menuElement(context, "Advanced.Category", "NetworkPanelId");
        if (networks == null) {
            return "no Networks panel offered";
        }
        // Copied into an effectively final variable so the lambda below can use it.
        MenuElement offered = networks;
        SidePanel sidePanel = (SidePanel) service(context, SidePanel.class.getName());
        onFx(() -> {
            offered.getMenuElementAction().doAction();
            return null;
        });
        WebEngine engine = null;
        // Up to 60 tries, half a second apart, until the opened panel's class name ends with
        // NetworksSidePanel; its component's WebView engine is then taken.
        for (int wait = 0; wait < 60 && engine == null; wait++) {
            Thread.sleep(500);
            engine = (WebEngine) onFx(() -> sidePanel.getOpenedPanel() == null || !sidePanel.getOpenedPanel().getClass().getName().endsWith("NetworksSidePanel") ? null
                    : ((WebView) call(field(sidePanel.getOpenedPanel(), "component"), "getWebView")).getEngine());
        }
        WebEngine shown = engine;
        String page = "";
        // Waits up to 60 seconds for the page text to mention LAN; that text opens the returned
        // result.
        for (int wait = 0; wait < 120 && !page.contains("LAN"); wait++) {
            Thread.sleep(500);
            page = String.valueOf(onFx(() -> text(shown)));
        }
        // Calls the page's own script function with the network's id and display name to show its
        // settings form.
        onFx(() -> shown.executeScript("showConfiguration('lan', 'LAN')"));
        Object bandWidth = null;
        // set returns null until the form is shown. The first non-null value is the bandwidth the
        // field held before "-5" was written, and it is kept so it can be restored further down.
        for (int wait = 0; wait < 60 && bandWidth == null; wait++) {
            Thread.sleep(500);
            bandWidth = set(shown, "bandWidth", "-5");
        }
        // Ok pressed with a bandwidth of -5: the page's answer, then " open: " and the opened
        // panel's simple name, which shows whether the refusal kept the Networks panel open.
        String refused = apply(sidePanel, shown) + " open: " + onFx(() -> sidePanel.getOpenedPanel().getClass().getSimpleName());
        set(shown, "bandWidth", "abc");
        // The answer is cleared and the form's own submit button is clicked instead of the
        // toolbar's Ok, so the refusal of "abc" comes from the page itself.
        onFx(() -> shown.executeScript("document.getElementById('answer').textContent = '';"
                + " document.querySelector('#configuration input[type=submit]').click()"));
        refused += "\n" + answer(shown);
        set(shown, "bandWidth", String.valueOf(bandWidth));
        set(shown, "port", "4001");
        // Three parts: the page text, the two refusals, and the answer to Ok with the original
        // bandwidth and port 4001.
        return page + "\n" + refused + "\n" + apply(sidePanel, shown);
    }

    /** Sets the field of the shown network's settings and gives its former value, null while they are not shown. */
    private static Object set(WebEngine engine, String name, String value) throws Exception {
        // The field is found inside #configuration by its name attribute. The script returns null
        // when it is absent, and executeScript hands that back as a Java null; the value is
        // spliced into the script between single quotes.
        return onFx(() -> engine.executeScript("(function () { var field = document.querySelector('#configuration input[name=" + name + "]');"
                + " if (!field) return null; var former = field.value; field.value = '" + value + "'; return former; })()"));
    }

    /** The page's answer to the Networks panel's Ok. */
    private static String apply(SidePanel sidePanel, WebEngine engine) throws Exception {
        // #answer is emptied first so that answer only waits for text that this Ok produces.
        onFx(() -> {
            engine.executeScript("document.getElementById('answer').textContent = ''");
            ((EventHandler<ActionEvent>) call(sidePanel.getOpenedPanel(), "getToolBarConfirmAction")).handle(new ActionEvent());
            return null;
        });
        return answer(engine);
    }

    private static String answer(WebEngine engine) throws Exception {
        String answer = "";
        // Polls up to 60 times, half a second apart, and gives back an empty string if #answer
        // stays empty.
        for (int wait = 0; wait < 60 && answer.isEmpty(); wait++) {
            Thread.sleep(500);
            answer = String.valueOf(onFx(() -> engine.executeScript("document.getElementById('answer').textContent")));
        }
        return answer;
    }

    /**
     * With OPS a room of another user on the STC, the chat rooms opened from the chat side panel's actions: a new room
     * LOGS created there, OPS chosen beside it and the choice confirmed. The STC's rooms, then the user's chats.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static String chatRooms(BundleContext context) throws Exception {
        MessagingService messaging = (MessagingService) service(context, MessagingService.class.getName());
        // OPS is created straight through the messaging service, with the chat-room type's prefix
        // prepended, so that the STC already has it before the client lists rooms.
        messaging.createChatRoom(MessagingConstants.ChatRoomType.CHAT_ROOM.value() + "OPS", null, null);
        // Registered before any dialog opens, so none of the dialogs below is missed.
        BlockingQueue<Modal> shown = shownModals();
        // Every provider that offers OPEN_CHAT has the action executed.
        for (ServiceReference<FunctionKeyProvider> reference : context.getServiceReferences(FunctionKeyProvider.class, null)) {
            if (context.getService(reference).getFunctionNames().contains("OPEN_CHAT")) {
                context.getService(reference).executeAction("OPEN_CHAT");
            }
        }
        SidePanel sidePanel = (SidePanel) service(context, SidePanel.class.getName());
        Object chat = null;
        for (int wait = 0; wait < 60 && chat == null; wait++) {
            Thread.sleep(500);
            // Once the opened panel is an action bar, its first action is taken as the chat rooms
            // item.
            chat = onFx(() -> sidePanel.getOpenedPanel() instanceof SidePanelActionBar
                    ? ((SidePanelActionBar) sidePanel.getOpenedPanel()).getActions().get(0) : null);
        }
        MenuItem chatRooms = (MenuItem) chat;
        ModalListDialog<?> rooms = null;
        // until the client has heard of OPS from the STC
        for (int wait = 0; wait < 60 && rooms == null; wait++) {
            onFx(() -> {
                chatRooms.fire();
                return null;
            });
            // The room list dialog is expected within 20 seconds of firing the item.
            ModalListDialog<?> listed = (ModalListDialog<?>) shown.poll(20, TimeUnit.SECONDS);
            rooms = (ModalListDialog<?>) onFx(() -> {
                for (Object room : listed.getListView().getItems()) {
                    if (String.valueOf(call(room, "getDisplayName")).endsWith("OPS")) {
                        return listed;
                    }
                }
                ((Button) ((Modal) listed).lookup("#cancelButton")).fire();
                return null;
            });
            Thread.sleep(1000);
        }
        ModalListDialog<?> shownRooms = rooms;
        onFx(() -> {
            ((List<?>) field(shownRooms, "actions")).stream().map(MenuItem.class::cast).findFirst().orElseThrow().fire();
            return null;
        });
        Modal newRoom = shown.poll(20, TimeUnit.SECONDS);
        onFx(() -> {
            ((TextField) newRoom.lookup("#chatRoomNameText")).textProperty().set("LOGS");
            ((Button) newRoom.lookup("#confirmButton")).fire();
            return null;
        });
        // Gives the new room a second to appear before the list is changed.
        Thread.sleep(1000);
        onFx(() -> {
            for (Object room : shownRooms.getListView().getItems()) {
                if (String.valueOf(call(room, "getDisplayName")).endsWith("OPS")) {
                    ((ListView) shownRooms.getListView()).getSelectionModel().select(room);
                }
            }
            ((Button) ((Modal) shownRooms).lookup("#confirmButton")).fire();
            return null;
        });
        String joined = "";
        // Polls up to 60 times, half a second apart, until the conversation names, joined by
        // spaces, contain both OPS and LOGS.
        for (int wait = 0; wait < 60 && !joined.matches("(?=.*OPS)(?=.*LOGS).*"); wait++) {
            Thread.sleep(500);
            joined = String.valueOf(onFx(() -> {
                StringBuilder chats = new StringBuilder();
                for (Object conversation : ((ListView<?>) ((SidePanelActionBar) sidePanel.getOpenedPanel()).getPane().lookup("#conversationList")).getItems()) {
                    chats.append(call(conversation, "getDisplayName")).append(' ');
                }
                return chats;
            }));
        }
        // Gives "STC: <rooms on the STC>; joined: <user's chats>".
        return "STC: " + messaging.getChatRooms().stream().map(ChatRoom::getName).collect(Collectors.joining(", ")) + "; joined: " + joined;
    }

    /**
     * The command layer panel, opened as choosing the layer opens it: a line and an area drawn with its sketching tools by
     * clicks on the map, each finished with DONE, then SEND, BRAVO-1 typed in the contacts dialog that it opens, and OK. The command layer that
     * the STC's message for BRAVO-1 carries.
     */
    private static String commandLayer(BundleContext context) throws Exception {
        MessagingService messaging = (MessagingService) service(context, MessagingService.class.getName());
        SidePanel sidePanel = (SidePanel) service(context, SidePanel.class.getName());
        Object commandLayer = service(context, "com.privivio.sitaware.bm.commandlayer.CommandLayerComponent");
        // Walks the first frame's component tree, depth first, for the class name ending with
        // MapJPanel.
        Component map = find("MapJPanel", Frame.getFrames()[0]);
        // The layer's sketching context, read from a field of its symbols side panel; its selected
        // object shows that a creation has started.
        Object sketching = field(field(commandLayer, "symbolsSidePanel"), "context");
        GisInteractionControl interaction = ((GisComponent) service(context, GisComponent.class.getName())).getInteractionControl();
        for (int shape = 0; shape < 2; shape++) {
            // The sketch panel is opened afresh for each shape; fire then looks for the tool's
            // button in whatever side panel is open.
            call(commandLayer, "openSketchSidePanel");
            String tool = shape == 0 ? "Line" : "Area";
            // The Line tool for shape 0 and the Area tool for shape 1, retried for up to 30
            // seconds until the button is there to fire.
            for (int wait = 0; wait < 60 && !Boolean.TRUE.equals(onFx(() -> fire(sidePanel, tool))); wait++) {
                Thread.sleep(500);
            }
            // the tool's creation started: its new object selected in the layer's context and its creation panel opened
            for (int wait = 0; wait < 60 && (call(sketching, "getSelectedObject") == null
                    || !Boolean.TRUE.equals(onFx(() -> sidePanel.getOpenedPanel() instanceof SymbolCreationSidePanel))); wait++) {
                Thread.sleep(500);
            }
            for (int click = 0; click < 3; click++) {
                // Three clicks per shape: shape 0 at (300,300), (400,350), (500,300); shape 1 at
                // (300,450), (400,500), (500,450). Odd clicks sit 50 pixels lower, so each shape's
                // points are not on one line.
                int x = 300 + 100 * click;
                int y = 300 + 150 * shape + 50 * (click % 2);
                SwingUtilities.invokeAndWait(() -> {
                    // Press, release and click of button 1 are dispatched straight to the map
                    // component on the Swing thread, with no real pointer involved.
                    for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
                        map.dispatchEvent(new MouseEvent(map, id, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1));
                    }
                });
                // Half a second between clicks, so each point is handled before the next.
                Thread.sleep(500);
            }
            // DONE is retried until it is in the opened panel and enabled.
            for (int wait = 0; wait < 60 && !Boolean.TRUE.equals(onFx(() -> fire(sidePanel, "DONE"))); wait++) {
                Thread.sleep(500);
            }
            // the creation ended: DONE finishes it on the Swing thread, whose last step returns the map to its default mode
            for (int wait = 0; wait < 60 && interaction.getInteractionMode() != GisInteractionMode.DEFAULT_MODE; wait++) {
                Thread.sleep(500);
            }
        }
        // Registered just before SEND, so the contacts dialog that SEND opens is the first modal
        // caught here.
        BlockingQueue<Modal> shown = shownModals();
        call(commandLayer, "openSketchSidePanel");
        for (int wait = 0; wait < 60 && !Boolean.TRUE.equals(onFx(() -> fire(sidePanel, "SEND"))); wait++) {
            Thread.sleep(500);
        }
        Modal contacts = shown.poll(20, TimeUnit.SECONDS);
        onFx(() -> {
            ((TextField) contacts.lookup("#toField")).textProperty().set("BRAVO-1");
            ((Button) contacts.lookup("#confirmButton")).fire();
            return null;
        });
        String layer = "";
        for (int wait = 0; wait < 60 && layer.isEmpty(); wait++) {
            Thread.sleep(500);
            // Up to 10 messages for BRAVO-1 are read from the messaging service, and each
            // attachment's content is decoded as UTF-8. If there are several, the last one read is
            // kept.
            for (Message message : messaging.getAllMessages(Map.of("BRAVO-1", new byte[0]), 10).getMessages()) {
                for (Attachment attachment : message.getAttachments().getAttachment()) {
                    try {
                        layer = new String(messaging.getAttachmentContent(attachment), StandardCharsets.UTF_8);
                    } catch (MessagingServiceException notYetThere) {
                        // An attachment whose content cannot be had yet counts as not arrived, so
                        // polling continues for up to 30 seconds.
                        layer = "";
                    }
                }
            }
        }
        return layer;
    }

    /**
     * In the Organisation panel, the own unit chosen in the unit dialog that its own unit selector opens: Fox Company 1
     * (1) of the STC's units. Then the newest holdings report of that unit on the STC, once the holdings panel sent its
     * report, and the texts of the unit status panel.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static String ownUnit(BundleContext context) throws Exception {
        SidePanel sidePanel = (SidePanel) service(context, SidePanel.class.getName());
        UnitService unitService = (UnitService) service(context, UnitService.class.getName());
        // what the organisation's, the holdings' and the unit status' activators do behind their licence checks
        new Workspace(new ServiceHolder((ContactsControllerFactory) service(context, ContactsControllerFactory.class.getName()),
                (ConfigurationService) service(context, ConfigurationService.class.getName()),
                (UserInformation) service(context, UserInformation.class.getName()), sidePanel,
                unitService, (FftService) service(context, FftServiceClient.class.getName()),
                context, new Registrations()));
        // The holdings feature is started by calling the activator's startFeature directly.
        new HoldingsClientActivator().startFeature(context);
        // startFeature is declared on FeatureBundleActivator, so it is looked up there, made
        // accessible and invoked on the unit status activator.
        accessible(FeatureBundleActivator.class.getDeclaredMethod("startFeature", BundleContext.class))
                .invoke(new com.privivio.sitaware.bm.unitstatusclient.internal.Activator(), context);
        // Registered before the Organisation panel opens, so the unit dialog is caught.
        BlockingQueue<Modal> shown = shownModals();
        MenuElement organisation = menuElement(context, "Advanced.Category", "CurrentOrganisationSidePanelId");
        onFx(() -> {
            organisation.getMenuElementAction().doAction();
            return null;
        });
        Object chosen = null;
        StringBuilder listed = new StringBuilder();
        // Up to 120 tries, half a second apart: open the unit dialog, choose unit "1" if listed,
        // else cancel and try again.
        for (int wait = 0; wait < 120 && chosen == null; wait++) {
            Thread.sleep(500);
            Object selector = onFx(() -> sidePanel.getOpenedPanel() instanceof SidePanelActionBar
                    ? ((SidePanelActionBar) sidePanel.getOpenedPanel()).getPane().lookup("#ownUnitSelector") : null);
            // The selector is found by its #ownUnitSelector id in the action bar's pane, and its
            // chooseButton field is read by reflection.
            Node choose = (Node) field(selector, "chooseButton");
            onFx(() -> {
                // A synthesized primary-button click, fired through the button's dispatch chain so
                // its click handlers run.
                Event.fireEvent(choose, new javafx.scene.input.MouseEvent(javafx.scene.input.MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0,
                        MouseButton.PRIMARY, 1, false, false, false, false, true, false, false, true, false, false, null));
                return null;
            });
            Modal units = shown.poll(20, TimeUnit.SECONDS);
            chosen = onFx(() -> {
                TreeView<?> tree = (TreeView<?>) field(units, "treeView");
                // Only the root's direct children are searched; the one whose getName is "1" is
                // selected and confirmed.
                for (TreeItem item : tree.getRoot().getChildren()) {
                    if ("1".equals(call(item.getValue(), "getName"))) {
                        ((TreeView) tree).getSelectionModel().select(item);
                        ((Button) units.lookup("#confirmButton")).fire();
                        return item.getValue();
                    }
                }
                ((Button) units.lookup("#cancelButton")).fire();
                // On a miss, the names that were listed are recorded so the result can say what
                // was offered instead.
                listed.setLength(0);
                for (TreeItem item : tree.getRoot().getChildren()) {
                    listed.append(call(item.getValue(), "getName")).append(' ');
                }
                return null;
            });
        }
        // The holdings panel is opened and its Send fired; then the MENU element is opened, whose
        // panel the texts below are read from.
        for (String identifier : List.of("HoldingsSidePanelId", "MENU")) {
            MenuElement element = menuElement(context, "Menu.Category", identifier);
            // Two seconds before each element's action.
            Thread.sleep(2000);
            onFx(() -> {
                element.getMenuElementAction().doAction();
                return null;
            });
            // For MENU the condition is true at once, so no button is fired.
            for (int wait = 0; wait < 60 && !Boolean.TRUE.equals(onFx(() -> "MENU".equals(identifier) || fire(sidePanel, "Send"))); wait++) {
                Thread.sleep(500);
            }
        }
        // Fully qualified name 1 in mission 4: the same unit the STC was given.
        UnitReference own = new UnitReference();
        own.setFQN("1");
        own.setMissionId(4);
        long report = 0;
        // Polls up to 30 seconds until the STC reports a newest holdings report with a non-zero
        // timestamp for that unit.
        for (int wait = 0; wait < 60 && report == 0; wait++) {
            Thread.sleep(500);
            report = unitService.isNewerHoldingsReportAvailableForUnit(own).getTimestampOfNewestAvailable();
        }
        String panel = "";
        // Joins the texts of every label in the opened panel, prefixed with the panel's simple
        // name, until they include Fox Company 1.
        for (int wait = 0; wait < 60 && !panel.contains("Fox Company 1"); wait++) {
            Thread.sleep(500);
            panel = String.valueOf(onFx(() -> sidePanel.getOpenedPanel().getClass().getSimpleName() + ": "
                    + ((SidePanelActionBar) sidePanel.getOpenedPanel()).getPane().lookupAll(".label").stream()
                    .map(label -> ((Labeled) label).getText()).collect(Collectors.joining(", "))));
        }
        // Gives "chosen 1; holdings report on the STC: <timestamp>; <panel>", or "chosen none of"
        // and the listed names.
        return "chosen " + (chosen == null ? "none of " + listed : call(chosen, "getName")) + "; holdings report on the STC: " + report
                + "; " + panel;
    }

    /**
     * Behind planning's and route planning's checks (045's activator's feature start, what 049's activator builds), a
     * plan whose layer is drawn on, as its draw button makes it: a three-point GPX route put in the user's GPX folder
     * is imported with the draw panel's Import route, then Drive is chosen and each dialog it shows confirmed. The
     * route on the layer and its adapter on the map, Drive's dialogs, and the route that the STC executes.
     */
    private static String route(BundleContext context) throws Exception {
        PlanActivator plans = new PlanActivator();
        // The plan bundle's activator is started with this bundle's context, and its feature start
        // is invoked by reflection.
        plans.start(context);
        accessible(PlanActivator.class.getDeclaredMethod("onFeatureStart")).invoke(plans);
        PlanManagerImpl manager = (PlanManagerImpl) service(context, PlansComponent.class.getName());
        // Each service passed in is waited for in turn, up to 120 seconds apiece.
        RouteExecutionComponentsFactory factory = new RouteExecutionComponentsFactory(
                (ApplicationSettingsComponent) service(context, ApplicationSettingsComponent.class.getName()),
                (ConfigurationService) service(context, ConfigurationService.class.getName()),
                (PositionService) service(context, PositionService.class.getName()), manager,
                (UserInformation) service(context, UserInformation.class.getName()), (UnitService) service(context, UnitService.class.getName()),
                (FftService) service(context, FftServiceClient.class.getName()), (StatusBar) service(context, StatusBar.class.getName()),
                (SidePanel) service(context, SidePanel.class.getName()), (GisComponent) service(context, GisComponent.class.getName()), context);
        RouteExecutionActivator routes = new RouteExecutionActivator();
        RouteExecutionServiceInitializer initializer = factory.createRouteExecutionInitializer();
        // The route execution activator is never started: only its initializer field is set, and
        // its listener registration is invoked with a proxy around the initializer's service.
        accessible(RouteExecutionActivator.class.getDeclaredField("defaultRouteExecutorInitializer")).set(routes, initializer);
        RouteExecutionServiceProxy proxy = new RouteExecutionServiceProxy(initializer.getRouteExecutionService());
        accessible(RouteExecutionActivator.class.getDeclaredMethod("registerRouteExecutionServiceListener", BundleContext.class,
                RouteExecutionServiceProxy.class)).invoke(routes, context, proxy);
        factory.setupRouteExecutionUtil();
        // Both factory methods are reached by name and argument count through call.
        Object gisManager = call(factory, "createRouteGisManager");
        RouteExecutionUpdater updater = (RouteExecutionUpdater) call(factory, "createRouteExecutionUpdater", proxy, gisManager);
        DriveRouteMenuElementProvider drive = factory.createDriverRouteProvider(proxy,
                factory.createRouteExecutionManager(proxy, updater, (RouteGisManager) gisManager));
        // The Drive provider is set as the callback of both the updater and the proxy.
        updater.setCallback(drive);
        proxy.setCallback(drive);
        // Registered as a side panel menu provider, so menuElement finds its Drive element below.
        context.registerService(SidePanelMenuProvider.class, drive, null);

        PersistenceStorage storage = (PersistenceStorage) service(context, PersistenceStorage.class.getName());
        // A route named North with three points is written as north.gpx into the user data GPX
        // folder, where Import route offers it.
        Files.writeString(storage.getOrCreateFile(new PersistenceId(DataType.USER_DATA, "GPX", "north.gpx")).toPath(),
                "<gpx version=\"1.1\" xmlns=\"http://www.topografix.com/GPX/1/1\"><rte><name>North</name><rtept lat=\"55.70\" lon=\"12.50\"/>"
                + "<rtept lat=\"55.71\" lon=\"12.52\"/><rtept lat=\"55.72\" lon=\"12.55\"/></rte></gpx>");
        // The new plan's first layer is the one drawn on and imported into.
        PlanInfo plan = ((PlanService) service(context, PlanService.class.getName())).createPlan("OPORD 2", "", "", "Unclassified", "OperationOrder",
                List.of(), List.of("Phase 1"), new HTMLDocument());
        PlanLayerInfo layer = plan.getLayers().get(0);
        // Registered before Import route, so both the GPX list and Drive's dialogs are caught.
        BlockingQueue<Modal> shown = shownModals();
        manager.showDrawSidePanel();
        // The editable layer is set on the Swing thread, and the call waits until that is done.
        SwingUtilities.invokeAndWait(() -> manager.setCurrentlyEditablePlanLayer(layer.getId()));
        SidePanel sidePanel = (SidePanel) service(context, SidePanel.class.getName());
        for (int wait = 0; wait < 60 && !Boolean.TRUE.equals(onFx(() -> fire(sidePanel, "Import route"))); wait++) {
            Thread.sleep(500);
        }
        ModalListDialog<?> gpx = (ModalListDialog<?>) shown.poll(20, TimeUnit.SECONDS);
        onFx(() -> {
            // The first entry of the GPX list is chosen, and north.gpx is the only file written
            // into that folder here.
            gpx.getListView().getSelectionModel().selectFirst();
            ((Button) ((Modal) gpx).lookup("#confirmButton")).fire();
            return null;
        });
        String onLayer = "";
        for (int wait = 0; wait < 60 && onLayer.isEmpty(); wait++) {
            Thread.sleep(500);
            // Lists each symbol with a RouteLine location on the plan's layers as "<name> <n>
            // points", for example "North 3 points", polling up to 30 seconds.
            onLayer = manager.getLayersById(plan.getPlanId()).stream().flatMap(planLayer -> planLayer.getSymbols().getSymbol().stream())
                    .filter(symbol -> symbol.getLocation() instanceof RouteLine)
                    .map(symbol -> symbol.getName() + " " + ((RouteLine) symbol.getLocation()).getPoints().getPoint().size() + " points")
                    .collect(Collectors.joining(", "));
        }
        StringBuilder onMap = new StringBuilder();
        // Each object adapter in the layer's model adapter map, with what its isSymbolSupported
        // reports.
        for (Object adapter : ((Map<?, ?>) call(field(manager.getLayer(layer), "modelAdapter"), "getObjectAdapterMap")).values()) {
            onMap.append(adapter.getClass().getSimpleName()).append(" supported ").append(call(adapter, "isSymbolSupported"));
        }

        MenuElement driveElement = menuElement(context, "Advanced.Category", "Drive.Element");
        onFx(() -> {
            driveElement.getMenuElementAction().doAction();
            return null;
        });
        RouteExecutionService stc = (RouteExecutionService) service(context, RouteExecutionService.class.getName());
        StringBuilder dialogs = new StringBuilder();
        // Waits 20 seconds for the first dialog and 10 for each later one, and ends at the first
        // wait that times out. Each dialog's Text nodes are recorded and its YES button fired, or
        // #confirmButton when there is no YES.
        for (Modal dialog = shown.poll(20, TimeUnit.SECONDS); dialog != null; dialog = shown.poll(10, TimeUnit.SECONDS)) {
            Modal answered = dialog;
            dialogs.append(onFx(() -> {
                String texts = answered.lookupAll("*").stream().filter(Text.class::isInstance).map(text -> ((Text) text).getText())
                        .collect(Collectors.joining(" "));
                Button yes = (Button) answered.lookupAll(".button").stream().filter(button -> "YES".equals(((Button) button).getText()))
                        .findFirst().orElse(answered.lookup("#confirmButton"));
                yes.fire();
                return texts;
            })).append('\n');
        }
        // The route the STC is executing now; "none" when it executes none.
        Route executed = stc.getExecutingRoute();
        return "layer: " + onLayer + "; map: " + onMap + "\n" + dialogs + "STC executes: "
                + (executed == null ? "none" : executed.getName() + " " + executed.getAllPoints().size() + " points, "
                + executed.getWaypoints().size() + " waypoints");
    }

    /** The side panel menu's element of that identifier in that category, once offered. */
    private static MenuElement menuElement(BundleContext context, String category, String identifier) throws Exception {
        // Up to 600 tries, 200 ms apart (about 120 seconds), over every menu provider; a null
        // element list counts as empty, and the first element with that identifier wins.
        for (int wait = 0; wait < 600; wait++) {
            Thread.sleep(200);
            for (ServiceReference<SidePanelMenuProvider> reference : context.getServiceReferences(SidePanelMenuProvider.class, null)) {
                List<MenuElement> elements = context.getService(reference).getMenuElements(category);
                for (MenuElement element : elements == null ? List.<MenuElement>of() : elements) {
                    if (identifier.equals(element.getIdentifier())) {
                        return element;
                    }
                }
            }
        }
        // Null after the timeout; only networks checks for it, and the other callers fail on the
        // null.
        return null;
    }

    /** Fires the button of that text in the opened side panel; whether there was one. */
    private static Boolean fire(SidePanel sidePanel, String text) {
        // Must run on the JavaFX thread, and every caller goes through onFx. Returns a Boolean so
        // the answer passes through onFx's Object result.
        SidePanelComponent opened = sidePanel.getOpenedPanel();
        // Only an action bar's pane is searched, for nodes with the button style class; any other
        // opened panel gives false.
        for (Node node : opened instanceof SidePanelActionBar ? ((SidePanelActionBar) opened).getPane().lookupAll(".button") : Set.<Node>of()) {
            // A node that is also a MenuElement is matched by its name, any other button by its
            // text, and it must be visible and enabled.
            if (node instanceof ButtonBase && text.equals(node instanceof MenuElement ? ((MenuElement) node).getName() : ((ButtonBase) node).getText())
                    && node.isVisible() && !node.isDisabled()) {
                ((ButtonBase) node).fire();
                return true;
            }
        }
        return false;
    }

    /** The modal dialogs shown from now on. */
    private static BlockingQueue<Modal> shownModals() {
        // A new listener is added on every call and never removed, so each queue collects every
        // dialog shown after its creation; each step polls only its own.
        BlockingQueue<Modal> shown = new LinkedBlockingQueue<>();
        ModalController.instance().addModalDialogVisibilityListener(new ModalVisibilityListener() {
            @Override
            public void modalShown(Modal modal) {
                shown.add(modal);
            }

            @Override
            public void modalHidden() {
            }
        });
        return shown;
    }

    /** The component whose class name ends with the given name. */
    private static Component find(String name, Component component) {
        // Checks the component itself first, then its children depth first, and returns the first
        // match or null.
        if (component.getClass().getName().endsWith(name)) {
            return component;
        }
        for (Component child : component instanceof Container ? ((Container) component).getComponents() : new Component[0]) {
            Component found = find(name, child);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String text(WebEngine engine) {
        // Empty when no document is loaded; otherwise the body's innerText. Must run on the JavaFX
        // thread.
        return engine.getDocument() == null ? "" : String.valueOf(engine.executeScript("document.body ? document.body.innerText : ''"));
    }

    private static void write(String file, String text) throws Exception {
        // The file goes under the basedir system property, which the launcher sets to the client's
        // home. It is created or truncated, so each write replaces the whole content.
        Files.writeString(Paths.get(System.getProperty("basedir"), file), text);
    }

    private static Object service(BundleContext context, String type) throws InterruptedException {
        // Waits up to 120 seconds and gives null if no such service appears; the tracker is left
        // open.
        ServiceTracker<Object, Object> tracker = new ServiceTracker<>(context, type, null);
        tracker.open();
        return tracker.waitForService(120_000);
    }

    private static <T extends AccessibleObject> T accessible(T member) {
        // Returns the same member, so a lookup can be chained with its use.
        member.setAccessible(true);
        return member;
    }

    private static Object field(Object target, String name) throws ReflectiveOperationException {
        // Walks from the object's class up through its superclasses and returns the first field of
        // that name, the most specific class first.
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getName().equals(name)) {
                    return accessible(field).get(target);
                }
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Calls the method of that name and argument count on the object, whose class a bundle may hide. */
    private static Object call(Object target, String name, Object... args) throws ReflectiveOperationException {
        // Walks the class hierarchy the same way; among declared methods with that name and
        // argument count, the first one getDeclaredMethods lists is invoked. Interfaces are not
        // searched.
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                    return accessible(method).invoke(target, args);
                }
            }
        }
        throw new NoSuchMethodException(name);
    }

    private static Object onFx(Callable<Object> task) throws Exception {
        CompletableFuture<Object> done = new CompletableFuture<>();
        // Runs the task on the JavaFX thread; its exception comes back from get wrapped in an
        // ExecutionException.
        Platform.runLater(() -> {
            try {
                done.complete(task.call());
            } catch (Exception e) {
                done.completeExceptionally(e);
            }
        });
        // Waits at most 20 seconds, then throws TimeoutException. Called from the JavaFX thread
        // itself, it would block the very thread that must run the task.
        return done.get(20, TimeUnit.SECONDS);
    }
}
