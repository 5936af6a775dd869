/*
 * Displays images for views from http URLs, local file paths or asset paths, keeping decoded
 * bitmaps in a memory LRU cache and downloads as files in the app cache directory. For an http URL
 * missing from memory, displayImage blanks the view and queues a request on a shared list that is
 * also the lock and wait/notify monitor. Two low-priority loader threads take requests, fetch
 * through getBitmap (memory, then disk, then network), store the result in memory and hand it to
 * the view only if it still shows that URL. Profile URLs are first resolved to an image URL
 * through a JSON "data" field, and each resolution is remembered.
 */
package com.dorrolia.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.LruCache;

import com.dorrolia.base.ApplicationBase;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图像缓存类，提供图片本地、网络、多线程加载显示
 */
public class ImageCache {

	public static final int MAX_DISK_SIZE = 1024 * 1024 * 20;

	public int scaleFactor = -1;

	public int stubId = 2130837906;

	public ImageCache(int cacheSize, int scale) {
		scaleFactor = scale;
		initCache(cacheSize);
	}

	/**
	 * Memory cache of 1 MiB (1,048,576 bytes) with scale 1.
	 */
	public ImageCache() {
		this(1024 * 1024 * 1, 1);
	}

	/**
	 * Maps a profile URL to its resolved image URL; a failed resolution is stored as null and is
	 * not retried, because containsKey still finds the key.
	 */
	private Map<String, String> m_profileCache;
	/**
	 * Request most recently built by queuePhoto(String), written while holding the queue lock.
	 */
	PendingPhoto pendingPhoto;

	/**
	 * 删除缓存目录
	 */
	public static void clearDiskCache() {
		File dir = getCacheDirectory();
		if (dir.exists()) {
			File[] files = dir.listFiles();
			for (File file : files) {
				file.delete();
			}
		}
	}

	public static File getCacheDirectory() {
		File dir = new File(ApplicationBase.context().getCacheDir() + "/cache");
		if (!dir.exists()) {
			dir.mkdir();
		}
		return dir;
	}

	public static final BitmapFactory.Options getDefaultBitmapOptions() {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		return opts;
	}

	private void initCache(int cacheSize) {
		// Holds at most cacheSize bytes of bitmaps; the least recently used go first.
		limitedCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Bytes per row times height, so a 100×100 ARGB_8888 bitmap counts 400 × 100 =
				// 40,000 bytes against the byte limit.
				return value.getRowBytes() * value.getHeight();
			}
		};
		m_profileCache = new HashMap<String, String>();
	}

	private static ImageCache instance = null;
	private LruCache<String, Bitmap> limitedCache;

	/**
	 * Created on the first call with a memory cache of 20% of the maximum heap, so a 256 MiB heap
	 * gives about 51 MiB.
	 */
	public static ImageCache instance() {
		if (instance == null) {
			instance = new ImageCache(
					(int) (0.2 * Runtime.getRuntime().maxMemory()), 1);
		}
		return instance;
	}

	public void clean(IImageCachable view, String url) {
		// Locked because the loader threads remove items from this list at the same time.
		synchronized (photoQueue.photosToLoad) {
			photoQueue.clean(view, url);
		}
	}

	public void clearCache() {
		limitedCache.evictAll();
		System.gc();
	}

	public void displayImage(IImageCachable view) {
		displayImage(view, stubId);
	}

	public boolean displayImage(final IImageCachable view, int stubId) {
		// Case 1, an http URL not in memory: the view gets a null bitmap now and the real one
		// later from a loader, hence false.
		if (limitedCache.get(view.getUrl()) == null
				&& view.getUrl().startsWith("http")) {
			view.setBitmap(null, false);
			queuePhoto(view.getUrl(), view);
			return false;
		} else if (!view.getUrl().startsWith("http")) {
			Bitmap bitmap = null;
			if (!view.getUrl()
					.startsWith("file:///android_asset/")) {
				BitmapFactory.Options option = new BitmapFactory.Options();
				// With no scaling and no density set, the bitmap keeps the file's pixel size.
				option.inScaled = false;
				option.inDensity = 0;
				option.inPurgeable = true;
				option.inInputShareable = true;
				bitmap = BitmapFactory.decodeFile(view.getUrl(), option);
			} else {
				try {
					InputStream is = ImageUtils
							.getAssetInputStream(
									ApplicationBase.context(),
									view.getUrl()
											.substring(
													"file:///android_asset/"
															.length()));
					bitmap = BitmapFactory.decodeStream(is);
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
			view.setBitmap(bitmap, false);
			return true;
		} else {

			// Case 3, an http URL already in memory, shown at once.
			view.setBitmap(limitedCache.get(view.getUrl()), false);
			return true;
		}

	}

	/**
	 * Checks memory only, never disk or network; null when absent.
	 */
	public Bitmap getCacheBitmap(String key) {
		Bitmap bmp = null;
		if (limitedCache.get(key) != null) {
			bmp = limitedCache.get(key);
		}
		return bmp;
	}

	/**
	 * optString yields "" rather than null for a missing key, so JSON without "data" returns "",
	 * while text that is not JSON returns null.
	 */
	public String getUrlfromJS(String src) {

		JSONObject j;
		try {
			j = new JSONObject(src);
			if (j.optString("data") != null) {
				return j.optString("data");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Blocks on network I/O, so call it off the UI thread. A body whose first line starts with "{"
	 * is joined without separators and its "data" field returned; any other body gives null. On
	 * errors contCount goes 1 and 2 (each followed by a 1 s sleep), then 3 ends the loop, so at
	 * most three attempts before null.
	 */
	public String getBitmapsrc(String urlStr) {
		HttpURLConnection urlConnection = null;
		int contCount = 0;
		String src = null;
		while (true) {
			try {
				URL url = new URL(urlStr);
				urlConnection = (HttpURLConnection) url.openConnection();
				urlConnection.setConnectTimeout(15000);
				urlConnection.setReadTimeout(30000);
				InputStream in = urlConnection.getInputStream();
				BufferedReader input = new BufferedReader(
						new InputStreamReader(in));
				String oneLine = input.readLine();
				if (oneLine != null && oneLine.startsWith("{")) {
					StringBuilder response = new StringBuilder();
					response.append(oneLine);
					while ((oneLine = input.readLine()) != null) {
						response.append(oneLine);
					}
					return getUrlfromJS(response.toString());
				}

				return src;
			} catch (MalformedURLException ex) {
				contCount++;
				if (contCount >= 3) {
					ex.printStackTrace();
					break;
				}
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
			} catch (IOException ex) {
				contCount++;
				if (contCount >= 3) {
					ex.printStackTrace();
					break;
				}
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
			} finally {
				// Also runs on the return paths, so each attempt's connection is closed.
				if (urlConnection != null) {
					urlConnection.disconnect();
				}
			}
		}
		return src;
	}

	/**
	 * Order is memory, then a disk file named by the URL-encoded URL, then the network with up to
	 * three attempts one second apart. A downloaded bitmap is written to disk here, but memory is
	 * filled by the loader thread that calls this.
	 */
	public Bitmap getBitmap(String urlStr) {
		Bitmap bmp = null;

		String imagefile = null;
		try {
			imagefile = URLEncoder.encode(urlStr, "UTF-8");
		} catch (UnsupportedEncodingException ex1) {
			ex1.printStackTrace();
			return bmp;
		}

		if (limitedCache.get(urlStr) != null) {
			bmp = limitedCache.get(urlStr);
		} else {
			bmp = ImageUtils.GetImageFromsd(getCacheDirectory(), imagefile);
			if (bmp == null) {
				HttpURLConnection urlConnection = null;
				int contCount = 0;
				while (true) {
					try {
						URL url = new URL(urlStr);
						urlConnection = (HttpURLConnection) url
								.openConnection();
						urlConnection.setConnectTimeout(15000);
						urlConnection.setReadTimeout(30000);
						InputStream in = new BufferedInputStream(
								urlConnection.getInputStream());
						bmp = BitmapFactory.decodeStream(in, new Rect(),
								getDefaultBitmapOptions());
						in.close();
						ImageUtils
								.SaveImageTosd(bmp, getCacheDirectory(), imagefile);
						break;
					} catch (MalformedURLException ex) {
						contCount++;
						if (contCount >= 3) {
							break;
						}
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
						}
					} catch (IOException ex) {
						contCount++;
						if (contCount >= 3) {
							break;
						}
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
						}
					} finally {
						if (urlConnection != null) {
							urlConnection.disconnect();
						}
					}
				}
			}
		}

		return bmp;
	}

	/**
	 * The first call for a URL blocks while the profile's image URL is fetched; later calls reuse
	 * the stored result.
	 */
	public boolean loadProfileImage(IImageCachable view, String url) {
		if (m_profileCache.containsKey(url)) {
			return loadImage(view, m_profileCache.get(url));
		} else {
			String bitmapsrc = getBitmapsrc(url);
			m_profileCache.put(url, bitmapsrc);
			return loadImage(view, bitmapsrc);
		}
	}

	public String getProfileSrc(String url) {
		if (m_profileCache.containsKey(url)) {
			return m_profileCache.get(url);
		} else {
			String bitmapsrc = getBitmapsrc(url);
			m_profileCache.put(url, bitmapsrc);
			return bitmapsrc;
		}
	}

	/**
	 * Memory is updated only if an entry for this URL is already cached; the disk copy is written
	 * in every case.
	 */
	public void setNewImage(String url, Bitmap bitmap) {
		if (limitedCache.get(url) != null) {
			limitedCache.put(url, bitmap);
		}
		String imagefile = null;
		try {
			imagefile = URLEncoder.encode(url, "UTF-8");
		} catch (UnsupportedEncodingException ex1) {
			ex1.printStackTrace();
		}
		ImageUtils.SaveImageTosd(bitmap, getCacheDirectory(), imagefile);
	}

	/**
	 * Removes the image from memory and from disk, so the next load goes to the network.
	 */
	public void clearImage(String urlStr) {
		if (limitedCache.get(urlStr) != null) {
			limitedCache.remove(urlStr);
		}

		String imagefile = null;
		try {
			imagefile = URLEncoder.encode(urlStr, "UTF-8");
		} catch (UnsupportedEncodingException ex1) {
			ex1.printStackTrace();
		}

		ImageUtils.DeleteSdImage(getCacheDirectory(), imagefile);

	}

	public boolean loadImage(IImageCachable view, String imagePath) {
		return loadImage(view, imagePath, stubId);
	}

	/**
	 * A null view or a null or empty path returns false without touching the view. The URL is set
	 * first because displayImage reads it and the loader later compares it.
	 */
	public boolean loadImage(IImageCachable view, String imagePath, int stubId) {
		if (view != null && imagePath != null && imagePath.length() != 0) {
			view.setUrl(imagePath);
			return displayImage(view, stubId);
		} else {
			return false;
		}
	}

	/**
	 * Queues a load with no view, skipped if the same URL is already waiting; the loader still
	 * fetches and caches it.
	 */
	public void queuePhoto(String url) {
		synchronized (photoQueue.photosToLoad) {
			pendingPhoto = new PendingPhoto(url, null);
			boolean isExit = false;
			for (int i = 0; i < photoQueue.photosToLoad.size(); i++) {
				if (photoQueue.photosToLoad.get(i).url.equals(url)) {
					isExit = true;
					break;
				}
			}
			if (isExit) {
				return;
			}
			photoQueue.photosToLoad.add(pendingPhoto);
			// Wakes loader threads blocked in wait on this list.
			photoQueue.photosToLoad.notifyAll();
		}
		// start threads if needed ，启动线程下载图片
		threadPool.start();
	}

	/**
	 * Removes earlier requests for the same view, whatever their URL, so a reused view loads only
	 * its latest image; URLs are not de-duplicated here.
	 */
	public void queuePhoto(String url, IImageCachable imageView) {
		synchronized (photoQueue.photosToLoad) {
			photoQueue.clean(imageView, url);
			photoQueue.photosToLoad.add(new PendingPhoto(url, imageView));
			photoQueue.photosToLoad.notifyAll();
		}
		// start threads if needed ，启动线程下载图片
		threadPool.start();
	}

	/**
	 * A pending image load request; the view is held by a weak reference
	 */
	class PendingPhoto {
		public String url;
		/**
		 * A weak reference lets a discarded view be collected while its request waits.
		 */
		public WeakReference<IImageCachable> imageView;

		public PendingPhoto(String url, IImageCachable image) {
			this.url = url;
			this.imageView = new WeakReference<IImageCachable>(image);
		}
	}

	/**
	 * Posted to the UI thread so setBitmap runs there, flagged with isPost true.
	 */
	class MyRunable implements Runnable {

		MyRunable(IImageCachable imageView, String url, Bitmap bitmap) {
			_imageView = imageView;
			_url = url;
			_bitmap = bitmap;
		}

		IImageCachable _imageView;
		String _url;
		Bitmap _bitmap;

		public void run() {
			_imageView.setBitmap(_bitmap, true);
		 
		}

	}

	/**
	 * Core image loading class, will be asynced
	 */
	class PhotosLoader extends Thread {

		ImageCache pImageCache = null;

		PhotosLoader(ImageCache pImageCache) {
			this.pImageCache = pImageCache;
		}

		PhotosLoader() {
		}

		@Override
		public void run() {
			// Waiting and taking are separate locked blocks, so another loader may empty the list
			// in between; the second block checks again.
			while (true) {
				// thread waits until there are images in the
				// queue to be retrieved
				synchronized (photoQueue.photosToLoad) {
					if (photoQueue.photosToLoad.size() == 0) {
						try {
							photoQueue.photosToLoad.wait();
							// An interrupt ends this loader thread; it is not started again.
							if (Thread.interrupted()) {
								break;
							}
						} catch (InterruptedException e1) {
							break;
						}
						continue;
					}
				}

				PendingPhoto photoToLoad;

				// gets an image to load
				synchronized (photoQueue.photosToLoad) {
					// Another loader took the item first: wait again.
					if (photoQueue.photosToLoad.size() == 0) {
						continue;
					}
					photoToLoad = photoQueue.photosToLoad.get(0);
					photoQueue.photosToLoad.remove(photoToLoad);
					if (photoToLoad.imageView == null) {
						break;
					}
				}
				// Null for viewless requests or collected views; the bitmap is still loaded so it
				// lands in the cache.
				IImageCachable imageView = photoToLoad.imageView.get();

				// load bitmap and add it to the cache
				Bitmap bmp = getBitmap(photoToLoad.url);
				if (bmp != null) {
					limitedCache.put(photoToLoad.url, bmp);
				}

				// displays bitmap
				if (bmp != null) {
					if (imageView != null && imageView.getUrl() != null) {
						// if the url is not the same as the holder, can only
						// mean
						// that the holder has changed its properties
						if (imageView.getUrl().equals(photoToLoad.url)) {
							// The context must be an Activity, as it is cast to one to reach its
							// UI thread.
							if (imageView.getViewContext() != null) {
								// 在UI线程中设置图片
								((Activity) imageView.getViewContext())
										.runOnUiThread(new MyRunable(imageView,
												photoToLoad.url, bmp));
							} else {
								// With no context the bitmap is set directly on this loader
								// thread, flagged isPost false.
								if (imageView.getUrl().equals(photoToLoad.url)) {
									imageView.setBitmap(bmp, false);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Maintains a collection of images being retrieved
	 */
	class PhotosQueue {
		public final List<PendingPhoto> photosToLoad = new ArrayList<PendingPhoto>();

		/**
		 * Matches by identity of the view, not by url; after a removal i stays put because the
		 * next item has shifted into it. Passing null removes viewless requests and those whose
		 * view was collected.
		 */
		public void clean(IImageCachable imageView, String url) {
			for (int i = 0; i < photosToLoad.size();) {
				if (photosToLoad.get(i).imageView != null) {
					if (photosToLoad.get(i).imageView.get() == imageView) {
						photosToLoad.remove(i);
						continue;
					}
				}
				i++;
			}
		}
	}

	/**
	 * Container for threads
	 */
	private class ThreadPool {
		PhotosLoader threads[];

		public ThreadPool(int length) {
			threads = new PhotosLoader[length];
			for (int i = 0; i < threads.length; i++) {
				threads[i] = new PhotosLoader(ImageCache.this);
				threads[i].setPriority(Thread.MIN_PRIORITY);
			}
		}

		/**
		 * Starts all threads
		 */
		public void start() {
			for (PhotosLoader pl : threads) {
				// A Thread can be started only once, so only NEW threads are started; repeated
				// calls do nothing, and threads that have ended stay stopped.
				if (pl.getState() == Thread.State.NEW) {
					pl.start();
				}
			}
		}
	}

	/**
	 * The list inside is the queue and the monitor shared by callers and every loader.
	 */
	public PhotosQueue photoQueue = new PhotosQueue();

	/**
	 * Two loaders, built with the cache and started on the first queued request.
	 */
	public ThreadPool threadPool = new ThreadPool(2);
}
