/*
 * Exposes the honesty trace SOAP service through OptionalSoapServiceProxy by handing each
 * HonestyTraceService call as a lambda to the inherited query or apply helpers, which supply the
 * service instance. The overridden createConnectionProxy and createConnectionProbe hooks build,
 * through ServiceProxyCreator, the SOAP proxy and the HTTPS probe for a given
 * StcConnectionSetting.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.ws.honestytrace;

import com.privivio.sitaware.mobile.common.framework.api.stc.StcConnectionException;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.admin.StcConnectionSetting;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy.OptionalSoapServiceProxy;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy.ServiceProxyCreator;
import com.privivio.sitaware.tactical.comms.service.honestytrace.Bookmark;
import com.privivio.sitaware.tactical.comms.service.honestytrace.HonestyTraceService;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

public class HonestyTraceProxy extends OptionalSoapServiceProxy<HonestyTraceService> implements HonestyTraceService {

    @Override
    protected HonestyTraceService createConnectionProxy(StcConnectionSetting connectionSetting) {
        return ServiceProxyCreator.getSoapServiceProxy(connectionSetting, HonestyTraceService.class);
    }

    @Override
    public void setBookmark(String description) {
        // setBookmark has no result, so it goes through apply; the methods that return a value use
        // query.
        apply(honestyTraceService -> honestyTraceService.setBookmark(description));
    }

    @Override
    public List<Bookmark> getBookmarks() {
        return query(HonestyTraceService::getBookmarks);
    }

    @Override
    public byte[] exportData(String exportIdentifier, Bookmark bookmark, String password) {
        // This override of exportData declares no checked exception, so the IOException from the
        // remote export is caught inside the lambda and rethrown as StcConnectionException.
        return query(honestyTraceService -> {
            try {
                return honestyTraceService.exportData(exportIdentifier, bookmark, password);
            } catch (IOException ex) {
                throw new StcConnectionException(ex);
            }
        });
    }

    @Override
    protected HttpsURLConnection createConnectionProbe(StcConnectionSetting connectionSetting)
            throws IOException, GeneralSecurityException {
        return ServiceProxyCreator.createSoapServiceProbe(connectionSetting, HonestyTraceService.class);
    }
}
