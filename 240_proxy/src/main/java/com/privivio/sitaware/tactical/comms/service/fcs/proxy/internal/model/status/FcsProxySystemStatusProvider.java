/*
 * Builds the FCS proxy's system status tree on demand from state collected by a listener
 * registered on the TCP connection status. The listener pushes status events onto a bounded,
 * newest-first list, records heartbeat and INU position times, and on disconnect clears earlier
 * error flags before adding a disconnect event. getStatusItems reads that state to build a
 * connection item with heartbeat and INU children, one item per non-null ConnectInfo, and, when
 * events remain after expired ones are pruned, a warnings item holding an HTML table. The event
 * list and its cached read-only copy are shared between listener callbacks and readers and are
 * guarded by STATUS_EVENTS_LOCK.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.status;

import com.ibm.icu.util.ULocale;
import com.privivio.sitaware.bm.admin.stc.fcs.settings.FcsIntegrationSettings;
import com.privivio.sitaware.bm.admin.stc.fcs.settings.FcsInuSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.util.StringResourceManager;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.TcpConnectionStatus;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItem;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItemType;
import com.privivio.sitaware.tactical.comms.service.systemstatus.provider.SystemStatusProvider2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Provides system status for the FCS proxy.
 */
public class FcsProxySystemStatusProvider implements SystemStatusProvider2 {

	/**
	 * Both products fit in int (60,000 and 3,600,000); they divide long millisecond ages in the
	 * conversion and expiry arithmetic.
	 */
	private static final int MILLI_SECONDS_PER_MINUTE = 1000 * 60;
	private static final int MILLI_SECONDS_PER_HOUR = 1000 * 60 * 60;

	/**
	 * Maximum age of INU position in the system status view. If this age is exceeded the INU status item is
	 * shown with an alarm.
	 */
	private static final int MAX_INU_AGE_IN_MILLISECS = 10000;

	/**
	 * Guards latestStatusEvents and latestCleanedUpStatusErrorList. It is an instance field
	 * despite the constant-style name, so each provider locks on its own monitor.
	 */
	private final Object STATUS_EVENTS_LOCK = new Object();

	private static final StringResourceManager RM = new StringResourceManager(true, FcsProxySystemStatusProvider.class);
	private static final String CONNECTED_FCS_RESOURCE = "fcsproxy.systemstatus.connectionstatus.connected";
	private static final String DISCONNECTED_FCS_RESOURCE = "fcsproxy.systemstatus.connectionstatus.disconnected";
	private static final String CONNECTION_STATUS_TITLE_RESOURCE = "fcsproxy.systemstatus.connectionstatus.displayname";
	private static final String INU_TITLE_RESOURCE = "fcsproxy.systemstatus.inu.displayname";
	private static final String INU_NO_RESOURCE = "fcsproxy.systemstatus.inu.no";
	private static final String INU_SOME_BUT_DISABLED = "fcsproxy.systemstatus.inu.disabled";
	private static final String INU_YES_RESOURCE = "fcsproxy.systemstatus.inu.yes";
	private static final String INU_NEVER_RESOURCE_DISABLED = "fcsproxy.systemstatus.inu.never.disabled";
	private static final String INU_NEVER_RESOURCE_ENABLED = "fcsproxy.systemstatus.inu.never.enabled";
	private static final String HEARTBEAT_TITLE_RESOURCE = "fcsproxy.systemstatus.heartbeat.displayname";
	private static final String HEARTBEAT_VALUE_RESOURCE = "fcsproxy.systemstatus.heartbeat.pattern";
	private static final String NEVER_RESOURCE = "fcsproxy.systemstatus.heartbeat.never";
	private static final String AGE_PATTERN = "fcsproxy.systemstatus.warning.age.pattern";
	private static final String HOURS_RESOURCE = "fcsproxy.systemstatus.hours";
	private static final String MINUTES_RESOURCE = "fcsproxy.systemstatus.minutes";
	private static final String SECONDS_RESOURCE = "fcsproxy.systemstatus.seconds";

	private static final String FCS_INFORMATION_TITLE_RESOURCE = "fcsproxy.systemstatus.fcs.information.displayname";
	private static final String FRONTLINE_INFORMATION_TITLE_RESOURCE = "fcsproxy.systemstatus.frontline.information" +
			".displayname";
	private static final String ICD_VERSION_RESOURCE = "fcsproxy.systemstatus.frontline.information.icd.version";
	private static final String SYSTEM_NAME_RESOURCE = "fcsproxy.systemstatus.frontline.information.system.name";
	private static final String SYSTEM_VERSION_RESOURCE = "fcsproxy.systemstatus.frontline.information.system" +
			".version";
	private static final String SYSTEM_IDENTIFICATION_RESOURCE = "fcsproxy.systemstatus.frontline.information" +
			".system.identification";

    /**
     * Title of the warnings group item that addWarnings adds.
     */
    private static final String warningResource = "fcsproxy.systemstatus.warning.display.name";
	
	/**
	 * Newest event at the head: statusEvent adds at the front and trims the tail beyond
	 * maxWarnings, and removeTooOldItems drops expired events from the tail. Every mutation
	 * happens under STATUS_EVENTS_LOCK.
	 */
	private volatile LinkedList<StatusEvent> latestStatusEvents = new LinkedList<StatusEvent>();

	/**
	 * Cached read-only copy of latestStatusEvents. Null means stale, and it is reset whenever the
	 * list changes.
	 */
	private List<StatusEvent> latestCleanedUpStatusErrorList = null;

	/**
	 * Source of the connected flag, the two ConnectInfo values and the listener callbacks that
	 * feed this provider.
	 */
	private final TcpConnectionStatus tcpConnectionStatus;
	
	/**
	 * Settings are read once in the constructor, so changes take effect only for a new provider
	 * instance.
	 */
	private final int timeToDeleteErrorsInMinutes;
	/**
	 * Upper bound on the number of retained events; the oldest is dropped when it is exceeded.
	 */
	private final int maxWarnings;
	/**
	 * An event flagged as an error is drawn red and raises the warnings alarm only while its age
	 * in whole minutes is below this value.
	 */
	private final int timeToShowErrorsAsWarningsInMinutes;
	/**
	 * Zero means nothing has been received yet. Both times are written by listener callbacks
	 * without the lock and read by the child builders.
	 */
	private long lastHeartBeat = 0;
	private long lastInuPositionTime = 0;

	/**
	 * Selects which INU message variant is shown and whether a recent position clears the INU
	 * alarm.
	 */
	private final boolean inuPositionEnabled;

	public FcsProxySystemStatusProvider(final TcpConnectionStatus tcpConnectionStatus, final ConfigurationService
	configurationService) {
		this.tcpConnectionStatus = tcpConnectionStatus;

		timeToShowErrorsAsWarningsInMinutes = configurationService.readSetting(FcsIntegrationSettings
				.TimeToShowErrorsAsWarningsInMinutes);

		timeToDeleteErrorsInMinutes = configurationService.readSetting(FcsIntegrationSettings
				.TimeToDeleteErrorsInMinutes);

		maxWarnings = configurationService.readSetting(FcsIntegrationSettings.MaxWarnings);

        inuPositionEnabled = configurationService.readSetting(FcsInuSettings.ACTIVATED);

		// Registered from the constructor, so only events raised after construction reach this
		// provider.
		tcpConnectionStatus.addConnectionStatusEventListener(new StatusEventListener() {

			@Override
			public void statusEvent(final StatusEvent statusEvent) {
				synchronized (STATUS_EVENTS_LOCK) {
					// Mark the cached copy stale before the list changes, so the next reader
					// rebuilds it.
					latestCleanedUpStatusErrorList = null;
					latestStatusEvents.addFirst(statusEvent);
					// With maxWarnings 5, the sixth event goes to the head and the oldest is
					// removed from the tail, keeping size 5. With maxWarnings 0, the event just
					// added is the only element and is removed at once.
					if (latestStatusEvents.size() > maxWarnings) {
						latestStatusEvents.removeLast();
					}
				}
			}

			@Override
			public void disconnect(final String description) {
				synchronized (STATUS_EVENTS_LOCK) {
					// statusEvent takes STATUS_EVENTS_LOCK again, which a Java monitor allows for
					// the same thread. The earlier events are reset first, so the disconnect event
					// added after them keeps its error flag.
					resetAllAlarmsInList();
					statusEvent(new StatusEvent(false, SystemTimeProvider.getTime(), "Disconnected", description, true));
				}
			}
			
			@Override
			public void heartbeatReceived(final long time) {
				// Stored without STATUS_EVENTS_LOCK; readers see whatever value was last written.
				lastHeartBeat = time;
			}

			@Override
			public void inuPositionReceived(final long time) {
				lastInuPositionTime = time;
			}
		});
	}

	/**
	 * Callers must hold STATUS_EVENTS_LOCK. The cached copy holds the same StatusEvent objects, so
	 * cleared flags also show through it.
	 */
	private void resetAllAlarmsInList() {
		for (StatusEvent statusEvent : latestStatusEvents) {
			statusEvent.setError(false);
		}
	}

	@Override
	public String getDisplayName() {
		// The no-argument variants fall back to the English language tag.
		return getDisplayName(ULocale.ENGLISH.toLanguageTag());
	}

	@Override
	public String getDisplayName(final String locale) {
		return RM.getString("fcsproxy.systemstatus.displayname",locale);
	}

	@Override
	public List<SystemStatusItem> getStatusItems() {
		return getStatusItems(ULocale.ENGLISH.toLanguageTag());
	}

	/**
	 * Items appear in a fixed order: connection status, the info this side sent to FCS (under the
	 * frontline title), the info received from FCS, then warnings if any remain.
	 */
	@Override
	public List<SystemStatusItem> getStatusItems(final String locale) {
		List<SystemStatusItem> statusItems = new ArrayList<>();

		addConnectionStatusItem(locale, statusItems,
				tcpConnectionStatus.isConnected());

		addConnectInfoStatusItem(RM.getString(FRONTLINE_INFORMATION_TITLE_RESOURCE, locale), this.tcpConnectionStatus
				.getConnectInfoSentToFcs(), locale, statusItems);

		addConnectInfoStatusItem(RM.getString(FCS_INFORMATION_TITLE_RESOURCE, locale), this.tcpConnectionStatus
				.getConnectInfoReceivedFromFcs(), locale, statusItems);

		addWarnings(statusItems,locale);

		return statusItems;
	}

	private void addWarnings(final List<SystemStatusItem> statusItems,final String locale) {
		List<StatusEvent> cleanedUpStatusErrorList = getCleanedUpStatusErrorList();
		if (!cleanedUpStatusErrorList.isEmpty()) {
			// One-element array used as an out parameter: computeErrors sets it when any row is
			// drawn as an error. The alarm is carried by the child row, while the group item
			// itself never alarms.
			boolean[] warningHasError = {false};
			String errorTable = computeErrors(cleanedUpStatusErrorList, warningHasError,locale);
			List<SystemStatusItem> children = new ArrayList<SystemStatusItem>(1);
			statusItems.add(new SystemStatusItem(RM.getString(warningResource, locale),
					SystemStatusItemType.STRING, "", "",
					children,false));
			children.add(new SystemStatusItem("",
					SystemStatusItemType.STRING, errorTable, errorTable, null,
					warningHasError[0]));
		}
	}

	/**
	 * Adds nothing when connectInfo is null, so the group appears only once that ConnectInfo
	 * exists. Otherwise the four ConnectInfo fields become children, followed by a blank child as
	 * in the connection item.
	 */
	private void addConnectInfoStatusItem(final String label, final ConnectInfo connectInfo, final String locale, final List<SystemStatusItem> statusItems) {
		if (connectInfo != null)
		{
			List<SystemStatusItem> children = new ArrayList<SystemStatusItem>(1);
			children.add(new SystemStatusItem(RM.getString(ICD_VERSION_RESOURCE, locale),
					SystemStatusItemType.STRING, connectInfo.getIcdVersion(), connectInfo.getIcdVersion(), null,false));
			children.add(new SystemStatusItem(RM.getString(SYSTEM_NAME_RESOURCE, locale),
					SystemStatusItemType.STRING, connectInfo.getSystemName(), connectInfo.getSystemName(), null,false));
			children.add(new SystemStatusItem(RM.getString(SYSTEM_VERSION_RESOURCE, locale),
					SystemStatusItemType.STRING, connectInfo.getSystemVersion(), connectInfo.getSystemVersion(), null,false));
			children.add(new SystemStatusItem(RM.getString(SYSTEM_IDENTIFICATION_RESOURCE, locale),
					SystemStatusItemType.STRING, connectInfo.getSystemIdentifier(), connectInfo.getSystemIdentifier(), null,false));

			children.add(new SystemStatusItem("", SystemStatusItemType.STRING, "", "", null, false));
			statusItems.add(new SystemStatusItem(label,
					SystemStatusItemType.STRING, "", "",
					children,false));
		}
	}

	private void addConnectionStatusItem(final String locale,
			final List<SystemStatusItem> statusItems, final boolean isConnected) {

		String connectionStatusKey = RM.getString(CONNECTION_STATUS_TITLE_RESOURCE, locale);
		String connectionStatusValue = RM
				.getString(getConnectionStatusResourceKey(isConnected), locale);

		List<SystemStatusItem> children = new ArrayList<SystemStatusItem>(1);
		children.add(createHeartbeatChild(locale));
		children.add(createInuChild(locale));
		children.add(new SystemStatusItem("", SystemStatusItemType.STRING, "", "", null, false));

		// The connection item alarms exactly when the connection is down, independent of the
		// heartbeat and INU children.
		statusItems.add(new SystemStatusItem(connectionStatusKey, SystemStatusItemType.STRING, connectionStatusValue, connectionStatusValue, children, !isConnected));
	}

	/**
	 * The alarm starts true and is cleared only when INU is enabled and the last position is at
	 * most MAX_INU_AGE_IN_MILLISECS old. With INU disabled the item alarms even when positions
	 * have arrived. Example: an age of 10,000 ms is not above the limit, so no alarm; 10,001 ms
	 * shows the INU_NO text with an alarm.
	 */
	private SystemStatusItem createInuChild(final String locale) {
		String inuTitle = RM.getString(INU_TITLE_RESOURCE, locale);
        boolean alarm = true;
        String text;

        if (lastInuPositionTime == 0)
        {
            text = RM.getString(inuPositionEnabled ? INU_NEVER_RESOURCE_ENABLED : INU_NEVER_RESOURCE_DISABLED,locale);
        }
        else
        {
            long age = SystemTimeProvider.getTime() - lastInuPositionTime;
            if (!inuPositionEnabled )
            {
                text = String.format(RM.getString(INU_SOME_BUT_DISABLED, locale), convertMillisecsToHoursMinutesAndSeconds(age, locale));
            }
            else if (age > MAX_INU_AGE_IN_MILLISECS)
            {
                text = String.format(RM.getString(INU_NO_RESOURCE, locale), convertMillisecsToHoursMinutesAndSeconds(age, locale));
            }
            else
            {
                alarm = false;
                text = String.format(RM.getString(INU_YES_RESOURCE, locale), convertMillisecsToHoursMinutesAndSeconds(age, locale));
            }
        }

        return new SystemStatusItem(inuTitle,SystemStatusItemType.STRING,text,text,null,alarm);
	}

	/**
	 * Alarms only when no heartbeat was ever recorded; once one has arrived the item never alarms,
	 * however old it is.
	 */
	private SystemStatusItem createHeartbeatChild(final String locale) {
		String heartBeatKey = RM.getString(HEARTBEAT_TITLE_RESOURCE,locale);
		if (lastHeartBeat==0) {
			String never = RM.getString(NEVER_RESOURCE,locale);
			return new SystemStatusItem(heartBeatKey,
					SystemStatusItemType.STRING, never, never, null,true);
		} else {
			String heartBeatValuePattern = RM.getString(HEARTBEAT_VALUE_RESOURCE,locale);
			String pretty = String.format(heartBeatValuePattern,
					convertMillisecsToHoursMinutesAndSeconds(SystemTimeProvider.getTime() - lastHeartBeat, locale));
			return new SystemStatusItem(heartBeatKey,
					SystemStatusItemType.STRING, pretty, pretty, null,false);
		}
	}

	/**
	 * Picks a pattern by magnitude and passes whole units, truncated by integer division. Example:
	 * 59,999 ms gives 59 seconds; 125,000 ms takes the middle branch with 2 and 5, where the local
	 * named seconds holds whole minutes; 3,725,000 ms gives 1, 2 and 5. A negative age falls into
	 * the first branch.
	 */
	private String convertMillisecsToHoursMinutesAndSeconds(final long millisecs, final String locale) {
		if (millisecs <MILLI_SECONDS_PER_MINUTE) {
			return String.format(RM.getString(SECONDS_RESOURCE,locale),millisecs/1000);
		} else if (millisecs < MILLI_SECONDS_PER_HOUR) {
			long seconds = (millisecs % MILLI_SECONDS_PER_HOUR) / MILLI_SECONDS_PER_MINUTE;
			long seconds2 = (millisecs % MILLI_SECONDS_PER_MINUTE) / 1000;
			return String.format(RM.getString(MINUTES_RESOURCE,locale),seconds, seconds2);
		} else {
			long hours = millisecs / MILLI_SECONDS_PER_HOUR;
			long minutes = (millisecs % MILLI_SECONDS_PER_HOUR) / MILLI_SECONDS_PER_MINUTE;
			long seconds = (millisecs % MILLI_SECONDS_PER_MINUTE) / 1000;
			return String.format(RM.getString(HOURS_RESOURCE,locale),hours, minutes, seconds);
		}
	}

	private String getConnectionStatusResourceKey(final boolean isConnected) {
		return isConnected ? CONNECTED_FCS_RESOURCE
				: DISCONNECTED_FCS_RESOURCE;
	}

	/**
	 * Drops expired events first, then returns a read-only copy of the list, newest first.
	 * The same copy is returned until the list changes.
	 */
	List<StatusEvent> getCleanedUpStatusErrorList() {
		// Pruning runs before the cache check because it may clear the cache. The same
		// unmodifiable list instance is handed out until a change clears it, so callers may
		// compare or keep it.
		synchronized (STATUS_EVENTS_LOCK) {
			removeTooOldItems();
			if (latestCleanedUpStatusErrorList==null) {
                latestCleanedUpStatusErrorList =
                        Collections.unmodifiableList(new ArrayList<StatusEvent>(latestStatusEvents));
            }
			return latestCleanedUpStatusErrorList;
		}
	}

	/**
	 * Checks only the tail and stops at the first event that has not expired. Because events are
	 * inserted at the head, this removes the oldest insertions first. Each removal clears the
	 * cached copy.
	 */
	private void removeTooOldItems() {
		synchronized (STATUS_EVENTS_LOCK) {
			while (true) {
				if (latestStatusEvents.size() > 0
						&& expired(latestStatusEvents.getLast())) {
					latestStatusEvents.removeLast();
					latestCleanedUpStatusErrorList = null;
				} else {
					break;
				}
			}
		}
	}

	private boolean expired(final StatusEvent event) {
		// Age is floored to whole minutes before the comparison. With timeToDeleteErrorsInMinutes
		// 5, an age of 299,999 ms gives 4 and the event is kept, while 300,000 ms gives 5 and it
		// expires. A setting of 0 expires every event at once.
		return (SystemTimeProvider.getTime() - event.getBirth()) / MILLI_SECONDS_PER_MINUTE >= timeToDeleteErrorsInMinutes;
	}

	/**
	 * Writes two table rows per event: age, direction and type on the first, and the description
	 * under two empty cells on the second. isError is only ever set to true here, never reset.
	 */
	private String computeErrors(final List<StatusEvent> statusEventsSorted, final boolean[] isError, final String locale) {
		StringBuilder stringBuilder = new StringBuilder(
				"<table style=\"border-spacing: 0px;\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\"><tbody>");
		for (StatusEvent statusEvent : statusEventsSorted) {
			// Null entries are skipped and produce no rows.
			if (statusEvent != null) {
				String typeCellText = String.format("%s",
						statusEvent.getType());
				String descriptionCellText = String.format("%s",
						statusEvent.getDescription());
				String ageString = String.format(RM.getString(AGE_PATTERN,locale),
						(SystemTimeProvider.getTime() - statusEvent
								.getBirth()) / MILLI_SECONDS_PER_MINUTE);
				// Uses the same minute flooring as expired. With a 3-minute window, an error event
				// aged 2 min 59 s is shown red, and from 3 min 0 s it is shown black.
				boolean error = statusEvent.isError()
						&& ((SystemTimeProvider.getTime() - statusEvent
								.getBirth()) / MILLI_SECONDS_PER_MINUTE) < timeToShowErrorsAsWarningsInMinutes;
				if (error) {
					isError[0] = true;
				}
				String color = error ? "red" : "black";
				String trWithStyle = "<tr style=\"white-space: normal; color:"
						+ color + ";\">";
				String firstTdWithStyle = "<td style=\"align: right; padding: 0px 10px 4px 0px\">";
				String tdWithStyle = "<td style=\"padding: 0px 0px 4px 10px\">";
				// The direction label comes only from the event's origin flag.
				String directionString = statusEvent.isErrorOriginIsFcs() ? "FCS->BMS" : "BMS->FCS";
				stringBuilder.append(""+trWithStyle + 
						firstTdWithStyle + ageString + "</td>" +
						tdWithStyle + directionString + "</td>" +
						tdWithStyle + typeCellText + "</td></tr>" +
						trWithStyle + "<td/><td/>" + tdWithStyle + descriptionCellText + "</td></tr>");
			}
		}
		stringBuilder.append("</tbody></table>");
		return stringBuilder.toString();
	}
}
