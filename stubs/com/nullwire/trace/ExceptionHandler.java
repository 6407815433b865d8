/*
 * Stand-in for the crash-report library, which no registry here serves. It records the trace of
 * an uncaught exception in a file in the app's files directory instead of sending it to the
 * report URL, then hands the exception on to the handler that was installed before.
 */
package com.nullwire.trace;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class ExceptionHandler {

	public static boolean register(Context context, String url) {
		final File dir = context.getFilesDir();
		final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread thread, Throwable e) {
				File trace = new File(dir, System.currentTimeMillis() + ".stacktrace");
				try (PrintWriter out = new PrintWriter(new FileWriter(trace))) {
					e.printStackTrace(out);
				} catch (IOException io) {
					io.printStackTrace();
				}
				if (previous != null) {
					previous.uncaughtException(thread, e);
				}
			}
		});
		return true;
	}
}
