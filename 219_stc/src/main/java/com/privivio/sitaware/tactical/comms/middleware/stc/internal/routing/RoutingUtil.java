package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.filetransfer.util.HashUtil;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;

import java.text.MessageFormat;

public class RoutingUtil {


    /**
     * Costs are encoded as round(log base LOG_BASE of cost minus LOG_OFFSET); for example, 1000
     * encodes to 126 - 82 = 44 and decodes back to 1000.
     */
    private static final double LOG_BASE = 1.056355;
    private static final double LOG_OFFSET = 82d;
    private static final long EXPIRY_EPOCH_START = 1464739200000L;
    // Encodable expiry range in milliseconds (0xFFFFFF minutes)
    private static final long EXPIRY_RANGE = 1006632900000L;
    private static final int MAX_COST = 100000000;

    public static final String URL_PREFIX = "stc://";
    public static final String URL_FORMAT = URL_PREFIX+"{0}";

    public static final int TYPE_BITS = 7;
    public static final int EXPIRY_BITS = 15;
    public static boolean singleIteration = false;

    private RoutingUtil() {

    }

    public static boolean matchesAddress(NodeContext message, Address address) {
        return address == null || message.getAddress().equals(address);
    }

    public static boolean addressMatches(Address a1, Address a2) {
        return a1 == null || a1.equals(a2);
    }

    /**
     * Zero stays 0, values below 100 become 1, and MAX_COST or more becomes 0xFF; the formula
     * itself yields at most about 254, so 0xFF is left free for the cap.
     */
    public static int encodeCost(final int cost) {
        if (cost == 0) return 0;
        if (cost < 100) return 1;
        if (cost >= MAX_COST) return 0xFF;
        return (int) Math.round(Math.log(cost) / Math.log(LOG_BASE) - LOG_OFFSET);
    }

    static int decodeCost(int cost) {
        if (cost == 0) return 0;
        if (cost == 1) return 100;
        // Masking to 8 bits lets a sign-extended byte such as -1 decode as 0xFF, giving MAX_COST.
        cost = (cost & 0xFF);
        if ((cost) == 0xFF) return MAX_COST;
        return (int) Math.round(Math.pow(LOG_BASE, cost + LOG_OFFSET));
    }

    public static int encodeExpiry(long expiry) {
        if (expiry < EXPIRY_EPOCH_START) throw new IllegalArgumentException("File expiry before Jun 1 2016 cannot be encoded");
        if (expiry > EXPIRY_EPOCH_START + EXPIRY_RANGE) throw new IllegalArgumentException("File expiry after April 24 2048 cannot be encoded");
        // Seconds and milliseconds are truncated, so decodeExpiry returns the start of that
        // minute, up to 59,999 ms earlier than the input.
        return (int) (((expiry - EXPIRY_EPOCH_START) / 1000) / 60);
    }

    public static long decodeExpiry(int compressedExpiry) {
         return compressedExpiry*60L*1000L+EXPIRY_EPOCH_START;
    }

    public static FileID fileIdFromUrl(String url) {
        if (url.startsWith(URL_PREFIX)) {
            String mixedBase64 = url.substring(URL_PREFIX.length());
            return new FileID(HashUtil.decodeBase64URL(mixedBase64));
        }
        throw new IllegalArgumentException("Invalid URL: " + url);
    }

    public static String toUrl(FileID fileId) {
        return MessageFormat.format(URL_FORMAT, HashUtil.encodeBase64URL(fileId.toBytes()));
    }

    public static boolean isBroadcast(NodeContext context) {
        // Only BROADCAST counts as broadcast; BROADCAST_UNICAST is treated as unicast.
        switch (context.getTransmissionStrategy()) {
            case UNICAST:
            case BROADCAST_UNICAST:
               return false;
            case BROADCAST:
                return true;
        }
        return false;
    }
}
