package com.privivio.sitaware.tactical.comms.service.qos.management.rest.server.internal.api;

import com.privivio.sitaware.tactical.comms.service.qos.management.rest.server.internal.model.NetworkApplicationDto;
import com.privivio.sitaware.tactical.comms.service.qos.management.rest.server.internal.model.QosConfigurationDto;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * This class declares the APIs of the REST server.
 */
@Path("/qos/v1")
public interface QosApi {
    /**
     * Get all data types known by the QoS management service.
     *
     * @return a set of distinct data types.
     */
    @GET
    @Path("/dt/")
    @Produces({ MediaType.APPLICATION_JSON })
    Set<String> getDataTypes();

    /**
     * Get default Qos configuration for a specific data type
     * @param dataType data type.
     * @return default configuration for the requested data type.
     */
    @GET
    @Path("/default/{dataType}")
    @Produces({ MediaType.APPLICATION_JSON })
    QosConfigurationDto getDefaultDataTypeQos(@PathParam("dataType") String dataType);

    /**
     * Returns a list of all Network Applications.
     * @return list of all network applications
     */
    @GET
    @Path("/na/")
    @Produces({ MediaType.APPLICATION_JSON })
    List<NetworkApplicationDto> getNetworkApplications();

    /**
     * Get Qos configuration for a specific network Id and data type.
     * @param network network Id for which the Qos configuration applies.
     * @param dataType data type for which the Qos configuration applies.
     * @return Qos configuration for the specified data type and network Id.
     */
    @GET
    @Path("/{network}/{dataType}")
    @Produces({ MediaType.APPLICATION_JSON })
    QosConfigurationDto getQosConfiguration(@PathParam("network") String network, @PathParam("dataType") String dataType);

    /**
     * Get the Qos configurations for a specific network Id.
     * @param networkId network Id for which the Qos configuration applies.
     * @return a list of Qos configurations for the specified network Id.
     */
    @GET
    @Path("/network/{networkId}")
    @Produces({ MediaType.APPLICATION_JSON })
    List<QosConfigurationDto> getQosConfigurationForNetwork(@PathParam("networkId") String networkId);

    /**
     * Get all Qos configurations for a specific network application.
     * @param networkApplicationId network application Id for which the Qos configurations
     * should be returned for.
     * @return all Qos configurations that apply for a specific network application
     */
    @GET
    @Path("/na/{networkApplicationId}")
    @Produces({ MediaType.APPLICATION_JSON })
    List<QosConfigurationDto> getQosConfigurationForNetworkApplication(@PathParam("networkApplicationId") String networkApplicationId);

    /**
     * Get Qos configuration for a specific network application and network.
     * @param networkApplicationId network application ID for which the Qos configuration applies.
     * @param networkId network Id for which the Qos configuration applies.
     * @return Qos configurations for a specific network application and network Id.
     */
    @GET
    @Path("/na/{networkApplicationId}/{networkId}")
    @Produces({ MediaType.APPLICATION_JSON })
    List<QosConfigurationDto> getQosConfigurationForNetworkApplicationNetwork(@PathParam("networkApplicationId") String networkApplicationId,
                                                                               @PathParam("networkId") String networkId);

    /**
     * Sets the Qos configuration for a specific network Id and data type.
     * @param network network ID for which the Qos configuration applies.
     * @param dataType data type for which the Qos configuration applies.
     * @param body Qos configuration that should be set.
     */
    @PUT
    @Path("/{network}/{dataType}")
    @Consumes({ MediaType.APPLICATION_JSON })
    void setQosConfiguration(@PathParam("network") String network, @PathParam("dataType") String dataType,
                             @Valid @NotNull QosConfigurationDto body);
}
