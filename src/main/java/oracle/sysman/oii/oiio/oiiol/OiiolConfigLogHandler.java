/*
 * Parses a config log with SAX into OiiolConfigLogEntry objects through the handler tree built in
 * createElementHandlers (CONFIG_LIST, then CT, then SILENT and INTERACTIVE). Each CT start creates
 * an entry and appends it at once. The command handlers then fill in the CMD attribute of that
 * entry through the shared m_curEntry, so a command element only works inside a CT.
 */
package oracle.sysman.oii.oiio.oiiol;

import java.util.Vector;

import oracle.sysman.oix.oixs.OixsDefaultHandler;
import oracle.sysman.oix.oixs.OixsElementHandler;

import org.xml.sax.AttributeList;
import org.xml.sax.SAXException;

/**
 ** <code>OiiolConfigLogHandler</code> reads a config log (CONFIG_LIST of CT elements, each with
 ** an optional SILENT and an INTERACTIVE command) into config log entries.
 **/
class OiiolConfigLogHandler extends OixsDefaultHandler
{
	private Vector m_vConfigLogEntries;
	private OiiolConfigLogEntry m_curEntry;

	public OiiolConfigLogHandler() throws SAXException
	{
		super();
	}

	protected OixsElementHandler createElementHandlers()
	{
		OixsElementHandler handlerConfigList = new OixsElementHandler("CONFIG_LIST");
		OixsElementHandler handlerTool = new OiiolToolHandler("CT");
		OixsElementHandler handlerSilent = new OiiolCommandHandler("SILENT");
		OixsElementHandler handlerInteractive = new OiiolCommandHandler("INTERACTIVE");
		handlerConfigList.addChildHandler("CT", handlerTool);
		handlerTool.addChildHandler("SILENT", handlerSilent);
		handlerTool.addChildHandler("INTERACTIVE", handlerInteractive);
		return handlerConfigList;
	}

	public Vector getConfigLogEntries()
	{
		// Before any CT has been read the field is still null, so callers get a fresh empty Vector
		// instead.
		return (m_vConfigLogEntries == null) ? new Vector() : m_vConfigLogEntries;
	}

	private class OiiolToolHandler extends OixsElementHandler
	{
		public OiiolToolHandler(String name)
		{
			super(name);
		}

		public void onStart(String name, AttributeList atts)
		{
			// Only the exact value "T" marks silent support; a missing or other value gives false.
			m_curEntry = new OiiolConfigLogEntry(atts.getValue("NAME"), "T".equals(atts.getValue("SUPPORT_SILENT")));
			if (m_vConfigLogEntries == null)
				m_vConfigLogEntries = new Vector();
			m_vConfigLogEntries.addElement(m_curEntry);
		}
	}

	private class OiiolCommandHandler extends OixsElementHandler
	{
		public OiiolCommandHandler(String name)
		{
			super(name);
		}

		public void onStart(String name, AttributeList atts)
		{
			// Any other name, which with this handler tree is INTERACTIVE, fills the interactive
			// command line; a second command of the same kind overwrites the first.
			if (name.equals("SILENT"))
				m_curEntry.setSilentCL(atts.getValue("CMD"));
			else
				m_curEntry.setInteractiveCL(atts.getValue("CMD"));
		}
	}
}
