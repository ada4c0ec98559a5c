/*
 * Callback for a network association being set or removed, receiving that association.
 */
package com.privivio.sitaware.tactical.comms.middleware.networkservice.management;

public interface AssociationListener {
    void associationSet(NsNetworkAssociation nsNetworkConfiguration);

    void associationRemoved(NsNetworkAssociation nsNetworkConfiguration);
}
