/*
 * Drives ExifViewActivity through Robolectric on the test photos and checks the tag rows and their
 * values, opening from a shared URI, the load error dialog, the map button, the action dialog of a
 * tapped tag, the save button, the options menu, the storage permission request and the ad
 * banner's lifecycle. open passes the path in the "imagepath" extra. The two helpers find a row by
 * its header text or by its tag.
 */
package com.torsaria.exiftagviewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class ExifViewActivityTest {

    static ActivityController<ExifViewActivity> open(File photo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExifViewActivity.class)
                .putExtra("imagepath", photo.getPath());
        // setup() carries the activity through to resumed and visible, so a test can read the list
        // and the banner state straight away.
        return Robolectric.buildActivity(ExifViewActivity.class, intent).setup();
    }

    /** The row's name and value as the list draws them, found by the readable name. */
    static String valueOf(ExifViewActivity activity, String name) {
        ListView list = activity.findViewById(R.id.listViewExif);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter bind a fresh row, so the texts are the ones it
            // sets for that position.
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.exiflistviewrow_header)).getText().toString().equals(name))
                return ((TextView) row.findViewById(R.id.exiflistviewrow_body)).getText().toString();
        }
        // Throwing instead of returning null makes a missing row fail with its name.
        throw new AssertionError("no row " + name);
    }

    /**
     * Matches on the ExifItem the adapter holds, not on the shown text.
     */
    static int rowOf(ExifViewActivity activity, ExifItem.Tag tag) {
        ListView list = activity.findViewById(R.id.listViewExif);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (((ExifItem) list.getAdapter().getItem(i)).tag == tag)
                return i;
        throw new AssertionError("no row " + tag);
    }

    @Test
    public void listsEveryTagWithItsValueFromThePhoto() throws Exception {
        ExifViewActivity activity = open(TestPhotos.inDcim("gps.jpg")).get();
        ListView list = activity.findViewById(R.id.listViewExif);
        // The list holds one row fewer than there are Tag constants.
        assertEquals(ExifItem.Tag.values().length - 1, list.getAdapter().getCount());
        assertEquals("TestCam", valueOf(activity, "Camera make"));
        assertEquals("Auto, Fired", valueOf(activity, "Flash"));
        assertEquals("1/250 seconds", valueOf(activity, "Exposure time"));
        ExifItem exposure = (ExifItem) list.getAdapter().getItem(rowOf(activity, ExifItem.Tag.Tag_ExposureTime));
        // The adapter hands out its own ExifItem, so setting double_value changes the row's text.
        // 2.5 s is shown as a decimal, while 1/250 s is shown as a fraction.
        exposure.double_value = 2.5;
        assertEquals("2.5 seconds", exposure.toString());
        // The latitude row shows the unsigned value; "South" is shown in its own reference row.
        assertEquals(33.9, Double.parseDouble(valueOf(activity, "GPS latitude")), 1e-9);
        assertEquals("South", valueOf(activity, "GPS latitude reference"));
        // A tag the photo does not hold reads "No set".
        assertEquals("No set", valueOf(activity, "Artist"));
    }

    @Test
    public void sharedPhotoIsListedFromAFileOrMediaStoreUri() throws Exception {
        File photo = TestPhotos.inDcim("gps.jpg");
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg");
        // The manifest routes an image/jpeg ACTION_SEND to ExifViewActivity first.
        assertEquals(ExifViewActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(send, 0).get(0).activityInfo.name);

        send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo));
        ExifViewActivity activity = Robolectric.buildActivity(ExifViewActivity.class, send).setup().get();
        assertEquals("TestCam", valueOf(activity, "Camera make"));

        // Registering the provider with id 42 mapped to the photo lets the content URI resolve to
        // that file through its "_data" column.
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        FakeMediaStore.PATHS.put("42", photo.getPath());
        send.putExtra(Intent.EXTRA_STREAM, Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "42"));
        activity = Robolectric.buildActivity(ExifViewActivity.class, send).setup().get();
        assertEquals("TestCam", valueOf(activity, "Camera make"));
    }

    @Test
    public void photoWithoutExifListsNothingSetAndNoMap() throws Exception {
        ExifViewActivity activity = open(TestPhotos.inDcim("noexif.jpg")).get();
        ListView list = activity.findViewById(R.id.listViewExif);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            assertEquals("No set", list.getAdapter().getItem(i).toString());
        // With no GPS tags, the map button stays disabled.
        assertFalse(activity.findViewById(R.id.btnMap).isEnabled());
    }

    @Test
    public void fileThatIsNoJpegGivesTheLoadingError() throws Exception {
        // The name ends in .jpg but the file holds text, so the load fails and the dialog names
        // the full path.
        File text = new File(CommonUtils.getExternalDCIMRootPath(), "notes.jpg");
        try (FileWriter w = new FileWriter(text)) {
            w.write("not a photo");
        }
        open(text);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Error while loading image " + text.getPath(),
                shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void mapButtonOpensTheSignedPhotoPosition() throws Exception {
        ExifViewActivity activity = open(TestPhotos.inDcim("gps.jpg")).get();
        Button map = activity.findViewById(R.id.btnMap);
        assertTrue(map.isEnabled());
        map.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GpsViewActivity.class.getName(), started.getComponent().getClassName());
        // The map gets signed coordinates, negated by the south and west references, while the
        // rows show 33.9 and 151.2 unsigned.
        assertEquals(-33.9, started.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(-151.2, started.getDoubleExtra("longitude", 0), 1e-9);
    }

    @Test
    public void tappingAnEnumeratedTagOffersItsValuesThenTheFullVersion() throws Exception {
        ExifViewActivity activity = open(TestPhotos.inDcim("gps.jpg")).get();
        ListView list = activity.findViewById(R.id.listViewExif);
        int row = rowOf(activity, ExifItem.Tag.Tag_Orientation);
        list.performItemClick(null, row, row);

        AlertDialog actions = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Action:", shadowOf(actions).getTitle().toString());
        ListView choices = actions.getListView();
        assertEquals("Remove tag", choices.getAdapter().getItem(0).toString());
        // The photo's Orientation is 6 (see ExifRulesTest), and the checked choice is that value's
        // text.
        assertEquals("Row: right side, column: top",
                choices.getAdapter().getItem(choices.getCheckedItemPosition()).toString());

        // Choosing "Remove tag" closes the action dialog and shows the full-version offer instead
        // of editing.
        shadowOf(actions).clickOnItem(0);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(offer).getMessage().toString().startsWith("Exif Editor provides"));
        assertFalse(actions.isShowing());
    }

    @Test
    public void saveStaysDisabledAndOffersTheFullVersion() throws Exception {
        ExifViewActivity activity = open(TestPhotos.inDcim("gps.jpg")).get();
        Button save = activity.findViewById(R.id.btn_single_save);
        // performClick runs the click listener even on a disabled button, which is how the test
        // reaches the offer.
        assertFalse(save.isEnabled());
        // Clearing first leaves only the activity the offer itself starts.
        shadowOf(activity).clearNextStartedActivities();
        save.performClick();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the dialog's click handling before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The positive answer opens the full version's listing through a market: URI.
        assertEquals("market://details?id=com.example.exifeditor", market.getDataString());

        save.performClick();
        offer = ShadowAlertDialog.getLatestAlertDialog();
        // The negative answer only closes the dialog and starts nothing.
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(offer.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void menuShowsRemoveThumbnailOnlyForAPhotoWithOne() throws Exception {
        ExifViewActivity withThumbnail = open(TestPhotos.inDcim("gps.jpg")).get();
        RoboMenu menu = new RoboMenu(withThumbnail);
        withThumbnail.onCreateOptionsMenu(menu);
        withThumbnail.onPrepareOptionsMenu(menu);
        // Remove thumbnail is the third item. onPrepareOptionsMenu shows it for gps.jpg, which has
        // a thumbnail, and hides it for noexif.jpg, which has none.
        assertEquals(R.id.menu_single_removethumbnail, menu.getItem(2).getItemId());
        assertTrue(menu.getItem(2).isVisible());

        ExifViewActivity without = open(TestPhotos.inDcim("noexif.jpg")).get();
        menu = new RoboMenu(without);
        without.onCreateOptionsMenu(menu);
        without.onPrepareOptionsMenu(menu);
        assertFalse(menu.getItem(2).isVisible());
    }

    @Test
    public void menuHelpInformsAndEditsOfferTheFullVersion() throws Exception {
        ExifViewActivity activity = open(TestPhotos.inDcim("gps.jpg")).get();
        shadowOf(activity).clickMenuItem(R.id.menu_single_showHelp);
        assertEquals("Information", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        int[] edits = { R.id.menu_single_copyfromimage, R.id.menu_singel_removealltags,
                R.id.menu_single_removethumbnail };
        for (int id : edits) {
            // Resetting stops a menu item that shows no dialog from passing on the previous item's
            // dialog.
            ShadowAlertDialog.reset();
            shadowOf(activity).clickMenuItem(id);
            assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                    .startsWith("Exif Editor provides"));
        }
    }

    @Test
    public void asksForStorageOnlyWhenBothPermissionsAreMissing() throws Exception {
        File photo = TestPhotos.inDcim("gps.jpg");
        ExifViewActivity activity = open(photo).get();
        // On a fresh app neither permission is granted, so both are requested, write first.
        assertArrayEquals(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE },
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // Granting only read is enough to skip the request, because the activity asks only when
        // both are missing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        assertNull(shadowOf(open(photo).get()).getLastRequestedPermission());
    }

    @Test
    public void adBannerSitsOnTopAndFollowsTheActivity() throws Exception {
        ActivityController<ExifViewActivity> controller = open(TestPhotos.inDcim("gps.jpg"));
        LinearLayout layout = controller.get().findViewById(R.id.main_layout_exif_view);
        // The banner is the layout's first child, and a request was loaded into it.
        AdView ad = (AdView) layout.getChildAt(0);
        assertTrue(ad.getAdRequest() != null);
        // The AdView's recorded state follows the activity's resume, pause and destroy.
        assertEquals("resumed", ad.getState());
        controller.pause();
        assertEquals("paused", ad.getState());
        controller.stop().destroy();
        assertEquals("destroyed", ad.getState());
    }
}
