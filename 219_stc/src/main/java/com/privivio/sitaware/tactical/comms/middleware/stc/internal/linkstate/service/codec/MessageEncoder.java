package com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate.service.codec;

import com.privivio.sitaware.tactical.comms.middleware.stc.platform.encoding.InstallationIdEncoder;

/**
 * Link state messages that carry short installation ids in the encoding of the platform.
 */
public class MessageEncoder implements LinkStateMessageEncoder {

	private final InstallationIdEncoder<Integer> installationIdEncoder;

	public MessageEncoder(InstallationIdEncoder<Integer> installationIdEncoder) {
		this.installationIdEncoder = installationIdEncoder;
	}

	@Override
	public CompatibilityState createCompatibilityState(int compatibilityVersion, int expirySeconds) {
		return new CompatibilityState(installationIdEncoder);
	}
}
