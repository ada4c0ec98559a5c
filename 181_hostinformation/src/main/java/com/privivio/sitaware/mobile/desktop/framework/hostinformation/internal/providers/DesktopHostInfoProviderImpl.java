/*
 * Builds the host information map from Java system properties, one entry per DesktopSystemInfoKey
 * constant, keyed by the property name.
 */
package com.privivio.sitaware.mobile.desktop.framework.hostinformation.internal.providers;

import com.privivio.sitaware.mobile.common.services.api.internal.providers.ExtendedHostInfoProvider;
import com.privivio.sitaware.mobile.desktop.framework.hostinformation.internal.enums.DesktopSystemInfoKey;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of the {@link ExtendedHostInfoProvider}. Responsible
 * for reading and sending back the host information.
 */
public class DesktopHostInfoProviderImpl implements ExtendedHostInfoProvider {

    private static final Logger logger = LoggerFactory.getLogger(DesktopHostInfoProviderImpl.class);

    @Inject
    public DesktopHostInfoProviderImpl() {

    }

    @Override
    public Map<String, String> getExtendedHostInformation(){

        logger.debug("Sending advanced host information");

        // LinkedHashMap keeps the enum's declaration order, so user.name comes first and os.name
        // last; each call builds a new map.
        Map<String, String> advInfo = new LinkedHashMap<>();

        for (DesktopSystemInfoKey keyEnum : DesktopSystemInfoKey.values()) {

            String key = keyEnum.getKey();
            // An unset property yields null from System.getProperty, and the key is still added
            // with a null value.
            advInfo.put(key, System.getProperty(key));
        }

        return advInfo;
    }
}
