package com.privivio.sitaware.symbol.common.interfaces;

/**
 * An ordinate enum whose constants also carry a name to show to the user.
 */
public interface IDisplayableEnum extends IOrdinateEnum {

    String getDisplayName();
}
