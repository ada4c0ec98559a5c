/*
 * Filters the sensors registered with an injected SensorNotificationClient down to those marked
 * consumable. Until setSensors is called, or while no sensors are registered, isEmpty reports true
 * and getHoldingsSensors returns null.
 */
package com.privivio.sitaware.bm.holdingsclient.internal.util;

import com.privivio.sitaware.bm.sensor.client.SensorNotificationClient;
import com.privivio.sitaware.bm.sensor.client.SensorStatusModel;

import java.util.ArrayList;
import java.util.List;

public class HoldingsSensorsProvider {
    /**
     * Stays null until setSensors is called, which is why both queries check it first.
     */
    private SensorNotificationClient sensors = null;

    public void setSensors(SensorNotificationClient sensors) {
        this.sensors = sensors;
    }


    /**
     * Also true when sensors are registered but none is consumable, so true here goes with either
     * a null or an empty list from getHoldingsSensors.
     */
    public boolean isEmpty() {

        if (sensors == null || sensors.getRegisteredSensors().isEmpty()) {
            return true;
        } else {
            for (SensorStatusModel sensor : sensors.getRegisteredSensors()) {
                if (sensor.isConsumable()) {
                    return false;
                }
            }
        }
        return true;
    }

    public List<SensorStatusModel> getHoldingsSensors(){
        if (sensors == null || sensors.getRegisteredSensors().isEmpty()) {
            // Null only when there is no client or nothing is registered; if sensors exist but
            // none is consumable, an empty list is returned instead, so callers must handle both.
            return null;
        }else {
            // Sized to all registered sensors as an upper bound, since only the consumable ones
            // are added.
            List<SensorStatusModel> res = new ArrayList<>(sensors.getRegisteredSensors().size());
            for (SensorStatusModel sensor : sensors.getRegisteredSensors()) {
                if (sensor.isConsumable()) {
                    res.add(sensor);
                }
            }
            return res;
        }
    }

}
