/*
 * Carries the object being inserted, the layout and one iterator over its id through
 * CompressionNode's recursion; each section read advances that shared iterator.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.codec.bits;

import com.privivio.sitaware.framework.utility.io.BitIterator;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.d.FftDcsObject;

class NodeContext {
        FftDcsObject object;
        SectionLayout layout;
        BitIterator bitIterator;

        NodeContext(FftDcsObject object, SectionLayout layout, BitIterator bitIterator) {
            this.object = object;
            this.layout = layout;
            this.bitIterator = bitIterator;
        }
}
