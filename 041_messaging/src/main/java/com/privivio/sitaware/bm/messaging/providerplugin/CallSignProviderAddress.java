/*
 * A call sign address that also carries the id of its FFT track; the id is a Long and can
 * therefore be null.
 */
package com.privivio.sitaware.bm.messaging.providerplugin;

import com.privivio.sitaware.bm.messaging.internal.R;
import com.privivio.sitaware.bm.messaging.provider.ProviderAddress;

import java.awt.Image;

import javafx.scene.Node;

/**
 * Implementation of the ProviderAddresses used by the Call Sign Provider Plugin
 */
public class CallSignProviderAddress implements ProviderAddress {
    private final String name;
    private final Long fftId;
    private Image icon;
    
    public CallSignProviderAddress(String name, Long fftId) {        
        this(name, fftId, null);
    }
    
    public CallSignProviderAddress(String name, Long fftId, Image icon) {        
        this.name = name;
        this.fftId = fftId;
        this.icon = icon;
    }
    
    @Override
    public Image getIcon(){
        // The default image is looked up on each call and never stored, so a null icon field stays
        // null.
        return (icon != null ? icon : R.R.getImage("ic_callsign"));
    }
    
    @Override
    public Node getGraphic() {
        // No JavaFX graphic is provided, so callers must handle null.
        return null;
    }
    
    @Override
    public String getName() {
        return name;
    }
    
    public Long getFftId() {
        return fftId;
    }    
}
