/*
 * Adds atmospheric readings to the meteorology symbol model: two text descriptors and three
 * numeric values, all exposed through plain getters and setters with no checks or conversion.
 * Unknown JSON properties are ignored when reading.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest.symbol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Symbol model representing an atmosphere.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AtmosphereRest extends MeteorologyRest {

    public String inversionLayer;
    /**
     * Numeric readings use the Double wrapper, so a value that was never set or was absent from
     * the JSON stays null rather than 0; callers must check before unboxing.
     */
    public Double humidityRatio;
    public Double pressureQuantity;
    public Double temperature;
    public String temperatureGradient;

    public String getInversionLayer() {
        return inversionLayer;
    }

    public void setInversionLayer(String inversionLayer) {
        this.inversionLayer = inversionLayer;
    }

    public Double getHumidityRatio() {
        return humidityRatio;
    }

    public void setHumidityRatio(Double humidityRatio) {
        this.humidityRatio = humidityRatio;
    }

    public Double getPressureQuantity() {
        return pressureQuantity;
    }

    public void setPressureQuantity(Double pressureQuantity) {
        this.pressureQuantity = pressureQuantity;
    }

    public Double getTemperature() {
        return temperature;
    }

    public void setTemperature(Double temperature) {
        this.temperature = temperature;
    }

    public String getTemperatureGradient() {
        return temperatureGradient;
    }

    public void setTemperatureGradient(String temperatureGradient) {
        this.temperatureGradient = temperatureGradient;
    }
}
