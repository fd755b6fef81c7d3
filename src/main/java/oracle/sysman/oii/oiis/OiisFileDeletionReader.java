package oracle.sysman.oii.oiis;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.sysman.oii.oiix.OiixPathOps;

import org.w3c.dom.NodeList;

/**
 *	Reads the list of files to delete from a home after an install:
 *	&lt;FILE_LIST&gt;&lt;FILE&gt;path&lt;/FILE&gt;...&lt;/FILE_LIST&gt;; paths are relative to the home
 *	or start with %ORACLE_HOME%.
 */
public class OiisFileDeletionReader
{
  private String m_sLoc;
  private String m_homeLoc;
  private ArrayList m_files = new ArrayList();

  public OiisFileDeletionReader(String loc, String homeLoc)
  {
    m_sLoc = loc;
    m_homeLoc = homeLoc;
  }

  public void loadFromFile() throws IOException
  {
    // Each load starts over, so loading twice does not list the files twice.
    m_files.clear();
    NodeList nl;
    try
    {
      nl = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(m_sLoc))
             .getDocumentElement().getElementsByTagName("FILE");
    }
    catch (Exception e)
    {
      // Any parser or configuration failure comes out as an IOException that carries only the
      // message.
      throw new IOException(e.getMessage());
    }
    for (int i = 0; i < nl.getLength(); i++)
    {
      String path = nl.item(i).getTextContent().trim();
      if (path.length() == 0)
        continue;
      // Without a home, paths are kept as written and only turned into native form.
      if (m_homeLoc != null)
      {
        path = OiisIdentifierOps.replaceAll(path, "%ORACLE_HOME%", m_homeLoc);
        // After the replacement, a path that began with %ORACLE_HOME% starts with the home, so
        // with an absolute home it is not joined to the home a second time.
        if (!new File(path).isAbsolute())
          path = OiixPathOps.concatPath(m_homeLoc, path);
      }
      m_files.add(OiixPathOps.getNativeForm(path));
    }
  }

  /** The full paths of the files to delete. */
  public ArrayList getFilesToDelete()
  {
    // This is the live list, which the next load clears.
    return m_files;
  }
}
