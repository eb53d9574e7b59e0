/*
 * Runs one download per thread and writes the bytes to a file cache on external storage under the
 * MD5 of the URL. The file is kept only when its size equals the server's content length. In image
 * modes run() downloads and decodes the bitmap on the worker thread. It then posts the result to
 * the main looper, which caches it and either sets it on the ImageView or hands it to the
 * listener. In video mode the file is only saved, and nothing is decoded or delivered.
 */
package com.igaworks.adpopcorn.pluslock.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.igaworks.adpopcorn.pluslock.util.BitmapBlur;
import com.igaworks.adpopcorn.pluslock.util.Logger2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;

public class ImageDownloader extends Thread {
	/**
	 * Read on the main thread inside the posted runnable, so it is checked when delivery happens,
	 * not while downloading.
	 */
	private boolean cancelled = false;
	private WeakReference viewRef;
	private ImageLoadCallback listener;
	/**
	 * Always this instance; deliverBitmap compares it by identity against the loader returned for
	 * the view.
	 */
	private ImageDownloader owner;
	private int width;
	private int height;
	private Context context;
	private boolean noMemoryCache = false;
	private boolean callbackMode = false;
	private boolean isImage = true;
	private boolean isVideo = false;
	/**
	 * Set by saveStreamToCache only when the saved file's length equals the content length; it
	 * gates blurring and is passed to the listener.
	 */
	private boolean completed = false;
	private boolean blurEnabled = false;
	/**
	 * The connection that actually answered after redirects; it is read for the content length
	 * instead of the first connection.
	 */
	private URLConnection lastConnection;

	public String url;
	public String tag;
	/**
	 * Bound to the main looper so posted work can touch views; shared by all instances.
	 */
	private static Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Callback mode: results go to the listener. When isImage is false the bitmap is still
	 * decoded, but without the tuned decode options.
	 */
	public ImageDownloader(Context context, String url, ImageView imageView, int width, int height, ImageLoadCallback listener, boolean isImage) {
		this.context = context;
		this.url = url;
		this.viewRef = new WeakReference<ImageView>(imageView);
		this.listener = listener;
		this.callbackMode = true;
		this.cancelled = false;
		this.owner = this;

		this.isImage = isImage;
		this.width = width;
		this.height = height;
		this.isVideo = false;
		this.completed = false;
	}

	/**
	 * View mode: the result is set on the ImageView only if that view still maps to this
	 * downloader; no listener is used.
	 */
	public ImageDownloader(Context context, String url, ImageView imageView, int width, int height, boolean noMemoryCache, boolean blurEnabled) {
		this.context = context;
		this.url = url;
		this.viewRef = new WeakReference<ImageView>(imageView);
		this.listener = null;
		this.callbackMode = false;
		this.cancelled = false;
		this.owner = this;
		this.isImage = true;
		this.width = width;
		this.height = height;
		this.noMemoryCache = noMemoryCache;
		this.isVideo = false;
		this.completed = false;
		this.blurEnabled = blurEnabled;
	}

	/**
	 * Video mode: no view or listener and zero size, so run() only saves the file.
	 */
	public ImageDownloader(Context context, String url) {
		this.context = context;
		this.url = url;
		this.callbackMode = true;
		this.cancelled = false;
		this.owner = this;

		this.isVideo = true;
		this.completed = false;
	}

	/**
	 * Writes the stream to the external cache directory under an MD5 file name and decodes it
	 * when it is an image. The file is kept only if its size matches contentLength.
	 */
	private Bitmap saveStreamToCache(String url, InputStream inputStream, int contentLength , boolean isImageFile, BitmapFactory.Options imageOption) {
		Bitmap bitmapExtractImage = null;
		FileOutputStream out = null;
		File target = null;

		try {
			Logger2.log(context, "PlusLockDownloaderThread", "saveFileCache isImageFile : " + isImageFile, 2);
			File cacheDir = null;
			if(isImageFile) {
				// Both directories are paths under the external storage root; the video directory
				// sits inside the image one.
				cacheDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + ImageDownloader.this.imageCacheDir);
			} else {
				cacheDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + ImageDownloader.this.videoCacheDir);
			}

			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}

			// If hashing fails the name is null, nothing is written, target stays null and the
			// method returns null without setting completed.
			String fileName = hashName(url);

			if (fileName != null && fileName.length() > 0) {
				target = new File(cacheDir, fileName);

				// An older file for the same URL is replaced rather than appended to.
				if (target.exists()) {
					target.delete();
					target.createNewFile();
				}

				out = new FileOutputStream(target);
				byte[] buf = new byte[1024];
				int read;

				// read returns -1 at end of stream, which ends the copy.
				while ((read = inputStream.read(buf)) > 0) {
					out.write(buf, 0, read);
				}
			}

			// The file is decoded before the length check in finally. A bitmap can therefore be
			// returned even though the file is then deleted and completed stays false.
			if (target != null && isImageFile) {
				if (imageOption != null) {
					bitmapExtractImage = BitmapFactory.decodeFile(target.getAbsolutePath(), imageOption);
				} else {
					bitmapExtractImage = BitmapFactory.decodeFile(target.getAbsolutePath());
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();

			if (target != null) {
				target.delete();
			}

		} finally {
			try {
				if (out != null) {
					out.flush();
					out.close();
				}

				if (target != null) {
					long length = target.length();
					Logger2.log(context, "PlusLockDownloaderThread", "saveFileCache : " + length, 2);

					// When the server sends no length, contentLength is -1 and never equals a file
					// length, so the file is always deleted. Likewise, a 1000-byte body with a
					// header of 1200 is discarded.
					if (target.length() != contentLength) {
						target.delete();
					} else {
						completed = true;
					}
				}
			} catch (Exception ex2) {
				ex2.printStackTrace();
			}
		}

		if (isImageFile) {
			Logger2.log(context, "PlusLockDownloaderThread", "bitmap : " + bitmapExtractImage, 2);
		}

		return bitmapExtractImage;
	}

	/**
	 * A null view, for example one already garbage-collected, yields null, which never equals
	 * owner.
	 */
	private ImageDownloader getLoader(ImageView imageView) {
		if (imageView != null) {
			return LoaderFactory.create();
		}

		return null;
	}

	/**
	 * Opens the stream, following up to five http/https redirects by hand.
	 * Returns null when a redirect cannot be followed.
	 */
	private InputStream getInputStream(URLConnection con) {
		HttpURLConnection http = null;
		boolean redir = false;

		// Counts redirects followed so far; it is checked before it is incremented.
		int redirCnt = 0;

		InputStream is = null;

		try {
			do {
				redir = false;
				lastConnection = con;

				if (con instanceof HttpURLConnection) {
					http = (HttpURLConnection) con;
					// Redirects are handled by this loop so that lastConnection tracks each hop
					// and the hop count can be limited.
					http.setInstanceFollowRedirects(false);
				}

				is = con.getInputStream();

				if (con instanceof HttpURLConnection) {
					http = (HttpURLConnection) con;
					int stat = http.getResponseCode();
					// Codes 300, 301, 302, 303, 305 and 307 are followed. 304 and 306 are treated
					// as a final response, and so is anything else.
					if (stat >= 300 && stat <= 307 && stat != 306 && stat != HttpURLConnection.HTTP_NOT_MODIFIED) {
						URL base = http.getURL();
						String loc = http.getHeaderField("Location");
						URL target = null;

						if (loc != null) {
							target = new URL(base, loc);
						}
						http.disconnect();

						// With the check before the increment, five redirects are followed; a
						// sixth returns null, as does a missing Location or a non-http(s) scheme.
						if (target == null || !(target.getProtocol().equals("http") || target.getProtocol().equals("https")) || redirCnt >= 5) {
							return null;
						}
						con = target.openConnection();

						redirCnt++;
						redir = true;
					}
				}
			} while (redir);
		} catch (Exception ex) {
			ex.printStackTrace();
			is = null;
		}

		return is;
	}

	/**
	 * Hashes the URL's default-charset bytes with MD5; returns null on any failure.
	 */
	private String hashName(String url) {
		String hashed = null;

		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(url.getBytes());

			byte[] byteData = messageDigest.digest();

			// Each byte becomes two uppercase hex digits, with negative bytes shown unsigned, so
			// bytes 0x0A and -1 give "0AFF". The name is always 32 characters.
			hashed = String.format("%02X%02X%02X%02X%02X%02X%02X%02X%02X%02X%02X%02X%02X%02X%02X%02X",
					((byte) byteData[0]),
					((byte) byteData[1]),
					((byte) byteData[2]),
					((byte) byteData[3]),
					((byte) byteData[4]),
					((byte) byteData[5]),
					((byte) byteData[6]),
					((byte) byteData[7]),
					((byte) byteData[8]),
					((byte) byteData[9]),
					((byte) byteData[10]),
					((byte) byteData[11]),
					((byte) byteData[12]),
					((byte) byteData[13]),
					((byte) byteData[14]),
					((byte) byteData[15]));
		} catch (Exception ex) {
		}

		return hashed;
	}

	/**
	 * Downloads an image into the file cache and decodes it, blurring it when enabled.
	 */
	public Bitmap downloadBitmap(String urls, int width, int height, boolean isImage) {
		Bitmap bitmap = null;
		HttpURLConnection urlConnection = null;
		InputStream inputStream = null;

		try {
			URL url = new URL(urls);
			urlConnection = (HttpURLConnection)url.openConnection();
			urlConnection.setRequestMethod("GET");
			urlConnection.setDoInput(true);
			urlConnection.setReadTimeout(5000);
			urlConnection.setConnectTimeout(3000);
			// getInputStream may replace the connection through redirects, so lastConnection is
			// picked up right after.
			inputStream = getInputStream(urlConnection);
			if (lastConnection instanceof HttpURLConnection) {
				urlConnection = (HttpURLConnection) lastConnection;
			}

			int contentLength = urlConnection.getContentLength();

			Logger2.log(context, "PlusLockDownloaderThread", "downloadBitmap urls : " + urls, 2);
			Logger2.log(context, "PlusLockDownloaderThread", "downloadBitmap getContentLength : " + contentLength, 2);

			if (inputStream != null) {
				try {
					try {
						BitmapFactory.Options bmOptions = new BitmapFactory.Options();
						// ARGB_8888 is used above API 16 and the smaller RGB_565 otherwise; no
						// downsampling is applied.
						bmOptions.inPreferredConfig = Build.VERSION.SDK_INT > 16 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
						bmOptions.inSampleSize = 1;
						bmOptions.inTempStorage = new byte[32768];
						bmOptions.inDither = true;

						if (isImage) {
							bitmap = saveStreamToCache(urls, inputStream, contentLength , true, bmOptions);

							// Blurring runs only for a fully saved file; the URL is passed along
							// with the bitmap.
							if (blurEnabled && completed) {
								BitmapBlur.blur(context, bitmap, 0, 20.0F, 20, 1.0, 1.0, urls, true);
							}
						} else {
							// The file is still decoded here because isImageFile is true; only the
							// decode options are dropped.
							bitmap = saveStreamToCache(urls, inputStream, contentLength , true, null);

							if (blurEnabled && completed) {
								BitmapBlur.blur(context, bitmap, 0, 20.0F, 20, 1.0, 1.0, urls, true);
							}
						}

						// The return still runs both finally blocks, which close the stream and
						// disconnect before the bitmap reaches run().
						return bitmap;
					} catch (OutOfMemoryError e) {
						// An OutOfMemoryError during decoding is logged and falls through to
						// return null.
						e.printStackTrace();

						System.gc();
					} finally {
						if (inputStream != null) {
							inputStream.close();
						}
					}
				} catch (OutOfMemoryError e) {
					e.printStackTrace();

					System.gc();
				} finally {
					if (inputStream != null) {
						inputStream.close();
					}

					// Below API 8 this turns off HTTP keep-alive for the whole process, affecting
					// every later connection.
					int ver = Integer.parseInt(Build.VERSION.SDK);

					if (ver < 8) {
						System.setProperty("http.keepAlive", "false");
					}

					urlConnection.disconnect();
				}
			} else {
				urlConnection.disconnect();
			}

			return null;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	public void deliverBitmap(final Bitmap b) {
		try {
			if (mainHandler == null) {
				mainHandler = new Handler(Looper.getMainLooper());
			}

			// Everything below runs on the main thread, and cancelled is read only once the
			// runnable runs.
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					try {
						if (!cancelled) {
							if (!callbackMode) {
								if (viewRef != null) {
									ImageView imageView = (ImageView) viewRef.get();
									ImageDownloader bitmapLoader = getLoader(imageView);

									// The view is updated only when it still maps to this
									// downloader. Otherwise it may have been reused for another
									// URL, so only the cache is filled.
									if (ImageDownloader.this.owner == bitmapLoader) {
										if (!noMemoryCache) {
											ImageCache.memoryCache.put(url, b);
										}

										if (b != null) {
											imageView.setImageBitmap(b);
										}
									} else {
										// This branch also covers a view that has been collected,
										// since getLoader then returns null.
										if (b != null) {
											if (!noMemoryCache) {
												ImageCache.memoryCache.put(url, b);
											}
										}
									}
								}
							} else {
								// In callback mode a null bitmap is dropped: nothing is cached and
								// the listener is not called.
								if (b != null) {
									if (!noMemoryCache) {
										ImageCache.memoryCache.put(url, b);
									}

									if (listener != null) {
										listener.onImageLoaded(b, url, completed);
									}
								}
							}
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			});
		} catch (Exception ex) {
		}

	}

	public void setCallback(ImageCache.DownloadDrawable d) {
		this.callback = d;
	}

	/**
	 * Downloads a video into the video cache directory.
	 */
	public void downloadVideo(String urls) {
		HttpURLConnection urlConnection = null;
		InputStream inputStream = null;

		try {
			URL url = new URL(urls);
			urlConnection = (HttpURLConnection)url.openConnection();
			urlConnection.setRequestMethod("GET");
			urlConnection.setDoInput(true);
			urlConnection.setReadTimeout(5000);
			urlConnection.setConnectTimeout(3000);
			inputStream = getInputStream(urlConnection);
			if (lastConnection instanceof HttpURLConnection) {
				urlConnection = (HttpURLConnection) lastConnection;
			}

			int contentLength = urlConnection.getContentLength();

			Logger2.log(context, "PlusLockDownloaderThread", "downloadVideo urls : " + urls, 2);
			Logger2.log(context, "PlusLockDownloaderThread", "downloadVideo getContentLength : " + contentLength, 2);

			if (inputStream != null) {
				try {
					try {
						saveStreamToCache(urls, inputStream, contentLength , false, null);
					} catch (OutOfMemoryError e) {
						e.printStackTrace();

						System.gc();
					} finally {
						if (inputStream != null) {
							inputStream.close();
						}
					}
				} catch (OutOfMemoryError e) {
					e.printStackTrace();

					System.gc();
				} finally {
					if (inputStream != null) {
						inputStream.close();
					}

					int ver = Integer.parseInt(Build.VERSION.SDK);

					if (ver < 8) {
						System.setProperty("http.keepAlive", "false");
					}

					urlConnection.disconnect();
				}
			} else {
				urlConnection.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return;
	}

	/**
	 * Only stops the posted delivery; a download already running finishes and still writes its
	 * file.
	 */
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	private final String imageCacheDir = "/igaw/cache";
	private final String videoCacheDir = "/igaw/cache/video";

	private ImageCache.DownloadDrawable callback;

	@Override
	public void run() {
		super.run();

		if (isVideo) {
			downloadVideo(url);
		} else {
			deliverBitmap(downloadBitmap(url, width, height, isImage));
		}
	}
}
