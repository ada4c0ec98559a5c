package com.privivio.sitaware.bm.aoi.internal;

import com.privivio.sitaware.bm.aoi.Aoi;
import com.privivio.sitaware.bm.aoi.AoiListener;
import com.privivio.sitaware.bm.aoi.settings.AoiSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

import java.util.ArrayList;
import java.util.List;

public class AoiImpl implements Aoi {

    private int aoiRadius;
    /**
     * Duplicates are kept, so a listener added twice is notified twice; remove drops one copy.
     */
    private List<AoiListener> listeners = new ArrayList<>();
    private final ConfigurationService cs;

    public AoiImpl(ConfigurationService cs) {
        ArgumentValidation.assertNotNull("ConfigurationService", cs);
        this.cs = cs;
        
        // Starts from the stored setting, so a radius written earlier survives a restart.
        aoiRadius = cs.readSetting(AoiSettings.AOI_RADIUS);
    }

    @Override
    public void setAoiRadius(final int meters) {
        // Save the old aoi radius for listeners
        int oldAoiRadius = aoiRadius;
        // Set the aoi radius
        aoiRadius = meters;
        
        // Store the new aoi radius in the settings
        cs.writeSetting(AoiSettings.AOI_RADIUS, meters);
        
        // Notify listeners
        fireAoiChanged(oldAoiRadius, aoiRadius);
    }

    @Override
    public int getAoiRadius() {
        return aoiRadius;
    }
    
    @Override
    public void addAoiListener(AoiListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeAoiListener(AoiListener listener) {
        listeners.remove(listener);
    }
    
    /**
     * Calls aoiChanged on all the listeners if the radius changed.
     * @param oldRadius Old aoi radius
     * @param newRadius New aoi radius
     */
    private void fireAoiChanged(int oldRadius, int newRadius){
        // Setting an unchanged radius still writes the setting but notifies nobody.
        if(oldRadius != newRadius){
            // Adding or removing listeners from within aoiChanged makes this loop throw
            // ConcurrentModificationException.
            for(AoiListener listener : listeners){
                listener.aoiChanged(newRadius);
            }
        }
    }
}
