package com.privivio.sitaware.admin.core.api.model.sdk.config;

/**
 * Enum describing the catregories that {@link StcSensorProperties} may fall into.
 */
public enum SensorCategory {
	/**
	 * Add new constants only at the end. Inserting one earlier shifts every later ordinal.
	 */
	OwnPosition,	
	
	LaserRangeFinder,

	Direction,

	ShotDetection,

	TrackProvider, 
	
	/*
	 * A sensor that tracks the position of the Overhead Weapon Station
	 */
	OverheadWeaponStation;

}
