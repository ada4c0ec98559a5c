package com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.regex.Pattern;

/**
 * interface for marking a SocketBase object field with @SocketIpAddress to validate
 * if the field holds an IPv4 address (a multicast address where isMulticastAddress is set).
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SocketIpAddress {

    /**
     * A dotted IPv4 address, each part 0 - 255.
     */
    Pattern IP_ADDRESS_PATTERN = Pattern.compile(
            "((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");

    /**
     * A dotted IPv4 multicast address, 224.0.0.0 - 239.255.255.255.
     */
    Pattern MULTICAST_ADDRESS_PATTERN = Pattern.compile(
            "(22[4-9]|23\\d)(\\.(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)){3}");

    /**
     * flag if the value must be a multicast address.
     *
     * @return boolean if the value must be a multicast address.
     */
    boolean isMulticastAddress() default false;

    /**
     * flag if the value should be required.
     *
     * @return boolean if the value should be required.
     */
    boolean isRequired() default true;

    /**
     * flag if the value should display the field in UI.
     *
     * @return boolean if the value should display
     */
    boolean shouldDisplay() default true;

    /**
     * the key to get the label value from resource bundle.
     *
     * @return String the key
     */
    String key();

    /**
     * the allowNull flag decides if the config properties are allowed to be null or not.
     */
    boolean allowNull() default false;

}
