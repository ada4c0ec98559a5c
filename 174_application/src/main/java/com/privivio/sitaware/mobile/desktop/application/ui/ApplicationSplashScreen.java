package com.privivio.sitaware.mobile.desktop.application.ui;

import com.privivio.sitaware.mobile.common.application.service.configuration.SimpleConfigurationService;
import com.privivio.sitaware.mobile.desktop.application.installer.PathResolver;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Class responsible for drawing the splash screen.
 */
public class ApplicationSplashScreen extends JFrame {
	private static final String BACKGROUND_PATH = "splash-screen.png";
	private static final String RIPPLE_PATH = "ripple.gif";
	private static final String ICON_PATH = "icon.png";
	private static final int RIPPLE_Y = 300;

	private static final SimpleConfigurationService simpleConfigurationService = new SimpleConfigurationService("build-info.properties");
	/**
	 * String.valueOf is applied to the Optional itself. With the JDK's Optional[...] form,
	 * characters 9 to 12 are therefore the first four characters of build.time, and those are used
	 * as the year.
	 */
	private static final String timeConfiguration = String.valueOf(simpleConfigurationService.getValue("build.time"));
	private static final String year = timeConfiguration.substring(9, 13);
	private static final String COPYRIGHT_TEXT = "© " + year + " Systematic";
	private static final int COPYRIGHT_Y = 425;

	/**
	 * @param title the application title to set as splash screen title
	 */
	public ApplicationSplashScreen(String title) {
		super(title);
	}

	/**
	 * Start the splash screen.
	 */
	public void start() {
		ImageIcon backgroundIcon = new ImageIcon(getAsset(BACKGROUND_PATH));
		final Image background = backgroundIcon.getImage();
		final int width = backgroundIcon.getIconWidth();

		ImageIcon rippleIcon = new ImageIcon(getAsset(RIPPLE_PATH));
		final Image ripple = rippleIcon.getImage();
		// Centres the ripple horizontally: a 600 px wide background and a 100 px wide ripple give
		// x = 250.
		final int rippleX = (width - rippleIcon.getIconWidth()) / 2;

		JPanel panel = new JPanel() {
			@Override
			protected void paintComponent(Graphics g) {
				super.paintComponent(g);

				g.drawImage(background, 0, 0, null);
				// The panel is the image observer for the ripple, so each new GIF frame triggers a
				// repaint and the animation runs; the static background needs no observer.
				g.drawImage(ripple, rippleX, RIPPLE_Y, this);

				g.setPaintMode();
				g.setColor(new Color(230, 230, 230));
				g.setFont(new Font("Dialog", Font.PLAIN, 11));
				// The x position centres the text using its measured width in the font just set.
				g.drawString(COPYRIGHT_TEXT, (width - g.getFontMetrics().stringWidth(COPYRIGHT_TEXT)) / 2, COPYRIGHT_Y);
			}
		};

		add(panel);

		setIconImage(new ImageIcon(getAsset(ICON_PATH)).getImage());
		setPreferredSize(new Dimension(width, backgroundIcon.getIconHeight()));
		setUndecorated(true);

		pack();
		setLocationRelativeTo(null);
		setVisible(true);
	}

	private String getAsset(String assetName) {
		// Assets resolve to etc/assets under the systematic.sitaware.home location.
		return PathResolver.getRelativePath("systematic.sitaware.home", "etc", "assets", assetName).toString();
	}
}
