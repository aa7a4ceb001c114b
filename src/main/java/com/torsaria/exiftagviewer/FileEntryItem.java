/*
 * Holds one file path and yields its last path component for display.
 */
package com.torsaria.exiftagviewer;

import java.io.File;

public class FileEntryItem {

	public String filename = null;
	
	public FileEntryItem(String fn)
	{
		filename = fn;
	}
	
	public String getReadableFilename()
	{
		return new File(filename).getName();
	}
	
}
