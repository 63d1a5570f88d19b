/*
 * Saves a bitmap as Const.temp_path + name + ".jpg" after creating the directory; I/O errors are
 * printed and then swallowed.
 */
package com.syremex.driving.utils;

import android.graphics.Bitmap;

import com.syremex.driving.app.Const;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class StringUtilsYC {
	/**
	 * 保存头像
	 * 
	 * @param bit
	 * @param name
	 */
	public static void saveIcon(Bitmap bit, String name) {
		try {
			File file = new File(Const.temp_path);
			if (!file.exists()) {
				file.mkdirs();
			}
			File iFile = new File(Const.temp_path + name + ".jpg");
			if (!iFile.exists()) {
				iFile.createNewFile();
			}
			FileOutputStream fo = new FileOutputStream(iFile);
			// PNG is lossless, so the quality argument 100 has no effect; an existing file is
			// overwritten.
			bit.compress(Bitmap.CompressFormat.PNG, 100, fo);
			fo.flush();
			fo.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
