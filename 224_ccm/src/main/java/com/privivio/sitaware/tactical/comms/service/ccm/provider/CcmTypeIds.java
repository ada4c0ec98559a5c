/*
 * Holds integer data type ids and string filter ids as shared constants, in a class that cannot be
 * instantiated.
 */
package com.privivio.sitaware.tactical.comms.service.ccm.provider;

/**
 * Helper class with standard CCM IDs.
 */
public class CcmTypeIds {

    /**
     * Upper bound for data type ids; every id defined below, 1 through 5, stays within it.
     */
    public static final int LARGEST_POSSIBLE_DATA_TYPE_ID = 15;

    public static final int FFT_DATA_TYPE_ID = 1;
    public static final int SIT_DATA_TYPE_ID = 2;
    public static final int MSG_DATA_TYPE_ID = 3;
    public static final int MSG_ATTACHMENT_TYPE_ID = 4;
    public static final int MSG_ATTACHMENT_COMPRESSED_TYPE_ID = 5;

    /**
     * Filter type ids, whose String type fits the keys of the filter maps taken by
     * CcmDataProvider's requestData and getDataInformation.
     */
    public static final String FFT_ONLY_OWN_POSITION_FILTER_ID = "FftOnlyOwnPosition";
    public static final String MSG_DST_FILTER_ID = "MsgDstFilter";
    public static final String MSG_ID_FILTER_ID = "MsgIdFilter";
    public static final String MSG_TIME_FILTER_AFTER_ID = "MsgSentAfterFilter";
    public static final String MSG_TIME_FILTER_BEFORE_ID = "MsgSentBeforeFilter";

    /**
     * Private so that no instances are created; callers only read the static constants.
     */
    private CcmTypeIds() {

    }
}
