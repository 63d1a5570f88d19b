// Stand-in for com.android.internal.util.Predicate, a hidden interface of old Android that Fresco 0.8.1
// loads and android-all 15 lacks.
package com.android.internal.util;

public interface Predicate<T> {
	boolean apply(T t);
}
