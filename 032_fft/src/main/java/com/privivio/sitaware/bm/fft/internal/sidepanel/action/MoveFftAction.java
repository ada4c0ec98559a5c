package com.privivio.sitaware.bm.fft.internal.sidepanel.action;

import com.privivio.sitaware.bm.fft.internal.gislayer.FftAppGisObject;
import com.privivio.sitaware.bm.fft.internal.gislayer.FftLayerControl;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElementAction;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.SelectableMenuElement;

/**
 * The {@code MoveFftAction} executes the move command for the FFT object.
 */
public class MoveFftAction implements MenuElementAction {

    private final FftAppGisObject selectedObject;
    private final FftLayerControl fftLayerControl;
    /**
     * Null until setElement is called. While null, doAction only selects the object.
     */
    private SelectableMenuElement element;

    /**
     * Instantiates a new move fft action.
     *
     * @param selectedObject the selected object
     * @param gisComponent   the gis component used by the application.
     */
    public MoveFftAction(FftAppGisObject selectedObject, FftLayerControl gisComponent) {
        this.selectedObject = selectedObject;
        fftLayerControl = gisComponent;
    }

    /**
     * Sets the selectable menu element.
     *
     * @param element the new element
     */
    public void setElement(SelectableMenuElement element) {
        this.element = element;
    }

    /**
     * Executes the action.
     */
    @Override
    public void doAction() {
        // A selected toggle starts the move of the object. Otherwise the object is only selected
        // on the layer.
        if (element != null && element.isSelected()) {
            fftLayerControl.startFFTMove(selectedObject);
        } else {
            fftLayerControl.selectFFT(selectedObject);
        }
    }
}
