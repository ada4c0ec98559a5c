package com.privivio.sitaware.bm.videooverlay.internal.vlc;

import com.sun.jna.platform.WindowUtils;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.awt.Color;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.util.function.Supplier;

/**
 * This graphical component draws a translucent overlay for the VLC video window. A top bar with a semi-transparent
 * background is drawn on top of the video, holding the title, the fullscreen and close buttons and optionally the
 * toggle input source button.
 * <p>
 * Listeners for the fullscreen and toggle input source button should be added using
 * {@link #setToggleFullscreenAction(Supplier)} and {@link #setToggleInputSourceAction(Runnable)} respectively. In order
 * to display the video operation, {@link #setText(String)} must be called.
 * <p>
 * The class will subscribe to its own {@link java.awt.event.ComponentListener} events in order to update all UI
 * elements, even if {@link #setBounds} is not invoked.
 */
class TranslucentVideoOverlay extends Window {
	/**
	 * Buttons are square-ish slots of this width, laid out from the right edge.
	 */
	private static final int HEADER_BTN_WIDTH = 56;
	/**
	 * Alpha out of 255, about 30 % opacity, so the video stays visible under the bar.
	 */
	private static final int HEADER_ALPHA = 76;

	private static final Color HEADER_COLOR = new Color(0, 0, 0, HEADER_ALPHA);

	private static final String HEADER_IMG_CLOSE = "close";

	private static final String HEADER_IMG_FULL_SCREEN_ENTER = "video-full-screen";

	private static final String HEADER_IMG_FULL_SCREEN_EXIT = "video-full-screen-exit";

	private static final String HEADER_IMG_SWAP_DEVICE = "left-right";

	private static final ResourceManager RM = new ResourceManager(TranslucentVideoOverlay.class);

	private static final long serialVersionUID = 1L;

	private static final int ELEMENT_SPACE = 0;

	private final int topBarHeight;

	private TranslucentComponent toggleInputButton;
	private TranslucentComponent toggleFullscreenButton;
	private TranslucentComponent closeButton;
	private TranslucentComponent title;

	private Runnable toggleDeviceAction;
	private Supplier<Boolean> toggleFullscreenAction;
	private Runnable closeAction;

	/**
	 * Creates the menu bar for the video window. The menu bar is an overlay with a transparent background, which will be
	 * drawn on top of the VLC component.
	 *
	 * @param owner				The owner window.
	 * @param topBarHeight		The top menu bar height.
	 * @param showToggleInputButton Whether the toggle input button should be visible.
	 */
	TranslucentVideoOverlay(Window owner, int topBarHeight, boolean showToggleInputButton) {
		// An alpha-compatible configuration is needed for per-pixel translucency; without it the
		// bar would not blend over the video.
		super(owner, WindowUtils.getAlphaCompatibleGraphicsConfiguration());

		// A fully transparent window background, so only the painted bar covers the video.
		setBackground(new Color(0, 0, 0, 0));
		this.topBarHeight = topBarHeight;
		// With no layout manager, children keep the sizes and positions set here and in
		// updateLocations.
		setLayout(null);

		title = createTitle();

		if (showToggleInputButton) {
			toggleInputButton = createToggleInputButton();
			add(toggleInputButton);
		}

		toggleFullscreenButton = createToggleFullscreenButton();
		closeButton = createCloseButton();

		add(toggleFullscreenButton);
		add(title);
		add(closeButton);

		addComponentListener();
	}

	/**
	 * Set the action for toggling input sources.
	 * @param toggleDeviceAction
	 */
	void setToggleInputSourceAction(Runnable toggleDeviceAction) {
		this.toggleDeviceAction = toggleDeviceAction;
	}

	/**
	 * Set the function for toggling fullscreen.
	 * @param toggleFullscreenAction
	 */
	void setToggleFullscreenAction(Supplier<Boolean> toggleFullscreenAction) {
		this.toggleFullscreenAction = toggleFullscreenAction;
	}

	/**
	 * Set the action for closing the video player.
	 * @param closeAction
	 */
	void setCloseAction(Runnable closeAction) {
		this.closeAction = closeAction;
	}

	/**
	 * Updates the location of all UI-elements within the overlay window.
	 */
	private void updateLocations() {
		// Layout runs right to left. For example, width 800 puts close at 744, fullscreen at 688
		// and input at 632, and the title is 632 wide. Without the input button the title is 688
		// wide.
		closeButton.setLocation(getWidth() - HEADER_BTN_WIDTH, 0);

		toggleFullscreenButton.setLocation(closeButton.getX() - HEADER_BTN_WIDTH - ELEMENT_SPACE, 0);
		int titleWidth = toggleFullscreenButton.getX();

		if (toggleInputButton != null) {
			toggleInputButton.setLocation(toggleFullscreenButton.getX() - HEADER_BTN_WIDTH - ELEMENT_SPACE, 0);
			titleWidth = toggleInputButton.getX();
		}
		title.setWidth(titleWidth - ELEMENT_SPACE);
	}

	/**
	 * Listen to changes in the position or size of the overlay window and react by updating the position/size of all
	 * UI-elements.
	 */
	private void addComponentListener() {
		// Only show and resize change child positions; moving the window needs no update because
		// children are placed relative to it.
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentShown(ComponentEvent e) {
				updateLocations();
			}

			@Override
			public void componentResized(ComponentEvent e) {
				updateLocations();
			}
		});
	}

	/**
	 * Sets the text drawn on the top bar. By default, this is empty.
	 *
	 * @param text the text to set
	 */
	void setText(String text) {
		if (title!=null) {
			title.setText(text);
		}
	}

	/**
	 * Sets the image representing the full screen icon/button.
	 *
	 * @param fullScreen
	 */
	void setIsFullScreen(boolean fullScreen) {
		// The icon is swapped in place; setImage re-centres on the button's fixed width.
		if (toggleFullscreenButton != null) {
			if (fullScreen) {
				toggleFullscreenButton.setImage(RM.getImage(HEADER_IMG_FULL_SCREEN_EXIT));
			} else {
				toggleFullscreenButton.setImage(RM.getImage(HEADER_IMG_FULL_SCREEN_ENTER));
			}
		}
	}

	/**
	 * Create the title component.
	 * @return The component.
	 */
	private TranslucentComponent createTitle() {
		return new TranslucentComponent(topBarHeight, HEADER_COLOR);
	}

	/**
	 * Create an overlay component with a transparent background and the given image centered on its surface.
	 * @param imageName		The name of the image to draw.
	 * @return		The component.
	 */
	private TranslucentComponent createImageButton(String imageName) {
		Image img = RM.getImage(imageName);
		TranslucentComponent btn = new TranslucentComponent(topBarHeight, HEADER_COLOR);
		// The width must be set before setImage, which centres the image on the current width.
		btn.setWidth(HEADER_BTN_WIDTH);
		btn.setImage(img);
		return btn;
	}

	/**
	 * Create the toggle fullscreen button.
	 * @return The component.
	 */
	private TranslucentComponent createToggleFullscreenButton() {
		TranslucentComponent btn = createImageButton(HEADER_IMG_FULL_SCREEN_ENTER);
		btn.setMouseClickListener(e -> {
			// React if this is a left button click
			if (MouseEvent.BUTTON1 == e.getButton() && toggleFullscreenAction != null) {
				// The supplier returns the new fullscreen state, and the icon follows that value,
				// not a local toggle.
				setIsFullScreen(toggleFullscreenAction.get());
			}
		});
		return btn;
	}

	/**
	 * Create the toggle input source button.
	 * @return The component.
	 */
	private TranslucentComponent createToggleInputButton() {
		TranslucentComponent btn = createImageButton(HEADER_IMG_SWAP_DEVICE);
		btn.setMouseClickListener(e -> {
			// React if this is a left button click
			if (MouseEvent.BUTTON1 == e.getButton() && toggleDeviceAction != null) {
				toggleDeviceAction.run();
			}
		});
		return btn;
	}

	/**
	 * Create the close button.
	 * @return The component.
	 */
	private TranslucentComponent createCloseButton() {
		TranslucentComponent btn = createImageButton(HEADER_IMG_CLOSE);
		btn.setMouseClickListener(e -> {
			// React if this is a left button click
			if (MouseEvent.BUTTON1 == e.getButton() && closeAction != null) {
				closeAction.run();
			}
		});
		return btn;
	}
}
