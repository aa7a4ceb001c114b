/*
 * Puts two photos in two DCIM sub-folders, plus a file that is not a photo, then starts
 * MainActivity. It checks which rows are listed and in what order, that a tap starts
 * ExifViewActivity with the file's path, and that the info item opens InfoViewActivity.
 */
package com.torsaria.exiftagviewer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * Starts the app as the launcher does, on a DCIM folder holding the test photos.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void listsThePhotosOfDcimAndOpensTheTappedOne() throws Exception {
        String dcim = CommonUtils.getExternalDCIMRootPath();
        TestPhotos.copy("gps.jpg", new File(dcim + "Camera/gps.jpg"));
        File beach = TestPhotos.copy("noexif.jpg", new File(dcim + "Trip/Beach.JPEG"));
        // notes.txt fails the extension check, so only two rows are expected.
        new File(dcim + "Trip/notes.txt").createNewFile();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listViewFiles);
        assertEquals(2, list.getAdapter().getCount());
        // The Camera folder sorts before Trip, so gps.jpg is row 0. The upper-case "Beach.JPEG" is
        // still listed.
        assertEquals("gps.jpg", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
        assertEquals("Beach.JPEG", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());

        list.performItemClick(null, 1, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExifViewActivity.class.getName(), started.getComponent().getClassName());
        // The extra holds the tapped file's full path, not its shown name.
        assertEquals(beach.getPath(), started.getStringExtra("imagepath"));
    }

    @Test
    public void infoMenuItemOpensTheInfoScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.menu_main_info);
        assertEquals(InfoViewActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
