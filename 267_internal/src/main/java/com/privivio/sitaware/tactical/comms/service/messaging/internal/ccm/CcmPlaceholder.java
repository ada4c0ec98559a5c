/*
 * Declares an empty package-private class with no members.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.ccm;

class CcmPlaceholder {
}
