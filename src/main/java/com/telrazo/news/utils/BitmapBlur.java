/*
 * Blurs an Android bitmap with a stack blur run in two passes. A horizontal pass reads each row's
 * packed pixels and writes blurred colour values into the separate r, g and b arrays. A vertical
 * pass reads those arrays column by column and writes the result back into the pixel buffer,
 * keeping each pixel's alpha. Both passes slide a window of 2*amount+1 triangularly weighted
 * samples, updating running sums with constant work per pixel, and they share the stack, the vmin
 * cache and the dv table.
 */
package com.telrazo.news.utils;

import android.graphics.Bitmap;

public class BitmapBlur {

	/**
	 * Blur the given bitmap with a stack blur and return it. The alpha channel
	 * of each pixel is kept.
	 * 
	 * @param bmp
	 *            the bitmap to blur
	 * @param amount
	 *            The radius amount to blur by
	 * @param modify
	 *            true to blur bmp itself, false to blur a mutable copy
	 * @return the blurred bitmap, or null if amount is less than 1
	 */
	public static Bitmap blur(Bitmap bmp, int amount, boolean modify) {
		Bitmap destBmp = null;
		if (modify) {
			destBmp = bmp;
		} else {
			destBmp = bmp.copy(bmp.getConfig(), true);
		}

		if (amount < 1) {
			return null;
		}

		int w = destBmp.getWidth();
		int h = destBmp.getHeight();

		int[] pix = new int[w * h];
		destBmp.getPixels(pix, 0, w, 0, 0, w, h);

		int wm = w - 1;
		int hm = h - 1;
		int wh = w * h;
		// The weights run 1 up to amount+1 and back down to 1, so they total divsum; for amount 2
		// the weights are 1,2,3,2,1 and divsum is (2+1)^2 = 9.
		int div = amount + amount + 1;
		int divsum = (div + 1) >> 1;
		divsum *= divsum;

		int pos;
		int yp;

		int r[] = new int[wh];
		int g[] = new int[wh];
		int b[] = new int[wh];

		int vmin[] = new int[Math.max(w, h)];

		// lookup table replacing the division by divsum
		final int dv[] = new int[divsum * 256];
		// A channel sum is at most 255*divsum, which is below divsum*256, so every sum indexes
		// inside dv.
		for (int i = 0; i < dv.length; ++i) {
			dv[i] = i / divsum;
		}

		int[][] stack = new int[div][3];
		int stackpointer;
		int stackstart;
		int[] sir;
		int rbs;
		int r1i = amount + 1;
		int rsum, gsum, bsum;
		int routsum, goutsum, boutsum;
		int rinsum, ginsum, binsum;

		int yi = 0;
		int yw = 0;
		for (int y = 0; y < h; ++y) {
			rinsum = ginsum = binsum = routsum = goutsum = boutsum = rsum = gsum = bsum = 0;

			// pre-calculate values necessary for blurring:
			for (int i = -amount; i <= amount; ++i) {
				// Indexes outside the row are clamped, so the left edge repeats the first pixel
				// and a radius wider than the row repeats the last pixel.
				pos = pix[yi + Math.min(wm, Math.max(i, 0))];
				sir = stack[i + amount];
				// Mask and shift pull out the three colour channels in the positions that the
				// vertical pass later shifts back to when repacking.
				sir[0] = ((16711680 & pos) >> 16);
				sir[1] = ((65280 & pos) >> 8);
				sir[2] = ((255 & pos));
				rbs = (r1i - Math.abs(i));
				rsum += sir[0] * rbs;
				gsum += sir[1] * rbs;
				bsum += sir[2] * rbs;
				// outsum holds the centre and left half of the window and insum the right half;
				// each step moves weight between the two.
				if (i > 0) {
					rinsum += sir[0];
					ginsum += sir[1];
					binsum += sir[2];
				} else {
					routsum += sir[0];
					goutsum += sir[1];
					boutsum += sir[2];
				}
			}
			stackpointer = amount;

			for (int x = 0; x < w; ++x) {
				r[yi] = dv[rsum];
				g[yi] = dv[gsum];
				b[yi] = dv[bsum];

				// Subtracting the left half lowers every weight by one; the oldest sample is then
				// dropped, its slot refilled with the incoming pixel, and insum added back.
				rsum -= routsum;
				gsum -= goutsum;
				bsum -= boutsum;

				// Adding div keeps the operand non-negative; with amount 2 and stackpointer 2 this
				// gives slot 0, the oldest sample.
				stackstart = stackpointer - amount + div;
				sir = stack[stackstart % div];

				routsum -= sir[0];
				goutsum -= sir[1];
				boutsum -= sir[2];

				// The clamped right-hand index depends only on x, so it is cached during the first
				// row and reused for every later row.
				if (y == 0) {
					vmin[x] = Math.min(x + amount + 1, wm);
				}
				pos = pix[yw + vmin[x]];

				sir[0] = ((16711680 & pos) >> 16);
				sir[1] = ((65280 & pos) >> 8);
				sir[2] = ((255 & pos));

				rinsum += sir[0];
				ginsum += sir[1];
				binsum += sir[2];

				rsum += rinsum;
				gsum += ginsum;
				bsum += binsum;

				++stackpointer;
				stackpointer = stackpointer % div;

				// The new centre sample moves from the right half to the left half.
				sir = stack[(stackpointer) % div];

				routsum += sir[0];
				goutsum += sir[1];
				boutsum += sir[2];

				rinsum -= sir[0];
				ginsum -= sir[1];
				binsum -= sir[2];

				++yi;
			}
			yw += w;
		}

		for (int x = 0; x < w; ++x) {

			rinsum = ginsum = binsum = routsum = goutsum = boutsum = rsum = gsum = bsum = 0;

			// Starts amount rows above the top, and Math.max clamps those rows to row 0.
			yp = -amount * w;

			for (int i = -amount; i <= amount; ++i) {
				yi = Math.max(0, yp) + x;

				sir = stack[i + amount];

				sir[0] = r[yi];
				sir[1] = g[yi];
				sir[2] = b[yi];

				rbs = (r1i - Math.abs(i));

				rsum += r[yi] * rbs;
				gsum += g[yi] * rbs;
				bsum += b[yi] * rbs;

				if (i > 0) {
					rinsum += sir[0];
					ginsum += sir[1];
					binsum += sir[2];
				} else {
					routsum += sir[0];
					goutsum += sir[1];
					boutsum += sir[2];
				}

				if (i < hm) {
					yp += w;
				}
			}

			yi = x;
			stackpointer = amount;

			for (int y = 0; y < h; ++y) {
				// keep the original alpha, replace the colour channels
				pix[yi] = (0xff000000 & pix[yi]) | (dv[rsum] << 16)
						| (dv[gsum] << 8) | dv[bsum];

				rsum -= routsum;
				gsum -= goutsum;
				bsum -= boutsum;

				stackstart = stackpointer - amount + div;
				sir = stack[stackstart % div];

				routsum -= sir[0];
				goutsum -= sir[1];
				boutsum -= sir[2];

				if (x == 0) {
					// vmin is reused here to cache the offset of the row entering from below,
					// clamped to the last row.
					vmin[y] = Math.min(y + r1i, hm) * w;
				}
				pos = x + vmin[y];

				sir[0] = r[pos];
				sir[1] = g[pos];
				sir[2] = b[pos];

				rinsum += sir[0];
				ginsum += sir[1];
				binsum += sir[2];

				rsum += rinsum;
				gsum += ginsum;
				bsum += binsum;

				++stackpointer;
				stackpointer = stackpointer % div;

				sir = stack[stackpointer];

				routsum += sir[0];
				goutsum += sir[1];
				boutsum += sir[2];

				rinsum -= sir[0];
				ginsum -= sir[1];
				binsum -= sir[2];

				yi += w;
			}
		}

		// Writes into destBmp, which is bmp itself when modify is true.
		destBmp.setPixels(pix, 0, w, 0, 0, w, h);
		return destBmp;
	}

}
