package com.privivio.sitaware.tactical.comms.middleware.stc.platform;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.util.UUID;

/**
 * UUIDPlatformId gives the ability to use platform id as an UUID in STC. Use the
 * {@link PlatformInformationSettings}
 * setting "platform.id" as an UUID as platform id in STC.
 * <p>
 * This type of platform id is deprecated.
 * </p>
 */
@JapiAnnotations.SDKUsersImplement
@Deprecated
public class UUIDPlatformId implements PlatformId<UUID>{
	
	private UUID platformId;
	
	public UUIDPlatformId(UUID platformId){
		// Rejecting null here is what lets equals and hashCode call the UUID without null checks.
		if(platformId == null){
			throw new IllegalArgumentException("Platform Id cannot be null");
		}
		
		this.platformId = platformId;
	}

	@Override
	public UUID getPlatformId() {
		return platformId;
	}
	
	@Override
	public boolean equals(Object object){
		if(this == object){
			return true;
		}
		
		if(object instanceof UUIDPlatformId){
			// Instances are equal when their UUIDs are equal. Subclasses also pass this instanceof
			// check.
			return ((UUIDPlatformId) object).getPlatformId().equals(getPlatformId());
		}
		
		return false;
	}
	
	@Override
	public int hashCode() {
		// Uses the UUID's own hash, which matches equals because both depend only on the UUID.
		return getPlatformId().hashCode();
	}
	
	@Override
	public String toString(){
		return "UUIDPlatformId{" +
				"platformId=" + platformId +
				'}';
	}

}
