/*
 * Holds the queue and request limits for one socket configuration, read from a multi-string
 * setting. The public array parser wraps the private single-element parser, so instances are only
 * reachable through arrays of configurations. Both constructors set the receive timeout to two
 * minutes. The remaining limits keep their field defaults unless a setter changes them. The data
 * request history size is a nullable Integer, and the static default of 600 is never written into
 * the field.
 */
package com.privivio.sitaware.bm.admin.stc.core.settings.protocol;

import com.privivio.sitaware.framework.configuration.SettingParser;
import com.privivio.sitaware.framework.configuration.SettingParsers;

/**
 * Contains settings for quality of service for a socket configuration
 */

public class SocketAccessBrokerConfiguration {

    /**
     * Private single-element parser, used only as the element parser handed to the array parser
     * below.
     */
    private static final transient SettingParser<SocketAccessBrokerConfiguration> PARSER_MULTI_STRING_GENERIC = new SettingParsers.GenericParserMultiString<>(SocketAccessBrokerConfiguration.class);
    public static final transient SettingParser<SocketAccessBrokerConfiguration[]> PARSER_MULTI_STRING_ARR_MULTI_STRING = new SettingParsers.ArrayParserMultiString<>(SocketAccessBrokerConfiguration.class,PARSER_MULTI_STRING_GENERIC);

    private String socketConfigurationId;
    /**
     * Boxed so it can be null when not given; neither constructor falls back to
     * getDefaultDataRequestHistorySize.
     */
    private Integer dataRequestHistorySize;

    private long receiveTimeoutMs;

    /**
     * Field defaults apply to both constructors, since neither assigns these three limits.
     */
    private int maxDatagramBulkSabRequest = 10;
    private int maxQueueSizeAmount = 1000;
    private int maxQueueSizeBytes = 10_000_000;

    public long getReceiveTimeoutMs() {
        return receiveTimeoutMs;
    }

    public int getMaxDatagramBulkSabRequest() {
        return maxDatagramBulkSabRequest;
    }

    public int getMaxQueueSizeAmount() {
        return maxQueueSizeAmount;
    }

    public int getMaxQueueSizeBytes() {
        return maxQueueSizeBytes;
    }

    public void setMaxDatagramBulkSabRequest(int maxDatagramBulkSabRequest) {
        this.maxDatagramBulkSabRequest = maxDatagramBulkSabRequest;
    }

    public void setMaxQueueSizeAmount(int maxQueueSizeAmount) {
        this.maxQueueSizeAmount = maxQueueSizeAmount;
    }

    public void setMaxQueueSizeBytes(int maxQueueSizeBytes) {
        this.maxQueueSizeBytes = maxQueueSizeBytes;
    }

    public String getSocketConfigurationId() {
        return socketConfigurationId;
    }

    /**
     * History size (containing old data) that is returned on new subscriptions to this topic.
     * See DataRequestMessage -> historySize
     */
    public Integer getDataRequestHistorySize() {
        return dataRequestHistorySize;
    }

    /**
     * Static constant, independent of any instance, so callers must pick it themselves when the
     * instance value is null.
     */
    public static int getDefaultDataRequestHistorySize(){
        return 600;
    }

    public SocketAccessBrokerConfiguration() {
        // The cast binds to the 2, so the product is computed in long arithmetic: 2*60*1000 =
        // 120,000 ms.
        receiveTimeoutMs = (long) 2*60*1000;
    }

    /**
     * Sets the same 120,000 ms timeout as the no-argument constructor; queue limits keep their
     * field defaults.
     */
    public SocketAccessBrokerConfiguration(String socketConfigurationId, Integer dataRequestHistorySize) {
        this.socketConfigurationId = socketConfigurationId;
        this.dataRequestHistorySize = dataRequestHistorySize;
        receiveTimeoutMs = (long) 2*60*1000;
    }
}
