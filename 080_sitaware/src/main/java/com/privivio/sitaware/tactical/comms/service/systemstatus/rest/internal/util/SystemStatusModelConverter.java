/*
 * Converts system status data between two parallel model families: status items and provider
 * descriptors from the service package become their REST package counterparts, and REST provider
 * descriptors become service descriptors again. Each public method returns null for a null input
 * list. Otherwise it builds a new ArrayList holding one newly created target object per element,
 * in input order, copying fields through getter and setter pairs. The class keeps no state, so its
 * methods can be called in any order.
 */
package com.privivio.sitaware.tactical.comms.service.systemstatus.rest.internal.util;

import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItem;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusProviderDescriptorWithProviderIds;
import com.privivio.sitaware.tactical.comms.service.systemstatus.rest.SystemStatusItemType;
import com.privivio.sitaware.tactical.comms.service.systemstatus.rest.SystemStatusProviderDescriptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Has no fields, so calls on one instance never affect each other.
 */
public class SystemStatusModelConverter {
	
	/**
	 * A null element in the input list causes a NullPointerException on its first getter call, so
	 * callers must pass lists without null entries.
	 */
	public Collection<com.privivio.sitaware.tactical.comms.service.systemstatus.rest.SystemStatusItem> convertSystemStatusItems(
			Collection<SystemStatusItem> deprecatedList) {
		if (deprecatedList == null) {
			return null;
		}

		Collection<com.privivio.sitaware.tactical.comms.service.systemstatus.rest.SystemStatusItem> list = new ArrayList<com.privivio.sitaware.tactical.comms.service.systemstatus.rest.SystemStatusItem>();

		for (SystemStatusItem deprecatedItem : deprecatedList) {
			com.privivio.sitaware.tactical.comms.service.systemstatus.rest.SystemStatusItem systemItem = new com.privivio.sitaware.tactical.comms.service.systemstatus.rest.SystemStatusItem();
			systemItem.setChildren(deprecatedItem.getChildren());
			systemItem.setDisplayName(deprecatedItem.getDisplayName());
			systemItem.setDisplayValue(deprecatedItem.getDisplayValue());
			systemItem.setErrorFlagged(deprecatedItem.isErrorFlagged());
			// An item whose type is null fails here, because switching on a null enum throws
			// NullPointerException.
			systemItem.setType(convertSystemStatusType(deprecatedItem.getType()));
			// Only String values carry over. An item holding, say, the Integer 42 gets no value
			// set on its REST copy, while its other fields are still copied.
			if (deprecatedItem.getValue() instanceof String) {
				systemItem.setValue((String) deprecatedItem.getValue());
			}
			list.add(systemItem);
		}

		return list;
	}

	/**
	 * Copies six fields per descriptor, including the provider id. As in the item conversion, a
	 * null list element throws NullPointerException.
	 */
	public List<SystemStatusProviderDescriptor> convertSystemStatusProviderDescriptors(
			List<SystemStatusProviderDescriptorWithProviderIds> deprecatedList) {
		if (deprecatedList == null) {
			return null;
		}

		List<SystemStatusProviderDescriptor> list = new ArrayList<SystemStatusProviderDescriptor>();
		for (SystemStatusProviderDescriptorWithProviderIds deprecatedItem : deprecatedList) {
			SystemStatusProviderDescriptor descriptor = new SystemStatusProviderDescriptor();
			descriptor.setDisplayName(deprecatedItem.getDisplayName());
			descriptor.setProviderId(deprecatedItem.getProviderId());
			descriptor.setStatusItemsErrors(deprecatedItem.getStatusItemsErrors());
			descriptor.setStatusPagePath(deprecatedItem.getStatusPagePath());
			descriptor.setStatusPagePort(deprecatedItem.getStatusPagePort());
			descriptor.setStatusPageProtocol(deprecatedItem.getStatusPageProtocol());
			list.add(descriptor);
		}
		return list;
	}

	/**
	 * Reverse direction: copies the display name, the status item errors, and the status page
	 * path, port and protocol from each REST descriptor into a new service descriptor.
	 */
	public List<com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusProviderDescriptor> convertSystemStatusProviderDescriptorsFromRest(List<SystemStatusProviderDescriptor> restList) {
		if (restList == null) {
			return null;
		}
		
		List<com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusProviderDescriptor> list = new ArrayList<com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusProviderDescriptor>();
		for (SystemStatusProviderDescriptor item : restList) {
			com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusProviderDescriptor descriptor = new com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusProviderDescriptor();
			descriptor.setDisplayName(item.getDisplayName());
			descriptor.setStatusItemsErrors(item.getStatusItemsErrors());
			descriptor.setStatusPagePath(item.getStatusPagePath());
			descriptor.setStatusPagePort(item.getStatusPagePort());
			descriptor.setStatusPageProtocol(item.getStatusPageProtocol());
			list.add(descriptor);
		}
		return list;
	}
	
	/**
	 * Maps each service enum constant to the REST constant of the same name.
	 */
	private static SystemStatusItemType convertSystemStatusType(com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItemType deprecatedType) {

		switch (deprecatedType) {
		case SPEED:
			return SystemStatusItemType.SPEED;
		case NUMBER:
			return SystemStatusItemType.NUMBER;
		case STRING:
			return SystemStatusItemType.STRING;
		case DISTANCE:
			return SystemStatusItemType.DISTANCE;
		case UNDEFINED:
			return SystemStatusItemType.UNDEFINED;
		case DISK_SPACE:
			return SystemStatusItemType.DISK_SPACE;
		case GPS_STATUS:
			return SystemStatusItemType.GPS_STATUS;
		case BATTERY_LEVEL:
			return SystemStatusItemType.BATTERY_LEVEL;
		case EXTERNAL_TRACKS:
			return SystemStatusItemType.EXTERNAL_TRACKS;
		// Any service constant not listed above falls through to the null return, so adding a
		// constant to the service enum needs a matching case here.
		default:
			break;
		}
		return null;
	}
}
