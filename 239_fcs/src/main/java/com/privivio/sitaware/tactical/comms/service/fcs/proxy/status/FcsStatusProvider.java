package com.privivio.sitaware.tactical.comms.service.fcs.proxy.status;

import com.ibm.icu.util.ULocale;
import com.privivio.sitaware.bm.admin.stc.fcs.settings.FcsIntegrationSettings;
import com.privivio.sitaware.bm.admin.stc.fcs.settings.FcsInuSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.util.StringResourceManager;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.core.FcsProxyControl;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItem;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItemType;
import com.privivio.sitaware.tactical.comms.service.systemstatus.provider.SystemStatusProvider2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * This class provides status information on the connection between the BMS and the FCS,
 * and any recent warnings. For the connection status, we need to represent the following:
 *   (1) Whether the FCS is connected
 *   (2) When the most recent heartbeat event was received
 *   (3) When the INU signal was most recently changed
 *   (4) The following information received from the connected systems:
 *         -The version of the ICD
 *         -The name of the connected system
 *         -The version of the connected system
 *         -Identifying information regarding the connected system
 *
 * Items (2) and (3) are included as child items of the connection status.
 * The connect information is shown as its own status item.
 *
 * Recent warnings are displayed as HTML formatted text.
 */
public class FcsStatusProvider implements SystemStatusProvider2 {

    /**
     * 60,000 ms per minute and 3,600,000 ms per hour. Both fit in an int and are widened to long
     * where durations are computed.
     */
    private static final int MINUTE_MILLIS = 60 * 1000;
    private static final int HOUR_MILLIS = MINUTE_MILLIS * 60;

    // the period used to determine whether INU is (on/off)
    private static final int INU_TIMEOUT_MILLIS = 10000;


    /**
     * Shared by every instance. Each text is looked up per call with the caller's language tag.
     */
    private static final StringResourceManager resources = new StringResourceManager(true,
            new Class[]{FcsStatusProvider.class});

    private static final String CONNECTED_KEY = "fcsproxy.systemstatus.connectionstatus.connected";
    private static final String DISCONNECTED_KEY = "fcsproxy.systemstatus.connectionstatus.disconnected";
    private static final String CONNECTION_DISPLAY_NAME_KEY = "fcsproxy.systemstatus.connectionstatus.displayname";
    private static final String INU_DISPLAY_NAME_KEY = "fcsproxy.systemstatus.inu.displayname";
    private static final String INU_NO_KEY = "fcsproxy.systemstatus.inu.no";
    private static final String INU_DISABLED_KEY = "fcsproxy.systemstatus.inu.disabled";
    private static final String INU_YES_KEY = "fcsproxy.systemstatus.inu.yes";
    private static final String INU_NEVER_DISABLED_KEY = "fcsproxy.systemstatus.inu.never.disabled";
    private static final String INU_NEVER_ENABLED_KEY = "fcsproxy.systemstatus.inu.never.enabled";
    private static final String HEARTBEAT_DISPLAY_NAME_KEY = "fcsproxy.systemstatus.heartbeat.displayname";
    private static final String HEARTBEAT_PATTERN_KEY = "fcsproxy.systemstatus.heartbeat.pattern";
    private static final String HEARTBEAT_NEVER_KEY = "fcsproxy.systemstatus.heartbeat.never";
    private static final String WARNING_AGE_PATTERN_KEY = "fcsproxy.systemstatus.warning.age.pattern";
    private static final String HOURS_KEY = "fcsproxy.systemstatus.hours";
    private static final String MINUTES_KEY = "fcsproxy.systemstatus.minutes";
    private static final String SECONDS_KEY = "fcsproxy.systemstatus.seconds";
    private static final String FCS_INFO_DISPLAY_NAME_KEY = "fcsproxy.systemstatus.fcs.information.displayname";
    private static final String FRONTLINE_INFO_DISPLAY_NAME_KEY = "fcsproxy.systemstatus.frontline.information.displayname";
    private static final String FRONTLINE_ICD_VERSION_KEY = "fcsproxy.systemstatus.frontline.information.icd.version";
    private static final String FRONTLINE_SYSTEM_NAME_KEY = "fcsproxy.systemstatus.frontline.information.system.name";
    private static final String FRONTLINE_SYSTEM_VERSION_KEY = "fcsproxy.systemstatus.frontline.information.system.version";
    private static final String FRONTLINE_SYSTEM_IDENTIFICATION_KEY = "fcsproxy.systemstatus.frontline.information.system.identification";
    private static final String WARNING_DISPLAY_NAME_KEY = "fcsproxy.systemstatus.warning.display.name";

    /**
     * Lock guarding the status events and their cache.
     */
    final Object lock = new Object();

    /**
     * The most recent status events, newest first, holding at most maxWarnings entries.
     * Guarded by lock
     */
    volatile LinkedList<StatusEvent> statusEvents = new LinkedList<StatusEvent>();

    /**
     * Cache of status events to avoid much repeat work. Nulled when a change occurs.
     * Guarded by lock
     */
    List<StatusEvent> cachedEvents = null;

    /**
     * Supplies the ready flag and both handlers' connect info. It also delivers events through the
     * listener registered in the constructor.
     */
    private final FcsProxyControl tcpConnectionStatus;

    /**
     * A number of minutes to keep an error/warning around.
     * after that period of time, that error must be dropped.
     */
    private final int errorRetentionMinutes;

    /**
     * Limits the size of statusEvents, to be specified via config
     */
    final int maxWarnings;

    /**
     * A number of minutes during which an error event is shown as an error.
     */
    private final int warningAgeMinutes;

    // value will be time of last heartbeat
    long lastHeartbeatTime = 0;

    // value will be time of last INU change
    long lastInuChangeTime = 0;

    private final boolean inuActivated;

    /**
     * The settings are read once here, so later configuration changes do not reach this instance.
     * The listener is registered last, and events feed statusEvents only from then on.
     */
    public FcsStatusProvider(final FcsProxyControl tcpConnectionStatus, final ConfigurationService configurationService) {
        this.tcpConnectionStatus = tcpConnectionStatus;
        this.warningAgeMinutes =
                configurationService.readSetting(FcsIntegrationSettings.TimeToShowErrorsAsWarningsInMinutes);
        this.errorRetentionMinutes =
                configurationService.readSetting(FcsIntegrationSettings.TimeToDeleteErrorsInMinutes);
        this.maxWarnings =
                configurationService.readSetting(FcsIntegrationSettings.MaxWarnings);
        this.inuActivated =
                configurationService.readSetting(FcsInuSettings.ACTIVATED);
        tcpConnectionStatus.addStatusListener(new ProviderListener(this));
    }

    /**
     * Clears all the error flags of the filed error objects.
     */
    final void clearErrorFlags() {
        // This takes no lock itself. Its caller, onDisconnected, holds lock around it. Cleared
        // events stay listed but are drawn as warnings instead of errors.
        for (StatusEvent e : statusEvents) {
            e.setError(false);
        }
    }

    /**
     * Returns the display name localised to the English language.
     *
     * @return The display name.
     */
    @Override
    public String getDisplayName() {
        return getDisplayName(ULocale.ENGLISH.toLanguageTag());
    }

    @Override
    public String getDisplayName(String languageTag) {
        return resources.getString("fcsproxy.systemstatus.displayname", languageTag);
    }

    /**
     * Returns the status items localised to the English language.
     */
    @Override
    public List<SystemStatusItem> getStatusItems() {
        return getStatusItems(ULocale.ENGLISH.toLanguageTag());
    }

    /**
     * Data we want to provide:
     *  (1) Whether the FCS is connected
     *  (2) Time since the last heartbeat
     *  (3) Time since the last INU signal
     *  (4) Information about the connected systems:
     *      - icd version
     *      - system name
     *      - version
     *      - identification
     *  (5) Recent warnings
     */
    @Override
    public List<SystemStatusItem> getStatusItems(String languageTag) {
        // The order of these calls is the display order: connection, request-handler info,
        // event-handler info, warnings.
        List<SystemStatusItem> items = new ArrayList<>();

        // Add all events to the list.
        addConnectionStatusItem(languageTag, items, tcpConnectionStatus.isReady());
        addConnectInfoItems(resources.getString(FRONTLINE_INFO_DISPLAY_NAME_KEY, languageTag),
                tcpConnectionStatus.getRequestHandler(), languageTag, items);
        addConnectInfoItems(resources.getString(FCS_INFO_DISPLAY_NAME_KEY, languageTag),
                tcpConnectionStatus.getEventHandler(), languageTag, items);
        addWarnings(items, languageTag);

        return items;
    }

    private void addWarnings(List<SystemStatusItem> items, String languageTag) {

        // Prunes expired entries first. The result is a read-only copy of the statusEvents
        // list, taken under the lock.
        List<StatusEvent> localEvents = this.getWarningEvents();

        if (!localEvents.isEmpty()) {
            // A one-element array lets buildWarningsHtml report back whether any row is still
            // shown as an error.
            boolean[] hasErrors = new boolean[]{false};
            String messages = buildWarningsHtml(localEvents, hasErrors, languageTag);

            // The header carries no value and no error flag. Its single child holds the whole HTML
            // table and carries the error flag.
            List<SystemStatusItem> childItems = new ArrayList<>(1);

            // Always include the warnings header.
            items.add(new SystemStatusItem(resources.getString(WARNING_DISPLAY_NAME_KEY, languageTag),
                    SystemStatusItemType.STRING, "", "", childItems, false));

            // Always include the warnings body.
            childItems.add(new SystemStatusItem("",
                    SystemStatusItemType.STRING, messages, messages, null, hasErrors[0]));
        }
    }

    /**
     * Add a node for the provided connection status, with the heartbeat and INU status as child nodes.
     *
     * @param languageTag The locale
     * @param nodes The list to which we should add
     * @param kSocketConnected Whether or not the connection is currently open
     */
    private void addConnectionStatusItem(final String languageTag,
                                         final List nodes, final boolean kSocketConnected) {

        final String displayName = resources.getString(CONNECTION_DISPLAY_NAME_KEY, languageTag);
        final String statusText = resources.getString(connectionStatusKey(kSocketConnected), languageTag);
        // The children are heartbeat, INU and a blank spacer item. The parent is flagged as an
        // error whenever the connection is not ready.
        final List<SystemStatusItem> items = new ArrayList<>(1);

        items.add(createHeartbeatStatusItem(languageTag));
        items.add(createInuStatusItem(languageTag));
        items.add(new SystemStatusItem("", SystemStatusItemType.STRING, "", "", null, false));

        SystemStatusItem item = new SystemStatusItem(displayName, SystemStatusItemType.STRING,
                statusText, statusText, items, !kSocketConnected);

        nodes.add(item);
    }

    private SystemStatusItem createInuStatusItem(final String languageTag) {
        final String nodeName = resources.getString(INU_DISPLAY_NAME_KEY, languageTag);
        final String inuText;
        boolean error = true;

        // Zero is the "never received" marker, so this item is always flagged as an error until
        // the first INU change arrives.
        if (lastInuChangeTime == 0) {

            inuText = resources.getString(inuActivated ? INU_NEVER_ENABLED_KEY : INU_NEVER_DISABLED_KEY, languageTag);

        } else {
            long elapsed = SystemTimeProvider.getTime() - lastInuChangeTime;
            long maxInuDelayInMillis = INU_TIMEOUT_MILLIS ;
            // When INU is not activated, the item is always flagged. When it is activated, it is
            // clear only within 10,000 ms of the last change. For example, 4,000 ms ago shows
            // "yes", while 12,000 ms ago shows "no" and is flagged.
            if (!inuActivated) {
                inuText = String.format(resources.getString(INU_DISABLED_KEY,
                        languageTag), formatDuration(elapsed, languageTag));
            } else if (elapsed > maxInuDelayInMillis) {
                inuText = String.format(resources.getString(INU_NO_KEY, languageTag), formatDuration(elapsed, languageTag));
            } else {
                error = false;
                inuText = String.format(resources.getString(INU_YES_KEY, languageTag), formatDuration(elapsed, languageTag));
            }
        }
        return new SystemStatusItem(nodeName, SystemStatusItemType.STRING, inuText, inuText, null, error);
    }

    private SystemStatusItem createHeartbeatStatusItem(final String languageTag) {
        final String nodeName = resources.getString(HEARTBEAT_DISPLAY_NAME_KEY, languageTag);
        final String heartbeatText;
        // Zero means no heartbeat yet, and only that case is flagged. Once a heartbeat has been
        // seen, the item is never flagged, however old it is.
        if (lastHeartbeatTime == 0) {
            heartbeatText = resources.getString(HEARTBEAT_NEVER_KEY, languageTag);
            // Flag as a warning if it has never been received.
            return new SystemStatusItem(nodeName, SystemStatusItemType.STRING, heartbeatText, heartbeatText, null, true);
       } else {
            heartbeatText = String.format(resources.getString(HEARTBEAT_PATTERN_KEY, languageTag),
                    formatDuration(SystemTimeProvider.getTime() - lastHeartbeatTime, languageTag));
            return new SystemStatusItem(nodeName, SystemStatusItemType.STRING, heartbeatText, heartbeatText, null, false);
       }
    }

    /**
     * The duration is split into whole hours, minutes and seconds, with remainders truncated. For
     * example, 59,999 ms gives 59 s, 125,000 ms gives 2 min 5 s, and 3,725,000 ms gives 1 h 2 min
     * 5 s. A negative duration takes the seconds branch.
     */
    private String formatDuration(long durationMillis, final String languageTag) {
        if (durationMillis < MINUTE_MILLIS) {
            final long seconds = durationMillis / 1000;
            return String.format(resources.getString(SECONDS_KEY, languageTag), seconds);
        } else if (durationMillis < HOUR_MILLIS) {
            // durationMillis is already under an hour here, so this modulo leaves it unchanged.
            final long minutes = (durationMillis % HOUR_MILLIS) / MINUTE_MILLIS;
            durationMillis = durationMillis % MINUTE_MILLIS;
            final long seconds = durationMillis / 1000;
            return String.format(resources.getString(MINUTES_KEY, languageTag), minutes, seconds);
        } else {
            final long hours = durationMillis / HOUR_MILLIS;
            durationMillis = durationMillis % HOUR_MILLIS;
            final long minutes = durationMillis / MINUTE_MILLIS;
            durationMillis = durationMillis % MINUTE_MILLIS;
            final long seconds = durationMillis / 1000;
            return String.format(resources.getString(HOURS_KEY, languageTag), hours, minutes, seconds);
        }
    }

    private String connectionStatusKey(final boolean connected) {
        return connected ? CONNECTED_KEY : DISCONNECTED_KEY;
    }

    // Returns the current status events after pruning expired ones. Never returns null.
    List<StatusEvent> getWarningEvents() {

        // Pruning and caching share the lock with ProviderListener, so an add or trim cannot
        // interleave with them.
        synchronized (lock) {
            // Purge expired events.
            pruneExpiredEvents();

            // Cache an unmodifiable copy of the events.
            if (cachedEvents == null) {
                cachedEvents = Collections.unmodifiableList(new ArrayList<StatusEvent>(statusEvents));
            }

            return cachedEvents;
        }
    }

    private void pruneExpiredEvents() {
        synchronized (lock) {
            // The list is newest first, so only the tail is checked. Pruning stops at the first
            // unexpired event from the end. This relies on events being added in birth order.
            while (statusEvents.size() > 0 && isExpired(statusEvents.getLast())) {
                statusEvents.removeLast();
                // Any removal invalidates the cached copy.
                cachedEvents = null;
            }
        }
    }

    /**
     * Age is truncated to whole minutes. With a retention of 5, an event aged 4 min 59 s is kept
     * and one aged 5 min 0 s expires. A retention of 0 expires every event at once.
     */
    private boolean isExpired(final StatusEvent event) {
        long age = SystemTimeProvider.getTime() - event.getBirth();
        age /= MINUTE_MILLIS;

        return age >= errorRetentionMinutes;
    }

    /**
     * Create an html formatted table with the warnings to be displayed to the user.
     *
     * @param events Events to include in the message
     * @param hasErrorsBox pass-by-reference boolean array to act as a flag when an error has occurred.
     * @return The HTML formatted chart.
     */
    private String buildWarningsHtml(final List<StatusEvent> events,
                                     final boolean[] hasErrorsBox,
                                     final String languageTag) {
        // Each event becomes two table rows. The first holds age, direction and type; the second
        // holds the description under the third column.
        StringBuilder sb = new StringBuilder();

        sb.append("<table style=\"border-spacing: 0px;\" border=\"0\" cellspacing=\"0\" " + "" +
                "cellpadding=\"0\"><tbody>");

        for (StatusEvent event : events) {
            if (event == null) {
                // Skip empty entries
                continue;
            }

           // Formatting with "%s" turns a null type or description into the text "null".
           String msgType = String.format("%s", event.getType());
           String msgDescription = String.format("%s", event.getDescription());

           // The age is shown in whole minutes, truncated.
           String msgWarningAge = String.format(resources.getString(WARNING_AGE_PATTERN_KEY, languageTag), ((
                   SystemTimeProvider.getTime()
                   - event.getBirth())
                   / MINUTE_MILLIS));

            // An event is drawn red only while it is flagged and younger than warningAgeMinutes.
            // After that it is drawn black until pruned. For example, with 2 and 10, an error is
            // red for 2 minutes, black until 10 minutes, then removed.
            boolean isError = event.isError() &&
                    (SystemTimeProvider.getTime() - event.getBirth()) / MINUTE_MILLIS < warningAgeMinutes;
            if (isError) {
                hasErrorsBox[0] = true;
            }
            String trColor = isError ? "red" : "black";

            String warningRowStyle = "<tr style=\"white-space: normal; color:" + trColor + ";\">";
            String warningFirstColumnStyle = "<td style=\"align: right; padding: 0px 10px 4px 0px\">";
            String warningSecondColumnStyle = "<td style=\"padding: 0px 0px 4px 10px\">";

            // The direction label depends only on errorOriginIsFcs.
            String where = "FCS->BMS";
            if (!event.getErrorOriginIsFcs()) {
                where = "BMS->FCS";
            }

            sb.append("" +
                    warningRowStyle +
                    warningFirstColumnStyle + msgWarningAge + "</td>" +
                    warningSecondColumnStyle + where + "</td>" +
                    warningSecondColumnStyle + msgType + "</td>" +
                    "</tr>" +
                    warningRowStyle +
                    "<td/><td/>" +
                    warningSecondColumnStyle + msgDescription + "</td>" +
                    "</tr>");
        }

        sb.append("</tbody></table>");
        return sb.toString();
    }

    private void addConnectInfoItems(final String nodeName,
                                     final ConnectInfo connectInfo, final String languageTag, final List nodes) {

        // A null handler result adds nothing, so the group appears only after connect info exists.
        // Both groups reuse the same label keys and end with a blank spacer item.
        if (connectInfo != null) {
            List<SystemStatusItem> childItems = new ArrayList<>(1);

            childItems.add(new SystemStatusItem(resources.getString(FRONTLINE_ICD_VERSION_KEY, languageTag),
                    SystemStatusItemType.STRING, connectInfo.getIcdVersion(), connectInfo.getIcdVersion(), null, false));

            childItems.add(new SystemStatusItem(resources.getString(FRONTLINE_SYSTEM_NAME_KEY, languageTag),
                    SystemStatusItemType.STRING, connectInfo.getSystemName(), connectInfo.getSystemName(), null, false));

            childItems.add(new SystemStatusItem(resources.getString(FRONTLINE_SYSTEM_VERSION_KEY, languageTag),
                    SystemStatusItemType.STRING, connectInfo.getSystemVersion(), connectInfo.getSystemVersion(), null,
                    false));

            childItems.add(
                new SystemStatusItem(resources.getString(FRONTLINE_SYSTEM_IDENTIFICATION_KEY, languageTag),
                    SystemStatusItemType.STRING, connectInfo.getSystemIdentifier(), connectInfo.getSystemIdentifier(),
                    null, false));

            childItems.add(new SystemStatusItem("", SystemStatusItemType.STRING, "", "", null, false));

            // Only shown once connect info has been received.
            nodes.add(new SystemStatusItem(nodeName, SystemStatusItemType.STRING, "", "", childItems, false));
        }
    }
}
