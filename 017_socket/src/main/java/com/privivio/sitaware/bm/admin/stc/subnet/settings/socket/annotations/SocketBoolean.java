package com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * interface for marking a SocketBase object field with @SocketBoolean to validate
 * input has correct values (boolean and if its required).
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SocketBoolean {
    /**
     * flag if the value should be displayed in UI
     * @return boolean if the value should display
     */
    boolean shouldDisplay() default true;
    
    /**
     * flag if the value should be required.
     * 
     * @return boolean if the value should be required.
     */
    boolean isRequired() default true;
    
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
