/*
 * Builds the localized status lines for one named STC network. getStatusItems looks the network up
 * by name in the StcManager's statuses and returns an empty list when it is absent; otherwise it
 * adds a connection item and a last-received item, and, only when a radio status provider has been
 * set, a battery item followed by the radio's own extra items. The battery and reception
 * thresholds are read from settings once, in the constructor. Each item carries a boolean from
 * isDisconnected, isLastReceivedTooOld or isBatteryLow. The overloads without a locale use
 * English.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.systemstatus;

import com.ibm.icu.util.ULocale;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.util.DateUtil;
import com.privivio.sitaware.framework.utility.util.StringResourceManager;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.ConnectionState;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NetworkStatus;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.StcManager;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItem;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItemType;
import com.privivio.sitaware.tactical.comms.service.systemstatus.battery.BatteryChargingState;
import com.privivio.sitaware.tactical.comms.service.systemstatus.provider.SystemStatusProvider2;
import com.privivio.sitaware.tactical.comms.service.systemstatus.radio.BatteryState;
import com.privivio.sitaware.tactical.comms.service.systemstatus.radio.RadioStatus;
import com.privivio.sitaware.tactical.comms.service.systemstatus.radio.RadioStatusProvider;
import com.privivio.sitaware.tactical.comms.service.systemstatus.settings.SystemStatusSettings;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * This is an implementation of the {@link SystemStatusProvider2} interface. It's responsible for creating the
 * display name for the STC network and retrieving the {@link SystemStatusItem}s for the network.
 * <p>
 * If the STC network uses a {@link RadioStatusProvider}, it needs to be assigned by calling {@link
 * #setRadioStatusProvider(RadioStatusProvider)}. Otherwise, only the network status and its connection status are
 * returned.
 *
 */
public class StcSystemStatusProvider implements SystemStatusProvider2 {

    private static final StringResourceManager resources = new StringResourceManager(true, StcSystemStatusProvider.class);

    private static final String CONNECTED_KEY = "SystemStatus.Network.Status.Connected";
    private static final String NOT_CONNECTED_KEY = "SystemStatus.Network.Status.NotConnected";

    private static final String BATTERY_NA_KEY = "SystemStatus.Network.Status.BatteryLevel.NA";
    private static final String BATTERY_NS_KEY = "SystemStatus.Network.Status.BatteryLevel.NS";
    private static final String BATTERY_DOCKED_KEY = "SystemStatus.Network.Status.BatteryLevel.Docked";

    private static final String LAST_RECEIVED_KEY = "SystemStatus.Network.Status.LastReceived";
    private static final String LAST_RECEIVED_NEVER_KEY = "SystemStatus.Network.Status.LastReceived.Never";

    private static final String BATTERY_LEVEL_KEY = "SystemStatus.Network.Status.BatteryLevel";
    private static final String NAME_KEY = "SystemStatus.Network.Status.Name";

    /**
     * Pattern that getDisplayName fills with displayName.
     */
    private static final String PREFIX_KEY = "SystemStatus.Network.Status.Prefix";

    private final String displayName;
    private final String networkName;
    /**
     * Setting read in minutes and turned into milliseconds; for example 5 becomes 300000.
     */
    private final int maxLastReceivedMillis;
    private final StcManager stcManager;
    private final int minBatteryLevel;

    /**
     * Optional and null until setRadioStatusProvider is called; while null, no battery or radio
     * items are produced.
     */
    private RadioStatusProvider radioStatusProvider;

    /**
     * Constructor.
     *
     * @param networkName The name of the network that is assigned when creating the network
     * @param displayName The network name that is displayed to the user
     * @param stcManager  The {@link StcManager}
     * @param settingsService The {@link ConfigurationService} for reading settings
     */
    public StcSystemStatusProvider(String networkName, String displayName, StcManager stcManager, ConfigurationService settingsService) {
        this.networkName = networkName;
        this.stcManager = stcManager;

        this.minBatteryLevel = settingsService.readSetting(SystemStatusSettings.MIN_ALLOWED_BATTERY_LEVEL);
        this.maxLastReceivedMillis = settingsService.readSetting(SystemStatusSettings.NETWORK_MAX_LAST_RECEIVED_TIME) * 60 * 1000;

        // A null display name falls back to the network name.
        this.displayName = displayName != null ? displayName : networkName;
    }

    @Override
    public String getDisplayName() {
        // English language tag, turned back into a Locale by the overload.
        return getDisplayName(ULocale.ENGLISH.toLanguageTag());
    }

    @Override
    public List<SystemStatusItem> getStatusItems() {
        return getStatusItems(ULocale.ENGLISH.toLanguageTag());
    }

    /**
     * Scans the manager's map for the entry whose key equals networkName and returns null when
     * none does.
     */
    private NetworkStatus findNetworkStatus() {

        Map<String, NetworkStatus> networkStatuses = stcManager.getNetworkStatuses();

        for (Map.Entry<String, NetworkStatus> entry : networkStatuses.entrySet()) {
            if (networkName.equals(entry.getKey())) {

                return entry.getValue();

            }
        }

        return null;
    }

    /**
     * The formatted text is used as both value and description.
     */
    private SystemStatusItem<String> createLastReceivedItem(NetworkStatus networkStatus, Locale locale) {
        Long timeLastReceived = networkStatus.getTimeLastReceived();
        String lastReceived = formatLastReceived(timeLastReceived, locale);

        return new SystemStatusItem<>(resources.getString(LAST_RECEIVED_KEY, locale), SystemStatusItemType.STRING,
                lastReceived, lastReceived, null, isLastReceivedTooOld(timeLastReceived));
    }

    /**
     * A null time means nothing was ever received; otherwise the elapsed milliseconds since then
     * are formatted by DateUtil.
     */
    private String formatLastReceived(Long timeLastReceived, Locale locale) {
        if (timeLastReceived == null) {
            return resources.getString(LAST_RECEIVED_NEVER_KEY, locale);
        }
        return DateUtil.getAgingInfoToBeDisplayed(SystemTimeProvider.getSystemTime() - timeLastReceived, locale);
    }

    /**
     * Uses one RadioStatus snapshot for the level, description, docked check and low flag. A
     * docked radio also gets a nested charging item.
     */
    private SystemStatusItem<Integer> createBatteryItem(Locale locale) {
        RadioStatus radioStatus = radioStatusProvider.getRadioStatus();

        String batteryLevelDescription = formatBatteryStatus(radioStatus, locale);

        int batteryLevel = getBatteryLevel(radioStatus);
        List additionalItems = null;
        if (isDocked(radioStatus)) {
            additionalItems = new ArrayList<>();
            additionalItems.add(createChargingItem());
        }

        return new SystemStatusItem<>(resources.getString(BATTERY_LEVEL_KEY, locale), SystemStatusItemType.BATTERY_LEVEL, batteryLevel,
                batteryLevelDescription, additionalItems, isBatteryLow(radioStatus));
    }

    /**
     * Uses the enum name as label and its toString as value and description, with the flag always
     * false.
     */
    private SystemStatusItem<String> createChargingItem() {
        return new SystemStatusItem<>(BatteryChargingState.CHARGING.name(), SystemStatusItemType.BATTERY_LEVEL,
                BatteryChargingState.CHARGING.toString(), BatteryChargingState.CHARGING.toString(), null, false);
    }

    private boolean isDocked(RadioStatus radioStatus) {
        return BatteryState.BATTERY_STATE_DOCKED.equals(radioStatus.getBatteryState());
    }

    /**
     * Yields -1 for every state other than battery or docked.
     */
    private int getBatteryLevel(RadioStatus radioStatus) {
        if (BatteryState.BATTERY_STATE_BATTERY.equals(radioStatus.getBatteryState())
                || BatteryState.BATTERY_STATE_DOCKED.equals(radioStatus.getBatteryState())) {
            return radioStatus.getRemainingBatteryLevel();
        } else {
            return -1;
        }
    }

    /**
     * On battery the level is inserted into a message pattern, so with level 75 the pattern's
     * placeholder becomes 75; docked and not-available have fixed texts, and any other state uses
     * the not-supported text.
     */
    private String formatBatteryStatus(RadioStatus radioStatus, Locale locale) {
        String batteryLevelDescription = "";

        switch (radioStatus.getBatteryState()) {
            case BATTERY_STATE_BATTERY:
                String statusText = resources.getString("SystemStatus.STC.Power.Level", locale);
                batteryLevelDescription = MessageFormat.format(statusText, radioStatus.getRemainingBatteryLevel());
                break;

            case BATTERY_STATE_DOCKED:
                batteryLevelDescription = resources.getString(BATTERY_DOCKED_KEY, locale);
                break;

            case BATTERY_STATE_NOT_AVAILABLE:
                batteryLevelDescription = resources.getString(BATTERY_NA_KEY, locale);
                break;

            default:
                batteryLevelDescription = resources.getString(BATTERY_NS_KEY, locale);
        }
        return batteryLevelDescription;
    }

    private SystemStatusItem<String> createConnectionItem(ConnectionState connectionState, Locale locale) {
        String name = getConnectionStateName(connectionState, locale);

        return new SystemStatusItem<>(resources.getString(NAME_KEY, locale), SystemStatusItemType.STRING, name, name,
                null, isDisconnected(connectionState));
    }

    /**
     * The four non-connected states share one text; any other state throws
     * IllegalArgumentException.
     */
    private String getConnectionStateName(ConnectionState connectionState, Locale locale) {

        switch (connectionState) {
            case Connected:
                return resources.getString(CONNECTED_KEY, locale);

            case Connecting:
            case Disconnected:
            case Disconnecting:
            case ReceptionTimeout:
                return resources.getString(NOT_CONNECTED_KEY, locale);

            default:
                throw new IllegalArgumentException("the connection state " + connectionState + " is undefined");
        }

    }

    /**
     * Sets the {@link RadioStatusProvider} that is used to get extended {@link SystemStatusItem}s from the radio.
     *
     * @param radioStatusProvider The {@link RadioStatusProvider}
     */
    public void setRadioStatusProvider(RadioStatusProvider radioStatusProvider) {
        this.radioStatusProvider = radioStatusProvider;
    }

    /**
     * Never-received gives false. The check is strict: with a limit of 300000, a gap of 300000 ms
     * is not too old but 300001 ms is.
     */
    private boolean isLastReceivedTooOld(Long timeLastReceived) {
        return timeLastReceived != null
                && SystemTimeProvider.getSystemTime() - timeLastReceived > maxLastReceivedMillis;
    }

    /**
     * On battery or docked the level is low only below the minimum, so with a minimum of 20 a
     * level of 20 is not low; not-available always counts as low, and other states never do.
     */
    private boolean isBatteryLow(RadioStatus radioStatus) {

        switch (radioStatus.getBatteryState()) {
            case BATTERY_STATE_BATTERY:
            case BATTERY_STATE_DOCKED:
                return (radioStatus.getRemainingBatteryLevel() < minBatteryLevel);

            case BATTERY_STATE_NOT_AVAILABLE:
                return true;

            default:
                return false;
        }
    }

    /**
     * Every state but Connected counts, including Connecting.
     */
    private boolean isDisconnected(ConnectionState connectionState) {
        return !ConnectionState.Connected.equals(connectionState);
    }

    // Methods from SystemStatusProvider2

    @Override
    public String getDisplayName(String locale) {
        // The tag is parsed with ICU and rebuilt as a Locale from language, country and variant
        // only, so any script or extensions are dropped.
        ULocale ulocale = ULocale.forLanguageTag(locale);
        Locale localeGet = new Locale(ulocale.getLanguage(), ulocale.getCountry(), ulocale.getVariant());
        return MessageFormat.format(resources.getString(PREFIX_KEY, localeGet), displayName);
    }

    @Override
    public List<SystemStatusItem> getStatusItems(String locale) {
        ULocale ulocale = ULocale.forLanguageTag(locale);
        Locale localeGet = new Locale(ulocale.getLanguage(), ulocale.getCountry(), ulocale.getVariant());
        List<SystemStatusItem> statusItems = new ArrayList<>();

        NetworkStatus networkStatus = findNetworkStatus();
        // An unknown network name gives an empty list, not an error.
        if (networkStatus == null) {
            return statusItems;
        }

        statusItems.add(createConnectionItem(networkStatus.getConnectionState(), localeGet));
        statusItems.add(createLastReceivedItem(networkStatus, localeGet));

        // Without a radio provider only the connection and last-received items are returned.
        if (radioStatusProvider == null) {
            return statusItems;
        }

        statusItems.add(createBatteryItem(localeGet));
        // Fetches the radio status again, separately from the snapshot used for the battery item,
        // and appends its extra items last.
        statusItems.addAll(radioStatusProvider.getRadioStatus().getAdditionalInfo(localeGet));
        return statusItems;
    }
}
