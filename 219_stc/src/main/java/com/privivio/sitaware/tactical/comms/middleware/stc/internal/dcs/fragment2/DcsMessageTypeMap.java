/*
 * Static table that maps each DcsMessageType constant, by its ordinal, to a fixed index from 1 to
 * 8. Constants not listed keep the default 0.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsMessageType;

class DcsMessageTypeMap
{
	  /**
	   * Sized from values(), so every ordinal has a slot whatever the number of constants.
	   */
	  static final int[] messageTypeIndex = new int[DcsMessageType.values().length];
	  static
	  {
	    // Each assignment is guarded on its own. A NoSuchFieldError for one constant leaves its
	    // slot at 0 and lets the remaining entries and class initialisation finish.
	    try
	    {
	      messageTypeIndex[DcsMessageType.GossipMessage.ordinal()] = 1;
	    }
	    catch (NoSuchFieldError localNoSuchFieldError1)
	    {}
	    try
	    {
	      messageTypeIndex[DcsMessageType.AckSyncMessage.ordinal()] = 2;
	    }
	    catch (NoSuchFieldError localNoSuchFieldError2)
	    {}
	    try
	    {
	      messageTypeIndex[DcsMessageType.MerkleTreeSyncMessage.ordinal()] = 3;
	    }
	    catch (NoSuchFieldError localNoSuchFieldError3)
	    {}
	    try
	    {
	      messageTypeIndex[DcsMessageType.LargeObjectExtendedMessage.ordinal()] = 4;
	    }
	    catch (NoSuchFieldError localNoSuchFieldError4)
	    {}
	    try
	    {
	      messageTypeIndex[DcsMessageType.LargeObjectMessage.ordinal()] = 5;
	    }
	    catch (NoSuchFieldError localNoSuchFieldError5)
	    {}
	    try
	    {
	      messageTypeIndex[DcsMessageType.LargeIdLargeObjectMessage.ordinal()] = 6;
	    }
	    catch (NoSuchFieldError localNoSuchFieldError6)
	    {}
	    try
	    {
	      messageTypeIndex[DcsMessageType.ObjectMessage.ordinal()] = 7;
	    }
	    catch (NoSuchFieldError localNoSuchFieldError7)
	    {}
	    try
	    {
	      messageTypeIndex[DcsMessageType.UnknownMessageType.ordinal()] = 8;
	    }
	    catch (NoSuchFieldError localNoSuchFieldError8) {}
	  }
}
