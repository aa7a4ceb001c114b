/*
 * Shows the EXIF tags of one image in a list and offers edit options for each tag, but every edit,
 * save or menu action ends in an offer dialog rather than a change to the file. onCreate gets the
 * image path from a shared content URI or from the "imagepath" extra, loads it through
 * ExifProcessor and fills ListBoxRowAdapter with the returned items. Tapping a row builds a choice
 * dialog based on the tag. The map button gathers signed GPS coordinates from the list and starts
 * GpsViewActivity, and onActivityResult writes the returned coordinates back into the listed
 * items. A path returned for SELECT_PICTURE is only stored in onActivityResult and is loaded in
 * the following onResume.
 */
package com.torsaria.exiftagviewer;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;


/**
 * The adapter holds the ExifItem objects returned by getAllExifItems. Later code changes those
 * objects in place and then notifies the adapter, so the list and the edited values stay the same
 * objects.
 */
public class ExifViewActivity extends Activity {

    private ListView mExifListView = null;
    private ListBoxRowAdapter mListBoxAdapter = null;

    private Button mBtnSave;
    private Button mBtnMap;
    /**
     * Connected in onResume and disconnected in onPause, so the connection only exists while the
     * activity is in the foreground; both client callbacks are empty.
     */
    private MediaScannerConnection m_mediaScanner = null;
    /**
     * Stays null until onCreate has a path to load. onPrepareOptionsMenu checks for null, but
     * onResume dereferences it whenever mSelectedImage is set.
     */
    private ExifProcessor mExifProcessor = null;

    /**
     * Request codes passed to startActivityForResult; onActivityResult uses them to tell a picked
     * image apart from returned map coordinates.
     */
    private static final int SELECT_PICTURE = 1;
    private static final int GET_GPS_COORDINATES = 2;
    private Handler mHandler = new Handler();

    /**
     * mImageName is the path loaded in onCreate. mSelectedImage is a path delivered by a
     * SELECT_PICTURE result, which onResume consumes once and then clears.
     */
    private String mImageName = null;
    private String mSelectedImage = null;
    /**
     * Once true, onCreate does not read the "imagepath" extra, even when resolving the shared
     * image failed.
     */
    private boolean mComesFromShareVia = false;

    private AdView mAdMobView = null;

    /**
     * Keys stored in vecKeys next to each option label, in the same vector as -1 for "Remove tag"
     * and the raw keys of the value maps.
     */
    private static final int DLG_ADD = 100;
    private static final int DLG_RESET = 101;
    private static final int DLG_ADD_MAP = 102;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exif_view);

        // Runtime permission requests exist only from API 23 on; older versions grant storage
        // access at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermission();
        }

        // The banner is inserted at index 0 of the main layout so that it sits above the views
        // declared in the layout resource.
        mAdMobView = new AdView(this);
        mAdMobView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mAdMobView.setAdSize(AdSize.SMART_BANNER);
        LinearLayout layout = findViewById(R.id.main_layout_exif_view);
        layout.addView(mAdMobView, 0);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdMobView.loadAd(adRequest);

        // is this activity triggered from a share intent ?
        try {
            Intent intent = getIntent();
            String action = intent.getAction();
            // Only ACTION_SEND is handled. The URI is taken from the intent data first and from
            // EXTRA_STREAM only when the data is null.
            if (Intent.ACTION_SEND.equals(action)) {
                Uri mediaUri = intent.getData();
                if (mediaUri == null)
                    mediaUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);

                if (mediaUri != null) {
                    final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
                    // On KitKat and later the path comes from ActivityResultHelper.getPath; older
                    // versions use this class's MediaStore query in getPath.
                    if (isKitKat) {
                        mImageName = ActivityResultHelper.getPath(this, mediaUri);
                    } else {
                        mImageName = this.getPath(mediaUri);
                    }
                    // Set only when a URI was found, so a send intent with neither data nor a
                    // stream falls through to the "imagepath" extra below.
                    mComesFromShareVia = true;
                }
            }
        }
        catch (Exception ex) {
            // The shared image could not be resolved: say so, and read no "imagepath" extra instead.
            mComesFromShareVia = true;
            new AlertDialog.Builder(this).setMessage("Error while loading shared image")
                    .setPositiveButton("OK", null).show();
        }

        // getBaseContext is used for the scanner; creating it does not connect, which happens in
        // onResume.
        m_mediaScanner = new MediaScannerConnection(getBaseContext(),
                new MediaScannerConnection.MediaScannerConnectionClient() {
                    @Override
                    public void onMediaScannerConnected() {
                    }

                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });

        mBtnSave = findViewById(R.id.btn_single_save);
        // Save stays disabled, and its listener would only show the offer dialog anyway.
        mBtnSave.setEnabled(false);
        mBtnSave.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    showGetFullVersion();
                }
            });

        mBtnMap = findViewById(R.id.btnMap);
        mBtnMap.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // find GPS coordinates
                double lat = 0.;
                double lon = 0.;
                int facLat = 1, facLon = 1;
                for (int i = 0; i < mListBoxAdapter.getCount(); ++i) {
                    ExifItem tmpItem = mListBoxAdapter.getItem(i);
                    if (tmpItem.tag == ExifItem.Tag.Tag_GPSLatitude) {
                        // An Unset latitude is replaced by a fixed default latitude, while
                        // longitude is taken as stored whatever its state.
                        if (tmpItem.state == ExifItem.ExifItemState.Unset)
                            lat = 51.477889;
                        else
                            lat = tmpItem.double_value;
                    } else if (tmpItem.tag == ExifItem.Tag.Tag_GPSLongitude) {
                        lon = tmpItem.double_value;
                    } else if (tmpItem.tag == ExifItem.Tag.Tag_GPSLatitudeRef) {
                        // The else pairs with the inner equals check. Any non-null reference other
                        // than "N" flips the sign, and null keeps +1. Example: latitude 48.2 with
                        // ref "S" gives facLat −1 and −48.2 after the loop.
                        if (tmpItem.string_value != null)
                            if (tmpItem.string_value.equals("N"))
                                facLat = 1;
                            else
                                facLat = -1;
                    } else if (tmpItem.tag == ExifItem.Tag.Tag_GPSLongitudeRef) {
                        if (tmpItem.string_value != null)
                            if (tmpItem.string_value.equals("E"))
                                facLon = 1;
                            else
                                facLon = -1;
                    }
                }

                // Signs are applied after the loop, so the order of value and reference rows in
                // the list does not matter.
                lat = lat * facLat;
                lon = lon * facLon;
                Intent i = new Intent(ExifViewActivity.this, GpsViewActivity.class);
                i.putExtra("latitude", lat);
                i.putExtra("longitude", lon);
                // The tag type sent is always the latitude ordinal; onActivityResult reads the
                // returned tag from the "maptype" extra.
                i.putExtra("tagtype", ExifItem.Tag.Tag_GPSLatitude.ordinal());
                startActivityForResult(i, GET_GPS_COORDINATES);
            }
        });

        mExifListView = findViewById(R.id.listViewExif);

        List<ExifItem> listItems = new ArrayList<ExifItem>();
        mListBoxAdapter = new ListBoxRowAdapter(this, R.layout.row_exif_listview, listItems);

        // Without a share intent, the starting intent needs extras carrying "imagepath"; a null
        // result from getExtras would throw here.
        if (!mComesFromShareVia) {
            Bundle extras = getIntent().getExtras();
            mImageName = extras.getString("imagepath");
        }

        if (mImageName != null) {
            // If loading fails, only an error dialog is shown and the list view gets no adapter.
            // mExifProcessor is still assigned, which affects onPrepareOptionsMenu.
            mExifProcessor = new ExifProcessor(false);
            if (mExifProcessor.loadImageFile(mImageName, false) == false) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Error while loading image " + mImageName)
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                            }
                        });
                builder.create().show();
            } else {
                Vector<ExifItem> items = mExifProcessor.getAllExifItems();
                boolean foundLat = false;
                boolean foundLon = false;
                for (int i = 0; i < items.size(); ++i) {
                    ExifItem tmpItem = items.elementAt(i);
                    mListBoxAdapter.add(tmpItem);

                    // The else binds to the inner tag check, so both flags require the item to be
                    // in state Set.
                    if (tmpItem.state == ExifItem.ExifItemState.Set)
                        if (tmpItem.tag == ExifItem.Tag.Tag_GPSLatitude)
                            foundLat = true;
                        else if (tmpItem.tag == ExifItem.Tag.Tag_GPSLongitude)
                            foundLon = true;
                }
                mExifListView.setAdapter(mListBoxAdapter);

                // The map button is enabled only when both latitude and longitude were found Set.
                mBtnMap.setEnabled(foundLat && foundLon);
            }
        }

        mExifListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View parent, int position, long id) {
                ExifItem selectedItem = mListBoxAdapter.getItem(position);
                if (selectedItem != null) {
                    // -1 leaves no radio button checked. Otherwise it indexes vecItems, which
                    // grows in step with vecKeys.
                    int selectedChoiceIdx = -1;
                    Vector<CharSequence> vecItems = new Vector<CharSequence>();
                    Vector<Object> vecKeys = new Vector<Object>();
                    // options for all items
                    if (selectedItem.state == ExifItem.ExifItemState.Add ||
                            selectedItem.state == ExifItem.ExifItemState.Set) {
                        vecItems.add("Remove tag");
                        vecKeys.add(-1);
                    }
                    // special options
                    Map<Integer, String> intMapEntry = null;
                    Map<String, String> stringMapEntry = null;
                    // Each tag gets one kind of option set: free edit, edit plus map, a fixed int
                    // value list, a fixed string value list, or reset only. Tags not listed get no
                    // special option.
                    switch (selectedItem.tag) {
                        case Tag_Make:
                        case Tag_Model:
                        case Tag_Software:
                        case Tag_GPSSatellites:
                        case Tag_GPSStatus:
                        case Tag_GPSProcessingMethod:
                        case Tag_GPSArealInformation:
                        case Tag_SpectralSensitivity:
                        case Tag_GPSMapDatum:
                        case Tag_FileSource:
                        case Tag_UserComment:
                        case Tag_RelatedSoundFile:
                        case Tag_ImageUniqueID:
                        case Tag_ImageDescription:
                        case Tag_Artist:
                        case Tag_Copyright:
                        case Tag_DateTimeOriginal:
                        case Tag_DateTime:
                        case Tag_DateTimeDigitized:
                        case Tag_SubSecTime:
                        case Tag_SubSecTimeOriginal:
                        case Tag_SubSecTimeDigitized:
                        case Tag_GPSTimeStamp:
                        case Tag_GPSDateStamp:
                        case Tag_ImageWidth:
                        case Tag_ImageHeight:
                        case Tag_ISOSpeedRatings:
                        case Tag_FocalLengthIn35mmFilm:
                        case Tag_ExposureTime:
                        case Tag_FNumber:
                        case Tag_FocalLength:
                        case Tag_GPSAltitude:
                        case Tag_ApertureValue:
                        case Tag_DigitalZoomRatio:
                        case Tag_SubjectDistance:
                        case Tag_GPSDOP:
                        case Tag_GPSSpeed:
                        case Tag_GPSTrack:
                        case Tag_GPSDestBearing:
                        case Tag_GPSDestDistance:
                        case Tag_GPSImgDirection:
                        case Tag_XResolution:
                        case Tag_YResolution:
                        case Tag_ExposureIndex:
                        case Tag_PixelXDimension:
                        case Tag_PixelYDimension:
                        case Tag_ShutterSpeedValue:
                        case Tag_BrightnessValue:
                        case Tag_ExposureBiasValue:
                        case Tag_MaxApertureValue:
                        case Tag_FlashEnergy:
                        case Tag_FocalPlaneXResolution:
                        case Tag_FocalPlaneYResolution:
                            vecItems.add("Add/edit entry");
                            vecKeys.add(DLG_ADD);
                            break;
                        // Coordinate tags also get a map entry whose key DLG_ADD_MAP follows
                        // DLG_ADD in vecKeys.
                        case Tag_GPSLatitude:
                        case Tag_GPSLongitude:
                        case Tag_GPSDestLatitude:
                        case Tag_GPSDestLongitude:
                            vecItems.add("Add/edit entry");
                            vecKeys.add(DLG_ADD);
                            vecItems.add("Add/edit in map");
                            vecKeys.add(DLG_ADD_MAP);
                            break;
                        case Tag_FocalPlaneResolutionUnit:
                        case Tag_ResolutionUnit:
                            intMapEntry = ExifItem.resolutionUnitsValues;
                            break;
                        case Tag_Flash:
                            intMapEntry = ExifItem.flashValues;
                            break;
                        case Tag_GPSLatitudeRef:
                        case Tag_GPSDestLatitudeRef:
                            stringMapEntry = ExifItem.latitudeRefValues;
                            break;
                        case Tag_GPSLongitudeRef:
                        case Tag_GPSDestLongitudeRef:
                            stringMapEntry = ExifItem.longitudeRefValues;
                            break;
                        case Tag_GPSSpeedRef:
                            stringMapEntry = ExifItem.speedRefValues;
                            break;
                        case Tag_GPSDestDistanceRef:
                            stringMapEntry = ExifItem.distanceRefValues;
                            break;
                        case Tag_GPSAltitudeRef:
                            // Built fresh on every click; TreeMap orders key "0" before "1", so
                            // "Above sea level" is listed first.
                            stringMapEntry = new TreeMap<>();
                            stringMapEntry.put("0", "Above sea level");
                            stringMapEntry.put("1", "Below sea level");
                            break;
                        case Tag_GPSDestBearingRef:
                        case Tag_GPSImgDirectionRef:
                        case Tag_GPSTrackRef:
                            stringMapEntry = ExifItem.trackRefValues;
                            break;
                        case Tag_MeteringMode:
                            intMapEntry = ExifItem.meteringModeValues;
                            break;
                        case Tag_ExposureProgram:
                            intMapEntry = ExifItem.exposureProgramValues;
                            break;
                        case Tag_Orientation:
                            intMapEntry = ExifItem.orientationValues;
                            break;
                        case Tag_LightSource:
                            intMapEntry = ExifItem.lightSourceValues;
                            break;
                        case Tag_SensingMethod:
                            intMapEntry = ExifItem.sensingMethodValues;
                            break;
                        case Tag_CustomRendered:
                            intMapEntry = ExifItem.customRenderedValues;
                            break;
                        case Tag_ExposureMode:
                            intMapEntry = ExifItem.exposureModeValues;
                            break;
                        case Tag_WhiteBalance:
                            intMapEntry = ExifItem.whiteBalanceValues;
                            break;
                        case Tag_SceneCaptureType:
                            intMapEntry = ExifItem.sceneCaptureTypeValues;
                            break;
                        case Tag_GainControl:
                            intMapEntry = ExifItem.gainControlValues;
                            break;
                        case Tag_Contrast:
                            intMapEntry = ExifItem.contrastValues;
                            break;
                        case Tag_Saturation:
                            intMapEntry = ExifItem.saturationValues;
                            break;
                        case Tag_Sharpness:
                            intMapEntry = ExifItem.sharpnessValues;
                            break;
                        case Tag_SubjectDistanceRange:
                            intMapEntry = ExifItem.subjectDistanceRangeValues;
                            break;
                        case Tag_GPSDifferential:
                            intMapEntry = ExifItem.gpsDifferentialValues;
                            break;
                        // tags that can only be removed or reset
                        case Tag_GPSVersionID:
                        case Tag_GPSMeasureMode:
                        case Tag_ColorSpace:
                        case Tag_BitsPerSample:
                        case Tag_Compression:
                        case Tag_PhotometricInterpretation:
                        case Tag_SamplesPerPixel:
                        case Tag_PlanarConfiguration:
                        case Tag_YCbCrSubSampling:
                        case Tag_YCbCrPositioning:
                        case Tag_SubjectLocation:
                        case Tag_SubjectArea:
                        case Tag_SceneType:
                        case Tag_CompressedBitsPerPixel:
                            // Reset is offered only for an item already marked Remove. Otherwise
                            // these tags offer just "Remove tag" (for Add or Set) or nothing at
                            // all.
                            if (selectedItem.state == ExifItem.ExifItemState.Remove) {
                                vecItems.add("Reset entry");
                                vecKeys.add(DLG_RESET);
                            }
                            break;
                    }
                    // generate list
                    if (intMapEntry != null) {
                        // The preselected index is computed after the add, hence size()-1.
                        // Example: with "Remove tag" at index 0, a match on the second map entry
                        // gives index 2.
                        for (Map.Entry<Integer, String> entry : intMapEntry.entrySet()) {
                            vecItems.add(entry.getValue());
                            vecKeys.add(entry.getKey());
                            if (entry.getKey() == selectedItem.int_value)
                                selectedChoiceIdx = vecKeys.size()-1;
                        }
                    }
                    else if (stringMapEntry != null) {
                        for (Map.Entry<String, String> entry : stringMapEntry.entrySet()) {
                            vecItems.add(entry.getValue());
                            vecKeys.add(entry.getKey());
                            // equalsIgnoreCase returns false for a null string_value, so a tag
                            // without a string leaves nothing checked, while "n" still matches key
                            // "N".
                            if (entry.getKey().equalsIgnoreCase(selectedItem.string_value))
                                selectedChoiceIdx = vecKeys.size()-1;
                        }
                    }
                    // show options
                    if (vecItems.size() != 0) {
                        CharSequence[] items = new CharSequence[vecItems.size()];
                        vecItems.toArray(items);
                        AlertDialog.Builder builder = new AlertDialog.Builder(ExifViewActivity.this);
                        builder.setTitle("Action:");
                        builder.setSingleChoiceItems(items, selectedChoiceIdx,
                                new DialogInterface.OnClickListener() {
                                    // Whatever option is tapped, the handler only dismisses the
                                    // dialog and shows the offer.
                                    public void onClick(DialogInterface dialog, int item) {
                                        dialog.dismiss();
                                        showGetFullVersion();
                                    }
                                }
                        );
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // The ad view is released before super.onDestroy while the activity is still valid.
        if (mAdMobView != null)
            mAdMobView.destroy();
        super.onDestroy();
    }

    private void checkPermission() {
        // The request is made only when both permissions are missing; if either one is already
        // granted, nothing is requested. The answer arrives with request code 123.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
            &&
            ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    },
                    123);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_exif_view, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (mExifProcessor != null) {
            // The third item of the inflated menu is shown only when an image is loaded and has a
            // thumbnail, so this depends on the order of the menu resource.
            menu.getItem(2).setVisible(mExifProcessor.hasThumbnail(false));
        } else
            menu.getItem(2).setVisible(false);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every command except help only shows the offer dialog.
        switch (item.getItemId()) {
            case R.id.menu_single_copyfromimage:
                showGetFullVersion();
                break;
            case R.id.menu_single_removethumbnail:
                showGetFullVersion();
                break;
            case R.id.menu_single_showHelp:
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Information")
                        .setMessage(
                            "EXIF tags can be edited by selecting (\"pressing\") an entry from the list. " +
                            "This will trigger a list of options - some tags can be only removed while most can be edited.\n" +
                            "You can also remove the image thumbnail by using the menu command.\n" +
                            "If you need to copy EXIF data from another file, e.g. when some app has removed all EXIF data, " +
                            "then select the \"Copy from menu\" option.\n" +
                            "All changes are saved after pressing \"Save\" (if you leave before saving then all changes will be skipped).")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                            }
                        });
                final AlertDialog alert = builder.create();
                alert.show();
                break;
            case R.id.menu_singel_removealltags:
                showGetFullVersion();
            break;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mAdMobView is created in onCreate, which always runs before the first onResume, so it is
        // non-null here.
        mAdMobView.resume();
        m_mediaScanner.connect();
        // onActivityResult runs before onResume, so a path stored there is loaded here. This
        // reuses mExifProcessor, which must already exist from onCreate.
        if (mSelectedImage != null) {
            if (mExifProcessor.loadImageFile(mSelectedImage, false) == false) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Error while loading image " + mSelectedImage)
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                            }
                        });
                final AlertDialog alert = builder.create();
                alert.show();
            } else {
                mListBoxAdapter.clear();
                Vector<ExifItem> items = mExifProcessor.getAllExifItems();
                for (int i = 0; i < items.size(); ++i) {
                    ExifItem item = items.elementAt(i);
                    // Tags read from the newly loaded image are marked Add, except Unset ones, so
                    // they appear as pending changes to the current image.
                    if (item.state != ExifItem.ExifItemState.Unset)
                        item.state = ExifItem.ExifItemState.Add;
                    mListBoxAdapter.add(item);
                }
                mExifListView.setAdapter(mListBoxAdapter);
            }
            // Cleared so that later resumes do not load the same file again.
            mSelectedImage = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAdMobView.pause();
        if (m_mediaScanner != null)
            m_mediaScanner.disconnect();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_PICTURE) {
                // An OK result for SELECT_PICTURE is expected to carry a data intent with a URI.
                Uri selectedImageUri = data.getData();
                String selectedImagePath = getPath(selectedImageUri);
                if (selectedImagePath != null)
                    mSelectedImage = selectedImagePath;
            }
            else if (requestCode == GET_GPS_COORDINATES) {
                // Missing extras default to 0, and a missing "maptype" selects the first Tag
                // constant.
                double lat = data.getDoubleExtra("latitude", 0.);
                double lon = data.getDoubleExtra("longitude", 0.);
                int maptype = data.getIntExtra("maptype", 0);
                // maptype is used as an index into Tag.values(); an ordinal outside the enum
                // throws ArrayIndexOutOfBoundsException.
                if (ExifItem.Tag.values()[maptype] == ExifItem.Tag.Tag_GPSLongitude ||
                        ExifItem.Tag.values()[maptype] == ExifItem.Tag.Tag_GPSLatitude) {
                    // put back into list
                    for (int i = 0; i < mListBoxAdapter.getCount(); ++i) {
                        ExifItem tmpItem = mListBoxAdapter.getItem(i);
                        // The value is stored signed, and the matching reference is derived from
                        // its sign. Example: lat −33.9 and lon 151.2 give refs "S" and "E". Only
                        // rows already in the list are updated; missing tags are not added.
                        if (tmpItem.tag == ExifItem.Tag.Tag_GPSLatitude) {
                            tmpItem.double_value = lat;
                            tmpItem.state = ExifItem.ExifItemState.Add;
                        } else if (tmpItem.tag == ExifItem.Tag.Tag_GPSLongitude) {
                            tmpItem.double_value = lon;
                            tmpItem.state = ExifItem.ExifItemState.Add;
                        } else if (tmpItem.tag == ExifItem.Tag.Tag_GPSLatitudeRef) {
                            // Zero counts as non-negative, so it maps to "N" (and "E" for
                            // longitude).
                            tmpItem.string_value = lat < 0.0 ? "S" : "N";
                            tmpItem.state = ExifItem.ExifItemState.Add;
                        } else if (tmpItem.tag == ExifItem.Tag.Tag_GPSLongitudeRef) {
                            tmpItem.string_value = lon < 0.0 ? "W" : "E";
                            tmpItem.state = ExifItem.ExifItemState.Add;
                        }
                    }
                }
                else if (ExifItem.Tag.values()[maptype] == ExifItem.Tag.Tag_GPSDestLongitude ||
                        ExifItem.Tag.values()[maptype] == ExifItem.Tag.Tag_GPSDestLatitude) {
                    // put back into list
                    for (int i = 0; i < mListBoxAdapter.getCount(); ++i) {
                        ExifItem tmpItem = mListBoxAdapter.getItem(i);
                        if (tmpItem.tag == ExifItem.Tag.Tag_GPSDestLatitude) {
                            tmpItem.double_value = lat;
                            tmpItem.state = ExifItem.ExifItemState.Add;
                        } else if (tmpItem.tag == ExifItem.Tag.Tag_GPSDestLongitude) {
                            tmpItem.double_value = lon;
                            tmpItem.state = ExifItem.ExifItemState.Add;
                        } else if (tmpItem.tag == ExifItem.Tag.Tag_GPSDestLatitudeRef) {
                            tmpItem.string_value = lat < 0.0 ? "S" : "N";
                            tmpItem.state = ExifItem.ExifItemState.Add;
                        } else if (tmpItem.tag == ExifItem.Tag.Tag_GPSDestLongitudeRef) {
                            tmpItem.string_value = lon < 0.0 ? "W" : "E";
                            tmpItem.state = ExifItem.ExifItemState.Add;
                        }
                    }
                }
                // One refresh after all items are changed redraws the edited rows.
                mListBoxAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Reads the MediaStore DATA column of the first row. When there is no cursor or the column is
     * null, it falls back to uri.getPath(). managedQuery ties the cursor's lifecycle to this
     * activity.
     */
    public String getPath(Uri uri) {
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        String selectedImagePath;
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            selectedImagePath = cursor.getString(column_index);
        }
        else
            selectedImagePath = null;

        if (selectedImagePath == null)
            selectedImagePath = uri.getPath();

        return selectedImagePath;
    }

    // show the dialog offering the full version
    private void showGetFullVersion() {
        // Shared target of Save, three menu commands and every choice in the per-tag dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Exif Editor provides functions to batch export, delete, and edit EXIF data. " +
                "Do you want to view more information?")
                .setCancelable(false)
                .setPositiveButton("More info", new DialogInterface.OnClickListener() {
                    // "More info" opens a store page via ACTION_VIEW on a market URI, and "Cancel"
                    // just closes the dialog.
                    public void onClick(DialogInterface dialog, int id) {
                        // open play store
                        Intent intent = new Intent(Intent.ACTION_VIEW)
                                .setData(Uri.parse("market://details?id=com.example.exifeditor"));
                        startActivity(intent);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    //---------------------------- Listbox adapter definition -------------------

    private class ListBoxRowAdapter extends ArrayAdapter<ExifItem> {

        /**
         * The same list is handed to super; ArrayAdapter's add and clear modify that list, so
         * items.get(position) sees the current rows.
         */
        private List<ExifItem> items;

        public ListBoxRowAdapter(Context context, int textViewResourceId, List<ExifItem> items) {
            super(context, textViewResourceId, items);
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A recycled row is reused and a new one is inflated only when convertView is null,
            // without a parent root.
            View v = convertView;

            if (v == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.row_exif_listview, null);
            }

            ExifItem o = items.get(position);
            // The header shows the tag's readable name, and the body shows the item's toString,
            // which reflects values edited in place.
            if (o != null) {
                TextView txtHeader = v.findViewById(R.id.exiflistviewrow_header);
                TextView txtBody = v.findViewById(R.id.exiflistviewrow_body);
                txtHeader.setText(o.tagReadableName);
                txtBody.setText(o.toString());
            }
            return v;
        }
    }
}
