package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.controller;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.notification.GunStatusUpdate;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.notification.GunStatusUpdateNotification;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.stc.gun.GunStatusStcUpdater;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.ModelUpdateSource;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.AmmunitionState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunStatus;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfCustomAttributes;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DomainObjectFactory;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ExtensionPoint;

import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Model in JGB to handle Gun Commander status.
 *
 */
@Singleton
public class GunCommanderStatusController {

    private final NotificationService notificationService;

    /**
     * Null until modelUpdatedFromStc or setGunStatus supplies a value. Every per-field setter
     * below dereferences it, so calling one earlier throws NullPointerException.
     */
    private GunStatus gunStatus;
    private final GunStatusStcUpdater gunStatusStcUpdater;

    /**
     * Constructor.
     *
     * @param gunStatusStcUpdater STC updater for gun status.
     */
    @Inject
    public GunCommanderStatusController(GunStatusStcUpdater gunStatusStcUpdater,
                                        NotificationService notificationService) {
        this.gunStatusStcUpdater = gunStatusStcUpdater;
        this.notificationService = notificationService;
    }

    /**
     * Returns the Gun Commander status.
     *
     * @return Gun Commander status.
     */
    public GunStatus getGunCommanderStatus() {
        return gunStatus;
    }

    /**
     * When a GunStatus update is received from STC, the JGB model is updated and notification sent (to update GUI).
     *
     * @param gunStatus GunStatus object received from STC.
     */
    public void modelUpdatedFromStc(GunStatus gunStatus) {
        // A null update from STC is ignored: the previous status is kept and no notification is
        // sent.
        if (gunStatus != null) {
            this.gunStatus = gunStatus;
            GunStatusUpdate gunStatusUpdate = new GunStatusUpdate();
            gunStatusUpdate.setGunStatus(this.gunStatus);
            // Tagged as coming from STC so listeners can tell it apart from local edits. This path
            // never calls the STC updater, so the received status is not sent straight back.
            gunStatusUpdate.setModelUpdateSource(ModelUpdateSource.STC);
            notificationService.publish(new GunStatusUpdateNotification(gunStatusUpdate));
        }
    }

    /**
     * Sets the Gun Status.
     *
     * @param gunStatus Gun Status to set.
     */
    public void setGunStatus(GunStatus gunStatus) {
        // Unlike the per-field setters, this replaces the status without comparing and always
        // reports it to STC.
        this.gunStatus = gunStatus;
        updateGunCommanderStatusModelAndStc();
    }

    /**
     * Sets the layingSystem in the GunStatus and updates the model and stc.
     *
     * @param layingSystem true if the gun is a laying system; false otherwise.
     */
    public void setLayingSystem(boolean layingSystem) {
        // Each field setter reports only on a real change, so repeated identical calls send
        // nothing to STC.
        if (gunStatus.isGunLayingSystem() != layingSystem) {
            gunStatus.setGunLayingSystem(layingSystem);
            updateGunCommanderStatusModelAndStc();
        }
    }

    /**
     * Sets the muzzleVelocityRadar in the GunStatus and updates the model and stc.
     *
     * @param muzzleVelocityRadar true if the gun has a muzzleVelocityRadar; false otherwise.
     */
    public void setMuzzleVelocityRadar(boolean muzzleVelocityRadar) {
        if (gunStatus.isMuzzleVelocityRadar() != muzzleVelocityRadar) {
            gunStatus.setMuzzleVelocityRadar(muzzleVelocityRadar);
            updateGunCommanderStatusModelAndStc();
        }
    }

    /**
     * Sets the setMeteorologicalData in the GunStatus and updates the model and stc.
     *
     * @param meteorologicalData true if the gun has meteorological data; false otherwise.
     */
    public void setMeteorologicalData(boolean meteorologicalData) {
        if (gunStatus.isMeteorologicalData() != meteorologicalData) {
            gunStatus.setMeteorologicalData(meteorologicalData);
            updateGunCommanderStatusModelAndStc();
        }
    }

    /**
     * Sets the setMeteorologicalDataTime in the GunStatus and updates the model and stc.
     *
     * @param meteorologicalDateTime meteorological date time in milliseconds (UTC).
     */
    public void setMeteorologicalDateTime(long meteorologicalDateTime) {
        // Compared as epoch milliseconds, so the same instant expressed in another zone counts as
        // unchanged.
        if (meteorologicalDateTime != gunStatus.getMeteorologicalDataTime().toGregorianCalendar().getTimeInMillis()) {
            // The UTC zone gives the calendar passed to createXmlGregorianCalendar a zero offset;
            // the instant itself is the same in any zone.
            GregorianCalendar gregorianCalendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
            gregorianCalendar.setTimeInMillis(meteorologicalDateTime);
            gunStatus.setMeteorologicalDataTime(DomainObjectFactory.createXmlGregorianCalendar(gregorianCalendar));
            updateGunCommanderStatusModelAndStc();
        }
    }

    /**
     * Sets the setAmmunitionState in the GunStatus and updates the model and stc.
     *
     * @param ammunitionState ammunition state enum value for the gun.
     */
    public void setAmmunitionState(AmmunitionState ammunitionState) {
        if (gunStatus.getAmmunitionState() != ammunitionState) {
            gunStatus.setAmmunitionState(ammunitionState);
            updateGunCommanderStatusModelAndStc();
        }
    }

    /**
     * Sets the setGunState in the GunStatus and updates the model and stc.
     *
     * @param gunState gun state enum value for the gun.
     */
    public void setGunState(GunState gunState) {
        if (gunStatus.getState() != gunState) {
            gunStatus.setState(gunState);
            updateGunCommanderStatusModelAndStc();
        }
    }

    /**
     * Sets the setAccuracy in the GunStatus and updates the model and stc.
     *
     * @param accuracy Accuracy value for the gun.
     */
    public void setAccuracy(int accuracy) {
        if (gunStatus.getAccuracy() != accuracy) {
            gunStatus.setAccuracy(accuracy);
            updateGunCommanderStatusModelAndStc();
        }
    }

    /**
     * Sets the ArrayOfCustomAttributes of the GunStatus.
     *
     * @param arrayOfCustomAttributes the ArrayOfCustomAttributes to be added.
     */
    public void setArrayOfCustomAttributes(ArrayOfCustomAttributes arrayOfCustomAttributes) {
        // Value equality decides whether to report; an equal but distinct instance is not stored.
        if (!gunStatus.getCustomAttributes().equals(arrayOfCustomAttributes)) {
            gunStatus.setCustomAttributes(arrayOfCustomAttributes);
            updateGunCommanderStatusModelAndStc();
        }
    }

    /**
     * Sets the ExtraData of the GunStatus.
     *
     * @param extraData the ExtraData to be set in bytestream format.
     */
    public void setExtraData(byte[] extraData) {
        // Arrays.equals compares contents and treats two nulls as equal, so clearing
        // already-absent extra data reports nothing.
        if (!Arrays.equals(gunStatus.getExtraData(), extraData)) {
            gunStatus.setExtraData(extraData);
            updateGunCommanderStatusModelAndStc();
        }
    }

    /**
     * Sets the Extension of the GunStatus.
     *
     * @param extension the Extension to be set.
     */
    public void setExtensionPoint(ExtensionPoint extension) {
        if (!gunStatus.getExtension().equals(extension)) {
            gunStatus.setExtension(extension);
            updateGunCommanderStatusModelAndStc();
        }
    }

    /**
     * Updates the GunStatus model and stc with new cloned value
     */
    private void updateGunCommanderStatusModelAndStc() {
        // The timestamp is set on the held instance before cloning, so the local model and the
        // reported copy carry the same lastModified. Local edits go to STC only; no
        // GunStatusUpdateNotification is published here.
        gunStatus.setLastModified(SystemTimeProvider.getTime());

        // The updater receives a clone, not the instance this controller keeps editing.
        gunStatusStcUpdater.reportGunStatusToStc((GunStatus) gunStatus.clone());
    }
}
