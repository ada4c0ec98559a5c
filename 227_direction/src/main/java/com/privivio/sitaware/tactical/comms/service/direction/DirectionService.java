package com.privivio.sitaware.tactical.comms.service.direction;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.framework.utilityjse.types.Direction;

import java.util.Collection;

import javax.jws.WebMethod;
import javax.jws.WebService;

/**
 * This service is used by clients to interact with added Devices in order to read and request
 * direction
 *
 * The default TargetCoordinate implementation is a surface absolute (0-360 degrees) direction
 * in two dimension.
 *
 */
@WebService(targetNamespace = "http://direction.server.frontline.sitaware.privivio.com", name = "Direction")
@JapiAnnotations.SDKProvidedService
public interface DirectionService {

    /**
     * @return list of registered direction devices which contain meta data about the devices.
     * The list might not contain all devices before the bundle is started.
     */
    @WebMethod(operationName = "getDirectionDeviceDescriptions")
    Collection<DirectionDeviceDescription> getDirectionDeviceDescriptions();

    /**
     * @return Collection containing only the class subset of devices on the device.
     */
    @WebMethod(operationName = "getDirectionDeviceDescriptionsForClass")
    Collection<DirectionDeviceDescription> getDirectionDeviceDescriptionsForClass(
            String deviceClass);

    /**
     * @param deviceId the device to read the direction of.
     * @return the current direction of the device.
     */
    Direction getDirection(DirectionDeviceId deviceId);

    /**
     * The default TargetCoordinate implementation is a surface absolute (0-360 degrees) direction
     * in two dimension.
     *
     * @param deviceId the device to send the newly requested targetCoordinate to.
     * @param direction the new TargetCoordinate to request.
     * @param roll the optional roll to request if supported. Set to null if not supported or unused.
     * @param altitude the optional altitude to request if supported. Set to null if not supported or unused.
     */
    @WebMethod(operationName = "requestDirectionChange")
    void requestDirectionChange(DirectionDeviceId deviceId,
            Direction.Absolute direction,
            Double roll,
            Double altitude);

}
