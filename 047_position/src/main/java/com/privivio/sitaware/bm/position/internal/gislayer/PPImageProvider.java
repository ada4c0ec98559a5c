/*
 * Draws the own-position symbol into a translucent image. The full getImage picks a symbol size
 * from either the zoom level or the configured size setting, and an accuracy-shadow radius from
 * zoom and accuracy. It then builds a PPIcon, which iconToImage paints into a buffered image.
 * PPIcon picks colours from fix status and spoofing, then draws an accuracy disc, a dot or rotated
 * chassis, a turret and a commander-sight wedge. Each rotating draw step rotates back at its end,
 * so the next step starts from unrotated graphics.
 */
package com.privivio.sitaware.bm.position.internal.gislayer;

import com.privivio.sitaware.bm.position.internal.PPClientSettings;
import com.privivio.sitaware.bm.position.internal.PPClientSettings.SymbolSizeType;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utilityjse.types.Direction;
import com.privivio.sitaware.tactical.comms.service.position.PositionStatus;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.LinearGradientPaint;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.Icon;

import static java.awt.Color.BLACK;
import static java.awt.Color.WHITE;
import static java.awt.Color.decode;

/**
 * Static class for providing images and icons based on precision and accuracy.
 */
public class PPImageProvider {

    /**
     * Thresholds that getSize(int, boolean) and getShadowSize compare against the level; a larger
     * level falls into a band with a smaller symbol.
     */
    private static final int SCALE_1_100000 = 100000;
    private static final int SCALE_1_50000 = 50000;
    private static final int SCALE_1_25000 = 25000;
    private static final int SCALE_1_10000 = 10000;
    private static final int SCALE_1_5000 = 5000;

    public static final float DISMOUNTED_SCALE_RATIO = 1.0f;
    public static final float MOUNTED_SCALE_RATIO = 1.4f;

    private PPImageProvider() {
    }

    /**
     * Returns clamped image of the provided parameters reactive on precision and accuracy.
     *
     * @param level                           current zoom level.
     * @param meterPerPixels                  amount of meters per pixels for current zoom level.
     * @param accuracy                        accuracy.
     * @param positionStatus                  position status of the icon.
     * @param positionSpoofed                 is position spoofed
     * @param dismounted                      dismounted.
     * @param turretDirectionRelativeToMap    The direction of the own unit's turret measured from the map's north
     *                                        direction.
     * @param chassisDirectionRelativeToMap   The direction of the own unit's chassis measured from the map's
     *                                        direction.
     * @param commanderDirectionRelativeToMap The direction of the own unit's commander sight measured from the map's
     *                                        north direction.
     * @param configurationService            configuration service.
     * @param isOwnSymbolAdvancedEnabled      flag that enables or disable own symbol advanced settings
     * @param ownSymbolAdvancedColor          color of own symbol arrows
     * @return The clamped image of the given parameters.
     */
    public static Image getImage(int level, double meterPerPixels, float accuracy, PositionStatus positionStatus,
            boolean positionSpoofed, boolean dismounted, Direction chassisDirectionRelativeToMap,
            Direction turretDirectionRelativeToMap, Direction commanderDirectionRelativeToMap,
            ConfigurationService configurationService, boolean isOwnSymbolAdvancedEnabled,
            Color ownSymbolAdvancedColor) {
        // Radius in pixels of the accuracy disc; it is zero whenever level is 50000 or more.
        int accuracySize = getShadowSize(level, meterPerPixels, accuracy, positionStatus);
        // When the zoom-scaling setting is true, the size follows the level bands; otherwise it
        // comes from the configured SMALL/MEDIUM/other size.
        int symbolSize = ((boolean) configurationService.readSetting(PPClientSettings.SYMBOL_SCALE_ZOOM_LEVEL)) ?
                getSize(level, dismounted) :
                getSize(dismounted, configurationService);
        // Mounted units (not dismounted) are outlined, which adds a 2-pixel margin to the icon and
        // gives the dot a black 2-pixel border.
        return iconToImage(new PPIcon(symbolSize,
                                      accuracySize,
                                      positionStatus,
                                      positionSpoofed,
                                      !dismounted,
                                      chassisDirectionRelativeToMap,
                                      turretDirectionRelativeToMap,
                                      commanderDirectionRelativeToMap,
                                      isOwnSymbolAdvancedEnabled,
                                      ownSymbolAdvancedColor));
    }

    /**
     * Returns image based on the provided image based on status.
     *
     * @param positionStatus  position status of the icon
     * @param positionSpoofed flag indicating positionSpoofing is activated
     * @return image based on status
     */
    public static Image getImage(PositionStatus positionStatus, boolean positionSpoofed) {
        // Mini-map variant: size 6, no shadow, no outline, no directions and advanced display off,
        // so only the status-coloured dot is drawn; the image is 6 + 6/2 = 9 pixels square in
        // every status.
        return iconToImage(new PPIcon(6, 0, positionStatus, positionSpoofed, false, null, null, null, false,
                                      Color.BLACK));
    }

    /**
     * Mounted sizes are 16 for SMALL, 22 for MEDIUM and 33 for any other setting value; dismounted
     * sizes are 12, 16 and 24.
     */
    private static int getSize(boolean dismounted, ConfigurationService configurationService) {
        String symbolSize = configurationService.readSetting(PPClientSettings.SYMBOL_SIZE);
        if (!dismounted) {
            return symbolSize.equals(SymbolSizeType.SMALL.name()) ?
                    16 :
                    (symbolSize.equals(SymbolSizeType.MEDIUM.name()) ? 22 : 33);
        } else {
            return symbolSize.equals(SymbolSizeType.SMALL.name()) ?
                    12 :
                    (symbolSize.equals(SymbolSizeType.MEDIUM.name()) ? 16 : 24);
        }

    }

    /**
     * Bands are half-open, e.g. a mounted unit at level 30000 matches [25000, 50000) and gets 22,
     * while level 4999 gets 44; dismounted sizes follow the same bands with smaller values.
     */
    private static int getSize(int level, boolean dismounted) {
        if (!dismounted) {
            if (level >= SCALE_1_100000) {
                return 11;
            } else if (level >= SCALE_1_50000 && level < SCALE_1_100000) {
                return 16;
            } else if (level >= SCALE_1_25000 && level < SCALE_1_50000) {
                return 22;
            } else if (level >= SCALE_1_10000 && level < SCALE_1_25000) {
                return 28;
            } else if (level >= SCALE_1_5000 && level < SCALE_1_10000) {
                return 33;
            } else if (level < SCALE_1_5000) {
                return 44;
            } else {
                return 22;
            }
        } else {
            if (level >= SCALE_1_100000) {
                return 8;
            } else if (level >= SCALE_1_50000 && level < SCALE_1_100000) {
                return 12;
            } else if (level >= SCALE_1_25000 && level < SCALE_1_50000) {
                return 16;
            } else if (level >= SCALE_1_10000 && level < SCALE_1_25000) {
                return 20;
            } else if (level >= SCALE_1_5000 && level < SCALE_1_10000) {
                return 24;
            } else if (level < SCALE_1_5000) {
                return 32;
            } else {
                return 16;
            }
        }
    }

    /**
     * Below level 50000 the radius is meterPerPixels times accuracy, or times 15 when accuracy
     * exceeds 10 or there is no fix; e.g. meterPerPixels 2.0 and accuracy 4 give round(8.0) = 8,
     * while accuracy 20 gives 30.
     */
    private static int getShadowSize(int level, double meterPerPixels, float accuracy,
            PositionStatus positionStatus) {
        int result = 0;
        if (level < SCALE_1_50000) {
            if (accuracy > 10.0f || PositionStatus.NO_FIX.equals(positionStatus)) {
                result = (int) Math.round(meterPerPixels * 15);
            } else {
                result = (int) Math.round(meterPerPixels * accuracy);
            }
        }
        return result;
    }

    /**
     * The image is sized from the icon and made compatible with the default screen device with
     * translucency, so areas left unpainted stay transparent; getDefaultScreenDevice throws
     * HeadlessException in a headless environment.
     */
    private static Image iconToImage(Icon icon) {
        int w = icon.getIconWidth();
        int h = icon.getIconHeight();
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice gd = ge.getDefaultScreenDevice();
        GraphicsConfiguration gc = gd.getDefaultConfiguration();
        BufferedImage image = gc.createCompatibleImage(w, h, Transparency.TRANSLUCENT);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // Painting starts at the image origin; PPIcon never reads the component, so null is
        // passed.
        icon.paintIcon(null, g, 0, 0);
        g.dispose();
        return image;
    }

    /**
     * Square icon whose drawings are all centred on the icon's middle; the extra turretWidth in
     * its size leaves room for the turret line, which reaches turretWidth beyond the symbol's
     * edge.
     */
    private static class PPIcon implements Icon {

        private final int shadowSize;
        private final int iconSize;
        private final int ownSymbolSize;
        private final int turretWidth;
        private final PositionStatus status;

        /**
         * Each pair is the top and bottom colour of a vertical gradient; the spoofed pair uses one
         * colour twice, so it fills flat.
         */
        private static final Color[] HAS_FIX_COLORS = {decode("0x9ff308"), decode("0x6da707")};

        private static final Color[] SPOOFED_COLORS = {decode("0xe8ab02"), decode("0xe8ab02")};

        private static final Color[] NO_FIX_COLORS = {decode("0xc6c4c4"), decode("0x8e8a8a")};

        private boolean outlined;

        private final Direction chassisDirection;
        private final Direction turretDirection;
        private final Direction commanderSight;

        private boolean isOwnSymbolAdvancedEnabled;
        private Color ownSymbolAdvancedColor;
        private boolean positionSpoofed;

        public PPIcon(int symbolSize, int accuracySize, PositionStatus status, boolean positionSpoofed,
                boolean outlined, Direction chassisDirection, Direction turretDirection, Direction commanderSight,
                boolean isOwnSymbolAdvancedEnabled, Color ownSymbolAdvancedColor) {
            this.ownSymbolSize = symbolSize;
            this.status = status;
            this.positionSpoofed = positionSpoofed;
            this.outlined = outlined;
            this.chassisDirection = chassisDirection;
            this.turretDirection = turretDirection;
            this.commanderSight = commanderSight;
            this.isOwnSymbolAdvancedEnabled = isOwnSymbolAdvancedEnabled;
            this.ownSymbolAdvancedColor = ownSymbolAdvancedColor;
            // Example: symbol 22, accuracy 15, outlined: turretWidth 11, iconSize = max(30 + 11,
            // 22 + 11) + 2 = 43; with no fix the shadow is dropped and iconSize = 22 + 11 + 2 =
            // 35.
            final int outliningWidth = this.outlined ? 2 : 0;
            turretWidth = symbolSize / 2;
            if (noFix()) {
                iconSize = ownSymbolSize + turretWidth + outliningWidth;
                this.shadowSize = 0;
            } else {
                this.shadowSize = accuracySize;
                this.iconSize = Math.max(2 * accuracySize + turretWidth, ownSymbolSize + turretWidth) + outliningWidth;
            }
        }

        @Override
        public int getIconWidth() {
            return iconSize;
        }

        @Override
        public int getIconHeight() {
            return iconSize;
        }

        @Override
        public void paintIcon(Component c, Graphics g, int x, int y)
        {
            Graphics2D g2 = (Graphics2D)g;
            if (noFix()) {
                drawOwnUnit(x, y, g2, NO_FIX_COLORS);
            } else {
                if (positionSpoofed) {
                    drawOwnUnit(x, y, g2, SPOOFED_COLORS);
                } else {
                    // The disc is painted only when its diameter exceeds symbol plus turret width;
                    // e.g. with symbol 22 and turretWidth 11, a radius of 15 (diameter 30) is
                    // skipped, while 20 (diameter 40) is drawn. Spoofed and no-fix icons never get
                    // a disc.
                    if (shadowSize * 2 > ownSymbolSize + turretWidth) {
                        int offset = (getIconWidth() / 2) - shadowSize;
                        // These arguments resolve to the float constructor, giving full blue at
                        // half opacity.
                        g2.setPaint(new Color(0, 0, 1, 0.5f));
                        g2.fill(new Ellipse2D.Float(x + offset, y + offset, shadowSize * 2, shadowSize * 2));
                    }
                    drawOwnUnit(x, y, g2, HAS_FIX_COLORS);
                }
            }
        }

        /**
         * Order sets the stacking: the commander wedge goes underneath, then the chassis or dot,
         * then the turret on top. With advanced display off only the dot is drawn, whatever
         * directions are set.
         */
        private void drawOwnUnit(int x, int y, Graphics2D g2, Color[] colors) {
            if (commanderSight != null && isOwnSymbolAdvancedEnabled) {
                drawCommanderSight(x, y, g2);
            }
            if (chassisDirection != null && isOwnSymbolAdvancedEnabled) {
                drawOwnUnitChassis(x, y, g2, colors);
            } else {
                drawOwnUnitDot(x, y, g2, colors);
            }
            if (turretDirection != null && isOwnSymbolAdvancedEnabled) {
                drawTurret(x, y, g2);
            }
        }

        private void drawOwnUnitDot(int x, int y, Graphics2D g2, Color[] colors) {
            // Integer offset that centres the symbol; e.g. iconSize 43 and symbol 22 give 21 - 11
            // = 10.
            int offset = (getIconWidth() / 2) - (ownSymbolSize / 2);
            Point2D start = new Point2D.Float(x + offset, y + offset);
            Point2D end = new Point2D.Float(x + offset, y + offset + ownSymbolSize);
            float[] dist = {0.0f, 1.0f};
            LinearGradientPaint p = new LinearGradientPaint(start, end, dist, colors);
            g2.setPaint(p);
            g2.fill(new Ellipse2D.Float(x + offset, y + offset, ownSymbolSize, ownSymbolSize));

            float[] dist2 = {0.0f, 1.0f};
            Color[] colors2 = {WHITE, BLACK};

            // Outlined icons get a solid black 2-pixel border; otherwise the border is a
            // white-to-black gradient drawn with whatever stroke is currently set.
            if (outlined) {
                g2.setStroke(new BasicStroke(2));
                colors2 = new Color[] {BLACK, BLACK};
            }
            LinearGradientPaint p2 = new LinearGradientPaint(start, end, dist2, colors2);
            g2.setPaint(p2);
            g2.draw(new Ellipse2D.Float(x + offset, y + offset, ownSymbolSize, ownSymbolSize));
        }

        private boolean noFix() {
            // A lost connection is treated the same as a missing fix: grey colours and no accuracy
            // disc.
            return status == PositionStatus.NO_CONNECTION || status == PositionStatus.NO_FIX;
        }

        private void drawOwnUnitChassis(int x, int y, Graphics2D g2, Color[] colors) {
            int offset = (getIconWidth() / 2) - (ownSymbolSize / 2);

            Point2D center = new Point2D.Float(x + offset + (ownSymbolSize / 2),
                                               y + offset + (ownSymbolSize / 2));
            // Rotating the graphics about the symbol centre lets the chassis be drawn pointing up;
            // a positive angle turns clockwise on screen. The reverse rotation at the end must
            // stay, or later drawings would inherit the turn.
            g2.rotate(Math.toRadians(chassisDirection.getDegrees()), center.getX(), center.getY());

            // The chassis is three quarters as wide as it is tall, with corner arcs of 3 pixels.
            float chassisWidth = 0.75f * ownSymbolSize;
            float chassisHeight = ownSymbolSize;
            RoundRectangle2D.Double chassis = new RoundRectangle2D.Double(center.getX() - (chassisWidth / 2),
                                        center.getY() - (chassisHeight / 2), chassisWidth, chassisHeight, 3, 3);

            GradientPaint chassisPaint = new GradientPaint(
                    0,(float) center.getY() - (chassisHeight / 2), colors[0], 0, (float) center.getY() + (chassisHeight / 2), colors[1]);
            g2.setPaint(chassisPaint);
            g2.fill(chassis);
            // This paint is also the fill of the direction triangle below, so both use the
            // advanced colour.
            g2.setPaint(ownSymbolAdvancedColor);
            g2.setStroke(new BasicStroke(2));
            g2.draw(chassis);

            //Draw arrow on chassis indicating the chassis direction
            GeneralPath triangle = new GeneralPath();
            // For size 22 the tip sits 9.625 pixels above centre and the base 6.875 above, with a
            // base width of 2.75, so the arrow stays inside the chassis near its top.
            triangle.moveTo(center.getX(), center.getY() - (0.875f * ownSymbolSize) / 2);
            triangle.lineTo(center.getX() - (0.125f * ownSymbolSize) / 2,
                            center.getY() - (0.625f * ownSymbolSize) / 2);
            triangle.lineTo(center.getX() + (0.125f * ownSymbolSize) / 2,
                            center.getY() - (0.625f * ownSymbolSize) / 2);
            triangle.closePath();
            g2.fill(triangle);
            g2.setStroke(new BasicStroke(1));
            g2.draw(triangle);

            g2.rotate(Math.toRadians(-chassisDirection.getDegrees()), center.getX(), center.getY());
        }

        private void drawTurret(int x, int y, Graphics2D g2) {
            int offset = (getIconWidth() / 2) - (ownSymbolSize / 2);
            Point2D center = new Point2D.Float(x + offset + (ownSymbolSize / 2),
                                               y + offset + (ownSymbolSize / 2));
            g2.setStroke(new BasicStroke(2));

            // Two turret rings scaled to the symbol: for size 22 the outer ring is 9.625 pixels
            // and the inner dot 3.85 pixels across.
            Float bigCircleDiameter = 0.4375f * ownSymbolSize;
            Float smallCircleDiameter = 0.175f * ownSymbolSize;
            g2.draw(new Ellipse2D.Double(center.getX() - bigCircleDiameter / 2,
                                         center.getY() - bigCircleDiameter / 2, bigCircleDiameter, bigCircleDiameter));
            g2.fill(new Ellipse2D.Double(center.getX() - smallCircleDiameter / 2,
                                         center.getY() - smallCircleDiameter / 2, smallCircleDiameter,
                                         smallCircleDiameter));
            // In rotated space the barrel runs from the centre straight up to turretWidth above
            // the symbol's top edge.
            g2.rotate(Math.toRadians(turretDirection.getDegrees()), center.getX(), center.getY());
            Line2D.Float line = new Line2D.Float(x + offset + (ownSymbolSize / 2),
                                                 y + offset + (ownSymbolSize / 2), x + offset + (ownSymbolSize / 2),
                                                 y + offset - turretWidth);
            // The barrel is drawn twice: a 5-pixel half-transparent white halo, then a 2-pixel
            // line in the advanced colour over it.
            g2.setStroke(new BasicStroke(5));
            g2.setColor(new Color(1, 1, 1, 0.5f));
            g2.draw(line);

            g2.setStroke(new BasicStroke(2));
            g2.setColor(ownSymbolAdvancedColor);
            g2.draw(line);
            // Undoing the rotation keeps the graphics state as it was at the start of this step.
            g2.rotate(Math.toRadians(-turretDirection.getDegrees()), center.getX(), center.getY());
        }

        private void drawCommanderSight(int x, int y, Graphics2D g2) {
            int offset = (getIconWidth() / 2) - (ownSymbolSize / 2);
            int xPos = x + offset + (ownSymbolSize / 2);
            int yPos = y + offset + (ownSymbolSize / 2);
            // The wedge uses fixed pixel sizes and does not scale with the symbol: the apex is at
            // the centre and the base is 20 pixels wide, 10 pixels above the symbol's top edge.
            g2.rotate(Math.toRadians(commanderSight.getDegrees()), xPos, yPos);

            int yOffset = y + offset;
            int diff = 10;
            int yDiff = (yOffset - diff);
            Point2D up = new Point2D.Float(xPos + diff, yDiff);
            Point2D dawn = new Point2D.Float(xPos - diff, yDiff);

            Polygon polygon = new Polygon();
            polygon.addPoint(xPos, yPos);
            polygon.addPoint((int) up.getX(), (int) up.getY());
            polygon.addPoint((int) dawn.getX(), (int) dawn.getY());
            Point2D center = new Point2D.Float(xPos, yPos);

            // The fill fades from the advanced colour at the apex to white 5 pixels past the base.
            Point2D point = new Point2D.Float(xPos, (yDiff - 5));
            GradientPaint gradient = new GradientPaint(center, ownSymbolAdvancedColor, point, WHITE);

            g2.setPaint(gradient);
            g2.draw(polygon);
            g2.fillPolygon(polygon);

            Line2D lineUp = new Line2D.Float(center, up);
            Line2D lineDawn = new Line2D.Float(center, dawn);

            g2.setColor(ownSymbolAdvancedColor);
            g2.setStroke(new BasicStroke(2));
            g2.draw(lineUp);
            g2.draw(lineDawn);

            // Reverses the commander-sight rotation so the chassis or dot that follows is drawn
            // unrotated.
            g2.rotate(Math.toRadians(-commanderSight.getDegrees()), center.getX(), center.getY());
        }
    }
}
