/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.route.table;

class RouteMarker {
}
