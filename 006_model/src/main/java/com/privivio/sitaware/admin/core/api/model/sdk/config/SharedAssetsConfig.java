package com.privivio.sitaware.admin.core.api.model.sdk.config;

import com.privivio.sitaware.admin.core.api.model.sse.config.AggregationZoomProperties;
import com.privivio.sitaware.admin.core.api.model.sse.config.BlacklistFileTypeProperties;
import com.privivio.sitaware.admin.core.api.model.sse.config.CapabilityGroup;
import com.privivio.sitaware.admin.core.api.model.sse.config.CertificateData;
import com.privivio.sitaware.admin.core.api.model.sse.config.CustomClassificationsProperties;
import com.privivio.sitaware.admin.core.api.model.sse.config.FunctionKey;
import com.privivio.sitaware.admin.core.api.model.sse.config.HoldingTypesProperties;
import com.privivio.sitaware.admin.core.api.model.sse.config.HotButtonProperties;
import com.privivio.sitaware.admin.core.api.model.sse.config.LanguageData;
import com.privivio.sitaware.admin.core.api.model.sse.config.MapPackageProperties;
import com.privivio.sitaware.admin.core.api.model.sse.config.MissionProperties;
import com.privivio.sitaware.admin.core.api.model.sse.config.StaticChatRoomProperties;
import com.privivio.sitaware.admin.core.api.model.sse.config.UnitStatusConfigurationProperties;

import java.util.Collection;
import java.util.List;

/**
 * Wrapper interface that contains all SitaWare shared asset settings
 */
public interface SharedAssetsConfig {

	/**
	 * The certificate files
	 *
	 * @return The certificate data
	 */
	CertificateData getCertificateData();

	/**
	 * Gets the function key collection.
	 *
	 * @return the function keys
	 */
	List<FunctionKey> getFunctionKeys();

	/**
	 * Get shortcut function collection
	 *
	 * @return A list of ShortCutFunction objects
	 */
	List<ShortCutFunction> getShortCutFunctions();

	/**
	 * Gets the map packages
	 *
	 * @return List of type {@link MapPackageProperties}
	 */
	List<MapPackageProperties> getMapPackages();

	/**
	 * Returns the blacklisted files settings
	 *
	 * @return List of type {@link BlacklistFileTypeProperties}
	 */
	List<BlacklistFileTypeProperties> getBlacklistFileTypes();

	/**
	 * Returns hot buttons settings
	 *
	 * @return  List of type {@link HotButtonProperties}
	 */
	List<HotButtonProperties> getHotButtons();

	/**
	 * Returns holding types properties settings
	 * 
	 * @return HoldingTypesProperties
	 */
	HoldingTypesProperties getHoldingTypesProperties();

	/**
	 * Returns the Unit Status configuration settings
	 *
	 * @return UnitStatusConfigurationProperties
	 */
	UnitStatusConfigurationProperties getUnitStatusConfigurationProperties();

	/**
	 * Gets settings for custom classifications
	 * 
	 * @return Settings for custom classifications
	 */
	CustomClassificationsProperties getCustomClassificationsProperties();

	/**
	 * Gets all missions of selected type
	 *
	 * @param missionType The type of missions to return
	 * @return List of all missions of the selected type
	 */
	<T extends MissionProperties> List<T> getTypedMissions(Class<T> missionType);

	/**
	 * A list of shared assets of the given type.
	 *
	 * @param sharedAssetType The shared asset type to search for
	 * @return A collection of shared assets
	 */
	List<SharedAssetProperties> getSharedAssets(Class<? extends SharedAssetProperties> sharedAssetType);

	/**
	 * Gets all missions
	 * 
	 * @return List of all missions
	 */
	Collection<MissionProperties> getAllMissions();

	/**
	 * Gets all static chat rooms
	 *
	 * @return List of static chat rooms
	 */
	Collection<StaticChatRoomProperties> getStaticChatRooms();

	/**
	 * Gets the preset zoom values
	 *
	 * @return List of presets with zoom values
	 */
	List<AggregationZoomProperties> getUnitAggregationZoom();

	/**
	 * Returns the language data
	 *
	 * @return The language data
	 */
	List<LanguageData> getLanguageData();

	/**
	 * Gets all system capabilities
	 *
	 * @return A list of capabilities
	 */
	List<CapabilityGroup> getAllCapabilities();
}
