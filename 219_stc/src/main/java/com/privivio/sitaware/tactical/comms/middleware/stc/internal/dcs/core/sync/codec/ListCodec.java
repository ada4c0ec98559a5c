/*
 * Serialises a RangeList as an 8-bit count field followed by each IdRange as a 24-bit unsigned
 * start and a 24-bit unsigned end. It reads the same layout back in the same order, and decode
 * reads exactly as many ranges as the count field declares.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.core.sync.codec;

import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.framework.utility.io.BitIterator;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.Codec;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.MessageType;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.link.message.IdRange;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.link.message.RangeList;

import java.util.ArrayList;
import java.util.List;

public class ListCodec implements Codec<RangeList> {

    @Override
    public int getBitLength(RangeList value) {
        // Eight bits of count plus 48 bits per range, so 3 ranges give 8 + 3 * 48 = 152 bits.
        return 8 + value.getRanges().size() * 24 * 2;
    }

    @Override
    public BitArray encode(RangeList value) {
        BitArray output = new BitArray();
        // the range count is written minus one
        output.append(value.getRanges().size() - 1, false, 8);

        for (IdRange range : value.getRanges()) {
            output.append(range.getStart(), false, 24);
            output.append(range.getEnd(), false, 24);
        }

        return output;
    }

    @Override
    public RangeList decode(MessageType type, BitIterator input) {
        List<IdRange> listRanges = new ArrayList<IdRange>();

        // Adding one undoes the stored offset: a count byte of 0 yields one range and 255 yields
        // 256. Encode therefore needs between 1 and 256 ranges for the count to read back.
        int numberOfRanges = input.next(8).toInt(false) + 1;

        for (int i = 0; i < numberOfRanges; ++i) {
            listRanges.add(new IdRange(input.next(24).toInt(false), input.next(24).toInt(false)));
        }

        return new RangeList(listRanges);
    }
}
