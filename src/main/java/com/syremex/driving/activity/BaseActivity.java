/*
 * Base for screens whose setup runs from setContentView: the layout is inflated, then initData,
 * initView and initLisener run in that order. Subclasses must call setContentView in onCreate, and
 * may rely on data being ready in initView and views being bound in initLisener. It also offers
 * toast helpers and a media-store path lookup.
 */
package com.syremex.driving.activity;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.syremex.driving.utils.ToastAlone;

public abstract class BaseActivity extends FragmentActivity {

	protected abstract void initData();

	protected abstract void initView();

	protected abstract void initLisener();
	
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		initData();
		initView();
		initLisener();
	}

	/** 显示提示信息 */
	public void showToast(String toast) {
		ToastAlone.showToast(this, toast, Toast.LENGTH_SHORT);
	}

	/** 显示提示信息 */
	public void showToast(int toast) {
		ToastAlone.showToast(this, toast, Toast.LENGTH_SHORT);
	}

	public String queryPicturePath(Uri uri) {
		// 查询图片的文件路径，查不到时返回null
		String picturePath = null;
		try{
			String[] proj = { MediaStore.Images.Media.DATA };
			// managedQuery ties the cursor to this activity's lifecycle; any failure here, such as
			// a null cursor or a missing column, falls through to returning null.
			Cursor actualimagecursor = managedQuery(uri, proj, null, null, null);
			int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			actualimagecursor.moveToFirst();
			picturePath = actualimagecursor.getString(actual_image_column_index);
		}catch(Exception e){
			
		}
		return picturePath;
	}


}
