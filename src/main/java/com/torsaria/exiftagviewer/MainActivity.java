/*
 * Builds a list of every .jpg and .jpeg file found by walking the DCIM root and its sub-folders,
 * and shows each row by its readable file name. A tap starts ExifViewActivity with the tapped
 * file's path in the "imagepath" extra. The list is gathered once in onCreate, so photos added
 * later appear only when the activity is created again. The info item of the options menu opens
 * InfoViewActivity.
 */
package com.torsaria.exiftagviewer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the JPEG photos under the DCIM folder. A tap opens the photo's tags.
 */
public class MainActivity extends Activity {

    /**
     * Kept in a field so the click listener can turn a tapped position back into its
     * FileEntryItem.
     */
    private ArrayAdapter<FileEntryItem> mFileAdapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        List<FileEntryItem> files = new ArrayList<FileEntryItem>();
        // The walk runs on the UI thread before the adapter exists. A missing or unreadable DCIM
        // root gives an empty list, not an error.
        addJpegFiles(new File(CommonUtils.getExternalDCIMRootPath()), files);

        mFileAdapter = new ArrayAdapter<FileEntryItem>(this, android.R.layout.simple_list_item_1, files) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The base adapter sets the row text first, and the next line replaces it, so each
                // row shows getReadableFilename.
                TextView v = (TextView) super.getView(position, convertView, parent);
                v.setText(getItem(position).getReadableFilename());
                return v;
            }
        };

        ListView listView = findViewById(R.id.listViewFiles);
        listView.setAdapter(mFileAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent i = new Intent(MainActivity.this, ExifViewActivity.class);
                // The extra carries the item's full path, the same key ExifViewActivityTest.open
                // uses.
                i.putExtra("imagepath", mFileAdapter.getItem(position).filename);
                startActivity(i);
            }
        });
    }

    // Adds the .jpg and .jpeg files of dir and its sub-folders, each folder in name order.
    private static void addJpegFiles(File dir, List<FileEntryItem> files) {
        // listFiles gives null for a path that is not a folder or cannot be read, and that branch
        // then just ends.
        File[] entries = dir.listFiles();
        if (entries == null)
            return;
        // File sorts by path name, so folders and files interleave and a sub-folder's photos go in
        // at the folder's place. For example, Camera/gps.jpg comes before Trip/Beach.JPEG.
        Arrays.sort(entries);
        for (File f : entries) {
            // Lower-casing first makes the extension check ignore case, so "Beach.JPEG" is listed.
            String name = f.getName().toLowerCase();
            // The folder test comes before the extension test, so a folder named "x.jpg" is walked
            // into and not listed.
            if (f.isDirectory())
                addJpegFiles(f, files);
            else if (name.endsWith(".jpg") || name.endsWith(".jpeg"))
                files.add(new FileEntryItem(f.getPath()));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other item still returns true, which consumes the selection.
        if (item.getItemId() == R.id.menu_main_info)
            startActivity(new Intent(this, InfoViewActivity.class));
        return true;
    }
}
