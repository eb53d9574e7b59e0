/*
 * Caches images on external storage under igaw/cache, and videos under igaw/cache/video, naming
 * each file by the MD5 hex of its key. Decoded bitmaps are also kept in a small in-memory map,
 * with their recency tracked in recentKeys. displayImage looks in memory, then decodes the disk
 * file, and only when both miss does it start an ImageDownloader bound to the view through a
 * DownloadDrawable; downloadImage and downloadVideo start a download only when no cached file
 * exists. Keys written by saveBitmap and read by loadBitmap carry cacheFilePrefix, so they sit
 * beside the unprefixed files. initialize must run first because logging, preference reads and
 * downloads all use the static context.
 */
package com.igaworks.adpopcorn.pluslock.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.widget.ImageView;

import com.igaworks.adpopcorn.pluslock.util.PreferenceManager2;
import com.igaworks.adpopcorn.pluslock.util.Logger2;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Iterator;
import java.util.WeakHashMap;

public class ImageCache {
	// doubles the sample size while both halved dimensions still exceed the requested size
	public static int calculateInSampleSize(
			BitmapFactory.Options options, int reqWidth, int reqHeight) {

		int heightRatio;
		int widthRatio;

		heightRatio = options.outHeight;
		widthRatio = options.outWidth;
		// Starts from the global sampleSize, so raising sampleSize raises the minimum subsampling
		// for every decode.
		int inSampleSize = sampleSize;

		if (heightRatio <= reqHeight && widthRatio <= reqWidth) return inSampleSize;

		heightRatio = options.outHeight / 2;
		widthRatio = options.outWidth / 2;

		// Example with sampleSize 1: a 2000x1600 image for a 500x400 target halves to 1000x800;
		// 800/1 exceeds 400 and 1000/1 exceeds 500, so the size doubles to 2, then 800/2 = 400
		// stops the loop and 2 is returned. The loop ends as soon as either dimension fits, so the
		// other dimension may still be larger than requested.
		while (true) {
			if (heightRatio / inSampleSize <= reqHeight)
				break;
			if (widthRatio / inSampleSize <= reqWidth)
				break;

			inSampleSize *= 2;
		}

		return inSampleSize;
	}

	// sampleSize 설정을 위한 변수 
	public static int sampleSize = 1;

	/**
	 * Prepended to the key for files written by saveBitmap and read by loadBitmap, so the same URL
	 * maps to two different hashed file names.
	 */
	public static String cacheFilePrefix = "blur_image_";

	// memory element 생성
	public static WeakHashMap<String, Bitmap> memoryCache = new WeakHashMap<String, Bitmap>();
	/**
	 * Most recently displayed URLs first; displayImage moves a URL to index 0 on each call and
	 * drops the last one once the map holds more than 8 bitmaps.
	 */
	public static ArrayList<String> recentKeys = new ArrayList<String>();
	/**
	 * Set by initialize and used for logging, preference reads and new downloaders; it is null
	 * until then.
	 */
	public static Context context = null;

	public static Bitmap loadBitmap(
			String url, int reqWidth, int reqHeight) {
		// Decodes the prefixed file written by saveBitmap, always as RGB_565; a zero requested
		// width or height skips the bounds pass and decodes at the global sampleSize. Returns null
		// when the file is absent or decoding fails.
		try {
			String cacheFileName = getCacheFilePath(cacheFilePrefix + url, false);

			if (cacheFileName == null)
				return null;

			BitmapFactory.Options options = new BitmapFactory.Options();
			int inSampleSize = sampleSize;
			options.inPreferredConfig = Bitmap.Config.RGB_565;

			if (reqWidth != 0 && reqHeight != 0) {
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(cacheFileName, options);
				options.inJustDecodeBounds = false;
				inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
			}

			options.inSampleSize = inSampleSize;

			return BitmapFactory.decodeFile(cacheFileName, options);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			// On out-of-memory it drops one memory-cache entry, whichever one the WeakHashMap
			// iterator yields first, and requests a collection, but it does not retry and still
			// returns null.
			try {
				Iterator<String> iterator = memoryCache.keySet().iterator();
				if (iterator != null && iterator.hasNext()) {
					String key = iterator.next();
					Bitmap b = memoryCache.get(key);
					if (b != null) {
						memoryCache.remove(key);
					}
				}
				System.gc();
			} catch (Exception e2) {
				e2.printStackTrace();
				System.gc();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}


	// 메소드명은 decodeBitmap이나 내부에선 getBitmap 
	private static Bitmap decodeBitmap(
			String url,
			int reqWidth, int reqHeight, boolean forceToMemoryCache, 
			boolean isActivateMode, boolean isPrefetchRequest) {
		// Decodes the unprefixed disk file for url. The same bounds pass and sample-size rule as
		// loadBitmap apply, but the pixel format depends on the platform level and stored
		// settings.
		try {
			String cacheFileName = getCacheFilePath(url, false);

			if (cacheFileName == null)
				return null;
			
			
			BitmapFactory.Options options = new BitmapFactory.Options();
			int inSampleSize = sampleSize;
			
			if (reqWidth != 0 && reqHeight != 0) {
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(cacheFileName, options);
				options.inJustDecodeBounds = false;
				
				inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
			}

			options.inSampleSize = inSampleSize;

			// API 16 and below always decode as RGB_565. Above that, ARGB_8888 is used only when
			// the stored ux type (default 3) is 2 or 3, no prefixed copy of this URL exists, and
			// the prefetch condition below does not hold; every other path uses RGB_565.
			if (Build.VERSION.SDK_INT <= 16) {
				options.inPreferredConfig = Bitmap.Config.RGB_565;
			} else {
				int currentUxType = (int) PreferenceManager2.getConfigStore(context).getLong(
						context,
						"pluslock_lockscreen_ux_type",
						3L
					);

				if (currentUxType == 2 || currentUxType == 3) {
					String cacheImagePath = getCacheFilePath(
						cacheFilePrefix + url, false
					);
					
					if (cacheImagePath == null) {
						// outWidth and outHeight are filled only by the bounds pass above, which
						// runs only when both requested sizes are nonzero.
						if (isPrefetchRequest &&
								options.outWidth != 660 &&
								options.outHeight != 950) {
							Logger2.log(
								context,
								"PlusLockDownloader", 
								"1.getBitmap Option RGB_565", 
								2
							);
							options.inPreferredConfig = Bitmap.Config.RGB_565;
						}
						else {
							Logger2.log(
								context,
								"PlusLockDownloader", 
								"2.getBitmap Option ARGB_8888", 
								2
							);
							options.inPreferredConfig = Bitmap.Config.ARGB_8888;
						}
					}
					else {
						Logger2.log(
							context,
							"PlusLockDownloader", 
							"3.getBitmap Option RGB_565", 
							2
						);
						options.inPreferredConfig = Bitmap.Config.RGB_565;
					}
				}
				else {
					Logger2.log(context, "PlusLockDownloader", "4.getBitmap Option RGB_565", 2);
					options.inPreferredConfig = Bitmap.Config.RGB_565;
				}
			}
			// With isActivateMode false the options are ignored, so the file decodes at full size
			// in the default format; displayImage always passes true.
			if (isActivateMode) {
				return BitmapFactory.decodeFile(cacheFileName, options);
			} else {
				return BitmapFactory.decodeFile(cacheFileName);
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			// On out-of-memory one memory entry is evicted and the decode is retried once; the
			// retry passes forceToMemoryCache as true, which prevents any further recursion.
			try {
				Iterator<String> iterator = memoryCache.keySet().iterator();
				if (iterator != null && iterator.hasNext()) {
					String key = iterator.next();
					Bitmap b = memoryCache.get(key);
					if (b != null) {
						memoryCache.remove(key);
					}
				}
				System.gc();
				if (!forceToMemoryCache)
				{
					return decodeBitmap(
							url, reqWidth, reqHeight, true, isActivateMode, isPrefetchRequest
						);
				}
			} catch (Exception e2) {
				e2.printStackTrace();
				System.gc();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	// returns the download task bound to the view's placeholder drawable
	private static ImageDownloader getDownloadTask(ImageView imageView) {
		if (imageView != null) {
			Drawable drawable = imageView.getDrawable();
			// Returns null when the view shows any other drawable or when the weakly held task has
			// already been collected.
			if (drawable instanceof DownloadDrawable) {
				DownloadDrawable downloadedDrawable = (DownloadDrawable) drawable;
				return downloadedDrawable.getTask();
			}
		}

		return null;
	}

	//cacheFile정보 가져오는 메소드 인자로 key값이 넘어오.ㅁ 
	public static String getCacheFilePath(String key, boolean isVideo) {
		// Returns an absolute path only when the hashed file already exists, so callers treat null
		// as "not cached". As side effects it creates the cache directory and its .nomedia marker.
		// Any failure, including a null key, also yields null.
		try {
			File cacheDir;
			if (isVideo) {
				cacheDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/igaw/cache/video");
			} else {
				cacheDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/igaw/cache");
			}

			if(!cacheDir.exists()) {
				cacheDir.mkdirs();						
			}
			
			// keep media scanners out of the cache directory
			try {
				File cacheIdentifier = new File(cacheDir, ".nomedia");
				if (!cacheIdentifier.exists()) {
					cacheIdentifier.createNewFile();
				}
			} catch (Exception ee) {}
			
			String fileName = hashKey(key);
			if(fileName != null && fileName.length() > 0) {
				File file = new File(cacheDir, fileName);
				if (file.exists()) {
					return file.getAbsolutePath();
				}
			}
		} catch (Exception e) {}

		return null;
	}

	public static void clearCache() {
		try {
			// Empties both the bitmap map and the recency list; if iteration throws, the catch
			// block still clears both.
			if(memoryCache != null) {
				Object[] keyset = memoryCache.keySet().toArray();

				for(int i=0;i<keyset.length;i++) {
					String key = (String)keyset[i];
					Bitmap bitmap = memoryCache.get(key);

					if(bitmap != null)
						memoryCache.remove(key);
				}

				memoryCache.clear();
			}

			if(recentKeys != null) recentKeys.clear();
		} catch(Exception e) {
			if(memoryCache != null)
				memoryCache.clear();

			if(recentKeys != null)
				recentKeys.clear();
		}
	}

	public static void initialize(Context con){
		// Stores the context used by every later download, log and preference read; the map and
		// list are recreated only if they were set to null.
		context = con;

		if(memoryCache == null)
			memoryCache = new WeakHashMap<String, Bitmap>();

		if(recentKeys == null)
			recentKeys = new ArrayList<String>();
	}

	//extern storage file items left 10 over video file delete 
	public static void trimVideoCache() {
		// Once the video directory has more than ten entries, deletes regular files oldest first
		// until the count reaches ten. For example, with 13 files the ascending sort by
		// modification time leads the loop to delete the three oldest. Subdirectories are skipped
		// but still counted in nLen.
		try {
			final File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/igaw/cache/video");
			if(!file.exists()) {
				return;
			}

			if(file.listFiles().length > 10) {
				int nLen = file.listFiles().length;

				Logger2.log(context, "PlusLockDownloader", "Delete local video file : " + nLen, 2);

				File[] files = file.listFiles();

				Arrays.sort(files, new Comparator<File>(){
					@Override
					public int compare(File f1, File f2) {
						return compareByModified(f1, f2);
					}

					private int compareByModified(File f1, File f2) {
						if (f1.lastModified() > f2.lastModified()) {
							return 1;
						} else if (f1.lastModified() == f2.lastModified()) {
							return 0;
						} else {
							return -1;
						}
					}

				});

				for (File deleteFile : files) {
					if(deleteFile.isFile()) {
						Calendar c = Calendar.getInstance();
						c.setTimeInMillis(deleteFile.lastModified());

						deleteFile.delete();
						nLen--;

						if(nLen <= 10)
							break;
					}
				}
			}
		} catch (Exception e) {}
	}

	public static void downloadVideo(String url) {
		// Returns at once when the video is already cached; otherwise it starts an ImageDownloader
		// built from only the context and URL.
		String videoCachePath = getCacheFilePath(url, true);
		if (videoCachePath != null) return;

		Logger2.log(context, "PlusLockDownloader", "Video downloading...", 2);

		ImageDownloader imageDownloadTask = new ImageDownloader(context, url);
		imageDownloadTask.start(); 
	}

	public static void downloadImage(
			final String url, 
			int reqWidth, 
			int reqHeight,
			final boolean isActivateLockScreen) {
		// if exist image file again retuen 
		String cacheFilePath = getCacheFilePath(url, false);
		if (cacheFilePath != null) return;

		Logger2.log(context, "PlusLockDownloader", "Image downloading...", 2);

		// No view is passed, and the DownloadDrawable is not attached to any view here; it only
		// serves as the task's callback.
		ImageDownloader imageDownloadTask = new ImageDownloader(
			context, 
			url, 
			null, 
			reqWidth, 
			reqHeight, 
			true, 
			isActivateLockScreen
		);

		DownloadDrawable downloadedDrawable = new DownloadDrawable(
			imageDownloadTask
		);

		imageDownloadTask.setCallback(downloadedDrawable);
		imageDownloadTask.start();
	}

	public static void saveBitmap(String key, Bitmap bitmap) {
		FileOutputStream out = null;

		try{
			// Writes the bitmap as PNG under the prefixed, hashed key in igaw/cache, replacing any
			// existing file. PNG is lossless, so the quality argument has no effect. Errors are
			// swallowed, and the stream is closed in finally.
			key = cacheFilePrefix + key;

			File cacheDir = new File(
				Environment.getExternalStorageDirectory().getAbsolutePath() + 
				"/igaw/cache"
			);
			
			if(!cacheDir.exists()) {
				cacheDir.mkdirs();
			}

			String fileName = hashKey(key);
			if(fileName != null && fileName.length() > 0) {
				File file = new File(cacheDir, fileName);
				if (file.exists()) {
					file.delete();
					file.createNewFile();
				}

				out = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		} catch (Exception e) {} 
		finally {
			try {
				if(out != null)
					out.close();
			} catch (Exception e) {}
		}
	}

	public static void displayImage(
			String url, ImageView imageView,
			int reqWidth, int reqHeight,
			boolean forceToMemoryCache,
			ImageLoadCallback CallbackParent) {
		// Serves a URL from memory, then from the disk file, and otherwise starts a download into
		// the view. The callback fires here only when a bitmap is found, and the map is kept near
		// 8 entries using recentKeys.
		try {
			//여기가 LRU메소드로 구현된부분 
			//recent 리스트에 있으면 삭제하고 다시 안으로 
			//maxsize 8 
			if (memoryCache == null) {
				memoryCache = new WeakHashMap<String, Bitmap>();
			}
			
			try {
				boolean isObjNull = false;
				if (recentKeys == null) {
					recentKeys = new ArrayList<String>();
					isObjNull = true;
				}
				// Moves url to the front of recentKeys and removes any earlier occurrence, so each
				// URL appears at most once.
				int idx = recentKeys.indexOf(url);
				if (idx >= 0 || isObjNull) {
					if (idx >= 0) {
						recentKeys.remove(idx);
					}
				}
				recentKeys.add(0, url);
			} catch (Exception e) {}

			Bitmap bmp = memoryCache.get(url);
			boolean bNew = false;
			if (bmp == null) {
				// On a memory miss this falls back to the disk file. bNew is set even when
				// decoding fails, so the eviction at the end also runs on misses.
				bmp = decodeBitmap(
						url,
						reqWidth, reqHeight, false, true, forceToMemoryCache
					);

				if (bmp != null) {
					memoryCache.put(url, bmp);
				}
				bNew = true;
			}

			if (bmp != null) {
				if(CallbackParent != null) CallbackParent.onImageLoaded(bmp, url, true);
			} else {
				// A download starts only when the view is not already loading this same URL; if
				// the memory map holds more than 8 bitmaps, it is emptied first.
				if (shouldStartDownload(url, imageView)) {
					if(memoryCache.size() > 8) memoryCache.clear();

					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					ImageDownloader imageDownloadTask = new ImageDownloader(
						context, 
						url, 
						imageView, 
						reqWidth, 
						reqHeight, 
						CallbackParent, 
						true
					);

					DownloadDrawable downloadedDrawable = new DownloadDrawable(
						imageDownloadTask
					);
					
					imageView.setBackgroundColor(Color.TRANSPARENT);
					imageDownloadTask.setCallback(downloadedDrawable);
					imageDownloadTask.start();
				}
			}

			// Evicts the least recently requested URL, the last one in recentKeys, from both
			// structures once the map exceeds 8 entries.
			if(bNew && memoryCache.size() > 8) {
				try	{
					Bitmap b = memoryCache.get(recentKeys.get(recentKeys.size() - 1));
					if (b != null) {
						memoryCache.remove(recentKeys.get(recentKeys.size() - 1));
					}
					recentKeys.remove(recentKeys.size() - 1);
				} catch(Exception e) { e.printStackTrace(); }
			}
		} catch (Exception e) {}
	}

	/**
	 * Returns false when the view's pending task already targets url. A pending task for another
	 * or unknown URL is cancelled and true is returned, and true is also returned when no task is
	 * pending.
	 */
	private static boolean shouldStartDownload(String url, ImageView imageView) {
		ImageDownloader imageDownloadTask = getDownloadTask(imageView);

		if (imageDownloadTask != null) {
			String bitmapUrl = imageDownloadTask.tag;
			if ((bitmapUrl == null) || (!bitmapUrl.equals(url))) {
				imageDownloadTask.setCancelled(true);
			} else {
				return false;
			}
		}

		return true;
	}

	/**
	 * Transparent placeholder that lets a view point back to its download task. The weak reference
	 * keeps the drawable from holding the task alive, so getTask can return null once the task has
	 * been collected.
	 */
	static class DownloadDrawable extends ColorDrawable {
		private final WeakReference<ImageDownloader> task;

		public DownloadDrawable(ImageDownloader task) {
			super(Color.TRANSPARENT);
			this.task = new WeakReference<ImageDownloader>(task);
		}

		public ImageDownloader getTask() {
			return task.get();
		}
	}

	/**
	 * Hashes the key's bytes, in the platform default charset, with MD5 and formats the 16 digest
	 * bytes as 32 uppercase hex digits, two per byte even for negative bytes. A null key or a
	 * missing MD5 provider returns null.
	 */
	public static String hashKey(String key) {
		String cacheKey;
		try {
			final MessageDigest mDigest = MessageDigest.getInstance("MD5");
			mDigest.update(key.getBytes());
			
			byte[] bDigestArray = mDigest.digest();
			
			cacheKey = String.format(
				"%02X%02X%02X%02X%02X%02X%02X%02X%02X%02X%02X%02X%02X%02X%02X%02X", 
				bDigestArray[0], bDigestArray[1], bDigestArray[2], bDigestArray[3], 
				bDigestArray[4], bDigestArray[5], bDigestArray[6], bDigestArray[7], 
				bDigestArray[8], bDigestArray[9], bDigestArray[10], bDigestArray[11], 
				bDigestArray[12], bDigestArray[13], bDigestArray[14], bDigestArray[15]
			);
		} 
		catch (Exception e) {
			return null;
		}

		return cacheKey;
	}

	/**
	 * Deletes the file for key from the image or video directory without adding cacheFilePrefix,
	 * so removing a saveBitmap entry requires passing the prefixed key. It creates the directory
	 * if absent and ignores all failures.
	 */
	public static void deleteCachedFile(String key, boolean isVideo) {
		try {
			File cacheDir;
			if (isVideo) {
				cacheDir = new File(
					Environment.getExternalStorageDirectory().getAbsolutePath() +
					"/igaw/cache/video"
				);
			}
			else {
				cacheDir = new File(
					Environment.getExternalStorageDirectory().getAbsolutePath() +
					"/igaw/cache"
				);
			}

			if(!cacheDir.exists()) {
				cacheDir.mkdirs();
			}

			String fileName = hashKey(key);
			if(fileName != null && fileName.length() > 0) {
				File file = new File(cacheDir, fileName);
				if (file.exists()) {
					file.delete();
				}
			}
		} catch (Exception e) {

		}

	}
}
