package oracle.sysman.oii.oiij;

import java.io.IOException;
import java.util.Iterator;

/** Reads a default jars list (a FILE_LIST of COMP and PATCH elements naming their jars). */
public class OiijDefaultJarListReader
{
	private String m_sLoc;
	private OiijFileListXMLHandler m_handler = null;

	public OiijDefaultJarListReader(String sLoc)
	{
		m_sLoc = sLoc;
	}

	public void readList() throws IOException
	{
		// Must run before getListSize or either iterator, since they read through the handler,
		// which is null until this succeeds.
		m_handler = OiijFileListXMLHandler.createHandler(m_sLoc, false);
		if (m_handler == null)
			throw new IOException("Cannot read the jar list " + m_sLoc);
	}

	/** The number of jars the list names. */
	public int getListSize()
	{
		// Sums jar names across components and then patches, so a jar named by both is counted
		// twice: comps of 3 and 2 jars plus a patch of 1 give 6.
		int n = 0;
		for (Iterator it = compIterator(); it.hasNext(); )
			n += ((OiijFastCopyCompInfo)it.next()).getFileCount();
		for (Iterator it = patchIterator(); it.hasNext(); )
			n += ((OiijFastCopyCompInfo)it.next()).getFileCount();
		return n;
	}

	public Iterator compIterator()
	{
		return m_handler.compIterator();
	}

	public Iterator patchIterator()
	{
		return m_handler.patchIterator();
	}
}
