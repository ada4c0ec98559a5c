/*
 * Switches the map between interaction modes by swapping one ModeWorkflow for another and telling
 * registered listeners about each switch. setInteractionMode stops the current workflow, hides any
 * balloon, builds the workflow for the requested mode through getWorkflow and starts it. On any
 * failure it falls back to a freshly started DefaultWorkflow, still notifies listeners, then
 * rethrows. currentWorkflow is the only mutable state and getInteractionMode reads its mode. The
 * terrain analysis, range rings and distance measurement components are handed only to the
 * workflows of their own modes.
 */
package com.privivio.sitaware.commons.gis.luciad.internal;

import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisInteractionControl;
import com.privivio.sitaware.commons.gis.GisInteractionMode;
import com.privivio.sitaware.commons.gis.InteractionParameter;
import com.privivio.sitaware.commons.gis.RangeRings;
import com.privivio.sitaware.commons.gis.TerrainAnalysis;
import com.privivio.sitaware.commons.gis.event.InteractionChangeEvent;
import com.privivio.sitaware.commons.gis.event.InteractionEventListener;
import com.privivio.sitaware.commons.gis.luciad.internal.distancemeasurement.DistanceMeasurementComponent;
import com.privivio.sitaware.commons.gis.luciad.internal.modes.DefaultWorkflow;
import com.privivio.sitaware.commons.gis.luciad.internal.modes.DistanceMeasurementWorkflow;
import com.privivio.sitaware.commons.gis.luciad.internal.modes.ModeWorkflow;
import com.privivio.sitaware.commons.gis.luciad.internal.modes.ObjectMoveWorkflow;
import com.privivio.sitaware.commons.gis.luciad.internal.modes.OwnFFTMoveWorkflow;
import com.privivio.sitaware.commons.gis.luciad.internal.modes.PickPointWorkflow;
import com.privivio.sitaware.commons.gis.luciad.internal.modes.RangeRingsCreationWorkflow;
import com.privivio.sitaware.commons.gis.luciad.internal.modes.RangeRingsEditingWorkflow;
import com.privivio.sitaware.commons.gis.luciad.internal.modes.RangeRingsMoveWorkflow;
import com.privivio.sitaware.commons.gis.luciad.internal.modes.SymbolEditingWorkflow;
import com.privivio.sitaware.commons.gis.luciad.internal.modes.TerrainAnalysisWorkflow;
import com.privivio.sitaware.commons.gis.luciad.internal.modes.symbol.SymbolCreationWorkflow;
import com.privivio.sitaware.commons.gis.luciad.internal.ui.GisBalloonManager;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GisInteractionControlImpl implements GisInteractionControl {
	private static final Logger logger = LoggerFactory.getLogger(GisInteractionControlImpl.class);
	private final TLcdMapJPanel mapPanel;
	private final TerrainAnalysis terrainAnalysis;
	private RangeRings rrComponent;
	private DistanceMeasurementComponent distanceMeasurementComponent;
	private GisBalloonManager balloonManager;
	private final GisComponent gc;

	/**
	 * A copy-on-write set ignores duplicate registrations and lets notifyEvent iterate while
	 * listeners are added or removed, even from inside modeChanged.
	 */
	private final Set<InteractionEventListener> listeners = new CopyOnWriteArraySet<>();

	/**
	 * The constructor does not start this initial workflow; the first setInteractionMode call
	 * stops it like any other.
	 */
	private ModeWorkflow currentWorkflow = new DefaultWorkflow();
	
	public GisInteractionControlImpl(TLcdMapJPanel mapPanel, TerrainAnalysis terrainAnalysis, DistanceMeasurementComponent distanceMeasurementComponent, GisBalloonManager balloonManager, GisComponent gc, RangeRings rrComponent) {
		this.mapPanel = mapPanel;
		this.terrainAnalysis = terrainAnalysis;
		this.distanceMeasurementComponent = distanceMeasurementComponent;
		this.balloonManager = balloonManager;
		this.gc = gc;
		this.rrComponent = rrComponent;
	}

	@Override
	public void addInteractionEventListener(InteractionEventListener listener) {
		listeners.add(listener);
	}

	@Override
	public void removeInteractionEventListener(InteractionEventListener listener) {
		listeners.remove(listener);
	}
	
	@Override
	public void setInteractionMode(GisInteractionMode gisInteractionMode, InteractionParameter interactionParameter) {
		
		// The outgoing workflow is stopped first, and the message it returns goes into the change
		// event on both the success and the failure path.
		final String errorMsg = currentWorkflow.stop(mapPanel, gc);
		ModeWorkflow previousMode = currentWorkflow;

		balloonManager.hideBalloon();
		try {
			currentWorkflow = getWorkflow(gisInteractionMode, interactionParameter);
			
			currentWorkflow.start(mapPanel, gc, interactionParameter);
		} catch (Throwable t) {
			// If getWorkflow itself threw, currentWorkflow still points at the already stopped
			// previous workflow, so the identity check prevents a second stop; only a newly built
			// workflow whose start failed is stopped here.
			if (currentWorkflow != null && currentWorkflow != previousMode) {
				currentWorkflow.stop(mapPanel, gc);
			}

			// Listeners still get an event, with the default mode as the new mode, before the
			// original failure is rethrown wrapped with the requested mode and parameter.
			switchToDefaultMode(interactionParameter);
			notifyEvent(new InteractionChangeEvent(previousMode.getMode(), currentWorkflow.getMode(), errorMsg));
			throw new RuntimeException("Error changing mode to " + gisInteractionMode + " parameters "
					+ interactionParameter, t);
		}
		notifyEvent(new InteractionChangeEvent(previousMode.getMode(), currentWorkflow.getMode(), errorMsg));
	}

	/**
	 * Several modes share one workflow class and pass the mode on so it can tell them apart. The
	 * returns and the breaks have the same effect. A null mode makes the switch throw
	 * NullPointerException, which setInteractionMode catches and turns into a fallback to default
	 * mode.
	 */
	private ModeWorkflow getWorkflow(GisInteractionMode gisInteractionMode, InteractionParameter interactionParameter) {
		ModeWorkflow workflow;
		switch (gisInteractionMode) {
		case DEFAULT_MODE:
			workflow = new DefaultWorkflow();
			break;
		case HIGHEST_POINTS_EDIT_MODE:
		case HIGHEST_POINTS_CREATE_MODE:
		case CALCULATE_AREA_OF_SIGHT_MODE:
		case CALCULATE_LINE_OF_SIGHT_MODE: 
			workflow = new TerrainAnalysisWorkflow(terrainAnalysis, gisInteractionMode);
			break;
		// This mode has no workflow of its own: it clears all range rings, forwards the mode to
		// the distance measurement and terrain analysis components, and leaves the map in default
		// mode.
		case CLEAR_TERRAIN_DATA_MODE: 
			rrComponent.removeAllRangeRingsContainers();
			distanceMeasurementComponent.setCurrentMode(gisInteractionMode, interactionParameter);
			terrainAnalysis.setCurrentMode(GisInteractionMode.CLEAR_TERRAIN_DATA_MODE, null);
			workflow = new DefaultWorkflow();
			break;
		case DISTANCE_MEASURE_CREATE_MODE:
		case DISTANCE_MEASURE_EDIT_MODE:
			workflow = new DistanceMeasurementWorkflow(distanceMeasurementComponent, gisInteractionMode);
			break;
		case SYMBOL_EDIT_MODE:
			workflow = new SymbolEditingWorkflow();
			break;
		case SYMBOL_CREATE_MODE:
			workflow = new SymbolCreationWorkflow(); 
			break;
		case SYMBOL_MOVE_MODE:
			workflow = new ObjectMoveWorkflow(gc);
			break;
		case RANGE_RINGS_CREATION_MODE:
		case RANGE_RINGS_FAN_CREATION_MODE:
			return new RangeRingsCreationWorkflow(rrComponent, gisInteractionMode);
		case RANGE_RINGS_EDIT_MODE:
		case RANGE_RINGS_FAN_EDIT_MODE:
			return new RangeRingsEditingWorkflow(rrComponent, gisInteractionMode);
		case RANGE_RINGS_MOVE_MODE:
		case RANGE_RINGS_FAN_MOVE_MODE:
			return new RangeRingsMoveWorkflow(rrComponent, gisInteractionMode);
		case OWN_FFT_MOVE_MODE:
			return new OwnFFTMoveWorkflow(gisInteractionMode);
		case PICK_POINT: 
			return new PickPointWorkflow(gisInteractionMode);
		// Unknown modes are logged and treated as default mode instead of failing the switch.
		default:
			logger.warn("Unknown mode switch: " + gisInteractionMode);
			workflow = new DefaultWorkflow();
			break;
		}
		return workflow;
	}
	
	/**
	 * The default workflow is started with the same parameter the failed mode received and becomes
	 * current only after its start returns.
	 */
	private void switchToDefaultMode(InteractionParameter interactionParameter) {
		DefaultWorkflow defaultWorkflow = new DefaultWorkflow();
		defaultWorkflow.start(mapPanel, gc, interactionParameter);
		currentWorkflow = defaultWorkflow;
	}
	
	@Override
	public GisInteractionMode getInteractionMode() {
		return currentWorkflow.getMode();
	}
	
	/**
	 * Listeners are called synchronously on the caller's thread; one that throws ends the loop and
	 * its exception reaches the caller of setInteractionMode.
	 */
	private void notifyEvent(InteractionChangeEvent changeEvent) {
		for (InteractionEventListener listener : listeners) {
			listener.modeChanged(changeEvent);
		}
	}
}
