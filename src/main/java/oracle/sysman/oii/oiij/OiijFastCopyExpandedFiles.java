/*
 * Parses an expanded files list once, when it is built, and keeps one component info for each COMP
 * and each PATCH child of the root, in document order; the two iterators hand these out. Each info
 * maps the SOURCE of every FILE under its element to that file's DEST, so later changes to the
 * file on disk are not seen.
 */
package oracle.sysman.oii.oiij;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * An expanded files list: a FILE_LIST of COMP and PATCH elements (NAME, VERSION) whose FILE
 * elements give a SOURCE in the stage and a DEST in the home.
 */
public class OiijFastCopyExpandedFiles
{
	private List m_comps = new ArrayList();
	private List m_patches = new ArrayList();

	public OiijFastCopyExpandedFiles(String sLoc) throws IOException
	{
		Element root;
		try
		{
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// A list that has a DOCTYPE declaration is rejected by the parser and ends in the
			// IOException below.
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			root = dbf.newDocumentBuilder().parse(new File(sLoc)).getDocumentElement();
		}
		catch (Exception e)
		{
			// Any parse or I/O failure, a missing file included, becomes one IOException with the
			// location and the cause's message; the cause itself is not chained.
			throw new IOException("Cannot read the expanded files list " + sLoc + ": " + e.getMessage());
		}
		NodeList children = root.getChildNodes();
		for (int i = 0; i < children.getLength(); i++)
		{
			Node n = children.item(i);
			// Only element children count; text, comments and elements with other tags are
			// skipped.
			if (!(n instanceof Element))
				continue;
			Element el = (Element)n;
			if ("COMP".equals(el.getTagName()))
				m_comps.add(readComp(el));
			else if ("PATCH".equals(el.getTagName()))
				m_patches.add(readComp(el));
		}
	}

	private static OiijFastCopyCompInfo readComp(Element el)
	{
		OiijFastCopyCompInfo info = new OiijFastCopyCompInfo(el.getAttribute("NAME"), el.getAttribute("VERSION"));
		// getElementsByTagName searches all descendants, so FILE elements nested at any depth are
		// read.
		NodeList files = el.getElementsByTagName("FILE");
		for (int i = 0; i < files.getLength(); i++)
		{
			Element file = (Element)files.item(i);
			String sSource = text(file, "SOURCE");
			String sDest = text(file, "DEST");
			// A FILE without SOURCE or DEST is dropped; a repeated SOURCE keeps the last DEST,
			// since the info stores them in a map.
			if (sSource != null && sDest != null)
				info.addExpandedFile(sSource, sDest);
		}
		return info;
	}

	private static String text(Element el, String sTag)
	{
		NodeList nl = el.getElementsByTagName(sTag);
		// Only the first match is taken, trimmed; an empty tag gives "", not null, so it is still
		// added.
		return (nl.getLength() == 0) ? null : nl.item(0).getTextContent().trim();
	}

	public Iterator compIterator()
	{
		return m_comps.iterator();
	}

	public Iterator patchIterator()
	{
		return m_patches.iterator();
	}
}
