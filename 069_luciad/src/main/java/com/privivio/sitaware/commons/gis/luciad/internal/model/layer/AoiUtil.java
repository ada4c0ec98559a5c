package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.privivio.sitaware.framework.time.SystemTimeProvider;

/**
 * Utility class for handling AOI related information in an {@link AOIObject}.
 */
public final class AoiUtil {

	/**
	 * Private constructor; this class only holds static helpers.
	 */
	private AoiUtil() {}

	/**
	 * If the object implements {@link AOIObject}, put it in a state of avoiding AoI alerts.
	 * @param object the object
	 */
	public static void markObjectForNoAlert(Object object) {
		// Objects that are not an AOIObject, including null, are ignored.
		if (object instanceof AOIObject) {
			markObjectForNoAlert((AOIObject) object);
		}
	}
	
	/**
	 * If the object implements {@link AOIObject}, put it in a state of avoiding Hostile AoI alerts.
	 * @param object the object
	 */
	public static void markObjectForNoHostilityAlert(Object object) {
		if (object instanceof AOIObject) {
			markObjectForNoHostilityAlert((AOIObject) object);
		}
	}

	/**
	 * Put the AOI object in a state of avoiding AoI alerts
	 * @param aoiObject the AOI object
	 */
	public static void markObjectForNoAlert(AOIObject aoiObject) {
		// A zero timestamp is more than 60 s old whenever the system time exceeds 60000 ms.
		// isInsideAOIAndNew therefore returns false for this object.
		aoiObject.setInsideAOI(true);
		aoiObject.setAOITimestamp(0);
	}
	
	/**
	 * Put the AOI object in a state of avoiding Hostile AoI alerts
	 * @param aoiObject the AOI object
	 */
	public static void markObjectForNoHostilityAlert(AOIObject aoiObject) {
		aoiObject.setInsideHostilityAoI(true);
		aoiObject.setAOIHostilityTimestamp(0);
	}

	/**
	 * If the object implements {@link AOIObject}, force an alert by setting the state as outside AoI. The requirement for an alert is that the object is new (ie. timestamp is no older than 60s)
	 * @param object the object
	 */
	public static void markObjectForAlert(Object object) {
		if (object instanceof AOIObject) {
			markObjectForAlert((AOIObject) object);
		}
	}

	/**
	 * Set the AOI object as outside AoI. The requirement for an alert is that the object is new (ie. timestamp is no older than 60s)
	 * @param aoiObject the AOI object
	 */
	public static void markObjectForAlert(AOIObject aoiObject) {
		// The timestamp is zeroed here as well, so the object also does not count as new.
		aoiObject.setInsideAOI(false);
		aoiObject.setAOITimestamp(0);
	}

	/**
	 * If the object implements {@link AOIObject}, test whether the object is inside AoI and the AoI state is also new (ie. timestamp is no older than 60s)
	 * @param object the object
	 * @return boolean telling whether the object is inside AoI and new
	 */
	public static boolean isInsideAOIAndNew(Object object) {
		// Returns false for objects that are not an AOIObject, including null.
		boolean result = false;
		if (object instanceof AOIObject) {
			result = isInsideAOIAndNew((AOIObject) object);
		}
		return result;
	}

	/**
	 * Test whether the AOI object is inside AoI and the AoI state is also new (ie. timestamp is no older than 60s)
	 * @param aoiObject the AOI object
	 * @return boolean telling whether the object is inside AoI and new
	 */
	public static boolean isInsideAOIAndNew(AOIObject aoiObject) {
		// The comparison is strict. At system time 100000, a timestamp of 40000 is not new, while
		// 40001 is.
		return aoiObject.isInsideAOI() && aoiObject.getAOITimestamp() > (SystemTimeProvider.getSystemTime() - 60000);
	}

	/**
	 * Test whether the AOI object is inside Hostility AoI and the Hostility AoI state is also new (ie. timestamp is no older than 60s)
	 * @param aoiObject the AOI object
	 * @return boolean telling whether the object is inside Hostility AoI and new
	 */
	public static boolean isInsideHostilityAOIAndNew(AOIObject aoiObject) {
		return aoiObject.isInsideHostilityAOI() && aoiObject.getAoiHostilityTimestamp() > SystemTimeProvider.getSystemTime() - 60000;
	}
}
