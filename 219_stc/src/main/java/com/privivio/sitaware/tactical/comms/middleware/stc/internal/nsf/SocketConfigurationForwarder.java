/*
 * Registered on one socket factory by NetworkConfigurationManager.registerSocketFactory, it copies
 * that factory's configuration events into the owner's id maps and subnet router and then asks the
 * owner to notify listeners. An update for an id the owner does not yet know is handled as an
 * addition, and a removal clears the id from both maps and the subnet router before listeners are
 * told.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.nsf;

import com.privivio.sitaware.tactical.comms.middleware.socket.SocketConfiguration2;
import com.privivio.sitaware.tactical.comms.middleware.socket.SocketConfigurationListener2;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.socket.ManagedSocketFactory;

/**
 * Forwards events from a SocketConfigurationListener.
 */
class SocketConfigurationForwarder implements SocketConfigurationListener2 {

    final ManagedSocketFactory socketFactory;
    final NetworkConfigurationManager owner;

    SocketConfigurationForwarder(NetworkConfigurationManager owner, ManagedSocketFactory socketFactory) {
        this.owner = owner;
        this.socketFactory = socketFactory;
    }

    @Override
    public void socketConfigurationAdded(SocketConfiguration2 createdConfiguration) {
        // The factory is mapped before the configuration is stored, so readers that find the
        // configuration can also find its factory.
        owner.socketFactoriesById.put(createdConfiguration.getSocketId(), socketFactory);
        owner.socketConfigurations.put(createdConfiguration.getSocketId(), createdConfiguration);
        owner.subnetRouter.addSubnet(createdConfiguration.getSocketId(), socketFactory);
        owner.notifyConfigurationAdded(socketFactory, createdConfiguration);
    }

    @Override
    public void socketConfigurationUpdated(SocketConfiguration2 updatedConfiguration) {
        owner.socketFactoriesById.put(updatedConfiguration.getSocketId(), socketFactory);
        // The previous value is read before it is overwritten; it decides between an added and an
        // updated notification.
        SocketConfiguration2 previousConfiguration =
                owner.socketConfigurations.get(updatedConfiguration.getSocketId());
        owner.socketConfigurations.put(updatedConfiguration.getSocketId(), updatedConfiguration);

        // No stored configuration means this id is new to the owner, so it gets a subnet and an
        // added event instead of an updated one.
        if (previousConfiguration == null) {
            owner.subnetRouter.addSubnet(updatedConfiguration.getSocketId(), socketFactory);
            owner.notifyConfigurationAdded(socketFactory, updatedConfiguration);
        } else {
            owner.notifyConfigurationUpdated(socketFactory, previousConfiguration, updatedConfiguration);
        }
    }

    @Override
    public void socketConfigurationRemoved(SocketConfiguration2 removedConfiguration) {
        // The configuration is removed before the factory mapping, so no reader finds a
        // configuration without its factory.
        owner.socketConfigurations.remove(removedConfiguration.getSocketId());
        owner.socketFactoriesById.remove(removedConfiguration.getSocketId());
        owner.subnetRouter.removeSubnet(removedConfiguration.getSocketId());
        owner.notifyConfigurationDeleted(socketFactory.getSocketType(), removedConfiguration.getSocketId());
    }
}
