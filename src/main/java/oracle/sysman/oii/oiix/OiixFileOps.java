package oracle.sysman.oii.oiix;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbIRetry;
import oracle.sysman.oii.oiif.oiifb.OiifbUIManager;
import oracle.sysman.oii.oiif.oiifr.OiifrProgressActionListener;
import oracle.sysman.oii.oiil.OiilNativeException;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgCFSDriveCheck;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgFileSystem;
import oracle.sysman.oii.oiip.oiipg.OiipgInvalidLinkException;
import oracle.sysman.oii.oiip.oiipg.OiipgLinkAccessException;
import oracle.sysman.oii.oiip.oiipg.OiipgMethodUnsupportedOnPlatformException;
import oracle.sysman.oii.oiip.osd.unix.OiipuUnixOps;
import oracle.sysman.oui.nioutil.NioFileWrapper;
import oracle.sysman.oui.security.FilePermissions;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * It is a File I/O related utility class. It contains utility methods for File related operations
 */
public class OiixFileOps {

    public static final String IGNORE_LASTMODIFIED = "ignoreLastModifiedTime";

    /** The size of the buffer. */
    private static final int BUFF_SIZE = 512;

    /** Constant Attribute used for End Of File */
    public static int EOF = -1;

    /** Default Extension used while backing up the files */
    public static final String S_BACKUP_EXTN = ".ouibak";

    /** Default BufferedStream Size */
    public static final int S_BUFFERED_STREAM_SIZE = 8192;

    /*
     ***************************************************************************
     *  Private Properties                                                     *
     ***************************************************************************
     */
    private static String   s_explicitLibPerms = null;
    private static String[] s_expliciLibExtns  = null;

    // Method for internal use only
    public static String getWindowsShortFileName(String path) {
        try {
            return OiipgFileSystem.getWindowsShortFileName(path);
        } catch (OiilNativeException ne) {
            ne.printStackTrace();
            // A native failure is printed and null is returned, so callers must handle null.
            return null;
        }
    }

    /**
     * Sets the permissions to use when creating "explicitly named" files. Only the first value set is kept.
     */
    public static void setExplicitLibPerms(String perms) {
        // Only the first value is kept; a null argument leaves it unset so a later call can still
        // set it.
        if (s_explicitLibPerms == null)
            s_explicitLibPerms = perms;
    }

    /**
     * Gets the permissions to use for creating "explicitly named" files
     */
    public static String getExplicitLibPerms() {
        return s_explicitLibPerms;
    }

    /**
     * Sets the comma separated lib extensions to use when checking the "explicitly named" files. Only the first value
     * set is kept.
     */
    public static void setExplicitLibExtns(String extns) {
        // Null or empty input is ignored and does not use up the one allowed setting.
        if ((s_expliciLibExtns == null) && (extns != null) && !extns.equals("")) {
            s_expliciLibExtns = OiixFunctionOps.explodeString(extns, ",");
        }
    }

    /**
     * Gets the extensions to use when checking "explicitly named" files.
     */
    public static String[] getExplicitLibExtns() {
        return s_expliciLibExtns;
    }

    /**
     * Utility Method to set permissions for the File specified
     * 
     * @param sFilename File name
     * @param sPerms Permissions to be set
     */
    public static void setPermissions(String sFilename, String sPerms) throws IOException {
        File fSrc = new File(sFilename);
        if (fSrc.exists()) {
            OiipgFileSystem.setPermissions(sFilename, sPerms);
        } else {
            Object[] args = new Object[] { sFilename };
            throw new IOException(OiixResourceBundle.getString("S_SOURCE_DOESNT_EXIST", args));
        }
    }

    /*
     ***************************************************************************
     *  TAG: CHOWN
     ***************************************************************************
     */
    /**
     * Utility Method to Change the Ownership of a file
     * 
     * @param sFile File Name
     * @param sOwner Owner
     * @param sGroup Group (Not required)
     */
    public static void chown(String sFile, String sOwner, String sGroup) throws IOException {
        File fSrc = new File(sFile);
        if (fSrc.exists()) {
            OiipgFileSystem.chown(sFile, sOwner, sGroup);
        } else {
            Object[] args = new Object[] { sFile };
            throw new IOException(OiixResourceBundle.getString("S_SOURCE_DOESNT_EXIST", args));
        }
    }

    /**
     * Utility Method to Recursively create Directories
     * 
     * @param sDir Directory Name
     * @param sOwner Owner Name
     * @param sGroup Group Name
     */
    public static void mkdirs(String sDir, String sOwner, String sGroup) throws IOException,
                    OiifbCancelException {
        OiipgFileSystem.mkdirs(sDir, sOwner, sGroup);
    }

    public static boolean mkdirs(java.io.File fPath) {
        return OiipgFileSystem.mkdirs(fPath);
    }

    public static boolean mkdirs(NioFileWrapper inFile) {
        // An existing path gives false, as does an IOException while creating it.
        if (inFile.exists())
            return false;
        else
            try {
                return inFile.mkdirsRecurse();
            } catch (IOException e) {
                return false;
            }
    }

    /**
     * Utility Method to copy the source file to the Destination. If flag overwrite is set, overwrites the destination file.
     * 
     * @param source Source file Name
     * @param destination Destination File Name
     * @param overwrite Flag to Overwrite the destination file
     * @param mkDirs Flag to create parent folder hierarchy of dest file (similar to 'mkdir -p')
     * @param changePermissions Boolean value to decide whether permissions need to be changed in the destination file
     * @param permission Permission String to be set in the destination file
     * @param owner Change the ownership of the destination file
     * @param group Change the Group of the destination file
     * @exception IOException If the source file is directory OR If the source and destination file are one and the same
     */
    public static void copyFile(String source, String destination, boolean overwrite, boolean mkDirs,
                    boolean changePermissions, String permission, String owner, String group)
                    throws IOException, OiifbCancelException {
        copyFile(source, destination, overwrite, mkDirs, changePermissions, permission, owner, group, null);
    }

    public static long getVolumeFreeSpace(String driveName) {
        return (new OiipgFileSystem()).getVolumeFreeSpace(driveName);
    }

    /*
     * Gets all the volume names in the system
     */
    public static String[] getAllVolumeNames() {
        return (new OiipgFileSystem()).getAllVolumeNames();
    }

    public static void copyFile(String source, String destination, boolean overwrite, boolean mkdirs,
                    boolean changePermissions, String permission, String owner, String group,
                    OiifrProgressActionListener listnr) throws IOException, OiifbCancelException {
        copyFile(source, destination, overwrite, mkdirs, changePermissions, permission, owner, group, listnr,
                 false);
    }

    public static void copyFile(String source, String destination, boolean overwrite, boolean mkdirs,
                    boolean changePermissions, String permission, String owner, String group,
                    OiifrProgressActionListener listnr, boolean backup) throws IOException, OiifbCancelException {
        copyFile(source, destination, overwrite, mkdirs, true, changePermissions, permission, owner, group,
                 listnr, backup);
    }

    public static void copyFile(String source, String destination, boolean overwrite, boolean mkdirs,
                    boolean retainPermissions, boolean changePermissions, String permission, String owner,
                    String group, OiifrProgressActionListener listnr, boolean backup)
                                    throws IOException,
                                        OiifbCancelException {
        copyFile(source, destination, overwrite, mkdirs, retainPermissions, changePermissions, permission,
                 owner, group, listnr, backup, false);
    }

    public static void copyFile(String source, String destination, boolean overwrite, boolean mkdirs,
                    boolean retainPermissions, boolean changePermissions, String permission, String owner,
                    String group, OiifrProgressActionListener listnr, boolean backup,
                    boolean ignoreChownExcpn) throws IOException,
                                        OiifbCancelException {
        // Only the literal strings are compared here; different spellings of the same file are
        // caught later by Files.isSameFile.
        if (source.equals(destination)) {
            throw new IOException(OiixResourceBundle.getString("S_SOURCE_DEST_SAME"));
        }

        NioFileWrapper dest = new NioFileWrapper(destination);

        if (dest.exists()) {
            // An existing destination is left untouched, without error, when overwrite is off or
            // it is not writable.
            if (!overwrite || !dest.canWrite())
                return;
            else if (backup) {
                try {
                    // Backup failure is only printed; the copy still goes ahead and overwrites the
                    // destination.
                    backUpFile(destination, destination + S_BACKUP_EXTN);
                } catch (IOException e) {
                    System.out.println("Could not backup file "
                                       + destination
                                       + " to "
                                       + destination
                                       + S_BACKUP_EXTN);
                }
            }
        }

        NioFileWrapper fSrc = new NioFileWrapper(source);
        String sErrMsgID = null;
        long lTime = System.currentTimeMillis();

        if (fSrc.exists()) {
            // Checked before the directory test so that a link to itself or the same file reached
            // by two paths is skipped quietly and not truncated by the output stream opened below.
            if ((dest.exists()) && (Files.isSameFile(dest.toPath(), fSrc.toPath()))) {
                OiiolTextLogger.appendText("Source:"
                                           + source
                                           + " and destination:"
                                           + destination
                                           + " files are same or linked. Skipping copy");
                return;
            } else if (fSrc.isDirectory()) {
                sErrMsgID = "S_ERROR_COPYING_FILE_SOURCE_DIRECTORY";
            } else if (!Boolean.getBoolean(IGNORE_LASTMODIFIED)) {
                // With the ignoreLastModifiedTime system property set, lTime stays the current
                // time; it is also never applied in copyStream in that case.
                lTime = fSrc.lastModified();
            }
        } else {
            sErrMsgID = "S_SOURCE_DOESNT_EXIST";
        }

        if (sErrMsgID != null) {
            Object[] args = new Object[1];
            args[0] = source;
            String sErr = OiixResourceBundle.getString(sErrMsgID, args);
            args = new Object[] { source, destination, sErr };
            throw new IOException(OiixResourceBundle.getString("S_ERROR_COPYING_FILE", args));
        }

        fSrc = null;
        // If mkdirs is TRUE, create the destination dir
        if (mkdirs) {
            // The parent is worked out from the unexpanded canonical path in standard form, then
            // canonicalised again before being created with the given owner and group.
            String destDir = OiixPathOps.getUnexpandedCanonicalPath(destination);
            destDir = OiixPathOps.getNativeForm(OiixPathOps.getParentDir(OiixPathOps.getStandardForm(destDir)));
            destDir = new NioFileWrapper(destDir).getCanonicalPath();
            OiipgFileSystem.mkdirs(destDir, owner, group);

        }

        // Opening the output stream truncates or creates the destination, so every check that may
        // skip or reject the copy has to come before this.
        InputStream is = Files.newInputStream(new NioFileWrapper(source).toPath());
        OutputStream os =
            new BufferedOutputStream(Files.newOutputStream(new NioFileWrapper(destination).toPath()),
                                     S_BUFFERED_STREAM_SIZE);

        // Work with absolute paths from here on
        source = NioFileWrapper.getPath(source).toFile().getAbsolutePath();
        destination = NioFileWrapper.getPath(destination).toFile().getAbsolutePath();
        copyStream(is, os, source, destination,
                   true, // Close the stream
                   retainPermissions, changePermissions, permission, owner, group, lTime, listnr, false,
                   ignoreChownExcpn);
    }

    public static void copyFile(String source, String destination, boolean overwrite, boolean mkdirs)
                    throws IOException, OiifbCancelException {
        // With this overload permissions are retained from the source (the retain flag defaults to
        // true), so the 0640 value is not applied.
        copyFile(source, destination, overwrite, mkdirs, false, "0640", null, null);
    }

    public static void copyFile(String source, String destination, boolean overwrite) throws IOException,
                    OiifbCancelException {
        copyFile(source, destination, overwrite, false);
    }

    public static void copyFileRec(String source, String destination, boolean overwrite)
                    throws IOException,
                        OiifbCancelException {
        copyFile(source, destination, overwrite, true);
    }

    /**
     * Utility Method to copy the source Directory to the Destination. Copies the contents of the source directory to
     * the destination. Recursively takes care of the sub directories.
     * 
     * @param fSrcDir Source directory
     * @param fDestDir Destination Directory File Name
     * @exception IOException If the source is not a Directory OR If the destination directory cannot be created.
     */
    public static void copyDir(File fSrcDir, File fDestDir) throws IOException {
        copyDir(fSrcDir, fDestDir, false);
    }

    public static void copyDir(File fSrcDir, File fDestDir, boolean bBackup) throws IOException {
        copyDir(fSrcDir, fDestDir, bBackup, false);
    }

    public static void copyDir(File fSrcDir, File fDestDir, boolean bBackup, boolean changePermissions)
                    throws IOException {
        copyDir(fSrcDir, fDestDir, bBackup, changePermissions, false);
    }

    public static void copyDirWithPermissions(File fSrcDir, File fDestDir, boolean bBackup,
                    boolean changePermissions) throws IOException {
        copyDir(fSrcDir, fDestDir, bBackup, changePermissions, true);
    }

    public static void copyDir(File fSrcDir, File fDestDir, boolean bBackup, boolean changePermissions,
                    boolean copyPermission) throws IOException {
        copyDir(fSrcDir, fDestDir, bBackup, changePermissions, copyPermission, null);
    }

    public static void copyDir(NioFileWrapper fSrcDir, NioFileWrapper fDestDir, boolean bBackup,
                    boolean changePermissions, boolean copyPermissions, String permission)
                    throws IOException {
        int curPlatId = OiixPlatform.getCurrentPlatform();
        int curPlatGroup = OiixPlatform.getPlatGroup(curPlatId);

        boolean overWrite = true;
        boolean mkDir = true;
        boolean retainPermission = false;

        // A missing source, or one that is a plain file, gives FileNotFoundException, not the
        // copyFile error message.
        if (fSrcDir.exists() && fSrcDir.isDirectory()) {
            if (!fDestDir.exists()) {
                if (!mkdirs(fDestDir)) {
                    throw new IOException(OiixResourceBundle.getString("S_CANNOT_CREATE_DESTINATION_DIR",
                                                                       new Object[] { fDestDir.getAbsolutePath() }));
                }
            }

            // Platform group -1 is the case where the Unix chmod is used to copy the source
            // directory mode onto the destination; a native failure is only printed.
            if (copyPermissions && (curPlatGroup == OiixPlatform.UNIX)) {
                try {
                    OiipuUnixOps.chmod(fDestDir.getAbsolutePath(),
                                       getPermission(fSrcDir.getAbsolutePath()));
                } catch (OiilNativeException e) {
                    e.printStackTrace();
                }
            }

            // Child files and subdirectories are processed in listFiles order; subdirectories
            // recurse with the same flags.
            NioFileWrapper[] files = fSrcDir.listFiles();

            for (int i = 0; i < files.length; i++) {
                NioFileWrapper fSrcFile = files[i];
                String sDest = OiixPathOps.concatPath(fDestDir.getAbsolutePath(), fSrcFile.getName());

                if (fSrcFile.isDirectory()) {
                    copyDir(fSrcFile, new NioFileWrapper(sDest), bBackup, changePermissions, copyPermissions,
                            permission);
                } else {
                    try {
                        if (bBackup && (new File(sDest).exists())) {
                            try {
                                if (changePermissions) {
                                    // Make an existing (possibly read only) destination file writable
                                    // before it is backed up and overwritten.
                                    FilePermissions.setPermissions(sDest, "0640");
                                }
                                backUpFile(sDest, sDest + S_BACKUP_EXTN);
                            } catch (IOException e) {
                                System.out.println("Could not backup file "
                                                   + sDest
                                                   + " to "
                                                   + sDest
                                                   + S_BACKUP_EXTN);
                            }
                        }

                        // A custom permission is used only when it is exactly four characters
                        // after trimming, e.g. "0750"; otherwise the plain overwrite copy is used,
                        // which retains the source permissions.
                        if (changePermissions && ((permission != null)) && (permission.trim().length() == 4)) {
                            // Backup was already done above, so passing bBackup again makes
                            // copyFile back up once more, to the next free numbered name.
                            copyFile(fSrcFile.getAbsolutePath(), sDest, overWrite, mkDir, retainPermission,
                                     changePermissions, permission, null, null, null, bBackup);
                        } else {
                            copyFile(fSrcFile.getAbsolutePath(), sDest, overWrite);
                        }
                    } catch (OiifbCancelException e) {
                        throw new IOException(OiixResourceBundle.getString("S_ERROR_COPYING_FILE",
                                                                           new Object[] {
                                                                                           fSrcFile.getAbsolutePath(),
                                                                                           sDest,
                                                                                           e.getMessage() }));
                    }
                }
            }
        } else {
            throw new FileNotFoundException(OiixResourceBundle.getString("S_SOURCE_DOESNT_EXIST",
                                                                         new Object[] { fSrcDir.getAbsolutePath() }));
        }
    }

    public static void copyDir(File fSrcDir, File fDestDir, boolean bBackup, boolean changePermissions,
                    boolean copyPermissions, String permission) throws IOException {
        copyDir(new NioFileWrapper(fSrcDir.getAbsolutePath()),
                new NioFileWrapper(fDestDir.getAbsolutePath()), bBackup, changePermissions, copyPermissions,
                permission);
    }

    /**
     * Utility method to back up a file to the name specified. If a file with that name already exists, a numeric
     * suffix (.1, .2, ...) is appended. If succesfull, returns the path of backup file; returns null if either name is
     * null.
     * 
     * @param sFile File name
     * @param sBackup Back up file name
     * @return The backup file name
     * @exception IOException If there is error in backing up the file
     */
    public static String backUpFile(String sFile, String sBackup) throws IOException {
        if ((sFile != null) && (sBackup != null)) {
            String sBackupFileName = sBackup;
            File oBackup = new File(sBackupFileName);

            int i = 1;

            // Probes name, name.1, name.2, ... until a free one is found, so an older backup is
            // never overwritten; e.g. with a.ouibak and a.ouibak.1 present, a.ouibak.2 is used.
            while (oBackup.exists()) {
                sBackupFileName = sBackup + "." + i;
                oBackup = new File(sBackupFileName);
                i++;
            }

            try {
                // Backup uses overwrite and mkdirs, so missing parent directories of the backup
                // path are created.
                copyFile(sFile, sBackupFileName, true, true);
            } catch (OiifbCancelException e) {
                throw new IOException(e.getMessage());
            }

            return sBackupFileName;
        }

        return null;
    }

    /**
     * Recursively deletes the directory. Files that cannot be deleted are registered for later deletion.
     * 
     * @param delDir Directory to cleanup
     */
    public static void cleanupdelete(File delDir) {
        recdelete(delDir, true);
    }

    /**
     * To recursively delete the folder and all its contents
     * 
     * @param delDir Directory to recursively delete
     * @param bRegisterFile Register files that cannot be deleted for later deletion
     */
    private static void recdelete(File delDir, boolean bRegisterFile) {
        // Directories are emptied first and deleted last, because File.delete fails on a non-empty
        // directory.
        if (!delDir.exists()) {
            return;
        }

        String[] conts = delDir.list();
        int contslen = 0;

        if (conts != null) {
            contslen = conts.length;
        }

        for (int i = 0; i < contslen; i++) {
            File subFile = new File(delDir, conts[i]);

            if (subFile.isDirectory()) {
                recdelete(subFile, bRegisterFile);
            } else {
                delFile(subFile, bRegisterFile);
            }
        }

        // When registration is on, whatever still exists after a failed delete is handed to
        // OiipgFileSystem for later removal.
        delFile(delDir, bRegisterFile);
    }

    /**
     * To recursively delete the folder and all its contents excluding a particular sub directory specified
     * 
     * @param delDir Directory to recursively delete
     * @param excludeDir Directory to exclude while deleting
     */
    public static void recdelete(File delDir, File excludeDir) {
        if (!delDir.exists()) {
            return;
        }

        String[] conts = delDir.list();
        int contslen = 0;

        if (conts != null) {
            contslen = conts.length;
        }

        for (int i = 0; i < contslen; i++) {
            File subFile = new File(delDir, conts[i]);

            if (subFile.isDirectory()) {
                // The comparison is by abstract path, so excludeDir must be spelled the same way
                // as delDir plus the child name; the excluded subtree keeps delDir from being
                // deleted at the end.
                if (subFile.compareTo(excludeDir) != 0) {
                    recdelete(subFile, false);
                }
            } else {
                delFile(subFile, false);
            }
        }

        delFile(delDir, false);
    }

    /**
     * To recursively delete the folder and all its contents excluding files specified in the given array of Files
     * 
     * @param delDir Directory to recursively delete
     * @param exclude Files to exclude while deleting
     */
    public static void recdeleteExcludeFiles(File delDir, File[] exclude) {
        if (!delDir.exists()) {
            return;
        }

        // An excluded root is left entirely alone; an excluded child keeps its parent non-empty,
        // so the final delete of delDir then fails quietly.
        if (lookUp(delDir, exclude)) {
            return;
        }

        String[] conts = delDir.list();
        int contslen = 0;

        if (conts != null) {
            contslen = conts.length;
        }

        for (int i = 0; i < contslen; i++) {
            File subFile = new File(delDir, conts[i]);

            if (lookUp(subFile, exclude)) {
                continue;
            } else {
                if (subFile.isDirectory()) {
                    recdelete(subFile, false);
                } else {
                    delFile(subFile, false);
                }
            }
        }

        delFile(delDir, false);
    }

    public static boolean lookUp(File key, File[] list) {
        // list must not be null; an empty array excludes nothing.
        int size = list.length;

        for (int i = 0; i < size; i++) {
            if (key.compareTo(list[i]) == 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Recursively delete directory.
     * 
     * @param delDir directory to delete
     */
    public static void recdelete(File delDir) {
        recdelete(delDir, false);
    }

    //
    // API to check if a directory is empty..
    //
    public static boolean isDirEmpty(File dir) {
        return isDirEmpty(dir, false);
    }

    public static boolean isDirEmpty(File dir, boolean ignoreHiddenFiles) {
        return isDirEmpty(dir, ignoreHiddenFiles, ".");
    }

    public static boolean isDirEmpty(File dir, boolean ignoreHiddenFiles, String ignoreStartsWith) {
        return isDirEmpty(dir, ignoreHiddenFiles, ignoreStartsWith, null);
    }

    /*
     * Pass on list of files that needs to be ignored as part of hidden files
     */
    public static boolean isDirEmpty(File dir, boolean ignoreHiddenFiles, final String ignoreStartsWith,
                    final Set ignoredFiles) {
        if ((dir != null) && dir.exists()) {
            if (ignoreHiddenFiles) {
                FilenameFilter filter = new FilenameFilter() {
                    public boolean accept(File dir, String name) {
                        String lowercaseName = name.toLowerCase();

                        // The prefix is matched against the lowercased name, so it must itself be
                        // lowercase to match anything; the default "." hides dot-files.
                        if (lowercaseName.startsWith(ignoreStartsWith)) {
                            if (ignoredFiles != null) {
                                ignoredFiles.add(new File(dir.getAbsolutePath()
                                                          + File.separatorChar + name));
                            }
                            return false;
                        } else {
                            return true;
                        }
                    }
                };
                return isDirEmpty(dir, filter);
            } else {
                File[] files = dir.listFiles();
                return (files == null || files.length == 0);
            }
        } else {
            // A null or missing directory counts as empty.
            return true;
        }
    }

    /**
     * A directory tree counts as empty when it holds only subdirectories that are themselves empty
     * after filtering.
     */
    private static boolean isDirEmpty(File dir, FilenameFilter filter) {
        File[] files = dir.listFiles(filter);
        if (files == null || files.length == 0)
            return true;
        else {
            boolean retVal = true;
            for (int i = 0; i < files.length; i++) {
                if (files[i] == null)
                    continue;
                if (!files[i].isDirectory())
                    return false;
                retVal = retVal && isDirEmpty(files[i], filter);
            }
            return retVal;
        }
    }

    private static void delFile(File f, boolean bRegisterFile) {
        // Registration only happens when the delete failed and the file is still there, so a file
        // gone by other means is not registered.
        if (!f.delete() && bRegisterFile && f.exists()) {
            oracle.sysman.oii.oiip.oiipg.OiipgFileSystem.registerFileToDelete(f);
        }
    }

    /**
     * recdeletes the file and towards the directory upto the hier depth of the already existed file path.
     * 
     * @param alreadyExisted already existed file
     * @param fileName file name
     */
    public static void recdelete(String alreadyExisted, String fileName) {
        File f = new File(fileName);
        File fDontDelete = new File(OiixPathOps.getNativeForm(alreadyExisted));

        f.delete();

        File fParent = f.getParentFile();

        // Walks upwards deleting empty parents, stopping at the first non-empty one or at the
        // alreadyExisted directory, which is never deleted; the stop test uses File.equals, so the
        // paths must be spelled alike.
        while ((fParent != null) && !(fParent.equals(fDontDelete))) {
            String[] listofFiles = fParent.list();

            if ((listofFiles == null) || (listofFiles.length == 0)) {
                fParent.delete();
                fParent = fParent.getParentFile();
            } else {
                break;
            }
        }
    }

    /**
     * Utility Method count the number of files given the Directory name
     * 
     * @param fileName directory name
     * @return Number of files
     */
    public static int countFiles(String fileName) {
        int total = 0;

        try {
            File f = new File(fileName);

            if (f.isDirectory() != true) {
                return 0;
            }

            String[] list = f.list();

            // A null list from an IO error throws here and is swallowed by the catch, returning
            // the count made so far.
            for (int i = 0; i < list.length; i++) {
                File fFile = new File(f, list[i]);

                if (fFile.isDirectory()) {
                    total += countFiles(fFile.getPath());
                } else {
                    total++;
                }
            }
        } catch (Exception e) {
        }

        return total;
    }

    /**
     * Checks if a destination directory has sufficient space. If not, asks the user to free up space and retry.
     * 
     * @param nSize required disk space
     * @param toLoc destination location
     * @param bEnableCancel Enables Cancel button on the interactive UI
     * @exception OiifbCancelException If the user does not choose to retry
     */
    public static void validateDiskSpace(long nSize, String toLoc, boolean bEnableCancel)
                    throws OiifbCancelException {
        validateDiskSpace(nSize, toLoc, bEnableCancel, true);
    }

    public static void validateDiskSpace(long nSize, String toLoc, boolean bEnableCancel, boolean bAskRetry)
                    throws OiifbCancelException {
        String sMsg = OiixResourceBundle.getString("S_DISK_FULL");
        String[] sObjs = { toLoc };

        sMsg = MessageFormat.format(sMsg, sObjs);
        // Reserve 5 KB of additional space
        while (!OiipgFileSystem.isSpaceAvailable(nSize + 5120, toLoc)) {

            // Without asking, a single shortfall ends at once with a cancel exception.
            if (!bAskRetry)
                throw new OiifbCancelException(sMsg,true);
            
            OiifbIRetry oRetry = OiifbUIManager.getRetryInterface(sMsg);

            oRetry.setEnableCancel(bEnableCancel);

            // 2 is the retry choice
            if (oRetry.doModal() != 2) {
                throw new OiifbCancelException(sMsg,true);
            }
        }
    }

    /**
     * Convenience method for validateDiskSpace(long, String, boolean) Enables cancel button by default
     */
    public static void validateDiskSpace(long nSize, String toLoc) throws OiifbCancelException {
        validateDiskSpace(nSize, toLoc, true);
    }

    /**
     * Checks if a destination directory has sufficient space for the source file.
     * 
     * @param fromLoc from location
     * @param toLoc destination location
     */
    public static void validateDiskSpace(String fromLoc, String toLoc) throws OiifbCancelException {
        File fSource = new File(fromLoc);
        // A missing source file has length 0, so only the 5120 byte reserve is checked.
        validateDiskSpace(fSource.length(), toLoc);
    }

    /**
     * Utility Method to copy the InputStream to OutputStream. Input and Output streams are closed afterwards
     * 
     * @param is Input Stream
     * @param os Output Stream
     * @param sDestn File Name
     */
    public static void copyStream(InputStream is, OutputStream os, String sDestn) throws IOException,
                    OiifbCancelException {
        copyStream(is, os, sDestn, true);
    }

    public static void copyStreamFromJar(InputStream is, OutputStream os, String sDestn, boolean bCloseStreams,
                    boolean bSetPermissions, String sPerms, String sOwner, String sGroup, long lTimeStamp,
                    OiifrProgressActionListener listnr) throws IOException, OiifbCancelException {
        copyStream(is, os, sDestn, bCloseStreams, bSetPermissions, sPerms, sOwner, sGroup, lTimeStamp,
                   listnr, true);
    }

    public static void copyStream(InputStream is, OutputStream os, String sDestn, boolean bCloseStreams,
                    boolean bSetPermissions, String sPerms, String sOwner, String sGroup, long lTimeStamp,
                    OiifrProgressActionListener listnr) throws IOException, OiifbCancelException {
        copyStream(is, os, sDestn, bCloseStreams, bSetPermissions, sPerms, sOwner, sGroup, lTimeStamp,
                   listnr, false);
    }

    private static void copyStream(InputStream is, OutputStream os, String sDestn, boolean bCloseStreams,
                    boolean bSetPermissions, String sPerms, String sOwner, String sGroup, long lTimeStamp,
                    OiifrProgressActionListener listnr, boolean bIgnoreEOFExcpn)
                                    throws IOException,
                                        OiifbCancelException {
        copyStream(is, os, null, sDestn, bCloseStreams, false, bSetPermissions, sPerms, sOwner, sGroup,
                   lTimeStamp, listnr, bIgnoreEOFExcpn);
    }

    private static void copyStream(InputStream is, OutputStream os, String sSrc, String sDestn,
                    boolean bCloseStreams, boolean bRetainPermissions, boolean bSetPermissions, String sPerms,
                    String sOwner, String sGroup, long lTimeStamp, OiifrProgressActionListener listnr,
                    boolean bIgnoreEOFExcpn) throws IOException, OiifbCancelException {
        copyStream(is, os, sSrc, sDestn, bCloseStreams, bRetainPermissions, bSetPermissions, sPerms, sOwner,
                   sGroup, lTimeStamp, listnr, bIgnoreEOFExcpn, false);
    }

    private static void copyStream(InputStream is, OutputStream os, String sSrc, String sDestn,
                    boolean bCloseStreams, boolean bRetainPermissions, boolean bSetPermissions, String sPerms,
                    String sOwner, String sGroup, long lTimeStamp, OiifrProgressActionListener listnr,
                    boolean bIgnoreEOFExcpn, boolean bIgnoreChownExcpn) throws IOException,
                                        OiifbCancelException {
        copyStream(is, os, sDestn, bCloseStreams, listnr, bIgnoreEOFExcpn);

        // The timestamp is set after the stream has been closed, since a later write would change
        // the modified time again.
        if (!Boolean.getBoolean(IGNORE_LASTMODIFIED)) {
            setFileTime(sDestn, lTimeStamp);
        }

        // Retaining the source permissions wins over bSetPermissions; sSrc is null on the
        // copyStream path without a source, so retaining must only be asked for with a source.
        if (bRetainPermissions) {
            // copy the permissions of the source file
            OiixFileOps.setPermissionsLike(sSrc, sDestn);
        } else if (bSetPermissions) {
            int retVal = OiixFileOps.changePermissions(sDestn, sPerms);

            if (retVal != 0) {
                String[] args = { sDestn, sPerms, "" };
                String exString = OiixResourceBundle.getString("S_PERMISSIONS_NOT_SET", args);
                throw new IOException(exString);
            }
        }

        // Null owner and group become empty strings before chown.
        try {
            OiixFileOps.changeOwnership(sDestn, sOwner, sGroup);
        } catch (IOException e) {
            if (!bIgnoreChownExcpn)
                throw e;
        }
    }

    public static boolean setFileModifiedTime(String sFile, long lModTime) {
        // A negative time means now.
        if (lModTime < 0) {
            lModTime = new Date().getTime();
        }

        File f = new File(sFile);
        return f.setLastModified(lModTime);
    }
    
    public static void setFileTime(String sFile, long lModTime) {
        setFileModifiedTime(sFile, lModTime);
    }

    /**
     * Utility Method to copy the InputStream to OutputStream.
     * 
     * @param is Input Stream
     * @param os Output Stream
     * @param sDestn Destination File Name
     * @param bCloseStreams Boolean value to detrmine if input stream needs to be closed
     */
    public static void copyStream(InputStream is, OutputStream os, String sDestn, boolean bCloseStreams)
                    throws IOException, OiifbCancelException {
        copyStream(is, os, sDestn, bCloseStreams, null, false);
    }

    private static void copyStream(InputStream is, OutputStream os, String sDestn,
                    boolean bCloseInputStream, OiifrProgressActionListener listnr, boolean bIgnoreEOFExcpn)
                                    throws IOException,
                                        OiifbCancelException {
        copyStream(is, os, sDestn, bCloseInputStream, listnr, bIgnoreEOFExcpn, new byte[BUFF_SIZE], BUFF_SIZE);
    }

    public static void copyStream(InputStream is, OutputStream os, String sDestn,
                    boolean bCloseInputStream, OiifrProgressActionListener listnr, boolean bIgnoreEOFExcpn,
                    byte[] copybuffer, int nReadCapacity) throws IOException, OiifbCancelException {
        if ((is != null) && (os != null)) {
            int nBytes = 0;
            int sizeRead = 0;

            try {
                // Each copy through the buffer-less overload gets its own buffer; a caller passing
                // a buffer must not share it between copies running at the same time.
                while ((sizeRead = is.read(copybuffer)) != EOF) {
                    os.write(copybuffer, 0, sizeRead);

                    if (listnr != null) {
                        listnr.addBytes(sizeRead);
                    }
                }
            } catch (EOFException e) {
                // suppress EOFException if the extracted zip file is missing zipEntries..
                if (!bIgnoreEOFExcpn)
                    throw e;
            } catch (IOException ioe) {
                // nBytes is never advanced, so this asks for just the 5120 byte reserve; if that
                // is missing the failure is reported as disk-full through validateDiskSpace, which
                // throws OiifbCancelException because retry is off.
                if (!OiipgFileSystem.isSpaceAvailable(nBytes + 5120, sDestn)) {
                    // With bAskRetry false this call never returns normally while space is short;
                    // if space appeared meanwhile it returns and the partly written copy is left
                    // as it is.
                    validateDiskSpace(nBytes, sDestn, false, false);
                } else {
                    throw ioe;
                }
            } finally {
                // close the streams even if no bytes were written to the stream.
                if (os != null) {
                    os.close();
                }

                if (bCloseInputStream && (is != null)) {
                    is.close();
                }
            }
        } else {
            if (is == null) {
                throw new IOException(OiixResourceBundle.getString("S_INPUT_STREAM_IS_NULL"));
            } else if (os == null) {
                throw new IOException(OiixResourceBundle.getString("S_OUTPUT_STREAM_IS_NULL"));
            }
        }
    }

    public static void copyStreamFromURL(InputStream is, OutputStream os, String sDestn,
                    boolean bCloseInputStream, OiifrProgressActionListener listnr, boolean bIgnoreEOFExcpn,
                    byte[] copybuffer, int nReadCapacity) throws IOException, OiifbCancelException {

        if ((is != null) && (os != null)) {
            int nBytes = 0;
            int sizeRead = 0;
            int available = 0;
            // Both retry properties must be set; Integer.parseInt throws NumberFormatException
            // when System.getProperty returns null.
            int retryCount = Integer.parseInt(System.getProperty("oracle.installer.httpRetryCount"));
            int retryInterval =
                Integer.parseInt(System.getProperty("oracle.installer.httpRetryInterval"));

            available = is.available();

            // Wait for retryCount times of retryInterval until data becomes available
            if (available == 0) {
                // Waits at most retryCount * retryInterval ms; e.g. 5 retries of 1000 ms give up
                // to 5 seconds before the copy is given up and the destination stays empty.
                for (int i = 0; i < retryCount; i++) {
                    try {
                        Thread.sleep(retryInterval);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    available = is.available();
                    if (available > 0)
                        break;
                }
            }

            if (available > 0) {
                // The read size is fixed once from the first available() figure, capped at
                // nReadCapacity; e.g. available 20000 with capacity 8192 reads in chunks of at
                // most 8192, while available 100 keeps every later read at 100 bytes.
                available = (available > nReadCapacity) ? (nReadCapacity) : available;

                while ((sizeRead = is.read(copybuffer, 0, available)) != EOF) {

                    try {
                        os.write(copybuffer, 0, sizeRead);

                        if (listnr != null) {
                            listnr.addBytes(sizeRead);
                        }
                    } catch (EOFException e) {
                        // suppress EOFException if the extracted zip file is missing zipEntries..
                        if (!bIgnoreEOFExcpn)
                            throw e;
                    } catch (IOException ioe) {
                        if (!OiipgFileSystem.isSpaceAvailable(nBytes + 5120, sDestn)) {
                            validateDiskSpace(nBytes, sDestn, false, false);
                        } else {
                            throw ioe;
                        }
                    }
                }
            } else {
                // No data available...just leave the destination empty
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // close the streams even if no bytes were written to the stream.
            if (os != null) {
                os.close();
            }

            if (bCloseInputStream && (is != null)) {
                is.close();
            }
        } else {
            if (is == null) {
                throw new IOException(OiixResourceBundle.getString("S_INPUT_STREAM_IS_NULL"));
            } else if (os == null) {
                throw new IOException(OiixResourceBundle.getString("S_OUTPUT_STREAM_IS_NULL"));
            }
        }
    }


    /**
     * Checks the disk space before writing to buffer and allows user to continue writing if enough space is freed
     * 
     * @param bos BufferedOutput Stream
     * @param buf buffer
     * @param byteRead no of bytes
     * @param destLoc destination location
     * @throws IOException
     * @throws OiifbCancelException
     */
    public static void writeStream(BufferedOutputStream bos, byte[] buf, int byteRead, String destLoc)
                    throws IOException, OiifbCancelException {
        boolean bWriteSuccess = false;

        // Retries the same write after space has been freed; validateDiskSpace throws when space
        // is still short, so this only loops when space appeared between the failure and the
        // check.
        while (!bWriteSuccess) {
            try {
                bos.write(buf, 0, byteRead);
                bWriteSuccess = true;
            } catch (IOException ioe) {
                // Reserve 5 KB of additional space
                if (!OiipgFileSystem.isSpaceAvailable(byteRead + 5120, destLoc)) {
                    validateDiskSpace(byteRead, destLoc, false, false);
                    bWriteSuccess = false;
                } else {
                    throw ioe;
                }
            }
        }
    }

    /**
     * Return the full path of the first directory in path that needs to be created
     * 
     * @param path path to check
     * @return full path of the first dir to be created
     */
    public static String getFirstDirToBeCreated(String path) {
        File f = new File(path);
        String parent = f.getParent();
        String curDir = path;

        // Climbs while ancestors are missing; e.g. for /a/b/c/f with only /a present this returns
        // /a/b. It returns path itself when the parent already exists.
        while (parent != null) {
            File parentdir = new File(parent);

            if (!parentdir.exists()) {
                curDir = parent;
                parent = parentdir.getParent();
            } else {
                break;
            }
        }

        return curDir;
    }

    /**
     * Creates the directory hierarchy for filename.
     * 
     * @param filename
     * @return the nearest existing parent directory, or "/" if there is none
     * @throws IOException
     */
    public static String createDirForDest(String filename) throws IOException {
        NioFileWrapper f = new NioFileWrapper(filename);
        String str = f.getParent();

        while (str != null) {
            NioFileWrapper parentdir = new NioFileWrapper(str);

            if (!parentdir.exists()) {
                str = parentdir.getParent();
            } else {
                break;
            }
        }

        NioFileWrapper ff = new NioFileWrapper(filename);

        try {
            // Creates filename itself as a directory; the mkdirs overload catches IOException
            // itself, and the catch here only retries once after some other exception.
            mkdirs(ff);
        } catch (Exception ie) {
            mkdirs(ff);
        }

        if (str == null) {
            // "/" is returned when no ancestor exists, not a drive root.
            str = "/";
        }

        return str;
    }

    public static void copyFileAsText(String sSource, String sDest) throws IOException {
        String sLine = null;
        FileInputStream fis = new FileInputStream(sSource);

        InputStreamReader isr = new InputStreamReader(fis);

        BufferedReader br = new BufferedReader(isr);

        FileOutputStream fos = null;
        PrintWriter pw = null;
        fos = new FileOutputStream(sDest);
        pw = new PrintWriter(fos);

        while ((sLine = br.readLine()) != null) {
            pw.println(sLine);
        }

        // Streams are closed only on success; an exception while reading leaves them open.
        pw.close();
        fos.close();
        fis.close();
        isr.close();
        br.close();
    }

    /**
     * If the passed File f is a directory and bRecurse is true, a recursive algorithm is invoked that traverses the
     * heirarchy below the directory f and calculates the total Size
     * 
     * @param f
     * @param bRecurse
     */
    public static long getTotalFileSize(File f, boolean bRecurse) {
        long nTotalSize = 0;

        if (f.isFile()) {
            nTotalSize = f.length();
        } else {
            String[] fileList = f.list();
            String sPath = f.getAbsolutePath();

            if (fileList != null) {
                for (int i = 0; i < fileList.length; i++) {
                    String filePath = OiixPathOps.concatPath(sPath, fileList[i]);
                    File f1 = new File(filePath);

                    // Without bRecurse, subdirectories add their own File.length, not their
                    // contents.
                    if (bRecurse && f1.isDirectory()) {
                        nTotalSize += getTotalFileSize(f1, bRecurse);
                    } else {
                        nTotalSize += f1.length();
                    }
                }
            }
        }

        return nTotalSize;
    }

    /**
     * Utility Method to set the permissions and the ownership of the destination file
     * 
     * @param destFile destination file to change perms
     * @param filePermissions permissions to set
     * @param owner owner of the file
     * @param group Group of the file
     * @exception IOException If the permissions of the destination file are not set
     */
    public static void setPermissions(String destFile, String filePermissions, String owner, String group)
                    throws IOException {
        int rVal = OiixFileOps.changePermissions(destFile, filePermissions);

        if (rVal != 0) {
            String[] args = { destFile, filePermissions, "" };
            String exString = OiixResourceBundle.getString("S_PERMISSIONS_NOT_SET", args);
            throw new IOException(exString);
        }

        changeOwnership(destFile, owner, group);
    }

    private static int changeOwnership(String destFile, String owner, String group) throws IOException {
        if (owner == null) {
            owner = "";
        }

        if (group == null) {
            group = "";
        }

        return OiipgFileSystem.chown(destFile, owner, group);
    }

    /**
     * sets the destination file perms to be the same as source file
     * 
     * @param sSrc sourcefile
     * @param sDestn destination file.
     * @return
     * @throws IOException
     */
    public static int setPermissionsLike(String sSrc, String sDestn) throws IOException {
        return OiipgFileSystem.setPermissionsLike(sSrc, sDestn);
    }

    /**
     * Util method for creating file with the given permissions
     * 
     * @param sFileName
     * @param sPerms
     * @return
     */
    public static int createFileWithPermissions(String sFileName, String sPerms) {
        // -99 is returned for a null or empty name or when an exception was logged.
        int status = -99;
        try {
            if ((null != sFileName) && (sFileName.length() > 0)) {
                File f = new File(sFileName);
                // Create the parent directories of the file before creating the file itself.
                OiixFileOps.mkdirs(f.getAbsoluteFile().getParentFile());
                f.createNewFile();
                status = OiixFileOps.changePermissions(f.getAbsolutePath(), sPerms);
            }
        } catch (Exception e) {
            OiiolTextLogger.appendException(e);
        }
        return status;
    }

    /**
     * method for changing permissions
     * 
     * @param destFile
     * @param filePermissions
     * @return
     */
    public static int changePermissions(String destFile, String filePermissions) {
        return FilePermissions.setPermissions(destFile, filePermissions);
    }

    public static int sysFunction(String command) {
        return OiipgFileSystem.sysFunction(command);
    }

    public static int changeOwner(String fileName, String newOwner) {
        int retVal = -1;
        try {

            // Unlike changeOwnership, a null group is passed straight through.
            retVal = OiipgFileSystem.chown(fileName, newOwner, null);

        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        return retVal;
    }

    public static int changeGroup(String fileName, String newGroup) {
        return OiipgFileSystem.changeGroup(fileName, newGroup);
    }

    public static int changeOwnerAndGroup(String fileName, String newOwner, String newGroup) {
        return OiipgFileSystem.changeOwnerAndGroup(fileName, newOwner, newGroup);
    }

    public static int changePermission(String fileName, int nFilePerm) {
        return OiipgFileSystem.changePermission(fileName, nFilePerm);
    }

    public static int getPermission(String fileName) {
        return OiipgFileSystem.getPermission(fileName);
    }

    public static String getDllVersion(String sFilename) throws OiilNativeException {
        return OiipgFileSystem.getDllVersion(sFilename);
    }

    public static String getFixedDllVersion(String sFilename) throws OiilNativeException {
        return OiipgFileSystem.getFixedDllVersion(sFilename);
    }

    public static boolean isFileInUse(String sFilename) throws OiilNativeException {
        return OiipgFileSystem.isFileInUse(sFilename);
    }

    /**
     * Touch the specified file.
     * 
     * @param filename String
     * @return int
     * @throws OiipgMethodUnsupportedOnPlatformException
     */
    public static int touchFile(String filename) throws OiipgMethodUnsupportedOnPlatformException {
        return OiipgFileSystem.touchFile(filename);
    }

    public static int executeMakeFile(String command, String logFile) {
        return OiipgFileSystem.executeMakeFile(command, logFile);
    }

    // Wrapper for removing the link
    public static int deleteLink(String linkPath) {
        return OiipgFileSystem.deleteLink(linkPath);
    }

    public static boolean linkExists(String linkPath) throws OiipgLinkAccessException,
                    OiipgInvalidLinkException {
        return OiipgFileSystem.linkExists(linkPath);
    }

    public static boolean validLinkExists(String linkPath) {
        return OiipgFileSystem.validLinkExists(linkPath);
    }

    /**
     * Create the link in the linkPath that is pointed to fileToLink
     * 
     * @param fileToLink
     * @param linkPath
     */
    public static int createLink(String fileToLink, String linkPath) {
        return OiipgFileSystem.createLink(fileToLink, linkPath);
    }

    public static void deleteParentDirs(String fileName) {
        deleteParentDirs(fileName, false);
    }

    // recdeletes parent directories if they are empty
    public static void deleteParentDirs(String fileName, boolean bCluster) {
        File f = new File(fileName);
        String str = f.getParent();

        while (str != null) {
            File parentdir = new File(str);

            String[] listofFiles = parentdir.list();

            // A parent that cannot be listed counts as empty and a delete is tried, then the climb
            // goes on; it stops only at the first non-empty ancestor or the root.
            if ((listofFiles == null) || (listofFiles.length == 0)) {
                if (bCluster) {
                    // check if this dir is on shared volume
                    oracle.sysman.oii.oiip.oiipg.OiipgCFSDriveCheck cfsDriveCheck =
                        oracle.sysman.oii.oiip.oiipg.OiipgCFSDriveCheck.getCFSDriveChecker();
                    // For cluster setups, removals of directories not on shared storage are logged
                    // so the same rmdir can be repeated on other nodes.
                    if (!cfsDriveCheck.isDriveOnCFS(parentdir.getPath())) {
                        // if not on a shared volumne then log the rmdir command.
                        OiipgClusterLogger.logRmdirCommands(parentdir.getPath());
                    }
                }
                parentdir.delete();
                str = parentdir.getParent();
            } else {
                break;
            }
        }
    }

    public static void deleteParentDirs(String fileName, int levels) {
        File f = new File(fileName);
        String str = f.getParent();

        // levels bounds the climb; a negative value never reaches 0 and so climbs without limit.
        while ((str != null) && (levels != 0)) {
            File parentdir = new File(str);
            String[] listofFiles = parentdir.list();

            if ((listofFiles == null) || (listofFiles.length == 0)) {
                parentdir.delete();
                str = parentdir.getParent();
            } else {
                break;
            }

            levels--;
        }
    }

    /**
     * Instantiate a file and write out a new file. Replace the occurrences of the delimited string in 'First Part' of
     * the HashMap with the corresponding matched String values in the 'Second Part' [Values]
     * 
     * @param sourceFile source File
     * @param destFile destination File
     * @param oSearchReplaceMap HashMap for looking up values
     * @param sDelimiter delimeter string
     */
    public static void instantiateFile(String sourceFile, String destFile, HashMap oSearchReplaceMap,
                    String sDelimiter) throws FileNotFoundException, IOException {
        instantiateFile(sourceFile, destFile, oSearchReplaceMap, sDelimiter, null);
    }

    /**
     * Instantiate a file and write out a new file. Replace the occurrences of the delimited string in 'First Part' of
     * the HashMap with the corresponding matched String values in the 'Second Part' [Values]
     * 
     * @param sourceFile source File
     * @param destFile destination File
     * @param oSearchReplaceMap HashMap for looking up values
     * @param sDelimiter delimeter string
     * @param encoding the encoding of the file or null if the system's default encoding
     */
    public static void instantiateFile(String sourceFile, String destFile, HashMap oSearchReplaceMap,
                    String sDelimiter, String encoding) throws FileNotFoundException, IOException {
        try {
            String input;
            BufferedReader bis;
            PrintWriter pos;

            if ((encoding != null) && (encoding.trim().length() > 0)) {
                bis =
                        new BufferedReader(new InputStreamReader(new FileInputStream(sourceFile), encoding));
                pos =
                        new PrintWriter(new BufferedWriter(new OutputStreamWriter(new FileOutputStream(destFile),
                                                                                  encoding)));
            } else {
                bis = new BufferedReader(new FileReader(sourceFile));
                pos = new PrintWriter(new BufferedWriter(new FileWriter(destFile)));
            }

            while ((input = bis.readLine()) != null) {
                String processedString = processString(input, oSearchReplaceMap, sDelimiter);
                pos.write(processedString);
                pos.println();
            }

            bis.close();
            pos.close();
        } catch (FileNotFoundException f) {
            throw f;
        } catch (IOException ex) {
            throw ex;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replace the occurrences of the delimited string in 'First Part' of the HashMap with the corresponding matched
     * String values in the 'Second Part' [Values]
     * 
     * @param input
     * @param oSearchReplaceMap
     * @param sDelimiter
     * @return String
     */
    public static String processString(String input, HashMap oSearchReplaceMap, String sDelimiter) {
        StringBuffer output = new StringBuffer(); // final output
        final int SIMPLE_STRING = 0;
        final int SUBSTITUTE_STRING = 1;

        int iLastProcessed = -1;
        // State machine: text outside delimiters is copied, and each delimiter pair marks a token
        // looked up in the map by its lowercased text, delimiters included. E.g. with "%", "a%X%b"
        // looks up "%x%" and yields "a" + value + "b".
        int iCurIdx = 0, idx;
        int iState = SIMPLE_STRING;
        String sSubstitute = "", sReplace = "";

        // assumes that each string starts and end with sDelimiter
        while (iCurIdx < input.length()) {
            // find next delimiter starting at current index
            iCurIdx = input.indexOf(sDelimiter, iCurIdx);

            // if no token found then substring from current index position to
            // the end
            if (iCurIdx == -1) {
                // no token found so substring from current index pos to end
                // of line
                iCurIdx = input.length();
                // Setting iCurIdx to the length ends the loop, and the tail is emitted by the
                // final state correction below.
                continue;
            } else {
                if (iState == SIMPLE_STRING) {
                    // found token so substring from last position to current
                    // index position-1
                    output.append(input.substring(iLastProcessed + 1, iCurIdx));
                    // next state should now be substitute string
                    iState = SUBSTITUTE_STRING;
                } else if (iState == SUBSTITUTE_STRING) {
                    // looking for substitute string and we now have the end
                    // point
                    sSubstitute = input.substring(iLastProcessed, iCurIdx + 1);
                    // replace substitute string with new string
                    sReplace = (String) oSearchReplaceMap.get(sSubstitute.toLowerCase());
                    if (sReplace == null) {
                        // Unknown tokens are written back unchanged, delimiters and original case
                        // included.
                        sReplace = sSubstitute;
                    }
                    output.append(sReplace);
                    // next state should now be simple string
                    iState = SIMPLE_STRING;
                }
            }

            // remember the last position we found a token
            iLastProcessed = iCurIdx;

            // move index counter+1 so that we don't keep reading the same token
            // endlessly
            iCurIdx++;
        }

        // final state correction.
        if (iState == SIMPLE_STRING) {
            // In SIMPLE_STRING the last delimiter was already consumed, so the tail starts after
            // it; in SUBSTITUTE_STRING an unclosed token is kept, starting at its opening
            // delimiter.
            idx = iLastProcessed + 1;
        } else {
            idx = iLastProcessed;
        }

        // iCurIdx is the input length here, so this copies the rest of the line; when the line
        // ends on a closing delimiter there is nothing left.
        if (idx != input.length()) {
            // substring from last position to end of sbuffer
            output.append(input.substring(idx, iCurIdx));
        }

        return output.toString();
    }

    /**
     * Return variables from a given input string.
     * 
     * @param input
     * @param oVariables
     * @param sDelimiter
     */
    public static void getVariablesFromString(String input, HashMap oVariables, String sDelimiter) {
        final int SIMPLE_STRING = 0;
        final int SUBSTITUTE_STRING = 1;
        int iLastProcessed = -1;
        int iCurIdx = 0;
        int iState = SIMPLE_STRING;
        String sSubstitute = "";

        // assumes that each string starts and end with sDelimiter
        while (iCurIdx < input.length()) {
            // find next delimiter starting at current index
            iCurIdx = input.indexOf(sDelimiter, iCurIdx);

            // if no token found then stop at the end of the input
            if (iCurIdx == -1) {
                // Stops the loop; an opening delimiter with no closing one records nothing.
                iCurIdx = input.length();
                continue;
            } else {
                if (iState == SIMPLE_STRING) {
                    // found opening token; next state should now be substitute string
                    iState = SUBSTITUTE_STRING;
                } else if (iState == SUBSTITUTE_STRING) {
                    // looking for substitute string and we now have the end
                    // point
                    sSubstitute = input.substring(iLastProcessed, iCurIdx + 1);
                    // record the variable
                    oVariables.put(sSubstitute, sSubstitute);

                    // next state should now be simple string
                    iState = SIMPLE_STRING;
                }
            }

            // remember the last position we found a token
            iLastProcessed = iCurIdx;

            // move index counter+1 so that we don't keep reading the same token
            // endlessly
            iCurIdx++;
        }
    }

    /**
     * Appends a file to the current PrintWriter
     * 
     * @param writer handle to the PrintWriter
     * @param appendFile file to append
     * @throws IOException
     */
    public static void appendFilePw(PrintWriter writer, String appendFile) throws IOException {
        if (writer == null)
            return;

        BufferedReader reader;

        reader = new BufferedReader(new FileReader(appendFile));

        for (String str = reader.readLine(); str != null; str = reader.readLine()) {
            writer.println(str);
        }

        reader.close();
    }

    /**
     * Appends a file to the origFile
     * 
     * @param origFile original file name
     * @param appendFile file to append
     * @throws IOException
     */
    public static void appendFile(String origFile, String appendFile) throws IOException {
        PrintWriter writer = new PrintWriter(new BufferedWriter(new FileWriter(origFile, true)), true);
        appendFilePw(writer, appendFile);
        writer.close();
    }

    public static void appendLine(String origFile, String appendStr) throws IOException {
        PrintWriter writer = new PrintWriter(new FileWriter(new File(origFile), true), true);
        writer.println(appendStr);
        writer.close();
    }

    /** Renames a file from one name to another */
    public static boolean rename(String srcFile, String destFile) {
        if ((srcFile == null) || (destFile == null)) {
            return false;
        }

        File src = new File(srcFile);

        if (!src.exists()) {
            return false;
        }

        File dest = new File(destFile);

        if (dest.exists()) {
            // Delete result is ignored; if it fails, renameTo decides the outcome.
            dest.delete();
        }

        return src.renameTo(dest);
    }

    /** Returns the names of the files in a directory which end with the string endsWith */
    public static Vector searchFiles(String lookupDir, String endsWith) {
        Vector files = new Vector();
        lookupDir = OiixPathOps.getNativeForm(lookupDir);

        File fParent = new File(lookupDir);
        String[] listofFiles = fParent.list();
        int nCount = (listofFiles == null) ? 0 : listofFiles.length;

        for (int i = 0; i < nCount; i++) {
            File subFile = new File(fParent, listofFiles[i]);

            if (!(subFile.isDirectory())) {
                // Only the name suffix is tested, case-sensitively, and plain names are returned
                // without the directory.
                if (listofFiles[i].endsWith(endsWith)) {
                    files.add(listofFiles[i]);
                }
            }
        }

        return files;
    }

    
    /**
     * Parses the copy file mapping xml file to return a key value pair for the file that needs to be replaced/deleted.
     * 
     * @param mappingFileLocation location of the mapping file
     * @return Map of the key values pairs.
     * @throws Exception
     */
    public static Map parseCopyFileXmlMapping(String mappingFileLocation) throws Exception {
        XMLReader parser;

        try {
            parser = XMLReaderFactory.createXMLReader();
            // External entities are turned off so the mapping file cannot pull in outside files or
            // URLs.
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            parser.setContentHandler(new OiixCopyFileMappingHandler());
            parser.parse(mappingFileLocation);
        } catch (SAXException sax_e) {
            OiiolTextLogger.appendException(sax_e);
            throw new Exception(sax_e);
        } catch (IOException io_e) {
            OiiolTextLogger.appendException(io_e);
            throw new Exception(io_e);
        }

        // The result is a static map on the handler class, shared by every parse, so entries from
        // earlier files stay in it.
        return OiixCopyFileMappingHandler.sourceDestinationMap;
    }

    /**
     * utility method to change the permissions for the entire directory
     * 
     * @param dir
     * @return
     */
    public static int changeDirPermissionUnix(String dir) {
        return FilePermissions.setPermissions(dir);
    }

    /**
     * utility method to change the permissions for the entire directory
     * 
     * @param dir
     * @param dirPer
     * @return
     */
    public static int changeDirPermissionUnix(String dir, String dirPer) {
        return FilePermissions.setPermission(dir, dirPer, dirPer);
    }

    /**
     * utility method to change the permissions for the entire directory
     * 
     * @param dir
     * @param dirPer
     * @param filePer
     * @return
     */
    public static int changeDirPermissionUnix(String dir, String dirPer, String filePer) {
        return FilePermissions.setPermission(dir, dirPer, filePer);
    }

    public static void cleanupdelete(NioFileWrapper file) {
        try {
            file.cleanupRecurse();
        } catch (IOException e) {
            OiiolTextLogger.appendException(e);
        }
    }

    public static void copyDir(NioFileWrapper fSrcDir, NioFileWrapper fDestDir) throws IOException {
        NioFileWrapper.copyDir(fSrcDir, fDestDir);
    }
}
