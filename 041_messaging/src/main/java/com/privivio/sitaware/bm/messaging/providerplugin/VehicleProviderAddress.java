package com.privivio.sitaware.bm.messaging.providerplugin;

import java.awt.Image;

/**
 * A wrapper class for vehicle information.
 * <p>
 * Used by the contact provider to encapsulate contact information.
 */
public class VehicleProviderAddress extends CallSignProviderAddress {

    /**
     * Constructor.
     * @param name The contact name.
     * @param fftId The fft id.
     */
    public VehicleProviderAddress(String name, Long fftId) {
        // Adds nothing to CallSignProviderAddress. Both constructors only forward their arguments,
        // and this one leaves the icon unset.
        super(name, fftId);
    }
    
    /**
     * Constructor.
     * @param name The contact name.
     * @param fftId The fft id.
     * @param icon The icon.
     */
    public VehicleProviderAddress(String name, Long fftId, Image icon) {
        super(name, fftId, icon);
    }
}
