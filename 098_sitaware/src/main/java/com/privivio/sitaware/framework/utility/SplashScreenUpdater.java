package com.privivio.sitaware.framework.utility;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.framework.utility.util.WhiteLabelUtil;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.SplashScreen;
import java.util.Locale;

import javax.swing.SwingUtilities;

/**
 * Class for updating the splash screen.
 */
@JapiAnnotations.SDKUsersImplement
public class SplashScreenUpdater {
    /**
     * How tall the space at the bottom is for displaying the copyright text.
     */
    private static final int COPYRIGHT_HEIGHT = 60;

    /**
     * Written by the caller's thread in `init` and read on the event thread, hence `volatile`.
     */
    private static volatile SplashScreen splash;
    /**
     * This field and those below are set only inside `init`'s event-thread task and stay null or
     * zero until it runs.
     */
    private static Graphics2D graphics2D;
    private static Dimension graphicsDimension;
    private static FontMetrics fontMetrics;

    private static int textYOffset;
    private static int copyrightYOffset;

    /**
     * Initializes splash screen.
     * */
    public static synchronized void init(SplashScreen splashScreen) {
        splash = splashScreen;

        if (splash != null) {
            // Graphics work is deferred to the event thread; `synchronized` covers only the
            // scheduling.
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    // Rechecked because a later `init(null)` may run before this task.
                    if (splash != null) {
                        graphics2D = splash.createGraphics();
                        graphics2D.setColor(WhiteLabelUtil.getColor(Color.BLACK, "splash_text_color"));

                        graphics2D.setFont(new Font("Dialog", Font.PLAIN, 11));

                        fontMetrics = graphics2D.getFontMetrics(graphics2D.getFont());

                        // Half the font height plus the `y-offset-position` value: a 14-pixel font
                        // and a value of 4 put the text baseline 11 pixels above the bottom edge.
                        textYOffset = fontMetrics.getHeight() / 2
                                + WhiteLabelUtil.getInt(4, "y-offset-position");
                        
                        copyrightYOffset = fontMetrics.getHeight() / 2
                                + WhiteLabelUtil.getInt(4, "copyright_y_pos");
                        
                        graphicsDimension = splash.getSize();
                    }
                }
            });
        }
    }

    /**
     * Updates text at the bottom of the splash screen.
     *
     * @param text text to render at the bottom of the splash screen.
     */
    public static synchronized void setText(String text) {
        // A null text would fail in `drawString` on the event thread, not here.
        if (splash != null) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    if (splash.isVisible()) {
                        graphics2D.setComposite(AlphaComposite.Clear);

                        // textYOffset holds the offset for y based on fontMetrics.getHeight() / 2, so adding getHeight once more 
                        // clears the area above and below the text.
                        int rectHeight = textYOffset + fontMetrics.getHeight();
                        // With `textYOffset` 11 and a 14-pixel font, a 25-pixel full-width band at
                        // the bottom is erased before redrawing.
                        graphics2D.fillRect(0, graphicsDimension.height - rectHeight, graphicsDimension.width, rectHeight);
                        
                        graphics2D.setPaintMode();
                        // Paint mode must be restored after the clear composite, or the string
                        // would erase pixels instead of drawing.
                        graphics2D.drawString(text, calculateTextXPosition(text), graphicsDimension.height - textYOffset);

                        splash.update();
                    }
                }
            });
        }
    }

    /**
     * Adds custom copyright text at the bottom of the splash screen.
     * Each comma separated part of the copyright text is drawn on its own line.
     */
    public static synchronized void addCopyright() {
        if (splash != null) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    if (splash.isVisible()) {
                        String copyrightText = WhiteLabelUtil.getCustomCopyrightText();

                        int copyrightOffset = copyrightYOffset + graphics2D.getFontMetrics(graphics2D.getFont()).getHeight() + COPYRIGHT_HEIGHT;
                        int startHeight = graphicsDimension.height - copyrightOffset;

                        // Empty text skips drawing, but `update` still runs.
                        if (!copyrightText.isEmpty()) {
                            graphics2D.setComposite(AlphaComposite.Clear);
                            graphics2D.fillRect(0, startHeight, graphicsDimension.width, COPYRIGHT_HEIGHT);

                            graphics2D.setPaintMode();
                            String[] listOfCopyright = copyrightText.split(",");
                            int y = startHeight;
                            // Each line's baseline sits one font height below the previous one,
                            // the first one height below the band's top.
                            for (String line : listOfCopyright) {
                                int height = graphics2D.getFontMetrics().getHeight();
                                graphics2D.drawString(line.replaceAll(",", ""), WhiteLabelUtil.getInt(0, "copyright_x_pos"), y + height);
                                y += height;
                            }
                        }

                        splash.update();
                    }
                }
            });
        }
    }

    /**
     * For left-to-right locales x is the configured offset from the left edge. Otherwise the text
     * ends that far from the right edge: width 400, offset 10 and text width 100 give 290.
     */
    private static int calculateTextXPosition(String text) {
        int result;
        ComponentOrientation orientation = ComponentOrientation.getOrientation(Locale.getDefault());
        if (orientation.isLeftToRight()) {
            result = WhiteLabelUtil.getInt(0, "x-offset-position");
        } else {
            result = graphicsDimension.width
                    - WhiteLabelUtil.getInt(0, "x-offset-position")
                    - fontMetrics.stringWidth(text);
        }
        return result;
    }
}
