/*
 * Groups a fixed list of item providers under one status section named "Application". Each request
 * polls the providers in constructor order, skips any whose shouldShow is false, and builds new
 * items for the given locale. The forms without arguments use the English language tag. The
 * display name is the same for every locale.
 */
package com.privivio.sitaware.mobile.common.services.hostinformation.internal.systemstatus;

import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItem;
import com.privivio.sitaware.tactical.comms.service.systemstatus.provider.SystemStatusProvider2;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

public class AppSystemStatusProvider implements SystemStatusProvider2 {
    private static final String PROVIDER_DISPLAY_NAME = "Application";
    private static final String DEFAULT_LOCALE = Locale.ENGLISH.toLanguageTag();
    private final List<StatusItemProvider<?>> itemProviders;

    public AppSystemStatusProvider(StatusItemProvider<?>... providers) {
        // Arrays.asList gives a fixed-size list, so providers cannot be added after construction.
        this.itemProviders = Arrays.asList(providers);
    }

    @Override
    public String getDisplayName(String locale) {
        return PROVIDER_DISPLAY_NAME;
    }

    @Override
    public List<SystemStatusItem> getStatusItems(String locale) {
        return itemProviders.stream()
                .filter(StatusItemProvider::shouldShow)
                .map(p -> p.getItem(locale))
                .collect(Collectors.toList());
    }

    @Override
    public String getDisplayName() {
        return getDisplayName(DEFAULT_LOCALE);
    }

    @Override
    public List<SystemStatusItem> getStatusItems() {
        return getStatusItems(DEFAULT_LOCALE);
    }
}
