package com.privivio.sitaware.tactical.comms.middleware.stc.platform;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

/**
 * IntegerPlatformId gives the ability to use platform id as an integer in STC. Use the
 * {@link PlatformInformationSettings}
 * setting "platform.id" as an integer as platform id in STC.
 * <p>
 * This variant of platform id is deprecated.
 * </p>
 */
@JapiAnnotations.SDKUsersImplement
@Deprecated
public class IntegerPlatformId implements PlatformId<Integer>{

	private int platformId;
	
	public IntegerPlatformId(int platformId){
		// Any int is accepted, including 0 and negative values.
		this.platformId = platformId;
	}

	@Override
	public Integer getPlatformId() {
		return platformId;
	}
	
	@Override
	public boolean equals(Object object){
		if(this == object){
			return true;
		}
		
		if(object instanceof IntegerPlatformId){
			// Compares the boxed values with equals, so two instances with the same int are equal.
			// An IntegerPlatformId never equals a UUIDPlatformId.
			return ((IntegerPlatformId) object).getPlatformId().equals(getPlatformId());
		}
		
		return false;
	}
	
	@Override
	public int hashCode() {
		// Integer.hashCode is the int value itself, so id 42 hashes to 42, which keeps it
		// consistent with equals.
		return getPlatformId().hashCode();
	}
	
	@Override
	public String toString(){
		return "IntegerPlatformId{" +
				"platformId=" + platformId +
				'}';
	}
	
}
