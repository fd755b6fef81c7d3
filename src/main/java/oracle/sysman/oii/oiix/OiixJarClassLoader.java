/*
 * Loads classes and reads or extracts entries from one JAR or ZIP archive per instance, and keeps
 * a static registry of instances keyed by each archive's canonical path. Construction or
 * updateEntriesList scans the archive once into a list of entry names, and the existence checks
 * and directory extraction work from that list. Entry bytes are read afresh through
 * getEntryBufImpl, and resource bytes are then cached by name. Class lookup tries the instance
 * cache, then the system loader for core or already extracted classes, then the archive, then the
 * system loader again, and with multiple loading enabled it can fall back to every registered
 * loader. Resource lookups also try the system loader before the archive, and the keep-open flag
 * chosen at creation decides whether the archive handle is held between calls.
 */
package oracle.sysman.oii.oiix;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;

/**
 *  The OiixJarClassLoader class provides a generic way to load classes and to extract classes and files
 *  from a JAR file, and provides file services for installers.
 *
 *  To load a class from the JAR:
 * <ul>   OiixJarClassLoader loader = OiixJarClassLoader.createLoader(jarLocation)</ul>
 * <ul>   Class c = loader.loadClass(className)
 * </ul>
 * <ul>   OiixJarClassLoader loader2 = OiixJarClassLoader.createLoader(jarLocation, true)
 * - if you want to create or use an already created OiixJarClassLoader that refers to the jarLocation. </ul>
 * <ul>   Class c = loader2.loadClass(className)
 * </ul>
 * <ul>
 * Class c = OiixJarClassLoader.getClass(className)  - if you want to load the class from any OiixJarClassLoader you've created.
 * </ul>
 *
 * To get or set as a class loader for a thread:
 * <ul>     Thread.currentThread().setContextClassLoader(loader)
 * </ul>
 * OR...
 * <ul>    ClassLoader cl = Thread.currentThread().getContextClassLoader()
 * </ul>
 *
 * To load a resource, such as a property file:
 * <ul>    InputStream is = OiixJarClassLoader.getLocalResourceAsStream(jarLocation, resourceName)
 * </ul>
 * <ul>    InputStream is = loader.getResourceAsStream(resourceName)
 * </ul>
 * To extract an entry from the JAR and write to a file:
 * <ul>    loader.extractFile(entryName, destLoc)
 * </ul>
 * To extract a class:
 * <ul>    loader.extractClass(className, destLoc)
 * </ul>
 * To check if an entry exists in the JAR:
 * <ul>    loader.entryExists(entryName)
 * </ul>
 * To extract entries from the archive from a specific directory:
 * <ul>    loader.extractDir(dirName, dest)
 * </ul>
 * To extract all entries from the archive:
 * <ul>    loader.extractJar(dest)
 * </ul>
 *
 *
 * @see java.lang.ClassLoader
 */

public class OiixJarClassLoader extends ClassLoader {

    /**
     * Canonical path of the archive, also used as this loader's key in s_loaders.
     */
    private String m_jarLoc;
    /**
     * Open handle on the archive, or null when closed; closeJarFile resets it to null only if
     * close succeeds.
     */
    private ZipFile m_jarFile;
    /**
     * Entry names captured by the last updateEntriesList, in the order the archive enumerates
     * them.
     */
    private Vector m_jarEntries = new Vector();
    /**
     * Classes this loader defined itself, keyed by binary name; classes obtained from the system
     * loader are not stored here.
     */
    private Hashtable m_classCache = new Hashtable();
    /**
     * Raw entry bytes keyed by the exact name used to fetch them; only successful reads are
     * stored.
     */
    private Hashtable m_resourceCache = new Hashtable();
    /**
     * Names of classes written out by extractClass; loadClassCurrent asks the system loader for
     * these first. Created lazily, so it may be null.
     */
    private Vector m_vExtractedClasses = null;
    /**
     * Registry from canonical archive path to loader; registering a second loader for the same
     * path replaces the first.
     */
    private static Hashtable s_loaders;
    private static final boolean s_debug = false;
    private static final int s_debugCategory = 0x01000000;
    /**
     * When true the archive handle is kept open after scanning and reused for reads; when false
     * each read opens and closes its own ZipFile.
     */
    private boolean m_bKeepOpen;

    /**
     * Shared by all instances; enables the fallback in loadClass that searches every registered
     * loader.
     */
    private static boolean s_bEnableMultipleLoad;

    static {
        /* Register the protocol handler package for "oiix" JAR URLs */
        Properties systemProps = System.getProperties();
        // URL looks up protocol handlers under the packages listed in this property, so appending
        // this prefix lets URLs with the "oiix" protocol built in getLocalResourceURL find their
        // handler.
        String curProtPkgs = systemProps.getProperty("java.protocol.handler.pkgs", "");
        systemProps.put("java.protocol.handler.pkgs", curProtPkgs + "|oracle.sysman.oii");
        // Writing the whole property set back publishes the change for later URL construction.
        System.setProperties(systemProps);

        s_loaders = new Hashtable(); // jarLoc mapped to OiixJarClassLoader
        s_bEnableMultipleLoad = false;
    }

    protected OiixJarClassLoader(String jarLoc) throws IOException {
        this(jarLoc, false);
    }

    /**
     * With bkeepOpen false the archive is opened only while scanning and for each read.
     */
    protected OiixJarClassLoader(String jarLoc, boolean bkeepOpen) throws IOException {
        if (OiixInstallUtil.isDebug()) {
            OiiolTextLogger.appendText("******************OiixJarClassLoader::In constructor with file " + jarLoc);
        }

        // Canonicalizing makes different spellings of one path, such as relative or with "..", map
        // to the same registry key.
        m_jarLoc = OiixPathOps.getCanonicalPath(jarLoc);
        // An earlier loader for the same archive is closed and unregistered so the registry holds
        // exactly one per path.
        OiixJarClassLoader loader = (OiixJarClassLoader) s_loaders.get(m_jarLoc);
        if (loader != null) {
            forgetLoader(m_jarLoc);
        }

        // Registration happens before the scan, so the loader is visible in s_loaders even while
        // updateEntriesList runs.
        s_loaders.put(m_jarLoc, this);
        m_bKeepOpen = bkeepOpen;
        updateEntriesList();
    }

    public static void setEnableMultipleLoading(boolean bEnable) {
        s_bEnableMultipleLoad = bEnable;
    }

    /**
     * Rescans the archive, for example after it changed on disk. Both caches are emptied so stale
     * bytes are not served, but classes already defined stay defined in the JVM.
     */
    public void updateEntriesList() throws IOException {
        if (OiixInstallUtil.isDebug()) {
            OiiolTextLogger.appendText("OiixJarClassLoader::- - - Cleaning up previous knowledge of " + m_jarLoc);
        }

        m_jarEntries.removeAllElements();
        m_classCache.clear();
        m_resourceCache.clear();
        // Any open handle is released before a fresh one is opened, so only one handle is held per
        // loader.
        closeJarFile();

        String m_jarFileName = OiixPathOps.getNativeForm(m_jarLoc);
        try {
            m_jarFile = new ZipFile(m_jarFileName);
            Enumeration entryNames = m_jarFile.entries();
            while (entryNames.hasMoreElements()) {
                ZipEntry ze = (ZipEntry) entryNames.nextElement();
                m_jarEntries.addElement(ze.getName());
            }

            // In keep-open mode the handle opened for the scan is the one later reads reuse.
            if (!m_bKeepOpen) {
                closeJarFile();
            }

        }
        catch (Exception e) {
            // Any failure, including one that is not an IOException, reaches the caller as an
            // IOException carrying only the message.
            throw new IOException(e.getMessage());
        }
    }

    public void closeJarFile() {
        if (m_jarFile != null) {
            if (OiixInstallUtil.isDebug()) {
                OiiolTextLogger.appendText("OiixJarClassLoader::Closing jar file " + m_jarLoc);
            }

            // If close throws, the stack trace is printed and m_jarFile keeps its old reference.
            try {
                m_jarFile.close();
                m_jarFile = null;
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Refreshes the registered loader for the given path.
     */
    public static void updateEntriesList(String jarLoc) throws IOException {
        OiixJarClassLoader jcl = OiixJarClassLoader.getLoader(jarLoc);
        jcl.updateEntriesList();
    }

    /**
     * Returns null both when no loader is registered for the path and when the path cannot be
     * canonicalized.
     */
    public static OiixJarClassLoader getLoader(String jarLoc) {
        try {
            String canJarLoc = OiixPathOps.getCanonicalPath(jarLoc);
            return (OiixJarClassLoader) s_loaders.get(canJarLoc);
        }
        catch (IOException ioe) {
            return null;
        }
    }

    /**
     * Closes every registered archive before emptying the registry; the loader objects themselves
     * can still be used by holders of a reference.
     */
    public static void clearLoaderList() {
        Enumeration e = s_loaders.elements();
        while (e.hasMoreElements()) {
            OiixJarClassLoader loader = (OiixJarClassLoader) e.nextElement();
            loader.closeJarFile();
        }
        s_loaders.clear();
    }

    /**
     * Closes and unregisters the loader for this path, and does nothing if none is registered or
     * the path cannot be canonicalized.
     */
    public static void forgetLoader(String jarLoc) {
        try {
            String canJarLoc = OiixPathOps.getCanonicalPath(jarLoc);
            OiixJarClassLoader loader = getLoader(jarLoc);
            if (loader != null) {
                loader.closeJarFile();
                s_loaders.remove(canJarLoc);
            }
        }
        catch (IOException ioe) {
            // failed to make the canonical path.. we probably don't have the entry anyway.
        }
    }

    /**
     * Factory for subclasses that builds an unshared loader with keep-open off.
     */
    protected static OiixJarClassLoader newClassLoader(String jarLoc) throws IOException {
        return new OiixJarClassLoader(jarLoc);
    }

    public static OiixJarClassLoader createLoader(String jarLoc) throws IOException {
        return createLoader(jarLoc, false);
    }

    /**
     * With cacheJar true an already registered loader for the path is reused; otherwise a new one
     * is made.
     */
    public static OiixJarClassLoader createLoader(String jarLoc, boolean cacheJar) throws IOException {
        return createLoader(jarLoc, cacheJar, false);
    }

    /**
     * A reused loader keeps its own keep-open mode, so bkeepOpen only applies when a new loader is
     * built. A new loader replaces any registered one for the same path.
     */
    public static OiixJarClassLoader createLoader(String jarLoc, boolean cacheJar, boolean bkeepOpen) throws IOException {
        OiixJarClassLoader ret = null;
        if (cacheJar) {
            ret = getLoader(jarLoc);
        }

        if (ret == null) {
            ret = new OiixJarClassLoader(jarLoc, bkeepOpen);
        }

        return ret;
    }

    // Loads the class from the first registered loader that can provide it
    public static Class getClass(String name) throws ClassNotFoundException {
        // Iterates in Hashtable order, so when several archives hold the same class the one
        // returned depends on that order. If no loader finds it, the last ClassNotFoundException
        // is rethrown; with an empty registry the result is null.
        Class c = null;
        ClassNotFoundException ex = null;

        if (s_loaders != null) {
            for (Iterator iter = s_loaders.values().iterator(); iter.hasNext(); ) {
                OiixJarClassLoader jcl = (OiixJarClassLoader) (iter.next());

                try {
                    // loadClassCurrent throws rather than returning null, so a miss in one archive
                    // moves on to the next.
                    c = jcl.loadClassCurrent(name, true);
                    if (c != null) {
                        return c;
                    }
                }
                catch (ClassNotFoundException e) {
                    ex = e;
                }
            }
        }
        else {
            c = Class.forName(name);
        }

        if (c == null && ex != null) {
            throw ex;
        }
        return c;
    }

    /**
     * Synchronized because defineClass fails if the same loader defines a name twice; the cache
     * check and the define must happen as one step.
     */
    private synchronized Class loadClassCurrent(String name, boolean resolve) throws ClassNotFoundException {

        // A class this loader already defined is returned at once, so later calls never define it
        // again.
        Class c = (Class) m_classCache.get(name);
        if (c == null) {
            // Example: "java.lang.String" goes straight to the system loader, while a class
            // recorded by extractClass is tried there before the archive copy.
            if (coreJavaClassName(name) || isExtractedClass(name)) {
                try {
                    c = findSystemClass(name);
                }
                catch (ClassNotFoundException ce) {
                    c = null;
                }
            }

            if (c == null) {
                if (OiixInstallUtil.isDebug()) {
                    OiiolTextLogger.appendText("OiixJarClassLoader::In loadClass for " + name + " NOT found in system class");
                }
                // Reads the class file from the archive; null means the entry is not listed or
                // could not be fully read.
                byte data[] = loadClassData(name);
                if (data != null) {
                    // Defines the class in this loader, so classes it references are requested
                    // through loadClass here too.
                    c = defineClass(name, data, 0, data.length);
                    if (resolve) {
                        resolveClass(c);
                    }
                    // Only classes defined here are cached; updateEntriesList clears this map.
                    m_classCache.put(name, c);
                }
            }

            try {
                // Names counted by localResourceClassName never fall back to the system loader, so
                // a name such as "libResX" missing from the archive ends in
                // ClassNotFoundException.
                if (c == null && !localResourceClassName(name)) {
                    c = findSystemClass(name);
                    if (OiixInstallUtil.isDebug()) {
                        OiiolTextLogger.appendText("OiixJarClassLoader::In loadClass for " + name + " found in system class");
                    }
                }
            }
            catch (ClassNotFoundException ce) {
                // Ignore exception, ClassLoader.findSystemClass call does this
                c = null;
            }
        }

        // Every miss turns into ClassNotFoundException; callers never get null from here.
        if (c == null) {
            throw new ClassNotFoundException(name);
        }

        return c;
    }

    /**
     * Overrides ClassLoader.loadClass without parent delegation: this loader's own order in
     * loadClassCurrent decides where classes come from.
     */
    @Override
    protected Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (OiixInstallUtil.isDebug()) {
            OiiolTextLogger.appendText("OiixJarClassLoader::In loadClass for " + name);
        }

        Class c;
        try {
            // A miss in this archive is caught so the cross-loader fallback can still run.
            c = loadClassCurrent(name, resolve);
        }
        catch (ClassNotFoundException ce) {
            c = null;
        }

        // The fallback runs getClass over all registered loaders, including this one again and
        // loaders for other archives.
        if (s_bEnableMultipleLoad && c == null) {
            try {
                c = getClass(name);
            }
            catch (ClassNotFoundException ce) {
                c = null;
            }
        }
        if (c == null) {
            throw new ClassNotFoundException(name);
        }
        return c;
    }

    private boolean isExtractedClass(String sClass) {

        if (null != m_vExtractedClasses && m_vExtractedClasses.contains(sClass)) {
            return true;
        }
        return false;

    }

    /**
     * Only names starting with "java." count, so "javax.swing.JButton" goes through the archive
     * first.
     */
    private static boolean coreJavaClassName(String sClass) {
        boolean bCore = false;
        if (sClass.startsWith("java.")) {
            bCore = true;
        }
        return bCore;
    }

    /**
     * Matches by prefix, so "ComponentsFoo" and any name beginning with the resource bundle class
     * name both count.
     */
    private static boolean localResourceClassName(String name) {
        return (name.startsWith("Components") || name.startsWith("libRes") || (name.startsWith(
                "oracle.sysman.oii.oiix.OiixBaseResourceBundle")));
    }

    /**
     * The public entry point always resolves the loaded class.
     */
    @Override
    public Class loadClass(String name) throws ClassNotFoundException {
        return loadClass(name, true);
    }

    /**
     * Variant that swallows every failure, so a caller cannot tell whether the file was written.
     */
    public void extractClass(String className, String destFile) {
        try {
            extractClass(className, destFile, false);
        }
        catch (Exception e) {
        }
    }

    /**
     * Writes the class file bytes for className to destFile. Failures are rethrown only when
     * throwException is true.
     */
    public void extractClass(String className, String destFile, boolean throwException) throws IOException, OiifbCancelException {

        byte data[] = null;

        try {
            // Uses the same name-to-entry mapping as class loading, so "a.b.C" reads
            // "a/b/C.class".
            data = loadClassData(className);
            if (data == null) {
                throw new IOException(className);
            }
            // The destination is created or truncated before the disk space check below runs.
            FileOutputStream fos = new FileOutputStream(destFile);

            if (data != null) {
                // Checks there is room for the full byte count at the destination before writing.
                OiixFileOps.validateDiskSpace(data.length, destFile);
            }
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            OiixFileOps.writeStream(bos, data, data.length, destFile);

            // Recorded only after a successful write, so later loadClass calls try the system
            // loader first for this name.
            if (m_vExtractedClasses == null) {
                m_vExtractedClasses = new Vector(5);
            }
            m_vExtractedClasses.addElement(className);

            bos.close();
            fos.close();
        }
        catch (IOException ex) {
            if (throwException) {
                throw ex;
            }
        }
        catch (OiifbCancelException ex) {
            if (throwException) {
                throw ex;
            }
        }
    }

    /**
     * Variant that swallows every failure, which extractDir relies on so one bad entry does not
     * stop the loop.
     */
    public void extractFile(String entryName, String destFile) {
        try {
            extractFile(entryName, destFile, false);
        }
        catch (Exception e) {
        }
    }

    /**
     * Writes the raw bytes of the named entry to destFile; entry bytes are read fresh here and not
     * taken from or added to the resource cache.
     */
    public void extractFile(String entryName, String destFile, boolean throwException) throws IOException, OiifbCancelException {
        if (OiixInstallUtil.isDebug()) {
            OiiolTextLogger.appendText("OiixJarClassLoader::In extractFile : copying contents of " + entryName + " to " + destFile);
        }

        byte data[] = null;
        boolean bWriting = false;

        try {

            // Null covers both an entry missing from the archive and one whose read came up short.
            data = getEntryBuf(entryName);
            if (null == data) {
                String[] obj = new String[2];
                obj[0] = entryName;
                obj[1] = m_jarLoc;

                // The message comes from the resource key S_FNF_IN_JAR, with the entry name and
                // archive path as its two arguments.
                String sMsg = MessageFormat.format(OiixResourceBundle.getString("S_FNF_IN_JAR"), obj);
                throw new IOException(sMsg);
            }

            FileOutputStream fos = new FileOutputStream(destFile);
            // Set only once the output file is open, which marks the point after which every
            // IOException is passed on.
            bWriting = true;
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            OiixFileOps.writeStream(bos, data, data.length, destFile);
            bos.close();
            fos.close();
        }
        catch (IOException ex) {

            // Once writing has started, always rethrow; before that, only rethrow when the
            // destination file is missing or empty.
            if (throwException) {
                File f = new File(destFile);
                // Example: if the entry is missing but destFile already exists with 200 bytes, the
                // exception is dropped even with throwException true.
                if (bWriting || !f.exists() || f.length() == 0) {
                    throw ex;
                }

            }

        }
        catch (OiifbCancelException ex) {
            if (throwException) {
                throw ex;
            }
        }
    }

    /**
     * Exact match against the names from the last scan; "lib/" and "lib" are different entries.
     */
    public boolean entryExists(String entryName) {
        return m_jarEntries.contains(entryName);
    }

    /**
     * Matches by plain prefix, so "lib" is also found when only "library.txt" exists.
     */
    public boolean directoryExists(String dirName) {
        for (int i = 0; i < m_jarEntries.size(); i++) {
            String sCurrentEntry = (String) m_jarEntries.elementAt(i);
            if (sCurrentEntry.startsWith(dirName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the class file bytes, or null if the entry is not listed.
     */
    private byte[] loadClassData(String name) {
        if (OiixInstallUtil.isDebug()) {
            OiiolTextLogger.appendText("OiixJarClassLoader::In loadClassData for " + name);
        }

        // Example: "a.b.C$D" becomes "a/b/C$D.class".
        String entryName = name.replace('.', '/') + ".class";

        if (entryExists(entryName)) {
            return getEntryBuf(entryName);
        }
        else {
            return null;
        }
    }

    /**
     * Returns null when the manifest entry is missing or cannot be read.
     */
    public OiixManifest getManifest() {
        if (entryExists("META-INF/MANIFEST.MF")) {

            try {
                // Reuses the shared handle in keep-open mode; otherwise a private ZipFile is
                // opened and closed here.
                ZipFile zf = m_jarFile;
                if (!m_bKeepOpen) {
                    zf = new ZipFile(m_jarLoc);
                }
                ZipEntry ze = zf.getEntry("META-INF/MANIFEST.MF");
                InputStream is = zf.getInputStream(ze);
                OiixManifest mf = new OiixManifest(is);
                is.close();
                if (!m_bKeepOpen) {
                    zf.close();
                }
                return mf;
            }

            catch (IOException e) {
                if (OiixInstallUtil.isDebug()) {
                    OiiolTextLogger.appendText("OiixJarClassLoader::IOexception in Zip file");
                }
                return null;
            }
        }
        else {
            return null;
        }
    }

    /**
     * Turns read failures into null and logs them only in debug mode.
     */
    protected byte[] getEntryBuf(String entryName) {
        byte buf[] = null;

        if (OiixInstallUtil.isDebug()) {
            OiiolTextLogger.appendText("OiixJarClassLoader::In getEntryBuf for " + entryName + " in " + m_jarLoc);
        }

        try {
            buf = getEntryBufImpl(m_jarLoc, entryName);
        }
        catch (IOException e) {
            if (OiixInstallUtil.isDebug()) {
                OiixDebug.debug("OiixJarClassLoader", "Exception In getEntryBuf for " + entryName + "::" +
                        e);
            }
            if (OiixInstallUtil.isDebug()) {
                e.printStackTrace();
            }
            return null;
        }
        return buf;
    }

    /**
     * Synchronized because it may replace and then share m_jarFile across threads.
     */
    protected synchronized byte[] getEntryBufImpl(String jarLoc, String entryName) throws IOException {

        byte buf[] = null;
        int size = 0;

        if (OiixInstallUtil.isDebug()) {
            OiiolTextLogger.appendText("OiixJarClassLoader::In getEntryBufImpl(): jarLoc=" + jarLoc + " entryName=" + entryName);
        }

        // If the shared handle was closed it is reopened here and left open for later calls.
        if (m_jarFile == null) {
            m_jarFile = new ZipFile(OiixPathOps.getNativeForm(m_jarLoc));
        }

        ZipFile zf = m_jarFile;

        // Outside keep-open mode the read goes through a separate ZipFile that is closed at the
        // end.
        if (!m_bKeepOpen) {
            zf = new ZipFile(m_jarLoc);
        }

        ZipEntry ze = zf.getEntry(entryName);

        if (ze != null) {
            if (OiixInstallUtil.isDebug()) {
                OiiolTextLogger.appendText("OiixJarClassLoader::getEntryBuf: Non empty zip entry for " + entryName + " in " +
                        jarLoc);
            }

            // The buffer is sized from the entry's uncompressed size recorded in the archive.
            size = (int) ze.getSize();

            buf = new byte[size];

            if (OiixInstallUtil.isDebug()) {
                OiiolTextLogger.appendText("OiixJarClassLoader::getEntryBuf: Allocated buf of size : " + size);
            }

            InputStream is = zf.getInputStream(ze);
            // The chunk size for reading comes from OiixOptimizer, based on the bytes the stream
            // reports as available.
            int bufSize = OiixOptimizer.getBufLen(is.available());
            BufferedInputStream bis = new BufferedInputStream(is, bufSize);

            int readcount = 0;
            int bytesRead = 0;
            byte tempbuf[] = new byte[bufSize];

            try {
                // Copies each chunk to the next free position; example: a 1000-byte entry read in
                // 512-byte chunks fills 0 to 511, then 512 to 999.
                while ((bytesRead = bis.read(tempbuf, 0, bufSize)) != -1) {
                    System.arraycopy(tempbuf, 0, buf, readcount, bytesRead);
                    readcount += bytesRead;
                }
            }
            catch (EOFException ee) {
                // An early end of stream is only logged; the size check below then decides the
                // result.
                if (OiixInstallUtil.isDebug()) {
                    OiixDebug.debug("OiixJarClassLoader", "getEntryBuf: after reading " + readcount +
                            "bytes, ignoring exception " + ee.getMessage());
                }
                if (OiixInstallUtil.isDebug()) {
                    ee.printStackTrace();
                }
            }

            bis.close();
            is.close();
            if (OiixInstallUtil.isDebug()) {
                OiiolTextLogger.appendText("OiixJarClassLoader::getEntryBuf: readcount : " + readcount + ", size : " + size);
            }
            // A read that ends short of the recorded size returns null rather than a partly filled
            // buffer.
            if (readcount != size) {
                buf = null;
            }
        }

        if (!m_bKeepOpen) {
            zf.close();
        }

        return buf;
    }

    /**
     * Finds the registered loader for the path and reads the resource from that archive only,
     * never the system loader.
     */
    public static InputStream getLocalResourceAsStream(String jarLoc, String name) {
        if (OiixInstallUtil.isDebug()) {
            OiiolTextLogger.appendText("OiixJarClassLoader::getLocalResource1 with " + jarLoc + name);
        }
        OiixJarClassLoader loader = OiixJarClassLoader.getLoader(jarLoc);
        if (loader != null) {
            return loader.getLocalResourceAsStream(name);
        }
        else {
            return null;
        }

    }

    /**
     * Same lookup as getLocalResourceAsStream, but with exact names only and an Object result that
     * is an InputStream or null.
     */
    public static Object getLocalResource(String jarLoc, String name) {
        OiixJarClassLoader loader = OiixJarClassLoader.getLoader(jarLoc);

        if (OiixInstallUtil.isDebug()) {
            OiiolTextLogger.appendText("OiixJarClassLoader::getLocalResource2 with " + jarLoc + name);
        }

        if (loader != null) {
            return loader.getLocalResource(name);
        }
        else {
            return null;
        }
    }

    /**
     * Looks up the exact name only, without the slash variants that getLocalResourceAsStream
     * tries.
     */
    private Object getLocalResource(String name) {
        if (OiixInstallUtil.isDebug()) {
            OiiolTextLogger.appendText("OiixJarClassLoader::getLocalResource with name" + name);
        }
        if (entryExists(name)) {
            if (OiixInstallUtil.isDebug()) {
                OiiolTextLogger.appendText("OiixJarClassLoader::getLocalResource entry exist");
            }
            byte[] buf = getResourceBuf(name);
            if (buf == null) {
                return null;
            }
            // The stream reads the cached array directly, so the same bytes back every stream made
            // for this name.
            InputStream is = new ByteArrayInputStream(buf);
            return is;
        }
        else
            return null;
    }

    /**
     * The system loader wins; the archive copy is used only when the system loader has no resource
     * of that name.
     */
    @Override
    public InputStream getResourceAsStream(String name) {
        if (OiixInstallUtil.isDebug()) {
            OiiolTextLogger.appendText("OiixJarClassLoader::Start of getResourceAsStream for " + name);
        }
        InputStream back = getSystemResourceAsStream(name);
        if (back != null) {
            return back;
        }
        else {
            if (OiixInstallUtil.isDebug()) {
                OiiolTextLogger.appendText("OiixJarClassLoader::getSystemResourceAsStream returned null for " + name);
            }
            return getLocalResourceAsStream(name);
        }
    }

    /**
     * The system loader wins; otherwise a URL into this archive is built.
     */
    @Override
    public java.net.URL getResource(String name) {
        if (OiixInstallUtil.isDebug()) {
            OiiolTextLogger.appendText("OiixJarClassLoader::in getResource for " + name);
        }

        java.net.URL back = getSystemResource(name);
        if (back != null) {
            return back;
        }
        else {
            return getLocalResourceURL(name);
        }

    }

    /**
     * Builds a URL with protocol "oiix" whose file part joins the archive path and entry name with
     * "/+/", for example "/tmp/a.jar/+/x/y.txt".
     */
    public URL getLocalResourceURL(String name) {

        if (entryExists(name)) {
            try {
                // This throws if no handler for the protocol can be found, and that case returns
                // null.
                URL url = new URL("oiix", null, m_jarLoc + "/+/" + name);
                return url;
            }
            catch (Exception e) {
                return null;
            }
        }
        else {
            return null;
        }
    }

    /**
     * Tries the name as given, then with backslashes turned into slashes, then with slashes turned
     * into backslashes.
     */
    public InputStream getLocalResourceAsStream(String name) {
        if (OiixInstallUtil.isDebug()) {
            OiiolTextLogger.appendText("OiixJarClassLoader::getLocalResourceAsStream for " + name);
        }

        boolean bEntryFound = entryExists(name);

        if (!bEntryFound) {
            // Example: "res\\a.txt" is missing, so "res/a.txt" is tried next.
            name = name.replace('\\', '/');
            bEntryFound = entryExists(name);
        }
        if (!bEntryFound) {
            // The second variant comes from the already changed name, so a name mixing both
            // separators ends up all backslashes.
            name = name.replace('/', '\\');
            bEntryFound = entryExists(name);
        }
        if (bEntryFound) {
            if (OiixInstallUtil.isDebug()) {
                OiiolTextLogger.appendText("OiixJarClassLoader::getLocalResouceAsStream: Entry available earlier for " + name);
            }

            // The form that matched becomes the cache key, so different spellings of one entry
            // share a buffer.
            byte[] buf = getResourceBuf(name);
            if (null == buf) {
                return null;
            }
            return new ByteArrayInputStream(buf);
        }
        else {
            return null;
        }
    }

    /**
     * Failed reads are not cached, so a missing or short entry is read again on each request until
     * updateEntriesList clears the cache.
     */
    private byte[] getResourceBuf(String name) {
        if (OiixInstallUtil.isDebug()) {
            OiiolTextLogger.appendText("OiixJarClassLoader::getResouceBuf for " + name);
        }

        byte[] buf = (byte[]) m_resourceCache.get(name);

        if (buf == null) {
            if (OiixInstallUtil.isDebug()) {
                OiiolTextLogger.appendText("OiixJarClassLoader::Entry not in resourceCache for " + name);
            }
            buf = getEntryBuf(name);
            if (buf != null) {
                m_resourceCache.put(name, buf);
            }
        }
        else {
            if (OiixInstallUtil.isDebug()) {
                OiiolTextLogger.appendText("OiixJarClassLoader::Entry retrieved from resourceCache for " + name);
            }
        }
        return buf;
    }

    /**
     * Extracts with directory structure kept.
     */
    public void extractDir(String dirName, String dest) throws IOException {

        extractDir(dirName, dest, true);

    }

    /**
     * Extracts every listed entry whose standard-form name starts with dirName, or all entries
     * when dirName is null. With bPreserve false files are placed flat in dest by file name, so
     * entries sharing a file name overwrite each other in entry order.
     */
    public void extractDir(String dirName, String dest, boolean bPreserve) throws IOException {
        if (m_jarFile == null) {
            m_jarFile = new ZipFile(OiixPathOps.getNativeForm(m_jarLoc));
        }

        // This handle is used only to ask whether an entry is a directory; file bytes are read
        // through extractFile.
        ZipFile zf = m_jarFile;
        if (!m_bKeepOpen) {
            zf = new ZipFile(m_jarLoc);
        }

        // dest is created up front so that the containment checks and the flattened writes have a
        // base directory.
        File destDir = new File(dest);
        if (!destDir.exists()) {
            OiixFileOps.mkdirs(destDir);
        }

        if (OiixInstallUtil.isDebug()) {
            OiiolTextLogger.appendText("OiixJarClassLoader::In extractDir : dirName = " + dirName + "; dest = " + dest);
        }

        Enumeration entries = m_jarEntries.elements();

        while (entries.hasMoreElements()) {
            String fname = (String) entries.nextElement();
            // The prefix test uses the standard form, while the original name is still what the
            // archive is asked for.
            String sEntryName = OiixPathOps.getStandardForm(fname);

            if (OiixInstallUtil.isDebug()) {
                OiiolTextLogger.appendText("OiixJarClassLoader::Looking at " + sEntryName + " for extraction");
            }

            // A plain prefix test, so dirName "lib" also selects "library/x.txt".
            if (dirName == null || sEntryName.startsWith(dirName)) {
                ZipEntry ze = zf.getEntry(fname);

                if (ze.isDirectory()) {
                    // Directory entries create directories only when preserving structure; when
                    // flattening they are skipped.
                    if (bPreserve) {
                        File dir = new File(OiixPathOps.concatPath(dest, fname));
                        // Each target is resolved through canonical paths and skipped if it lands
                        // outside dest, for example an entry named "../x/".
                        if (!isWithinDir(dest, dir.getPath())) {
                            if (OiixInstallUtil.isDebug()) {
                                OiiolTextLogger.appendText("OiixJarClassLoader::Skipping dir outside of " + dest + ": " + fname);
                            }
                            continue;
                        }
                        if (!dir.exists()) {

                            if (OiixInstallUtil.isDebug()) {
                                OiiolTextLogger.appendText("OiixJarClassLoader::Creating dir: " + dir);
                            }

                            OiixFileOps.mkdirs(dir);
                        }
                    }
                }
                else {
                    // The bare file name is the target in flat mode and for entries with no parent
                    // directory.
                    String sDestName = OiixPathOps.getFileName(sEntryName);
                    String parentS = OiixPathOps.getParentDir(sEntryName);

                    // Top-level entries have no parent and fall to the flat branch, which puts
                    // them straight under dest either way.
                    if (parentS != null && bPreserve) {
                        String parentPath = OiixPathOps.getNativeForm(OiixPathOps.concatPath(dest, parentS));
                        if (!isWithinDir(dest, parentPath)) {
                            if (OiixInstallUtil.isDebug()) {
                                OiiolTextLogger.appendText("OiixJarClassLoader::Skipping file outside of " + dest + ": " + fname);
                            }
                            continue;
                        }
                        File parent = new File(parentPath);
                        if (!parent.exists()) {

                            if (OiixInstallUtil.isDebug()) {
                                OiiolTextLogger.appendText("OiixJarClassLoader::Creating parent dir: " + parent);
                            }

                            OiixFileOps.mkdirs(parent);
                        }

                        if (OiixInstallUtil.isDebug()) {
                            OiiolTextLogger.appendText("OiixJarClassLoader::Extracting file: " + fname + " to " + dest);
                        }

                        // In preserving mode the full entry path under dest is the target.
                        sDestName = OiixPathOps.getNativeForm(OiixPathOps.concatPath(dest, sEntryName));

                    }
                    else {
                        sDestName = OiixPathOps.getNativeForm(OiixPathOps.concatPath(dest, sDestName));
                    }

                    // Final containment check on the file target itself, which covers the flat
                    // case too.
                    if (!isWithinDir(dest, sDestName)) {
                        if (OiixInstallUtil.isDebug()) {
                            OiiolTextLogger.appendText("OiixJarClassLoader::Skipping file outside of " + dest + ": " + fname);
                        }
                        continue;
                    }

                    // The swallowing variant is used, so an entry that cannot be written is
                    // skipped silently and the loop goes on.
                    extractFile(fname, sDestName);
                }
            }
        }

        // Closes only the private handle opened above; the shared one stays open in keep-open
        // mode.
        if (!m_bKeepOpen) {
            zf.close();
        }
    }

    /**
     * Extracts the whole archive into dest with directory structure kept.
     */
    public void extractJar(String dest) throws IOException {
        extractDir(null, dest);
    }

    /**
     * True when path resolves to baseDir itself or somewhere below it. Canonical paths remove ".."
     * parts and, where the platform supports it, symbolic links before the comparison.
     */
    private static boolean isWithinDir(String baseDir, String path) throws IOException {
        String base = new File(baseDir).getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        // The trailing separator stops sibling names from matching: with base "/out", "/outside/f"
        // fails while "/out/f" passes.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.equals(base) || target.startsWith(prefix);
    }
}
