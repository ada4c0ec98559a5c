/*
 * Maps three named function-key actions onto caller-supplied runnables for fullscreen, input
 * source and open/close. getFunctionNames publishes the enum constant names, and executeAction
 * turns a received name back into a constant and runs the matching runnable.
 */
package com.privivio.sitaware.bm.videooverlay.internal.vlc;

import com.privivio.sitaware.bm.functionkeys.FunctionKeyProvider;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VlcFunctionKeyProvider implements FunctionKeyProvider {

	private static final Logger logger = LoggerFactory.getLogger(VlcFunctionKeyProvider.class);
	private final Runnable closeFunction;
	private final Runnable inputFunction;
	private final Runnable fullscreenFunction;

	private enum VlcFunction {
		VLC_TOGGLE_FULL_SCREEN,
		VLC_TOGGLE_INPUT_SOURCE,
		VLC_TOGGLE_OPEN_CLOSE
	}

	/**
	 * Any of the runnables may be null; executeAction then silently skips that action.
	 */
	public VlcFunctionKeyProvider(Runnable closeFunction, Runnable inputFunction, Runnable fullscreenFunction) {
		this.closeFunction = closeFunction;
		this.inputFunction = inputFunction;
		this.fullscreenFunction = fullscreenFunction;
	}

	@Override
	public List<String> getFunctionNames() {
		logger.debug("Returning function names: " + Arrays.toString(VlcFunction.values()));
		// The returned names are exactly the strings VlcFunction.valueOf accepts in executeAction,
		// so they round-trip unchanged.
		return Stream.of(VlcFunction.values())
				.map(e -> e.name())
				.collect(Collectors.toList());
	}

	@Override
	public void executeAction(String actionName) {
		logger.debug("Invoking action: " + actionName);
		VlcFunction vlcFunction;
		// valueOf throws for a name matching no constant, and for null, so such names are logged
		// and dropped instead of propagating.
		try {
			vlcFunction = VlcFunction.valueOf(actionName);
		}
		catch (Exception e) {
			logger.error("Unknown action "+actionName);
			return;
		}

		switch (vlcFunction) {
			case VLC_TOGGLE_FULL_SCREEN:
				if (fullscreenFunction!=null){
					fullscreenFunction.run();
				}
				break;
			case VLC_TOGGLE_INPUT_SOURCE:
				if (inputFunction!=null){
					inputFunction.run();
				}
				break;
			case VLC_TOGGLE_OPEN_CLOSE:
				if (closeFunction!=null){
					closeFunction.run();
				}
				break;
			default: break;
		}
	}
}
