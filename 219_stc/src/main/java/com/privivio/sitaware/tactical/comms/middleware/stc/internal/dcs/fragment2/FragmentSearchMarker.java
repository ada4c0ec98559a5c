/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2;

class FragmentSearchMarker {
}
