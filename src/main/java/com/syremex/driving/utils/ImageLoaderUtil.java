/*
 * Configures the global Universal Image Loader singleton. It lowers the thread priority, caches
 * one size per image in memory, uses half of ConfigConstants.MAX_MEMORY_CACHE_SIZE for the memory
 * cache, names disk files by MD5 with a cap of MAX_DISK_CACHE_SIZE, and runs the newest task
 * first.
 */
package com.syremex.driving.utils;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * Universal Image Loader 初始化
 */
public class ImageLoaderUtil {

	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCacheSize(ConfigConstants.MAX_MEMORY_CACHE_SIZE / 2)
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(ConfigConstants.MAX_DISK_CACHE_SIZE)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		// Must run before any ImageLoader display call.
		ImageLoader.getInstance().init(config);
	}
}
