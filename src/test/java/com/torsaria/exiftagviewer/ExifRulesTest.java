/*
 * Loads the test photos through ExifProcessor and checks the numeric and string forms that
 * loadExifItem returns, and how ExifItem.toString formats some of them. A processor built with
 * true and loaded with true reads the copy slot, which stays apart from a processor built with
 * false. A failed load returns false instead of throwing.
 */
package com.torsaria.exiftagviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The native reader's value forms, and how ExifItem shows them. Robolectric runs these too, so that
 * the native library loads in the one class loader that all tests share.
 */
@RunWith(RobolectricTestRunner.class)
public class ExifRulesTest {

    /**
     * Asserting the load here makes a later failure point at the tag, not the file.
     */
    private static ExifProcessor load(String photo) throws Exception {
        ExifProcessor processor = new ExifProcessor(false);
        assertTrue(processor.loadImageFile(TestPhotos.inDcim(photo).getPath(), false));
        return processor;
    }

    @Test
    public void degreesMinutesSecondsAndTimeStampGiveDecimals() throws Exception {
        ExifProcessor processor = load("gps.jpg");
        // A degrees, minutes and seconds value becomes degrees + minutes/60 + seconds/3600, for
        // example 33°54′0″ gives 33.9. The value stays positive here, because south and west are
        // kept in separate reference tags.
        assertEquals(33.9, processor.loadExifItem(ExifItem.Tag.Tag_GPSLatitude).double_value, 1e-9);
        assertEquals(151.2, processor.loadExifItem(ExifItem.Tag.Tag_GPSLongitude).double_value, 1e-9);
        ExifItem time = processor.loadExifItem(ExifItem.Tag.Tag_GPSTimeStamp);
        // The time stamp becomes decimal hours: 14 + 30/60 + 45/3600 = 14.5125.
        assertEquals(14.5125, time.double_value, 1e-9);
        assertEquals("14:30:45", time.toString());

        // toString works from double_value, so setting the field alone changes the text.
        time.double_value = 14.5125;
        assertEquals("14:30:45", time.toString());
        time.double_value = 23.99999;
        // 23.99999 h is 23 h 59.9994 min, which is 59 min 59.964 s. Showing 23:59:59 means the
        // seconds are truncated; rounding would carry over to 24:00:00.
        assertEquals("23:59:59", time.toString());
    }

    @Test
    public void signedRationalsAndStringForms() throws Exception {
        ExifProcessor processor = load("gps.jpg");
        // A signed rational keeps its sign, here a negative exposure bias.
        assertEquals(-0.7, processor.loadExifItem(ExifItem.Tag.Tag_ExposureBiasValue).double_value, 1e-9);
        // The version bytes come back as one comma-joined string.
        assertEquals("2,3,0,0", processor.loadExifItem(ExifItem.Tag.Tag_GPSVersionID).string_value);
        ExifItem altitudeRef = processor.loadExifItem(ExifItem.Tag.Tag_GPSAltitudeRef);
        assertEquals("1", altitudeRef.string_value);
        // The stored "1" is kept in string_value, and toString maps it to its meaning.
        assertEquals("Below sea level", altitudeRef.toString());
        assertEquals("Harbour at dusk", processor.loadExifItem(ExifItem.Tag.Tag_UserComment).string_value);
        assertEquals("NETWORK", processor.loadExifItem(ExifItem.Tag.Tag_GPSProcessingMethod).toString());
        assertEquals(6, processor.loadExifItem(ExifItem.Tag.Tag_Orientation).int_value);
    }

    @Test
    public void copySlotIsReadApartFromTheMainOne() throws Exception {
        ExifProcessor main = load("gps.jpg");
        ExifProcessor copy = new ExifProcessor(true);
        assertTrue(copy.loadImageFile(TestPhotos.inDcim("noexif.jpg").getPath(), true));
        assertTrue(main.hasThumbnail(false));
        assertFalse(copy.hasThumbnail(true));
        assertEquals(ExifItem.ExifItemState.Set, main.loadExifItem(ExifItem.Tag.Tag_Make).state);
        assertEquals(ExifItem.ExifItemState.Unset, copy.loadExifItem(ExifItem.Tag.Tag_Make).state);
        // A missing file makes loadImageFile return false rather than throw.
        assertFalse(main.loadImageFile("missing.jpg", false));
    }
}
