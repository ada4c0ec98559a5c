package com.privivio.sitaware.bm.symbollibrary.layerexport;

import com.privivio.sitaware.bm.symbollibrary.ExportBaseController;
import com.privivio.sitaware.bm.symbollibrary.ExportToGPXUtils;
import com.privivio.sitaware.commons.uilibrary.dialog.UIAlerts;
import com.privivio.sitaware.framework.persistencestorage.DataType;
import com.privivio.sitaware.framework.persistencestorage.FileUtil;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Route;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;

/**
 * Controller that shows a dialog and delegates the actual exporting work to <code>SinglePointUtils</code>. The dialog
 * lets the user enter the file name, which defaults to the layer name, and shows the destination directory.
 */
public class ExportToGPXController extends ExportBaseController {

    /**
     * {@link PersistenceStorage} to export file to
     */
    private static PersistenceStorage storage;

    /**
     * ModalDialog used for user interaction.
     */
    private GPXExportModalDialog modalDialog;

    /**
     * Name of layer to export.
     */
    private String layerName;

    /**
     * Name of file to export.
     */
    private String fileName;

    /**
     * List of specific symbols (Points in map) to export from selected layers.
     */
    private List<Symbol> symbolsToExport;


    /**
     * List of routes to export.
     */
    private List<Route> routesToExport;

    /**
     * Resource manager
     */
    private static ResourceManager RM = new ResourceManager(ExportToGPXController.class);

    /**
     * Creates new <code>ExportToGPXController</code>
     *
     * @param layerName name of the layer to export
     * @param layerSymbols list containing all symbols in this layer
     */
    public ExportToGPXController(String layerName, List<Symbol> layerSymbols) {
        this.layerName = layerName;
        symbolsToExport = new ArrayList<>();
        routesToExport = new ArrayList<>();

        addSymbolsForExport(layerSymbols);
        // With no symbols and no routes, only an info alert is shown. No dialog is created, and
        // destinationDirectory stays unset.
        if (symbolsToExport.size() == 0 && routesToExport.size() == 0) {
            UIAlerts.showAlert(MessageFormat.format(RM.getString("ExportToGPX.NothingToExport"), layerName),
                    UIAlerts.ALERT_TYPE.INFO);

        } else {
            try {
                // Resolves the canonical user data root. If that throws IOException, the directory
                // stays null.
                destinationDirectory = new File(FileUtil.createPath(DataType.USER_DATA, "", null)).getCanonicalPath();
            } catch (IOException ex) {
                //Just leave destinationDirectory as null.
            }
            createExportDialog();
        }
    }

    /**
     * Creates export dialog which takes care of user interaction.
     */
    private void createExportDialog() {
        // Overrides okAction so OK exports instead of just hiding. The dialog is built with
        // hideOnConfirm(false), so an invalid name leaves it open with nothing exported.
        modalDialog = new GPXExportModalDialog(layerName) {
            @Override
            public void okAction() {
                if (modalDialog.isValid()) {
                    // doExport reads the fileName field, so it must be set before the call.
                    fileName = getFileName();
                    doExport();
                }
            }
        };
    }

    /**
     * Adds symbols and routes from provided layerSymbols to internal <code>symbolsToExport</code> and <code>routesToExport</code>
     *
     * All symbols added to the export are copied, so the export works on its own copies of the symbols.
     *
     * @param layerSymbols symbols of the layer to export
     */
    private void addSymbolsForExport(List<Symbol> layerSymbols) {
        // Route is checked first because routes are also Symbols. Without this check they would be
        // exported as plain symbols.
        for (Symbol symbol : layerSymbols) {
            // Split routes and symbols for export
            if(symbol instanceof Route) {
                // copyTo into a fresh object makes the export work on copies, not on the layer's
                // symbols.
                routesToExport.add((Route)symbol.copyTo(new Route()));
            } else {
                symbolsToExport.add((Symbol)symbol.copyTo(new Symbol()));
            }
        }
    }

    /**
     * Sets {@link PersistenceStorage} to export file to
     * 
     * @param storage
     */
    public static void setStorage(PersistenceStorage storage) {
        // Shared by all controllers. It must be set before any export, because exportToGPX calls
        // createOutputStream on it.
        ExportToGPXController.storage = storage;
    }

    /**
     * Exports the symbols and routes to a gpx file in the GPX folder of <code>destinationDirectory</code>, once
     * <code>confirmIfCanCreate</code> allows the file to be created.
     */
    @Override
    protected void doExport() {
        // The same derived name is used for the existence check and for the stored file, so both
        // refer to the same file.
        final String gpxFileName = ExportToGPXUtils.getGPXFileName(fileName);
        // For example, destination "/data/user" gives "/data/user/GPX/" followed by gpxFileName.
        final File gpxFile = new File(destinationDirectory + "/" + "GPX", gpxFileName);

        // Export gpx file
        Runnable exportGPX = new Runnable() {
            @Override
            public void run() {
                // The dialog is closed before writing. This runnable only runs once
                // confirmIfCanCreate allows the file, and the export result is not checked.
                modalDialog.cancelAction();
                SinglePointUtils.exportToGPX(routesToExport, symbolsToExport, storage, "GPX", gpxFileName);
            }
        };

        // check if its possible to create file and show a confirmation if its needed
        confirmIfCanCreate(gpxFileName, gpxFile, exportGPX);
    }

    /**
     * Returns the directory of the gpx file that is exported.
     *
     * @return the directory of the gpx file that is exported
     */
    public String getGPXDirectory() {
        return destinationDirectory;
    }

    /**
     * Exports the symbols and routes on the JavaFX thread without showing the dialog.
     *
     * @param fileName name of the file to be exported
     */
    public void export(final String fileName) {
        // Skips the dialog and the overwrite confirmation. The given name is used as-is, without
        // getGPXFileName, and the result is discarded.
        Platform.runLater(() -> 
            SinglePointUtils.exportToGPX(routesToExport, symbolsToExport, storage, "GPX", fileName) );
    }
}
