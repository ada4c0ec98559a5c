/*
 * Implements the fire-mission-gun-status REST interface by handing each of its eleven endpoint
 * values unchanged to one setter on GunCommanderStatusController. No conversion, validation or
 * storage happens here, so what each value means and any rules for it are defined by the
 * controller.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun;

import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.controller.GunCommanderStatusController;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.AmmunitionState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunStatus;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfCustomAttributes;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ExtensionPoint;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class GunStatusClientServiceImpl implements GunStatusClientService {
    private final GunCommanderStatusController gunCommanderStatusController;

    @Inject
    public GunStatusClientServiceImpl(GunCommanderStatusController gunCommanderStatusController) {
        this.gunCommanderStatusController = gunCommanderStatusController;
    }

    @Override
    public void localGunStatus(GunStatus gunStatus) {
        // The full GunStatus object is forwarded, while the methods below each forward a single
        // field of the local status.
        gunCommanderStatusController.setGunStatus(gunStatus);
    }

    @Override
    public void localAccuracy(int accuracy) {
        // Passes the int on with no range check, so negative or very large accuracies reach the
        // controller as they are.
        gunCommanderStatusController.setAccuracy(accuracy);
    }

    @Override
    public void localLayingSystem(boolean layingSystem) {
        gunCommanderStatusController.setLayingSystem(layingSystem);
    }

    @Override
    public void localMuzzleVelocityRadar(boolean muzzleVelocityRadar) {
        gunCommanderStatusController.setMuzzleVelocityRadar(muzzleVelocityRadar);
    }

    @Override
    public void localMeteorologicalData(boolean meteorologicalData) {
        gunCommanderStatusController.setMeteorologicalData(meteorologicalData);
    }

    @Override
    public void localMeteorologicalDataTime(long meteorologicalDataTime) {
        // Passes the long timestamp on unchanged to a setter whose name reads DateTime, not
        // DataTime. No unit or range is checked here.
        gunCommanderStatusController.setMeteorologicalDateTime(meteorologicalDataTime);
    }

    @Override
    public void localState(GunState gunState) {
        gunCommanderStatusController.setGunState(gunState);
    }

    @Override
    public void localAmmunitionState(AmmunitionState ammunitionState) {
        gunCommanderStatusController.setAmmunitionState(ammunitionState);
    }

    @Override
    public void localCustomAttributes(ArrayOfCustomAttributes customAttributes) {
        // A null attribute array is passed through, because no null checks are made anywhere in
        // this class.
        gunCommanderStatusController.setArrayOfCustomAttributes(customAttributes);
    }

    @Override
    public void localExtraData(byte[] extraData) {
        // Passes the array reference itself, not a copy, so any later change the caller makes to
        // the bytes is visible through whatever the controller kept.
        gunCommanderStatusController.setExtraData(extraData);
    }

    @Override
    public void localExtension(ExtensionPoint extension) {
        // Forwards the extension object to setExtensionPoint, the last of the eleven pass-through
        // calls.
        gunCommanderStatusController.setExtensionPoint(extension);
    }
}
