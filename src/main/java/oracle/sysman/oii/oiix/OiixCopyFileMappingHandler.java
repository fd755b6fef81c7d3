package oracle.sysman.oii.oiix;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a copy-file mapping XML: each element with "source" and "destination" attributes maps
 * the file to replace to the file that replaces it (an empty destination: to delete). The
 * mappings of every file parsed gather in one map.
 */
public class OiixCopyFileMappingHandler extends DefaultHandler
{
	/**
	 * Static, so it gathers the mappings of every file parsed; a later mapping of the same source
	 * replaces the earlier one.
	 */
	public static Map sourceDestinationMap = new HashMap();

	public void startElement(String uri, String localName, String qName, Attributes atts)
	{
		String sSource = atts.getValue("source");
		// Elements without a source attribute are ignored.
		if (sSource != null)
		{
			String sDest = atts.getValue("destination");
			sourceDestinationMap.put(sSource, (sDest == null) ? "" : sDest);
		}
	}
}
