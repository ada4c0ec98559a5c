package com.privivio.sitaware.framework.license;

import com.privivio.sitaware.framework.version.Version;

import java.util.Date;

/**
 * The product licence, registered as a service. Features are named "product@version/feature"; a
 * '|' separates alternatives, any one of which grants the request.
 */
public interface License {
    /**
     * The version this licence applies to.
     */
    String VERSION = Version.FRONTLINE_VERSION;

    /**
     * @param feature one feature tag, or alternatives separated by '|'
     * @return true only if the licence grants the feature, or one of the alternatives
     */
    boolean hasFeature(String feature);

    /**
     * @return the licence's description, or null when there is none
     */
    String getDescription();

    /**
     * @return the date the licence expires, or null when it does not expire
     */
    Date getExpirationDate();
}
