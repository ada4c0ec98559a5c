package com.privivio.sitaware.tactical.comms.service.fcs.proxy;

import com.privivio.sitaware.tactical.comms.service.fcs.proxy.listeners.AmmunitionStatusListener;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.listeners.ErrorMessageListener;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.listeners.FcsConnectionStatusListener;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.listeners.FireMissionLogListener;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.listeners.FireOrderRejectListener;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.listeners.GunDirectionListener;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.listeners.GunReportListener;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.listeners.GunStatusListener;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.listeners.MessageToObserverListener;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.listeners.OwnPositionListener;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.listeners.PlatformDirectionListener;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.model.FcsFireOrder;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.model.FcsGunCommand;

import java.io.IOException;

/**
 * Interface used to send fire orders to the Fire Control System integration
 */
public interface FcsProxy {

    /**
     * Send a fire order with target data to the FCS interface.
     *
     * @param fireOrder fire order to send with target details
     * @throws FcsValidationException   if there are validation errors in the supplied fire order
     * @throws IOException if there is a network error
     */
    void sendFireOrder(FcsFireOrder fireOrder) throws FcsValidationException, IOException;

    /**
     * Sends Meteorological message with Ground Meteo data to FCS
     *
     * @param meteoId MET message id to send
     * @param metGMData MET GM data addon
     * @throws FcsValidationException   if there are validation errors in the supplied data
     * @throws IOException if there is a network error
     */
    void sendMetGMData(String meteoId, byte[] metGMData) throws FcsValidationException, IOException;

    /**
     * Sends Meteorological message with Cloud Meteo data to FCS
     *
     * @param meteoId MET message id to send
     * @param metCMData MET CM data addon
     * @throws FcsValidationException   if there are validation errors in the supplied data
     * @throws IOException if there is a network error
     */
    void sendMetCMData(String meteoId, byte[] metCMData) throws FcsValidationException, IOException;


    /**
     * Send a gun command.
     *
     * @param gunId id of the gun to send the command to
     * @param command FcsGunCommand command to send to gun(s)
     * @throws FcsValidationException   if there are validation errors in the supplied command
     * @throws IOException if there is a network error
     */
    void sendGunCommand(String gunId, FcsGunCommand command) throws FcsValidationException, IOException;


    /**
     * Add a listener which will receive ammunition status messages received from FCS.
     *
     * @param ammunitionStatusListener listener to add
     */
    void addAmmunitionStatusListener(AmmunitionStatusListener ammunitionStatusListener);

    /**
     * Remove a listener which previously added with {@link #addAmmunitionStatusListener(AmmunitionStatusListener)}.
     *
     * @param ammunitionStatusListener listener to remove
     */
    void removeAmmunitionStatusListener(AmmunitionStatusListener ammunitionStatusListener);

    /**
     * Add a listener which will receive fire order rejection messages.
     *
     * @param fireOrderRejectListener listener to add
     */
    void addFireOrderRejectListener(FireOrderRejectListener fireOrderRejectListener);

    /**
     * Remove a listener which was previously added with {@link #addFireOrderRejectListener(FireOrderRejectListener)}.
     *
     * @param fireOrderRejectListener listener to remove
     */
    void removeFireOrderRejectListener(FireOrderRejectListener fireOrderRejectListener);

    /**
     * Add a fire mission log listener, which will receive fire mission log messages.
     *
     * @param fireMissionLogListener listener to add
     */
    void addFireMissionLogListener(FireMissionLogListener fireMissionLogListener);

    /**
     * Remove a listener which was previously added with {@link #addFireMissionLogListener(FireMissionLogListener)}.
     *
     * @param fireMissionLogListener listener to remove
     */
    void removeFireMissionLogListener(FireMissionLogListener fireMissionLogListener);


    /**
     * Add Platform Position Report listener, which will receive position data messages
     *
     * @param ownPositionListener The listener to be added
     */
    void addOwnPositionListener(OwnPositionListener ownPositionListener);

    /**
     * Remove Platform Position Report listener
     *
     * @param ownPositionListener The listener to be removed
     */
    void removeOwnPositionListener(OwnPositionListener ownPositionListener);


    /**
     * Add listener for platform direction messages
     * @param platformDirectionListener The listener to be added
     */
    void addPlatformDirectionListener(PlatformDirectionListener platformDirectionListener);

    /**
     * Remove listener for platform direction messages
     * @param platformDirectionListener The listener to be removed
     */
    void removePlatformDirectionListener(PlatformDirectionListener platformDirectionListener);

    /**
     * Add listener for gun direction messages
     * @param gunDirectionListener The listener to be added
     */
    void addGunDirectionListener(GunDirectionListener gunDirectionListener);

    /**
     * Add listener for connection status (connected/disconnected).
     *
     * @param fcsConnectionListener The listener to be added
     */
    void addFcsConnectionStatusListener(FcsConnectionStatusListener fcsConnectionListener);

    /**
     * Remove listener for connection status
     *
     * @param fcsConnectionListener The listener to be removed
     */
    void removeFcsConnectionListener(FcsConnectionStatusListener fcsConnectionListener);

    /**
     * Remove listener for gun direction messages
     * @param gunDirectionListener The listener to be removed
     */
    void removeGunDirectionListener(GunDirectionListener gunDirectionListener);

    /**
     * Add listener for messages to observer
     *
     * @param messageToObserverListener The listener to be added
     */
    void addMessageToObserverListener(MessageToObserverListener messageToObserverListener);

    /**
     * Remove listener for messages to observer
     *
     * @param messageToObserverListener The listener to be removed
     */
    void removeMessageToObserverListener(MessageToObserverListener messageToObserverListener);

    /**
     * Add listener for gun reports
     *
     * @param gunReportListener The listener to be added
     */
    void addGunReportListener(GunReportListener gunReportListener);

    /**
     * Remove listener for gun reports
     *
     * @param gunReportListener The listener to be removed
     */
    void removeGunReportListener(GunReportListener gunReportListener);

    /**
     * Add listener for error messages
     *
     * @param errorMessageListener The listener to be added
     */
    void addErrorMessageListener(ErrorMessageListener errorMessageListener);

    /**
     * Remove listener for error messages
     *
     * @param errorMessageListener The listener to be removed
     */
    void removeErrorMessageListener(ErrorMessageListener errorMessageListener);

    /**
     * Add listener for gun status
     *
     * @param gunStatusListener The listener to be added
     */
    void addGunStatusListener(GunStatusListener gunStatusListener);

    /**
     * Remove listener for gun status
     *
     * @param gunStatusListener The listener to be removed
     */
    void removeGunStatusListener(GunStatusListener gunStatusListener);
}
