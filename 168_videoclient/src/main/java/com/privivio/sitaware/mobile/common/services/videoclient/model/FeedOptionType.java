/*
 * Value kinds a FeedOptionTemplate can declare for its option.
 */
package com.privivio.sitaware.mobile.common.services.videoclient.model;

public enum FeedOptionType
{
    NUMBER, BOOLEAN, STRING, ENUM
}
