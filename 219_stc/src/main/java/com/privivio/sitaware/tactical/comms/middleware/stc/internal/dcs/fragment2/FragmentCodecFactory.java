package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoder;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;

/**
 * Static factory only; the private constructor blocks instances.
 */
public class FragmentCodecFactory {

	private FragmentCodecFactory() {

	}

	/***
	 * Create a new {@link FragmentCodec} instance for the given {@link NodeContext} and {@link DcsEncoder}.
	 * @param encoder the {@link DcsEncoder} used by the codec
	 * @param context the NodeContext whose compatibility version decides which codec is created
	 * @param <T> the type of {@link DcsObject} which this codec is valid for
	 * @param <V> the identifying value type for type {@code T}
	 * @return a new codec which is valid for the given {@link NodeContext}
	 */
	public static <T extends DcsObject<V>, V> FragmentCodec<T, V> create(DcsEncoder<T, V> encoder, NodeContext context) {
		// Codec choice depends solely on the node's compatibility version: UpToStc25 or older gets
		// the large id codec, anything newer the extended one. Both ends must agree, or decoding
		// fails.
		if (context.getCompatibilityVersion().isBelowOrEqualTo(NetworkCompatibilityService.StcCompatibilityVersion.UpToStc25)) {
			return new LargeIdFragmentCodec<>(encoder);
		} else {
			return new LargeObjectExtendedFragmentCodec<>(encoder);
		}
	}
}
