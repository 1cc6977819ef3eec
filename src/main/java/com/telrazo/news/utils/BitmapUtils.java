/*
 * Cuts a bitmap laid out as a grid of equal tiles into separate bitmaps or drawables, optionally
 * scaled, and decodes such grids from a raw resource or an asset with ARGB_8888 requested. The
 * split methods walk rows, then columns, with 1-based indices, so results come out in row-major
 * order, and hand each cell to the extract methods, which compute its rectangle by integer
 * division and crop it. The resource and asset variants recycle the decoded grid afterwards, while
 * splitBitmapGrid leaves the grid it was given alive. The remaining helpers recycle bitmaps and
 * turn drawables back into bitmaps.
 */
package com.telrazo.news.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapUtils {
	
	/**
	 * Returns a bitmap for the w x h region at (x, y); Bitmap.createBitmap throws if the region
	 * leaves the source.
	 */
	public static Bitmap crop(Bitmap bitmap, int x, int y, int w, int h) {
		Bitmap newBmp = Bitmap.createBitmap(bitmap, x, y, w, h);
		return newBmp;
	}
	
	/**
	 * Cuts the tile at (row, col), both 1-based, out of a grid of numRows x numCols
	 * tiles and scales it by scaleX.
	 */
	public static Bitmap extractScaledTile(Context context,
			Bitmap grid, int row, int col, int numRows, int numCols, float scaleX, boolean destroyGrid) {
		
		// Offsets multiply before dividing, so they can differ from col times tile width: a
		// 302-pixel grid with numCols 4 has tile width 75, but col 3 starts at 2*302/4 = 151.
		int src_x = (col - 1) * grid.getWidth() / numCols;
		int src_y = (row - 1) * grid.getHeight() / numRows;
		int tileWidth = grid.getWidth() / numCols;
		int tileHeight = grid.getHeight() / numRows;
		
		Bitmap tile = crop(grid, src_x, src_y, tileWidth, tileHeight);
		
		// The split methods pass false because one grid serves every cell and they free it once at
		// the end.
		if(destroyGrid) {
			recycleBitmap(grid);
		}
		
		// Both axes use scaleX, so the tile keeps its aspect ratio; a factor of exactly 1 skips
		// the extra bitmap, and true enables filtering while resizing.
		if(scaleX != 1) {
			Matrix matrix = new Matrix();
			matrix.postScale(scaleX, scaleX);
			Bitmap resized = Bitmap.createBitmap(tile, 0, 0, tile.getWidth(), tile.getHeight(), matrix, true);
			tile = resized;
		}
		return tile;
	}

	/**
	 * Cuts the tile at (row, col), both 1-based, out of a grid of numRows x numCols
	 * tiles, scales it by scaleX and wraps it in a drawable.
	 */
	public static Drawable extractTileDrawable(Context context,
													  Bitmap grid, int row, int col, int numRows, int numCols, float scaleX) {

		int src_x = (col - 1) * grid.getWidth() / numCols;
		int src_y = (row - 1) * grid.getHeight() / numRows;
		int tileWidth = grid.getWidth() / numCols;
		int tileHeight = grid.getHeight() / numRows;

		Bitmap tile = crop(grid, src_x, src_y, tileWidth, tileHeight);
		
		if(scaleX != 1) {
			Matrix matrix = new Matrix();
			matrix.postScale(scaleX, scaleX);
			Bitmap resized = Bitmap.createBitmap(tile, 0, 0, tile.getWidth(), tile.getHeight(), matrix, true);
			tile = resized;
		}
		
		// Passing the context's resources lets the drawable take the display density.
		return new BitmapDrawable(context.getResources(), tile);
	}
	
	public static Drawable[] splitDrawablesFromResource(Context context,
			int resID, int numRows, int numCols, float scaleX) {
		
		// Index i grows once per cell, so tile (row, col) lands at (row-1)*numCols + (col-1).
		Drawable[] drawables = new Drawable[numRows * numCols];
		Bitmap tileGrid = decodeResource(context, resID);
		
		int i = 0;
		for(int row = 1; row <= numRows; row++) {
			for(int col = 1; col <= numCols; col++) {
				drawables[i] = extractTileDrawable(context,
						tileGrid, row, col, numRows, numCols, scaleX);
				i++;
			}
		}
		
		// For a single unscaled cell covering the whole grid, createBitmap can return the grid
		// object itself, so the grid is recycled only when that lone drawable does not hold it.
		if(tileGrid != null && !tileGrid.isRecycled()
				&& !(drawables.length == 1 && ((BitmapDrawable) drawables[0]).getBitmap() == tileGrid)){
			tileGrid.recycle();
		}
		
		return drawables;
	}

	public static Drawable[] splitDrawablesFromAsset(Context context,
													 String strBitmap, int numRows, int numCols, float scaleX) {

		Drawable[] drawables = new Drawable[numRows * numCols];
		Bitmap tileGrid = decodeAsset(context, strBitmap);

		int i = 0;
		for(int row = 1; row <= numRows; row++) {
			for(int col = 1; col <= numCols; col++) {
				drawables[i] = extractTileDrawable(context,
						tileGrid, row, col, numRows, numCols, scaleX);
				i++;
			}
		}

		if(tileGrid != null && !tileGrid.isRecycled()){
			tileGrid.recycle();
		}

		return drawables;
	}
	
	public static Bitmap[] splitBitmapsFromResource(Context context,
			int resID, int numRows, int numCols, float scaleX) {
		Bitmap[] bitmaps = new Bitmap[numRows * numCols];
		
		Bitmap tileGrid = decodeResource(context, resID);
		
		int i = 0;
		for(int row = 1; row <= numRows; row++) {
			for(int col = 1; col <= numCols; col++) {
				bitmaps[i] = extractScaledTile(context,
						tileGrid, row, col, numRows, numCols, scaleX, false);
				i++;
			}
		}
		// Frees the decoded grid once every cell has been cropped from it.
		if(tileGrid != null && !tileGrid.isRecycled()){
			tileGrid.recycle();
		}
		return bitmaps;
	}

	public static Bitmap[] splitBitmapsFromAsset(Context context,
													 String strBitmap, int numRows, int numCols, float scaleX) {
		Bitmap[] bitmaps = new Bitmap[numRows * numCols];

		Bitmap tileGrid = decodeAsset(context, strBitmap);

		int i = 0;
		for(int row = 1; row <= numRows; row++) {
			for(int col = 1; col <= numCols; col++) {
				bitmaps[i] = extractScaledTile(context,
						tileGrid, row, col, numRows, numCols, scaleX, false);
				i++;
			}
		}
		if(tileGrid != null && !tileGrid.isRecycled()){
			tileGrid.recycle();
		}
		return bitmaps;
	}
	
	/**
	 * Unlike the resource and asset variants, this leaves the passed grid unrecycled; it stays
	 * with the caller.
	 */
	public static Bitmap[] splitBitmapGrid(Context context,
			Bitmap tileGrid, int numRows, int numCols, float scaleX) {
		Bitmap[] bitmaps = new Bitmap[numRows * numCols];
		
		int i = 0;
		for(int row = 1; row <= numRows; row++) {
			for(int col = 1; col <= numCols; col++) {
				bitmaps[i] = extractScaledTile(context,
						tileGrid, row, col, numRows, numCols, scaleX, false);
				i++;
			}
		}
		
		return bitmaps;
	}
	
	/**
	 * no sample size set
	 * @param context
	 * @param resource
	 * @return
	 */
	public static Bitmap decodeResource(Context context, int resource) {
		BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
		bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
		bitmapOptions.inPurgeable = true; 
		bitmapOptions.inInputShareable = true;
		InputStream inputStream = context.getResources().openRawResource(resource);
		
		// A close failure is only printed, so the decoded bitmap is still returned.
		Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, bitmapOptions);
		try {
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * no sample size set
	 * @param context
	 * @param strBitmap
	 * @return
	 */
	public static Bitmap decodeAsset(Context context, String strBitmap) {
		BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
		bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
		bitmapOptions.inPurgeable = true;
		bitmapOptions.inInputShareable = true;
		InputStream inputStream = null;
		try {
			inputStream = context.getAssets().open(strBitmap);
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, bitmapOptions);
		// The stream is null here when the asset could not be opened.
		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}
	
	/**
	 * 回收删除bitmap
	 * @param bitmap
	 */
	public static void recycleBitmap(Bitmap bitmap){
		// Null or already recycled bitmaps are skipped, so a second call on the same bitmap does
		// nothing.
		if(bitmap != null && !bitmap.isRecycled()){
			bitmap.recycle(); //回收bitmap空间
		}
	}
	
	/**
	 * Cuts column col (1-based) out of a grid with numCols columns.
	 * @param grid
	 * @param col
	 * @param numCols
	 * @return
	 */
	public static Bitmap getColumn(Bitmap grid, int col, int numCols) {
		// Column offsets use whole tile widths, unlike the extract methods: width 302, numCols 4
		// and col 3 give tileWidth 75 and src_x 150.
		int tileWidth = grid.getWidth() / numCols;
		int src_x = (col - 1) * tileWidth;
		
		Bitmap column = Bitmap.createBitmap(grid, src_x, 0, tileWidth, grid.getHeight()); 
		return column;
	}
	
	/**
	 * Clean up the memory from the contents of the Bitmap[] array.
	 * @param bitmaps
	 */
	public static void recycleAll(Bitmap[] bitmaps){
		// A null array is ignored, and null entries are skipped by recycleBitmap.
		if(bitmaps != null){
			for(Bitmap bmp : bitmaps){
				recycleBitmap(bmp);
			}
		}
	}
	
	public static Bitmap toBitmap(Drawable drawable) {
		Bitmap bitmap;
		if (drawable instanceof BitmapDrawable) {
			// The drawable's own bitmap is handed back, not a copy, so recycling the result
			// affects the drawable too.
			bitmap = ((BitmapDrawable)drawable).getBitmap();
		} else if (drawable instanceof NinePatchDrawable) {
			// Nine-patches are rendered at their intrinsic size onto a new ARGB_8888 bitmap
			// through a canvas.
			bitmap = Bitmap.createBitmap(drawable
			.getIntrinsicWidth(), drawable
			.getIntrinsicHeight(), drawable
			.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
			: Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
			drawable.getIntrinsicHeight());
			drawable.draw(canvas);
		} else {
		// Any other drawable type, and a null argument, ends here.
		throw new IllegalArgumentException("can not support this drawable to bitmap now!!!");
		}
		return bitmap;
	}
	
}
