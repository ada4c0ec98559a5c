/*
 * Request body for the route-execution calls, holding either a symbol or a waypoint index, each
 * paired with a start time.
 */
package com.privivio.sitaware.mobile.common.services.routeexecution.model;

import com.privivio.sitaware.hq.services.symbol.Symbol;

import java.io.Serializable;
import java.util.Date;

public class RouteExecutionDto implements Serializable {

    /**
     * This is a primitive int, so it reads 0 unless set, including when the object is built from a
     * symbol.
     */
    private int wayPointIndex;
    private Symbol symbol;
    private Date startTime;

    public RouteExecutionDto() {
    }

    public RouteExecutionDto(Symbol symbol, Date startTime) {
        this.symbol = symbol;
        this.startTime = startTime;
    }

    /**
     * Leaves symbol null, which suits the waypoint-switch request that needs only an index and a
     * time.
     */
    public RouteExecutionDto(int wayPointIndex, Date startTime) {
        this.wayPointIndex = wayPointIndex;
        this.startTime = startTime;
    }

    public Symbol getSymbol() {
        return symbol;
    }

    public void setSymbol(Symbol symbol) {
        this.symbol = symbol;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public int getWayPointIndex() {
        return wayPointIndex;
    }

    public void setWayPointIndex(int wayPointIndex) {
        this.wayPointIndex = wayPointIndex;
    }
}
