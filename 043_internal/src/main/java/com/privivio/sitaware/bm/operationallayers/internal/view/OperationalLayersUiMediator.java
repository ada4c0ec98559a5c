package com.privivio.sitaware.bm.operationallayers.internal.view;

import com.privivio.sitaware.bm.layermanager.Layer;
import com.privivio.sitaware.bm.operationallayers.internal.LayerHandlerListener;
import com.privivio.sitaware.bm.operationallayers.internal.OperationalLayersHandler;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.util.DateUtil;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.Date;
import java.util.List;

import javafx.application.Platform;
import javafx.collections.FXCollections;

/**
 * The mediator for the operational layers (Layer Manager) panel
 */
public class OperationalLayersUiMediator implements LayerHandlerListener {
    private static final ResourceManager RM = new ResourceManager(OperationalLayersUiMediator.class);

    /** One minute in milliseconds. */
    private static final int ONE_MINUTE = 60000;

    private final OperationalLayersHandler handler;
    private final ApplicationSettingsComponent appSettings;

    /**
     * Volatile because the panel is set from the FX thread while the mediator may be used from
     * other threads.
     */
    private volatile OperationalLayersPanel operationalLayersPanel;

    /**
     * Constructor
     * @param handler the system model handler.
     * @param appSettings the settings.
     */
    public OperationalLayersUiMediator(OperationalLayersHandler handler, ApplicationSettingsComponent appSettings) {
        this.handler = handler;
        this.appSettings = appSettings;
    }

    /**
     * Sets the layers panel.
     *
     * @param operationalLayersPanel the layers panel.
     */
    void setLayersPanel(OperationalLayersPanel operationalLayersPanel) {
        this.operationalLayersPanel = operationalLayersPanel;
    }

    @Override
    public void updateLayers(List<Layer> layers) {
        // The handler may call this from any thread, so the work moves to the FX thread. The panel
        // is read there, and updates that arrive before a panel is registered are dropped.
        Platform.runLater(() -> {
            if (operationalLayersPanel != null) {
                // The layers are copied into a new observable list, so later changes to the
                // caller's list do not reach the view.
                operationalLayersPanel.setLayers(FXCollections.observableArrayList(layers));
            }
        });
    }

    /**
     * Toggles the visibility of a layer.
     *
     * @param layer the layer to toggle.
     */
    void toggleLayer(Layer layer) {
        handler.toggleVisibility(layer);
    }

    /**
     * Delete a layer.
     *
     * @param layer the layer to delete.
     */
    void deleteLayer(Layer layer) {
        handler.deleteLayer(layer);
    }

    /**
     * Gets the last modification time of a layer as a string.
     * It follows the time zone type from the application settings.
     *
     * @param layer the layer which modification time should be converted to string.
     * @return the time string.
     */
    String getLastModificationTimeString(Layer layer) {
        // Zulu is the fallback when there are no settings, or when a relative time has no
        // modification date.
        String result = DateUtil.showDateInZulu(layer.getLastModificationTime());

        if(layer.isModificationTimeRelative()) {
            Date lastModificationTime = layer.getLastModificationTime();
            
            if (lastModificationTime != null) {
                // A future modification time gives a negative delta, which is shown as less than
                // one minute.
                result = formatLastModificationTime(SystemTimeProvider.getTime() - lastModificationTime.getTime());
            }
        } else if (appSettings != null) {
            // Any time zone type other than LOCAL or UTC_ZERO is shown in Zulu.
            switch(appSettings.getTimeZoneType()) {
                case LOCAL:
                    result = DateUtil.showDateInLocal(layer.getLastModificationTime());
                    break;
                case UTC_ZERO:
                    result = DateUtil.showDateInUTCZero(layer.getLastModificationTime());
                    break;
                default:
                    result = DateUtil.showDateInZulu(layer.getLastModificationTime());
                    break;
            }
        }

        return result;
    }

    /**
     * Formats the last modification time difference based on the specific
     * representation needed in the layer cell list item.
     *
     * @param lastModificationDelta the time difference.
     */
    private String formatLastModificationTime(long lastModificationDelta) {
        // The boundary is inclusive: 60000 ms still counts as less than a minute, and 90000 ms
        // uses the aging text.
        return lastModificationDelta <= ONE_MINUTE ?
                RM.getString("Layer.LastModified.Related.LessOneMinute") :
                RM.format("Layer.LastModified.Related.MoreOneMinute", DateUtil.getAgingInfo(lastModificationDelta));
    }
}
