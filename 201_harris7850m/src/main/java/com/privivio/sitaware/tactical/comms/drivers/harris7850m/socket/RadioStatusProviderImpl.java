package com.privivio.sitaware.tactical.comms.drivers.harris7850m.socket;

import com.privivio.sitaware.tactical.comms.service.systemstatus.radio.RadioStatus;
import com.privivio.sitaware.tactical.comms.service.systemstatus.radio.RadioStatusProvider;

/**
 * Implementation of the {@link RadioStatusProvider} interface. Returns the supplied radio status
 * when {@link #getRadioStatus()} is called.
 */
final class RadioStatusProviderImpl implements RadioStatusProvider {

    /**
     * The same instance the factory keeps in its per-socket map, so later changes to it show
     * through this provider.
     */
    private final DataFlowRadioStatus radioStatus;
    final Harris7850MSocketFactory socketFactory;

    /**
     * Create an instance of the radio status provider, using a radio status object as data source.
     */
    RadioStatusProviderImpl(Harris7850MSocketFactory socketFactory, DataFlowRadioStatus radioStatus) {
        this.socketFactory = socketFactory;
        this.radioStatus = radioStatus;
    }

    @Override
    public RadioStatus getRadioStatus() {
        // Returns the live object, so callers see data flow type changes made after they got it.
        return radioStatus;
    }
}
