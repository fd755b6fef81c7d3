package oracle.sysman.oii.oiio.oiiof;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.Set;
import java.util.Vector;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiix.OiixPathOps;

/**
 *	Fetches files of a stage, on a local disk or behind an http location, to local places:
 *	paths not absolute are taken from the stage root, and copies made for the caller's
 *	temporary use go to the temporary location and are removed by releaseTempFile.
 */
public class OiiofFileLoader
{
    private String m_sSourceRoot;
    private String m_sTempLoc;
    private boolean m_bRetainPerm;
    private boolean m_bRemote;
    private byte[] m_buffer;
    private int m_nBufferSize;
    // Local copies this loader made in the temporary location
    private Vector m_vTempFiles = new Vector();

    OiiofFileLoader(String sSourceRoot, String sTempLoc, boolean bRetainPerm)
    {
	m_sSourceRoot = sSourceRoot;
	// A null temporary location falls back to the JVM's temporary directory.
	m_sTempLoc = (sTempLoc != null) ? sTempLoc : System.getProperty("java.io.tmpdir");
	m_bRetainPerm = bRetainPerm;
	// Whether the stage is remote is decided once, from the root. Individual paths are checked
	// again in copy.
	m_bRemote = OiixPathOps.isHttpLocation(sSourceRoot);
    }

    public void setRetainPermission(boolean bRetain)
    {
	m_bRetainPerm = bRetain;
    }

    /** The buffer used for copying, shared by the caller's threads of one extraction. */
    public void setBufferInfo(byte[] buffer, int nSize)
    {
	m_buffer = buffer;
	// The usable size never exceeds the buffer: 100000 with a 65536-byte buffer gives 65536. A
	// null buffer gives 0, and copy then uses its own buffer.
	m_nBufferSize = Math.min(nSize, (buffer == null) ? 0 : buffer.length);
    }

    /**
     * Copies the stage file to localLoc (parent directories created) and returns localLoc; with no
     * localLoc, to a file in the temporary location whose path it returns.
     */
    public String getLocalCopyToDest(String sFile, String localLoc)
	throws IOException, OiifbCancelException
    {
	String sSource = getSourcePath(sFile);
	// with no place given, the copy goes to the temporary location for the caller to release
	if (localLoc == null)
	    return fetchToTemp(sSource);
	// Copying a file onto itself would truncate it when FileOutputStream opens it, before anything
	// is read, so same-path requests return at once.
	if (!m_bRemote && new File(sSource).getCanonicalPath().equals(new File(localLoc).getCanonicalPath()))
	    return localLoc;

	File dest = new File(localLoc);
	// The result of mkdirs is not checked. A parent that cannot be made shows up as an IOException
	// from copy.
	if (dest.getParentFile() != null)
	    dest.getParentFile().mkdirs();
	copy(sSource, dest);
	return localLoc;
    }

    /**
     * A local path to the jar: the jar itself when the stage is on a local disk, else a copy in
     * the temporary location. The caller deletes a returned path that differs from its own.
     */
    public String fetchDefaultJarToLocal(String sJarLoc)
    {
	String sSource = getSourcePath(sJarLoc);
	// A local jar is used in place and is never recorded for releaseTempFile.
	if (!m_bRemote)
	    return sSource;
	try
	{
	    return fetchToTemp(sSource);
	}
	catch (IOException e)
	{
	    // the extraction then reports the jar it cannot open
	    return sSource;
	}
    }

    /** Copies one file of an expanded file group to the temporary location. */
    public String fetchDllFile(String sGroupLoc, String sFileInGroup)
	throws IOException, OiifbCancelException
    {
	String sSource = getSourcePath(OiixPathOps.concatPath(sGroupLoc, sFileInGroup));
	return fetchToTemp(sSource);
    }

    /** Removes a copy this loader made in the temporary location; other files stay. */
    public void releaseTempFile(String localLoc)
    {
	// Only paths this loader recorded are deleted, compared as strings. The entry is dropped even
	// if the delete fails.
	if (localLoc != null && m_vTempFiles.removeElement(localLoc))
	    new File(localLoc).delete();
    }

    public void dispose()
    {
	// Each release removes the last entry, so the loop ends even when deletes fail.
	while (!m_vTempFiles.isEmpty())
	    releaseTempFile((String) m_vTempFiles.lastElement());
	// After this, copy falls back to allocating its own buffer.
	m_buffer = null;
    }

    String getSourceRoot()
    {
	return m_sSourceRoot;
    }

    private String getSourcePath(String sFile)
    {
	// A null file means the stage root itself.
	if (sFile == null)
	    return m_sSourceRoot;
	// Http paths, absolute paths and paths already under the root are taken as they are.
	if (OiixPathOps.isHttpLocation(sFile) || new File(sFile).isAbsolute()
	    || sFile.startsWith(m_sSourceRoot))
	    return sFile;
	if (m_bRemote)
	    return m_sSourceRoot.endsWith("/") ? m_sSourceRoot + sFile.replace('\\', '/')
		: m_sSourceRoot + "/" + sFile.replace('\\', '/');
	return OiixPathOps.concatPath(m_sSourceRoot, sFile);
    }

    private String fetchToTemp(String sSource) throws IOException
    {
	// The name is whatever follows the last slash of either kind. With no separator, the
	// lastIndexOf result of -1 plus 1 keeps the whole string.
	String sName = sSource.substring(Math.max(sSource.lastIndexOf('/'), sSource.lastIndexOf('\\')) + 1);
	File dir = new File(m_sTempLoc);
	dir.mkdirs();
	// createTempFile gives each copy a unique name, so files with the same name from different
	// directories do not clash.
	File temp = File.createTempFile("oiiof", "_" + sName, dir);
	copy(sSource, temp);
	String sTemp = temp.getPath();
	m_vTempFiles.addElement(sTemp);
	return sTemp;
    }

    private void copy(String sSource, File dest) throws IOException
    {
	InputStream in;
	if (OiixPathOps.isHttpLocation(sSource))
	    in = new URL(sSource).openStream();
	else
	{
	    File src = new File(sSource);
	    // Directories and missing paths are rejected before any output file is created.
	    if (!src.isFile())
		throw new IOException("File not found: " + sSource);
	    in = Files.newInputStream(src.toPath());
	}
	// The shared buffer is used only when setBufferInfo gave a positive size. Otherwise a 64 KB
	// buffer is allocated per copy.
	byte[] buf = (m_buffer != null && m_nBufferSize > 0) ? m_buffer : new byte[65536];
	int nSize = (m_buffer != null && m_nBufferSize > 0) ? m_nBufferSize : buf.length;
	OutputStream out = new FileOutputStream(dest);
	try
	{
	    int n;
	    // read returns -1 at the end. With nSize above 0 it never returns 0 before then.
	    while ((n = in.read(buf, 0, nSize)) > 0)
		out.write(buf, 0, n);
	}
	finally
	{
	    in.close();
	    out.close();
	}
	// Permissions come only from local sources. Http copies keep the defaults of a new file.
	if (m_bRetainPerm && !OiixPathOps.isHttpLocation(sSource))
	{
	    try
	    {
		Set perms = Files.getPosixFilePermissions(new File(sSource).toPath());
		Files.setPosixFilePermissions(dest.toPath(), (Set<PosixFilePermission>) perms);
	    }
	    catch (UnsupportedOperationException e)
	    {
		// File systems without POSIX attributes throw UnsupportedOperationException. Then only the
		// executable bit is carried over.
		dest.setExecutable(new File(sSource).canExecute());
	    }
	}
    }
}
