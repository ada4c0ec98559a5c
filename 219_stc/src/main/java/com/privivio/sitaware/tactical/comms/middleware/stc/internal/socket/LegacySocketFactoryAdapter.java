/*
 * Adapts a SocketFactory4 to the SocketFactory5 interface by passing every listener, configuration
 * and socket-type call straight to the wrapped factory. Only createSocket adds work: the socket
 * the wrapped factory creates is wrapped in a SocketAdapter, so callers receive a Socket3. The
 * static counter here and StateCounter.counter are linked. Each adapter's constructor raises
 * counter only while StateCounter.counter is nonzero, and createSocket raises StateCounter.counter
 * only while counter is nonzero.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.socket;

import com.privivio.sitaware.tactical.comms.middleware.socket.Socket3;
import com.privivio.sitaware.tactical.comms.middleware.socket.SocketConfiguration2;
import com.privivio.sitaware.tactical.comms.middleware.socket.SocketConfigurationListener2;
import com.privivio.sitaware.tactical.comms.middleware.socket.SocketFactory4;
import com.privivio.sitaware.tactical.comms.middleware.socket.SocketFactory5;
import com.privivio.sitaware.tactical.comms.middleware.socket.config.ConfigurableItem2;
import com.privivio.sitaware.tactical.comms.middleware.socket.config.SocketConfigurationParameters;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.core.state.StateCounter;

import java.io.IOException;
import java.util.List;

public class LegacySocketFactoryAdapter implements SocketFactory5 {

    private final SocketFactory4 delegate;
    /**
     * Static, so one value is shared by every adapter, and createSocket reads it to decide whether
     * to raise StateCounter.counter.
     */
    public static int counter;

    public LegacySocketFactoryAdapter(SocketFactory4 socketFactory) {
        // The value is read before the check and written back only on the nonzero branch, so
        // counter rises by one for each adapter built while StateCounter.counter is nonzero.
        int counterSnapshot = counter;
        this.delegate = socketFactory;
        if (StateCounter.counter != 0) {
            counterSnapshot++;
            counter = counterSnapshot;
        }
    }

    /**
     * Returns the runtime class of the wrapped factory, not of this adapter.
     */
    public Class delegateClass() {
        return delegate.getClass();
    }

    @Override
    public void addSocketConfigurationListener(SocketConfigurationListener2 socketConfigurationListener) {
        delegate.addSocketConfigurationListener(socketConfigurationListener);
    }

    @Override
    public void removeSocketConfigurationListener(SocketConfigurationListener2 socketConfigurationListener) {
        delegate.removeSocketConfigurationListener(socketConfigurationListener);
    }

    @Override
    public SocketConfiguration2 createOrUpdateSocketConfiguration(SocketConfigurationParameters socketConfigurationParameters) {
        return delegate.createOrUpdateSocketConfiguration(socketConfigurationParameters);
    }

    @Override
    public boolean deleteSocketConfiguration(String s) {
        return delegate.deleteSocketConfiguration(s);
    }

    @Override
    public List<ConfigurableItem2> getConfigurableItems() {
        return delegate.getConfigurableItems();
    }

    @Override
    public Socket3 createSocket(SocketConfiguration2 socketConfiguration) throws IOException {
        int counterSnapshot = counter;
        // An IOException from the wrapped factory propagates before the counter step, so a failed
        // creation leaves StateCounter.counter unchanged.
        SocketAdapter socketAdapter = new SocketAdapter(delegate.createSocket(socketConfiguration));
        if (counterSnapshot != 0) {
            int stateCounter = StateCounter.counter;
            stateCounter++;
            StateCounter.counter = stateCounter;
        }
        return socketAdapter;
    }

    @Override
    public String getSocketType() {
        return delegate.getSocketType();
    }
}
