package com.privivio.sitaware.commons.uilibrary;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation marking methods which takes potentially to long time to execute, so that a loading indicator should be
 * shown while the operation is in progress.
 *
 * <br/><br/>
 * <b>Example:</b> Database access, searching or communicating with external devices e.g. by modbus.
 */
@Target(value = ElementType.METHOD)
@Retention(value = RetentionPolicy.SOURCE)

public @interface LongTimeOperation {

}
