/*
 * Static helpers that save, rotate and shrink Bitmaps or turn them into bytes. saveImage writes a
 * JPEG with a timestamp name under the temp image folder. createBitmap and getBitmapRotateAngle
 * decode a file and apply its EXIF rotation. compressImage lowers JPEG quality until the encoded
 * size fits, and bmpToByteArray encodes to PNG. saveImage and compressImage recycle the Bitmap
 * they are given, so callers must not use it afterwards.
 */
package com.fennovo.baselibrary.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import com.fennovo.baselibrary.base.ApplicationDelegate;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 获取原始图  压缩 保存等
 */
public class BitmapHelper {

	private static final String TAG = BitmapHelper.class.getName();
	/**
	 * Millisecond timestamps keep names distinct for saves at least 1 ms apart; SimpleDateFormat
	 * is not thread-safe, so callers use this shared instance only while holding its lock.
	 */
	public static final SimpleDateFormat FILE_NAME_GENERATOR = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");
	private static final String JPEG_FILE_SUFFIX = ".jpg";

	/**
	 * 把bitmap写到磁盘里
	 * @param bmp 图片
	 * @return 保存成功返回图片地址 失败返回null
	 */
	public static String saveImage(Bitmap bmp){
		// A recycled bitmap can't be compressed, so it returns null early.
		if(bmp == null || bmp.isRecycled()){
			return null;
		}

		String imageFileName;
		synchronized (FILE_NAME_GENERATOR) {
			imageFileName = FILE_NAME_GENERATOR.format(new Date()) + JPEG_FILE_SUFFIX;
		}
		File imageFile = new File(ApplicationDelegate.getTempImageFolder(), imageFileName);
		// Always JPEG, through the general overload, which also recycles bmp.
		return BitmapHelper.saveImage(bmp, Bitmap.CompressFormat.JPEG, imageFile);
	}

	/**
	 * 将Bitmap以指定参数存储到指定的文件（包括文件夹和名称）
	 * @param bmp 指定位图
	 * @param fmt 位图的格式
	 * @param file 指定文件
	 * @return 成功存储则返回存储后的文件绝对路径，否则返回空
	 */
	public static String saveImage(Bitmap bmp, Bitmap.CompressFormat fmt, File file){
		if(bmp == null || bmp.isRecycled() || file == null){
			return null;
		}

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			// Quality 100 is the highest JPEG setting; a false result means compress wrote no
			// usable image, so null is returned.
			if(bmp.compress(fmt, 100, fos)){
				fos.close();
				return file.getAbsolutePath();
			}else{
				fos.close();
				return null;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if(fos != null){
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			// The bitmap is recycled on every path after the first checks, success or failure, so
			// callers must not draw it after saving.
			bmp.recycle();
		}
	}

	/**
	 * Decodes the full-size file and rotates it clockwise by rotateAngle degrees, for example the
	 * value from getBitmapRotateAngle. Returns null if the file can't be decoded.
	 */
	public static Bitmap createBitmap(String imagePath, int rotateAngle){
		Bitmap bitmap = null;
		Bitmap resizeBmp = null;
		try {
			bitmap = BitmapFactory.decodeFile(imagePath);
			if(bitmap == null){
				return null;
			}
			Matrix matrix = new Matrix();
			matrix.postRotate(rotateAngle);
			resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			// Bitmap.createBitmap may return the source itself when nothing changes, such as angle
			// 0, so the source is recycled only when a new bitmap was made.
			if(bitmap != resizeBmp){
				bitmap.recycle();
			}
		} catch (OutOfMemoryError e) {
			// If the rotated copy runs out of memory, the unrotated decode is returned, or null if
			// decoding itself ran out.
			return bitmap;
		}
		return resizeBmp;
	}


	/**
	 * Reads the EXIF orientation tag and maps it to 90, 180 or 270 degrees. Any other value,
	 * including mirrored orientations, or a file ExifInterface can't read, gives 0.
	 */
	public static int getBitmapRotateAngle(String path){
		ExifInterface exifInterface = null;
		try {
			exifInterface = new ExifInterface(path);
		} catch (IOException e) {
			e.printStackTrace();
		}
		int rotateAngle = 0;
		if(exifInterface != null){
			int orit = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
			switch (orit) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					rotateAngle = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					rotateAngle = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					rotateAngle = 270;
					break;
			}
		}
		return rotateAngle;
	}

	/**
	 * Re-encodes bmp as JPEG at falling quality until the bytes fit maxSize or quality drops to 1
	 * or below, then decodes the last encode. bmp is recycled once the loop ends. Returns the new
	 * bitmap, or null on OutOfMemoryError.
	 */
	public static Bitmap compressImage(Bitmap bmp, int maxSize) {
		Bitmap decodeStream = null;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int options = 90;
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			Log.i(TAG, "0 length = " + baos.toByteArray().length);
			int cut = 10;
			// The start quality and step depend on the size at quality 100: over 2 MB starts at 10
			// with step 3, over 1 MB at 20 with step 5, over 500 KB at 50 with step 10, and
			// anything else at 90 with step 10.
			if (baos.toByteArray().length > 2 * 1024 * 1024) {// 大于2M
				options = 10;
				cut = 3;
			} else if (baos.toByteArray().length > 1024 * 1024) {// 大于1M小于2M
				options = 20;
				cut = 5;
			} else if (baos.toByteArray().length > 500 * 1024) {// 大于500k小于1M
				options = 50;
			}
			Log.i(TAG, "1 options = " + options + " cut = " + cut);
			// Each pass checks the previous encode's size, and the last encode is kept even if it
			// is still larger. Example: a 3 MB first encode tries qualities 10, 7, 4, 3 and 2,
			// stopping early once the size fits, because from 5 down the step is 1.
			while (baos.toByteArray().length > maxSize && options > 1) {
				Log.i(TAG,
						"2 length = " + baos.toByteArray().length
								+ " options = " + options + " cut = " + cut);
				baos.reset();
				bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
				if (options <= 5) {
					cut = 1;
				}
				options -= cut;
			}
			Log.i(TAG, "-------------  3 length = " + baos.toByteArray().length);
			bmp.recycle();
			decodeStream = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()),null, null);
		} catch (OutOfMemoryError e) {
		}

		return decodeStream;
	}

	/**
	 * Encodes as PNG, where the quality value is ignored because PNG is lossless, and returns the
	 * bytes. The bitmap is recycled only when needRecycle is true.
	 */
	public static byte[] bmpToByteArray(final Bitmap bitmap,
										final boolean needRecycle) {
		final ByteArrayOutputStream output = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bitmap.recycle();
		}

		final byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
