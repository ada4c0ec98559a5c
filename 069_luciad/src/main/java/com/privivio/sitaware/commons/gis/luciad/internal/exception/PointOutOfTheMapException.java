package com.privivio.sitaware.commons.gis.luciad.internal.exception;

/**
 * A runtime exception used if a point lies outside of the map.
 */
public class PointOutOfTheMapException extends RuntimeException {
}
