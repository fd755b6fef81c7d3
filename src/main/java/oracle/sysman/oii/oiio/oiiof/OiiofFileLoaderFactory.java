package oracle.sysman.oii.oiio.oiiof;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import oracle.sysman.oii.oiix.OiixPathOps;

/**
 *	Makes the file loader of a stage location, and answers questions about stage paths that
 *	may be local or http locations.
 */
public class OiiofFileLoaderFactory
{
    public static OiiofFileLoader createFileLoader(String sSourceRoot, String sTempLoc)
	throws IOException
    {
	// Permissions are retained by default.
	return createFileLoader(sSourceRoot, sTempLoc, true);
    }

    public static OiiofFileLoader createFileLoader(String sSourceRoot, String sTempLoc,
						   boolean bRetainPerm)
	throws IOException
    {
	if (sSourceRoot == null)
	    throw new IOException("No stage location given");
	// A local root must be an existing directory. Http roots are not checked here.
	if (!OiixPathOps.isHttpLocation(sSourceRoot) && !new File(sSourceRoot).isDirectory())
	    throw new IOException("The stage location " + sSourceRoot + " is not a directory");
	return new OiiofFileLoader(sSourceRoot, sTempLoc, bRetainPerm);
    }

    /** A local directory this process can write to; http locations never are. */
    public static boolean isWriteableSource(String sPath)
    {
	if (sPath == null || OiixPathOps.isHttpLocation(sPath))
	    return false;
	File f = new File(sPath);
	return f.isDirectory() && f.canWrite();
    }

    public static boolean pathExists(String sPath)
    {
	if (sPath == null)
	    return false;
	if (!OiixPathOps.isHttpLocation(sPath))
	    return new File(sPath).exists();
	try
	{
	    HttpURLConnection conn = (HttpURLConnection) new URL(sPath).openConnection();
	    conn.setRequestMethod("HEAD");
	    int nCode = conn.getResponseCode();
	    conn.disconnect();
	    // Only 2xx answers to the HEAD request count as present. Any I/O failure counts as absent.
	    return nCode >= 200 && nCode < 300;
	}
	catch (IOException e)
	{
	    return false;
	}
    }
}
