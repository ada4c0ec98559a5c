/*
 * Fixed bit widths of the token ring header fields, which the header and message classes add up to
 * size their messages.
 */
package com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model;

import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.TokenRingAlgorithm;

public class ProtocolConstants {

    /**
     * Character for end of literal
     */
    public static final char END_OF_LITERAL = 0x7F;
    public static final int PAYLOAD_SIZE_BITS = 12;
    public static final int NUM_OF_NODES_SIZE_BITS = 4;
    public static final int NUM_OF_RELAY_SIZE_BITS = 4;
    public static final int GEN_SEQ_NUM_SIZE_BITS = 16;
    public static final int SEQ_NUM_SIZE_BITS = 16;
    public static final int CONNECTIVITY_LIST_SIZE_BITS = 4;
    public static final int UNIDIRECTIONAL_SIZE_BITS = 1;
    /**
     * Width of one link entry in a token message's connectivity list:
     * TokenRingAlgorithm.NUMBER_OF_BITS plus the one-bit unidirectional flag. TokenMessage
     * multiplies it by its link count.
     */
    public static final int NODE_INFO_LINK_SIZE_BITS = TokenRingAlgorithm.NUMBER_OF_BITS + UNIDIRECTIONAL_SIZE_BITS;
}
