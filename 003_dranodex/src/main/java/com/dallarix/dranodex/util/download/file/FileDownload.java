package com.dallarix.dranodex.util.download.file;

import com.dallarix.dranodex.util.download.Download;
import com.dallarix.dranodex.util.exception.DownloadingFailedException;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

/**
 * <p>
 * This class can download from the filesystem.
 * </p>
 * 
 */
public class FileDownload implements Download {

    /**
     * Root directory for the cvs system (setting: system property
     * download.cvs.mirror, ending with a separator).
     */
    private final String MEROCVSROOT = System.getProperty("download.cvs.mirror", "/home/jboss/MEROCVSROOT/");

    /**
     * Root directory for svn system (setting: system property
     * download.svn.mirror, ending with a separator).
     */
    private final String MEROSVNROOT = System.getProperty("download.svn.mirror", "/home/jboss/MEROSVNROOT/");

    /**
     * Download a file from a file system.
     * 
     * @param sourceUrl
     *            URL that points to a file.
     * @param directoryName
     *            target directory (will be ignored because unused by this
     *            download class).
     * @return byte array representing the content of a downloaded file
     */
    public byte[] downloadFile(String sourceUrl, String directoryName)
            throws DownloadingFailedException {
        String filePath = getFilePath(sourceUrl);

        if (filePath == null) return null;

        // A ".jar!" marker means the URL names an entry inside a jar: the part before the first
        // "!" is the jar on disk and the rest is the entry name, e.g. ".../a.jar!src/B.java" gives
        // jar ".../a.jar" and entry "src/B.java".
        if (sourceUrl.contains(".jar!")) {
            String jarFilePath = filePath.substring(0, filePath.indexOf("!"));
            String entryPath = filePath.substring(filePath.indexOf("!") + 1,
                    filePath.length());

            // Only the jar path is checked against the roots, because the entry name is looked up
            // inside the archive, not on disk.
            if (!isInsideRepositoryRoot(jarFilePath)) return null;

            return downloadSingleFileFromJar(jarFilePath, entryPath);
        } else {
            if (!isInsideRepositoryRoot(filePath)) return null;

            return downloadSingleFile(filePath);
        }
    }

    /**
     * Check whether a local file path lies within the svn or cvs root
     * directory.
     * 
     * @return true if the path resolves to a location below one of the roots.
     */
    private boolean isInsideRepositoryRoot(String path) {
        try {
            // The canonical form resolves ".." segments and symbolic links before the prefix test,
            // so the check is made on where the path really points.
            String canonical = new File(path).getCanonicalPath();
            for (String root : new String[] { MEROSVNROOT, MEROCVSROOT }) {
                // The separator is appended so a sibling such as "/home/jboss/MEROSVNROOT2" does
                // not pass as a prefix match, and the root directory itself does not match either.
                String base = new File(root).getCanonicalPath()
                        + File.separator;
                if (canonical.startsWith(base)) return true;
            }
        } catch (IOException e) {
            // A path that cannot be canonicalized counts as outside both roots.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Get the local file path for an svn or cvs URL.
     * 
     * @return File path which matches the given URL, or null for other URLs.
     */
    private String getFilePath(String sourceUrl) {
        // Both schemes are six characters long, and the first six characters are always cut off,
        // so the scheme is expected at the very start of the URL.
        if (sourceUrl.contains("svn://")) {
            return MEROSVNROOT
                    + sourceUrl.substring("svn://".length(), sourceUrl
                            .length());
        } else if (sourceUrl.contains("cvs://")) {
            if (sourceUrl.contains("cvs.sourceforge.net"))
                return getCVSSourceforgeFilePath(sourceUrl);
            else
                return MEROCVSROOT
                        + sourceUrl.substring("cvs://".length(), sourceUrl
                                .length());
        }
        return null;
    }

    /**
     * Get the file path in the local sourceforge cvs - repository.
     * 
     *@return File path which matches the given URL.
     */
    private String getCVSSourceforgeFilePath(String sourceUrl) {
        // URL OFFSET
        int pos = "cvs://cvs.sourceforge.net/".length();
        char dir = sourceUrl.charAt(pos);
        String filePath = MEROCVSROOT
                + sourceUrl.substring("cvs://".length(), pos - 1) + "/" + dir
                + "/" + sourceUrl.substring(pos, sourceUrl.length());
        return filePath;
    }

    /**
     * Get a single file out of a jar file.
     * 
     *@param jarFilePath
     *            Path to the jar file.
     *@param entryPath
     *            Path to an entry of the jar (inner-path) to the wanted file.
     */
    private byte[] downloadSingleFileFromJar(String jarFilePath,
            String entryPath) {
        InputStream is = null;
        BufferedInputStream bis = null;
        byte[] content = null;

        // A missing jar gives null before any attempt to open it.
        if (!(new File(jarFilePath).exists())) return null;

        JarFile jarFile = null;
        try {
            jarFile = new JarFile(jarFilePath);
            ZipEntry entry = jarFile.getEntry(entryPath);

            // setup content stream
            is = jarFile.getInputStream(entry);
            bis = new BufferedInputStream(is);

            // create the content array of the entry
            content = new byte[(int) entry.getSize()];

            // Fill the byte array ..
            bis.read(content, 0, (int) entry.getSize());
        } catch (Exception e) {
            e.printStackTrace();
            content = null;
        } finally {
            try {
                // The buffered wrapper is closed first and the raw stream after it. Closing the
                // wrapper already closes the stream beneath it, so the second close has no further
                // effect.
                if (bis != null) bis.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (is != null) is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (jarFile != null) jarFile.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return content;
    }

    /**
     * Download a single file from an absolute path.
     * 
     *@param filePath
     *            File path for the file to download.
     */
    private byte[] downloadSingleFile(String filePath) {
        byte[] content;

        File file = new File(filePath);

        // A missing file gives null. The buffer size is taken from the file length at this moment.
        if (!file.exists()) return null;

        content = new byte[(int) file.length()];

        DataInputStream dis = null;
        BufferedInputStream bis = null;

        try {
            dis = new DataInputStream(new FileInputStream(filePath));
            bis = new BufferedInputStream(dis);
            bis.read(content);
        } catch (EOFException eof) {
            eof.printStackTrace();
            return null;
        } catch (IOException ioe) {
            ioe.printStackTrace();
            return null;
        } finally {
            try {
                if (bis != null) bis.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (dis != null) dis.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return content;
    }

    /**
     * Test method to test FileDownload.
     * 
     *@param args
     */
    public static void main(String[] args) {
        // Reads one file through the sourceforge CVS mapping and prints it.
        FileDownload fd = new FileDownload();

        try {
            byte[] content = fd
                    .downloadFile(
                            "cvs://cvs.sourceforge.net/atest/src/HitsCluster.java",
                            "/home/nutch/test");
            String file = new String(content);
            System.out.println(file);
        } catch (Exception e) {
        }
    }
}
