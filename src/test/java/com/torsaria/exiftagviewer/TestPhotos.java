package com.torsaria.exiftagviewer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The test photos: "gps.jpg" has camera, exposure and GPS tags (south and west) and a thumbnail,
 * "noexif.jpg" has no EXIF.
 */
final class TestPhotos {

    static File copy(String name, File target) throws IOException {
        target.getParentFile().mkdirs();
        try (InputStream in = TestPhotos.class.getResourceAsStream("/photos/" + name)) {
            Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return target;
    }

    static File inDcim(String name) throws IOException {
        return copy(name, new File(CommonUtils.getExternalDCIMRootPath() + "Camera/" + name));
    }
}
