package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.utils;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Location;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.LocationExtensionPoint1;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.LocationTypeEnum;

/**
 * Helper methods for the multiple Location types. 
 */
public class LocationUtil {

	// This class contains only static methods. An instance can't contain any
	// extra information.
	private LocationUtil() {

	}

	/**
	 * Converts a location to the corresponding LocationType
	 * 
	 * @param location
	 *            the location is instance of one of the Location types. This means that the classname is identical
	 *            to one of the LocationTypeEnum types. 
	 * @return the corresponding location type enum
	 */
	public static LocationTypeEnum convertToLocationType(Location location) {
		// This relies on the runtime class's simple name matching an enum value. A subclass
		// reports its own name, not its parent's. A null location throws NullPointerException
		// here.
		return LocationTypeEnum.fromValue(location.getClass().getSimpleName());
	}

	/**
	 * First call LocationUtil.getLocationExtensionPoint1, process any properties 
	 * available on the LocationExtensionPoint1 and then call LocationUtil.getOrCreateLocationExtensionPoint1 
	 * to get a LocationExtensionPoint1 to add new content into 
	 * @param location Location object to get the LocationExtensionPoint1 from 
	 * @return LocationExtensionPoint1 from the location object, or null if it has none
	 */
	public static LocationExtensionPoint1 getLocationExtensionPoint1(Location location) {
		// This only reads the extension and never creates one. Use it when processing existing
		// properties so that an empty extension is not attached.
		return location.getExtension();
	}

	/**
	 * First call LocationUtil.getLocationExtensionPoint1, process any properties 
	 * available on the LocationExtensionPoint1 and then call LocationUtil.getOrCreateLocationExtensionPoint1 
	 * to get a LocationExtensionPoint1 to add new content into 
	 * @param location Location object the ExtensionPoint1 will be retrieved from
	 * @return LocationExtensionPoint1
	 */
	public static LocationExtensionPoint1 getOrCreateLocationExtensionPoint1(Location location) {
		// The extension is created and attached only when missing. Content added to the returned
		// object is therefore stored on the location, and repeated calls return the same instance.
		LocationExtensionPoint1 extensionPoint1 = location.getExtension();
		if (extensionPoint1 == null) {
			extensionPoint1 = new LocationExtensionPoint1();
			location.setExtension(extensionPoint1);
		}
		return extensionPoint1;
	}
}
