/*
 * Process-wide uncaught exception handler installed by init. It writes a report (time, thread,
 * build info, package and stack trace) to a new file under Const.filePath, then passes the
 * exception on to whatever handler was the default before. One eager instance is shared, and init
 * must run before a crash for chaining to happen.
 */
package com.syremex.driving.utils;

import android.content.Context;
import android.os.Build;

import com.syremex.driving.app.Const;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 崩溃处理：未捕获的异常先写入 Const.filePath 下的日志文件，再交给原来的默认处理器
 */
public class CarshHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "CarshHandler";
	private static CarshHandler instance = new CarshHandler();

	/**
	 * Used only for the package name in reports; null until init.
	 */
	private Context mContext;
	/** 系统原来的默认处理器 */
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	private CarshHandler() {
	}

	public static CarshHandler getIntance() {
		return instance;
	}

	public void init(Context context) {
		mContext = context;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// 重复 init 时不把自己当成原处理器
		if (current != this) {
			// Without this check, a second init would record this object as the previous handler,
			// and uncaughtException would call itself without end.
			mDefaultHandler = current;
		}
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		saveCrashInfo(thread, ex);
		// If there was no earlier default, nothing runs after the report is written.
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}

	/**
	 * 写日志文件，文件名 crash-时间.log；写失败只打日志
	 */
	private void saveCrashInfo(Thread thread, Throwable ex) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		pw.println("time=" + time);
		pw.println("thread=" + thread.getName());
		pw.println("brand=" + Build.BRAND + " model=" + Build.MODEL
				+ " version=" + Build.VERSION.RELEASE);
		if (mContext != null) {
			pw.println("package=" + mContext.getPackageName());
		}
		ex.printStackTrace(pw);
		pw.close();
		try {
			File dir = new File(Const.filePath);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// The millisecond stamp keeps two crashes within one second in separate files.
			String fileName = "crash-"
					+ new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + ".log";
			FileOutputStream fos = new FileOutputStream(new File(dir, fileName));
			fos.write(sw.toString().getBytes("UTF-8"));
			fos.close();
		} catch (Exception e) {
			LogUtils.e(TAG, "crash log not written: " + e);
		}
	}
}
