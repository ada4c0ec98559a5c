/*
 * Declares a package-private class with no fields, methods or behavior.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal;

class EmptyPlaceholder {

}
