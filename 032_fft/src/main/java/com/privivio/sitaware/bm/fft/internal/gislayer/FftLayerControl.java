/*
 * Drives selecting and moving FFT objects on the realtime layer by switching the GIS component's
 * interaction mode. Select and move requests are ignored unless the FFT service version met the
 * required minimum at construction and a realtime layer has been set with setRealtimeLayer. The
 * selected object is tracked between calls. A listener clears it when the mode returns to default
 * after leaving edit, move or create mode.
 */
package com.privivio.sitaware.bm.fft.internal.gislayer;

import com.privivio.sitaware.bm.fft.internal.settings.FftClientSettings;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisInteractionMode;
import com.privivio.sitaware.commons.gis.interaction.controller.model.ObjectEditingControllerModel;
import com.privivio.sitaware.commons.gis.interaction.parameters.ObjectEditingInteractionParameter;
import com.privivio.sitaware.commons.gis.interaction.parameters.ObjectMovingInteractionParameter;
import com.privivio.sitaware.commons.gis.layer.GisLayer;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeGisObject;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeLayer;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.BMServiceUtil;

/**
 * Controls selection and moving of FFT objects on the realtime layer.
 */
public class FftLayerControl {
    private final ConfigurationService cs;
    private final GisComponent gisComponent;
    private RealtimeLayer realtimeLayer;
    /**
     * This is evaluated once at construction, so later changes to the service version are not
     * picked up.
     */
    private final boolean forceFFTSupported;
    private static final String FORCE_FFT_REQUIRED_VERSION = "1.3.0";
    /**
     * This is null while nothing is selected. startFFTMove and selectFFT set it, and deselectFFT
     * clears it.
     */
    private FftAppGisObject selectedObject;

    public FftLayerControl(ConfigurationService cs, GisComponent gisComponent, String fftServiceVersion) {
        this.cs = cs;
        this.gisComponent = gisComponent;
        this.forceFFTSupported = BMServiceUtil.isVersionGreaterOrEqualTo(FORCE_FFT_REQUIRED_VERSION, fftServiceVersion);
        selectedObject = null;

        // The mode listener is registered only when a component is supplied.
        if (gisComponent != null) {
            gisComponent.getInteractionControl().addInteractionEventListener(interactionChangeEvent -> {
                // This runs on every mode change and acts only if the mode is now default and an
                // object is still selected. For example, going from SYMBOL_EDIT_MODE to
                // DEFAULT_MODE clears the selection, while leaving any other mode keeps it.
                if (isDefaultInteractionMode() && isObjectSelected()) {
                    GisInteractionMode oldMode = interactionChangeEvent.getOldMode();
                    if (GisInteractionMode.SYMBOL_EDIT_MODE.equals(oldMode) || GisInteractionMode.SYMBOL_MOVE_MODE.equals(oldMode) || GisInteractionMode.SYMBOL_CREATE_MODE.equals(oldMode)) {
                        deselectFFT();
                    }
                }
            });
        }
    }

    /**
     * Flips the value of the {@code FFT_SYMBOLOGY_ENABLED} flag, writes it to the config service and then updates the realtime layer icon provider accordingly.
     *
     * @param isSymbolView whether the realtime layer should use its icon provider.
     */
    public void updateSymbolViewMode(final boolean isSymbolView) {
        // The stored flag is inverted whatever isSymbolView says, so the stored setting and the
        // layer's icon use are set independently. Two calls bring the flag back to its starting
        // value.
        boolean shouldSwitchToSymbology = !cs.readSetting(FftClientSettings.FFT_SYMBOLOGY_ENABLED);
        cs.writeSetting(FftClientSettings.FFT_SYMBOLOGY_ENABLED, shouldSwitchToSymbology);

        // This requires setRealtimeLayer to have been called; otherwise it throws
        // NullPointerException.
        realtimeLayer.useIconProvider(isSymbolView);
    }

    public GisComponent getGisComponent() {
        return gisComponent;
    }

    public void setRealtimeLayer(RealtimeLayer realtimeLayer) {
        this.realtimeLayer = realtimeLayer;
    }

    public void startFFTMove(final FftAppGisObject selectedObject) {
        // When either check fails, the call does nothing and the previous selection and mode stay
        // as they were.
        if (forceFFTSupported && realtimeLayer != null) {
            this.selectedObject = selectedObject;
            gisComponent.getInteractionControl().setInteractionMode(GisInteractionMode.SYMBOL_MOVE_MODE,
                    new ObjectMovingInteractionParameter(selectedObject, (GisLayer) realtimeLayer, false));
        }
    }

    public void selectFFT(final FftAppGisObject selectedObject) {
        if (forceFFTSupported && realtimeLayer != null) {
            this.selectedObject = selectedObject;
            // The model wraps the object and the layer, and it goes inside the controller that the
            // editing parameter carries into SYMBOL_EDIT_MODE.
            ObjectEditingControllerModel<RealtimeGisObject> model = new RealtimeObjectEditingControllerModel(selectedObject, (GisLayer) realtimeLayer);
            gisComponent.getInteractionControl().setInteractionMode(
                    GisInteractionMode.SYMBOL_EDIT_MODE,
                    new ObjectEditingInteractionParameter(selectedObject, (GisLayer) realtimeLayer, new RealtimeObjectEditingController<>(
                            model)));
        }
    }

    public void deselectFFT() {
        selectedObject = null;
        // The default mode is set with no parameter. This also clears any edit or move in
        // progress.
        gisComponent.getInteractionControl().setInteractionMode(GisInteractionMode.DEFAULT_MODE, null);
    }

    public boolean isForceFFTSupported() {
        return forceFFTSupported;
    }

    private boolean isDefaultInteractionMode() {
        // The current mode is read from the component on every check rather than cached.
        return GisInteractionMode.DEFAULT_MODE.equals(gisComponent.getInteractionControl().getInteractionMode());
    }

    private boolean isObjectSelected() {
        return selectedObject != null;
    }
}
