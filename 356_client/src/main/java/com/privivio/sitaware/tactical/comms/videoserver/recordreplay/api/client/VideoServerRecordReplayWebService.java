package com.privivio.sitaware.tactical.comms.videoserver.recordreplay.api.client;

import com.privivio.sitaware.tactical.comms.videoserver.api.exceptions.FeedNotFoundException;
import com.privivio.sitaware.tactical.comms.videoserver.recordreplay.api.client.dto.OngoingRecordingDTO;
import com.privivio.sitaware.tactical.comms.videoserver.recordreplay.api.client.dto.RecordingDTO;
import com.privivio.sitaware.tactical.comms.videoserver.recordreplay.api.client.exception.RecordingNotFoundException;
import com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.FeedNotFoundRestException;

import java.io.IOException;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * JAX-RS interface for the video record and replay REST based service.
 */
@Path(ClientApiConstants.VIDEO_SERVER_RECORD_REPLAY_REST_ROOTPATH)
public interface VideoServerRecordReplayWebService {

    /**
     * POST http://host:port/v1/video-server-record-replay/feeds/{feedId}/record/start
     * <p>
     * The payload is the recording metadata as JSON.
     */
    @POST
    @Consumes({MediaType.APPLICATION_JSON})
    @Path("/feeds/{feedId}/record/start")
    void startRecord(@PathParam("feedId") String feedId, String recordingMetadata)
            throws FeedNotFoundRestException, FeedNotFoundException;

    /**
     * POST http://host:port/v1/video-server-record-replay/feeds/{feedId}/record/stop
     */
    @POST
    @Path(ClientApiConstants.VIDEO_SERVER_RECORD_REPLAY_REST_SUBPATH_FEEDS + "/{feedId}" + ClientApiConstants.VIDEO_SERVER_RECORD_REPLAY_REST_SUBPATH_RECORD + "/stop")
    void stopRecord(@PathParam("feedId") String feedId);

    /**
     * GET http://host:port/v1/video-server-record-replay/feeds/status
     */
    @GET
    @Produces({MediaType.APPLICATION_JSON})
    @Path(ClientApiConstants.VIDEO_SERVER_RECORD_REPLAY_REST_SUBPATH_FEEDS_STATUS)
    List<OngoingRecordingDTO> getOngoingRecordingsStatus();

    /**
     * GET http://host:port/v1/video-server-record-replay/recordings/{recording}/{fileName}
     */
    @GET
    @Produces({ClientApiConstants.MEDIA_TYPE_M3U8_PLAYLIST, ClientApiConstants.MEDIA_TYPE_MPEG_TS})
    @Path(ClientApiConstants.VIDEO_SERVER_RECORD_REPLAY_REST_SUBPATH_RECORDINGS + "/{recording}/{fileName}")
    Response getRecordingFile(@PathParam("recording") String recordingName, @PathParam("fileName") String fileName, @HeaderParam("Range") String byteRange);

    /**
     * GET http://host:port/v1/video-server-record-replay/recordings
     */
    @GET
    @Produces({MediaType.APPLICATION_JSON})
    @Path(ClientApiConstants.VIDEO_SERVER_RECORD_REPLAY_REST_SUBPATH_RECORDINGS)
    List<RecordingDTO> getCompletedRecordings();

    /**
     * DELETE http://host:port/v1/video-server-record-replay/recordings/{filename}
     */
    @DELETE
    @Path(ClientApiConstants.VIDEO_SERVER_RECORD_REPLAY_REST_SUBPATH_RECORDINGS + "/{filename}")
    void deleteRecording(@PathParam("filename") String recordingName);

    /**
     * PUT http://host:port/v1/video-server-record-replay/recordings/{fileName}/metadata
     */
    @PUT
    @Consumes({MediaType.APPLICATION_JSON})
    @Path(ClientApiConstants.VIDEO_SERVER_RECORD_REPLAY_REST_SUBPATH_RECORDINGS + "/{fileName}/metadata")
    void setRecordingMetadata(@PathParam("fileName") String recordingName, String metadata) throws RecordingNotFoundException, IOException;
}
