package com.privivio.sitaware.bm.routeexecution.internal.ui.dialog.content;

import com.privivio.sitaware.bm.routeexecution.internal.util.RouteExecutionUtil;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.TimeField;

import java.util.Date;

import javafx.util.StringConverter;

/**
 * Field for inputing the optional time for the route start. The time is formatted in the TimeField using the cell format
 * from {@link RouteExecutionUtil#formatRouteDate(Date)} and evaluated to a date using {@link RouteExecutionUtil#getRouteStartDate(String)}.
 * Therefore the getValue() and setValue() methods of the StartTimeField must use the full date, with day, month, year, hour and seconds.
 */
public class StartTimeField extends TimeField {

    /**
     * Dates are converted using RouteExecutionUtil.formatRouteDate() and RouteExecutionUtil.getRouteStartDate().
     */
    protected StringConverter<Date> createTextValueConverter() {
        return new StringConverter<Date>() {
            @Override
            public String toString(Date date) {
                return RouteExecutionUtil.formatRouteDate(date);
            }
            @Override
            public Date fromString(String routeDate) {
                // Text that fails validation converts to null instead of throwing.
                return RouteExecutionUtil.isRouteStartDateStringValid(routeDate)?  RouteExecutionUtil.getRouteStartDate(routeDate):null;
            }
        };
    }

    /**
     * The input from the text field is validated using RouteExecutionUtil.isRouteStartDateStringValid()
     */
    @Override
    protected boolean isValueValid() {
        // The current value is formatted and checked again, so a Date that passes the base check
        // but does not format to a valid start string is rejected. The value must be a Date for
        // the cast.
        return super.isValueValid() && RouteExecutionUtil.isRouteStartDateStringValid(RouteExecutionUtil.formatRouteDate(this.getValue()));
    }
}
