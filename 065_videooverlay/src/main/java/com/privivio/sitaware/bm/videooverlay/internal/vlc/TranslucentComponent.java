package com.privivio.sitaware.bm.videooverlay.internal.vlc;

import com.privivio.sitaware.framework.utilityjse.util.FontUtils;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Locale;
import java.util.function.Consumer;

import javax.swing.JComponent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fixed-height bar that paints a background fill, optional text at the left and an optional image
 * centred over it.
 */
public class TranslucentComponent extends JComponent {
	private static final long serialVersionUID = 1L;

	private static final Logger logger = LoggerFactory.getLogger(TranslucentComponent.class);

	private static final Color TEXT_COLOR = Color.WHITE;
	private static final int FONT_SIZE = 16;

	private static final Font FONT;

	private static final int TEXT_OFFSET_X = 16;
	private Color backgroundColor;
	private String text;
	private int textOffsetY;
	private int height;

	private Image image;
	private Point imageLocation;

	private Consumer<MouseEvent> mouseClickListener;

	private static final String NOTO_NASKH_ARABIC = "Noto Naskh Arabic";
	private static final String ROBOTO = "Roboto";

	static {
		// The font is chosen once, at class load, from the default locale's country, so a later
		// locale change does not affect it.
		String name;
		String countryCode = Locale.getDefault().getCountry();
		if (FontUtils.arabic.contains(countryCode.toUpperCase())) {
			name = NOTO_NASKH_ARABIC;
		} else {
			name = ROBOTO;
		}

		FONT = new Font(name, Font.BOLD, FONT_SIZE);
	}


	/**
	 * Creates a new translucent component with the given height and background color. The component width is set to 0
	 * on creation and needs to be set before being added to a window using {@link #setWidth(int)}.
	 *
	 * @param height          the component height
	 * @param backgroundColor the background color
	 */
	TranslucentComponent(int height, Color backgroundColor) {
		this.height = height;
		this.backgroundColor = backgroundColor;

		// Baseline that roughly centres the text, taking the font size as the text height. For
		// example, height 40 and size 16 give 28.
		this.textOffsetY = (height + FONT.getSize()) / 2;
		setFont(FONT);
		setOpaque(true);
	}

	/**
	 * Sets the component width.
	 *
	 * @param width the width
	 */
	public void setWidth(int width) {
		setSize(width, height);
	}

	/**
	 * Sets the text to draw on the component. Will be drawn on the left side of the component.
	 *
	 * @param text the text to write
	 */
	void setText(String text) {
		this.text = text;
	}

	/**
	 * Sets the image to draw on the component. Will be drawn in the center of the component. Will be drawn on top of
	 * any text that may have been set using {@link #setText(String)}.
	 *
	 * @param image the image to write
	 */
	public void setImage(Image image) {
		this.image = image;
		// The position is worked out from the width at call time, so setWidth must come first; a
		// later width change does not re-centre the image. For example, width 56 and a 24 px image
		// give x = 16.
		imageLocation = new Point((getWidth() - image.getWidth(this)) / 2,
				(height - image.getHeight(this)) / 2);
	}

	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;

		// Clearing first keeps the translucent fill from blending onto earlier paints and
		// darkening with each repaint.
		g2.clearRect(0, 0, getWidth(), height);
		if (backgroundColor != null) {
			g2.setColor(backgroundColor);
		}
		// With a null background colour the fill uses the graphics' current colour.
		g2.fillRect(0, 0, getWidth(), height);

		if (text != null) {
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2.setPaint(TEXT_COLOR);
			g2.setFont(FONT);
			g2.drawString(text, TEXT_OFFSET_X, textOffsetY);
		}

		if (image != null) {
			g2.drawImage(image, imageLocation.x, imageLocation.y, this);
		}
	}

	/**
	 * Every call with a non-null listener registers another adapter. Each adapter forwards to
	 * whatever listener is current, so setting null silences all of them.
	 */
	void setMouseClickListener(Consumer<MouseEvent> listener) {
		mouseClickListener = listener;
		if (mouseClickListener != null) {
			addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					if (mouseClickListener != null) {
						mouseClickListener.accept(e);
					}
				}
			});
		}
	}
}
