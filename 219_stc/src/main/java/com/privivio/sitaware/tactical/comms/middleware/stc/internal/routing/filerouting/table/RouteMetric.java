/*
 * Mutable timestamp and metric for one peer. Both start at -1, which getMinMetric and getCost in
 * RouteCache treat as no metric recorded.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.table;

class RouteMetric {

  private long timestamp;

  private int metric;

  public RouteMetric() {
    this.timestamp = -1L;
    this.metric = -1;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public int getMetric() {
    return metric;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  public void setMetric(int metric) {
    this.metric = metric;
  }
}
