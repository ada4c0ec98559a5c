/*
 * Wraps an LRF measurement as a map symbol object that can hand the measurement back to a
 * consumer. The constructor builds a GisSymbolCode from the symbol's code and subtype strings and
 * passes it to the parent with the points and symbol. consume() forwards the stored measurement to
 * the consumer given at construction.
 */
package com.privivio.sitaware.bm.lrf;

import com.privivio.sitaware.bm.symbollibrary.ConsumableSymbolObject;
import com.privivio.sitaware.bm.symbollibrary.SymbolGisObject;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisSymbolCode;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.lrf.LRFMeasurement2;

import java.util.List;

/**
 * Extension of SymbolGisObject. It represents a GIS object for an lrfMeasurement.
 *
 */
public class LRFGisModelObject extends SymbolGisObject implements ConsumableSymbolObject {

	/**
	 * Held for the object's whole life; getMeasurement returns it and consume passes it on.
	 */
	private final LRFMeasurement2 measurement;
	private final ReportedLRFMeasurementConsumer lrfMeasurementConsumer;

	public LRFGisModelObject(Object id, List<GisPoint> points, Symbol symbol, LRFMeasurement2 measurement, ReportedLRFMeasurementConsumer lrfMeasurementConsumer) {
		// The symbol is dereferenced before anything else, so a null symbol or symbol code throws
		// a NullPointerException here.
		super(id, points, new GisSymbolCode(symbol.getSymbolCode().getSymbolCodeString(), symbol.getSymbolCode().getSubtypeSymbolCodeString()), symbol);
		this.measurement = measurement;
		this.lrfMeasurementConsumer = lrfMeasurementConsumer;
	}

	/**
	 * Gets the LRFMeasurement.
	 * @return LRFMeasurement.
	 */
	public LRFMeasurement2 getMeasurement() {
		return measurement;
	}

	// Implements ConsumableSymbolObject.consume()
	@Override
	public void consume() {
		// Each call forwards the same measurement again; nothing here stops repeated consumption.
		lrfMeasurementConsumer.consumeReportedLRFMeasurement(measurement);
	}

	@Override
	public GisPoint getSymbolAnchorPoint() {
		// The anchor is whatever position the parent holds for this object.
		return getPosition();
	}

}
