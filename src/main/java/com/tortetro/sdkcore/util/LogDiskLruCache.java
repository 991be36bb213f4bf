/*
 * Keeps a bounded list of log lines in memory and mirrors it to one file, each line encoded with
 * Codecs.aesEncryptHex and stored on its own text line. open creates one shared instance, loading
 * existing lines with readJournal or writing an empty file with rebuildJournal. addOneLog appends
 * one encoded line, or rewrites the whole file from the trimmed list once the list reaches 100
 * entries. close releases the writer and clears the shared instance, so a later open starts fresh.
 */
package com.tortetro.sdkcore.util;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

public final class LogDiskLruCache implements Closeable {

    static final String SDKLOG_FILE = "sdklogfile";
    static final String SDKLOG_FILE_TMP = "sdklogfile.tmp";

    private final File directory;
    private final File sdklogFile;
    private final File sdklogFileTmp;
    private Writer sdklogWriter;

    private List<String> logs = new ArrayList<String>();

    /**
     * open keeps returning this object, even when given a different directory, until close clears
     * it.
     */
    public static LogDiskLruCache instance;

    private static final int IO_BUFFER_SIZE = 8 * 1024;

    private LogDiskLruCache(File directory) {
        this.directory = directory;
        this.sdklogFile = new File(directory, SDKLOG_FILE);
        this.sdklogFileTmp = new File(directory, SDKLOG_FILE_TMP);
    }

    public static LogDiskLruCache open(File directory) throws IOException {
        if (instance == null) {
            instance = new LogDiskLruCache(directory);
            if (instance.sdklogFile.exists()) {
                try {
                    instance.readJournal();
                    // readJournal may already have opened the writer while rebuilding after a bad
                    // line, so a writer is created here only if it did not.
                    if (instance.sdklogWriter == null) {
                        instance.sdklogWriter = new BufferedWriter(new FileWriter(instance.sdklogFile, true),
                                IO_BUFFER_SIZE);
                    }
                    return instance;
                } catch (IOException journalIsCorrupt) {
                    // A read failure deletes every file in the directory, and then a fresh empty
                    // cache is built below.
                    instance.delete();
                }
            }

            // create a new empty cache
            directory.mkdirs();
            instance = new LogDiskLruCache(directory);
            instance.rebuildJournal();
        }
        return instance;
    }

    public void delete() throws IOException {
        close();
        deleteContents(directory);
    }

    /**
     * Deletes the contents of subdirectories before the subdirectories themselves. A path that is
     * not a listable directory throws IllegalArgumentException, and the first file that cannot be
     * deleted stops the walk with IOException.
     */
    public static void deleteContents(File dir) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            throw new IllegalArgumentException("not a directory: " + dir);
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            if (!file.delete()) {
                throw new IOException("failed to delete file: " + file);
            }
        }
    }

    /**
     * Writes the in-memory list to a truncated temporary file and renames it over the main file,
     * so the main file holds exactly the current list. The writer is then reopened in append mode
     * for addOneLog.
     */
    private synchronized void rebuildJournal() throws IOException {
        if (sdklogWriter != null) {
            sdklogWriter.close();
        }
        Writer writer = new BufferedWriter(new FileWriter(sdklogFileTmp), IO_BUFFER_SIZE);

        if (logs != null && logs.size() > 0) {
            for (String log : logs) {
                writer.write(Codecs.aesEncryptHex(log, "PLACEHOLDER_KEY_") + '\n');
            }
        }

        writer.close();
        sdklogFileTmp.renameTo(sdklogFile);
        sdklogWriter = new BufferedWriter(new FileWriter(sdklogFile, true), IO_BUFFER_SIZE);
    }

    private void readJournal() throws IOException {
        InputStream in = new BufferedInputStream(new FileInputStream(sdklogFile), IO_BUFFER_SIZE);
        try {
            while (true) {
                try {
                    String log = Codecs.aesDecryptHex(readAsciiLine(in), "PLACEHOLDER_KEY_");
                    logs.add(log);
                } catch (EOFException endOfJournal) {
                    break;
                }
            }
        } catch (Exception e) {
            // Any other failure, such as a line that will not decode, rewrites the file from only
            // the lines read so far.
            rebuildJournal();
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Does nothing after close. When the list reaches 100 entries, it keeps the newest 50:
     * subList(50, 100) holds entries 51 to 100, including this one, and the file is rewritten from
     * them. A failed append also rewrites the file from the list, which already holds this log.
     */
    public void addOneLog(String log) throws IOException {
        if (sdklogWriter != null) {
            logs.add(log);
            if (logs.size() >= 100) {
                List<String> logtmp = new ArrayList<String>(logs.subList(logs.size() - 50, logs.size()));
                logs = logtmp;
                rebuildJournal();
            } else {

                try {
                    sdklogWriter.write(Codecs.aesEncryptHex(log, "PLACEHOLDER_KEY_") + '\n');
                    sdklogWriter.flush();

                } catch (IOException e) {
                    e.printStackTrace();
                    rebuildJournal();
                }
            }
        }
    }

    /**
     * Maps each byte straight to a char, which is enough for the hex text written here. End of
     * stream throws EOFException even in the middle of a line, so a final line without '\n' is
     * never returned; a trailing '\r' is removed.
     */
    public static String readAsciiLine(InputStream in) throws IOException {
        // TODO: support UTF-8 here instead

        StringBuilder result = new StringBuilder(80);
        while (true) {
            int c = in.read();
            if (c == -1) {
                throw new EOFException();
            } else if (c == '\n') {
                break;
            }

            result.append((char) c);
        }
        int length = result.length();
        if (length > 0 && result.charAt(length - 1) == '\r') {
            result.setLength(length - 1);
        }
        return result.toString();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                // Runtime exceptions still propagate; only checked exceptions are swallowed.
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Closes this cache. Stored values will remain on the filesystem.
     */
    @Override
    public void close() throws IOException {
        // When the writer is already null, nothing happens and instance stays set.
        if (sdklogWriter != null) {
            sdklogWriter.close();
            sdklogWriter = null;
            instance = null;
        }
    }

}
