/*
 * Boots an OSGi framework in a temporary folder and registers on its system context the services
 * the plans activator uses, some real and some answering fixed values. It then starts the
 * activator and drives it: the plan service creates a plan, the plan manager marks that plan's
 * layer as drawn on, and the sidebar element opens the plans panel, which a SidePanel proxy hands
 * back through a queue. The Swing and FX queues are flushed between steps so each step sees the
 * effects of the one before. The panel's tree and the info strip are then laid out on the FX
 * thread and read back as text.
 */
package com.privivio.sitaware.bm.plans.manager.internal;

import static com.privivio.sitaware.commons.uilibrary.javafx.StandInServices.answering;
import static com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay.onFx;
import static com.privivio.sitaware.framework.osgi.ServiceAwait.await;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.bm.application.api.Application;
import com.privivio.sitaware.bm.mainui.ControlsPanelElement;
import com.privivio.sitaware.bm.messaging.Messaging;
import com.privivio.sitaware.bm.messaging.contacts.ContactsControllerFactory;
import com.privivio.sitaware.bm.plans.PlansComponent;
import com.privivio.sitaware.bm.plans.manager.internal.view.PlansSidePanel;
import com.privivio.sitaware.bm.plans.service.PlanInfo;
import com.privivio.sitaware.bm.plans.service.PlanService;
import com.privivio.sitaware.bm.plans.service.internal.PlanServiceImpl;
import com.privivio.sitaware.bm.sidepanel.api.sidebar.SidebarElement;
import com.privivio.sitaware.bm.symbolsresources.SymbolSearch;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.bm.userinformation.settings.CallSign;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.appsettings.internal.ApplicationSettingsComponentImpl;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.symbology.SymbolIconProvider;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.FXPanel;
import com.privivio.sitaware.commons.uilibrary.javafx.TestDisplay;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.statusbar.StatusBar;
import com.privivio.sitaware.framework.classification.ClassificationsService;
import com.privivio.sitaware.framework.classification.internal.ClassificationsServiceImpl;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.internal.ConfigurationServiceImpl;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;

import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.ServiceLoader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Labeled;
import javafx.scene.control.TreeCell;
import javafx.scene.control.TreeView;
import javafx.scene.layout.Region;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.text.html.HTMLDocument;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * Planning is licensed, so the test begins behind the check, with the feature the activator starts on its services:
 * in plan mode, a plan whose layer is the one drawn on stays listed in the plans panel that the sidebar opens, its rows
 * showing the plan's and the layer's names and the layer's draw button, highlighted, and the plan mode's info strip names the plan
 * and the layer within its height.
 */
class PlanActivatorTest {

    @Test
    void planWhoseLayerIsDrawnOnIsListedInThePlansPanel(@TempDir Path dir) throws Exception {
        // Started before anything below is built or run through onFx.
        TestDisplay.start();
        // The desktop client's start sets the data folders as system properties.
        for (DataType type : DataType.values()) {
            // Each data type's key points to a folder named after the type inside the temporary
            // folder; the finally block clears these keys again.
            System.setProperty(type.getKey(), dir.resolve(type.name()).toString());
        }
        // the classifications and symbol toolbars shipped in the home that the build lays out
        System.setProperty(DataType.HOME_ETC.getKey(), Paths.get(System.getProperty("desktop.home", "target/desktop-home"), "etc").toAbsolutePath().toString());
        // Uses the first FrameworkFactory found on the class path, with its bundle storage under
        // the temporary folder so nothing is kept between runs.
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        framework.start();
        // Everything after start sits in this try so the framework is stopped and the properties
        // are cleared even when an assertion fails.
        try {
            // Services are registered straight on the system bundle's context; no bundles are
            // installed.
            BundleContext context = framework.getBundleContext();
            // Reads SYSTEM_DATA, whose folder was set above, and is shared with the configuration
            // service registered next.
            PersistenceStorage storage = new PersistenceStorageImpl(DataType.SYSTEM_DATA, new PersistenceStorageInternalImpl());
            context.registerService(PersistenceStorage.class, storage, null);
            context.registerService(ConfigurationService.class, new ConfigurationServiceImpl(storage), null);
            context.registerService(ApplicationSettingsComponent.class, new ApplicationSettingsComponentImpl(), null);
            // getCallSign answers ALPHA-1, and that call sign shows up in the plan's row asserted
            // below.
            context.registerService(UserInformation.class, answering(UserInformation.class, Map.of("getCallSign", new CallSign("ALPHA-1"))), null);
            // Receives the plans panel when the sidebar element opens it.
            BlockingQueue<PlansSidePanel> opened = new LinkedBlockingQueue<>();
            // An openPanel call whose argument is a PlansSidePanel is queued and returns null.
            // args is read only once the name is openPanel, so methods without parameters never
            // touch a null args. Other openPanel calls and all other methods return a new
            // SimpleObjectProperty when their return type is ObjectProperty, and null otherwise.
            context.registerService(SidePanel.class, (SidePanel) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {SidePanel.class},
                    (proxy, method, args) -> method.getName().equals("openPanel") && args[0] instanceof PlansSidePanel && opened.add((PlansSidePanel) args[0])
                            ? null : method.getReturnType() == ObjectProperty.class ? new SimpleObjectProperty<>() : null), null);
            // The keyboard's visibility is a fresh property, which starts false.
            context.registerService(OnScreenKeyboardController.class, answering(OnScreenKeyboardController.class,
                    Map.of("getVisibilityProperty", new SimpleBooleanProperty())), null);
            context.registerService(ClassificationsService.class, new ClassificationsServiceImpl(), null);
            // The remaining services are registered under their class names with no answers
            // configured.
            for (Class<?> type : List.of(GisComponent.class, Messaging.class, StatusBar.class, License.class,
                    SymbolSearch.class, ContactsControllerFactory.class, Application.class, SymbolIconProvider.class)) {
                context.registerService(type.getName(), answering(type, Map.of()), null);
            }
            // start and then onFeatureStart are called in that order on the same activator.
            PlanActivator activator = new PlanActivator();
            activator.start(context);
            activator.onFeatureStart();

            // Waits for the activator's PlanService and casts it to PlanServiceImpl to reach
            // createPlan. The single layer name makes getLayers().get(0) the Phase 1 layer used
            // below.
            PlanInfo plan = ((PlanServiceImpl) context.getService(await(context, PlanService.class))).createPlan("OPORD 1", "", "",
                    "Unclassified", "OperationOrder", List.of(), List.of("Phase 1"), new HTMLDocument());
            // The cast reaches setCurrentlyEditablePlanLayer and getCurrentlyEditablePlanLayerId.
            PlanManagerImpl manager = (PlanManagerImpl) context.getService(await(context, PlansComponent.class));
            // The plans entry of the sidebar; firing it opens the plans panel.
            SidebarElement plans = context.getService(await(context, SidebarElement.class));
            // drawn on, as the layer's draw button makes it, once the manager has set up its map context
            SwingUtilities.invokeAndWait(() -> { });
            onFx(() -> null);
            // Sets the layer on the EDT; the empty FX task that follows lets the FX updates this
            // queued run before the panel opens.
            SwingUtilities.invokeAndWait(() -> manager.setCurrentlyEditablePlanLayer(plan.getLayers().get(0).getId()));
            onFx(() -> null);

            onFx(() -> {
                // Fired on the FX thread; the SidePanel proxy queues the panel this opens.
                plans.fire();
                return null;
            });
            // Null after 10 s if no plans panel was opened.
            PlansSidePanel panel = opened.poll(10, TimeUnit.SECONDS);
            TreeView<?> tree = null;
            // Up to 100 tries 100 ms apart, about 10 s, waiting for the pane to exist and hold a
            // TreeView; lookupAll of "*" matches every node in the pane.
            for (int i = 0; i < 100 && tree == null; i++) {
                Thread.sleep(100);
                tree = onFx(() -> panel.getPane() == null ? null : (TreeView<?>) panel.getPane().lookupAll("*").stream()
                        .filter(TreeView.class::isInstance).findFirst().orElse(null));
            }
            // An effectively final copy of the tree for the lambdas below.
            TreeView<?> listed = tree;
            // The layer set above is still the one drawn on after the panel has opened.
            assertEquals(plan.getLayers().get(0).getId(), manager.getCurrentlyEditablePlanLayerId());
            // The root has one child: the single plan.
            assertEquals(1, (int) onFx(() -> listed.getRoot().getChildren().size()));
            // its rows show the plan's name and its layer's name beside the layer's draw button
            String rows = onFx(() -> {
                // Wrapping the pane in a Scene gives it a root to apply CSS to, so the tree can
                // create and size its cells.
                Parent shown = new Scene(new Group(panel.getPane())).getRoot();
                // Expanding the plan node shows its layer rows, so they get cells too.
                listed.getRoot().getChildren().get(0).setExpanded(true);
                shown.applyCss();
                shown.layout();
                // Cells without a graphic are skipped. Each row is read as its displayName text,
                // plus " draw" when it has a drawButton whose laid-out width is above zero.
                return listed.lookupAll(".tree-cell").stream().map(cell -> ((TreeCell<?>) cell).getGraphic()).filter(Objects::nonNull)
                        .map(row -> ((Labeled) row.lookup("#displayName")).getText() + (row.lookup("#drawButton") != null
                                && row.lookup("#drawButton").getLayoutBounds().getWidth() > 0 ? " draw" : "")).collect(Collectors.joining(", "));
            });
            // Three rows. The plan row holds the plan name, the call sign and the classification,
            // and has no draw button. The layer row has its draw button, and a TextPart row has
            // none.
            assertEquals("OPORD 1 \u202a(ALPHA-1)\u202c - Unclassified, Phase 1 draw, TextPart", rows);
            // the draw button of the layer drawn on is highlighted
            assertEquals("-fx-text-fill: swfl-link;", onFx(() -> listed.lookupAll(".tree-cell").stream().map(cell -> ((TreeCell<?>) cell).getGraphic())
                    .filter(row -> row != null && ((Labeled) row.lookup("#displayName")).getText().equals("Phase 1"))
                    .map(row -> ((Labeled) row.lookup("#drawButton")).getGraphic().getStyle()).findFirst().orElse(null)));
            // and the plan mode's info strip above the status bar names the plan and the layer drawn on in its one row
            JComponent strip = context.getService(context.getServiceReferences(ControlsPanelElement.class, "(name=InfoModePanel)")
                    .iterator().next()).getPresentation();
            // true means the layer label has a width and its bottom lies within the strip's height
            // once the strip is laid out 1024 pixels wide.
            assertEquals("OPORD 1 > Phase 1 true", onFx(() -> {
                // The strip is an FXPanel, and its JavaFX pane holds the name labels.
                Region info = ((FXPanel) strip).getPane();
                info.applyCss();
                // The height comes from the Swing component's preferred size, the height the strip
                // is given above the status bar.
                info.resize(1024, strip.getPreferredSize().height);
                info.layout();
                Node layer = info.lookup("#layerName");
                return ((Labeled) info.lookup("#planName")).getText() + " > " + ((Labeled) layer).getText() + " "
                        + (layer.getBoundsInParent().getWidth() > 0 && layer.localToScene(layer.getLayoutBounds()).getMaxY() <= info.getHeight());
            }));
        } finally {
            // Waits at most 5000 ms for the framework to stop.
            framework.stop();
            framework.waitForStop(5000);
            // Clears the keys so later tests in the same JVM do not read folders from this run's
            // temporary directory.
            for (DataType type : DataType.values()) {
                System.clearProperty(type.getKey());
            }
        }
    }
}
