package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.digest;

import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.DigestMessageType;

/**
 * Interface representing a Digest Message. This interface does not imply anything on which digest structures
 * the implementing class uses, nor the serialized format that the message uses.
 *
 * @param <V> - the element type used in the digest structure.
 */
public interface DigestMessage<V>
{
  /**
   * @return the type of this Digest Message.
   */
  DigestMessageType getType();
}
