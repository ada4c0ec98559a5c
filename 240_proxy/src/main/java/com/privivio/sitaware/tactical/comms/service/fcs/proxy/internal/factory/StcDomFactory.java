/*
 * Copies fields from two incoming message types into the proxy's model objects. The only value
 * converted rather than copied is the aimpoint direction, which the message carries in mils and
 * the model holds in degrees.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.factory;

import com.privivio.sitaware.framework.utility.util.UnitConversionUtil;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.fromfcs.FcsGunStatusMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.fromfcs.FcsMessageToObserverMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.model.FcsGunStatus;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.model.FcsMessageToObserver;

public class StcDomFactory {
    private StcDomFactory() {
    }

    public static FcsMessageToObserver generateFcsMessageToObserver(FcsMessageToObserverMessage source) {

        FcsMessageToObserver target = new FcsMessageToObserver();

        target.setMissionId(source.getMissionId());
        target.setAimpointDistance(source.getAimpointDistance());
        // Conversion goes through UnitConversionUtil, so aimpointDirectionDeg is in degrees while
        // every other field here keeps its source unit.
        target.setAimpointDirectionDeg(UnitConversionUtil.milsToDegrees(source.getAimpointDirection()));
        target.setMaxOrdinate(source.getMaxOrdinate());
        target.setFlightTime(source.getFlightTime());
        target.setPer(source.getPer());
        target.setMrsiActualRounds(source.getMrsiActualRounds());
        target.setCarrierShellDistance(source.getCarrierShellDistance());
        target.setProbabilityForRicochet(source.getProbabilityForRicochet());

        return target;
    }

    public static FcsGunStatus generateFcsGunStatus(FcsGunStatusMessage source) {

        FcsGunStatus target = new FcsGunStatus();
        // Gun status is copied flag by flag with no conversion. The met data validity value is
        // passed through as read.
        target.setGlsStatus(source.isGlsStatus());
        target.setMetDataLoaded(source.isMetDataLoaded());
        target.setMetDataValidity(source.getMetDataValidity());
        target.setPowderTempKnown(source.isPowderTempKnown());
        target.setMvrStatus(source.isMvrStatus());
        return target;
    }
}
