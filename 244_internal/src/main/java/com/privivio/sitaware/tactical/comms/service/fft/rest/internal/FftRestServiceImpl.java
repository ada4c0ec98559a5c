/*
 * Implements the FFT REST interface by turning each REST call into a call on the FFT service.
 * Incoming DTOs are converted to SOAP-side models, and service results come back out through the
 * model converter. The main logic is in getAllTracksBelongingToMissions, which picks one of eight
 * service queries from whether a change token is given and whether the INFO and OWN fields are
 * requested. Most other methods pass their arguments straight through. The own-track information
 * methods first rebuild a full TrackInformation from the basic DTO.
 */
package com.privivio.sitaware.tactical.comms.service.fft.rest.internal;

import com.privivio.sitaware.tactical.comms.fft.rest.FftModelConverter;
import com.privivio.sitaware.tactical.comms.service.fft.FftService;
import com.privivio.sitaware.tactical.comms.service.fft.rest.FftRestService;
import com.privivio.sitaware.tactical.comms.service.fft.rest.FftServiceException;
import com.privivio.sitaware.tactical.comms.service.fft.rest.dto.Field;
import com.privivio.sitaware.tactical.comms.service.fft.rest.dto.TrackInformation;
import com.privivio.sitaware.tactical.comms.service.fft.rest.dto.TrackInformationBasic;
import com.privivio.sitaware.tactical.comms.service.fft.rest.dto.TrackPosition;
import com.privivio.sitaware.tactical.comms.service.fft.rest.dto.TrackResponse;
import com.privivio.sitaware.tactical.comms.service.fft.rest.dto.TrackSet;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.Response;

/**
 * Implementation of {@link FftRestService}
 */
public class FftRestServiceImpl implements FftRestService {

    /**
     * Case-insensitive value of the select parameter that makes getOwnTrack return track
     * information instead of the plain track.
     */
    private static final String ACCEPTANCE_FLAG = "info";

    private FftService service;
    private FftModelConverter converter;

    FftRestServiceImpl(FftService service, FftModelConverter converter) {
        this.service = service;
        this.converter = converter;
    }

    @Override
    public TrackSet getAllTracksBelongingToMissions(int[] missionIds, Long token, List<String> fields) {
        // A token picks the updated-after-token family of queries; for example, a token with
        // fields mapping to both INFO and OWN reaches
        // getUpdatedTrackInformationBelongingToMissionsIncludingOwn.
        if (token != null) {
            // With no fields list the plain updated-track query is used, the same result as when
            // neither INFO nor OWN is requested.
            if (fields == null) {
                return converter.convertTrackSet(service.getUpdatedTracksAfterTokenBelongingToMissions(missionIds,
                        token));
            }

            List<Field> enumFields = toEnumList(fields);
            // The combined check has to come first; otherwise the INFO-only branch would also take
            // requests that ask for OWN.
            if (enumFields.contains(Field.INFO) && enumFields.contains(Field.OWN)) {
                return converter.convertTrackSet(service.getUpdatedTrackInformationBelongingToMissionsIncludingOwn(
                        missionIds, token));
            }

            if (enumFields.contains(Field.INFO)) {
                return converter.convertTrackSet(service.getUpdatedTrackInformationBelongingToMissions(missionIds,
                        token));
            }

            if (enumFields.contains(Field.OWN)) {
                return converter.convertTrackSet(
                        service.getUpdatedTracksAfterTokenBelongingToMissionsIncludingOwn(missionIds, token));
            }

            // Fields other than INFO and OWN, or an empty list, do not change the query.
            return converter.convertTrackSet(service.getUpdatedTracksAfterTokenBelongingToMissions(missionIds,
                    token));
        }

        // Without a token, all tracks are requested.
        if (fields == null) {
            return converter.convertTrackSet(service.getAllTracksBelongingToMissions(missionIds));
        }

        List<Field> enumFields = toEnumList(fields);
        // Same precedence as the token branch: INFO with OWN, then INFO, then OWN, then the plain
        // query.
        if (enumFields.contains(Field.INFO) && enumFields.contains(Field.OWN)) {
            return converter.convertTrackSet(
                    service.getAllTrackInformationBelongingToMissionsIncludingOwn(missionIds));
        }

        if (enumFields.contains(Field.INFO)) {
            return converter.convertTrackSet(
                    service.getAllTrackInformationBelongingToMissions(missionIds));
        }

        if (enumFields.contains(Field.OWN)) {
            return converter.convertTrackSet(
                    service.getAllTracksBelongingToMissionsIncludingOwn(missionIds));
        }

        return converter.convertTrackSet(service.getAllTracksBelongingToMissions(missionIds));
    }

    @Override
    public void setClientOwnTrackInformation(String callSign, TrackInformationBasic trackInformationBasic) {
        // The basic DTO's four values are copied into a TrackInformation so the converter's SOAP
        // conversion can be reused; a null trackInformationBasic throws a NullPointerException
        // here.
        TrackInformation trackInformation = new TrackInformation(trackInformationBasic.getVehicleId(),
                trackInformationBasic.getCallSigns(), trackInformationBasic.getCustomAttributes(),
                trackInformationBasic.getLastUpdatedTime());
        service.setClientOwnTrackInformation(callSign, converter.convertTrackInformationToSoap(trackInformation));
    }

    @Override
    public void removeClientOwnTrackInformation(String callSign) {
        service.removeClientOwnTrackInformation(callSign);
    }

    @Override
    public TrackResponse getOwnTrack(String select) {
        // The comparison is made on the constant, so a null select returns the plain own track
        // instead of throwing.
        if (ACCEPTANCE_FLAG.equalsIgnoreCase(select)) {
            return converter.convertTrackInformation(service.getOwnTrackInformation());
        }
        return converter.convertTrack(service.getOwnTrack());
    }

    @Override
    public void forceTrackPositionUpdate(TrackPosition trackPosition) throws FftServiceException {
        // A missing body or missing track set is rejected with a 500 status before anything
        // reaches the service; mission ids are passed on unchecked.
        if (trackPosition == null || trackPosition.getTrackSet() == null) {
            throw new FftServiceException(Response.Status.INTERNAL_SERVER_ERROR);
        }
        service.forceTrackPositionUpdate(converter.convertTrackResponseToSoap(trackPosition.getTrackSet()),
                trackPosition.getMissionIds());
    }

    @Override
    public void updateOwnTrackInformation(TrackInformationBasic trackInformationBasic) {
        // Same rebuild as in setClientOwnTrackInformation, but the result is sent without a call
        // sign.
        TrackInformation trackInformation = new TrackInformation(trackInformationBasic.getVehicleId(),
                trackInformationBasic.getCallSigns(), trackInformationBasic.getCustomAttributes(),
                trackInformationBasic.getLastUpdatedTime());
        service.updateOwnTrackInformation(converter.convertTrackInformationToSoap(trackInformation));
    }

    @Override
    public void setTrackAliases(String[] callSignAliases) {
        service.setTrackAliases(callSignAliases);
    }

    @Override
    public void removeTrackAliases(String[] callSignAliases) {
        service.removeTrackAliases(callSignAliases);
    }

    @Override
    public void setTrackOrganization(String organization) {
        service.setTrackOrganization(organization);
    }

    @Override
    public void removeTrackOrganization(String organization) {
        service.removeTrackOrganization(organization);
    }

    /**
     * Converts each requested name with Field.fromValue, keeping order and duplicates; an empty
     * input gives an empty list, which leads to the plain query.
     */
    private List<Field> toEnumList(List<String> fields) {
        List<Field> result = new ArrayList<>();
        for (String field : fields) {
            result.add(Field.fromValue(field));
        }
        return result;
    }

}
