package com.privivio.sitaware.tactical.comms.service.fft.imc;

import com.privivio.sitaware.framework.mission.MissionId;

/**
 * FftProximity is an optional service to support proximity queries for the FFT service.
 */
@Deprecated
public interface FftProximity {

	/**
	 * Checks the proximity of the provided lat / lon to Tracks over all Missions with respect to a range in metres.
	 * 
	 * @param lat the lat of the point to check
	 * @param lon the lon of the point to check
	 * @param range the range in Metres to look for Tracks
	 * @param missionId a missionId that is ignored if a Track with a mission id is not located within the provided range
	 * @return true if the provided lat / lon is within range of a Mission, false otherwise.
	 */
	boolean isWithinRangeOfMission(double lat, double lon, int range,
			MissionId missionId);

	/**
	 * Checks the proximity of the provided lat / lon to Tracks over all Missions with respect to a range in metres. Also
	 * checks that the matched Track has a description and altitude that is within altitudeThreshold of the provided altitude.
	 * 
	 * @param lat the lat of the point to check 
	 * @param lon the lon of the point to check
	 * @param range range in Metres to look for Tracks
	 * @param altitude the altitude to compare with matched Track description altitude.
	 * @param missionId a missionId that is ignored if a Track with a mission id is not located within the provided range
	 *            and altitude
	 * @return true if the provided lat / lon is within range of a Mission, false otherwise.
	 */
	boolean isWithinRangeOfMission(double lat, double lon, int range,
			int altitude, MissionId missionId);
}
