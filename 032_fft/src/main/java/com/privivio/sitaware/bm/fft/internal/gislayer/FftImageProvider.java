package com.privivio.sitaware.bm.fft.internal.gislayer;

import com.privivio.sitaware.bm.fft.internal.settings.FftClientSettings;
import com.privivio.sitaware.commons.appsettings.type.SymbolSizeType;
import com.privivio.sitaware.framework.configuration.ConfigurationService;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.LinearGradientPaint;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

import javax.swing.Icon;

/**
 * Static cache of pre-rendered circle symbols, keyed by size, mount state and activity.
 */
public class FftImageProvider  {
	// Scale values
	private static final int SCALE_1_100000 = 100000;
	private static final int SCALE_1_50000 = 50000;
	private static final int SCALE_1_25000 = 25000;
	private static final int SCALE_1_10000 = 10000;
	private static final int SCALE_1_5000 = 5000;

    public static final float DISMOUNTED_SCALE_RATIO = 1f;
    public static final float MOUNTED_SCALE_RATIO = 1.4f;

	// Normal icons
	private static final Image IMAGE_8PX = iconToImage(new FFTIcon(11, true));
	/**
	 * All static images in this class are painted during class initialization. Painting asks
	 * FftColorProvider for colors, so the friendly forces color must be set before this class is
	 * first used, or initialization fails. Outlined images are size plus 4 pixels square; for
	 * example, IMAGE_8PX uses size 11 and gives a 15x15 image.
	 */
	private static final Image IMAGE_12PX = iconToImage(new FFTIcon(16, true));
	private static final Image IMAGE_16PX = iconToImage(new FFTIcon(22, true));
	private static final Image IMAGE_20PX = iconToImage(new FFTIcon(28, true));
	private static final Image IMAGE_24PX = iconToImage(new FFTIcon(33, true));
	private static final Image IMAGE_32PX = iconToImage(new FFTIcon(44, true));
	// Icons for dismounted units
	private static final Image IMAGE_8PX_DISMOUNTED = iconToImage(new FFTIcon(8, false));
	/**
	 * Dismounted images have no outline, so size 12 gives a 14x14 image.
	 */
	private static final Image IMAGE_12PX_DISMOUNTED = iconToImage(new FFTIcon(12, false));
	private static final Image IMAGE_16PX_DISMOUNTED = iconToImage(new FFTIcon(16, false));
	private static final Image IMAGE_20PX_DISMOUNTED = iconToImage(new FFTIcon(20, false));
	private static final Image IMAGE_24PX_DISMOUNTED = iconToImage(new FFTIcon(24, false));
	private static final Image IMAGE_32PX_DISMOUNTED = iconToImage(new FFTIcon(32, false));
	// Inactive icons
	private static final Image IMAGE_8PX_INACTIVE = iconToImage(new FFTIcon(11, true, false));
		private static final Image IMAGE_12PX_INACTIVE = iconToImage(new FFTIcon(16, true, false));
		private static final Image IMAGE_16PX_INACTIVE = iconToImage(new FFTIcon(22, true, false));
		private static final Image IMAGE_20PX_INACTIVE = iconToImage(new FFTIcon(28, true, false));
		private static final Image IMAGE_24PX_INACTIVE = iconToImage(new FFTIcon(33, true, false));
		private static final Image IMAGE_32PX_INACTIVE = iconToImage(new FFTIcon(44, true, false));
		// Icons for dismounted units
		private static final Image IMAGE_8PX_DISMOUNTED_INACTIVE = iconToImage(new FFTIcon(8, false, false));
		private static final Image IMAGE_12PX_DISMOUNTED_INACTIVE = iconToImage(new FFTIcon(12, false, false));
		private static final Image IMAGE_16PX_DISMOUNTED_INACTIVE = iconToImage(new FFTIcon(16, false, false));
		private static final Image IMAGE_20PX_DISMOUNTED_INACTIVE = iconToImage(new FFTIcon(20, false, false));
		private static final Image IMAGE_24PX_DISMOUNTED_INACTIVE = iconToImage(new FFTIcon(24, false, false));
		private static final Image IMAGE_32PX_DISMOUNTED_INACTIVE = iconToImage(new FFTIcon(32, false, false));

	/**
	 * Prevent instantiation
	 */
	private FftImageProvider() {
	}

    /**
	 * Returns a symbol Image at a given scale level based on if the unit is dismounted or not
	 * @param scale the map scale, which will be used to determine the size of the symbol.
	 * @param dismounted if true the image will be for a dismounted troop unit.
	 * @return a symbol image.
	 */
    public static Image getImage(int scale, boolean dismounted) {
		return getImage(scale, dismounted, true);
	}

    /**
     * Returns a symbol Image at a given scale level based on if the unit is dismounted or not.
     *
     * @param scale           the map scale, which will be used to determine the size of the symbol if the scale zoom level setting is enabled.
     * @param dismounted      if true the image will be for a dismounted troop unit.
     * @param active          if true the image will be for an active unit
     * @param configurationService the configuration service
     * @return a symbol image based on whether the app is set to use the scale zoom level or not.
     * @see #getImage(boolean, boolean, ConfigurationService)
     * @see #getImage(int, boolean, boolean)
     */
    public static Image getImage(int scale, boolean dismounted, boolean active, ConfigurationService configurationService) {
        // With the scale zoom setting on, size follows the map scale. Otherwise it follows the
        // fixed symbol-size setting.
        return configurationService.readSetting(FftClientSettings.SYMBOL_SCALE_ZOOM_LEVEL) ? getImage(scale, dismounted, active) : getImage(dismounted, active, configurationService);
    }

    /**
     * Returns a symbol image corresponding to the symbol size setting.
     * @param dismounted if true the image will be for a dismounted troop unit.
     * @param active if true the image will be for an active unit.
     * @param configurationService the configuration service
     * @return a symbol image.
     */
    private static Image getImage(boolean dismounted, boolean active, ConfigurationService configurationService){
        // The setting must not be null, since equals is called on it. Any value other than the
        // SMALL or MEDIUM names yields the 24px images.
        String symbolSize = configurationService.readSetting(FftClientSettings.SYMBOL_SIZE);

        if(dismounted){
            if(symbolSize.equals(SymbolSizeType.SMALL.name())){
                return active ? IMAGE_12PX_DISMOUNTED : IMAGE_12PX_DISMOUNTED_INACTIVE;
            }
            if(symbolSize.equals(SymbolSizeType.MEDIUM.name())){
                return active ? IMAGE_16PX_DISMOUNTED : IMAGE_16PX_DISMOUNTED_INACTIVE;
            }
            return active ? IMAGE_24PX_DISMOUNTED : IMAGE_24PX_DISMOUNTED_INACTIVE;
        }

        if(symbolSize.equals(SymbolSizeType.SMALL.name())){
            return active ? IMAGE_12PX : IMAGE_12PX_INACTIVE;
        }
        if(symbolSize.equals(SymbolSizeType.MEDIUM.name())){
            return active ? IMAGE_16PX : IMAGE_16PX_INACTIVE;
        }
        return active ? IMAGE_24PX : IMAGE_24PX_INACTIVE;
    }

	/**
	 * Returns a symbol Image at a given scale level based on if the unit is dismounted or not
	 * @param scale the map scale, which will be used to determine the size of the symbol.
	 * @param dismounted if true the image will be for a dismounted troop unit.
	 * @param active if true the image will be for an active unit
	 * @return a symbol image.
	 */
	public static Image getImage(int scale, boolean dismounted, boolean active) {
		if (dismounted) {
			// Scale is a denominator, so a larger value means zoomed further out and gives a
			// smaller image. For example, 30000 falls in the 25000 to 49999 band and gets the 16px
			// image.
			if (scale >= SCALE_1_100000)
				return active ? IMAGE_8PX_DISMOUNTED : IMAGE_8PX_DISMOUNTED_INACTIVE;
			else if (scale >= SCALE_1_50000 && scale < SCALE_1_100000)
				return active ? IMAGE_12PX_DISMOUNTED : IMAGE_12PX_DISMOUNTED_INACTIVE;
			else if (scale >= SCALE_1_25000 && scale < SCALE_1_50000)
				return active ? IMAGE_16PX_DISMOUNTED : IMAGE_16PX_DISMOUNTED_INACTIVE;
			else if (scale >= SCALE_1_10000 && scale < SCALE_1_25000)
				return active ? IMAGE_20PX_DISMOUNTED : IMAGE_20PX_DISMOUNTED_INACTIVE;
			else if (scale >= SCALE_1_5000 && scale < SCALE_1_10000)
				return active ? IMAGE_24PX_DISMOUNTED : IMAGE_24PX_DISMOUNTED_INACTIVE;
			else if (scale < SCALE_1_5000)
				return active ? IMAGE_32PX_DISMOUNTED : IMAGE_32PX_DISMOUNTED_INACTIVE;
		} else {
			if (scale >= SCALE_1_100000)
				return active ? IMAGE_8PX : IMAGE_8PX_INACTIVE;
			else if (scale >= SCALE_1_50000 && scale < SCALE_1_100000)
					return active ? IMAGE_12PX : IMAGE_12PX_INACTIVE;
			else if (scale >= SCALE_1_25000 && scale < SCALE_1_50000)
				return active ? IMAGE_16PX : IMAGE_16PX_INACTIVE;
			else if (scale >= SCALE_1_10000 && scale < SCALE_1_25000)
				return active ? IMAGE_20PX : IMAGE_20PX_INACTIVE;
			else if (scale >= SCALE_1_5000 && scale < SCALE_1_10000)
				return active ? IMAGE_24PX : IMAGE_24PX_INACTIVE;
			else if (scale < SCALE_1_5000)
				return active ?IMAGE_32PX : IMAGE_32PX_INACTIVE;
		}

		return active ? IMAGE_16PX : IMAGE_16PX_INACTIVE;
	}

	/**
	 * Converts an implementation of the javax.swing.Icon class to
	 * java.awt.Image
	 *
	 * @param icon
	 *            the icon to convert
	 * @return the image.
	 */
	private static Image iconToImage(Icon icon) {

		int w = icon.getIconWidth();
		int h = icon.getIconHeight();
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice gd = ge.getDefaultScreenDevice();
		GraphicsConfiguration gc = gd.getDefaultConfiguration();
		// Translucent, so the corners outside the circle stay transparent. Needs a screen device,
		// which a headless environment does not provide.
		BufferedImage image = gc.createCompatibleImage(w, h, Transparency.TRANSLUCENT);
		Graphics2D g = image.createGraphics();
		// No component is passed; paintIcon does not use it.
		icon.paintIcon(null, g, 0, 0);
		g.dispose();
		return image;
	}

	/**
	 * Private class responsible for drawing the FFT symbol
	 */
	private static class FFTIcon implements Icon {

		private int size;
		private boolean outlined;
		private int outliningWidth;
		private boolean active;

		public FFTIcon(int size, boolean outlined) {
			this(size, outlined, true);
		}

		/**
		 * Constructor taking size of the symbol and if it should be outlined
		 * @param size the symbols size
		 * @param outlined toggles the outline
		 */
		public FFTIcon(int size, boolean outlined, boolean active) {
			this.size = size;
			this.outlined = outlined;
			this.active = active;
			outliningWidth = outlined ? 2 : 0;
		}

		@Override
		public int getIconWidth() {
			// One pixel of margin on each side plus the outline width. For example, size 22
			// outlined gives 26.
			return size + 2 + (outliningWidth);
		}

		@Override
		public int getIconHeight() {
			return size + 2 + (outliningWidth);
		}

		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			Graphics2D g2 = (Graphics2D) g;
			// The antialiasing hint is saved here and restored at the end, so the caller's setting
			// survives.
			Object prevAliasing = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

			// We want to center the icon on x/y. This way we know the top-left
			// corner
			int offset = getIconWidth() / 2 - size / 2;

			// The gradient that defines the center of the symbol
			Point2D start = new Point2D.Float(x + offset, y + offset);
			Point2D end = new Point2D.Float(x + offset, y + offset + size);
			// Four stops must match the four provider colors, or LinearGradientPaint throws. The
			// close 0.48 and 0.51 stops make a near-sharp band across the middle.
			float[] dist = { 0.0f, 0.48f, 0.51f, 1.0f };
			Color[] colors = getColors();

			LinearGradientPaint gradient = new LinearGradientPaint(start, end, dist, colors);

			g2.setPaint(gradient);
			g2.fill(new Ellipse2D.Double(x + offset, y + offset, size, size));

            // The gradient that defines the border of the symbol
            Point2D outlineStart = new Point2D.Float(x + offset, y + offset);
            Point2D outlineEnd = new Point2D.Float(x + offset, y + offset + size);
            float[] outlineDist = { 0.0f, 1.0f };
            Color[] outlineColors = { Color.WHITE, Color.BLACK };

            // Outlined symbols get a 2px solid black ring. Others keep the default stroke with a
            // white-to-black gradient ring. The stroke is not reset, which is harmless here
            // because each Graphics is disposed after one icon.
            if (outlined) {
                // The gradient that defines the border of the symbol
                g2.setStroke(new BasicStroke(2));
                outlineColors = new Color[]{ Color.BLACK, Color.BLACK };
            }

			LinearGradientPaint outlineGradient = new LinearGradientPaint(outlineStart, outlineEnd, outlineDist, outlineColors);
			g2.setPaint(outlineGradient);

			// Now that we have setup the gradient, let's draw the symbol in a
			// 2D ellipse.
			g2.draw(new Ellipse2D.Double(x + offset, y + offset, size, size));

			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, prevAliasing);
		}

		/**
		 * Delegate context checks and color selection to provider.
		 * @return requested colors form the provider.
		 */
		private Color[] getColors() {
			// Throws IllegalStateException if the friendly forces color has not been set.
			return FftColorProvider.getFriendlyForcesColor(active);
		}
	}
}
