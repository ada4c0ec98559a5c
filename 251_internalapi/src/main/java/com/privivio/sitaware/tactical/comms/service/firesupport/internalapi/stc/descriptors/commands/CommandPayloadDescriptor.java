/*
 * Declares to the middleware's ClassDescriptor base the parts that make up a CommandPayload. These
 * parts are an extraData byte store, a numbered collection of inner commands, a UUID content id
 * and a long command id. The commands collection carries a table from each allowed command class
 * to a descriptor for that class, so every element type the payload may hold has to be listed in
 * it. The nested InnerCommandCollectionSetter puts lists handed to the collection into the payload
 * by appending them to the payload's own command list. Java runs every field initializer before
 * the constructor body calls validateClassDescriptorState, so that call happens only after all the
 * field objects exist.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.CollectionSetter;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.fm.AddGfmDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.fm.AssignJfcOwnershipDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.fm.CeaseLoadingDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.fm.CheckFireDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.fm.ClearToAdjustDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.fm.ClearToFireDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.fm.EomDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.fm.ExecuteDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.fm.FfeDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.fm.FmCommandAcceptedValDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.fm.FmCommandRejectedValDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.fm.GunResumeDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.fm.MoveAdjustShotDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.fm.MoveAndCtfDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.fm.MoveAndFfeDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.fm.MoveDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.fm.RejectFmDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.fm.RemoveGfmDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.fm.RepeatDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.fm.RequestOwnershipDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.fm.UpdateFmDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.fp.DiscardFirePlanDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.fp.RequestFpOwnershipDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.fp.UpdateFirePlanDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.gfm.AcceptGfmDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.gfm.PreparationReadyDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.gfm.ReadyAdjDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.gfm.ReadyFfeDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.gfm.RejectGfmDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.gfm.ReportAdjustShotFiredDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.gfm.ReportCannotComplyDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.gfm.ReportCeaseLoadingDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.gfm.ReportCheckFireDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.gfm.ReportEomDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.gfm.ReportFfeShotFiredDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.gfm.ReportInitDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.gfm.ReportMtoDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.gfm.ReportRoundsCompleteDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.gfm.ReportSuspendDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.gfm.RequestGunResumeDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.gfm.UpdateGfmFieldsDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.UuidValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.CommandAccepted;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.CommandRejected;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.CommandWrapper;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.AddGfm;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.AssignJfcOwnership;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.GunResume;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.Move;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.RejectFm;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.RemoveGfm;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.Repeat;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.RequestOwnership;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.UpdateFmCommand;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.statechanges.CeaseLoadingCommand;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.statechanges.CheckFireCommand;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.statechanges.ClearToAdjust;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.statechanges.ClearToFireCommand;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.statechanges.EOM;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.statechanges.Execute;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.statechanges.FfeCommand;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.statechanges.MoveAdjustShot;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.statechanges.MoveAndCTF;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.statechanges.MoveAndFFE;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fp.DiscardFirePlan;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fp.RequestFpOwnership;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fp.UpdateFirePlan;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.ReportMTO;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.UpdateGfmFields;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.AcceptGfm;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.PreparationReady;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.ReadyAdj;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.ReadyFfe;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.RejectGfm;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.ReportAdjustShotFired;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.ReportCannotComply;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.ReportCeaseLoading;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.ReportCheckFire;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.ReportEOM;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.ReportFfeShotFired;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.ReportInit;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.ReportReadyToResume;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.ReportRoundsComplete;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges.ReportSuspend;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload.CommandPayload;

import java.util.HashMap;
import java.util.List;

/**
 * The field initializers below run on every construction, so each instance gets its own field
 * objects and its own copies of all 42 inner command descriptors.
 */
public class CommandPayloadDescriptor extends ClassDescriptor<CommandPayload>
{
	/**
	 * extraData is the only field given no number, and it gets a new NopByteStore per descriptor
	 * instance. Like every field here it is handed this descriptor, which is why these must be
	 * instance fields: a static initializer cannot refer to this.
	 */
	private final DataStoreField dataStoreField = new DataStoreField(this, "extraData",
			new NopByteStore());
	/**
	 * Field number 1, named commands, holds the payload's inner commands. The map pairs each
	 * command class with the descriptor used for elements of that class, so a command type missing
	 * from the map has no descriptor here. Unlike the other fields it is package-private, so other
	 * classes in this package can reach it.
	 */
	final Collection innerCommands = new Collection(this, 1, "commands", 
			new HashMap<Class<?>, ClassDescriptor>()
	{{
		// The double braces create an anonymous HashMap subclass whose instance initializer runs
		// these puts, and because it is created in an instance field initializer it keeps a
		// reference to the enclosing descriptor. Keys are Class objects, so a subclass of a listed
		// class is a different key, and putting the same class twice keeps only the later
		// descriptor. All 42 keys below are distinct.
		put(AddGfm.class,new AddGfmDescriptor());
		put(CeaseLoadingCommand.class,new CeaseLoadingDescriptor());
		put(CheckFireCommand.class,new CheckFireDescriptor());
		put(ClearToAdjust.class,new ClearToAdjustDescriptor());
		put(ClearToFireCommand.class,new ClearToFireDescriptor());
		put(EOM.class,new EomDescriptor());
		put(Execute.class,new ExecuteDescriptor());
		put(FfeCommand.class,new FfeDescriptor());
		put(CommandAccepted.class,new FmCommandAcceptedValDescriptor());
		put(CommandRejected.class,new FmCommandRejectedValDescriptor());
		put(GunResume.class,new GunResumeDescriptor());
		put(MoveAdjustShot.class,new MoveAdjustShotDescriptor());
		put(MoveAndCTF.class,new MoveAndCtfDescriptor());
		put(MoveAndFFE.class,new MoveAndFfeDescriptor());
		put(Move.class,new MoveDescriptor());
		put(RejectFm.class,new RejectFmDescriptor());
		put(RemoveGfm.class,new RemoveGfmDescriptor());
		put(Repeat.class,new RepeatDescriptor());
		put(RequestOwnership.class,new RequestOwnershipDescriptor());
		put(UpdateFmCommand.class,new UpdateFmDescriptor());
		// From here the entries cover the gfm command classes, then the ownership and fire-plan
		// commands, and last the wrapper; the order in which they are put does not matter to a
		// HashMap.
		put(AcceptGfm.class,new AcceptGfmDescriptor());
		put(PreparationReady.class,new PreparationReadyDescriptor());
		put(ReadyAdj.class,new ReadyAdjDescriptor());
		put(ReadyFfe.class,new ReadyFfeDescriptor());
		put(RejectGfm.class,new RejectGfmDescriptor());
		put(ReportAdjustShotFired.class,new ReportAdjustShotFiredDescriptor());
		put(ReportCannotComply.class,new ReportCannotComplyDescriptor());
		put(ReportCeaseLoading.class,new ReportCeaseLoadingDescriptor());
		put(ReportCheckFire.class,new ReportCheckFireDescriptor());
		put(ReportEOM.class,new ReportEomDescriptor());
		put(ReportFfeShotFired.class,new ReportFfeShotFiredDescriptor());
		put(ReportInit.class,new ReportInitDescriptor());
		put(ReportReadyToResume.class,new RequestGunResumeDescriptor());
		put(ReportRoundsComplete.class,new ReportRoundsCompleteDescriptor());
		put(ReportSuspend.class,new ReportSuspendDescriptor());
		put(ReportMTO.class,new ReportMtoDescriptor());
		put(UpdateGfmFields.class,new UpdateGfmFieldsDescriptor());
		put(AssignJfcOwnership.class,new AssignJfcOwnershipDescriptor());
		put(RequestFpOwnership.class,new RequestFpOwnershipDescriptor());
		put(UpdateFirePlan.class,new UpdateFirePlanDescriptor());
		put(DiscardFirePlan.class,new DiscardFirePlanDescriptor());
		// Listing CommandWrapper lets a wrapper be an element of the commands collection. Its
		// descriptor is built here, so each CommandPayloadDescriptor owns a separate
		// CommandWrapperDescriptor.
		put(CommandWrapper.class,new CommandWrapperDescriptor());
	}}, new InnerCommandCollectionSetter());
	/**
	 * Field number 2 stores the content id through UuidValueConverter instead of one of the
	 * built-in AttributeType values such as the one cmdId uses.
	 */
	private final Attribute contentId = new Attribute(this, 2, "contentId",
			new UuidValueConverter());
	/**
	 * Field number 3 holds the command id as AttributeType.LONG.
	 */
	private final Attribute cmdId = new Attribute(this, 3, "cmdId",
			AttributeType.LONG);
	
	public CommandPayloadDescriptor()
	{
		// Java runs the superclass constructor first and only then the field initializers above.
		// The base therefore receives the class and the number 298 before any field object has
		// been created.
		super(298, CommandPayload.class);
		// Called last, after all four field initializers have run in declaration order, so
		// whatever this check looks at already sees extraData, commands, contentId and cmdId.
		validateClassDescriptorState();
	}

	/**
	 * This is a non-static inner class, so each instance carries a hidden reference to its
	 * descriptor even though setCollection does not use it. One instance is created per descriptor
	 * and handed to the commands collection.
	 */
	private class InnerCommandCollectionSetter implements CollectionSetter {

		/**
		 * The list is appended, not replaced: a payload holding one command that receives a list
		 * of two ends with three, and an empty list leaves it unchanged. obj must be a
		 * CommandPayload or the cast throws ClassCastException, getCommands must return a non-null
		 * collection that accepts addAll, and a null values list makes addAll throw
		 * NullPointerException.
		 */
		@Override
		public void setCollection(Object obj, List values)
		{
			((CommandPayload)obj).getCommands().addAll(values);
		}
		
	}
}
