package oracle.sysman.oii.oiix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.sysman.oii.oiil.OiilDeinstallException;
import oracle.sysman.oii.oiio.oiiol.OiiolLogger;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiis.OiisCompContext;
import oracle.sysman.oii.oiis.OiisCompInstallation;
import oracle.sysman.oii.oiis.OiisInstantiateInfo;
import oracle.sysman.oii.oiis.OiisVariable;

/**
 * Instantiating files: a template of a component is copied to its destination with each
 * %NAME% replaced by the value of the component's variable NAME. Paths that are not absolute
 * are taken in the component's home.
 */
public class OiixInstantiateOps
{
	/**
	 * Opens and closes each placeholder, so a name never contains it.
	 */
	private static final String DELIMITER = "%";

	/** The text with every key of the map (e.g. %ORACLE_HOME%) replaced by its value. */
	public static String processString(String sText, HashMap searchReplace, String sDelimiter)
	{
		// A null text or map gives the text back unchanged.
		if (sText == null || searchReplace == null)
			return sText;
		String sResult = sText;
		// Each entry is applied to the result of the ones before it, in the map's iteration order.
		// A value that contains another key may therefore be replaced again or not.
		for (Iterator it = searchReplace.entrySet().iterator(); it.hasNext(); )
		{
			Map.Entry e = (Map.Entry)it.next();
			// Entries with a null key or value are skipped, not treated as empty.
			if (e.getKey() != null && e.getValue() != null)
				sResult = OiixFunctionOps.replaceStr(sResult, e.getKey().toString(), e.getValue().toString());
		}
		return sResult;
	}

	/** The text with each %NAME% that names a variable of the context replaced by its value. */
	static String instantiateText(String sText, OiisCompContext context)
	{
		StringBuffer sb = new StringBuffer();
		// Start of the text not yet copied to sb.
		int from = 0;
		while (true)
		{
			int start = sText.indexOf(DELIMITER, from);
			int end = (start < 0) ? -1 : sText.indexOf(DELIMITER, start + 1);
			// A % with no closing % ends the scan, and the tail is copied as it stands.
			if (end < 0)
				break;
			String sName = sText.substring(start + 1, end);
			// An empty name or one with a space is not looked up, so "100% to 50%" stays as it is.
			OiisVariable var = (sName.length() == 0 || sName.indexOf(' ') >= 0) ? null : context.getVariable(sName);
			if (var == null)
			{
				// Copies up to the closing % but not the % itself, so it can open the next
				// placeholder. Example: "50%%HOME%" skips the empty name and then replaces %HOME%.
				sb.append(sText, from, end);
				from = end;
				continue;
			}
			sb.append(sText, from, start).append(var.getValueAsString());
			from = end + 1;
		}
		// The rest after the last placeholder, including a lone %.
		sb.append(sText.substring(from));
		return sb.toString();
	}

	private static File resolve(String sPath, String sHome)
	{
		// A relative path is taken in the home. With a null home it stays relative to the working
		// directory.
		File f = new File(OiixPathOps.getNativeForm(sPath));
		if (!f.isAbsolute() && sHome != null)
			f = new File(OiixPathOps.getNativeForm(sHome), OiixPathOps.getNativeForm(sPath));
		return f;
	}

	/** Makes the destination file of the entry from its template. */
	public void instantiate(OiisInstantiateInfo info, OiisCompInstallation ci, Object session,
		OiixProgressListener listener) throws IOException
	{
		OiisCompContext context = ci.getContext();
		String sHome = context.getProdHome();
		File src = resolve(info.getSource(), sHome);
		File dest = resolve(info.getDestination(), sHome);
		if (listener != null)
			listener.setStatus(dest.getPath());
		// The template is read whole and written back in the platform's default charset, so text
		// outside placeholders keeps its bytes when that charset can round-trip them.
		String sText = new String(Files.readAllBytes(src.toPath()), Charset.defaultCharset());
		File parent = dest.getParentFile();
		// A destination with no directory part has no parent to make.
		if (parent != null)
			parent.mkdirs();
		// An existing destination is overwritten.
		Writer out = new OutputStreamWriter(new FileOutputStream(dest), Charset.defaultCharset());
		try
		{
			out.write(instantiateText(sText, context));
		}
		finally
		{
			out.close();
		}
	}

	/** Removes the file that instantiating the entry made. */
	public void deInstantiate(OiisInstantiateInfo info, Object session, OiisCompContext context, Object idOh)
		throws OiilDeinstallException
	{
		File dest = resolve(info.getDestination(), context.getProdHome());
		// A destination that is already gone is not an error. Only a failed delete of an existing
		// file throws.
		if (dest.exists() && !dest.delete())
			throw new OiilDeinstallException("FileDeleteException", dest.getPath(), 1);
	}

	/** Writes the list of files to instantiate (OiisInstantiateInfo) as a home's instantiate.xml. */
	public static void saveInstantiates(String sLoc, ArrayList list)
	{
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>").append(OiixIniObject.NEW_LINE);
		sb.append("<INSTANTIATE_LIST>").append(OiixIniObject.NEW_LINE);
		// A null list writes an empty INSTANTIATE_LIST.
		for (int i = 0; list != null && i < list.size(); i++)
		{
			OiisInstantiateInfo info = (OiisInstantiateInfo)list.get(i);
			sb.append("  <INSTANTIATE NAME=\"").append(escape(info.getCompInstallId().getName()))
				.append("\" VER=\"").append(escape(String.valueOf(info.getCompInstallId().getVersion())))
				.append("\" SRC=\"").append(escape(info.getSource()))
				.append("\" DEST=\"").append(escape(info.getDestination())).append("\"/>")
				.append(OiixIniObject.NEW_LINE);
		}
		sb.append("</INSTANTIATE_LIST>").append(OiixIniObject.NEW_LINE);
		File f = new File(OiixPathOps.getNativeForm(sLoc));
		if (f.getParentFile() != null)
			f.getParentFile().mkdirs();
		try
		{
			// UTF-8 to match the encoding named in the declaration written first.
			Writer out = new OutputStreamWriter(new FileOutputStream(f), "UTF-8");
			try
			{
				out.write(sb.toString());
			}
			finally
			{
				out.close();
			}
		}
		catch (IOException e)
		{
			// the caller goes on without the list, as it does when it cannot read the old one
			OiiolTextLogger.appendText("Error in saving " + sLoc, OiiolLogger.LOG_INFO);
		}
	}

	/**
	 * Attribute text for the list. Null becomes "".
	 */
	private static String escape(String s)
	{
		if (s == null)
			return "";
		// & goes first so the entities made after it are not escaped again: "<" becomes "&lt;",
		// not "&amp;lt;".
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
