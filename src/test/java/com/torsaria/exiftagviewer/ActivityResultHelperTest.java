/*
 * Checks ActivityResultHelper.getPath against FakeMediaStore, registered under the MediaStore
 * authority with one image of id 42. It covers a file URI, a plain MediaStore content URI, a
 * media-provider document URI and an external-storage document URI, then the two id-based routes
 * for an id the provider does not hold.
 */
package com.torsaria.exiftagviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityResultHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void registerMediaStore() {
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        // PATHS is static and shared by every test, so clearing it drops entries that other tests
        // put there.
        FakeMediaStore.PATHS.clear();
        FakeMediaStore.PATHS.put("42", "/sdcard/DCIM/Camera/a.jpg");
    }

    @Test
    public void resolvesFileMediaStoreAndDocumentUris() {
        // A file URI gives its own path, with no query.
        assertEquals("/sdcard/DCIM/b.jpg",
                ActivityResultHelper.getPath(context, Uri.parse("file:///sdcard/DCIM/b.jpg")));
        assertEquals("/sdcard/DCIM/Camera/a.jpg", ActivityResultHelper.getPath(context,
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "42")));
        assertEquals("/sdcard/DCIM/Camera/a.jpg", ActivityResultHelper.getPath(context,
                DocumentsContract.buildDocumentUri("com.android.providers.media.documents", "image:42")));
        // The primary-storage route builds the path from Environment and queries no provider.
        assertEquals(Environment.getExternalStorageDirectory() + "/DCIM/c.jpg", ActivityResultHelper.getPath(context,
                DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:DCIM/c.jpg")));
    }

    @Test
    public void givesNullForAUriThatResolvesToNothing() {
        // An unknown id gives an empty cursor, so moveToFirst fails and getPath returns null on
        // both routes.
        assertNull(ActivityResultHelper.getPath(context,
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
        assertNull(ActivityResultHelper.getPath(context,
                DocumentsContract.buildDocumentUri("com.android.providers.media.documents", "image:7")));
    }
}
