package com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * interface for marking a SocketBase object field with @SocketLinkStateExpiry to raise a
 * flag if the interface needs to change its network state table regularly.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SocketLinkStateExpiry {
}
