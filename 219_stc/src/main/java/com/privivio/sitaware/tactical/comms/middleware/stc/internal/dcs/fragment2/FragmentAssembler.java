package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.FieldEncodedDcsObject;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.exception.CorruptDataException;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.Fragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.FragmentType;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * <p>
 * Plans the splitting of a FieldEncodedDcsObject into fragments and ensures that a list of
 * fragments is consistent and complete before it is assembled.
 * </p>
 */
public class FragmentAssembler
{


	/**
	 * Same as the four-argument split with isExtended false.
	 */
	public static FragmentPlan split(FieldEncodedDcsObject object, int mtu, FragmentCodec codec)
	{
		return split(object, mtu, codec, false);
	}

	/**
	 * Fragments the version, id and update and returns a FragmentPlan for doing so.
	 *
	 * @param object the object to fragment
	 * @param mtu the size of a fragment including its header
	 * @param codec computes the header length of the fragments
	 * @param isExtended passed on to the codec when computing the header length
	 * @return the FragmentPlan for the object
	 */
	public static FragmentPlan split(FieldEncodedDcsObject object, int mtu, FragmentCodec codec, boolean isExtended)
	{
		// Determine fragment parameters
		int payloadPerFragment = 0;
		int fragmentsRequired = codec.getVersionNumber();
		// This first header estimate has no fragment count. The header length depends on the
		// fragment count, which depends on the payload per fragment, which depends on the header
		// length. So the loop repeats until payload plus header exactly equals mtu.
		int headerLength = codec.getBitsRequired(
				object.getId().limit(), object.getVersion().limit(), isExtended);


		// Loop until you determine split values that suits all fragments.
		while (payloadPerFragment+headerLength != mtu)
		{
			// New iteration.
			payloadPerFragment = mtu - headerLength;
			// Example: payload 1000, mtu 100, header 10 gives 90 per fragment and ceil(1000 / 90)
			// = 12 fragments. If the header for 12 fragments is still 10, the loop ends.
			fragmentsRequired = (int) Math.ceil(object.getPayload().limit() / (double) (payloadPerFragment));
			headerLength = codec.getBitsRequired(
					object.getId().limit(), object.getVersion().limit(),
					fragmentsRequired, isExtended);
		}

		// Example: 1000 % 90 = 10 bytes in the last fragment.
		int lastPayload = object.getPayload().limit() % payloadPerFragment;

		// An exact multiple, such as 900 with 90, gives a full last fragment rather than 0.
		if (lastPayload == 0)
		{
			lastPayload = payloadPerFragment;
		}

		return new FragmentPlan(fragmentsRequired, headerLength, payloadPerFragment, lastPayload);
	}

	/**
	 * Assert provided fragments in the receivedFragments are consistent for reassembling and are completed.
	 *
	 * @param receivedFragments fragments ordered by fragment number
	 * @return the last fragment of the list
	 * @throws CorruptDataException If getTotalFragments() on any fragment differs from the first one in the receivedFragments list
	 */
	public static <V> Fragment<V> assemble(List<Fragment<V>> receivedFragments) throws CorruptDataException
	{
		// An empty list is rejected with IllegalArgumentException.
		if (receivedFragments.size() < 1)
		{
			throw new IllegalArgumentException("No fragments present to assert!");
		}

		Iterator<Fragment<V>> iterator = receivedFragments.iterator();

		// First iteration sets the scene for the following assertions.
		Fragment<V> $ = iterator.next();
		V dcsObjectId = $.getDcsObjectId();
		long version = $.getVersion();
		int totalNumberOfFragments = $.getTotalFragments();

		// The list size must equal the total reported by the first fragment.
		if (totalNumberOfFragments != receivedFragments.size())
		{
			throw new IllegalArgumentException(
					"Total Fragments of the first fragment does not correspond to the amount of delivered Fragments.");
		}

		// Fragments must be ordered with numbers 1..N. Each fragment, including the first, is
		// compared with the first fragment's total, id and version. The last fragment is returned.
		for (int fragmentCounter = 1; fragmentCounter <= totalNumberOfFragments; fragmentCounter++)
		{
			// Make sure for every fragment for the internally counter is represented.
			if ($.getFragmentNumber() != fragmentCounter)
			{
				throw new IllegalArgumentException("All fragments with fragment number in the range [1-" + totalNumberOfFragments
						+ "] was not present for assembling.");
			}

			// Only this mismatch is reported as CorruptDataException. The other mismatches throw
			// IllegalArgumentException.
			if ($.getTotalFragments() != totalNumberOfFragments)
			{
				throw new CorruptDataException(
						"Inconsistent reporting of total fragments, from fragments to assemble.");
			}

			if (!$.getDcsObjectId().equals(dcsObjectId))
			{
				throw new IllegalArgumentException("Fragments to assemble contained different DcsObject ids");
			}

			if ($.getVersion() != version)
			{
				throw new IllegalArgumentException("Fragments to assemble contained different DcsObject versions");
			}

			if (iterator.hasNext())
			{
				$ = iterator.next();
			}
			else
			{
				if (fragmentCounter != totalNumberOfFragments)
				{
					throw new IllegalArgumentException("The last fragment with fragment in the range [1-" + totalNumberOfFragments
							+ "] was not present for assembling.");
				}
			}
		}

		// Assertion complete. The provided fragments can be assembled.
		return $;
	}

	/**
	 * Helper method meant for computing the total payload size of the fragments.
	 *
	 * @return total payload length of the provided fragments.
	 */
	public static <V> int totalPayloadLength(List<Fragment<V>> fragments)
	{
		int length = 0;
		for (Fragment<V> $ : fragments)
		{
			// Uses limit() rather than remaining(), so each buffer counts from index 0 whatever
			// its position.
			length += $.getPayloadFragment().limit();
		}
		return length;
	}


	/**
	 * Compiles the type of the list of fragments - throws exception if inconsistent types found.
	 *
	 * @param fragments to be evaluated on
	 * @return The common FragmentType
	 */
	public static <V> FragmentType fragmentType(Collection<DcsObjectFragment<V>> fragments)
	{
		// An empty collection is rejected.
		if (fragments.size() < 1)
		{
			throw new IllegalArgumentException("At least one DcsObjectFragment must be provided " +
					"to assert they are all of the same type.");
		}

		// This initial value is always replaced by the type of the first fragment.
		FragmentType result = FragmentType.SoloFragment;
		boolean first = true;

		for (DcsObjectFragment<V> fragment : fragments)
		{
			if (first)
			{
				result = fragment.getType();
				first = false;
			}
			else
			{
				if (result != fragment.getType())
				{
					throw new IllegalArgumentException("All DcsObjectFragments must have the same type.");
				}
			}
		}
		return result;
	}
}
