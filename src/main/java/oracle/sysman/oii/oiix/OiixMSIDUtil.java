package oracle.sysman.oii.oiix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;
import java.util.Vector;

import oracle.sysman.oii.oiis.OiisCompContext;
import oracle.sysman.oii.oiis.OiisMSIDData;

/**
 * The pointer files of a fast copy. A file group copied from a multi-disk stage names a pointer
 * file (OiisMSIDData); once the copy is done each such file is written in the component's home,
 * in the group's folder, listing the files copied for the group.
 */
public class OiixMSIDUtil
{
	/**
	 * Each entry is {msid, files, home}, with the home taken when the group is registered.
	 */
	private static Vector s_entries = new Vector();

	/** Forgets the groups registered by an earlier copy. */
	public static synchronized void reset()
	{
		s_entries.clear();
	}

	/** Records the files copied for a group, to be listed in its pointer file. */
	public static synchronized void registerMSID(OiisMSIDData msid, List files, OiisCompContext context)
	{
		s_entries.addElement(new Object[] {msid, files, context.getProdHome()});
	}

	/** Writes the pointer file of every group registered, then forgets them. */
	public static synchronized void processMSIDs() throws IOException
	{
		for (int i = 0; i < s_entries.size(); i++)
		{
			Object[] entry = (Object[])s_entries.elementAt(i);
			OiisMSIDData msid = (OiisMSIDData)entry[0];
			List files = (List)entry[1];
			String sHome = (String)entry[2];
			// Without a pointer file name, the file name of getPtrFile is used.
			String sName = OiixUtil.isNullOrBlank(msid.getPtrFileName(), true)
				? OiixPathOps.getFileName(msid.getPtrFile()) : msid.getPtrFileName();
			// A blank subdirectory puts the pointer file in the home itself.
			String sDir = OiixUtil.isNullOrBlank(msid.getSubDir(), true)
				? sHome : OiixPathOps.concatPath(sHome, msid.getSubDir());
			File ptr = new File(OiixPathOps.getNativeForm(OiixPathOps.concatPath(sDir, sName)));
			if (ptr.getParentFile() != null)
				ptr.getParentFile().mkdirs();
			// Opened for appending: an existing pointer file keeps its lines, and groups naming
			// the same file share it. A null file list still creates the file.
			Writer out = new OutputStreamWriter(new FileOutputStream(ptr, true), "UTF-8");
			try
			{
				for (int j = 0; files != null && j < files.size(); j++)
					out.write(String.valueOf(files.get(j)) + OiixIniObject.NEW_LINE);
			}
			finally
			{
				out.close();
			}
		}
		// Reached only when every file was written. After an exception all groups stay registered
		// and are written again by the next call.
		s_entries.clear();
	}
}
