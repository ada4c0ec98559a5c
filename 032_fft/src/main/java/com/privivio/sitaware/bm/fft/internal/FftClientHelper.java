package com.privivio.sitaware.bm.fft.internal;

import com.privivio.sitaware.bm.fft.internal.gislayer.FftAppGisObject;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisSymbolCode;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ConfirmDialogFactory;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.util.CallSignUtils;
import com.privivio.sitaware.tactical.comms.service.fft.Track;
import com.privivio.sitaware.tactical.comms.service.fft.TrackInformation;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javafx.application.Platform;

/**
 * Common helper methods for FFT.
 */
public class FftClientHelper {

    /**
     * The maximum length of a callsign that will be shown in full.
     */
    private static final int MAX_CALLSIGN_VIEW_LENGTH = 25;

    /** Shown if the callsign length exceed the max length.*/
    private static final String EXCEEDED_LENGTH_ELLIPSIS = "...";

    /**
     * If the number of callsigns is larger than that, the callsigns will be truncated to
     * MAX_CALLSIGN_VIEW_LENGTH.
     */
    private static final int CALLSIGNS_LIMIT_TO_TRUNCATE = 2;

    /**
     * One hour is 1000 * 60 * 60 = 3,600,000 ms. getTrackUpdateTime uses it for its hour
     * thresholds.
     */
    private static final long AN_HOUR_IN_MS = 1000 * 60 * 60;

    private static final long TIME_TO_BECOME_INACTIVE = 1000 * 60 * 5;

    /**
     * Show error dialog without checkbox "do not show it again".
     *
     * @param errorText  text in error dialog
     * @param errorTitle heading in error dialog box
     */
    public static void showError(String errorText, String errorTitle) {
        Platform.runLater(() -> ConfirmDialogFactory.getInstance().createConfirmDialog(
                errorTitle, errorText, true, false, ConfirmDialogFactory.ConfirmDialogType.error).show());
    }

    /**
     * Show warning dialog without checkbox "do not show it again".
     *
     * @param warningText  text in dialog
     * @param warningTitle heading in dialog box
     */
    public static void showWarning(String warningText, String warningTitle) {
        Platform.runLater(() -> ConfirmDialogFactory.getInstance().createConfirmDialog(
                warningTitle, warningText, true, false, ConfirmDialogFactory.ConfirmDialogType.warning).show());
    }

    /**
     * Gets the text indicating the last update time of the Track value object.
     *
     * @param lastUpdateTime the last update time in milliseconds since January 1, 1970, 00:00:00 GMT.
     * @return the track last update text, {@code null} if the last update was within the last minute.
     */
    public static String getTrackUpdateTime(long lastUpdateTime) {
        // A positive delta means the update lies in the past. A negative delta means the track's
        // time is ahead of the local clock.
        long lastUpdateDelta = SystemTimeProvider.getTime() - lastUpdateTime;
        // All thresholds are strict. An age of exactly five hours falls through to the hours
        // branch and shows 5. Anything older shows the fixed value 5.
        if (lastUpdateDelta > (AN_HOUR_IN_MS * 5)) {
            return MessageFormat.format(R.R.getString("FFT.Track.LastUpdateTime.MaxHours"), 5);
        } else if (lastUpdateDelta > AN_HOUR_IN_MS) {
            // Integer division truncates. A delta of 90 minutes shows 1 hour, and a delta of 4 h
            // 59 min shows 4.
            return MessageFormat.format(R.R.getString("FFT.Track.LastUpdateTime.Hours"), lastUpdateDelta / AN_HOUR_IN_MS);
        } else if (lastUpdateDelta > (60 * 1000)) {
            // Only ages above one minute reach this branch. An age of exactly 60 minutes shows 60
            // minutes, not 1 hour.
            return MessageFormat.format(R.R.getString("FFT.Track.LastUpdateTime.Minutes"), lastUpdateDelta / (60 * 1000));
        } else if (lastUpdateDelta < -((long) 60 * 1000)) {
            return R.R.getString("FFT.Track.LastUpdateTime.Future");
        } else {
            // A null result means no age text should be shown. createLabelFeatures then builds a
            // one-entry label.
            return null;
        }
    }

    /**
     * Gets the text indicating the last update time of the Track value object.
     *
     * @param track the FFT track.
     * @return the track last update text, {@code null} if a Track value object is not provided.
     */
    public static String getTrackUpdateTime(Track track) {
        return track == null ? null : getTrackUpdateTime(track.getLastUpdatedTime());
    }

    /**
     * Method to retrieve the call sign string of an FFT information object.
     * The call signs are read from {@link TrackInformation#getCallSigns()}
     * and {@link TrackInformation#getMountedCallSigns()}.
     *
     * @param information TrackInformation information object
     * @return call sign label of all call signs or empty string.
     */
    public static String getCallSignString(TrackInformation information) {

        // The information object must not be null, because it is dereferenced here. Either array
        // may be null or empty.
        String[] callSigns = information.getCallSigns();
        String[] mountedCallSigns = information.getMountedCallSigns();

        boolean hasConnectedCallsigns = callSigns != null && callSigns.length > 0;
        boolean hasMountedCallsigns = mountedCallSigns != null && mountedCallSigns.length > 0;

        if (!hasConnectedCallsigns && !hasMountedCallsigns) {
            return "";
        }

        List<String> callSignsStrings;

        // Truncation applies only to connected callsigns, and only when there are more than two.
        // Mounted callsigns are never truncated. For example, a 26-character callsign becomes its
        // first 25 characters plus "...", 28 characters in all.
        if (hasConnectedCallsigns && callSigns.length > CALLSIGNS_LIMIT_TO_TRUNCATE) {

            // Truncate each callsign if there are too many in order to save some space
            callSignsStrings = Arrays.asList(callSigns).stream()
                    .map(cs -> cs.length() > MAX_CALLSIGN_VIEW_LENGTH
                            ? cs.substring(0, MAX_CALLSIGN_VIEW_LENGTH) + EXCEEDED_LENGTH_ELLIPSIS : cs
                    )
                    .collect(Collectors.toList());
        } else {
            // callSigns may be null here when only mounted callsigns exist. toList then yields an
            // empty mutable list, which the loop below appends to.
            callSignsStrings = toList(callSigns);
        }

        if (hasMountedCallsigns) {
            for (String c : mountedCallSigns) {
                // Duplicates are dropped by exact match. A mounted callsign is compared against
                // the possibly truncated connected entries.
                if (!callSignsStrings.contains(c)) {
                    callSignsStrings.add(c);
                }
            }
        }

        return CallSignUtils.buildCallSignLabel(callSignsStrings);
    }

    /**
     * Method to prepare a Track in order to be shown in the GIS layer.
     *
     * @param track Track to be prepared
     * @return FftAppGisObject GisObject that represents the track
     */
    public static FftAppGisObject convertTrackToTrackGisObject(Track track) {
        TrackInformation trackInformation = track.getTrackInformation();
        // A track without TrackInformation gets a symbol code built from two empty strings.
        String symbolCodeString = trackInformation != null ? trackInformation.getSymbolCode() : "";
        String subSymbolCodeString = trackInformation != null ? trackInformation.getSubSymbolCode() : "";
        GisSymbolCode symbolCode = new GisSymbolCode(symbolCodeString, subSymbolCodeString);

        // 300000 ms is five minutes, the same span as TIME_TO_BECOME_INACTIVE.
        return new FftAppGisObject(
                new GisPoint(track.getLatitude(), track.getLongitude()), track.getId(), createLabelFeatures(track),
                track.getLastUpdatedTime(), track, symbolCode, 300000l
        );
    }

    /**
     * Creates an GIS object label.
     *
     * @param track Track from which a label will be created
     * @return array of labels.
     */
    public static String[] createLabelFeatures(Track track) {
        TrackInformation information = track.getTrackInformation();
        // The label array is empty when the track has no TrackInformation. Otherwise entry 0 is
        // the identification, and entry 1 exists only when there is age text.
        String[] labelFeatures = new String[0];

        if (information != null) {
            String trackUpdateTime = FftClientHelper.getTrackUpdateTime(track);
            if (trackUpdateTime != null) {
                labelFeatures = new String[2];
                labelFeatures[0] = getIdentificationLabel(information);
                labelFeatures[1] = trackUpdateTime;
            } else {
                labelFeatures = new String[1];
                labelFeatures[0] = getIdentificationLabel(information);
            }
        }
        return labelFeatures;
    }

    /**
     * Returns 'Callsign' from the {@code information} object if it is not empty. Returns {@code vehicleId}
     * otherwise.
     *
     * @param information TrackInformation object
     * @return the callsign if it is not empty, and the {@code vehicleId} otherwise.
     */
    private static String getIdentificationLabel(TrackInformation information) {
        String callSignString = getCallSignString(information);
        // The vehicle id is the fallback when the track has neither connected nor mounted
        // callsigns.
        return !callSignString.isEmpty() ? callSignString : information.getVehicleId();
    }

    /**
     * Converts an array to a list.
     *
     * @param <T>    the array component type
     * @param a      the array which provides the elements
     * @return a list representation. The list is mutable.
     */
    private static <T> List<T> toList(T[] a) {
        // Arrays.asList is a fixed-size view backed by the array. Copying it into an ArrayList
        // allows adds and keeps the caller's array unchanged.
        return new ArrayList<>(a != null ? Arrays.asList(a) : Collections.emptyList());
    }
}
