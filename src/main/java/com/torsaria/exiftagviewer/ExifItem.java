/*
 * Holds one EXIF tag together with its value and turns that value into display text. The
 * constructor first calls initValues(), which builds the shared static lookup tables once, and
 * then sets tagReadableName from the tag. Callers then fill whichever of double_value, int_value
 * or string_value the tag uses and set state directly, because all fields are public. toString()
 * chooses the field by tag, not by the type field. It maps codes through the tables with a
 * fallback text and finally adds a marker for pending additions or removals.
 */
package com.torsaria.exiftagviewer;

import java.util.Map;
import java.util.TreeMap;

/**
 * An instance is a plain mutable record with no setters or validation. The tag is fixed by the
 * constructor argument, but code outside can still overwrite it later. If it does, tagReadableName
 * keeps the label of the old tag, because the label is only chosen in the constructor.
 */
public class ExifItem {

	// Tag identifiers
	public enum Tag {
        /**
         * Tag_Undefined is the initial value of the tag field. It is the only constant that has no
         * case in the constructor's switch, so it keeps the label "TAG NAME". In toString() it
         * also reaches the default branch and produces no value text.
         */
        Tag_ImageWidth,
        Tag_ImageHeight,
        Tag_DateTime,
        Tag_DateTimeOriginal,
        Tag_DateTimeDigitized,
        Tag_Software,
        Tag_Artist,
        Tag_Copyright,
        Tag_UserComment, 
        Tag_ImageDescription,
        Tag_Orientation,
        Tag_GPSLatitude,
        Tag_GPSLatitudeRef,
        Tag_GPSLongitude,
        Tag_GPSLongitudeRef,
        Tag_GPSAltitude,
        Tag_GPSAltitudeRef,
        Tag_ExposureTime,
        Tag_FNumber,
        Tag_ExposureProgram,
        Tag_ISOSpeedRatings,
        Tag_ShutterSpeedValue,
        Tag_ApertureValue,
        Tag_BrightnessValue,
        Tag_ExposureBiasValue,
        Tag_MeteringMode,
        Tag_LightSource,
        Tag_Flash,
        Tag_FocalLength,
        Tag_MaxApertureValue,
        Tag_ExposureIndex,
        Tag_CustomRendered,
        Tag_ExposureMode,
        Tag_WhiteBalance,
        Tag_DigitalZoomRatio,
        Tag_GainControl,
        Tag_Contrast,
        Tag_Saturation,
        Tag_Sharpness,
        Tag_Make,
        Tag_Model,
        Tag_BitsPerSample,
        Tag_Compression,
        Tag_PhotometricInterpretation,
        Tag_SamplesPerPixel,
        Tag_PlanarConfiguration,
        Tag_YCbCrSubSampling,
        Tag_YCbCrPositioning,
        Tag_XResolution,
        Tag_YResolution,
        Tag_ResolutionUnit,
        Tag_SpectralSensitivity,
        Tag_SubjectDistance,
        Tag_SubjectArea,
        Tag_FlashEnergy,
        Tag_FocalPlaneXResolution,
        Tag_FocalPlaneYResolution,
        Tag_FocalPlaneResolutionUnit,
        Tag_SubjectLocation,
        Tag_SensingMethod,
        Tag_FileSource,
        Tag_SceneType,
        Tag_FocalLengthIn35mmFilm,
        Tag_SceneCaptureType,
        Tag_SubjectDistanceRange,
        Tag_ColorSpace,
        Tag_CompressedBitsPerPixel,
        Tag_PixelXDimension,
        Tag_PixelYDimension,
        Tag_RelatedSoundFile,
        Tag_SubSecTime,
        Tag_SubSecTimeOriginal,
        Tag_SubSecTimeDigitized,
        Tag_ImageUniqueID,
        Tag_GPSVersionID,
        Tag_GPSImgDirection,
        Tag_GPSImgDirectionRef,
        Tag_GPSTimeStamp,
        Tag_GPSDateStamp,
        Tag_GPSSatellites,
        Tag_GPSStatus,
        Tag_GPSMeasureMode,
        Tag_GPSDOP,
        Tag_GPSSpeedRef,
        Tag_GPSSpeed,
        Tag_GPSTrackRef,
        Tag_GPSTrack,
        Tag_GPSMapDatum,
        Tag_GPSDestLatitudeRef,
        Tag_GPSDestLatitude,
        Tag_GPSDestLongitudeRef,
        Tag_GPSDestLongitude,
        Tag_GPSDestBearingRef,
        Tag_GPSDestBearing,
        Tag_GPSDestDistanceRef,
        Tag_GPSDestDistance,
        Tag_GPSProcessingMethod,
        Tag_GPSArealInformation,
        Tag_GPSDifferential,
        Tag_Undefined
	}; 

	// Readable names for the enumerated tag values, filled once by initValues()
	public static Map<Integer, String> flashValues = null;
	/**
	 * Each integer-keyed table is looked up with int_value in toString(). A code with no entry
	 * returns null from get(), and toString() then replaces it with "Other/unkown". Every table
	 * stays null until initValues() has run.
	 */
	public static Map<Integer, String> lightSourceValues = null;
	public static Map<Integer, String> meteringModeValues = null;
	public static Map<Integer, String> exposureProgramValues = null;
	public static Map<Integer, String> orientationValues = null;
	public static Map<Integer, String> resolutionUnitsValues = null;
	public static Map<Integer, String> sensingMethodValues = null;
	public static Map<Integer, String> customRenderedValues = null;
	public static Map<Integer, String> exposureModeValues = null;  
	public static Map<Integer, String> whiteBalanceValues = null;
	public static Map<Integer, String> sceneCaptureTypeValues = null;
	public static Map<Integer, String> gainControlValues = null;
	public static Map<Integer, String> contrastValues = null;
	public static Map<Integer, String> saturationValues = null;
	public static Map<Integer, String> sharpnessValues = null;
	public static Map<Integer, String> subjectDistanceRangeValues = null;
	public static Map<Integer, String> gpsDifferentialValues = null;
	/**
	 * The string-keyed tables are looked up with string_value exactly as stored. The comparison is
	 * case-sensitive, so "n" does not match the key "N". Not every caller adds a fallback: a miss
	 * in the latitude or longitude table leaves the text null.
	 */
	public static Map<String, String> latitudeRefValues = null;
	public static Map<String, String> longitudeRefValues = null;
	public static Map<String, String> speedRefValues = null;
	public static Map<String, String> distanceRefValues = null;
	public static Map<String, String> trackRefValues = null;
	
	/**
	 * Builds every lookup table in a single pass. The constructor calls it, so any item that
	 * toString() works on already sees non-null tables. Code that reads these static maps before
	 * any ExifItem exists has to call this method first, or the maps are still null.
	 */
	static public void initValues()
	{
		// Only flashValues is tested, because all tables are created together in this block. Once
		// flashValues is non-null, every other table is assumed to exist, and later calls return
		// at once.
		if (flashValues == null)
		{
			flashValues = new TreeMap<Integer, String>();
			// Keys are whole code values, not single bits tested one by one. A combination that is
			// not listed here, for example 0x02, finds no entry and shows as "Other/unkown".
			flashValues.put(0x00, "No flash");
			flashValues.put(0x01, "Fired");
			flashValues.put(0x05, "Fired, Return not detected");
			flashValues.put(0x07, "Fired, Return detected");
			flashValues.put(0x08, "On, Did not fire");
			flashValues.put(0x09, "On, Fired");
			flashValues.put(0x0d, "On, Return not detected");
			flashValues.put(0x0f, "On, Return detected");
			flashValues.put(0x10, "Off, Did not fire");
			flashValues.put(0x14, "Off, Did not fire, Return not detected");
			flashValues.put(0x18, "Auto, Did not fire");
			flashValues.put(0x19, "Auto, Fired");
			flashValues.put(0x1d, "Auto, Fired, Return not detected");
			flashValues.put(0x1f, "Auto, Fired, Return detected");
			flashValues.put(0x20, "No flash function");
			flashValues.put(0x30, "Off, No flash function");
			flashValues.put(0x41, "Fired, Red-eye reduction");
			flashValues.put(0x45, "Fired, Red-eye reduction, Return not detected");
			flashValues.put(0x47, "Fired, Red-eye reduction, Return detected");
			flashValues.put(0x49, "On, Red-eye reduction");
			flashValues.put(0x4d, "On, Red-eye reduction, Return not detected");
			flashValues.put(0x4f, "On, Red-eye reduction, Return detected");
			flashValues.put(0x50, "Off, Red-eye reduction");
			flashValues.put(0x58, "Auto, Did not fire, Red-eye reduction");
			flashValues.put(0x59, "Auto, Fired, Red-eye reduction");
			flashValues.put(0x5d, "Auto, Fired, Red-eye reduction, Return not detected");
			flashValues.put(0x5f, "Auto, Fired, Red-eye reduction, Return detected");
				
			lightSourceValues = new TreeMap<Integer, String>();
			// The keys have gaps, for example 5 to 8 and 16. Those codes find no entry and show as
			// "Other/unkown".
			lightSourceValues.put(0, "Unkown");
			lightSourceValues.put(1, "Daylight");
			lightSourceValues.put(2, "Fluorescent");
			lightSourceValues.put(3, "Tungsten (incandescent light)");
			lightSourceValues.put(4, "Flash");
			lightSourceValues.put(9, "Fine weather");
			lightSourceValues.put(10, "Cloudy weather");
			lightSourceValues.put(11, "Shade");
			lightSourceValues.put(12, "Daylight fluorescent (D 5700 \u2013 7100K)");
			lightSourceValues.put(13, "Day white fluorescent (N 4600 \u2013 5400K)");
			lightSourceValues.put(14, "Cool white fluorescent (W 3900 \u2013 4500K)");
			lightSourceValues.put(15, "White fluorescent (WW 3200 \u2013 3700K)");
			lightSourceValues.put(17, "Standard light A");
			lightSourceValues.put(18, "Standard light B");
			lightSourceValues.put(19, "Standard light C");
			lightSourceValues.put(20, "D55");
			lightSourceValues.put(21, "D65");
			lightSourceValues.put(22, "D75");
			lightSourceValues.put(23, "D50");
			lightSourceValues.put(24, "ISO studio tungsten");
			lightSourceValues.put(255, "other light source");
			
			meteringModeValues = new TreeMap<Integer, String>();
			meteringModeValues.put(0, "unkown");
			meteringModeValues.put(1, "Average");
			meteringModeValues.put(2, "Center-weighted average");
			meteringModeValues.put(3, "Sport");
			meteringModeValues.put(4, "Multi-spot");
			meteringModeValues.put(5, "Pattern");
			meteringModeValues.put(6, "Partial");
			meteringModeValues.put(255, "Other");
		
			exposureProgramValues = new TreeMap<Integer, String>();
			exposureProgramValues.put(0, "Not defined");
			exposureProgramValues.put(1, "Manual");
			exposureProgramValues.put(2, "Normal program");
			exposureProgramValues.put(3, "Aperture priority");
			exposureProgramValues.put(4, "Shutter priority");
			exposureProgramValues.put(5, "Creative program");
			exposureProgramValues.put(6, "Action program");
			exposureProgramValues.put(7, "Portrait mode");
			exposureProgramValues.put(8, "Landscape mode");
		
			orientationValues = new TreeMap<Integer, String>();
			orientationValues.put(1, "Row: top, column: left side");
			orientationValues.put(2, "Row: top, column: right side");
			orientationValues.put(3, "Row: bottom, column: right side");
			orientationValues.put(4, "Row: bottom, column: left side");
			orientationValues.put(5, "Row: left side, column: top");
			orientationValues.put(6, "Row: right side, column: top");
			orientationValues.put(7, "Row: right side, column: bottom");
			orientationValues.put(8, "Row: left side, column: bottom");
		
			resolutionUnitsValues = new TreeMap<Integer, String>();
			// Only 2 and 3 have names, so a value of 1 shows as "Other/unkown". The table is
			// shared by Tag_ResolutionUnit and Tag_FocalPlaneResolutionUnit.
			resolutionUnitsValues.put(2, "inches");
			resolutionUnitsValues.put(3, "cm");
		
			sensingMethodValues = new TreeMap<Integer, String>();
			sensingMethodValues.put(1, "Not defined");
			sensingMethodValues.put(2, "One-chip color area sensor");
			sensingMethodValues.put(3, "Two-chip color area sensor");
			sensingMethodValues.put(4, "Three-chip color area sensor");
			sensingMethodValues.put(5, "Color sequential area sensor");
			sensingMethodValues.put(7, "Trilinear sensor");
			sensingMethodValues.put(8, "Color sequential linear sensor");
		
			customRenderedValues = new TreeMap<Integer, String>();
			customRenderedValues.put(0, "Normal process"); 	
			customRenderedValues.put(1, "Custom process");
			
			exposureModeValues = new TreeMap<Integer, String>();
			exposureModeValues.put(0, "Auto exposure");
			exposureModeValues.put(1, "Manual exposure");
			exposureModeValues.put(2, "Auto bracket");
		
			whiteBalanceValues = new TreeMap<Integer, String>();
			whiteBalanceValues.put(0, "Auto white balance");
			whiteBalanceValues.put(1, "Manual white balance");
		
			sceneCaptureTypeValues = new TreeMap<Integer, String>();
			sceneCaptureTypeValues.put(0, "Standard");
			sceneCaptureTypeValues.put(1, "Landscape");
			sceneCaptureTypeValues.put(2, "Portrait");
			sceneCaptureTypeValues.put(3, "Night scene");
			
			gainControlValues = new TreeMap<Integer, String>();
			gainControlValues.put(0, "None");
			gainControlValues.put(1, "Low gain up");
			gainControlValues.put(2, "High gain up");
			gainControlValues.put(3, "Load gain down");
			gainControlValues.put(4, "High gain down");
			
			contrastValues = new TreeMap<Integer, String>();
			contrastValues.put(0, "Normal");
			contrastValues.put(1, "Hard");
			contrastValues.put(2, "Soft");
			
			saturationValues = new TreeMap<Integer, String>();
			saturationValues.put(0, "Normal");
			saturationValues.put(1, "Low saturation");
			saturationValues.put(2, "High saturation");
			
			sharpnessValues = new TreeMap<Integer, String>();
			sharpnessValues.put(0, "Normal");
			sharpnessValues.put(1, "Hard");
			sharpnessValues.put(2, "Soft");
			
			subjectDistanceRangeValues = new TreeMap<Integer, String>();
			subjectDistanceRangeValues.put(0, "Unkown");
			subjectDistanceRangeValues.put(1, "Macro");
			subjectDistanceRangeValues.put(2, "Close view");
			subjectDistanceRangeValues.put(3, "Distant view");
			
			gpsDifferentialValues = new TreeMap<Integer, String>();
			gpsDifferentialValues.put(0, "Without differential calibration");
			gpsDifferentialValues.put(1, "Differential calibration applied");
			
			// Shared by Tag_GPSLatitudeRef and Tag_GPSDestLatitudeRef. A key outside "N" and "S"
			// gives null text.
			latitudeRefValues = new TreeMap<String, String>();
			latitudeRefValues.put("S", "South");
			latitudeRefValues.put("N", "North");
			
			longitudeRefValues = new TreeMap<String, String>();
			longitudeRefValues.put("E", "East");
			longitudeRefValues.put("W", "West");
			
			// "N" means knots both here and in distanceRefValues. "M", however, reads "mph" here
			// and "Miles" there, so each ref tag must use its own table.
			speedRefValues = new TreeMap<String, String>();
			speedRefValues.put("K", "km/h");
			speedRefValues.put("M", "mph");
			speedRefValues.put("N", "Knots");
			
			distanceRefValues = new TreeMap<String, String>();
			distanceRefValues.put("K", "Kilometres");
			distanceRefValues.put("M", "Miles");
			distanceRefValues.put("N", "Knots");
			
			// Shared by Tag_GPSImgDirectionRef, Tag_GPSTrackRef and Tag_GPSDestBearingRef. A
			// letter that is not listed shows as "Other".
			trackRefValues = new TreeMap<String, String>();
			trackRefValues.put("T", "True direction");
			trackRefValues.put("M", "Magnetic direction");
			
		}
	}
	
	// Tag value type enum
	public enum ExifItemType {
		/**
		 * toString() in this class picks the value field by tag and never reads this value.
		 */
		TDouble,
		TInteger,
		TString,
		TUndefined		
	};			
	
	// Item state
	public enum ExifItemState {
		/**
		 * Unset makes toString() return its placeholder. Add and Remove prefix the value text with
		 * a marker. Set shows the bare text.
		 */
		Unset,
		Set,
		Remove,
		Add
	};

	// Item tag
	public Tag 				tag				= Tag.Tag_Undefined;
	
	// Item ancillary data
	public String			tagReadableName = "TAG NAME";

	// Value of this item
	public double 			double_value	= 0;
	/**
	 * Only one of these three fields is meaningful for a given tag, and the switch in toString()
	 * decides which one. For example, Tag_FNumber reads double_value and ignores the other two.
	 */
	public int 				int_value 		= 0;
	public String			string_value	= null;

	public ExifItemState 	state 			= ExifItemState.Unset;
	public boolean 			readOnly 		= false;
	
	public ExifItemType 	type 			= ExifItemType.TUndefined;
	
	// Constructor
	public ExifItem(Tag tagValue) {
		
		// Fills the static tables before this item can ever be rendered, so the lookups in
		// toString() never meet a null table.
		initValues();
		
		tag = tagValue;
		// Every Tag constant except Tag_Undefined has a case here, so only an undefined tag keeps
		// the default label.
		switch (tag)
		{
		case Tag_Make:
			tagReadableName = "Camera make"; 	
			break;
		case Tag_Model:
			tagReadableName = "Camera model"; 			
			break;
		case Tag_DateTimeOriginal:
			tagReadableName = "Date/time original"; 			
			break;
		case Tag_DateTime:
			tagReadableName = "Date/time"; 			
			break;
		case Tag_GPSVersionID:
			tagReadableName = "GPS version"; 			
			break;
		case Tag_GPSLatitudeRef:
			tagReadableName = "GPS latitude reference"; 			
			break;
		case Tag_GPSLongitudeRef:
			tagReadableName = "GPS longitude reference"; 			
			break;
		case Tag_GPSAltitudeRef:
			tagReadableName = "GPS altitude reference"; 			
			break;
		case Tag_GPSImgDirectionRef:
			tagReadableName = "GPS direction reference"; 			
			break;
		case Tag_Software:
			tagReadableName = "Camera software"; 			
			break;
		case Tag_ImageWidth:
			tagReadableName = "Image width"; 			
			break;
		case Tag_ImageHeight:
			tagReadableName = "Image height"; 			
			break;
		case Tag_Orientation:
			tagReadableName = "Camera orientation"; 			
			break;
		case Tag_WhiteBalance:
			tagReadableName = "White balance"; 			
			break;
		case Tag_ExposureMode:
			tagReadableName = "Exposure mode"; 			
			break;
		case Tag_ISOSpeedRatings:
			tagReadableName = "ISO rating"; 			
			break;
		case Tag_ColorSpace:
			tagReadableName = "Color space"; 			
			break;
		case Tag_ExposureTime:
			tagReadableName = "Exposure time"; 			
			break;
		case Tag_FocalLength:
			tagReadableName = "Focal length"; 			
			break;
		case Tag_GPSLatitude:
			tagReadableName = "GPS latitude"; 			
			break;
		case Tag_GPSLongitude:
			tagReadableName = "GPS longitude"; 			
			break;
		case Tag_GPSAltitude:
			tagReadableName = "GPS altitude"; 			
			break;
		case Tag_GPSImgDirection:
			tagReadableName = "GPS direction"; 			
			break;
		case Tag_GPSTimeStamp:
			tagReadableName = "GPS timestamp"; 			
			break;
		case Tag_GPSDateStamp:
			tagReadableName = "GPS date"; 			
			break;
		case Tag_ApertureValue:
			tagReadableName = "Aperture (APEX)"; 			
			break;
		case Tag_GainControl:
			tagReadableName = "Gain control"; 			
			break;
		case Tag_DigitalZoomRatio:
			tagReadableName = "Digital zoom ratio"; 			
			break;
		case Tag_SubjectDistance:
			tagReadableName = "Subject distance"; 			
			break;
		case Tag_GPSSatellites:
			tagReadableName = "GPS satellites"; 			
			break;
		case Tag_GPSStatus:
			tagReadableName = "GPS status"; 			
			break;
		case Tag_GPSMeasureMode:
			tagReadableName = "GPS measurement mode"; 			
			break;
		case Tag_GPSDOP:
			tagReadableName = "GPS measurement precission"; 			
			break;
		case Tag_GPSSpeedRef:
			tagReadableName = "GPS speed reference"; 			
			break;
		case Tag_GPSSpeed:
			tagReadableName = "GPS speed"; 			
			break;
		case Tag_GPSTrackRef:
			tagReadableName = "GPS track reference"; 			
			break;
		case Tag_GPSTrack:
			tagReadableName = "GPS track"; 			
			break;
		case Tag_GPSMapDatum:
			tagReadableName = "GPS map datum"; 			
			break;
		case Tag_GPSDestLatitudeRef:
			tagReadableName = "GPS dest. latitude reference"; 			
			break;
		case Tag_GPSDestLatitude:
			tagReadableName = "GPS dest. latitude"; 			
			break;
		case Tag_GPSDestLongitudeRef:
			tagReadableName = "GPS dest. longitude reference"; 			
			break;
		case Tag_GPSDestLongitude:
			tagReadableName = "GPS dest. longitude"; 			
			break;
		case Tag_GPSDestBearingRef:
			tagReadableName = "GPS dest. bearing reference"; 			
			break;
		case Tag_GPSDestBearing:
			tagReadableName = "GPS dest. bearing"; 			
			break;
		case Tag_GPSDestDistanceRef:
			tagReadableName = "GPS dest. distance reference"; 			
			break;
		case Tag_GPSDestDistance:
			tagReadableName = "GPS dest. distance"; 			
			break;
		case Tag_GPSProcessingMethod:
			tagReadableName = "GPS processing method"; 			
			break;
		case Tag_GPSArealInformation:
			tagReadableName = "GPS areal information"; 			
			break;
		case Tag_GPSDifferential:
			tagReadableName = "GPS differential correction"; 			
			break;
		case Tag_BitsPerSample:
			tagReadableName = "Bit per sample"; 			
			break;
		case Tag_Compression:
			tagReadableName = "Compression"; 			
			break;
		case Tag_PhotometricInterpretation:
			tagReadableName = "Photometric interpretation"; 			
			break;
		case Tag_SamplesPerPixel:
			tagReadableName = "Samples per pixel"; 			
			break;
		case Tag_PlanarConfiguration:
			tagReadableName = "Planar configuration"; 			
			break;
		case Tag_YCbCrSubSampling:
			tagReadableName = "YCbCr sub-sampling"; 			
			break;
		case Tag_YCbCrPositioning:
			tagReadableName = "YCbCr positioning"; 			
			break;
		case Tag_XResolution:
			tagReadableName = "X resolution"; 			
			break;
		case Tag_YResolution:
			tagReadableName = "Y resolution"; 			
			break;
		case Tag_ResolutionUnit:
			tagReadableName = "Resolution unit"; 			
			break;
		case Tag_ImageDescription:
			tagReadableName = "Image description"; 			
			break;
		case Tag_Artist:
			tagReadableName = "Artist"; 			
			break;
		case Tag_Copyright:
			tagReadableName = "Copyright"; 			
			break;
		case Tag_FNumber:
			tagReadableName = "F-Number"; 			
			break;
		case Tag_ExposureProgram:
			tagReadableName = "Exposure program"; 			
			break;
		case Tag_SpectralSensitivity:
			tagReadableName = "Spectral sensitivity"; 			
			break;
		case Tag_ShutterSpeedValue:
			tagReadableName = "Shutter speed value (APEX)"; 			
			break;
		case Tag_BrightnessValue:
			tagReadableName = "Brightness value"; 			
			break;
		case Tag_ExposureBiasValue:
			tagReadableName = "Exposure bias value"; 			
			break;
		case Tag_MaxApertureValue:
			tagReadableName = "Max. aperture value (APEX)"; 			
			break;
		case Tag_MeteringMode:
			tagReadableName = "Metering mode"; 			
			break;
		case Tag_LightSource:
			tagReadableName = "Light source"; 			
			break;
		case Tag_Flash:
			tagReadableName = "Flash"; 			
			break;
		case Tag_SubjectArea:
			tagReadableName = "Subject area"; 			
			break;
		case Tag_FlashEnergy:
			tagReadableName = "Flash energy"; 			
			break;
		case Tag_FocalPlaneXResolution:
			tagReadableName = "Plane X resolution"; 			
			break;
		case Tag_FocalPlaneYResolution:
			tagReadableName = "Plane Y resolution"; 			
			break;
		case Tag_FocalPlaneResolutionUnit:
			tagReadableName = "Plane resolution unit"; 			
			break;
		case Tag_SubjectLocation:
			tagReadableName = "Subject location"; 			
			break;
		case Tag_ExposureIndex:
			tagReadableName = "Exposure index"; 			
			break;
		case Tag_SensingMethod:
			tagReadableName = "Sensing method"; 			
			break;
		case Tag_FileSource:
			tagReadableName = "File source"; 			
			break;
		case Tag_SceneType:
			tagReadableName = "Scene type"; 			
			break;
		case Tag_CustomRendered:
			tagReadableName = "Custom image processing"; 			
			break;
		case Tag_FocalLengthIn35mmFilm:
			tagReadableName = "Focal length in 35mm film"; 			
			break;
		case Tag_SceneCaptureType:
			tagReadableName = "Scene capture type"; 			
			break;
		case Tag_Contrast:
			tagReadableName = "Contrast"; 			
			break;
		case Tag_Saturation:
			tagReadableName = "Saturation"; 			
			break;
		case Tag_Sharpness:
			tagReadableName = "Sharpness"; 			
			break;
		case Tag_SubjectDistanceRange:
			tagReadableName = "Subject distance range"; 			
			break;
		case Tag_CompressedBitsPerPixel:
			tagReadableName = "Compressed bits per pixel"; 			
			break;
		case Tag_PixelXDimension:
			tagReadableName = "Pixel X dimension"; 			
			break;
		case Tag_PixelYDimension:
			tagReadableName = "Pixel Y dimension"; 			
			break;
		case Tag_UserComment:
			tagReadableName = "User comment"; 			
			break;
		case Tag_RelatedSoundFile:
			tagReadableName = "Related audio file"; 			
			break;
		case Tag_DateTimeDigitized:
			tagReadableName = "Date/time digitized"; 			
			break;
		case Tag_SubSecTime:
			tagReadableName = "Sub-seconds time"; 			
			break;
		case Tag_SubSecTimeOriginal:
			tagReadableName = "Sub-seconds time original"; 			
			break;
		case Tag_SubSecTimeDigitized:
			tagReadableName = "Sub-seconds time digitized"; 			
			break;
		case Tag_ImageUniqueID:
			tagReadableName = "Image unique ID"; 			
			break;
		default:
			// Keep the default name
			break;		
		}
			
	} 
	
	@Override
	public String toString()
	{	
		// Stays null on any branch that never assigns it, for example a string tag whose
		// string_value was never set. In that case the method returns null.
		String value = null;
		
		// Item not set -> return placeholder text
		if (state == ExifItemState.Unset)
		{
			value = "No set";
		}
		// Item set -> return value
		else
		{
		  	// Cases are grouped by the field they read: string_value for text and reference tags,
		  	// int_value for coded enumerations, and double_value for measured quantities.
		  	switch (tag)
        	{
				case Tag_Make:
				case Tag_Model:
				case Tag_DateTimeOriginal:
				case Tag_DateTime:
				case Tag_GPSVersionID:
				case Tag_Software:
				case Tag_GPSDateStamp:
				case Tag_GPSSatellites:
				case Tag_GPSStatus:
				case Tag_GPSMapDatum:
				case Tag_GPSProcessingMethod:
				case Tag_GPSArealInformation:
				case Tag_BitsPerSample:
				case Tag_YCbCrSubSampling:
				case Tag_ImageDescription: 
				case Tag_Artist:
				case Tag_Copyright:
				case Tag_SpectralSensitivity:
				case Tag_SubjectArea:
				case Tag_SubjectLocation:
				case Tag_UserComment: 
				case Tag_RelatedSoundFile: 
				case Tag_DateTimeDigitized:
				case Tag_SubSecTime: 
				case Tag_SubSecTimeOriginal:
				case Tag_SubSecTimeDigitized:
				case Tag_ImageUniqueID: 
					// Returned unchanged, so the result is null if string_value was never filled.
					value  = string_value; 	
					break;
				case Tag_GPSLatitudeRef:
				case Tag_GPSDestLatitudeRef:
					if (string_value != null)
					{
						// No fallback here, unlike the track references. A letter such as "X"
						// finds no entry and the text becomes null.
						value = latitudeRefValues.get(string_value);						
					}
					break;
				case Tag_GPSLongitudeRef:
				case Tag_GPSDestLongitudeRef:  
					if (string_value != null)
					{
						value = longitudeRefValues.get(string_value);						
					}
					break;
				case Tag_GPSAltitudeRef:
					if (string_value != null)
					{
						// Only the exact text "0" counts as above sea level. "1", the empty string
						// or any other text gives "Below sea level". Ignoring case makes no
						// difference for a digit.
						if (string_value.equalsIgnoreCase("0"))
						{
							value = "Above sea level";
						}
						else
						{
							value = "Below sea level";							
						}
					}
					break;
				case Tag_GPSImgDirectionRef:
				case Tag_GPSTrackRef:
				case Tag_GPSDestBearingRef:
					 if (string_value != null)
					 {
						 // For example, "T" gives "True direction", while an unknown letter such
						 // as "X" is replaced by "Other".
						 value = trackRefValues.get(string_value);
						 if(value == null)
						 {
							value = "Other";							 
						 }
					 }
					 break;
				case Tag_ImageWidth: 
				case Tag_ImageHeight:  
					// For example, an int_value of 4000 gives "4000 pixels".
					value = String.valueOf(int_value)+" pixels";
					break; 
				case Tag_Orientation:
					// For example, 6 gives "Row: right side, column: top". Zero or any code above
					// 8 gives the fallback text.
					value = orientationValues.get(int_value);
					if(value==null)
					{
						value = "Other/unkown";
					}
					break;
				 case Tag_WhiteBalance:
					 value = whiteBalanceValues.get(int_value);
					 if(value==null)
					 {
						value = "Other/unkown";
					 }
					 break;
				case Tag_ExposureMode:
					value = exposureModeValues.get(int_value);
					if(value==null)
					{
						value = "Other/unkown";
					}
					break;
				case Tag_ISOSpeedRatings: 
	    		case Tag_SamplesPerPixel: 
	    		case Tag_FocalLengthIn35mmFilm: 
	    		case Tag_PixelXDimension: 
	    		case Tag_PixelYDimension:
					value = String.valueOf(int_value);
					break; 
				case Tag_ColorSpace: 
					// Only 1 and 65535 have names. Any other code, including 2, shows as
					// "Other/unknown".
					if (int_value == 1)
					{
						value = "sRGB";						
					}
					else
					{
						if (int_value == 65535)
						{
							value = "uncalibrated";								
						}
						else
						{
							value = "Other/unknown";							
						}
					};
					break;
				case Tag_ExposureTime:
					// double_value holds seconds. Up to half a second they are shown as a reciprocal
					// rounded to a whole number: 0.004 gives 1/0.004 = 250, shown as "1/250 seconds".
					// Longer (or zero) times show as is, for example 2.5 gives "2.5 seconds".
					if (double_value > 0 && double_value <= 0.5)
					{
						// Math.round returns a long rounded half up. For example, 0.3 seconds
						// gives 1/0.3 = 3.33, which rounds to 3 and reads "1/3 seconds". The value
						// 0.5 itself gives "1/2 seconds".
						value = "1/" + String.valueOf(Math.round(1.0 / double_value)) + " seconds";
					}
					else
					{
						value = String.valueOf(double_value) + " seconds";
					}
					break;
				case Tag_FocalLength: 
				case Tag_GPSLatitude: 
				case Tag_GPSLongitude: 
				case Tag_GPSAltitude: 
				case Tag_GPSImgDirection: 
				case Tag_ApertureValue:  
				case Tag_DigitalZoomRatio: 
				case Tag_SubjectDistance: 
				case Tag_GPSDOP: 
				case Tag_GPSSpeed: 
				case Tag_GPSTrack: 
				case Tag_GPSDestLatitude: 
				case Tag_GPSDestLongitude: 
				case Tag_GPSDestBearing: 
				case Tag_GPSDestDistance: 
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
					// Printed with Double.toString, so 28.0 reads "28.0" and 5.6 reads "5.6".
					// Values below 0.001 or at and above 10 million switch to exponent notation,
					// such as "1.0E-4". No unit is added.
					value = String.valueOf(double_value);
					break; 
				case Tag_GPSTimeStamp:
					// Value holds decimal hours -> split into hh:mm:ss
					// Worked example: 14.5125 hours gives 52245 seconds, that is 14 hours, 30
					// minutes and 45 seconds, so the text is "14:30:45". The hours are rounded to
					// whole milliseconds first, as floating point rarely holds them exactly, then
					// fractions of a second are dropped.
					long secs = Math.round(double_value * 3600000.0) / 1000;
					// Hours are not wrapped at 24, so 25.0 gives "25:00:00". Hours above 99 simply
					// print more than two digits.
					int hours = (int)(secs / 3600);
					// Dividing by 60 first and then taking modulo 60 keeps only the minutes within
					// the current hour. For example, 52245 seconds gives 870 minutes, and 870 % 60
					// gives 30.
					int minutes = (int)(secs / 60 % 60);
					int seconds = (int)(secs % 60);
					value = String.format("%02d:%02d:%02d", hours, minutes, seconds);
					break;
				case Tag_GainControl:
					value = gainControlValues.get(int_value);
					if(value==null)
					{
						value = "Other/unkown";
					}
					break;
				case Tag_GPSMeasureMode:
					if (string_value != null)
					{
						// For example, "2" gives "2 dimensional". No check is made that the text
						// is a digit.
						value = string_value +" dimensional";
					}
					break;
				case Tag_GPSSpeedRef:
					if (string_value != null)
					{
						// The same letter can mean different units in other tables, so speed is
						// always looked up here. An unknown letter gives "Other".
						value = speedRefValues.get(string_value);
						if(value==null)
						{
							value = "Other";							 
						}
					}
					break;
				case Tag_GPSDestDistanceRef:
					if (string_value != null)
					{
						// For example, "K" gives "Kilometres", and an unknown letter gives
						// "Other".
						value = distanceRefValues.get(string_value);
						if(value==null)
						{
							value = "Other";							 
						}
					}
					break;
				case Tag_GPSDifferential:
					value = gpsDifferentialValues.get(int_value);
					if(value==null)
					{
						value = "Other/unkown";
					}
					break;
				case Tag_Compression: 
					// Only 1 and 6 are named. Every other code gives "Other/unknown".
					if (int_value == 1)
					{
						value = "uncompressed";						
					}
					else
					{
						if (int_value == 6)
						{
							value = "JPEG compression";								
						}
						else
						{
							value = "Other/unknown";							
						}
					};
					break;
				case Tag_PhotometricInterpretation: 
					// Only 2 and 6 are named. Every other code gives "Other/unknown".
					if (int_value == 2)
					{
						value = "RGB";						
					}
					else
					{
						if (int_value == 6)
						{
							value = "YCbCr";								
						}
						else
						{
							value = "Other/unknown";							
						}
					};
					break;
				case Tag_PlanarConfiguration: 
					// Only 1 and 2 are named. Every other code gives "Other/unknown".
					if (int_value == 1)
					{
						value = "chunky format";						
					}
					else
					{
						if (int_value == 2)
						{
							value = "planar format";								
						}
						else
						{
							value = "Other/unknown";							
						}
					};
					break;
				case Tag_YCbCrPositioning: 
					// Only 1 and 2 are named. Every other code gives "Other/unknown".
					if (int_value == 1)
					{
						value = "centered";						
					}
					else
					{
						if (int_value == 2)
						{
							value = "co-sited";								
						}
						else
						{
							value = "Other/unknown";							
						}
					};
					break;
				case Tag_ResolutionUnit:  
				case Tag_FocalPlaneResolutionUnit: 
					 // One table serves both resolution unit tags. For example, 2 gives "inches".
					 value = resolutionUnitsValues.get(int_value);
					 if(value==null)
					 {
						value = "Other/unkown";
					 }
		
					break;
				case Tag_ExposureProgram:
					value = exposureProgramValues.get(int_value);
					if(value==null)
					{
						value = "Other/unkown";
					}
		
					break;
				case Tag_ShutterSpeedValue:
	 				// Shown as the raw double_value, with no reciprocal form as used for
	 				// Tag_ExposureTime. For example, 8.0 reads "8.0".
	 				value = String.valueOf(double_value);
					break;
				case Tag_MeteringMode: 
					value = meteringModeValues.get(int_value);
					if(value==null)
					{
						value = "Other/unkown";
					}
		
					break;
				case Tag_LightSource: 
					value = lightSourceValues.get(int_value);
					if(value==null)
					{
						value = "Other/unkown";
					}
					break;
				case Tag_Flash:
					// For example, 0x19, which is 25 in decimal, gives "Auto, Fired". Any code not
					// listed in the table gives the fallback text.
					value = flashValues.get(int_value);
					if(value==null)
					{
						value = "Other/unkown";
					}
					break;
					
				case Tag_SensingMethod:
	 			value = sensingMethodValues.get(int_value);
					if(value==null)
					{
						value = "Other/unkown";
					}
					break;
				case Tag_FileSource:
					// Only code 3 has a name. Every other code gives "Other/unknown".
					if (int_value == 3)
					{
						value = "DSC";						
					}
					else
					{
						value = "Other/unknown";							
					};
					break;
				case Tag_SceneType:
					// Only code 1 has a name. Every other code gives "Other/unknown".
					if (int_value == 1)
					{
						value = "Directly photographed image";						
					}
					else
					{
						value = "Other/unknown";							
					};
					break;
				case Tag_CustomRendered:
				value = customRenderedValues.get(int_value);
					if(value==null)
					{
						value = "Other/unkown";
					}
	
					break;
				case Tag_SceneCaptureType:
					value = sceneCaptureTypeValues.get(int_value);
					if(value==null)
					{
						value = "Other/unkown";
					}
	
					break;
				case Tag_Contrast:
					value = contrastValues.get(int_value);
					if(value==null)
					{
						value = "Other/unkown";
					}
	
					break;
				case Tag_Saturation:
					value = saturationValues.get(int_value);
					if(value==null)
					{
						value = "Other/unkown";
					}
	
					break;
				case Tag_Sharpness:
					value = sharpnessValues.get(int_value);
					if(value==null)
					{
						value = "Other/unkown";
					}
	
					break;
				case Tag_SubjectDistanceRange: 
					value = subjectDistanceRangeValues.get(int_value);
					if(value==null)
					{
						value = "Other/unkown";
					}
					break;
				default:
					// Unknown tag -> no value text
					break;
        	}

		  	// Mark pending additions and removals
		  	switch (state)
		  	{
		  	// Runs after the value text is built, so the marker applies to every tag. For example,
		  	// an Add item whose text is "1/250 seconds" shows "(+) 1/250 seconds". The remove
		  	// marker "(-)" has no trailing space. If the text is still null at this point, string
		  	// concatenation renders it as "null" after the marker.
		  	case Add:
			    value = "(+) " + value;  		
		  		break;
		  	case Remove:
			    value = "(-)" + value;  		
		  		break;
		  	default:
		  		break;
		  	}
		}
		
	  	// The result can be null for a Set item whose field or lookup gave nothing. Callers that
	  	// display it directly have to allow for that.
	  	return value;
		
	}
};
