package com.torsaria.exiftagviewer;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the device's MediaStore (authority "media"): answers the "_data" column of an image
 * by the id at the end of its URI, or by an "_id=?" selection with the id as its argument.
 */
public class FakeMediaStore extends ContentProvider {

    static final Map<String, String> PATHS = new HashMap<String, String>();

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String id = selection == null ? uri.getLastPathSegment()
                : "_id=?".equals(selection) ? selectionArgs[0] : null;
        MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
        if (PATHS.containsKey(id))
            cursor.addRow(new Object[] { PATHS.get(id) });
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
