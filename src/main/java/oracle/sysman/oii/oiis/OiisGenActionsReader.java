package oracle.sysman.oii.oiis;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiVersion;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 *	Reads the list of files to instantiate (instantiate.xml) of a stage or a home:
 *	&lt;INSTANTIATE_LIST&gt;&lt;INSTANTIATE NAME="comp" VER="1.0" SRC="..." DEST="..."/&gt;...
 */
public class OiisGenActionsReader
{
  private String m_sLoc;
  private boolean m_bInstall;
  private ArrayList m_list = new ArrayList();

  /** @param bInstall whether the list is read to install (else to deinstall) */
  public OiisGenActionsReader(String loc, boolean bInstall)
  {
    m_sLoc = loc;
    m_bInstall = bInstall;
  }

  public void loadFromFile() throws IOException
  {
    // Each load starts over, so loading twice does not list entries twice.
    m_list.clear();
    // A missing file is not an error; the list is simply left empty.
    if (m_sLoc == null || !new File(m_sLoc).exists())
      return;
    Element root;
    try
    {
      root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(m_sLoc))
               .getDocumentElement();
    }
    catch (Exception e)
    {
      // Any parser failure comes out as an IOException that carries only the message.
      throw new IOException(e.getMessage());
    }
    NodeList nl = root.getElementsByTagName("INSTANTIATE");
    for (int i = 0; i < nl.getLength(); i++)
    {
      Element el = (Element) nl.item(i);
      // Only the name and version come from the file. The other install id fields take the same
      // fixed values for every entry.
      OiiiCompInstallID cid = new OiiiCompInstallID(el.getAttribute("NAME"),
                                                    new OiiiVersion(el.getAttribute("VER")), new Vector(),
                                                    new OiiiVersion("0.0.0.0.0"), 1, 0, 0);
      m_list.add(new OiisInstantiateInfo(cid, el.getAttribute("SRC"), el.getAttribute("DEST")));
    }
  }

  /** The files to instantiate (OiisInstantiateInfo), in the file's order. */
  public ArrayList getListInstantiates()
  {
    return m_list;
  }
}
