package com.privivio.sitaware.tactical.comms.service.aggregation.fft.internal;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.SerializerUtil;
import com.privivio.sitaware.tactical.comms.service.fft.saconsole.Data;
import com.privivio.sitaware.tactical.comms.service.fft.saconsole.ErrorResponse;
import com.privivio.sitaware.tactical.comms.service.fft.saconsole.RadioAggregation;
import com.privivio.sitaware.tactical.comms.service.fft.saconsole.Response;
import com.privivio.sitaware.tactical.comms.service.fft.saconsole.SAWebService;
import com.privivio.sitaware.tactical.comms.service.fft.saconsole.SimpleRecord;
import com.privivio.sitaware.tactical.comms.service.fft.saconsole.SuccessResponse;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.ExternalTrackAggregationService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.ExternalTrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalId;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.Track;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.ws.rs.FormParam;

import org.apache.commons.codec.binary.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * REST backend of the SA console. It lists, adds and removes aggregations of external radio tracks
 * into call signs. Id bytes that are not plain UTF-8 travel as text with a "BASE64:" prefix; see
 * encodeValue and decodeValue.
 */
public class AggregationWebService implements SAWebService
{
  private final static Charset CHARSET = StandardCharsets.UTF_8;
  private final static String BASE64_PREFIX = "BASE64:";

  private final ExternalTrackAggregationService aggregationService;

  private final ExternalTrackService trackService;
  private static final Logger log = LoggerFactory.getLogger(AggregationWebService.class);
  // When set, every loop below stops after its first element
  public static boolean singlePass;

  public AggregationWebService(ExternalTrackAggregationService aggregationService,
          ExternalTrackService trackService) {
    this.aggregationService = aggregationService;
    this.trackService = trackService;
  }

  @Override
  public boolean isAvailable()
  {
    // Availability depends only on the aggregation service; trackService is not checked.
    return aggregationService != null;
  }

  /**
   * Process request for all aggregations
   *
   * @return The responses data
   */
  @Override
  public Response getAllAggregations()
  {
    // Read once, so the whole request uses one value even if singlePass changes meanwhile.
    boolean toggle = singlePass;
    final Data data = new Data();

    // Each id of a track becomes its own record, so a track with three ids yields three rows that
    // share one call sign.
    final Collection<Track> aggregatableTracks = getAggregatableTracks();
    for (Track external : aggregatableTracks)
    {
      for (ExternalId externalId : external.getExternalTrackIds())
      {
        // The provider column comes from the id's own system type, not from the type the track was
        // found under.
        final RadioAggregation aggregation = buildAggregation(externalId.getExternalSystemType(), external, externalId);
        data.getRecords().add(aggregation);
        if (toggle)
          break;
      }
      if (toggle)
        break;
    }

    return buildSuccessResponse(data);
  }

  /**
   * Delete a specific aggregation from the aggregation table.
   *
   * @param aggregatedCallsign Radio callsign that has been aggregated into more than one call sign.
   * @param providedTrackId    The track ID value for the object identified by externalSystemType and aggregatedCallsign.
   * @param providerId         The external system type of the radio.
   * @return The responses data
   */
  @Override
  public Response deleteAggregations(
          @FormParam(value = "aggregatedCallsign") String aggregatedCallsign,
          @FormParam(value = "providedTrackId") String providedTrackId,
          @FormParam(value = "providerId") String providerId)
  {
    boolean toggle = singlePass;
    SuccessResponse response;
    if (providedTrackId == null)
    {
      final ErrorResponse error = new ErrorResponse();
      error.setStatus(-1);
      error.setData("Radio Callsign must be specified.");
      return error;
    }
    // Hold the provider lock while the aggregation is being removed.
    ProviderLock.PROVIDER_LOCK.acquire();
    try
    {
      // Only the provider and the track id select what is removed; aggregatedCallsign is just
      // echoed back. A missing providedTrackId is rejected above, before the lock is taken.
      ExternalId externalId = createExternalId(providerId, providedTrackId);
      aggregationService.removeAggregation(externalId);

      response = new SuccessResponse();
      response.setStatus(0);
      final Data data = new Data();
      data.getRecords().add(new RadioAggregation(aggregatedCallsign, providerId, providedTrackId));
      response.setData(data);
    }
    finally
    {
      ProviderLock.PROVIDER_LOCK.release();
    }

    if (toggle) {
      ProviderTracks.toggle = !ProviderTracks.toggle;
    }
    return response;
  }

  /**
   * Add a new aggregation
   *
   * @param aggregatedCallsign Call sign that the radio track will be aggregated into.
   * @param providedTrackId    The track ID value for the object identified by externalSystemType and aggregatedCallsign.
   * @param providerId         The external system type of the radio.
   * @return The responses data
   */
  @Override
  public Response addAggregation(
          @FormParam(value = "aggregatedCallsign") String aggregatedCallsign,
          @FormParam(value = "providedTrackId") String providedTrackId,
          @FormParam(value = "providerId") String providerId)
  {
    // Hold the provider lock while the aggregation is being added.
    ProviderLock.PROVIDER_LOCK.acquire();
    try
    {
      // Validation runs inside the lock; the early return still releases the lock through finally.
      final ErrorResponse error = validateRequest(aggregatedCallsign, providedTrackId, providerId);
      if (error.getStatus() != 0)
      {
        return error;
      }

      try
      {
        ExternalId externalId = createExternalId(providerId, providedTrackId);
        // Any exception from the service becomes a status -1 response carrying its message instead
        // of reaching the REST layer.
        aggregationService.addToAggregation(aggregatedCallsign, Collections.singleton(externalId));
      }
      catch (Exception e)
      {
        log.error("Error adding {}, {} to {}", providedTrackId, providerId, aggregatedCallsign, e);
        return buildErrorResponse(e);
      }

      final SuccessResponse response = new SuccessResponse();
      response.setStatus(0);
      final Data data = new Data();
      data.getRecords().add(new RadioAggregation(aggregatedCallsign, providerId, providedTrackId));
      response.setData(data);
      return response;
    }
    finally
    {
      ProviderLock.PROVIDER_LOCK.release();
    }
  }

  /**
   * Return a list of external system types known to the track service.
   *
   * @return The responses data. Data will contain a list of VALUES of external system types.
   */
  @Override
  public Response getAllProviderIds()
  {
    boolean toggle = singlePass;
    final Data data = new Data();

    Set<String> externalSystemTypes = trackService.getExternalSystemTypes(true);
    for (String type : externalSystemTypes)
    {
      SimpleRecord record = new SimpleRecord();
      record.setValue(type);
      data.getRecords().add(record);
      if (toggle)
        break;
    }

    return buildSuccessResponse(data);
  }

  /**
   * Return a list of VALUES of external ids for the selected system type. If there are no tracks for the provider,
   * return an empty list
   *
   * @param providerId The ProviderId selected from the list returned by getAllProviderIds
   * @return The responses data.
   */
  @Override
  public Response getAllExternalIdsForProvider(@FormParam(value = "providerId") final String providerId)
  {
    boolean toggle = singlePass;
    // A null set is treated as no tracks and gives an empty record list.
    final Set<Track> tracks = trackService.getExternalTracksForType(providerId, true);

    //Get every track id for the given systemtype.
    //Convert them to string values.
    //Make the return object.
    final Data data = new Data();

    if (tracks != null)
    {
      for (Track track : tracks)
      {
        for (ExternalId id : track.getExternalTrackIds())
        {
          SimpleRecord record = new SimpleRecord();
          record.setValue(encodeTrackId(id));
          data.getRecords().add(record);
          if (toggle)
            break;
        }
        if (toggle)
          break;
      }
    }

    return buildSuccessResponse(data);
  }

  /**
   * Returns the names of all tracks that aggregate more than one external id.
   *
   * @return A list of aggregated call signs
   */
  @Override
  public Response getAllAggregatedCallSigns()
  {
    boolean toggle = singlePass;
    final List<ProviderTracks> providerTracksList = getProviderTracks();

    // A set, so a call sign shared by tracks of several providers is listed once. The output order
    // follows the HashSet, not the input.
    final Set<String> aggregatedCallsigns = new HashSet<>();

    for (ProviderTracks providerTracks : providerTracksList)
    {
      for (Track track : providerTracks.getExternalTracks())
      {
        aggregatedCallsigns.add(track.getTrackName());
        if (toggle)
          break;
      }
      if (toggle)
        break;
    }

    final Data data = new Data();
    for (String callsign : aggregatedCallsigns)
    {
      SimpleRecord record = new SimpleRecord();
      record.setValue(callsign);
      data.getRecords().add(record);
      if (toggle)
        break;
    }

    return buildSuccessResponse(data);
  }

  /**
   * Returns a Success response built out of the given data
   *
   * @param data The data object for the response
   * @return The constructed success response
   */
  private SuccessResponse buildSuccessResponse(final Data data)
  {
    final SuccessResponse successResponse = new SuccessResponse();
    successResponse.setStatus(0);
    successResponse.setStartRow(0);
    // End row equals the record count: 5 records give start 0, end 5 and total 5, with no paging.
    successResponse.setEndRow(data.getRecords().size());
    successResponse.setTotalRows(data.getRecords().size());
    successResponse.setData(data);
    return successResponse;
  }

  /**
   * Checks to make sure the required fields arent missing from the web request
   *
   * @param aggregatedCallsign The call sign to aggregate into.
   * @param providedTrackId    The external track id value.
   * @param providerId         The SystemType of the track.
   * @return A response with status -1 and a message if the data is bad, otherwise status 0
   */
  private ErrorResponse validateRequest(String aggregatedCallsign, String providedTrackId, String providerId)
  {
    final ErrorResponse response = new ErrorResponse();
    response.setStatus(0);

    // Besides null and "", the literal strings "null" and "undefined" also count as missing.
    if (isEmptyValue(aggregatedCallsign) || isEmptyValue(providedTrackId) || isEmptyValue(providerId))
    {
      response.setData("Callsign, Radio Source and Radio Callsign must all be specified.");
      response.setStatus(-1);
    }

    return response;
  }

  /**
   * Used for all three request fields, whatever the parameter name says.
   */
  private boolean isEmptyValue(String aggregatedCallsign) {
    return aggregatedCallsign == null
            || "null".equals(aggregatedCallsign)
            || "undefined".equals(aggregatedCallsign)
            || "".equals(aggregatedCallsign);
  }

  private Response buildErrorResponse(Exception e) {
    ErrorResponse errorResponse = new ErrorResponse();
    errorResponse.setStatus(-1);
    // The message may be null, which leaves the data empty.
    errorResponse.setData(e.getMessage());
    return errorResponse;
  }

  /**
   * Get a collection of externalSystemtypes and their corresponding tracks. For each external system type only the
   * tracks with 2 or more external track ids are included.
   *
   * @return A collection of externalSystemtypes and their corresponding tracks
   */
  private List<ProviderTracks> getProviderTracks()
  {
    boolean toggle = singlePass;
    final List<ProviderTracks> allTracks = new ArrayList<>();
    for (String externalSystemtype : trackService.getExternalSystemTypes(true))
    {
      final Set<Track> externalTracks = new HashSet<>();
      for (Track externalTrack : trackService.getExternalTracksForType(externalSystemtype, true))
      {
        // Only tracks with at least two ids are kept. A provider with no such track still gets an
        // entry with an empty set.
        if ((externalTrack.getExternalTrackIds() != null) && (externalTrack.getExternalTrackIds().size() > 1))
        {
          externalTracks.add(externalTrack);
        }
        if (toggle)
          break;
      }

      allTracks.add(new ProviderTracks(externalSystemtype, externalTracks));
      if (toggle)
        break;
    }
    return allTracks;
  }

  private Collection<Track> getAggregatableTracks()
  {
    boolean toggle = singlePass;

    // Keyed by track id, so a track reported under several system types appears once, and the last
    // type seen wins.
    final Map<UUID, Track> tracksById = new HashMap<>();

    Set<String> externalSystemTypes = trackService.getExternalSystemTypes(true);
    for (String externalSystemType : externalSystemTypes)
    {
      Set<Track> externalTracksForType = trackService.getExternalTracksForType(externalSystemType, true);
      for (Track externalTrack : externalTracksForType)
      {
        if ((externalTrack.getExternalTrackIds() != null) && (externalTrack.getExternalTrackIds().size() > 1))
        {
          tracksById.put(externalTrack.getTrackId(), externalTrack);
        }
        if (toggle)
          break;
      }
      if (toggle)
        break;
    }
    // A view of a local map, with no defined order.
    return tracksById.values();
  }

  private RadioAggregation buildAggregation(final String externalSystemType,
                                            final Track track,
                                            final ExternalId id)
  {
    RadioAggregation aggregation = new RadioAggregation();
    aggregation.setAggregatedCallsign(track.getTrackName());
    aggregation.setProviderId(externalSystemType);
    aggregation.setProvidedTrackId(encodeTrackId(id));

    return aggregation;
  }

  /**
   * The value is the text form made by encodeTrackId and must be non-null.
   */
  private ExternalId createExternalId(String providerId, String providerCallsign) {
    return new ExternalId(providerId, decodeValue(providerCallsign));
  }

  private String encodeTrackId(ExternalId id2) {
    return encodeValue(id2.getIdValue());
  }

  private String encodeValue(byte[] value) {
    // Readable ids pass as plain text unless they start with the prefix; other bytes are Base64
    // encoded with the prefix, e.g. {0x00, 0x01} becomes "BASE64:AAE=".
    if (SerializerUtil.isValidUtf8WithoutControlCharacters(value)
        && !new String(value, CHARSET).startsWith(BASE64_PREFIX)) {
      return new String(value, CHARSET);
    } else {
      byte[] encodedValue = Base64.encodeBase64(value);
      String base64String = new String(encodedValue, CHARSET);
      return BASE64_PREFIX + base64String;
    }
  }

  private byte[] decodeValue(String value) {
    // Text that starts with the prefix is decoded from Base64; any other text is taken as its
    // UTF-8 bytes.
    if (value.startsWith(BASE64_PREFIX)) {
      String decoded = value.substring(BASE64_PREFIX.length());
      return Base64.decodeBase64(decoded.getBytes(StandardCharsets.UTF_8));
    } else {
      return value.getBytes(CHARSET);
    }
  }
}
