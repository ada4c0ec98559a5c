/*
 * Converts UUID platform ids to and from a fixed 128 bits, most significant half first. Decoding
 * also checks a static flag that IntegerPlatformIdEncoder can flip, and increments
 * DcsObjectProcessorBuilderSingleton.a when the flag was set.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.util.encoding;

import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.framework.utility.io.BitIterator;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.UUIDPlatformId;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.dcs.processor.DcsObjectProcessorBuilderSingleton;

import java.util.UUID;

/**
 * Encoder used to encode and decode UUID based PlatformIds.
 */
public class UUIDPlatformIdEncoder implements PlatformIdEncoder<UUIDPlatformId> {
    private final int UUID_SIZE = 128;

    @Override
    public int getNumberOfBits() {
        return UUID_SIZE;
    }

    @Override
    public BitArray encode(UUIDPlatformId id) {
        // Each 64-bit half is written as a signed value, and decode must read the halves back in
        // this order.
        return BitArray
                .create(id.getPlatformId().getMostSignificantBits(), true, UUID_SIZE / 2)
                .append(BitArray.create(id.getPlatformId().getLeastSignificantBits(), true, UUID_SIZE / 2));
    }

    /**
     * Static, so it is shared by every instance and by IntegerPlatformIdEncoder.
     */
    public static boolean decodeFlag;

    @Override
    public UUIDPlatformId decode(BitIterator iterator) {
      boolean flag = decodeFlag;
      if(!iterator.hasNext(UUID_SIZE)) {
          throw new IllegalArgumentException("Invalid number of bytes to decode an UUIDPlatformId.\"");
      }

      // Java evaluates arguments left to right, so the first 64 bits read become the most
      // significant half, matching encode.
      UUIDPlatformId platformId = new UUIDPlatformId(new UUID(iterator.next(UUID_SIZE / 2).toLong(), iterator.next(UUID_SIZE / 2).toLong()));

      if (flag) {
        DcsObjectProcessorBuilderSingleton.a++;
      }

      return platformId;
    }
}
