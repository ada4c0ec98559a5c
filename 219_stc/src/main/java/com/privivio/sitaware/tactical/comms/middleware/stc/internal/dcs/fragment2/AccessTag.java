/*
 * Empty package-private class that declares no fields, constructors or methods.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2;

class AccessTag {

}
