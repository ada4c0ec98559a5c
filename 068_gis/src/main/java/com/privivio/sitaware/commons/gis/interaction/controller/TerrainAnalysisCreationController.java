package com.privivio.sitaware.commons.gis.interaction.controller;

/**
 * This controller controls the creation of new terrain analysis objects like measuring tools.
 *
 *
 */
public interface TerrainAnalysisCreationController extends DistanceCreationController {

}
