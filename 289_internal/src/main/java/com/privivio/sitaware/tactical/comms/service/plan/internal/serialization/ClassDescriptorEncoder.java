package com.privivio.sitaware.tactical.comms.service.plan.internal.serialization;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.DeSerializer;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.Serializer;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanLayer;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanV2;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TaskOrganisation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc.PlanLayerDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc.PlanV2Descriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc.TaskOrgDescriptor;

import java.nio.ByteBuffer;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides static methods to serialize and deserialize the different classes required by the Plan plugin.
 */
public class ClassDescriptorEncoder {

	/**
	 * Only decodeTaskOrg logs; the other decoders let failures propagate to the caller.
	 */
	private final static Logger logger = LoggerFactory.getLogger(ClassDescriptorEncoder.class);

	/**
	 * Returns a new instance of the PlanLayerDescriptor.
	 *
	 * @return a new instance of PlanLayerDescriptor
	 */
	private static PlanLayerDescriptor getNewPlanOverlayDescriptor() {
		PlanLayerDescriptor descriptor = new PlanLayerDescriptor();
		// Each call builds and initialises a fresh descriptor, so no schema state is shared
		// between encode or decode calls.
		descriptor.initializeLocalSchema(descriptor);
		return descriptor;
	}

	/**
	 * Encodes a PlanLayer into a byte array.
	 * @param planOverlay that is to be serialized.
	 * @return serialized byte array.
	 */
	public static byte[] encode(PlanLayer planOverlay) {
		//Create serializer
		Serializer encoder = new Serializer(false);

		//Serialize object
		PlanLayerDescriptor descriptor = getNewPlanOverlayDescriptor();
		// Serializer output is taken only after serialize has written the whole layer into it.
		descriptor.serialize(encoder, planOverlay);

		//Return byte array
		return encoder.serialize();
	}

	/**
	 * Decodes the byte array provided into a PlanLayer object.
	 * @param data encoded PlanLayer.
	 * @return decoded PlanLayer
	 */
	public static PlanLayer decodePlanOverlay(byte[] data) {
		DeSerializer decoder = new DeSerializer(ByteBuffer.wrap(data), false);
		// Only the first deserialized object is returned. An empty result throws, and nothing here
		// catches it.
		return (PlanLayer) getNewPlanOverlayDescriptor().deserialize(decoder).get(0);
	}

	/**
	 * Returns a new instance of the TaskOrgDescriptor
	 * @return A new instance of TaskOrgDescriptor
	 */
	private static TaskOrgDescriptor getNewTaskOrgDescriptor() {
		TaskOrgDescriptor descriptor = new TaskOrgDescriptor();
		descriptor.initializeLocalSchema(descriptor);
		return descriptor;
	}

	/**
	 * Encodes a TaskOrganisation into a byte array.
	 * @param taskOrg that is to be serialized.
	 * @return serialized byte array.
	 */
	public static byte[] encode(TaskOrganisation taskOrg) {
		Serializer encoder = new Serializer(false);

		TaskOrgDescriptor descriptor = getNewTaskOrgDescriptor();
		descriptor.serialize(encoder, taskOrg);

		return encoder.serialize();
	}

	/**
	 * Decodes the byte array provided into a TaskOrganisation object.
	 * @param data the schema encoded TaskOrganisation.
	 * @return the decoded TaskOrganisation or null if decoding fails.
	 */
	public static TaskOrganisation decodeTaskOrg(byte[] data) {
		//Create deserializer
		DeSerializer decoder = new DeSerializer(ByteBuffer.wrap(data), true);
		// This decoder passes true to the DeSerializer, while the other decoders pass false. Only
		// IllegalStateException is caught; an empty list or a wrong type still throws.
		try {
			//Deserialize object
			List<?> list = getNewTaskOrgDescriptor().deserialize(decoder);
			return (TaskOrganisation) list.get(0);
		} catch (IllegalStateException e) {
			logger.error("Error decoding Task Org.", e);

			// Logs the decoder's track to show where decoding stopped.
			decoder.printTrack(logger);
		}

		// Callers must handle null, which is returned only after a logged IllegalStateException.
		return null;
	}

	/**
	 * Returns a new instance of the PlanV2Descriptor
	 * @return A new instance of PlanV2Descriptor
	 */
	private static PlanV2Descriptor getNewPlanV2Descriptor() {
		PlanV2Descriptor descriptor = new PlanV2Descriptor();
		descriptor.initializeLocalSchema(descriptor);
		return descriptor;
	}


	/**
	 * Same pattern as the other encode overloads, using a new PlanV2Descriptor on each call.
	 */
	public static byte[] encode(PlanV2 planV2) {
		Serializer encoder = new Serializer(false);

		PlanV2Descriptor descriptor = getNewPlanV2Descriptor();
		descriptor.serialize(encoder, planV2);

		return encoder.serialize();
	}

	/**
	 * No error handling: a malformed input or an empty result throws straight to the caller.
	 */
	public static PlanV2 decodePlanV2(byte[] data) {
		//Create deserializer
		DeSerializer decoder = new DeSerializer(ByteBuffer.wrap(data), false);

		PlanV2Descriptor descriptor = getNewPlanV2Descriptor();
		List<?> list = descriptor.deserialize(decoder);
		return (PlanV2) list.get(0);
	}
}
