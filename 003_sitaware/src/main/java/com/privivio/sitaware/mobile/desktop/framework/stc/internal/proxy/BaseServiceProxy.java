package com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy;

import com.privivio.sitaware.mobile.common.framework.api.stc.StcNotConnectedException;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.admin.StcConnectionSetting;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Base class for implementations of the ServiceProxy interface. Makes sure that no service is
 * queried when the component is not set as connected, and requires the implementation to have a
 * {@code createConnectionProxy} method.
 */
public abstract class BaseServiceProxy<S> implements ServiceProxy {

    private S connectionProxy;
    private final AtomicBoolean isConnected = new AtomicBoolean(false);

    /**
     * Create a proxy for using the given service type against STC.
     * <p>
     * Must be thread safe. Several services can share parts of the infrastructure (e.g. REST
     * services can differ on URI path, but use same HTTP connection infrastructure)
     *
     * @param connectionSetting containing addresses, ports and credentials needed to connect to STC.
     */
    protected abstract S createConnectionProxy(StcConnectionSetting connectionSetting);

    /**
     * Connect the proxy to the STC server associated with the given IP address and port
     *
     * @param connectionSetting not null.
     * @return true if a connection was established.
     */
    @Override
    public boolean connect(StcConnectionSetting connectionSetting) {
        if(!isConnected.get()) {
            connectionProxy = createConnectionProxy(connectionSetting);
            isConnected.set(true);
        }
        return isConnected.get();
    }

    /**
     * Notify that there is no connection to STC
     */
    @Override
    public final void disconnect() {
        isConnected.set(false);
    }

    /**
     * Request the Service Proxy to execute a query against the service.
     * If disconnected, an {@link StcNotConnectedException} will be thrown.
     *
     * @param queryFunction taking the Proxy object as input and returning a object.
     * @throws StcNotConnectedException if the proxy is disconnected.
     */
    protected final <T> T query(Function<S, T> queryFunction) {
        if (!isConnected.get()) {
            throw new StcNotConnectedException("STC is not connected!");
        }
        return queryFunction.apply(connectionProxy);
    }

    /**
     * Request the Service Proxy to execute a query against the service.
     * If disconnected, an {@link StcNotConnectedException} will be thrown.
     *
     * @param applyFunction taking the Proxy object as input and does work on it.
     * @throws StcNotConnectedException if the proxy is disconnected.
     */
    protected final void apply(Consumer<S> applyFunction) {
        if (!isConnected.get()) {
            throw new StcNotConnectedException("STC is not connected!");
        }
        applyFunction.accept(connectionProxy);
    }
}
