/*
 * Maps a Move object to eleven numbered STC fields, plus an unnumbered extraData store. The target
 * is described by a location relation, a shape converter, unsigned length and width, and a double
 * azimuth. Old and new aimpoints are two separate point collections, each filled by its own inner
 * setter that appends to the matching list on Move. adjustmentParams is an OptionalPayload
 * attribute that wraps AdjustParamsDescriptor in an OptionalValueConverter. All fields are built
 * before validateClassDescriptorState runs.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.fm;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.CollectionSetter;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.OptionalValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.ArrayOfCustomAttributesDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.assumptions.AdjustParamsDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.assumptions.FfeAssumptionsDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.TargetShapeValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.Move;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.locations.PointDescriptor;

import java.util.List;

/**
 * Class descriptor for FM move command.
 */
public class MoveDescriptor extends ClassDescriptor<Move> {

	private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());

	private final Attribute originator = new Attribute(this, 1, "originator", AttributeType.STRING);
	private final Relation assumptions = new Relation(this, 2, "assumptions", new FfeAssumptionsDescriptor());
	private final Relation targetLocation = new Relation(this, 3, "targetLocation", new PointDescriptor());
	private final Attribute targetShape = new Attribute(this, 4, "targetShape", new TargetShapeValueConverter());
	/**
	 * targetLength and targetWidth use variable-size unsigned ints, the same type as fireCount in
	 * GunResumeDescriptor and UpdateFmDescriptor.
	 */
	private final Attribute targetLength = new Attribute(this, 5, "targetLength", AttributeType.VARIABLE_SIZE_UNSIGNED_INT);
	private final Attribute targetWidth = new Attribute(this, 6, "targetWidth", AttributeType.VARIABLE_SIZE_UNSIGNED_INT);
	/**
	 * The Java field is named azimuth, but the field name registered here is "targetAzimuth"; the
	 * string, not the Java name, is what the descriptor receives.
	 */
	private final Attribute azimuth = new Attribute(this, 7, "targetAzimuth", AttributeType.DOUBLE);
	/**
	 * Numbers 8 and 9 use distinct setters, so old and new points land in different lists even
	 * though both use PointDescriptor.
	 */
	private final Collection oldAimpoints = new Collection(this, 8, "oldAimpoints", new PointDescriptor(), new OldPointCollectionSetter());
	private final Collection newAimpoints = new Collection(this, 9, "newAimpoints", new PointDescriptor(), new NewPointCollectionSetter());
	private final Relation customAttributes = new Relation(this, 10, "customAttributes", new ArrayOfCustomAttributesDescriptor());
	/**
	 * Unlike the params relation in the MoveAndCTF and MoveAndFFE descriptors, adjustment
	 * parameters here are an attribute: AdjustParamsDescriptor is wrapped in an
	 * OptionalValueConverter and flagged OptionalPayload as the last field, number 11.
	 */
	private final Attribute adjustmentParams = new Attribute(this, 11, "adjustmentParams", new OptionalValueConverter(new AdjustParamsDescriptor()), DcsObjectFieldType.OptionalPayload);

	public MoveDescriptor() {
		// Type id 236 is passed to the superclass with Move.class.
		super(236L, Move.class);

		validateClassDescriptorState();
	}

	/**
	 * Appends to getNewAimpoints(), so points already present stay in front. A non-Move object
	 * causes a ClassCastException.
	 */
	private class NewPointCollectionSetter implements CollectionSetter {
		@SuppressWarnings("unchecked")
		@Override
		public void setCollection(Object obj, List values) {
			((Move) obj).getNewAimpoints().addAll(values);
		}
	}

	/**
	 * Mirrors NewPointCollectionSetter but targets getOldAimpoints(); swapping the two setters
	 * would exchange the old and new lists.
	 */
	private class OldPointCollectionSetter implements CollectionSetter {
		@SuppressWarnings("unchecked")
		@Override
		public void setCollection(Object obj, List values) {
			((Move) obj).getOldAimpoints().addAll(values);
		}
	}
}
