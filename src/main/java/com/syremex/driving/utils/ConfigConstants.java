/*
 * Cache limits: a quarter of the maximum heap for memory, and 40 MiB on disk.
 */
package com.syremex.driving.utils;

public class ConfigConstants {
	private final static int MAX_HEAP_SIZE = (int) Runtime.getRuntime()
			.maxMemory();
	public final static int MAX_MEMORY_CACHE_SIZE = MAX_HEAP_SIZE / 4;
	public final static int MAX_DISK_CACHE_SIZE = 40 * 1024 * 1024;
	public final static int MAX_CACHE = Integer.MAX_VALUE;
}
