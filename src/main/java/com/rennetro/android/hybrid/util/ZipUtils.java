/*
 * Unpacks a zip archive into a folder, entry by entry, refusing any entry whose path resolves
 * outside that folder.
 */
package com.rennetro.android.hybrid.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    /**
     * Extracts every entry of zipFile under destDir, replacing files that exist.
     */
    public static void unzip(File zipFile, File destDir) throws IOException {
        // The trailing separator stops a sibling folder sharing the prefix, such as dest2 beside
        // dest, from passing the check.
        String root = destDir.getCanonicalPath() + File.separator;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile))) {
            byte[] buf = new byte[8192];
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File out = new File(destDir, entry.getName());
                // Canonical paths resolve .. first: for destDir /data/app, the entry ../x resolves
                // to /data/x and the whole unzip fails with an IOException.
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new IOException("zip entry outside target: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Entries may arrive without their folder entries, so parents are created before
                // each file is written.
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    // read returns only the current entry's bytes until it is exhausted. The
                    // buffer is reused for every entry.
                    for (int n; (n = in.read(buf)) > 0; ) {
                        os.write(buf, 0, n);
                    }
                }
            }
        }
    }
}
