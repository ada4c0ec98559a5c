package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.SoloFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Holds an immutable result of fragments, the {@link DcsObject}s carried by those fragments
 * and the address of the sender.
 */
public class DcsObjectResult<T extends  DcsObject<V>, V>
{
	private final List<T> objects;
	private final Collection<DcsObjectFragment<V>> fragments;
	private final Address sender;

	/**
	 * Empty result with no objects, no fragments and a null sender.
	 */
	public DcsObjectResult()
	{
		// The shared empty list is immutable, so adding to getObjects() on this result throws.
		this.objects = Collections.emptyList();
		this.fragments = Collections.emptyList();
		this.sender = null;
	}

	/**
	 * Creates a new result based on the parameters
	 * @param fragments the fragments of the result, which must all be SoloFragments.
	 * @param sender address of the sender
 	 */
	public DcsObjectResult(List<DcsObjectFragment<V>> fragments, Address sender)
	{
		// The list is kept as given, not copied. Later changes to it show in getFragments and
		// getFragmentCount but not in getObjects.
		this.fragments = fragments;
		this.sender = sender;
		objects = new ArrayList<T>();

		// Any fragment that is not a SoloFragment aborts construction. Objects keep the order of
		// the fragments.
		for (DcsObjectFragment fragment : fragments)
		{
			if (fragment instanceof SoloFragment)
			{
				SoloFragment soloFragment = (SoloFragment) fragment;
				// Unchecked cast: the carried object is not checked against T here.
				objects.add((T) soloFragment.getDcsObject());
			}
			else
			{
				throw new IllegalArgumentException("Only fragments of type SoloFragment can be added to result. " +
						"Invalid type '" + fragment.getClass().getName());
			}
		}

	}

	/**
	 * @return the amount of fragments in this DcsObjectResult
	 */
	public int getFragmentCount()
	{
		return fragments.size();
	}

	/**
	 * @return list of {@link DcsObject}s carried by the fragments.
	 */
    public List<T> getObjects()
	{
		return objects;
	}

	/**
	 * @return the fragments of this result.
	 */
    public Collection<DcsObjectFragment<V>> getFragments()
	{
		return fragments;
	}

	/**
	 * @return the address of the sender.
	 */
	public Address getSender()
	{
		return sender;
	}

}
