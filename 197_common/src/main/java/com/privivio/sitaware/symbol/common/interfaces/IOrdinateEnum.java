package com.privivio.sitaware.symbol.common.interfaces;

/**
 * An enum whose constants carry a fixed ordinate, the value stored for them in symbol attributes.
 */
public interface IOrdinateEnum {

    int getOrdinate();
}
