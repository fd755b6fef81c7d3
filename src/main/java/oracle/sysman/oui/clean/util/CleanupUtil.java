package oracle.sysman.oui.clean.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixUtil;

/**.
 * Utility Class to cleanup files in oracle home
 */
public class CleanupUtil
{
    /**
     * Relative path to the file which contains list of files to be excluded.
     */
    private static final String EXCLUDE_REMOVE = "/crs/install/installRemove.excl";

    /**
     * Method which gets the Exclude Clean Up List.
     *
     * @param home Oracle home path
     * @return List of files to be excluded.
     */
    public static List<String> getExcludeCleanupList(final String home) {
        // Empty when no exclude file is found or copying it to the scratch path fails, because
        // read() turns a null path into an empty list.
        return read(getExcludeRemoveFile(home));

    }

    /**
     * Gets the List Of Oracle Base Directories.
     *
     * @return List List Of Oracle Base Directories
     *
     */
    public static List<String> getOracleBaseDirectories() {
        // Empty when the property is unset or names a file that does not exist.
        return read(getFileFromSysProperty("oracle.installer.OBaseCleanupPtrLoc"));
    }

    /**
     * Used to obtain the file handle to the exclude list
     * to be removed. The list is copied to the scratch path.
     *
     * @param home String Oracle home path
     * @return String Handle to the exclude list
     *         to be excuded.
     */
    private static String getExcludeRemoveFile(final String home) {
        final String toolDir = System.getProperty("DC_HOME");
        String exclList = null;

        // The copy under the home wins; the DC_HOME copy is used only when the home has none.
        final String homeFile = OiixPathOps.getStandardForm(home + EXCLUDE_REMOVE);

        if (OiixUtil.isFileExists(homeFile)) {
            exclList = homeFile;
        }
        else {
            // A blank or unset DC_HOME skips the fallback, leaving exclList null.
            if (!OiixUtil.isNullOrBlank(toolDir, true)) {
                final String dcRemExclList = OiixPathOps.getStandardForm(toolDir + EXCLUDE_REMOVE);

                if (OiixUtil.isFileExists(dcRemExclList)) {
                    exclList = dcRemExclList;
                }
            }
        }

        String retExclList = null;

        if (exclList != null) {
            final String scratchPath = System.getProperty("oracle.installer.scratchPath");
            // The caller gets the scratch copy's path, not the original's path.
            retExclList = OiixPathOps.getStandardForm(scratchPath + "/removeHomeExcludeList");

            try {
                OiixFileOps.copyFile(exclList, retExclList, true, false);
            }
            catch (final Exception e) {
                // A failed copy returns null, which read() treats as an empty list.
                retExclList = null;
            }
        }

        OiiolTextLogger.appendText("OUI Cleanup : RemoveHomeExcludeList is : " + retExclList);
        return retExclList;
    }

    /**
     * Get the file name from the system property.
     *
     * @param key The System property key.
     * @return String contains file which corresponds to the key, or null if it doesn't exist.
     */
    protected static String getFileFromSysProperty(final String key) {
        final String file = System.getProperty(key);
        OiiolTextLogger.appendText("OUI Cleanup : " + key + " is: " + file);

        if (OiixUtil.isFileExists(file)) {
            return file;
        }

        OiiolTextLogger.appendText("OUI Cleanup : File doesn't exists : " + file);
        return null;
    }

    /**
     * Reads the contents of an file into a list. Each element will correspond
     * to a line.
     *
     * @param file The file to read.
     * @return The list with the contents.
     */
    protected static List<String> read(final String file) {
        // Null or blank returns an empty list rather than null, so callers can iterate without
        // checks.
        if (OiixUtil.isNullOrBlank(file, true)) {
            return new ArrayList<String>(0);
        }

        final List<String> ret = new ArrayList<String>();
        BufferedReader reader = null;
        // Read errors are swallowed, so lines read before an error are still returned as a partial
        // list.
        try {
            reader = new BufferedReader(new FileReader(file));
            String line = reader.readLine();
            while (line != null) {
                ret.add(line);
                line = reader.readLine();
            }
        }
        catch (final Exception e) {}
        finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            }
            catch (final IOException e) {}
        }

        return ret;
    }

    /**
     * Compares two inventory pointer files to see if the inventory location pointed by them corresponds
     * to same physical directory.
     *
     * @param passedInvPtr The inventory pointer file as passed to installer. It can be null.
     * @param defInvPtr The default inventory pointer file.
     * @return Returns true if the inventory corresponds to same.
     */
    public static boolean isSameInventory(final String passedInvPtr, final String defInvPtr) {
        // A missing passed pointer counts as the same inventory whenever a default pointer exists.
        if ((passedInvPtr == null) && (defInvPtr != null)) {
            return true;
        }
        // An unreadable file or a missing inventory_loc key yields null here.
        final String _passed = getPath(passedInvPtr);
        final String _default = getPath(defInvPtr);

        return OiixUtil.pathEqual(_passed, _default);
    }

    /**
     * Gets the inventory location property from a file.
     * @param file The  inventory pointer file.
     * @return The inventory location value.
     */
    private static String getPath(final String file) {
        final Properties props = new Properties();
        FileInputStream input = null;
        try {
            // Load errors are ignored, so a bad file gives an empty Properties and a null result.
            input = new FileInputStream(file);
            props.load(input);
        }
        catch (final Exception e) {}
        finally {
            try {
                if (input != null) {
                    input.close();
                }
            }
            catch (final IOException e) {}
        }
        return props.getProperty("inventory_loc");
    }

    /**
     * Deletes the directory.
     *
     * @param dir File handle to the directory to delete
     * @param exclude Names of entries to keep
     * @return boolean True if all files and directory are sucessfully
     *                 deleted
     */
    public static boolean delete(final File dir, final List<String> exclude) {
        // A directory that is already gone counts as deleted.
        if (!dir.exists()) {
            return true;
        }
        boolean retVal = true;

        // list() is null when dir is not a directory or cannot be read, and that is treated as
        // empty.
        String conts[] = dir.list();
        int contslen = 0;
        if (conts != null) {
            contslen = conts.length;
        }

        boolean childRetVal = true;
        for (int i = 0; i < contslen; i++) {
            final File subFile = new File(dir, conts[i]);
            // Exclusions match bare entry names at every depth, not relative paths.
            if ((exclude != null) && exclude.contains(conts[i])) {
                CleanupLogging.logMsg(subFile, "S_ORACLE_HOME_DELETE_EXCLUDE");
            }
            else if (subFile.isDirectory() && !Files.isSymbolicLink(subFile.toPath())) {
                // A failed subdirectory does not clear retVal here; it shows up when this
                // directory's own delete fails, and it picks the NOT_EMPTY message.
                final boolean dirDeleteRetVal = delete(subFile, exclude);
                if (!dirDeleteRetVal) {
                    childRetVal = false;
                }
            }
            else {
                // A false result with the file already gone is still a success.
                if (!subFile.delete()) {
                    if (subFile.exists()) {
                        CleanupLogging.logMsg(subFile, "S_CLEANUP_FAILED_DELETE_FILE");
                        childRetVal = false;
                        retVal = false;
                    }
                }
            }
        }

        // The directory itself is only removed when something other than excluded entries is left
        boolean checkTopLevel = true;
        // List again after the deletions to see what actually remains.
        conts = dir.list();
        contslen = 0;
        if (conts != null) {
            contslen = conts.length;
        }
        // An empty directory, or any entry not in exclude, leads to a delete attempt; a directory
        // holding only excluded entries is kept and still counts as success.
        if (contslen > 0) {
            checkTopLevel = false;
            for (int i = 0; i < contslen; i++) {
                boolean found = false;
                if ((exclude != null) && exclude.contains(conts[i])) {
                    found = true;
                }
                if (!found) {
                    checkTopLevel = true;
                    break;
                }
            }
        }
        if (checkTopLevel) {
            if (!dir.delete()) {
                if (dir.exists()) {
                    // If every child was handled, the failure is reported as the directory being
                    // in use.
                    if (childRetVal) {
                        CleanupLogging.logMsg(dir, "S_CLEANUP_FAILED_DELETE_DIRECTORY_IN_USE");
                    }
                    else {
                        CleanupLogging.logMsg(dir, "S_CLEANUP_FAILED_DELETE_DIRECTORY_NOT_EMPTY");
                    }
                    retVal = false;
                }
            }

        }

        return retVal;
    }

    /**
     * Recursively deletes empty folders starting a the given top folder.
     * (Used to delete folders that are empty and have subfolders with content
     *
     * @param folder top folder to start with
     * @param deleteCurrentDir delete the folder given if is empty
     */
    public static void cleanEmptyFolders(final File folder, final boolean deleteCurrentDir) {
        try {
            // A null from listFiles throws here and is caught below, so an unreadable folder is
            // silently skipped.
            File[] files = folder.listFiles();
            for (final File subFile : files) {
                if (subFile.isDirectory() && !Files.isSymbolicLink(subFile.toPath())) {
                    // Children are always allowed to be removed; only the top folder depends on
                    // deleteCurrentDir.
                    cleanEmptyFolders(subFile, true);
                }
            }
            files = folder.listFiles();
            if ((files != null) && (files.length == 0) && deleteCurrentDir) {
                // The folder is empty here, so a null exclude list is enough.
                delete(folder, null);
            }
        }
            catch (final Exception e) {
            // do nothing
        }
    }
}
