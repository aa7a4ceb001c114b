/*
 * Opens InfoViewActivity and checks that the first child of its content frame is a TextView whose
 * text mentions EXIF tags and the full version.
 */
package com.torsaria.exiftagviewer;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoViewActivityTest {

    @Test
    public void showsWhatTheAppDoes() {
        InfoViewActivity activity = Robolectric.buildActivity(InfoViewActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The cast fails if the first child is not a TextView.
        String text = ((TextView) content.getChildAt(0)).getText().toString();
        assertTrue(text.contains("EXIF tags"));
        assertTrue(text.contains("full version"));
    }
}
