/*
 * Extracts entries of a zip or jar archive into directories. extractFile copies one named entry
 * into a directory, and extractFiles copies every entry while keeping its relative path.
 * extractJar runs extractFiles and turns any I/O failure into the add-on install exception. Both
 * extract methods go through copyEntry, which creates the parent directories, streams the bytes
 * through a buffer sized from the entry and carries over the entry's timestamp. Each call opens
 * the archive itself and closes it in a finally block, even when an entry fails.
 */
package oracle.sysman.oii.oiix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import oracle.sysman.oii.oiic.OiicInstallAddOnException;

/** Extracting files from jars. */
public class OiixJarOps
{
	/** Extracts one entry of the jar into the directory, under the entry's file name. */
	public static void extractFile(String sEntryName, String sJarLoc, String sDestDir) throws IOException
	{
		ZipFile zf = new ZipFile(OiixPathOps.getNativeForm(sJarLoc));
		try
		{
			ZipEntry ze = zf.getEntry(sEntryName);
			if (ze == null)
				throw new IOException(sEntryName + " not found in " + sJarLoc);
			copyEntry(zf, ze, new File(OiixPathOps.getNativeForm(sDestDir), OiixPathOps.getFileName(sEntryName)));
		}
		finally
		{
			zf.close();
		}
	}

	/** Extracts every entry of the jar below the directory, keeping the entries' paths. */
	public static void extractFiles(String sJarLoc, String sDestDir) throws IOException
	{
		ZipFile zf = new ZipFile(OiixPathOps.getNativeForm(sJarLoc));
		try
		{
			// The canonical form resolves ".." and links, so the prefix test below compares real
			// locations. An entry such as "../x" lands outside destDir and is rejected before it
			// is written. Entries extracted before it stay on disk.
			File destDir = new File(OiixPathOps.getNativeForm(sDestDir)).getCanonicalFile();
			for (Enumeration e = zf.entries(); e.hasMoreElements(); )
			{
				ZipEntry ze = (ZipEntry)e.nextElement();
				File dest = new File(destDir, ze.getName()).getCanonicalFile();
				if (!dest.toPath().startsWith(destDir.toPath()))
					throw new IOException("Entry outside the target directory: " + ze.getName());
				if (ze.isDirectory())
					dest.mkdirs();
				else
					copyEntry(zf, ze, dest);
			}
		}
		finally
		{
			zf.close();
		}
	}

	/** As extractFiles, for installing an add-on into a home. */
	public static void extractJar(String sJarLoc, String sDestDir) throws OiicInstallAddOnException
	{
		try
		{
			extractFiles(sJarLoc, sDestDir);
		}
		catch (IOException e)
		{
			throw new OiicInstallAddOnException(e);
		}
	}

	private static void copyEntry(ZipFile zf, ZipEntry ze, File dest) throws IOException
	{
		File parent = dest.getParentFile();
		if (parent != null)
			parent.mkdirs();
		InputStream in = zf.getInputStream(ze);
		OutputStream out = new FileOutputStream(dest);
		try
		{
			// getSize is -1 when the archive does not record a size, and min keeps large sizes
			// within int. getBufLen clamps the result to 512..65536, so -1 gives 512, 2000 gives
			// 2000 and a 10 MB entry gives 65536.
			byte[] buf = new byte[OiixOptimizer.getBufLen((int)Math.min(ze.getSize(), Integer.MAX_VALUE))];
			int n;
			while ((n = in.read(buf)) != -1)
				out.write(buf, 0, n);
		}
		finally
		{
			out.close();
			in.close();
		}
		// getTime is -1 when no time is recorded, so the file keeps its write time unless a
		// positive timestamp exists.
		if (ze.getTime() > 0)
			dest.setLastModified(ze.getTime());
	}
}
