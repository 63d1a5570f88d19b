/*
 * Sorts a list in place by the value that a named public no-argument method returns on each
 * element, finding the method by reflection on every comparison. Nulls come first, numbers compare
 * by size and anything else compares by its text; "desc" negates each result.
 */
package com.syremex.driving.utils;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 列表排序工具：按对象的某个 get 方法的返回值排序（原列表就地排序）
 */
public class SortListUtil {

	/**
	 * @param list 要排序的列表
	 * @param methodName get 方法名，如 "getTEA_AGE"
	 * @param sort "asc" 升序，"desc" 降序
	 */
	public static <T> void sortByMethod(List<T> list, final String methodName,
			final String sort) {
		Collections.sort(list, new Comparator<T>() {
			@Override
			public int compare(T a, T b) {
				int ret = compareValue(getValue(a, methodName), getValue(b, methodName));
				// Any sort value other than "desc", null included, sorts ascending. Negating the
				// result also moves nulls from first to last.
				return "desc".equals(sort) ? -ret : ret;
			}
		});
	}

	private static Object getValue(Object obj, String methodName) {
		if (obj == null) {
			return null;
		}
		try {
			Method m = obj.getClass().getMethod(methodName);
			return m.invoke(obj);
		} catch (Exception e) {
			// If the getter is missing or throws, this exception leaves Collections.sort and ends
			// the whole sort.
			throw new IllegalArgumentException("no getter " + methodName, e);
		}
	}

	/**
	 * 数字按大小比较，其他按文本比较，null 排在最前
	 */
	private static int compareValue(Object v1, Object v2) {
		if (v1 == null || v2 == null) {
			return v1 == null ? (v2 == null ? 0 : -1) : 1;
		}
		if (v1 instanceof Number && v2 instanceof Number) {
			return Double.compare(((Number) v1).doubleValue(),
					((Number) v2).doubleValue());
		}
		// Mixed types fall back to text order. As two Numbers, 9 sorts before 10, but a 9 against
		// the String "10" compares "9" with "10" and sorts after it.
		return v1.toString().compareTo(v2.toString());
	}
}
