/*
 * Implements FftClientService over FftTrackModel for reads and over TrackService and
 * TrackTacticalService for writes. Symbol lookups and FFT id lookups go straight to the model.
 * Setting in-contact or captured state, and removing a filter, is followed by a synchronous
 * trackPoller.doPoll(trackService) call. Adding a filter instead publishes an FftChanges
 * notification itself. Search results and search limits are delegated to FftServiceProvider.
 */
package com.privivio.sitaware.mobile.common.services.fftclient.internal;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.hq.services.symbol.Point;
import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.mobile.common.services.fftclient.FftClientService;
import com.privivio.sitaware.mobile.common.services.fftclient.dto.FftSearchDto;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.controller.FftServiceProvider;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.controller.TrackNotificationPublisher;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.model.FftTrackModel;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.notification.FftChanges;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.poller.TrackPoller;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackTacticalService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.TrackPosition;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;

public class FftClientServiceImpl implements FftClientService {

    private final FftTrackModel fftTrackModel;
    private final TrackService trackService;
    private final TrackTacticalService tacticalService;
    private final TrackPoller trackPoller;
    private final TrackNotificationPublisher trackNotificationPublisher;
    private final FftServiceProvider fftServiceProvider;

    @Inject
    FftClientServiceImpl(
            FftTrackModel model,
            TrackService trackService,
            TrackTacticalService tacticalService,
            TrackPoller trackPoller,
            TrackNotificationPublisher trackNotificationPublisher,
            FftServiceProvider fftServiceProvider) {
        this.fftTrackModel = model;
        this.trackService = trackService;
        this.tacticalService = tacticalService;
        this.trackPoller = trackPoller;
        this.trackNotificationPublisher = trackNotificationPublisher;
        this.fftServiceProvider = fftServiceProvider;
    }

    @Override
    public Collection<Symbol> getSymbols() {
        return fftTrackModel.getSymbols();
    }

    @Override
    public Symbol getSymbol(String id) {
        return fftTrackModel.getSymbol(id);
    }

    @Override
    public void setSymbolPosition(String id, Point position) {
        // The id must be a UUID string, or UUID.fromString throws IllegalArgumentException before
        // anything is sent. The Point stores longitude at index 0 and latitude at index 1, as
        // PositionClientServiceImpl also reads it. Here index 1 is passed first: coordinates
        // {10.5, 55.2} give the TrackPosition 55.2 and then 10.5. The timestamp is taken from
        // SystemTimeProvider at call time.
        trackService.setPosition(new TrackPosition(
                UUID.fromString(id),
                SystemTimeProvider.getTime(),
                position.getCoordinates()[1],
                position.getCoordinates()[0]));
    }

    @Override
    public Symbol getOwnPositionSymbol() {
        return fftTrackModel.getOwnPositionSymbol();
    }

    @Override
    public void setSymbolInContact(String id, Boolean inContact) {
        // The poll runs on the calling thread right after the tactical update, so this method
        // returns only after doPoll completes.
        tacticalService.setInContact(UUID.fromString(id), inContact);
        trackPoller.doPoll(trackService);
    }

    @Override
    public void setSymbolCaptured(String id, Boolean captured) {
        tacticalService.setCaptured(UUID.fromString(id), captured);
        trackPoller.doPoll(trackService);
    }

    @Override
    public Map<String, Long> getFftIds(String[] callSigns) {
        return fftTrackModel.getFftIds(callSigns);
    }

    @Override
    public boolean addFftFilter(UUID trackId) {
        // The filter result is returned whether or not a notification is sent.
        boolean successful = fftTrackModel.filterTrack(trackId);
        Symbol symbol = fftTrackModel.getSymbol(trackId.toString());
        // The notification is published only if the model still resolves a symbol for this id
        // after filtering. The id is placed as the single element of FftChanges' second
        // collection, and the other two collections are empty.
        if (symbol != null) {
            trackNotificationPublisher.publishTrackNotification(new FftChanges(Collections.emptyList(), Collections.singleton(trackId.toString()), Collections.emptyList()));
        }

        return successful;
    }

    @Override
    public boolean removeFftFilter(UUID trackId) {
        // Removing a filter does not publish a change directly; it relies on the immediate poll
        // instead.
        boolean successful = fftTrackModel.removeTrackFromFilter(trackId);
        trackPoller.doPoll(trackService);

        return successful;
    }

    @Override
    public List<FftSearchDto> getSearchSymbols(String value) {
        return fftServiceProvider.getSearchSymbols(value);
    }

    @Override
    public int getSearchInterval() {
        return fftServiceProvider.getSearchInterval();
    }

    @Override
    public int getSearchMaxNoOfResults() {
        return fftServiceProvider.getMaxNoOfSearchResults();
    }
}
