/*
 * Scales and centre-crops bitmaps, renders drawables, and saves, loads or deletes a JPEG by name
 * in a hidden folder on external storage, falling back to a caller-given temp directory. The save,
 * load and delete methods each pick the folder themselves, so their fallback rules must change
 * together. The class also serialises objects to files, names images by the current time and opens
 * assets.
 */
package com.dorrolia.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.dorrolia.base.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageUtils {

	public ImageUtils() {

	}

	public static final int SELECT_PICTURE = 5678;

	/**
	 * Scales the bitmap to cover the requested width and height, then crops
	 * the centre to exactly that size.
	 */
	public static Bitmap bitmapToExactFit(Bitmap bitmap, int width, int height) {
		// Keeps the caller's bitmap and applies no rotation.
		return bitmapToExactFit(bitmap, width, height, 0, false);
	}

	/**
	 * Recycles b once a scaled copy exists, so b must not be used afterwards.
	 */
	public static Bitmap bitmapToExactFit(Bitmap b, int width, int height, int rotation) {
		return bitmapToExactFit(b, width, height, rotation, true);
	}

	public static Bitmap GetImageFromsd(File tempDirectory, String fileName) {
		// If storage is unreadable, only tempDirectory is tried; otherwise the cache folder is
		// tried first, then tempDirectory. Returns null when neither file exists or decoding
		// fails.
		File folder = Environment.getExternalStorageDirectory();
		if (!folder.canRead()) {
			folder = new File(tempDirectory, fileName);
		} else {
			final File cacheFolder = new File(folder + "/.dangdicache");
			folder = new File(cacheFolder, fileName);
			if (!folder.exists()) {
				folder = new File(tempDirectory, fileName);
			}
		}
		if (folder.exists()) {
			return decodeBitmap(folder.getAbsolutePath());
		}
		return null;
	}

	public static void DeleteSdImage(File tempDirectory, String fileName) {
		File folder = Environment.getExternalStorageDirectory();
		// Deletes one location only: tempDirectory when storage is unreadable, otherwise the cache
		// folder.
		if (!folder.canRead()) {

			folder = new File(tempDirectory, fileName);
			if (folder.exists()) {
				folder.delete();
			}
		} else {
			final File cacheFolder = new File(folder + "/.dangdicache");
			folder = new File(cacheFolder, fileName);
			if (folder.exists()) {
				folder.delete();
			}
		}
	}

	public static File SaveImageTosd(Bitmap bitmap, File tempDirectory, String fileName) {
		File folder = Environment.getExternalStorageDirectory();
		File f;
		try {
			// The folder is chosen by writability here, and mkdir creates only the last folder
			// level.
			if (!folder.canWrite()) {
				if (!tempDirectory.exists()) {
					tempDirectory.mkdir();
				}
				f = new File(tempDirectory, fileName);
			} else {
				File cacheFolder = new File(folder + "/.dangdicache");
				if (!cacheFolder.exists()) {
					cacheFolder.mkdir();

				}
				f = new File(cacheFolder, fileName);

			}
			// An existing file is kept and then overwritten by the stream below; with a null
			// bitmap an empty file is still returned.
			f.createNewFile();
			if (bitmap != null && f != null && f.canWrite()) {
				FileOutputStream os = new FileOutputStream(f);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
				os.close();
			}
			return f;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static Bitmap bitmapToExactFit(Bitmap b, int width, int height, int rotation, boolean recycle) {

		int sourceWidth = b.getWidth();
		int sourceHeight = b.getHeight();
		float scale;
		// Takes the larger ratio so both sides are covered: 400x200 into 100x100 gives ratios of
		// 0.25 and 0.5, so 0.5 wins and the bitmap scales to 200x100.
		float scalex = ((float) width) / sourceWidth;
		float scaley = ((float) height) / sourceHeight;
		if (scalex > scaley) {
			scale = scalex;
		} else {
			scale = scaley;
			scalex = scaley;

		}
		// ceil stops rounding from leaving a side one pixel short, which would push the crop below
		// out of bounds.
		int sw = (int) Math.ceil(sourceWidth * scalex);
		int sh = (int) Math.ceil(sourceHeight * scale);

		Bitmap scaledBitmap = Bitmap.createScaledBitmap(b, sw, sh, true);
		// createScaledBitmap can return b itself, so b is recycled only when a new bitmap was
		// made.
		if (recycle) {
			if (scaledBitmap != b) {
				b.recycle();
			}
		}

		sourceWidth = scaledBitmap.getWidth();
		sourceHeight = scaledBitmap.getHeight();
		// Centre offsets are clamped at zero; for the 200x100 example, x = (200-100)/2 = 50 and y
		// = 0.
		int x = (int) Math.floor((sourceWidth - width));
		x = x / 2.0 < 0 ? 0 : (int) (x / 2.0);
		int y = (sourceHeight - height);
		y = y / 2.0 < 0 ? 0 : (int) (y / 2.0);

		final Matrix matrix = new Matrix();
		// The rotation applies to the cropped region, so 90 degrees yields a height-by-width
		// bitmap.
		matrix.postRotate(rotation);

		Bitmap resizedBitmap = Bitmap.createBitmap(scaledBitmap, x, y, width, height, matrix, true);

		// createBitmap may return the same instance, and recycling it then would destroy the
		// result; without recycle, scaledBitmap may be the caller's b, which is kept.
		if (scaledBitmap != resizedBitmap && (recycle || scaledBitmap != b)) {
			scaledBitmap.recycle();
		}
		return resizedBitmap;
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		int intrinsicWidth = drawable.getIntrinsicWidth();
		int intrinsicHeight = drawable.getIntrinsicHeight();
		// Opaque drawables get 16-bit RGB_565 without alpha, others get ARGB_8888; the drawable
		// needs a positive intrinsic size.
		Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight,
				drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
		drawable.draw(canvas);
		return bitmap;
	}

	public static void writeObjectFile(String fname, Object obj) {
		try {
			FileOutputStream f = new FileOutputStream(fname);
			try {
				ObjectOutputStream s = new ObjectOutputStream(f);
				s.writeObject(obj);
				s.close();
			} finally {
				// Closes the file even if creating the object stream failed; errors are only
				// printed, so callers cannot see a failure.
				f.close();
			}
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public static Object loadObjectFile(File file) {
		try {
			// Returns null for a missing or unreadable file, an I/O error or an unknown class.
			FileInputStream f = new FileInputStream(file);
			try {
				ObjectInputStream s = new ObjectInputStream(f);
				Object obj = null;
				try {
					obj = s.readObject();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
				s.close();
				return obj;
			} finally {
				f.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}

	public static String createImageName(Context context) {

		final Date date = new Date(System.currentTimeMillis());
		// The pattern comes from a string resource and is applied in the default locale.
		final SimpleDateFormat sDateFormat = new SimpleDateFormat(context.getString(R.string.image_file_name_format));

		return sDateFormat.format(date);

	}

	public static Bitmap decodeBitmap(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Default options decode at full size, and the result is null if the file cannot be
		// decoded.
		Bitmap bm = BitmapFactory.decodeFile(path, opts);
		return bm;
	}

	public static InputStream getAssetInputStream(Context context, String file) {
		InputStream s = null;
		try {
			// Returns null when the asset cannot be opened; the caller must close the stream.
			s = context.getAssets().open(file);
			return s;
		} catch (final IOException e) {
		}
		return s;
	}

	public static boolean HasAssertFile(String[] AssertFiles, String str) {
		if (AssertFiles != null && AssertFiles.length > 0) {
			for (int i = 0; i < AssertFiles.length; i++) {
				// Uses an exact, case-sensitive match; a null or empty array gives false.
				if (AssertFiles[i].equals(str)) {
					return true;
				}
			}

		}
		return false;
	}

}
