package com.privivio.sitaware.admin.core.api.service.sse.plugins;

import com.privivio.sitaware.admin.core.api.model.sdk.config.SitaWareConfig;
import com.privivio.sitaware.admin.core.api.model.sdk.config.SubnetProperties;
import com.privivio.sitaware.admin.core.api.model.sse.config.MissionMembership;
import com.privivio.sitaware.admin.core.api.model.sse.config.MissionProperties;
import com.privivio.sitaware.admin.core.api.service.sdk.plugins.ConfigPlugin;

import java.util.Collection;

/**
 * Extension interface for exposing additional functionality related to SitaWare missions.
 *
 * @param <T> The mission configuration type
 * @param <V> The mission membership configuration type
 */
public interface MissionPlugin<T extends MissionProperties<T>, V extends MissionMembership<T, V>>
        extends ConfigPlugin<T> {

    /**
     * Get the default missions of this type.
     *
     * @return the default missions provided.
     */
    Collection<T> getDefaultMissions();

    /**
     * Get the type of mission members provided by the mission type this plugin provides.
     * @return Mission member object type.
     */
    Class<V> getMissionMembershipType();

    /**
     * Create a mission membership object belonging to this mission type.
     *
     * @param host        SubnetProperties for host of mission member.
     * @param mission     MissionProperties of relevant mission of this member.
     * @return          Mission membership object created.
     */
    MissionMembership<T, V> createMissionMembership(SubnetProperties host, T mission);

    /**
     * Upgrade given mission membership object to a newer version configuration provided by the same plugin.
     *
     * @param missionMember  Mission membership to upgrade.
     * @param toVersion      Version number to migrate to.
     * @param sitawareConfig Sitaware configuration as context.
     * @return               Upgraded configuration object.
     */
    MissionMembership<T, V> upgradeMissionMembership(MissionMembership<T, V> missionMember, int toVersion,
                                                    SitaWareConfig sitawareConfig);
}
