package com.torsaria.exiftagviewer;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns the URI of a shared or picked image into the path of its file.
 */
public class ActivityResultHelper {

	/**
	 * A file: URI gives its own path, a document URI of the external storage or the media provider
	 * gives the file it names, any other content: URI gives its MediaStore "_data" column. Returns
	 * null when none of these resolves.
	 */
	public static String getPath(Context context, Uri uri) {
		if ("file".equalsIgnoreCase(uri.getScheme()))
			return uri.getPath();
		if (!"content".equalsIgnoreCase(uri.getScheme()))
			return null;

		if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
			// "primary:DCIM/a.jpg" lies on the primary external storage
			String[] split = DocumentsContract.getDocumentId(uri).split(":", 2);
			if ("primary".equalsIgnoreCase(split[0]) && split.length == 2)
				return Environment.getExternalStorageDirectory() + "/" + split[1];
			return null;
		}
		if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
			// "image:42" is the image with _id 42 in MediaStore
			String[] split = DocumentsContract.getDocumentId(uri).split(":", 2);
			if ("image".equals(split[0]) && split.length == 2)
				return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						MediaStore.Images.Media._ID + "=?", new String[] { split[1] });
			return null;
		}
		return getDataColumn(context, uri, null, null);
	}

	private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
		if (cursor == null)
			return null;
		try {
			if (cursor.moveToFirst())
				return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			return null;
		} finally {
			cursor.close();
		}
	}
}
