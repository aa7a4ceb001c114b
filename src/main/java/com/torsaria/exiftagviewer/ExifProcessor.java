/*
 * Reads and edits EXIF tags through a native library loaded when the class initialises, and wraps
 * the native results in ExifItem objects. Every native call takes the tag's enum ordinal as its
 * tag id, so the enum order must match the native side. The mIsCopy flag is passed to each native
 * read as its isCopy argument. loadExifItem is the core: it checks whether a tag is present, then
 * picks the int, string or double getter according to the tag.
 */
package com.torsaria.exiftagviewer;

import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

public class ExifProcessor {
	
	/**
	 * Passed as isCopy to every native read made through loadExifItem. It is public, so callers
	 * can switch it after construction.
	 */
	public boolean mIsCopy = false;
	

	static {
		// This must succeed before any native method runs; if the library is missing, class
		// initialisation fails.
		System.loadLibrary("exiftagviewer-jni");
	}
	
	public ExifProcessor(boolean isCopy) {
		mIsCopy = isCopy;
	}

    /**
     * Loads one item per tag in enum order but stops before the last constant. The Vector
     * therefore holds values().length - 1 items, unset tags included.
     */
    public Vector<ExifItem> getAllExifItems() {
        Vector<ExifItem> eiv = new Vector<ExifItem>();

        for(int i = 0;  i < ExifItem.Tag.values().length - 1 ; i++) {
            eiv.add(loadExifItem(ExifItem.Tag.values()[i]));
        }
        return eiv;
    }

    /**
     * Walks the same tags as getAllExifItems. TreeMap orders its keys by enum ordinal, and each
     * item is stored under its own tag, so no key repeats.
     */
    public Map<ExifItem.Tag, ExifItem> getAllExifItemsAsMap() {
        Map<ExifItem.Tag, ExifItem> eim = new TreeMap<ExifItem.Tag, ExifItem>();

        for(int i = 0;  i < ExifItem.Tag.values().length - 1 ; i++) {
            ExifItem ei = loadExifItem(ExifItem.Tag.values()[i]);
            eim.put(ei.tag, ei);
        }
        return eim;
    }



    /**
     * An absent tag comes back with state Unset and no value. A present tag gets state Set, then a
     * value and type from the getter for its group.
     */
    public ExifItem loadExifItem(ExifItem.Tag tag) {
        ExifItem ei = new ExifItem(tag);

        if(this.hasExifAttribute(tag.ordinal(), mIsCopy)) {
            ei.state = ExifItem.ExifItemState.Set;

            // A tag that appears in none of these groups is still marked Set but gets no value or
            // type here.
            switch(tag) {
                case Tag_ImageWidth:
                case Tag_ImageHeight:
                case Tag_Orientation:
                case Tag_WhiteBalance:
                case Tag_ExposureMode:
                case Tag_ISOSpeedRatings:
                case Tag_ColorSpace:
                case Tag_GPSDifferential:
                case Tag_Compression:
                case Tag_PhotometricInterpretation:
                case Tag_SamplesPerPixel:
                case Tag_PlanarConfiguration:
                case Tag_YCbCrPositioning:
                case Tag_ResolutionUnit:
                case Tag_ExposureProgram:
                case Tag_MeteringMode:
                case Tag_LightSource:
                case Tag_Flash:
                case Tag_FocalPlaneResolutionUnit:
                case Tag_SensingMethod:
                case Tag_FileSource:
                case Tag_SceneType:
                case Tag_CustomRendered:
                case Tag_FocalLengthIn35mmFilm:
                case Tag_SceneCaptureType:
                case Tag_Contrast:
                case Tag_Saturation:
                case Tag_Sharpness:
                case Tag_SubjectDistanceRange:
                case Tag_PixelXDimension:
                case Tag_PixelYDimension:
                case Tag_GainControl:
                    // Only int_value is filled for these tags, so readers must check type before
                    // choosing which value field to use.
                    ei.int_value = this.getIntExifAttribute(tag.ordinal(), mIsCopy);
                    ei.type = ExifItem.ExifItemType.TInteger;
                    break;

                case Tag_Make:
                case Tag_Model:
                case Tag_DateTimeOriginal:
                case Tag_DateTime:
                case Tag_ImageDescription:
                case Tag_Artist:
                case Tag_Copyright:
                case Tag_GPSVersionID:
                case Tag_GPSLatitudeRef:
                case Tag_GPSLongitudeRef:
                case Tag_GPSAltitudeRef:
                case Tag_GPSImgDirectionRef:
                case Tag_GPSDateStamp:
                case Tag_Software:
                case Tag_GPSSatellites:
                case Tag_GPSStatus:
                case Tag_GPSMeasureMode:
                case Tag_GPSSpeedRef:
                case Tag_GPSTrackRef:
                case Tag_GPSMapDatum:
                case Tag_GPSDestLatitudeRef:
                case Tag_GPSDestLongitudeRef:
                case Tag_GPSDestBearingRef:
                case Tag_GPSDestDistanceRef:
                case Tag_GPSProcessingMethod:
                case Tag_GPSArealInformation:
                case Tag_BitsPerSample:
                case Tag_YCbCrSubSampling:
                case Tag_SubjectArea:
                case Tag_SubjectLocation:
                case Tag_SpectralSensitivity:
                case Tag_UserComment:
                case Tag_RelatedSoundFile:
                case Tag_DateTimeDigitized:
                case Tag_SubSecTime:
                case Tag_SubSecTimeOriginal:
                case Tag_SubSecTimeDigitized:
                case Tag_ImageUniqueID:
                    // Text-valued tags, including GPS reference letters and date stamps, are read
                    // as Java strings.
                    ei.string_value = this.getStringExifAttribute(tag.ordinal(), mIsCopy);
                    ei.type = ExifItem.ExifItemType.TString;
                    break;

                case Tag_ExposureTime:
                case Tag_FocalLength:
                case Tag_GPSLatitude:
                case Tag_GPSLongitude:
                case Tag_GPSAltitude:
                case Tag_GPSImgDirection:
                case Tag_ApertureValue:
                case Tag_DigitalZoomRatio:
                case Tag_SubjectDistance:
                case Tag_GPSTimeStamp:
                case Tag_GPSDestDistance:
                case Tag_GPSDestBearing:
                case Tag_GPSDestLongitude:
                case Tag_GPSDestLatitude:
                case Tag_GPSTrack:
                case Tag_GPSSpeed:
                case Tag_GPSDOP:
                case Tag_XResolution:
                case Tag_YResolution:
                case Tag_FNumber:
                case Tag_BrightnessValue:
                case Tag_ExposureBiasValue:
                case Tag_MaxApertureValue:
                case Tag_FlashEnergy:
                case Tag_FocalPlaneXResolution:
                case Tag_FocalPlaneYResolution:
                case Tag_ExposureIndex:
                case Tag_CompressedBitsPerPixel:
                case Tag_ShutterSpeedValue:
                    // EXIF rational values such as exposure time or GPS coordinates each arrive
                    // from the native side as a single double.
                    ei.double_value = this.getDoubleExifAttribute(tag.ordinal(), mIsCopy);
                    ei.type = ExifItem.ExifItemType.TDouble;
                    break;

            }

        } else {
            ei.state = ExifItem.ExifItemState.Unset;
        }
        return ei;
    }

	
	public native boolean loadImageFile(String imageFilename, boolean makeCopy);
	
	public native boolean saveImageFile(String imageFilename);
	/**
	 * The writers and removers take no isCopy flag, unlike the readers.
	 */
	public native boolean removeExifAttribute(int tag);
	public native boolean hasExifAttribute(int tag, boolean isCopy);
	
	public native boolean setStringExifAttribute(int tag, String value);
    public native boolean setIntExifAttribute(int tag, int value);
    public native boolean setDoubleExifAttribute(int tag, double value);

    /**
     * The readers return a bare value with no presence flag, which is why loadExifItem calls
     * hasExifAttribute first.
     */
    public native double getDoubleExifAttribute(int tag, boolean isCopy);
	public native String getStringExifAttribute(int tag, boolean isCopy);
    public native int getIntExifAttribute(int tag, boolean isCopy);

    public native boolean hasThumbnail(boolean isCopy);
    public native void removeThumbnail();
}
