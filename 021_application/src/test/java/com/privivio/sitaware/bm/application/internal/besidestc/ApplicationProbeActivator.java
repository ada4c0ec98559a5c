package com.privivio.sitaware.bm.application.internal.besidestc;

import com.privivio.sitaware.bm.functionkeys.FunctionKeyProvider;
import com.privivio.sitaware.bm.platform.connection.FaultInterceptor;
import com.privivio.sitaware.bm.platform.connection.SuccessInterceptor;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.SidePanelMenuProvider;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItem;
import com.privivio.sitaware.tactical.comms.service.systemstatus.provider.SystemStatusProvider2;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.concurrent.Worker;
import javafx.embed.swing.JFXPanel;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.ListView;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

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
 * 4001 and applies (networks.txt).
 */
public class ApplicationProbeActivator implements BundleActivator {
    private static final String APPLICATION = "com.privivio.sitaware.bm.application.internal.";

    @Override
    public void start(BundleContext context) {
        new Thread(() -> {
            try {
                SystemStatusProvider2 statusProvider = behindTheLicenceCheck(context);
                Thread connection = new Thread(() -> writeConnection(statusProvider));
                connection.setDaemon(true);
                connection.start();
                write("status.txt", statusPages(context));
                write("networks.txt", networks(context));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    public void stop(BundleContext context) {
    }

    private static SystemStatusProvider2 behindTheLicenceCheck(BundleContext context) throws Exception {
        Bundle application = Arrays.stream(context.getBundles()).filter(b -> "sitaware.021_application".equals(b.getSymbolicName()))
                .findFirst().orElseThrow();
        Bus bus = BusFactory.getDefaultBus();
        bus.getOutInterceptors().add(new SuccessInterceptor());
        bus.getOutInterceptors().add(new FaultInterceptor());
        new JFXPanel();
        Object manager = accessible(application.loadClass(APPLICATION + "UILayerManager").getDeclaredConstructor()).newInstance();
        context.registerService(new String[] {"com.privivio.sitaware.bm.application.api.Application",
            "com.privivio.sitaware.bm.application.api.sse.ApplicationInternal"}, manager, null);
        String storage = "com.privivio.sitaware.framework.persistencestorage.PersistenceStorage";
        application.loadClass("com.privivio.sitaware.commons.uilibrary.IconCache").getMethod("setStorage", application.loadClass(storage))
                .invoke(null, service(context, storage));
        Object gis = service(context, "com.privivio.sitaware.commons.gis.GisComponent");
        Method windowAdded = accessible(manager.getClass().getDeclaredMethod("notifyWindowAdded", Window.class));
        SwingUtilities.invokeAndWait(() -> {
            try {
                GraphicsDevice device = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
                JFrame window = (JFrame) accessible(application.loadClass(APPLICATION + "MainWindowForLinux").getDeclaredConstructors()[0])
                        .newInstance(device.getDefaultConfiguration(), gis, manager);
                device.setFullScreenWindow(window);
                window.validate();
                windowAdded.invoke(manager, window);
                window.setVisible(true);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        Class<?> activatorType = application.loadClass(APPLICATION + "ApplicationActivator");
        Object activator = activatorType.getDeclaredConstructor().newInstance();
        accessible(activatorType.getDeclaredField("bundleContext")).set(activator, context);
        accessible(activatorType.getDeclaredMethod("registerApplicationSystemStatusProvider", BundleContext.class)).invoke(activator, context);
        for (int wait = 0; wait < 600; wait++) {
            for (ServiceReference<SystemStatusProvider2> reference : context.getServiceReferences(SystemStatusProvider2.class, null)) {
                SystemStatusProvider2 provider = context.getService(reference);
                if (provider.getClass().getName().endsWith("ApplicationStatusProvider")) {
                    return provider;
                }
            }
            Thread.sleep(100);
        }
        throw new IllegalStateException("no application status provider");
    }

    /** The STC connection item of the application's status, as the status bar counts it: its text and whether it is an error. */
    private static void writeConnection(SystemStatusProvider2 provider) {
        try {
            while (true) {
                SystemStatusItem<?> item = provider.getStatusItems("en").get(1);
                write("connection.txt", item.getDisplayValue() + (item.isErrorFlagged() ? ": error" : ": good"));
                Thread.sleep(500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Each provider's name and the text of its page, once loaded in the system status panel. */
    private static String statusPages(BundleContext context) throws Exception {
        FunctionKeyProvider keys = null;
        for (int wait = 0; wait < 600 && keys == null; wait++) {
            Thread.sleep(100);
            for (ServiceReference<FunctionKeyProvider> reference : context.getServiceReferences(FunctionKeyProvider.class, null)) {
                keys = context.getService(reference).getFunctionNames().contains("OPEN_STATUS") ? context.getService(reference) : keys;
            }
        }
        keys.executeAction("OPEN_STATUS");
        SidePanel sidePanel = (SidePanel) service(context, SidePanel.class.getName());
        StringBuilder pages = new StringBuilder();
        for (String name : List.of("Frontline", "STC")) {
            Object page = null;
            for (int wait = 0; wait < 120 && page == null; wait++) {
                Thread.sleep(500);
                page = onFx(() -> {
                    Object contents = field(sidePanel.getOpenedPanel(), "contents");
                    @SuppressWarnings("unchecked")
                    ListView<Object> list = (ListView<Object>) field(contents, "statusList");
                    for (Object item : list.getItems()) {
                        if (name.equals(call(call(item, "getDescriptor"), "getDisplayName"))) {
                            list.getSelectionModel().select(item);
                            // the provider's page, or the failure page in its place, loaded and its items read
                            WebEngine engine = ((WebView) field(contents, "statusDetails")).getEngine();
                            boolean loaded = engine.getLoadWorker().getState() == Worker.State.SUCCEEDED && ("about:blank".equals(engine.getLocation())
                                    || engine.getLocation().startsWith((String) call(item, "getContentLocationURL")));
                            String text = loaded ? text(engine) : "";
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
        MenuElement networks = null;
        for (int wait = 0; wait < 600 && networks == null; wait++) {
            Thread.sleep(200);
            for (ServiceReference<SidePanelMenuProvider> reference : context.getServiceReferences(SidePanelMenuProvider.class, null)) {
                List<MenuElement> elements = context.getService(reference).getMenuElements("Advanced.Category");
                for (MenuElement element : elements == null ? List.<MenuElement>of() : elements) {
                    networks = "NetworkPanelId".equals(element.getIdentifier()) ? element : networks;
                }
            }
        }
        if (networks == null) {
            return "no Networks panel offered";
        }
        MenuElement offered = networks;
        SidePanel sidePanel = (SidePanel) service(context, SidePanel.class.getName());
        onFx(() -> {
            offered.getMenuElementAction().doAction();
            return null;
        });
        WebEngine engine = null;
        for (int wait = 0; wait < 60 && engine == null; wait++) {
            Thread.sleep(500);
            engine = (WebEngine) onFx(() -> sidePanel.getOpenedPanel() == null || !sidePanel.getOpenedPanel().getClass().getName().endsWith("NetworksSidePanel") ? null
                    : ((WebView) call(field(sidePanel.getOpenedPanel(), "component"), "getWebView")).getEngine());
        }
        WebEngine shown = engine;
        String page = "";
        for (int wait = 0; wait < 120 && !page.contains("LAN"); wait++) {
            Thread.sleep(500);
            page = String.valueOf(onFx(() -> text(shown)));
        }
        onFx(() -> shown.executeScript("showConfiguration('lan', 'LAN')"));
        Object bandWidth = null;
        for (int wait = 0; wait < 60 && bandWidth == null; wait++) {
            Thread.sleep(500);
            bandWidth = set(shown, "bandWidth", "-5");
        }
        String refused = apply(sidePanel, shown) + " open: " + onFx(() -> sidePanel.getOpenedPanel().getClass().getSimpleName());
        set(shown, "bandWidth", "abc");
        onFx(() -> shown.executeScript("document.getElementById('answer').textContent = '';"
                + " document.querySelector('#configuration input[type=submit]').click()"));
        refused += "\n" + answer(shown);
        set(shown, "bandWidth", String.valueOf(bandWidth));
        set(shown, "port", "4001");
        return page + "\n" + refused + "\n" + apply(sidePanel, shown);
    }

    /** Sets the field of the shown network's settings and gives its former value, null while they are not shown. */
    private static Object set(WebEngine engine, String name, String value) throws Exception {
        return onFx(() -> engine.executeScript("(function () { var field = document.querySelector('#configuration input[name=" + name + "]');"
                + " if (!field) return null; var former = field.value; field.value = '" + value + "'; return former; })()"));
    }

    /** The page's answer to the Networks panel's Ok. */
    private static String apply(SidePanel sidePanel, WebEngine engine) throws Exception {
        onFx(() -> {
            engine.executeScript("document.getElementById('answer').textContent = ''");
            ((EventHandler<ActionEvent>) call(sidePanel.getOpenedPanel(), "getToolBarConfirmAction")).handle(new ActionEvent());
            return null;
        });
        return answer(engine);
    }

    private static String answer(WebEngine engine) throws Exception {
        String answer = "";
        for (int wait = 0; wait < 60 && answer.isEmpty(); wait++) {
            Thread.sleep(500);
            answer = String.valueOf(onFx(() -> engine.executeScript("document.getElementById('answer').textContent")));
        }
        return answer;
    }

    private static String text(WebEngine engine) {
        return engine.getDocument() == null ? "" : String.valueOf(engine.executeScript("document.body ? document.body.innerText : ''"));
    }

    private static void write(String file, String text) throws Exception {
        Files.writeString(Paths.get(System.getProperty("basedir"), file), text);
    }

    private static Object service(BundleContext context, String type) throws InterruptedException {
        ServiceTracker<Object, Object> tracker = new ServiceTracker<>(context, type, null);
        tracker.open();
        return tracker.waitForService(120_000);
    }

    private static <T extends AccessibleObject> T accessible(T member) {
        member.setAccessible(true);
        return member;
    }

    private static Object field(Object target, String name) throws ReflectiveOperationException {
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
        Platform.runLater(() -> {
            try {
                done.complete(task.call());
            } catch (Exception e) {
                done.completeExceptionally(e);
            }
        });
        return done.get(20, TimeUnit.SECONDS);
    }
}
