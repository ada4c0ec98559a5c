package com.privivio.sitaware.bm.application.internal;

import com.privivio.sitaware.bm.application.ApplicationResourceManager;
import com.privivio.sitaware.commons.gis.BackgroundMap;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisMapsControl;
import com.privivio.sitaware.commons.gis.map.MapLoadCallback2;
import com.privivio.sitaware.commons.gis.map.Reason;
import com.privivio.sitaware.commons.uilibrary.dialog.UIAlerts;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ConfirmDialogFactory;
import com.privivio.sitaware.framework.utility.logging.PerfLogging;
import com.privivio.sitaware.framework.utility.util.StringResourceManager;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javafx.application.Platform;

import javax.swing.SwingUtilities;

public class MainWindowUtil {

    private static final StringResourceManager RM = ApplicationResourceManager.getRM();

    /**
     * Adds a window listener that opens the last map, or else the default map,
     * on the Swing thread once the main window is opened.
     *
     * @param gisComponent - current GIS component;
     * @param mainWindow   - current main window;
     */
    static void addWindowListener(GisComponent gisComponent, Window mainWindow) {
        mainWindow.addWindowListener(new WindowAdapter() {

            @Override
            public void windowOpened(WindowEvent e) {
                // Deferred so the maps open after the opened event has been handled.
                SwingUtilities.invokeLater(() -> {
                    GisMapsControl mapsControl = gisComponent.getMapsControl();

                    // Tries the last map, then the default map, then shows an alert. Each outcome
                    // ends APP_START with its own label.
                    mapsControl.openLastMap(new MapLoadCallback2() {
                        @Override
                        public void onSuccess(BackgroundMap map, List<String> warnings) {
                            PerfLogging.end("APP_START", "last-map");
                            showWarnings(warnings);
                        }

                        @Override
                        public void onFail(String mapName, Reason reason, List<String> errors) {
                            // In case there is no last map, we load the default one if there is such
                            mapsControl.openDefaultMap(new MapLoadCallback2() {
                                @Override
                                public void onSuccess(BackgroundMap map, List<String> warnings) {
                                    PerfLogging.end("APP_START", "default-map");
                                    showWarnings(warnings);
                                }

                                @Override
                                public void onFail(String mapName, Reason reason, List<String> errors) {
                                    // No map could be loaded, inform the user
                                    String message = RM.getString("NoDefaultMapMessage");
                                    UIAlerts.showAlert(message, UIAlerts.ALERT_TYPE.INFO);
                                    PerfLogging.end("APP_START", "no-map");
                                }
                            });
                        }
                    });
                });
            }
        });
    }

    static void showWarnings(List<String> warnings) {
        // warnings must not be null. An empty list shows nothing.
        if (!warnings.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (String warning : warnings) {
                sb.append(warning)
                        .append("; ");
            }
            // This to remove the last space and the semicolon
            sb.delete(sb.length() - 2, sb.length());
            // Called from Swing, so the dialog is shown via Platform.runLater
            Platform.runLater(() -> ConfirmDialogFactory.getInstance().createConfirmDialog(RM.getString("Warning.MapLoad.Title"), sb.toString(),
                    true, false, ConfirmDialogFactory.ConfirmDialogType.warning).show());
        }
    }

}
