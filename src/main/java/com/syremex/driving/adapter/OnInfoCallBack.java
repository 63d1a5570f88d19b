/*
 * Callback carrying an info string, an open flag and a list position.
 */
package com.syremex.driving.adapter;

public interface OnInfoCallBack {

	void onInfoCallBack(String info, boolean isOpen, int position);

}
