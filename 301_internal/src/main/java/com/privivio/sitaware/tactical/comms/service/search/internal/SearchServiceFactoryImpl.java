/*
 * Picks a search service implementation per request by reading the active setting on every call.
 * When the setting is on, it builds a disk-backed service for the given name using the configured
 * persist delay; when it is off, it returns a no-op service. Each call builds a new instance.
 */
package com.privivio.sitaware.tactical.comms.service.search.internal;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorageFactory;
import com.privivio.sitaware.tactical.comms.service.search.internalapi.SearchFieldMapper;
import com.privivio.sitaware.tactical.comms.service.search.internalapi.SearchService;
import com.privivio.sitaware.tactical.comms.service.search.internalapi.SearchServiceFactory;

/**
 * Search service factory implementation
 */
public class SearchServiceFactoryImpl implements SearchServiceFactory {

    private final DiskStorageFactory diskStorageFactory;
    private final ConfigurationService configurationService;

    public SearchServiceFactoryImpl(DiskStorageFactory diskStorageFactory, ConfigurationService configurationService) {
        this.diskStorageFactory = diskStorageFactory;
        this.configurationService = configurationService;
    }

    @Override
    public <T> SearchService<T> getSearchService(String name, SearchFieldMapper<T> fieldMapper) {
        // The setting is read at each call rather than once at construction, so a changed setting
        // affects services created afterwards but not ones already handed out.
        boolean searchServiceActive = configurationService.readSetting(SearchServiceSettings.SEARCH_SERVICE_ACTIVE_SETTING);
        if (searchServiceActive) {
            return new SearchServiceImpl<>(diskStorageFactory, name, fieldMapper, configurationService.readSetting(SearchServiceSettings.SEARCH_SERVICE_MAX_TIME_BEFORE_PERSIST));
        } else {
            return new NullSearchService<>(name);
        }
    }
}
