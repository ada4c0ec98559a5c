package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoder;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.DcsObjectRepository;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2.DcsFragmentor;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2.FragmentCodecFactory;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class responsible for register fragmentor
 *
 * @param <DcsObjectType> The object type. It must implement the {@code DcsObject} interface.
 * @param <DcsObjectIdType> The object type of the contained {@code DcsObject}'s Id.
 */
public class FragmentorRegistry<DcsObjectType extends DcsObject<DcsObjectIdType>, DcsObjectIdType> {
	private static final Logger logger = LoggerFactory.getLogger(FragmentorRegistry.class);
	/**
	 * Holds one fragmentor per node, keyed by fragmentorKey. Entries are never removed here.
	 */
	private final Map<String, DcsFragmentor<DcsObjectType, DcsObjectIdType>> fragmentors = new HashMap<>();
	private final DcsEncoder<DcsObjectType, DcsObjectIdType> encoder;
	private final DcsObjectRepository<DcsObjectType, DcsObjectIdType> repository;
	private final NetworkServiceId networkServiceId;

	/**
	 * Constructs a FragmentorRegistry
	 * @param encoder Encoder used by the created fragmentors
	 * @param repository Repository used by the created fragmentors
	 * @param networkServiceId Id of NetworkService
	 */
	public FragmentorRegistry(DcsEncoder<DcsObjectType, DcsObjectIdType> encoder,
			DcsObjectRepository<DcsObjectType, DcsObjectIdType> repository,
			NetworkServiceId networkServiceId) {
		this.encoder = encoder;
		this.repository = repository;
		this.networkServiceId = networkServiceId;
	}

	private DcsFragmentor<DcsObjectType, DcsObjectIdType> createFragmentor(NodeContext nodeContext, int headerSize) {
		return new DcsFragmentor<>(FragmentCodecFactory.create(encoder, nodeContext), encoder, nodeContext, repository, headerSize, networkServiceId);
	}

	/**
	 * Get fragmentor associated with given NodeContext
	 *
	 * @param nodeContext NodeContext to get fragmentor for
	 * @return The DcsFragmentor associated with the given NodeContext
	 */
	public DcsFragmentor<DcsObjectType, DcsObjectIdType> getFragmentor(NodeContext nodeContext) {
		DcsFragmentor<DcsObjectType, DcsObjectIdType> fragmentor = fragmentors.get(fragmentorKey(nodeContext));

		// The fallback registers a fragmentor with header size 0. Later getOrCreateFragmentor
		// calls for the same node return that one, whatever header size they pass.
		if (fragmentor == null) {
			logger.warn("No fragmentor set - will create one with header size 0");
			// Going through getOrCreateFragmentor stores the new fragmentor, so the warning is
			// logged only on the first lookup for a node.
			fragmentor = this.getOrCreateFragmentor(nodeContext, 0);
		}

		return fragmentor;
	}

	/**
	 * Get or create a fragmentor associated with given NodeContext
	 *
	 * @param nodeContext NodeContext to get or create a fragmentor for
	 * @param headerSize Header size used when a new fragmentor is created
	 * @return The DcsFragmentor associated with the given NodeContext
	 */
	public DcsFragmentor<DcsObjectType, DcsObjectIdType> getOrCreateFragmentor(NodeContext nodeContext, int headerSize) {
		// headerSize matters only when no fragmentor exists yet. An existing fragmentor keeps the
		// header size it was created with.
		DcsFragmentor<DcsObjectType, DcsObjectIdType> fragmentor = fragmentors.get(fragmentorKey(nodeContext));

		if (fragmentor == null) {
			fragmentor = createFragmentor(nodeContext, headerSize);
			fragmentors.put(fragmentorKey(nodeContext), fragmentor);
		}

		return fragmentor;
	}

	private String fragmentorKey(NodeContext nodeContext) {
		// The key is the node id's string form followed directly by the node type name. For
		// example, id 7 and a type named X give "7X".
		return nodeContext.getNodeId() + nodeContext.getTransmissionStrategy().name();
	}
}
