package com.privivio.sitaware.tactical.comms.service.sit;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;

import java.util.Calendar;

/**
 * An instance of this class specifies that a symbol was updated at a given time.
 *
 */
@JapiAnnotations.SDKUsersImplement
public class SymbolUpdate {
	protected Symbol symbol;
	protected Calendar time;

	/**
	 * This constructor and the setters do no null checks, so symbol or time may be null here.
	 */
	public SymbolUpdate() {}

	/**
	 * Create a SymbolUpdate object.
	 *
	 * @param symbol the symbol for the update. May not be null.
	 * @param time the stamp for when the symbol was updated. May not be null.
	 */
	public SymbolUpdate(Symbol symbol, Calendar time) {
		// symbol is checked first, so when both are null the message names symbol.
		if (symbol == null) {
			throw new NullPointerException("symbol may not be null");
		}

		if (time == null) {
			throw new NullPointerException("time may no be null");
		}

		this.symbol = symbol;
		this.time = time;
	}

	/**
	 * Get the symbol data of this update.
	 *
	 * @return the symbol data of this update.
	 */
	public Symbol getSymbol() {
		return symbol;
	}

	/**
	 * Set the symbol data of this update.
	 *
	 * @param symbol the symbol data of this update.
	 */
	public void setSymbol(Symbol symbol) {
		this.symbol = symbol;
	}

	/**
	 * Get the time stamp for when the symbol was updated.
	 *
	 * @return the time stamp for when the symbol was updated.
	 */
	public Calendar getTime() {
		return time;
	}

	/**
	 * Set the time stamp for when the symbol was updated.
	 *
	 * @param time the time stamp for when the symbol was updated.
	 */
	public void setTime(Calendar time) {
		this.time = time;
	}

	@Override
	public String toString() {
		// Symbol and time may be null; latitude and longitude are printed only when the
		// location is a Point, any other location type is printed as is.
		Object location = this.symbol == null ? null : this.symbol.getLocation();
		String locationText = location instanceof Point
				? "(" + ((Point) location).getLatitude() + ", " + ((Point) location).getLongitude() + ')'
				: String.valueOf(location);

		// The time is printed as epoch milliseconds rather than the full Calendar.
		return "SymbolUpdate{" + "symbol=" + symbol + "Location=" + locationText + ", time=" + (time == null ? null : time.getTimeInMillis()) + '}';
	}
}
