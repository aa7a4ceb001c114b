/*
 * Native EXIF reader behind com.torsaria.exiftagviewer.ExifProcessor, over libexif.
 *
 * Two slots hold the EXIF data of two images: the main one and a copy (isCopy / makeCopy pick the
 * slot). A tag is the ordinal of ExifItem.Tag; TAGS maps each constant, in that enum's order, to the
 * EXIF tag of the same name in its IFD.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <libexif/exif-data.h>
#include <libexif/exif-loader.h>
#include <libexif/exif-utils.h>

typedef struct {
	ExifIfd ifd;
	ExifTag tag;
} TagEntry;

#define IFD0(t) { EXIF_IFD_0, t }
#define EXIF(t) { EXIF_IFD_EXIF, t }
#define GPS(t) { EXIF_IFD_GPS, t }

/* One entry per ExifItem.Tag constant, in declaration order; Tag_Undefined is past the end. */
static const TagEntry TAGS[] = {
	IFD0(EXIF_TAG_IMAGE_WIDTH),                 /* Tag_ImageWidth */
	IFD0(EXIF_TAG_IMAGE_LENGTH),                /* Tag_ImageHeight */
	IFD0(EXIF_TAG_DATE_TIME),                   /* Tag_DateTime */
	EXIF(EXIF_TAG_DATE_TIME_ORIGINAL),          /* Tag_DateTimeOriginal */
	EXIF(EXIF_TAG_DATE_TIME_DIGITIZED),         /* Tag_DateTimeDigitized */
	IFD0(EXIF_TAG_SOFTWARE),                    /* Tag_Software */
	IFD0(EXIF_TAG_ARTIST),                      /* Tag_Artist */
	IFD0(EXIF_TAG_COPYRIGHT),                   /* Tag_Copyright */
	EXIF(EXIF_TAG_USER_COMMENT),                /* Tag_UserComment */
	IFD0(EXIF_TAG_IMAGE_DESCRIPTION),           /* Tag_ImageDescription */
	IFD0(EXIF_TAG_ORIENTATION),                 /* Tag_Orientation */
	GPS(EXIF_TAG_GPS_LATITUDE),                 /* Tag_GPSLatitude */
	GPS(EXIF_TAG_GPS_LATITUDE_REF),             /* Tag_GPSLatitudeRef */
	GPS(EXIF_TAG_GPS_LONGITUDE),                /* Tag_GPSLongitude */
	GPS(EXIF_TAG_GPS_LONGITUDE_REF),            /* Tag_GPSLongitudeRef */
	GPS(EXIF_TAG_GPS_ALTITUDE),                 /* Tag_GPSAltitude */
	GPS(EXIF_TAG_GPS_ALTITUDE_REF),             /* Tag_GPSAltitudeRef */
	EXIF(EXIF_TAG_EXPOSURE_TIME),               /* Tag_ExposureTime */
	EXIF(EXIF_TAG_FNUMBER),                     /* Tag_FNumber */
	EXIF(EXIF_TAG_EXPOSURE_PROGRAM),            /* Tag_ExposureProgram */
	EXIF(EXIF_TAG_ISO_SPEED_RATINGS),           /* Tag_ISOSpeedRatings */
	EXIF(EXIF_TAG_SHUTTER_SPEED_VALUE),         /* Tag_ShutterSpeedValue */
	EXIF(EXIF_TAG_APERTURE_VALUE),              /* Tag_ApertureValue */
	EXIF(EXIF_TAG_BRIGHTNESS_VALUE),            /* Tag_BrightnessValue */
	EXIF(EXIF_TAG_EXPOSURE_BIAS_VALUE),         /* Tag_ExposureBiasValue */
	EXIF(EXIF_TAG_METERING_MODE),               /* Tag_MeteringMode */
	EXIF(EXIF_TAG_LIGHT_SOURCE),                /* Tag_LightSource */
	EXIF(EXIF_TAG_FLASH),                       /* Tag_Flash */
	EXIF(EXIF_TAG_FOCAL_LENGTH),                /* Tag_FocalLength */
	EXIF(EXIF_TAG_MAX_APERTURE_VALUE),          /* Tag_MaxApertureValue */
	EXIF(EXIF_TAG_EXPOSURE_INDEX),              /* Tag_ExposureIndex */
	EXIF(EXIF_TAG_CUSTOM_RENDERED),             /* Tag_CustomRendered */
	EXIF(EXIF_TAG_EXPOSURE_MODE),               /* Tag_ExposureMode */
	EXIF(EXIF_TAG_WHITE_BALANCE),               /* Tag_WhiteBalance */
	EXIF(EXIF_TAG_DIGITAL_ZOOM_RATIO),          /* Tag_DigitalZoomRatio */
	EXIF(EXIF_TAG_GAIN_CONTROL),                /* Tag_GainControl */
	EXIF(EXIF_TAG_CONTRAST),                    /* Tag_Contrast */
	EXIF(EXIF_TAG_SATURATION),                  /* Tag_Saturation */
	EXIF(EXIF_TAG_SHARPNESS),                   /* Tag_Sharpness */
	IFD0(EXIF_TAG_MAKE),                        /* Tag_Make */
	IFD0(EXIF_TAG_MODEL),                       /* Tag_Model */
	IFD0(EXIF_TAG_BITS_PER_SAMPLE),             /* Tag_BitsPerSample */
	IFD0(EXIF_TAG_COMPRESSION),                 /* Tag_Compression */
	IFD0(EXIF_TAG_PHOTOMETRIC_INTERPRETATION),  /* Tag_PhotometricInterpretation */
	IFD0(EXIF_TAG_SAMPLES_PER_PIXEL),           /* Tag_SamplesPerPixel */
	IFD0(EXIF_TAG_PLANAR_CONFIGURATION),        /* Tag_PlanarConfiguration */
	IFD0(EXIF_TAG_YCBCR_SUB_SAMPLING),          /* Tag_YCbCrSubSampling */
	IFD0(EXIF_TAG_YCBCR_POSITIONING),           /* Tag_YCbCrPositioning */
	IFD0(EXIF_TAG_X_RESOLUTION),                /* Tag_XResolution */
	IFD0(EXIF_TAG_Y_RESOLUTION),                /* Tag_YResolution */
	IFD0(EXIF_TAG_RESOLUTION_UNIT),             /* Tag_ResolutionUnit */
	EXIF(EXIF_TAG_SPECTRAL_SENSITIVITY),        /* Tag_SpectralSensitivity */
	EXIF(EXIF_TAG_SUBJECT_DISTANCE),            /* Tag_SubjectDistance */
	EXIF(EXIF_TAG_SUBJECT_AREA),                /* Tag_SubjectArea */
	EXIF(EXIF_TAG_FLASH_ENERGY),                /* Tag_FlashEnergy */
	EXIF(EXIF_TAG_FOCAL_PLANE_X_RESOLUTION),    /* Tag_FocalPlaneXResolution */
	EXIF(EXIF_TAG_FOCAL_PLANE_Y_RESOLUTION),    /* Tag_FocalPlaneYResolution */
	EXIF(EXIF_TAG_FOCAL_PLANE_RESOLUTION_UNIT), /* Tag_FocalPlaneResolutionUnit */
	EXIF(EXIF_TAG_SUBJECT_LOCATION),            /* Tag_SubjectLocation */
	EXIF(EXIF_TAG_SENSING_METHOD),              /* Tag_SensingMethod */
	EXIF(EXIF_TAG_FILE_SOURCE),                 /* Tag_FileSource */
	EXIF(EXIF_TAG_SCENE_TYPE),                  /* Tag_SceneType */
	EXIF(EXIF_TAG_FOCAL_LENGTH_IN_35MM_FILM),   /* Tag_FocalLengthIn35mmFilm */
	EXIF(EXIF_TAG_SCENE_CAPTURE_TYPE),          /* Tag_SceneCaptureType */
	EXIF(EXIF_TAG_SUBJECT_DISTANCE_RANGE),      /* Tag_SubjectDistanceRange */
	EXIF(EXIF_TAG_COLOR_SPACE),                 /* Tag_ColorSpace */
	EXIF(EXIF_TAG_COMPRESSED_BITS_PER_PIXEL),   /* Tag_CompressedBitsPerPixel */
	EXIF(EXIF_TAG_PIXEL_X_DIMENSION),           /* Tag_PixelXDimension */
	EXIF(EXIF_TAG_PIXEL_Y_DIMENSION),           /* Tag_PixelYDimension */
	EXIF(EXIF_TAG_RELATED_SOUND_FILE),          /* Tag_RelatedSoundFile */
	EXIF(EXIF_TAG_SUB_SEC_TIME),                /* Tag_SubSecTime */
	EXIF(EXIF_TAG_SUB_SEC_TIME_ORIGINAL),       /* Tag_SubSecTimeOriginal */
	EXIF(EXIF_TAG_SUB_SEC_TIME_DIGITIZED),      /* Tag_SubSecTimeDigitized */
	EXIF(EXIF_TAG_IMAGE_UNIQUE_ID),             /* Tag_ImageUniqueID */
	GPS(EXIF_TAG_GPS_VERSION_ID),               /* Tag_GPSVersionID */
	GPS(EXIF_TAG_GPS_IMG_DIRECTION),            /* Tag_GPSImgDirection */
	GPS(EXIF_TAG_GPS_IMG_DIRECTION_REF),        /* Tag_GPSImgDirectionRef */
	GPS(EXIF_TAG_GPS_TIME_STAMP),               /* Tag_GPSTimeStamp */
	GPS(EXIF_TAG_GPS_DATE_STAMP),               /* Tag_GPSDateStamp */
	GPS(EXIF_TAG_GPS_SATELLITES),               /* Tag_GPSSatellites */
	GPS(EXIF_TAG_GPS_STATUS),                   /* Tag_GPSStatus */
	GPS(EXIF_TAG_GPS_MEASURE_MODE),             /* Tag_GPSMeasureMode */
	GPS(EXIF_TAG_GPS_DOP),                      /* Tag_GPSDOP */
	GPS(EXIF_TAG_GPS_SPEED_REF),                /* Tag_GPSSpeedRef */
	GPS(EXIF_TAG_GPS_SPEED),                    /* Tag_GPSSpeed */
	GPS(EXIF_TAG_GPS_TRACK_REF),                /* Tag_GPSTrackRef */
	GPS(EXIF_TAG_GPS_TRACK),                    /* Tag_GPSTrack */
	GPS(EXIF_TAG_GPS_MAP_DATUM),                /* Tag_GPSMapDatum */
	GPS(EXIF_TAG_GPS_DEST_LATITUDE_REF),        /* Tag_GPSDestLatitudeRef */
	GPS(EXIF_TAG_GPS_DEST_LATITUDE),            /* Tag_GPSDestLatitude */
	GPS(EXIF_TAG_GPS_DEST_LONGITUDE_REF),       /* Tag_GPSDestLongitudeRef */
	GPS(EXIF_TAG_GPS_DEST_LONGITUDE),           /* Tag_GPSDestLongitude */
	GPS(EXIF_TAG_GPS_DEST_BEARING_REF),         /* Tag_GPSDestBearingRef */
	GPS(EXIF_TAG_GPS_DEST_BEARING),             /* Tag_GPSDestBearing */
	GPS(EXIF_TAG_GPS_DEST_DISTANCE_REF),        /* Tag_GPSDestDistanceRef */
	GPS(EXIF_TAG_GPS_DEST_DISTANCE),            /* Tag_GPSDestDistance */
	GPS(EXIF_TAG_GPS_PROCESSING_METHOD),        /* Tag_GPSProcessingMethod */
	GPS(EXIF_TAG_GPS_AREA_INFORMATION),         /* Tag_GPSArealInformation */
	GPS(EXIF_TAG_GPS_DIFFERENTIAL),             /* Tag_GPSDifferential */
};

#define TAG_COUNT ((int) (sizeof(TAGS) / sizeof(TAGS[0])))

/* slots[0] holds the main image, slots[1] the copy */
static ExifData *slots[2] = { NULL, NULL };

static ExifEntry *find_entry(jint tag, jboolean isCopy)
{
	ExifData *data = slots[isCopy ? 1 : 0];
	if (data == NULL || tag < 0 || tag >= TAG_COUNT)
		return NULL;
	return exif_content_get_entry(data->ifd[TAGS[tag].ifd], TAGS[tag].tag);
}

/* Component i of a numeric entry; a rational with denominator 0 gives 0. */
static double component(ExifEntry *e, unsigned long i)
{
	ExifByteOrder o = exif_data_get_byte_order(e->parent->parent);
	int size = exif_format_get_size(e->format);
	const unsigned char *p;
	ExifRational r;
	ExifSRational sr;

	if (i >= e->components || e->data == NULL)
		return 0;
	p = e->data + i * size;
	switch (e->format) {
	case EXIF_FORMAT_BYTE:
	case EXIF_FORMAT_UNDEFINED:
		return p[0];
	case EXIF_FORMAT_SBYTE:
		return (signed char) p[0];
	case EXIF_FORMAT_SHORT:
		return exif_get_short(p, o);
	case EXIF_FORMAT_SSHORT:
		return exif_get_sshort(p, o);
	case EXIF_FORMAT_LONG:
		return exif_get_long(p, o);
	case EXIF_FORMAT_SLONG:
		return exif_get_slong(p, o);
	case EXIF_FORMAT_RATIONAL:
		r = exif_get_rational(p, o);
		return r.denominator ? (double) r.numerator / r.denominator : 0;
	case EXIF_FORMAT_SRATIONAL:
		sr = exif_get_srational(p, o);
		return sr.denominator ? (double) sr.numerator / sr.denominator : 0;
	default:
		return 0;
	}
}

JNIEXPORT jboolean JNICALL
Java_com_torsaria_exiftagviewer_ExifProcessor_loadImageFile(JNIEnv *env, jobject obj,
		jstring imageFilename, jboolean makeCopy)
{
	const char *path = (*env)->GetStringUTFChars(env, imageFilename, NULL);
	FILE *f = fopen(path, "rb");
	unsigned char soi[2] = { 0, 0 };
	int isJpeg = f != NULL && fread(soi, 1, 2, f) == 2 && soi[0] == 0xFF && soi[1] == 0xD8;
	ExifData **slot = &slots[makeCopy ? 1 : 0];
	ExifLoader *loader;
	const unsigned char *buf;
	unsigned int size;

	if (f != NULL)
		fclose(f);
	if (!isJpeg) {
		(*env)->ReleaseStringUTFChars(env, imageFilename, path);
		return JNI_FALSE;
	}

	loader = exif_loader_new();
	exif_loader_write_file(loader, path);
	(*env)->ReleaseStringUTFChars(env, imageFilename, path);
	exif_loader_get_buf(loader, &buf, &size);

	if (*slot != NULL)
		exif_data_unref(*slot);
	*slot = exif_data_new();
	/* keep the tags as the file has them: the specification fix would add missing ones */
	exif_data_unset_option(*slot, EXIF_DATA_OPTION_FOLLOW_SPECIFICATION);
	if (size > 0)
		exif_data_load_data(*slot, buf, size);
	exif_loader_unref(loader);
	return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL
Java_com_torsaria_exiftagviewer_ExifProcessor_hasExifAttribute(JNIEnv *env, jobject obj,
		jint tag, jboolean isCopy)
{
	return find_entry(tag, isCopy) != NULL ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jint JNICALL
Java_com_torsaria_exiftagviewer_ExifProcessor_getIntExifAttribute(JNIEnv *env, jobject obj,
		jint tag, jboolean isCopy)
{
	ExifEntry *e = find_entry(tag, isCopy);
	return e != NULL ? (jint) component(e, 0) : 0;
}

/*
 * A rational gives its value. Several rationals (degrees, minutes, seconds of a GPS position, or
 * hours, minutes, seconds of the GPS time stamp) give the first plus the second / 60 plus the
 * third / 3600: decimal degrees or decimal hours.
 */
JNIEXPORT jdouble JNICALL
Java_com_torsaria_exiftagviewer_ExifProcessor_getDoubleExifAttribute(JNIEnv *env, jobject obj,
		jint tag, jboolean isCopy)
{
	ExifEntry *e = find_entry(tag, isCopy);
	double value = 0, unit = 1;
	unsigned long i;

	if (e == NULL)
		return 0;
	for (i = 0; i < e->components; i++, unit *= 60)
		value += component(e, i) / unit;
	return value;
}

/*
 * ASCII gives its text; UserComment, GPSProcessingMethod and GPSAreaInformation give their text
 * after the 8-byte character code; numbers give their decimal values joined by commas.
 */
JNIEXPORT jstring JNICALL
Java_com_torsaria_exiftagviewer_ExifProcessor_getStringExifAttribute(JNIEnv *env, jobject obj,
		jint tag, jboolean isCopy)
{
	ExifEntry *e = find_entry(tag, isCopy);
	char *text;
	jstring result;
	unsigned long i;

	if (e == NULL)
		return NULL;
	if (e->format == EXIF_FORMAT_ASCII) {
		text = calloc(e->size + 1, 1);
		memcpy(text, e->data, e->size);
	} else if (e->format == EXIF_FORMAT_UNDEFINED && e->size >= 8
			&& (e->tag == EXIF_TAG_USER_COMMENT || e->tag == EXIF_TAG_GPS_PROCESSING_METHOD
				|| e->tag == EXIF_TAG_GPS_AREA_INFORMATION)) {
		text = calloc(e->size - 8 + 1, 1);
		memcpy(text, e->data + 8, e->size - 8);
	} else {
		text = calloc(e->components * 24 + 1, 1);
		for (i = 0; i < e->components; i++)
			sprintf(text + strlen(text), i ? ",%.15g" : "%.15g", component(e, i));
	}
	result = (*env)->NewStringUTF(env, text);
	free(text);
	return result;
}

JNIEXPORT jboolean JNICALL
Java_com_torsaria_exiftagviewer_ExifProcessor_hasThumbnail(JNIEnv *env, jobject obj,
		jboolean isCopy)
{
	ExifData *data = slots[isCopy ? 1 : 0];
	return data != NULL && data->data != NULL && data->size > 0 ? JNI_TRUE : JNI_FALSE;
}
