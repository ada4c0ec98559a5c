package com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy;

import com.privivio.sitaware.mobile.common.framework.api.stc.StcConnectionException;
import com.privivio.sitaware.mobile.common.framework.api.stc.StcProxyFactory;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.StcManager;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.admin.StcConnectionSetting;

/**
 * Helper class for fetching proxy service objects that can communicate with a instance. This factory
 * can be used to generate proxy objects of SOAP and JSON REST services interfaces. It will only work
 * if there is currently connection to the STC.
 */
public final class StcProxyFactoryImpl implements StcProxyFactory {

    private final StcManager stcManager;

    public StcProxyFactoryImpl(StcManager stcManager) {
        this.stcManager = stcManager;
    }

    @Override
    public <T> T createRESTProxy(Class<T> proxyClass) {
        return ServiceProxyCreator.getRestServiceProxy(getStcSetting(), proxyClass);
    }

    @Override
    public <T> T createSOAPProxy(Class<T> proxyClass) {
        return ServiceProxyCreator.getSoapServiceProxy(getStcSetting(), proxyClass);
    }

    private StcConnectionSetting getStcSetting() {
        StcConnectionSetting setting = stcManager.getConnectionSetting().orElseThrow(() -> new StcConnectionException("Unable to create STC proxy. STC is not connected"));
        return new StcConnectionSetting(
            setting.getStcIp(), setting.getRsPort(), setting.getWsPort(),
            setting.getKeystorePassword(), setting.getKeystoreKeyPassword()
        );
    }
}
