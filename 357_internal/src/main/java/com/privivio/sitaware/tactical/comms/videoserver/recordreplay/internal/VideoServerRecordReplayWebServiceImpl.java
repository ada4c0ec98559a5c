/*
 * Implements the record/replay REST interface by delegating each call to one of three
 * collaborators set in the constructor. Start, stop and status of live recordings go to the
 * ongoing-recording handler, file downloads go to the HLS web service, and listing, deleting and
 * tagging stored recordings go to the postprocessing service. The class keeps no state of its own
 * beyond these references.
 */
package com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal;

import com.privivio.sitaware.tactical.comms.videoserver.common.HLSWebService;
import com.privivio.sitaware.tactical.comms.videoserver.recordreplay.api.client.VideoServerRecordReplayWebService;
import com.privivio.sitaware.tactical.comms.videoserver.recordreplay.api.client.dto.OngoingRecordingDTO;
import com.privivio.sitaware.tactical.comms.videoserver.recordreplay.api.client.dto.RecordingDTO;
import com.privivio.sitaware.tactical.comms.videoserver.recordreplay.api.client.exception.RecordingNotFoundException;
import com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal.ongoing.OngoingRecordingHandler;
import com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal.postprocessing.PostprocessingRecordingService;
import com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.FeedNotFoundRestException;

import java.io.IOException;
import java.util.List;

import javax.ws.rs.core.Response;

/**
 * Implementation of the Video Server Record/Replay REST API
 */
public class VideoServerRecordReplayWebServiceImpl implements VideoServerRecordReplayWebService
{

    private final OngoingRecordingHandler ongoingRecordingHandler;

    private final HLSWebService hlsWebService;

    /**
     * Unlike the other two fields, this one is not final, but it is assigned only in the
     * constructor.
     */
    private PostprocessingRecordingService postprocessingRecordingService;

    public VideoServerRecordReplayWebServiceImpl(
            final OngoingRecordingHandler ongoingRecordingHandler,
            final HLSWebService hlsWebService,
            final PostprocessingRecordingService postprocessingRecordingService)
    {
        this.ongoingRecordingHandler = ongoingRecordingHandler;
        this.hlsWebService = hlsWebService;
        this.postprocessingRecordingService = postprocessingRecordingService;
    }

    @Override
    public void startRecord(String feedId, String metadata) throws FeedNotFoundRestException {
        // FeedNotFoundRestException from the handler propagates to the REST layer, where the
        // activator has registered a feed-not-found mapper.
        ongoingRecordingHandler.startRecord(feedId, metadata);
    }

    @Override
    public void stopRecord(String feedId) {
        ongoingRecordingHandler.stopRecord(feedId);
    }

    @Override
    public List<OngoingRecordingDTO> getOngoingRecordingsStatus() {
        return ongoingRecordingHandler.getStatuses();
    }

    @Override
    public Response getRecordingFile(final String recording, final String fileName, final String range) {
        // The client's range value is forwarded so the HLS service can serve partial content; both
        // trailing arguments are always null here.
        return hlsWebService.getFile(recording, fileName, range, null, null);
    }

    @Override
    public List<RecordingDTO> getCompletedRecordings() {
        return postprocessingRecordingService.getCompletedRecordings();
    }

    @Override
    public void deleteRecording(String filename) {
        postprocessingRecordingService.deleteRecording(filename);
    }

    /**
     * RecordingNotFoundException and IOException propagate unchanged; the activator registers
     * mappers for both when it publishes this service.
     */
    @Override
    public void setRecordingMetadata(String fileName, String metadata) throws RecordingNotFoundException, IOException {
        postprocessingRecordingService.setRecordingMetadata(fileName, metadata);
    }
}
