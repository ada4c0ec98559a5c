/*
 * Serves the REST operations declared by QosApi by passing each one to a QosManagementService and
 * converting between that service's model objects and the JSON DTOs. Read calls fetch from the
 * service and then translate the result. Configurations pass through translateQosConfiguration,
 * which converts every nested bandwidth reservation, while network applications are copied field
 * by field. The write call runs the other way, building a QosConfiguration from the DTO before
 * handing it to the service. The only shared state is the service reference given at construction,
 * so the class keeps no per-request data.
 */
package com.privivio.sitaware.tactical.comms.service.qos.management.rest.server.internal;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.BandwidthReservation;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.QosManagementService;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.model.NetworkApplication;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.model.QosConfiguration;
import com.privivio.sitaware.tactical.comms.service.qos.management.rest.server.internal.api.QosApi;
import com.privivio.sitaware.tactical.comms.service.qos.management.rest.server.internal.model.BandwidthReservationDto;
import com.privivio.sitaware.tactical.comms.service.qos.management.rest.server.internal.model.NetworkApplicationDto;
import com.privivio.sitaware.tactical.comms.service.qos.management.rest.server.internal.model.QosConfigurationDto;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * REST server implementation.
 */
public class QosManagementRestServer implements QosApi {
    /**
     * Set once in the constructor and used by every endpoint; if it is null, each call fails with
     * NullPointerException.
     */
    private final QosManagementService managementService;

    public QosManagementRestServer(QosManagementService managementService) {
        this.managementService = managementService;
    }

    @Override
    public Set<String> getDataTypes() {
        return managementService.getDataTypes();
    }

    @Override
    public QosConfigurationDto getDefaultDataTypeQos(String dataType) {
        // The service result is not checked for null, so a null return throws NullPointerException
        // inside the translation.
        return translateQosConfiguration(managementService.getDefaultDataTypeQos(dataType));
    }

    @Override
    public List<NetworkApplicationDto> getNetworkApplications() {
        return translateNetworkApplications(managementService.getNetworkApplications());
    }

    @Override
    public QosConfigurationDto getQosConfiguration(String network, String dataType) {
        return translateQosConfiguration(managementService.getQosConfiguration(dataType, network));
    }

    @Override
    public List<QosConfigurationDto> getQosConfigurationForNetwork(String networkId) {
        return translateQosConfigurations((managementService.getQosConfigurationForNetwork(networkId)));
    }

    @Override
    public List<QosConfigurationDto> getQosConfigurationForNetworkApplication(String networkApplicationId) {
        return translateQosConfigurations(managementService.getQosConfigurationForNetworkApplication(networkApplicationId));
    }

    @Override
    public List<QosConfigurationDto> getQosConfigurationForNetworkApplicationNetwork(String networkApplicationId, String networkId) {
        return translateQosConfigurations(managementService.getQosConfigurationForNetworkApplication(networkApplicationId, networkId));
    }

    @Override
    public void setQosConfiguration(String network, String dataType, QosConfigurationDto body) {
        managementService.setQosConfiguration(translateQosConfiguration(body));
    }

    /**
     * Builds a new list in input order, with one DTO per configuration. An empty input gives an
     * empty list, and a null input throws NullPointerException from the loop.
     */
    private List<QosConfigurationDto> translateQosConfigurations(List<QosConfiguration> javaModelQosConfigurations) {
        List<QosConfigurationDto> qosDtoList = new ArrayList<>();
        for (QosConfiguration javaModelQos : javaModelQosConfigurations) {
            qosDtoList.add(translateQosConfiguration(javaModelQos));
        }
        return qosDtoList;
    }

    /**
     * Copies the data type, enabled flag and network id directly and converts the reservation list
     * element by element. It overloads the reverse translation below, and the argument type picks
     * which one runs.
     */
    private QosConfigurationDto translateQosConfiguration(QosConfiguration javaModel) {
        QosConfigurationDto qosDto = new QosConfigurationDto();
        qosDto.setBandwidthReservations(translateBandwidthReservationsJavaModel(javaModel.getBandwidthReservations()));
        qosDto.setDataType(javaModel.getDataType());
        qosDto.setEnabled(javaModel.isEnabled());
        qosDto.setNetworkId(javaModel.getNetworkId());
        return qosDto;
    }

    private List<BandwidthReservationDto> translateBandwidthReservationsJavaModel (List<BandwidthReservation> bandwidthReservations) {
        List<BandwidthReservationDto> to = new ArrayList<>();
        for (BandwidthReservation bwr : bandwidthReservations) {
            to.add(translateBandwidthReservation(bwr));
        }
        return to;
    }

    /**
     * The model's minimum bandwidth percentage goes into the DTO's bandwidthReservation field next
     * to the priority. A reservation with priority 2 and 30 percent becomes a DTO with priority 2
     * and bandwidthReservation 30.
     */
    private BandwidthReservationDto translateBandwidthReservation(BandwidthReservation bwr) {
        BandwidthReservationDto bandwidthReservationDto = new BandwidthReservationDto();
        bandwidthReservationDto.setBandwidthReservation(bwr.getMinimumBandwidthReservationPct());
        bandwidthReservationDto.setPriority(bwr.getPriority());
        return bandwidthReservationDto;
    }

    /**
     * Passes the data type, network id, enabled flag and converted reservations to the
     * QosConfiguration constructor in that order. A DTO whose reservation list is null throws
     * NullPointerException in the loop below.
     */
    private QosConfiguration translateQosConfiguration(QosConfigurationDto from) {
        return new QosConfiguration(from.getDataType(), from.getNetworkId(), from.getEnabled(),
                translateBandwidthReservationsRestModel(from.getBandwidthReservations()));
    }

    private List<BandwidthReservation> translateBandwidthReservationsRestModel(List<BandwidthReservationDto> bandwidthReservations) {
        List<BandwidthReservation> to = new ArrayList<>();

        for (BandwidthReservationDto bwr : bandwidthReservations) {
            to.add(translateBandwidthReservation(bwr));
        }

        return to;
    }

    /**
     * Reverses translateBandwidthReservation above: the DTO with priority 2 and
     * bandwidthReservation 30 becomes new BandwidthReservation(2, 30), with priority first.
     */
    private BandwidthReservation translateBandwidthReservation(BandwidthReservationDto bwr) {
        return new BandwidthReservation(bwr.getPriority(), bwr.getBandwidthReservation());
    }

    /**
     * Converts each network application into a new DTO in input order, mapping the service id onto
     * networkApplicationId.
     */
    private List<NetworkApplicationDto> translateNetworkApplications(List<NetworkApplication> networkApplications) {
        List<NetworkApplicationDto> networkApplicationDtoList = new ArrayList<>();
        for (NetworkApplication na : networkApplications) {
            NetworkApplicationDto naDto = new NetworkApplicationDto();
            // Both sets are copied into fresh HashSets, so changes made to the DTO's sets do not
            // reach the service's objects.
            naDto.setDataTypeDependencies(new HashSet<>(na.getDataTypeDependencies()));
            naDto.setDataTypes(new HashSet<>(na.getDataTypes()));
            naDto.setDisplayName(na.getDisplayName());
            naDto.setNetworkApplicationId(na.getNetworkApplicationServiceId());
            networkApplicationDtoList.add(naDto);
        }
        return networkApplicationDtoList;
    }
}
