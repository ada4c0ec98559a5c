/*
 * Assembles a StcFrontlineProperties value from fluent setters, each of which stores one field and
 * returns the same builder, so calls can be chained in any order before build. The defaults object
 * given to the constructor supplies the fallback for most object-typed fields the caller leaves
 * null. The int and boolean fields have no fallback and pass through as set, or as 0 and false.
 * The id, the platform type and the external track info are derived inside build rather than taken
 * from the defaults. Each build call reads the current builder state, so one builder can produce
 * several results.
 */
package com.privivio.sitaware.admin.core.api.model.sse.config.builder;

import com.privivio.sitaware.admin.core.api.model.sse.config.ExternalTrackIdInfo;
import com.privivio.sitaware.admin.core.api.model.sse.config.StcFrontlineProperties;
import com.privivio.sitaware.admin.core.api.model.sse.config.StcPlatformType;
import com.privivio.sitaware.admin.core.api.model.sse.config.SupportedOS;
import com.privivio.sitaware.admin.core.api.model.sse.config.SymbolCodeProperties;

import java.util.UUID;

public class StcFrontlinePropertiesBuilder {
	
	private UUID id;
	
	private UUID stcNetworkId;

	private String fftLabel;

	/**
	 * Holds an Integer, not text; when it is left null, build uses the default's short
	 * installation id instead.
	 */
	private Integer unitName;
	
	/**
	 * Only the start and the difference end minus start reach the result; see build.
	 */
	private Integer externalFftTrackRangeStart;
	
	private Integer externalFftTrackRangeEnd;
	
	private Integer honestyTraceWriteIntervalInSecs;

	/**
	 * Primitive, so it is 0 unless set, and build copies it as is with no fallback to the
	 * defaults; the same holds for the two fields below.
	 */
	private int minIntervalBeforeUpdatingOwnPosition;

	private int maxTimeBeforeUpdatingOwnPosition;

	private int maxDistanceBeforeUpdatingOwnPosition;

	/**
	 * Like the other primitive flags here, false unless set and never taken from the defaults.
	 */
	private boolean wsForOwnPosition;

	private boolean wsForDirection;

	private boolean wsForLRF;
	
	private boolean ntpServer;
	
	/**
	 * Boxed, unlike webServerPort, so null can mean "not set" and build can fall back to the
	 * default's port.
	 */
	private Integer ntpServerPort;

	private String installationPath;

	private String storagePath;
	
	private UUID certificateConfigId;
	
	private UUID primaryMissionId;

	private SymbolCodeProperties symbolCodeProperties;

	/**
	 * Primitive, so an unset port reaches the result as 0 rather than as the default's port.
	 */
	private int webServerPort;

	private String webServerPassword;
	
	private StcPlatformType stcPlatformType;
	
	private SupportedOS supportedOS;
	
	/**
	 * A boxed Boolean, so null defers to the default's value, unlike the primitive flags above.
	 */
	private Boolean systemTimeReliable;
	
	/**
	 * Fallback source that build reads for each object field left null; if it is null, build
	 * throws NullPointerException at the first such field.
	 */
	private StcFrontlineProperties defaultValues;

	public StcFrontlinePropertiesBuilder setWebServerPort(int webServerPort){
		this.webServerPort = webServerPort;
		return this;
	}

	public StcFrontlinePropertiesBuilder setWebServerPassword(String webServerPassword){
		this.webServerPassword = webServerPassword;
		return this;
	}

	/**
	 * The only constructor, so every builder needs a defaults object; it is kept by reference and
	 * read again on each build call.
	 */
	public StcFrontlinePropertiesBuilder(StcFrontlineProperties defaultValues) {
		this.defaultValues = defaultValues;
	}
	
	public StcFrontlinePropertiesBuilder setInstallationPath(String installationPath){
		this.installationPath = installationPath;
		return this;
	}

	public StcFrontlinePropertiesBuilder setStoragePath(String storagePath){
		this.storagePath = storagePath;
		return this;
	}

	public StcFrontlinePropertiesBuilder setWsForOwnPosition(boolean wsForOwnPosition){
		this.wsForOwnPosition = wsForOwnPosition;
		return this;
	}

	public StcFrontlinePropertiesBuilder setWsForDirection(boolean wsForDirection){
		this.wsForDirection = wsForDirection;
		return this;
	}

	public StcFrontlinePropertiesBuilder setWsForLRF(boolean wsForLRF){
		this.wsForLRF = wsForLRF;
		return this;
	}

	public StcFrontlinePropertiesBuilder setNtpServer(boolean ntpServer){
		this.ntpServer = ntpServer;
		return this;
	}
	
	public StcFrontlinePropertiesBuilder setNtpServerPort(Integer ntpServerPort){
		this.ntpServerPort = ntpServerPort;
		return this;
	}

	public StcFrontlinePropertiesBuilder setSystemTimeReliable(Boolean systemTimeReliable){
		this.systemTimeReliable = systemTimeReliable;
		return this;
	}

	public StcFrontlinePropertiesBuilder setMinIntervalBeforeUpdatingOwnPosition(int minIntervalBeforeUpdatingOwnPosition){
		this.minIntervalBeforeUpdatingOwnPosition = minIntervalBeforeUpdatingOwnPosition;
		return this;
	}

	public StcFrontlinePropertiesBuilder setMaxTimeBeforeUpdatingOwnPosition(int maxTimeBeforeUpdatingOwnPosition){
		this.maxTimeBeforeUpdatingOwnPosition = maxTimeBeforeUpdatingOwnPosition;
		return this;
	}

	public StcFrontlinePropertiesBuilder setMaxDistanceBeforeUpdatingOwnPosition(int maxDistanceBeforeUpdatingOwnPosition){
		this.maxDistanceBeforeUpdatingOwnPosition = maxDistanceBeforeUpdatingOwnPosition;
		return this;
	}

	public StcFrontlinePropertiesBuilder setStcNetworkId(UUID stcNetworkId){
		this.stcNetworkId = stcNetworkId;
		return this;
	}

	public StcFrontlinePropertiesBuilder setFftLabel(String fftLabel){
		this.fftLabel = fftLabel;
		return this;
	}

	public StcFrontlinePropertiesBuilder setUnitName(Integer unitName) {
		this.unitName = unitName;
		return this;
	}

	public StcFrontlinePropertiesBuilder setExternalFftTrackRangeStart(Integer externalFftTrackRangeStart) {
		this.externalFftTrackRangeStart = externalFftTrackRangeStart;
		return this;
	}

	public StcFrontlinePropertiesBuilder setExternalFftTrackRangeEnd(Integer externalFftTrackRangeEnd) {
		this.externalFftTrackRangeEnd = externalFftTrackRangeEnd;
		return this;
	}
	
	public StcFrontlinePropertiesBuilder setHonestyTraceWriteIntervalInSecs(Integer honestyTraceWriteIntervalInSecs){
		this.honestyTraceWriteIntervalInSecs = honestyTraceWriteIntervalInSecs;
		return this;
	}
	
	public StcFrontlinePropertiesBuilder setCertificateConfigId(UUID certificateConfigId) {
		this.certificateConfigId = certificateConfigId;
		return this;
	}
	
	public StcFrontlinePropertiesBuilder setPrimaryMissionId(UUID primaryMissionId) {
		this.primaryMissionId = primaryMissionId;
		return this;
	}

	public StcFrontlinePropertiesBuilder setStcPlatformType(StcPlatformType stcPlatformType){
		this.stcPlatformType = stcPlatformType;
		return this;
	}

	public StcFrontlinePropertiesBuilder setSupportedOS(SupportedOS supportedOS){
		this.supportedOS = supportedOS;
		return this;
	}

	public StcFrontlinePropertiesBuilder setSystemProperties(UUID systemPropertiesId) {
		//not used anymore
		return this;
	}

	/**
	 * Without this call, build assigns a fresh random UUID each time, so two builds from one
	 * builder get different ids.
	 */
	public StcFrontlinePropertiesBuilder setId(UUID id) {
		this.id = id;
		return this;
	}

	public StcFrontlinePropertiesBuilder setSymbolCodeProperties(SymbolCodeProperties symbolCodeProperties) {
		this.symbolCodeProperties = symbolCodeProperties;
		return this;
	}


	/**
	 * Each object field falls back through value != null ? value : default, so setting a field to
	 * null has the same effect as never setting it. The platform type falls back to
	 * FrontlineVehicle rather than to the defaults. The track info gets the range start and a
	 * length of end minus start, computed only when both are set. For example, start 1000 and end
	 * 1099 give 1000 and 99, while a missing start or end gives a null length. The difference is
	 * plain int arithmetic, so values far apart wrap around.
	 */
	public StcFrontlineProperties build() {
		return new StcFrontlineProperties(
				id != null ? id : UUID.randomUUID(),
				stcNetworkId != null ? stcNetworkId : defaultValues.getStcNetworkId(),
				fftLabel != null ? fftLabel : defaultValues.getFftLabel(),
				unitName != null ? unitName : defaultValues.getShortInstallationId(),
				minIntervalBeforeUpdatingOwnPosition,
				maxTimeBeforeUpdatingOwnPosition,
				maxDistanceBeforeUpdatingOwnPosition,
				wsForOwnPosition,
				wsForDirection,
				wsForLRF,
				ntpServer,
				ntpServerPort != null ? ntpServerPort : defaultValues.getNtpServerPort(),
				installationPath != null ? installationPath : defaultValues.getInstallationPath(),
				storagePath != null ? storagePath : defaultValues.getStoragePath(),
				certificateConfigId != null ? certificateConfigId : defaultValues.getCertificateConfigId(),
				primaryMissionId != null ? primaryMissionId : defaultValues.getPrimaryMissionId(),
				null,
				symbolCodeProperties != null ? symbolCodeProperties : defaultValues.getSymbolCodeProperties(),
				webServerPort,
				webServerPassword != null ? webServerPassword : defaultValues.getWebServerPassword(),
				stcPlatformType != null ? stcPlatformType : StcPlatformType.FrontlineVehicle ,
				new ExternalTrackIdInfo(
						externalFftTrackRangeStart != null ? externalFftTrackRangeStart : null,
						externalFftTrackRangeEnd != null && externalFftTrackRangeStart != null ? externalFftTrackRangeEnd - externalFftTrackRangeStart : null
				),
				honestyTraceWriteIntervalInSecs != null ? honestyTraceWriteIntervalInSecs : defaultValues.getHonestyTraceWriteIntervalInSecs(),
				systemTimeReliable != null ? systemTimeReliable : defaultValues.getSystemTimeReliable(),
				supportedOS != null ? supportedOS : defaultValues.getSupportedOS());
	}
}
