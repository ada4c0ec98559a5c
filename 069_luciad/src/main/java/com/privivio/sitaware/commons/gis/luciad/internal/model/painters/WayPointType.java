package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

/**
 * Enum used to distinct different types of way points when painting waypoint layer.
 * The different way point types are painted using different icons.
 */
public enum WayPointType {
    /**
     * Start points have one form. Intermediate and end points each come in find-way and
     * follow-road forms.
     */
    START_POINT, INTERMEDIATE_POINT_FIND_WAY, INTERMEDIATE_POINT_FOLLOW_ROAD, END_POINT_FIND_WAY, END_POINT_FOLLOW_ROAD, SELECTED
}
