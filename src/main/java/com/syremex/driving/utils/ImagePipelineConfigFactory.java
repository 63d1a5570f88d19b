/*
 * Builds a Fresco ImagePipelineConfig once and caches it in a static field, so later calls return
 * the same object whatever context they pass. The config takes its bitmap memory-cache limits from
 * ConfigConstants through a supplier. It puts the main disk cache in imagepipeline_cache under the
 * app cache directory, capped at MAX_DISK_CACHE_SIZE.
 */
package com.syremex.driving.utils;

import android.content.Context;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

/**
 * Fresco 图片管线配置，内存和磁盘缓存大小取自 ConfigConstants
 */
public class ImagePipelineConfigFactory {

	private static final String IMAGE_PIPELINE_CACHE_DIR = "imagepipeline_cache";

	/**
	 * Null until the first getImagePipelineConfig call.
	 */
	private static ImagePipelineConfig sImagePipelineConfig;

	public static ImagePipelineConfig getImagePipelineConfig(Context context) {
		if (sImagePipelineConfig == null) {
			ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(context);
			configureCaches(builder, context);
			sImagePipelineConfig = builder.build();
		}
		return sImagePipelineConfig;
	}

	/**
	 * The MemoryCacheParams arguments are total size, entry count, eviction-queue size,
	 * eviction-queue entries and largest single entry. So MAX_MEMORY_CACHE_SIZE bounds both the
	 * cache and its eviction queue, while MAX_CACHE bounds the counts and the size of a single
	 * entry.
	 */
	private static void configureCaches(ImagePipelineConfig.Builder builder, Context context) {
		// 内存缓存：总大小为堆上限的四分之一，条数不限
		final MemoryCacheParams bitmapCacheParams = new MemoryCacheParams(
				ConfigConstants.MAX_MEMORY_CACHE_SIZE,
				ConfigConstants.MAX_CACHE,
				ConfigConstants.MAX_MEMORY_CACHE_SIZE,
				ConfigConstants.MAX_CACHE,
				ConfigConstants.MAX_CACHE);
		// The supplier returns the same params object on every call, so the limits never change at
		// runtime.
		builder.setBitmapMemoryCacheParamsSupplier(new Supplier<MemoryCacheParams>() {
			@Override
			public MemoryCacheParams get() {
				return bitmapCacheParams;
			}
		});
		// 磁盘缓存放在应用缓存目录下
		builder.setMainDiskCacheConfig(DiskCacheConfig.newBuilder()
				.setBaseDirectoryPath(context.getApplicationContext().getCacheDir())
				.setBaseDirectoryName(IMAGE_PIPELINE_CACHE_DIR)
				.setMaxCacheSize(ConfigConstants.MAX_DISK_CACHE_SIZE)
				.build());
	}
}
