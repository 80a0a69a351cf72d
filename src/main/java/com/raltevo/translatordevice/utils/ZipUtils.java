/*
 * Streams a zip archive entry by entry into a target folder, creating folders as needed and
 * overwriting existing files with the same names.
 */
package com.raltevo.translatordevice.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Zip extraction.
 */
public class ZipUtils {

    /**
     * Extracts the zip file zipFileString into the folder outPathString (created when missing).
     */
    public static void UnZipFolder(String zipFileString, String outPathString) throws IOException {
        File outDir = new File(outPathString);
        if (!outDir.exists()) outDir.mkdirs();
        // Errors propagate after try-with-resources closes the stream. Files written before the
        // failure stay on disk.
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFileString))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zis.getNextEntry()) != null) {
                File target = new File(outDir, entry.getName());
                // Each entry is resolved against the output folder and rejected unless its
                // canonical path is that folder or lies under it. The separator suffix stops a
                // sibling such as out2 from passing for out. A name such as ../x aborts the whole
                // extraction with IOException.
                String outCanonical = outDir.getCanonicalPath();
                String targetCanonical = target.getCanonicalPath();
                if (!targetCanonical.equals(outCanonical)
                        && !targetCanonical.startsWith(outCanonical + File.separator)) {
                    throw new IOException("Zip entry outside target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    File parent = target.getParentFile();
                    if (parent != null && !parent.exists()) parent.mkdirs();
                    try (OutputStream out = new FileOutputStream(target)) {
                        int len;
                        // read returns -1 at the end of the current entry, not at the end of the
                        // archive, so each file gets only its own bytes.
                        while ((len = zis.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                    }
                }
                zis.closeEntry();
            }
        }
    }
}
