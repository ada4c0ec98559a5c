package com.privivio.sitaware.bm.application.internal.systemstatus;

import com.privivio.sitaware.bm.application.ApplicationResourceManager;
import com.privivio.sitaware.bm.platform.connection.PlatformConnection;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.nativeutils.ACAdapterConnectionStatus;
import com.privivio.sitaware.framework.nativeutils.DeviceBatteryStatus;
import com.privivio.sitaware.framework.nativeutils.NativeUtilities;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.util.SizeUtil;
import com.privivio.sitaware.framework.utility.util.StringResourceManager;
import com.privivio.sitaware.tactical.comms.service.fft.FftService;
import com.privivio.sitaware.tactical.comms.service.fft.TrackInformation;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItem;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItemType;
import com.privivio.sitaware.tactical.comms.service.systemstatus.battery.BatteryChargingState;
import com.privivio.sitaware.tactical.comms.service.systemstatus.provider.SystemStatusProvider2;
import com.privivio.sitaware.tactical.comms.service.systemstatus.settings.SystemStatusSettings;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides the SystemStatusItems for SystemStatusService. This is used to retrieve the following information from
 * the FFT service and display it on STC:<ul>
 * <li>how much free disk space the EFT has left - if it is lower than an allowed amount then a warning is displayed on
 * STC next to the EFT's name in the status browser page.</li>
 * <li>what is the battery level of the EFT - if it is lower than an allowed amount then a warning is displayed on
 * STC next to the EFT's name in the status browser page.</li>
 * <li>the version of the EFT.</li>
 * <li>to which STC the EFT is connected to.</li>
 * </ul>
 */
public class ApplicationStatusProvider implements SystemStatusProvider2 {

	private static final StringResourceManager RM = ApplicationResourceManager.getRM();

	private static final Logger logger = LoggerFactory.getLogger(ApplicationStatusProvider.class);

	private final PersistenceStorage ps;

	/**
	 * These fields are written by service binding and connection callbacks and read when status is
	 * requested, so they are volatile.
	 */
	private volatile NativeUtilities nativeUtils;
	private volatile FftService fftService;
	private volatile String serverHostName;
	private volatile String vehicleId;
	private volatile boolean stcConnectionLost;
	private final int minAllowedBatteryLevel;

	/**
	 * Create and initialize instance with specified persistence storage and configuration service.
	 * @param ps
	 * @param cs
	 */
	public ApplicationStatusProvider(PersistenceStorage ps, ConfigurationService cs) {
		this.ps = ps;
		minAllowedBatteryLevel = cs.readSetting(SystemStatusSettings.MIN_ALLOWED_BATTERY_LEVEL);
	}

	/**
	 * Set the fft service from the OSGI component
	 * @param fftService
	 */
	public void setFftService(FftService fftService) {
		this.fftService = fftService;
	}

	/**
	 * Set whether the connection to STC has been lost and we cannot connect again. This is set from the components
	 * providing new connection statuses for the platfrom connection.
	 *
	 * @param stcConnectionLost true if the connection has been lost, false otherwise
	 */
	public void setStcConnectionLost(boolean stcConnectionLost) {
		this.stcConnectionLost = stcConnectionLost;
	}

	/**
	 * Set the native utils from the OSGI component
	 * @param nativeUtils
	 */
	public void setNativeUtils(NativeUtilities nativeUtils) {
		this.nativeUtils = nativeUtils;
	}

	/**
	 * Set the server location - Called by the platform connection listener
	 *
	 * @param serverLocation the string representation of the ip address of the STC the tactilite is attached to
	 */
	public void setServerLocation(String serverLocation) {
		// The host name is resolved here, on the caller's thread, rather than on every status
		// request. A null location clears the host.
		this.serverHostName = serverLocation != null
				? resolveNameFromIp(serverLocation) : null;
	}

	@Override
	public String getDisplayName() {
		// Calls without a locale use English.
		return getDisplayName(Locale.ENGLISH.toLanguageTag());
	}

	@Override
	public List<SystemStatusItem> getStatusItems() {
		return getStatusItems(Locale.ENGLISH.toLanguageTag());
	}


	// Helper method for creating the tactilite version SystemStatusItem
	private SystemStatusItem createVersionStatusItem(Locale locale) {
		// The version text is used both as the value and as its display string.
		return new SystemStatusItem(RM.getString("SystemStatus.Frontline.Version.Label", locale), 
				SystemStatusItemType.STRING, RM.getString("SystemStatus.Frontline.Version.Value", locale),
				RM.getString("SystemStatus.Frontline.Version.Value", locale), null, false);
	}

	// Helper method for creating the STC connection status SystemStatusItem
	private SystemStatusItem<?> createSTCConnectionStatusItem(Locale locale) {
		String hostName = getServerHostName();
		String vehicleId = getVehicleId();

		String connectionStatus = buildSTCConnectionStatusString(hostName, vehicleId, locale);

		return new SystemStatusItem(RM.getString("SystemStatus.Frontline.StcConnection", locale), 
				SystemStatusItemType.STRING, connectionStatus,
				connectionStatus, null, isNotConnectedToSTC(hostName, vehicleId));
	}

	private String buildSTCConnectionStatusString(String hostName, String vehicleId, Locale locale) {
		String result;
		
		// A lost connection overrides a known host.
		if (hostName != null && !stcConnectionLost) {
			// The loopback address literal is shown as localized text instead of an IP.
			hostName = hostName.equals("127.0.0.1") ? RM.getString("SystemStatus.Frontline.ConnectedLocalHost", locale) : hostName;
			// The vehicle id is appended only when it is known. Otherwise the host name is shown
			// alone.
			result = vehicleId != null ? MessageFormat.format(RM.getString("SystemStatus.Frontline.StcConnection.Pattern", locale), hostName, vehicleId) : hostName;
			
		} else {
			result = RM.getString("SystemStatus.Frontline.NotConnected", locale);
		}

		return result;
	}

	private SystemStatusItem<?> createDiskSpaceStatusItem(Locale locale) {
		long freeSpace = ps.getFreeDiskSpace();
		long totalSpace = ps.getTotalDiskSpace();
		// For example, a total of 100 GB with 30 GB free gives 70 GB used.
		long usedSpace = totalSpace - freeSpace;

		SystemStatusItem<Long> usedStatusItem = new SystemStatusItem(RM.getString("SystemStatus.Frontline.DiskSpace.Used", locale), 
				SystemStatusItemType.NUMBER, 
				usedSpace,
				SizeUtil.getFileSizeString(usedSpace), 
				null,
				false);

		// Only the free-space child can carry the low-space warning.
		SystemStatusItem<Long> freeStatusItem = new SystemStatusItem(RM.getString("SystemStatus.Frontline.DiskSpace.Free", locale), 
				SystemStatusItemType.NUMBER,
				freeSpace, 
				SizeUtil.getFileSizeString(freeSpace), 
				null,
				isDiskSpaceLow(freeSpace));

		List<SystemStatusItem> children = new ArrayList<>();
		children.add(usedStatusItem);
		children.add(freeStatusItem);

		return new SystemStatusItem(RM.getString("SystemStatus.Frontline.DiskSpace", locale), 
				SystemStatusItemType.DISK_SPACE, 
				null, null,
				children, 
				false);
	}

	private SystemStatusItem<?> createBatteryLevelStatusItem(Locale locale) {
		DeviceBatteryStatus batteryStatus = getBatteryStatus();

		String batteryLevelString = getBatteryLevelString(batteryStatus, locale);

		// -1 means the level is unknown. This covers both a missing battery status and a level the
		// device did not report.
		long batteryLevel = batteryStatus != null ? batteryStatus.getBatteryChargeLevel() : -1;
		boolean isBatteryLow = batteryStatus != null && isBatteryLevelLow(batteryStatus.getBatteryChargeLevel());

		List<SystemStatusItem> items = null;
		// The charging child is added whenever the AC adapter is connected, even if the level is
		// unknown.
		if (isBatteryCharging(batteryStatus)) {
			items = new ArrayList<>();
			items.add(createChargingItem());
		}

		return new SystemStatusItem(RM.getString("SystemStatus.Frontline.Power", locale),
				SystemStatusItemType.BATTERY_LEVEL, 
				batteryLevel,
				batteryLevelString, 
				items,
				isBatteryLow);
	}

	private SystemStatusItem<String> createChargingItem() {
		return new SystemStatusItem<>("CHARGING", 
				SystemStatusItemType.BATTERY_LEVEL,
				BatteryChargingState.CHARGING.toString(), 
				BatteryChargingState.CHARGING.toString(), 
				null,
				false);
	}

	private boolean isBatteryCharging(DeviceBatteryStatus batteryStatus) {
		return batteryStatus != null && ACAdapterConnectionStatus.CONNECTED.equals(batteryStatus.getAcAdapterConnectionStatus());
	}

	private DeviceBatteryStatus getBatteryStatus() {
		NativeUtilities nativeUtilsRef = getNativeUtils();
		return nativeUtilsRef  != null ? nativeUtilsRef.getBatteryStatus() : null;
	}

	private String getBatteryLevelString(DeviceBatteryStatus deviceBatteryStatus, Locale locale) {
		String level;

		if (deviceBatteryStatus == null) {
			level = RM.getString("SystemStatus.Frontline.NA", locale);
			
		} else {
			long batteryLevel = deviceBatteryStatus.getBatteryChargeLevel();

			if (ACAdapterConnectionStatus.CONNECTED.equals(deviceBatteryStatus.getAcAdapterConnectionStatus())) {
				// When on AC power, a known level shows as "charging" and an unknown level shows
				// as "on".
				level = (batteryLevel > -1) 
						? RM.getString("SystemStatus.Frontline.Power.Charging", locale)
								: RM.getString("SystemStatus.Frontline.Power.On", locale);
			} else {
				// When on battery, a known level is formatted into the text, and an unknown level
				// shows as not available.
				level = (batteryLevel > -1) 
						? MessageFormat.format(RM.getString("SystemStatus.Frontline.Power.Level", locale), batteryLevel) 
									: RM.getString("SystemStatus.Frontline.NA", locale);
			}
		}

		return level;
	}

	private String getVehicleId() {
		FftService fftService = getFftService();
		TrackInformation ownTrackInfo = getOwnTrackInformation(fftService);

		if (ownTrackInfo != null) {
			String newId = ownTrackInfo.getVehicleId();
			// The last non-null id is kept. If track information or its id is missing, the
			// previous value is still returned.
			vehicleId = newId != null && !newId.equals(vehicleId) ? newId : vehicleId;
		}

		return vehicleId;
	}

	private NativeUtilities getNativeUtils() {
		// A single volatile read; the caller keeps it in a local, so its null check and use see one value
		return nativeUtils;
	}

	private FftService getFftService() {
		// A single volatile read; the caller keeps it in a local, so its null check and use see one value
		return fftService;
	}

	private String getServerHostName() {
		// A single volatile read
		return serverHostName;
	}

	private String resolveNameFromIp(String ipAddress) {
		// Falls back to the given IP text if the lookup throws.
		String hostName = ipAddress;
		InetAddress inetAddress = null;
		
		try {
			inetAddress = InetAddress.getByName(ipAddress);

		} catch (UnknownHostException e) {
			logger.info("Can not resolve host name for address " + ipAddress + ". Using IP address " + ipAddress, e);
			
		} finally {
			if (inetAddress != null) {
				// This only runs when the lookup succeeded. The host name returned here can still
				// be the plain IP text if no name is found.
				hostName = inetAddress.getHostName();
			}
		}

		return hostName;
	}

	private TrackInformation getOwnTrackInformation(FftService service) {
		if (service == null) {
			return null;
		}

		// An empty result from the fetch is turned into null, which callers treat as "no track
		// information".
		return PlatformConnection.fetch(service::getOwnTrackInformation).orElse(null);
	}

	private boolean isDiskSpaceLow(long freeSpace) {
		return freeSpace < ps.getMinimumAllowedDiskSpace();
	}

	private boolean isBatteryLevelLow(long batteryLevel) {
		// An unknown level (-1) is never reported as low. For example, with a minimum of 20, a
		// level of 15 is low.
		return batteryLevel > -1 && batteryLevel < minAllowedBatteryLevel;
	}

	private boolean isNotConnectedToSTC(String hostName, String vehicleId) {
		return hostName == null || vehicleId == null || stcConnectionLost;
	}

	@Override
	public String getDisplayName(String locale) {
		return RM.getString("SystemStatus.Provider.Frontline.Name", Locale.forLanguageTag(locale));
	}

	@Override
	public List<SystemStatusItem> getStatusItems(String localeString) {
		List<SystemStatusItem> items = new ArrayList<>();
		Locale locale = Locale.forLanguageTag(localeString);

		// The items are always returned in this order: version, connection, battery, disk space.
		items.add(createVersionStatusItem(locale));

		items.add(createSTCConnectionStatusItem(locale));

		items.add(createBatteryLevelStatusItem(locale));

		items.add(createDiskSpaceStatusItem(locale));

		return items;
	}
}
