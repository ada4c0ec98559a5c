package com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * interface for marking a SocketBase object field with @SocketIpPort to validate
 * if the field complies to IPV4 port standards and if field is required.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SocketIpPort {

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
