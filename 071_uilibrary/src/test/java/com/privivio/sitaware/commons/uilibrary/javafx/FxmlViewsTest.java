/*
 * Starts an X server when no display is set, then runs LoadViews in a child JVM with the same java
 * binary, class path and working directory. The test passes only if that JVM exits with 0, and its
 * printed output becomes the assertion message. LoadViews starts the JavaFX toolkit, walks VIEWS
 * on the application thread and adds one line per failure to a list, which the main thread waits
 * for and prints. Each view file is resolved relative to the working directory from its part and
 * view name, so the test must run from the directory that holds the parts.
 */
package com.privivio.sitaware.commons.uilibrary.javafx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.bm.routeexecution.internal.util.RouteExecutionUtil;
import com.privivio.sitaware.commons.appsettings.internal.ApplicationSettingsComponentImpl;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;

import org.junit.jupiter.api.Test;

import sun.reflect.ReflectionFactory;

/**
 * Loads each FXML view of the desktop client's parts (their src/main/resources/resources/fx) with its
 * controller, as FXUtils.loadFx (controller as root) and FXPanel (controller only) do, under the JavaFX
 * toolkit in a JVM of its own on an X display (Xvfb when none is set). It fails where a view does not
 * load or an @FXML field of its controller stays unbound. Views that name their controller (fx:controller,
 * included by others) or none are loaded plainly.
 */
class FxmlViewsTest {
    /** part, view name, the controllers that load the view */
    static final String[] VIEWS = {
            "008_internal AboutModalDialog com.privivio.sitaware.bm.about.internal.AboutModalDialog",
            "021_application ExitModalDialog com.privivio.sitaware.bm.application.internal.ExitModalDialog",
            "023_bmgis BearingNorthButtonField com.privivio.sitaware.bm.bmgis.internalapi.controls.BearingNorthButtonField",
            "023_bmgis GeoToolsSettingsModalDialog com.privivio.sitaware.bm.bmgis.internal.ui.GeoToolsSettingsModalDialog",
            "023_bmgis GeoToolsSidePanel com.privivio.sitaware.bm.bmgis.internal.ui.GeoToolsPanelContent",
            "023_bmgis InformationPanel com.privivio.sitaware.bm.bmgis.internal.ui.InformationContent",
            "023_bmgis gis-control com.privivio.sitaware.bm.bmgis.internal.ui.GisControlPanel",
            "024_bookmarks BookmarkDeleteModal com.privivio.sitaware.bm.bookmarks.ui.BookmarkDeleteModal",
            "024_bookmarks BookmarkNameModalDialog com.privivio.sitaware.bm.bookmarks.ui.BookmarkNameModalDialog",
            "024_bookmarks Bookmarks com.privivio.sitaware.bm.bookmarks.ui.BookmarksPanel",
            "024_bookmarks BookmarksCellList com.privivio.sitaware.bm.bookmarks.ui.BookmarksCellList",
            "025_internal AddAttachmentListItem com.privivio.sitaware.bm.ccm.internal.view.dialogs.addattachment.AttachmentListCellItem",
            "025_internal AttachmentsDownloadTable com.privivio.sitaware.bm.ccm.internal.view.dialogs.AttachmentsDownloadListDialog",
            "025_internal CcmBannerContent com.privivio.sitaware.bm.ccm.internal.banner.CcmBannerContent",
            "025_internal DataSelectionDialog com.privivio.sitaware.bm.ccm.internal.view.dialogs.DataSelectionDialog",
            "025_internal MessageListCellItem com.privivio.sitaware.bm.ccm.internal.view.panes.MessageListCellItem",
            "025_internal MessageListPane com.privivio.sitaware.bm.ccm.internal.view.panes.MessageListPane",
            "025_internal NewMessagePane com.privivio.sitaware.bm.ccm.internal.view.panes.NewMessagePane",
            "025_internal RadioStatusPane com.privivio.sitaware.bm.ccm.internal.view.panes.RadioStatusPane",
            "025_internal ShortSelectedDataInfoPane com.privivio.sitaware.bm.ccm.internal.view.panes.ShortSelectedDataInfoPane",
            "031_internal DataCopySidePanel com.privivio.sitaware.bm.dct.internal.ui.DataCopySidePanelContent",
            "031_internal DriveListCell com.privivio.sitaware.bm.dct.internal.ui.dialog.DriveListCell",
            "033_internal HoldingsColumnHeader com.privivio.sitaware.bm.holdingsclient.internal.javafx.table.HoldingsTableColumn$ColumnHeader",
            "033_internal HoldingsSidePanel com.privivio.sitaware.bm.holdingsclient.internal.javafx.HoldingsSidePanelContent",
            "033_internal PeriodicReminderDialog com.privivio.sitaware.bm.holdingsclient.internal.javafx.dialogs.PeriodicReminderDialog",
            "033_internal ReminderBanner com.privivio.sitaware.bm.holdingsclient.internal.javafx.banner.ReminderBannerContent",
            "033_internal TemplateDialogTable com.privivio.sitaware.bm.holdingsclient.internal.javafx.dialogs.HoldingsTemplateDialog",
            "034_internal HonestyTraceSidePanel com.privivio.sitaware.bm.honestytrace.internal.panel.HonestyTracePanelContents",
            "035_hotbutton HotButtonModalDialog com.privivio.sitaware.bm.hotbutton.internal.HotButtonModalDialog",
            "038_mainui bannerpane com.privivio.sitaware.bm.mainui.internal.banner.BannerPane",
            "040_internal MapPanelContentCellListItem com.privivio.sitaware.bm.maplayerprovider.internal.view.MapPanelContentCellListItem",
            "040_internal MapsPanelContent com.privivio.sitaware.bm.maplayerprovider.internal.view.MapsPanelContent",
            "041_messaging AddressBook com.privivio.sitaware.bm.messaging.internal.view.addressbook.AddressBookPanel",
            "041_messaging AttachmentListItem com.privivio.sitaware.bm.messaging.internal.view.attachment.AttachmentListCellItem",
            "041_messaging ChatRoomListCellItem com.privivio.sitaware.bm.messaging.internal.view.chatroom.ChatRoomListCellItem",
            "041_messaging ChatSidePanel com.privivio.sitaware.bm.messaging.internal.view.conversation.ConversationPanel",
            "041_messaging ChatSidePanel_fullscreen com.privivio.sitaware.bm.messaging.internal.view.conversation.ConversationAndMessagesPanel",
            "041_messaging ConversationCellListItem com.privivio.sitaware.bm.messaging.internal.view.conversation.ConversationCellListItem",
            "041_messaging DownloadListCellItem com.privivio.sitaware.bm.messaging.internal.attachment.AttachmentListCellItem",
            "041_messaging JoinLeaveMessageListCellItem com.privivio.sitaware.bm.messaging.internal.view.messages.JoinLeaveMessageListCellItem",
            "041_messaging MessageListCellItem com.privivio.sitaware.bm.messaging.internal.view.messages.MessageListCellItem",
            "041_messaging MessagesPanel com.privivio.sitaware.bm.messaging.internal.view.messages.MessagesPanel",
            "041_messaging NewChatRoomDialog com.privivio.sitaware.bm.messaging.internal.view.chatroom.NewChatRoomModalDialog",
            "041_messaging NewContactDialog com.privivio.sitaware.bm.messaging.internal.view.addressbook.NewContactDialog",
            "041_messaging NewMessagePanel com.privivio.sitaware.bm.messaging.internal.view.messages.NewMessagePanel",
            "041_messaging PasswordPanel com.privivio.sitaware.bm.messaging.internal.view.chatroom.PasswordPanel",
            "041_messaging messagebanner com.privivio.sitaware.bm.messaging.banner.ui.MessageBannerComponent",
            "043_internal OperationalLayerCellListItem com.privivio.sitaware.bm.operationallayers.internal.view.OperationalLayerCellListItem",
            "043_internal OperationalLayers com.privivio.sitaware.bm.operationallayers.internal.view.OperationalLayersPanel",
            "044_internal CurrentOrgSidePanel com.privivio.sitaware.bm.organisation.internal.javafx.CurrentOrgSidePanelContent",
            "044_internal StaffUi",
            "044_internal SubordinateListCell com.privivio.sitaware.bm.organisation.internal.javafx.subordinates.SubordinateListCell",
            "044_internal SubordinatesDialogContent com.privivio.sitaware.bm.organisation.internal.javafx.subordinates.SubordinatesDialogContent",
            "044_internal SubordinatesUi",
            "044_internal UnitsUi",
            "045_plans FolderTreeItem com.privivio.sitaware.bm.plans.manager.internal.view.FolderTreeItem",
            "045_plans LayerNameModalDialog com.privivio.sitaware.bm.plans.manager.internal.view.LayerNameModalDialog",
            "045_plans LayerTreeItem com.privivio.sitaware.bm.plans.manager.internal.view.LayerTreeItem",
            "045_plans PlanCellItem com.privivio.sitaware.bm.plans.manager.internal.view.PlanCellItem",
            "045_plans PlanLayerInfoLabel com.privivio.sitaware.bm.plans.manager.internal.component.PlanLayerInfoLabel",
            "045_plans PlanProperties com.privivio.sitaware.bm.plans.manager.internal.view.PlanPropertiesDialog",
            "045_plans PlanTextTreeItem com.privivio.sitaware.bm.plans.manager.internal.view.PlanTextTreeItem",
            "045_plans PlanTreeItem com.privivio.sitaware.bm.plans.manager.internal.view.PlanTreeItem",
            "045_plans TaskOrgTreeItem com.privivio.sitaware.bm.plans.manager.internal.view.TaskOrgTreeItem",
            "047_position BearingCalculation com.privivio.sitaware.bm.position.internal.sidepanel.BearingCalculation",
            "047_position PositionCalculationSidePanel com.privivio.sitaware.bm.position.internal.sidepanel.PositionCalculationSidePanelContent",
            "047_position SetPosition com.privivio.sitaware.bm.position.internal.sidepanel.controller.SetPositionField",
            "047_position TriangulationCalculation com.privivio.sitaware.bm.position.internal.sidepanel.TriangulationCalculation",
            "047_position TriangulationInput com.privivio.sitaware.bm.position.internal.sidepanel.controller.TriangulationInput",
            "047_position positionbanner com.privivio.sitaware.bm.position.internal.banner.PositionBannerContent",
            "048_rangerings RangeRingFanSidePanel com.privivio.sitaware.bm.rangerings.internal.panel.RangeRingFanPanelContents",
            "048_rangerings RangeRingPanelElement com.privivio.sitaware.bm.rangerings.internal.panel.RangeRingsPanelElement",
            "048_rangerings RangeRingsSidePanel com.privivio.sitaware.bm.rangerings.internal.panel.RangeRingsPanelContents",
            "048_rangerings TargetingRangeRingsSidePanel com.privivio.sitaware.bm.rangerings.internal.panel.TargetingRangeRingsPanelContents",
            "048_rangerings hostility_cell",
            "049_internal RouteDetails com.privivio.sitaware.bm.routeexecution.internal.ui.dialog.RouteDetailsDialog",
            "049_internal RouteListCell com.privivio.sitaware.bm.routeexecution.internal.ui.dialog.content.RouteListCell",
            "052_settings AggregatedLayerSettings com.privivio.sitaware.bm.settings.internal.providers.views.AggregatedLayerSettingsPanel",
            "052_settings GeneralSettings com.privivio.sitaware.bm.settings.internal.providers.views.GeneralSettingsPanel",
            "052_settings HotButtonSettingView com.privivio.sitaware.bm.settings.internal.providers.views.HotButtonSettingView",
            "052_settings HotButtonsSettings com.privivio.sitaware.bm.settings.internal.providers.views.HotButtonSettingsPanel",
            "052_settings MapSettings com.privivio.sitaware.bm.settings.internal.providers.views.MapSettingsPanel",
            "052_settings SymbolSettings com.privivio.sitaware.bm.settings.internal.providers.views.SymbolSettingsPanel",
            "052_settings VehicleNotificationSettings com.privivio.sitaware.bm.settings.internal.providers.views.VehicleNotificationSettingsPanel",
            "053_sidepanel MenuCategory com.privivio.sitaware.bm.sidepanel.internal.sidepanelmenu.MenuCategoryView",
            "053_sidepanel MenuViewContent com.privivio.sitaware.bm.sidepanel.internal.sidepanelmenu.SidePanelMenuViewContent",
            "053_sidepanel UISidebar com.privivio.sitaware.bm.sidepanel.internal.sidebar.UISidebar",
            "056_symbollibrary DeclutterSidePanel com.privivio.sitaware.bm.symbollibrary.internal.declutter.DeclutterSidePanelContent",
            "056_symbollibrary DeclutterSidePanelElement com.privivio.sitaware.bm.symbollibrary.internal.declutter.DeclutterElementView",
            "056_symbollibrary EditRoutePanelContent com.privivio.sitaware.bm.symbollibrary.route.view.EditRoutePanelContent",
            "056_symbollibrary GPXExportDialog com.privivio.sitaware.bm.symbollibrary.layerexport.GPXExportModalDialog",
            "056_symbollibrary GuardZoneBannerContent com.privivio.sitaware.bm.symbollibrary.internal.guardzones.banner.GuardZoneBannerContent",
            "056_symbollibrary GuardZoneContent com.privivio.sitaware.bm.symbollibrary.internal.guardzones.view.GuardZoneContent",
            "056_symbollibrary HostilityListCellItem com.privivio.sitaware.bm.symbollibrary.sidepanel.view.HostilityListCellItem com.privivio.sitaware.bm.symbollibrary.sidepanel.view.MineTypeListCellItem",
            "056_symbollibrary ObservationTimeField com.privivio.sitaware.bm.symbollibrary.sidepanel.view.details.ObservationTimeField",
            "056_symbollibrary RangeFanSupportItem com.privivio.sitaware.bm.symbollibrary.sidepanel.rangefansupport.rangeitem.RangeFanSupportItem",
            "056_symbollibrary RangeFanSupportItemAngles com.privivio.sitaware.bm.symbollibrary.sidepanel.rangefansupport.rangeitem.RangeFanSupportItemAngles",
            "056_symbollibrary RouteCellItem com.privivio.sitaware.bm.symbollibrary.route.RouteCellItem",
            "056_symbollibrary SelectHostilityDialog com.privivio.sitaware.bm.symbollibrary.sidepanel.view.SelectHostilityModalDialog com.privivio.sitaware.bm.symbollibrary.sidepanel.view.details.HostilityPropertyDialogContent",
            "056_symbollibrary SizePropertyDialogContent com.privivio.sitaware.bm.symbollibrary.sidepanel.view.details.SizePropertyDialogContent",
            "056_symbollibrary SymbolDetailsDialogContent com.privivio.sitaware.bm.symbollibrary.sidepanel.view.details.SymbolDetailsDialogContent",
            "056_symbollibrary WayPointVBox com.privivio.sitaware.bm.symbollibrary.route.view.WayPointVBox",
            "058_internal SystemStatusItemListCellGraphic com.privivio.sitaware.bm.systemstatus.internal.ui.fxpanel.SystemStatusItemListCellGraphic",
            "058_internal SystemStatusPanel com.privivio.sitaware.bm.systemstatus.internal.ui.fxpanel.SystemStatusSidePanelContents",
            "071_uilibrary CategoryBackMenu",
            "071_uilibrary CategorySearch",
            "071_uilibrary CoordinatesInputField com.privivio.sitaware.commons.uilibrary.input.fx.controller.CoordinatesInputField",
            "071_uilibrary DtgDialogContent com.privivio.sitaware.commons.uilibrary.javafx.controls.DtgDialogContent",
            "071_uilibrary LonLatInputField",
            "071_uilibrary MgrsInputField",
            "071_uilibrary PointPosition com.privivio.sitaware.commons.uilibrary.input.fx.controller.PointPositionInputField",
            "071_uilibrary SidePanelActionBar com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBarWithActionListener",
            "071_uilibrary UIStatusbar com.privivio.sitaware.commons.uilibrary.statusbar.internal.UIStatusBar",
            "071_uilibrary UtmInputField",
            "071_uilibrary actionbar com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.ActionBarComponent",
            "071_uilibrary alertbox com.privivio.sitaware.commons.uilibrary.javafx.alert.AlertComponent",
            "071_uilibrary category-dialog-content com.privivio.sitaware.commons.uilibrary.javafx.modals.categoryDialog.CategoryDialogContent",
            "071_uilibrary categoryItemCell com.privivio.sitaware.commons.uilibrary.javafx.modals.categoryDialog.CategoryItemListCell$CellContent",
            "071_uilibrary categoryLeafItemCell com.privivio.sitaware.commons.uilibrary.javafx.modals.categoryDialog.CategoryLeafItemListCell$CellContent",
            "071_uilibrary choiceBoxField com.privivio.sitaware.commons.uilibrary.javafx.controls.choicebox.ChoiceBoxField",
            "071_uilibrary colorpicker-node com.privivio.sitaware.commons.uilibrary.javafx.modals.gridCell.ColorPickerCell",
            "071_uilibrary confirm-dialog com.privivio.sitaware.commons.uilibrary.javafx.modals.ConfirmDialog",
            "071_uilibrary custom-modal-dialog com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialog",
            "071_uilibrary dtgField com.privivio.sitaware.commons.uilibrary.javafx.controls.DtgField",
            "071_uilibrary line-style-dialog com.privivio.sitaware.commons.uilibrary.javafx.modals.LineStylePanel",
            "071_uilibrary modal-background com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalController",
            "071_uilibrary passwordValueField com.privivio.sitaware.commons.uilibrary.javafx.controls.PasswordValueField",
            "071_uilibrary progress-dialog com.privivio.sitaware.commons.uilibrary.javafx.modals.ProgressDialogContent",
            "071_uilibrary progressPanel com.privivio.sitaware.commons.uilibrary.javafx.ProgressPanel",
            "071_uilibrary selectionDialog com.privivio.sitaware.commons.uilibrary.javafx.modals.ListSelection",
            "071_uilibrary toolbar com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.ToolBarComponent",
            "071_uilibrary valueField com.privivio.sitaware.commons.uilibrary.javafx.controls.TextField",
            "071_uilibrary valuePicker com.privivio.sitaware.commons.uilibrary.javafx.controls.ValuePicker"
    };

    /**
     * The loads run in a separate JVM, so the toolkit LoadViews starts, the settings it installs
     * and its System.exit stay out of this JVM.
     */
    @Test
    void everyViewLoadsAndBindsEachFxmlFieldOfItsControllers() throws Exception {
        // Stays null when DISPLAY is already set, which tells the finally block that there is no
        // server of its own to stop.
        Process xvfb = null;
        String display = System.getenv("DISPLAY");
        if (display == null) {
            // -displayfd 1 makes Xvfb pick a free display number and write it to its standard
            // output once it is ready; -nolisten tcp keeps it from accepting TCP connections.
            xvfb = new ProcessBuilder("Xvfb", "-displayfd", "1", "-nolisten", "tcp").start();
            // readLine blocks until that number arrives, so the child is not started before the
            // server is ready; a line reading 99 becomes the display :99.
            display = ":" + new BufferedReader(new InputStreamReader(xvfb.getInputStream(), StandardCharsets.UTF_8)).readLine();
        }
        try {
            // The child uses the same Java installation and class path as this test. Its stderr is
            // merged into stdout, so stack traces printed by LoadViews reach the one stream read
            // below.
            ProcessBuilder builder = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                    "-cp", System.getProperty("java.class.path"), LoadViews.class.getName()).redirectErrorStream(true);
            // DISPLAY is set only in the child's environment, whether it is the inherited value or
            // the one from Xvfb.
            builder.environment().put("DISPLAY", display);
            Process process = builder.start();
            // Reading the whole output first drains the pipe, so a child that prints a lot cannot
            // block on a full buffer; readAllBytes returns when the child closes its output,
            // normally when it exits.
            String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            // Once the output is read the child should be ending; the 60 second limit exceeds the
            // 50 seconds that LoadViews itself waits for the loads.
            assertTrue(process.waitFor(60, TimeUnit.SECONDS));
            // A nonzero status means LoadViews reported a failure or did not finish; the failure
            // lines it printed show as the message.
            assertEquals(0, process.exitValue(), output);
        } finally {
            // Runs even when an assertion fails, so a server started here is stopped in every
            // case.
            if (xvfb != null) {
                xvfb.destroy();
            }
        }
    }

    /**
     * Entry point of the child JVM; it reads VIEWS from the enclosing class and reports only
     * through its output and its exit status.
     */
    static class LoadViews {
        public static void main(String[] args) throws Exception {
            // the route details' fields format through the settings that the route execution's factory hands on
            RouteExecutionUtil.setApplicationSettings(new ApplicationSettingsComponentImpl());
            // Starts the toolkit without an Application; it must come before runLater, which needs
            // a running toolkit.
            Platform.startup(() -> {});
            // Carries the failure list from the application thread back to the main thread.
            CompletableFuture<List<String>> failures = new CompletableFuture<>();
            // All loading happens on the JavaFX application thread, one view after another, so
            // controls are created on the thread JavaFX expects.
            Platform.runLater(() -> {
                List<String> failed = new ArrayList<>();
                for (String view : VIEWS) {
                    // A line splits into the part directory, the view name and zero or more
                    // controller class names; HostilityListCellItem, for example, has two
                    // controllers and is loaded twice.
                    String[] columns = view.split(" ");
                    try {
                        // For "071_uilibrary alertbox" this gives
                        // 071_uilibrary/src/main/resources/resources/fx/alertbox.fxml under the
                        // working directory, as a file URL that FXMLLoader also uses as its
                        // location.
                        URL fxml = Paths.get(columns[0], "src/main/resources/resources/fx", columns[1] + ".fxml").toUri().toURL();
                        // With no controller listed, FXMLLoader builds whatever fx:controller the
                        // view names itself, and that controller, if there is one, gets the same
                        // unbound-field check.
                        if (columns.length == 2) {
                            FXMLLoader loader = new FXMLLoader(fxml, messages(fxml));
                            loader.load();
                            if (loader.getController() != null) {
                                unbound(loader.getController(), failed, view);
                            }
                        }
                        // For two-column lines the range from 2 to 2 is empty, so this loop runs
                        // only for listed controllers; an unknown class name throws and is
                        // recorded below.
                        for (String controllerName : Arrays.copyOfRange(columns, 2, columns.length)) {
                            load(fxml, Class.forName(controllerName), failed, view);
                        }
                    } catch (Throwable e) {
                        failed.add(view + ": " + e);
                        // The stack trace goes to stderr, which the parent has merged into the
                        // output it shows.
                        e.printStackTrace();
                    }
                }
                // Completed only after the last view, so the main thread reads the whole list.
                failures.complete(failed);
            });
            // Waits at most 50 seconds; a timeout throws out of main instead of printing a list.
            List<String> failed = failures.get(50, TimeUnit.SECONDS);
            // Each failure becomes one line of the parent's assertion message.
            failed.forEach(System.out::println);
            // System.exit ends the JVM whatever toolkit threads remain; the status is 0 when
            // nothing failed and 1 otherwise.
            System.exit(failed.isEmpty() ? 0 : 1);
        }

        /**
         * The controller is made without its own constructors (they load the view themselves and need the
         * program's services): only its JavaFX superclass's constructor runs. A failure inside the controller's
         * initialize, which then meets fields that its constructor would have set, does not count.
         */
        private static void load(URL fxml, Class<?> type, List<String> failed, String view) throws Exception {
            // Walks up from the controller to its first javafx.* ancestor: a controller extending
            // VBox stops at javafx.scene.layout.VBox, and a class with no JavaFX ancestor stops at
            // Object.
            Class<?> fx = type;
            while (!fx.getName().startsWith("javafx.") && fx != Object.class) {
                fx = fx.getSuperclass();
            }
            // Every controller is used as the view's root except one derived from JFXPanel, which
            // is set as controller only, as FXPanel does; a controller whose walk reached Object
            // also counts as root.
            boolean isRoot = !fx.getName().equals("javafx.embed.swing.JFXPanel");
            // newConstructorForSerialization gives a constructor that allocates the controller
            // class but runs only the chosen no-argument constructor. That is the JavaFX
            // ancestor's constructor for a root and Object's for a JFXPanel, so not even
            // JFXPanel's own constructor runs. The chosen ancestor must declare a no-argument
            // constructor, or getDeclaredConstructor throws.
            Constructor<?> constructor = ReflectionFactory.getReflectionFactory()
                    .newConstructorForSerialization(type, (isRoot ? fx : Object.class).getDeclaredConstructor());
            Object controller = constructor.newInstance();
            // Uses a fresh loader for each controller, with the part's Messages bundle, so %key
            // texts resolve from that bundle.
            FXMLLoader loader = new FXMLLoader(fxml, messages(fxml));
            // Because the controller is set here, a view that also names fx:controller would make
            // FXMLLoader fail; such views are listed without controllers.
            loader.setController(controller);
            // The root is set only when the controller is to be the view's root, matching fx:root;
            // a JFXPanel is not a JavaFX node.
            if (isRoot) {
                loader.setRoot(controller);
            }
            try {
                // FXMLLoader injects the @FXML fields before it calls initialize, so after a
                // failure in initialize the bindings are still worth checking.
                loader.load();
            } catch (Exception e) {
                // Only exceptions raised in the controller's own initialize are swallowed; parse
                // errors and failures elsewhere propagate to the caller, which records them.
                if (!inInitialize(e, type)) {
                    throw e;
                }
            }
            // Runs even after a swallowed initialize failure.
            unbound(controller, failed, view);
        }

        /** The part's resources/Messages, which FXUtils hands to the views that its bundle loads, or none. */
        private static ResourceBundle messages(URL fxml) throws IOException {
            // From .../resources/fx/alertbox.fxml, the parent is .../resources/fx and its sibling
            // is .../resources/Messages.properties.
            Path messages = Paths.get(fxml.getPath()).getParent().resolveSibling("Messages.properties");
            // Without a Messages file the bundle is null, and FXMLLoader cannot then resolve %key
            // texts, so a view that uses them fails to load.
            if (!messages.toFile().isFile()) {
                return null;
            }
            // The file is read through a UTF-8 reader, so its text is decoded as UTF-8; the bundle
            // has read all entries before the reader closes.
            try (Reader reader = Files.newBufferedReader(messages, StandardCharsets.UTF_8)) {
                return new PropertyResourceBundle(reader);
            }
        }

        private static boolean inInitialize(Throwable e, Class<?> type) {
            // Follows the cause chain, because an exception from initialize may arrive wrapped in
            // the loader's own exception.
            for (Throwable cause = e; cause != null; cause = cause.getCause()) {
                for (StackTraceElement frame : cause.getStackTrace()) {
                    // A frame matches when its method is named initialize and its class is the
                    // controller type or one of its superclasses. An initialize inherited from a
                    // base controller therefore counts, while one in a control that the view
                    // creates does not.
                    if (frame.getMethodName().equals("initialize")) {
                        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
                            // Class names compare in binary form, so nested controllers such as
                            // HoldingsTableColumn$ColumnHeader match their frames.
                            if (c.getName().equals(frame.getClassName())) {
                                return true;
                            }
                        }
                    }
                }
            }
            // No matching frame was found, so the caller rethrows.
            return false;
        }

        private static void unbound(Object controller, List<String> failed, String view) throws IllegalAccessException {
            // Checks the controller's class and each superclass up to, but not including, the
            // first javafx.* class, so fields of base controllers are covered and JavaFX's own
            // fields are not.
            for (Class<?> c = controller.getClass(); c != null && !c.getName().startsWith("javafx."); c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    // Static @FXML fields are skipped; only instance fields are checked.
                    if (field.isAnnotationPresent(FXML.class) && !Modifier.isStatic(field.getModifiers())) {
                        // Opens fields that are not public so they can be read.
                        field.setAccessible(true);
                        // A null here means loading set nothing into the field, for example
                        // because no element in the view has an fx:id of that name.
                        if (field.get(controller) == null) {
                            // Each line names the view entry, the simple name of the declaring
                            // class and the field, one line per unbound field.
                            failed.add(view + ": " + c.getSimpleName() + "." + field.getName() + " unbound");
                        }
                    }
                }
            }
        }
    }
}
