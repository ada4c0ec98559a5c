/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.dispatch;

class ConstructorToken {
}
