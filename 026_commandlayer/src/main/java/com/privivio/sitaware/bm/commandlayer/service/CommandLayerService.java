/*
 * Declares how callers work with command layers: look one up by call sign, list them all, get the
 * current one, create one by name, delete one by call sign, and store a layer file under a name,
 * which can throw IOException. Callers can also register and remove listeners for these changes.
 */
package com.privivio.sitaware.bm.commandlayer.service;

import com.privivio.sitaware.bm.symbollibrary.SymbolService;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Interface for accessing command layers available in the system.
 * 
 */
public interface CommandLayerService extends SymbolService {
    
    CommandLayerInfo getCommandLayer(String callSign);
    
    List<CommandLayerInfo> getCommandLayers();
    
    CommandLayerInfo getCurrentCommandLayer();
    
    public CommandLayerInfo createCommandLayer(String name);
    
    public boolean deleteCommandLayer(String callSign);
    
    public CommandLayerInfo storeCommandLayer(File file, String name) throws IOException;
    
    void addCommandLayerServiceListener(CommandLayerServiceListener listener);

    void removeCommandLayerServiceListener(CommandLayerServiceListener listener);

}
