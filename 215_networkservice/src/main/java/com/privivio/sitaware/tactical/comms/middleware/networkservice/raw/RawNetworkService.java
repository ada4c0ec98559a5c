/*
 * Declares a raw byte-buffer service: registered listeners receive incoming data, while broadcast
 * and unicast send data and each return a boolean.
 */
package com.privivio.sitaware.tactical.comms.middleware.networkservice.raw;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkService;

import java.nio.ByteBuffer;

public interface RawNetworkService extends NetworkService {

  void addDataListener(RawDataListener dataListener);

  void removeDataListener(RawDataListener dataListener);

  boolean broadcast(ByteBuffer data);

  boolean broadcast(String snifferFilter, ByteBuffer data);

  boolean unicast(RawAddress address, ByteBuffer data);

  /**
   * This variant reports each retransmission attempt and the final outcome through the callback,
   * using the given specification.
   */
  boolean unicast(RawAddress address, ByteBuffer data, AcknowledgeSpecification acknowledgeSpecification,
          AcknowledgeCallback callback);

}
