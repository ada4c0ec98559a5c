package com.privivio.sitaware.bm.commandlayer.service;

import com.privivio.sitaware.bm.layermanager.Layer;
import com.privivio.sitaware.bm.symbollibrary.LayerId;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.CommandLayer;

import java.io.File;
import java.io.Serializable;

/**
 * Interface for obtaining information about a command layer.
 */
public interface CommandLayerInfo extends Layer, Serializable {
    
    /**
     * Gets the identifier of the command layer.
     * @return the LayerId
     */
    LayerId getId();
    
    /**
     * Gets the {@link File} containing the underlying command layer data.
     * @return the underlying file
     */
    public File getFile();
    
    /**
     * Sets the visible, deletable and editable state of the layer.
     * @param visible whether the layer is visible
     * @param deletable whether the layer is deletable
     * @param editable whether the layer is editable
     */
    void setGisState(boolean visible, boolean deletable, boolean editable);

    /**
     * Underlying command layer model. Its call sign keys the change log and the matching of local
     * and remote layers during copying.
     */
    CommandLayer getLayer();

}
