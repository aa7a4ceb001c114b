/*
 * Builds paths under the external DCIM folder for the app's saved images, creating directories as
 * needed. getNextImageFilename builds on getExternalRootPath and probes for the first
 * counter-numbered file name not yet taken.
 */
package com.torsaria.exiftagviewer;

import android.os.Environment;

import java.io.File;

public class CommonUtils {
	public CommonUtils()
	{
			
	}
	
	/**
	 * Tries counter 0 upward until no file exists. For example, name "IMG" with extension "jpg"
	 * gives ".../IMG000000.jpg", or ".../IMG000001.jpg" if the first already exists.
	 */
	public static String getNextImageFilename(String name, String extension)
	{
		String path = getExternalRootPath();
		String filename = name + "@COUNTER";
		
		if(!path.endsWith("/"))
		{
			path += "/";
		}
		
		File fDir = new File(path);
		fDir.mkdirs();
		
		int cnt = 0;
		String oldFn = filename;
		boolean containsCounter = filename.contains("@COUNTER");
		
		// Zero-padded to six digits, so counts above 999999 just print with more digits.
		filename = filename.replace("@COUNTER", String.format("%06d", cnt));
		
		File outputFile = new File(path + filename + "." + extension);
		
        while (outputFile.exists()) {
        	cnt++;
        	filename = oldFn;
        	if(containsCounter)
        		filename = filename.replace("@COUNTER", String.format("%06d", cnt));
        	else
        		filename += String.format("%06d", cnt);
        	
            outputFile = new File(path + filename + "." + extension);
        }

        return outputFile.getAbsolutePath();	    
	}
	
	public static String getExternalRootPath()
	{
		String path = null;
		
		// getExternalStoragePublicDirectory exists only from API level 8, so older devices build
		// the DCIM path by hand.
		if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.FROYO)
		{
			path = Environment.getExternalStorageDirectory().toString() + "/DCIM/ExifViewer/";
		}
		else
		{
			path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + "/ExifViewer/";
		}
		
		File fDir = new File(path);
		fDir.mkdirs();
		
		return path;
	}
	
	public static String getExternalDCIMRootPath()
	{
		String path = null;
		
		if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.FROYO)
		{
			path = Environment.getExternalStorageDirectory().toString() + "/DCIM/";
		}
		else
		{
			path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + "/";
		}
		
		File fDir = new File(path);
		fDir.mkdirs();
		
		return path;
	}
}
