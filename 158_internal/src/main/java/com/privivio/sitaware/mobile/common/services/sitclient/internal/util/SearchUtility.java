package com.privivio.sitaware.mobile.common.services.sitclient.internal.util;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.admin.core.settings.search.SearchSettings;

public class SearchUtility {

    /**
     * The constructor is private, so the class is never instantiated and only serves its static
     * helpers.
     */
    private SearchUtility() {
    }

    /**
     * Gets the time interval between each search - input before lookup is done.
     *
     * @param configurationService instance of configuration service, which holds and reads settings.
     * @return time interval on search requests.
     */
    public static int getSearchInterval(ConfigurationService configurationService) {
        // Reads the setting again on every call instead of keeping a cached value.
        return configurationService.readSetting(SearchSettings.SEARCH_INTERVAL_SETTING);
    }

    /**
     * Gets the maximum number of search results presented for user after input has been processed.
     *
     * @param configurationService instance of configuration service, which holds and reads settings.
     * @return number of results that will be presented to user.
     */
    public static int getMaxNoOfSearchResults(ConfigurationService configurationService) {
        // Also read on every call, the same as the search interval.
        return configurationService.readSetting(SearchSettings.SEARCH_MAX_RESULTS_SETTING);
    }
}
