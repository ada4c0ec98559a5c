/*
 * Wraps one raster tile together with its right, lower-right and lower neighbours, so that values
 * can be read past the tile's own edges. Size, type, pixel size, colour model, default state and
 * image creation all come from the main tile alone. Only retrieveValue crosses into the
 * neighbours, which makes the reported width and height smaller than the area that can actually be
 * read.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.terrainanalysis.tiles;

import com.luciad.format.raster.ILcdTile;

import java.awt.Image;
import java.awt.image.ColorModel;

/**
 * Tile implementation that allows one to have access to other tiles.
 * 
 */
public class ExtentTile implements ILcdTile{

	private final ILcdTile tile;
	private final ILcdTile right;
	private final ILcdTile lowerRight;
	private final ILcdTile lower;

	public ExtentTile(ILcdTile aTile, ILcdTile aRightTile, ILcdTile aLowerRightTile, ILcdTile aLowerTile){
		tile = aTile;
		right = aRightTile;
		lowerRight = aLowerRightTile;
		lower = aLowerTile;
	}
	
	@Override
	public int getWidth() {
		return tile.getWidth();
	}

	@Override
	public int getHeight() {
		return tile.getHeight();
	}

	@Override
	public int getType() {
		return tile.getType();
	}

	@Override
	public int getPixelSize() {
		return tile.getPixelSize();
	}

	@Override
	public ColorModel getColorModel() {
		return tile.getColorModel();
	}

	@Override
	public boolean isAllDefault() {
		return tile.isAllDefault();
	}

	@Override
	public int retrieveValue(int i, int j) {
		// A column at or past the main width, or a row at or past the main height, is shifted into
		// a neighbour. For example, with a 256x256 main tile, (300,10) reads right at (44,10) and
		// (300,300) reads lowerRight at (44,44). Negative coordinates are never redirected.
		if(i>=tile.getWidth()){
			if(j>=tile.getHeight()){
				// lowerRight tile
				return lowerRight.retrieveValue(i-tile.getWidth(), j-tile.getHeight());
			}
			else{
				return right.retrieveValue(i-tile.getWidth(), j);
			}
		}
		else if(j>=tile.getHeight()){
			// Here the column is inside the main tile but the row is past it. For example,
			// (10,300) reads lower at (10,44).
			return lower.retrieveValue(i, j-tile.getHeight());
		}
		return tile.retrieveValue(i, j);
	}

	@Override
	public Image createImage() {
		return tile.createImage();
	}

	@Override
	public Image createImage(ColorModel aColorModel) {
		return tile.createImage(aColorModel);
	}

	@Override
	public Image createImage(int x, int y, int aWidth, int aHeight) {
		return tile.createImage(x, y, aWidth, aHeight);
	}

	@Override
	public Image createImage(int x, int y, int aWidth, int aHeight,
			ColorModel aColorModel) {
		return tile.createImage(x, y, aWidth, aHeight, aColorModel);
	}

}
