/*
 * Builds one JavaFX cell for an import item, showing its file name, its date in local or Zulu time
 * as the application settings choose, and its size in kilobytes; the labels come from the FXML
 * layout loaded in the constructor.
 */
package com.privivio.sitaware.bm.symbollibrary.route;

import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.appsettings.type.TimeZoneType;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.framework.utility.util.DateUtil;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.layout.VBox;

public class RouteCellItem extends VBox {

    private final ImportItem item;

    @FXML
    private Label displayName;

    @FXML
    private Label fileDate;

    @FXML
    private Label fileSize;

    private static ResourceManager RM = new ResourceManager(RouteCellItem.class);

    public RouteCellItem(ImportItem item, ApplicationSettingsComponent applicationSettings) {
        this.item = item;
        // The layout is loaded before any label is set, since the @FXML labels used below are
        // filled in by that load.
        FXUtils.loadFx(this, "RouteCellItem");

        displayName.setText(item.getFileName());

        String date = applicationSettings.getTimeZoneType() == TimeZoneType.LOCAL
                ? DateUtil.showDateInLocal(item.getFileDate())
                : DateUtil.showDateInZulu(item.getFileDate());

        fileDate.setText(date);

        fileSize.setText(getSizeStringInKb(item.getFileSizeInBytes()));
    }

    private String getSizeStringInKb(long fileSizeInBytes) {
        // Sizes under 1024 bytes show as 1 kB, not 0; larger sizes are rounded, so 1536 bytes
        // becomes 2.
        long sizeInKb = fileSizeInBytes < 1024 ? 1 : Math.round(fileSizeInBytes / 1024.0);
        return RM.format("Kilobytes.Text", String.valueOf(sizeInKb));
    }

    public ImportItem item() {
        return item;
    }
}
