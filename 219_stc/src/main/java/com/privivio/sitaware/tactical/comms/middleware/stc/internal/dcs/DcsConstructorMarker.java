/*
 * An empty package-private class with no fields or methods.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs;

class DcsConstructorMarker {
}
