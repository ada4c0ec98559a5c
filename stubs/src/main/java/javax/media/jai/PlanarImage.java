// Stand-in for JAI (jai_core, not served): wraps a rendered image.
package javax.media.jai;

import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;

public class PlanarImage {

    private final RenderedImage image;

    private PlanarImage(RenderedImage image) {
        this.image = image;
    }

    public static PlanarImage wrapRenderedImage(RenderedImage image) {
        return new PlanarImage(image);
    }

    /**
     * A source that is already a BufferedImage comes back as the same object here, whereas JAI
     * copies its data into a new BufferedImage.
     */
    public BufferedImage getAsBufferedImage() {
        if (image instanceof BufferedImage) {
            return (BufferedImage) image;
        }
        BufferedImage out = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
        out.createGraphics().drawRenderedImage(image, new java.awt.geom.AffineTransform());
        return out;
    }
}
