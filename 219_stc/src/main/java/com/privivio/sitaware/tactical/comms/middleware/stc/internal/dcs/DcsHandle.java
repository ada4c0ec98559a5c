/*
 * Joins the public Dcs API and the subnet-facing endpoint into one type, so one object serves both
 * roles.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;

public interface DcsHandle<T extends DcsObject<V>, V> extends Dcs<T, V>, DcsSubnetEndpoint<T, V> {
}
