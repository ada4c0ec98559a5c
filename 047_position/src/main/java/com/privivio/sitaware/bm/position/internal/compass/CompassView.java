package com.privivio.sitaware.bm.position.internal.compass;

import com.privivio.sitaware.bm.position.internal.PositionResourceManager;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * The compass component is drawn by rotating an image at given intervals in relation to a compass background image
 */
class CompassView extends JPanel {

    private static final int LETTERS_ARC_SCALE_FACTOR = 3;

    private final Image backgroundImage;
    private final Image lettersImage;
    private final int backgroundImageWidth;
    private final int backgroundImageHeight;
    private final int lettersImageWidth;
    private final int lettersImageHeight;

    private double heading;

    /**
     * Constructor for CompassView. Prepares the dimensions of the compass.
     */
    public CompassView() {
        lettersImage = PositionResourceManager.getRM().getImage("compass_letters");
        backgroundImage = PositionResourceManager.getRM().getImage("compass_background");
        // With a null observer, AWT returns -1 when a size is not yet known, so both images must
        // be fully loaded here. The sizes are read only once.
        backgroundImageWidth = backgroundImage.getWidth(null);
        backgroundImageHeight = backgroundImage.getHeight(null);
        // The component is sized to the background image, and the letters are drawn inside that
        // area.
        setBounds(0, 0, backgroundImageWidth, backgroundImageHeight);
        setPreferredSize(new Dimension(backgroundImageWidth, backgroundImageHeight));
        lettersImageWidth = lettersImage.getWidth(null);
        lettersImageHeight = lettersImage.getHeight(null);
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2d = (Graphics2D) g;

        double headingAngle = convertAngleToFit180DegreeRange();
        //The letters of the compass rotate at a third of the angle of the rest of the compass.
        double lettersRotationAngle = headingAngle / LETTERS_ARC_SCALE_FACTOR;
        // Set rotation point in the letter image to slightly offset the heading letters in relation to the overall
        // compass position. This is needed because the letter image is displaying heading letters and not the
        // compass image itself.
        int rotationPointX = (lettersImageWidth - 1) / 2;
        // The pivot is the bottom centre of the letters image. For example, a 101 x 40 image
        // pivots at (50, 39).
        int rotationPointY = lettersImageHeight - 1;
        //In order to align the letter image correctly with the compass background the letter image translation
        //at an x-axis point needs to be set in relation to the size of the background image.
        int translationPointX = (backgroundImageWidth - lettersImageWidth) / 2;

        // The background is drawn before any transform, so only the letters rotate. The translate
        // must come before the rotate, so that the pivot is in letters-image coordinates.
        g2d.drawImage(backgroundImage, 0, 0, null);
        g2d.translate(translationPointX, 0);
        g2d.rotate(Math.toRadians(lettersRotationAngle), rotationPointX, rotationPointY);
        g2d.drawImage(lettersImage, 0, 0, null);
    }

    // the angle needs to be in a -180 to 180 degree range to avoid the heading letters on the compass
    // from coming up side down.
    private double convertAngleToFit180DegreeRange() {
        // Java's % keeps the sign of the dividend. For example, 370 gives 10, -370 gives -10, 270
        // gives -90 and -200 gives 160. Exactly 180 or -180 is kept as is.
        double moduloHeading = heading % 360;
        if (moduloHeading > 180) {
            moduloHeading -= 360;
        } else if (moduloHeading < -180) {
            moduloHeading += 360;
        }
        return moduloHeading;
    }

    /**
     * Set the heading of the compass component.
     *
     * @param heading the heading angle in degrees
     */
    public void setHeading(double heading) {
        // Only stores the value; the new angle appears on the next paint.
        this.heading = heading;
    }
}
