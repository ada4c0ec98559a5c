package com.privivio.sitaware.bm.application.api.toppanel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Indicates that the annotated TopPanel can be disposed, by emitting the given
 * property name when the target (i.e. the service this interface is annotating)
 * is to be disposed.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DisposablePanel {

    /**
     * The name given to the property emitted when the target is being disposed.
     *
     * @return the name of the property, defaults to "panelDisposed"
     */
    String disposedPropertyName() default "panelDisposed";
}
