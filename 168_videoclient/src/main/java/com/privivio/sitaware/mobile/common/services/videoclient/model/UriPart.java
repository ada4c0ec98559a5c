/*
 * URI components a FeedOptionTemplate can tie its option to.
 */
package com.privivio.sitaware.mobile.common.services.videoclient.model;

public enum UriPart
{
    SCHEME,
    HOST,
    PORT,
    PATH,
    QUERY
}
