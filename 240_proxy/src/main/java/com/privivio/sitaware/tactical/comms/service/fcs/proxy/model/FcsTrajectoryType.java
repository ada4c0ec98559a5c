/*
 * Trajectory types whose display names, HighAngle and LowAngle, are the strings
 * FcsTrajectoryTypeUtil.convert matches against.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.model;

public enum FcsTrajectoryType {
    //Trajectory Types
    HIGH("HighAngle"),
    LOW("LowAngle");

    private String trajectoryTypeName;

    FcsTrajectoryType(String trajectoryTypeName) {
        this.trajectoryTypeName = trajectoryTypeName;
    }

    @Override
    public String toString() {
        return trajectoryTypeName;
    }
}
