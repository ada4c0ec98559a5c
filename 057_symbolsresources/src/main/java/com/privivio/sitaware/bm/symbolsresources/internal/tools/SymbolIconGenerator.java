/*
 * Renders one PNG per symbol listed in a text file. Each line becomes a SymbolNode, and the icon
 * provider draws that symbol as friendly, using a fixed black style with no frame and no fill. The
 * drawing is cropped to its non-transparent pixels and centred in a square. It is then written to
 * the destination folder under a name built from the code and subtype. The default constructor
 * reads a fixed resource name from the classpath and writes to a fixed folder.
 */
package com.privivio.sitaware.bm.symbolsresources.internal.tools;

import com.privivio.sitaware.bm.symbolsresources.SymbolNode;
import com.privivio.sitaware.bm.symbolsresources.internal.SymbolNodeImpl;
import com.privivio.sitaware.commons.gis.Hostility;
import com.privivio.sitaware.commons.gis.symbology.SymbolIconProvider;
import com.privivio.sitaware.commons.gis.symbology.SymbolIconStyle;
import com.privivio.sitaware.framework.utility.util.ResourceBundleReader;

import java.awt.Color;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import javax.imageio.ImageIO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is used to generate PNG images from symbol codes.
 */
public class SymbolIconGenerator {

    /**
     * Supplies display names, looked up by each line's hierarchy string.
     */
    private static final ResourceBundleReader resourceBundleReader = new ResourceBundleReader(SymbolIconGenerator.class.getClassLoader(), "Messages");
    private static final Logger logger = LoggerFactory.getLogger(SymbolIconGenerator.class);
    /**
     * Resolved under "symbology/" on the classpath, because generateImages passes false for
     * fullPathName.
     */
    private static final String HIERARCHY_FILE_NAME = "m2525ccodes_app_A.txt";
    private static final String DESTINATION_FOLDER = "c:\\temp\\icons\\";

    private final SymbolIconProvider iconProvider;
    private final String hierarchyFileName;
    private final String destinationFolder;

    public SymbolIconGenerator(SymbolIconProvider iconProvider) {
        this(HIERARCHY_FILE_NAME, DESTINATION_FOLDER, iconProvider);
    }

    public SymbolIconGenerator(String hierarchyFileName, String destinationFolder, SymbolIconProvider iconProvider) {
        this.iconProvider = iconProvider;
        this.hierarchyFileName = hierarchyFileName;
        this.destinationFolder = destinationFolder;
    }

    /**
     * Generate images from symbol file
     */
    public void generateImages() {
        List<SymbolNode> symbolNodes = readCodes(hierarchyFileName, false);
        symbolNodes.forEach(s -> {
            try {
                // Any exception for one symbol is printed and the loop moves on to the next, so
                // one bad entry does not stop the batch.
                Image image = getCroppedImage(iconProvider.getSymbolSwingIcon(getSymbolCode(s), s.getSubtypeSymbolCode(), getIconStyle()));
                createDestinationFolderIfDoesNotExist();
                // Every '*' in the code becomes '-', and a non-empty subtype is appended after
                // '@'. For example, code "A*B*" with subtype "1" gives "A-B-@1.png".
                File file = new File(destinationFolder + s.getCode().replace("*", "-")
                        + (s.getSubtypeSymbolCode().equals("") ? "" : "@" + s.getSubtypeSymbolCode()) + ".png");
                try {
                    ImageIO.write((BufferedImage) image, "png", file);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
    }

    private String getSymbolCode(SymbolNode symbolNode) {
        // replaceFirst takes a regex, hence the escaped star. Only the first '*' is replaced, so
        // "A*B*" becomes "A", the friendly character, then "B*".
        return symbolNode.getCode().replaceFirst("\\*", String.valueOf(Hostility.FRIENDLY.getHostilityChar()));
    }

    private SymbolIconStyle getIconStyle() {
        // Frame, fill and outline are all off, and the alternate fill has alpha 0, so only the
        // black symbol lines are drawn at size 120.
        SymbolIconStyle style = new SymbolIconStyle();
        style.setColor(Color.BLACK);
        style.addAffiliationColor(0, Color.BLACK);
        style.addAffiliationColor(1, Color.BLACK);
        style.setSymbolFillEnabled(false);
        style.setSymbolFrameEnabled(false);
        style.setOutlined( false);
        style.setSymbolSize(120);
        style.setAlternateFillColor(new Color(0,0,0,0));
        style.setFillPercentage(0);
        style.setSymbolFrameLineWidth(0);
        return style;
    }

    /**
     * Read symbol codes from a file
     */
    private List<SymbolNode> readCodes(String fileName, boolean fullPathName) {
        List<SymbolNode> codes = new ArrayList<>();
        Scanner scanner = null;
        InputStream fis = null;
        try {
            // true opens fileName on disk; false loads it from the classpath.
            fis = (fullPathName) ? new FileInputStream(fileName) : getStreamFromResources(fileName);
            scanner = new Scanner(fis);
            while (scanner.hasNextLine()){
                SymbolNode symbolNode = decodeSymbolNode(scanner.nextLine());
                codes.add(symbolNode);
            }
        } catch (FileNotFoundException e) {
            // FileNotFoundException can only come from the FileInputStream constructor, so in that
            // case an empty list is returned.
            logger.error("Could not read symbols hierarchy", e);
        } finally {
            // The scanner is closed first, and then the stream is closed separately.
            if (scanner != null) {
                scanner.close();
            }
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException ignored) {
                logger.error("Could not read symbols hierarchy");
            }
        }
        return codes;
    }

    private InputStream getStreamFromResources(String name) {
        return this.getClass().getClassLoader().getResourceAsStream("symbology/" + name);
    }

    private SymbolNode decodeSymbolNode(String symbol) {
        // Lines must read hierarchy@code@subtype; the subtype may be empty. split keeps trailing
        // empty strings here, so "a@b@" yields three elements with an empty subtype.
        String[] decodedSymbol = symbol.split("@", -1);
        String hierarchy = decodedSymbol[0];
        String code = decodedSymbol[1];
        String subtypesCode = decodedSymbol[2];
        // The hierarchy string is both the key and the second argument of the bundle lookup.
        String name = resourceBundleReader.getString(decodedSymbol[0], decodedSymbol[0]);
        return new SymbolNodeImpl(hierarchy, code, subtypesCode, name, null);
    }

    /**
     * Method for crop one image to another and retain the image ratio
     * @param source Source image
     * @return BufferedImage cropped
     */
    private BufferedImage getCroppedImage(BufferedImage source) {
        // Finds the bounding box of every pixel whose ARGB value is non-zero, so fully transparent
        // black pixels count as background.
        int width = source.getWidth();
        int height = source.getHeight();
        int topY = Integer.MAX_VALUE, topX = Integer.MAX_VALUE;
        int bottomY = -1,bottomX = -1;
        for(int y=0; y<height; y++) {
            for(int x=0; x<width; x++) {
                if(source.getRGB(x,y)!=0) {
                    if(x<topX) topX = x;
                    if(y<topY) topY = y;
                    if(x>bottomX) bottomX = x;
                    if(y>bottomY) bottomY = y;
                }
            }
        }
        // Extending the box by 2 makes the last content column and row fall inside the drawImage
        // source corners, with one spare pixel beyond. The same x 10..49 span from the example
        // below gives bottomX 51.
        bottomX += 2;
        bottomY += 2;

        // Example: content spanning x 10..49 and y 30..49 gives 42x22. That makes a 42x42 image
        // with heightDelta 11, and the content is drawn between rows 11 and 32.
        int newHeight = bottomY-topY+1;
        int newWidth = bottomX-topX+1;
        int newSize = 0;
        int heightDelta = 0;
        int widthDelta = 0;
        // The square's side is the larger dimension, and the shorter one is offset by half the
        // difference plus one. For example, a width of 20 and a height of 40 give a 40x40 image
        // with widthDelta 11.
        if (newHeight <= newWidth) {
            newSize = newWidth;
            heightDelta = (newWidth - newHeight) / 2 + 1;
        } else {
            newSize = newHeight;
            widthDelta = (newHeight - newWidth) / 2 + 1;
        }

        // A new image of this type starts fully transparent, so the padding around the symbol
        // stays transparent.
        BufferedImage destination = new BufferedImage(newSize, newSize, BufferedImage.TYPE_4BYTE_ABGR_PRE);
        // The destination rectangle has the same size as the source rectangle, so the content is
        // copied without scaling, only shifted by the deltas.
        destination.getGraphics().drawImage(source,
                widthDelta, heightDelta,
                widthDelta + bottomX - topX, heightDelta + bottomY - topY,
                topX, topY, bottomX, bottomY,
                null);
        return destination;
    }

    /**
     * Create destination folder if it does not already exist
     */
    private void createDestinationFolderIfDoesNotExist() {
        File destinationFolder = new File(this.destinationFolder);
        if (!destinationFolder.exists()) {
            // Called for every symbol; mkdirs also creates any missing parent folders.
            destinationFolder.mkdirs();
        }
    }
}
