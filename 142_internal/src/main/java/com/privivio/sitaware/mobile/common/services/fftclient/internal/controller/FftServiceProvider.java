/*
 * Answers FFT symbol searches by paging through the search service and filtering hits by mission.
 * It also exposes two search settings. getSearchSymbols fetches pages of at most 50 results and
 * converts each hit to FftSearchDto. It drops hits whose track in the shared FftTrackModel lacks
 * an accepted mission, and stops once enough results are kept or the service runs out. Settings
 * are read from ConfigurationService at each call rather than cached.
 */
package com.privivio.sitaware.mobile.common.services.fftclient.internal.controller;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.mobile.common.admin.core.settings.fft.FftClientSettings;
import com.privivio.sitaware.mobile.common.admin.core.settings.search.SearchSettings;
import com.privivio.sitaware.mobile.common.framework.symbols.conversion.TrackConverter;
import com.privivio.sitaware.mobile.common.services.fftclient.dto.FftSearchDto;
import com.privivio.sitaware.mobile.common.services.fftclient.dto.FftSearchUtil;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.model.FftTrackModel;
import com.privivio.sitaware.tactical.comms.service.common.changeset.Token;
import com.privivio.sitaware.tactical.comms.service.common.internalapi.dataset.DataSet;
import com.privivio.sitaware.tactical.comms.service.fft.search.internalapi.FftSearchService;
import com.privivio.sitaware.tactical.comms.service.fft.search.internalapi.model.FftSearchResult;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.Track;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * This FFT service abstracts the FFT search and configuration services.
 */
@Singleton
public class FftServiceProvider {
    private final FftSearchService fftSearchService;
    private final ConfigurationService configurationService;
    private final FftTrackModel fftTrackModel;

    private static final int SERVICE_LIMIT = 50;

    @Inject
    public FftServiceProvider(FftSearchService fftSearchService, ConfigurationService configurationService, FftTrackModel fftTrackModel) {
        this.fftSearchService = fftSearchService;
        this.configurationService = configurationService;
        this.fftTrackModel = fftTrackModel;
    }

    /**
     * Searches FFT symbols matching the given value, skipping tracks without an accepted mission.
     *
     * @return List of FftSearchDto objects, at most the configured maximum number of search results.
     */
    public  List<FftSearchDto> getSearchSymbols(String value) {
        DataSet<FftSearchResult> dataset = null;
        // Each response's token replaces this one and goes into the next call, carrying the paging
        // position forward.
        Token searchToken = new Token("");
        ArrayList<FftSearchDto> ar = new ArrayList<>();
        int maxNoOfSearchResults = getMaxNoOfSearchResults();
        // The loop ends on a null page, when the service reports no more data, or once the kept
        // results reach the maximum. Filtering can drop hits, so a page may add fewer than 50.
        // Example: with a maximum of 120 and every hit kept, the count grows 50, 100, 150, then
        // the loop stops.
        do {
            dataset = fftSearchService.search(value, searchToken, SERVICE_LIMIT);
            if (dataset != null) {
                searchToken = dataset.getToken();
                ar.addAll(dataset.getData().stream().map(fftSearchResult -> FftSearchUtil.convertFromFftSearchResult(fftSearchResult)).
                        filter(fftSearchResult -> missionIsNotBlacklisted(fftSearchResult)).
                        collect(Collectors.toList()));
            }
        } while (dataset != null && dataset.hasMoreData() && ar.size() < maxNoOfSearchResults);

        // Trims any overshoot, so in that example 150 becomes the first 120. The result is a view
        // backed by the local list. With a maximum of zero, one page is still fetched but an empty
        // list comes back.
        return ar.subList(0, ar.size()>maxNoOfSearchResults ? maxNoOfSearchResults : ar.size());
    }

    /**
     * Returns the search interval setting
     *
     * @return The time interval
     */
    public int getSearchInterval() {
        return configurationService.readSetting(SearchSettings.SEARCH_INTERVAL_SETTING);
    }

    /**
     * Returns the maximum number of search results to display
     *
     * @return The maximum number of search results
     */
    public int getMaxNoOfSearchResults() {
        return configurationService.readSetting(SearchSettings.SEARCH_MAX_RESULTS_SETTING);
    }

    /**
     * A hit whose track is not in the model is kept. A known track is kept only if one of its
     * position missions, compared by toString, equals an entry of the FFT mission setting, so a
     * track with no position missions is dropped.
     */
    private boolean missionIsNotBlacklisted(FftSearchDto fftSearchResult) {
        Track track = fftTrackModel.getTrack(TrackConverter.convertSymbolId(fftSearchResult.getId()));
        if (track != null) {
            return track.getPositionMissions().stream()
                    .anyMatch(mission -> isAcceptedMission(mission));
        } else {
            return true;
        }
    }

    private boolean isAcceptedMission(MissionId missionId) {
        return Arrays.stream(configurationService.readSetting(FftClientSettings.MISSION_IDS))
                .anyMatch(m -> m.equals(missionId.toString()));
    }
}
