package com.teltetec.sdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** Ad images cached in the app's external cache folder, one file per image URL. */
public class ImageCacheUtil {

	private static File getCacheFile(Context context, String url) {
		File dir = context.getExternalCacheDir();
		return dir == null ? null : new File(dir, url.replaceAll("[^A-Za-z0-9.]", "_"));
	}

	/** The cached image of that URL, as the ad dialogs show it. */
	public static Bitmap getCacheImage(Context context, String url) {
		return BitmapFactory.decodeFile(getCacheFile(context, url).getPath());
	}

	public static boolean existsCacheFileInSDCard(Context context, String url) {
		File file = getCacheFile(context, url);
		return file != null && file.exists();
	}

	/** Downloads the image into the cache, unless it is there already. */
	public static void downloadToSDCard(Context context, String url) throws IOException {
		File file = getCacheFile(context, url);
		if (file == null) {
			throw new IOException("No external cache folder");
		}
		// An existing file is kept as it is, even if the image at that URL has changed.
		if (!file.exists()) {
			byte[] image = readUrl(url);
			try (FileOutputStream out = new FileOutputStream(file)) {
				out.write(image);
			}
		}
	}

	/**
	 * The whole body is read into memory; both the config and the images come through here.
	 */
	public static byte[] readUrl(String url) throws IOException {
		try (InputStream in = new URL(url).openStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		}
	}
}
