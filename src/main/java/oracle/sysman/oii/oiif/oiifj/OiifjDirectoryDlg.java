/*
 * Lets the user pick a directory through a Swing file chooser while hiding any path listed under
 * NO_BROWSE in the oraparam profile. The constructor reads and splits that list once into
 * m_noBrowseList. The inner DirFilter checks every entry the chooser shows against that list.
 * runDialog builds a fresh chooser on each call and returns the chosen directory, or null.
 */
package oracle.sysman.oii.oiif.oiifj;

import java.awt.Frame;
import java.io.File;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import oracle.sysman.oii.oiix.OiixOraparam;

public class OiifjDirectoryDlg extends JComponent
{
    private Frame m_frame;
    private String m_Title;
    Vector m_noBrowseList;

    public OiifjDirectoryDlg(Frame f, String sTitle)
    {
        m_frame = null;
        m_Title = null;
        m_noBrowseList = null;
        m_frame = f;
        m_Title = sTitle;
        getNoBrowseList();
    }

    public File runDialog(File sCurDir)
    {
        File file = null;
        JFileChooser fileChooser = new JFileChooser();
        // Mode 1 is JFileChooser.DIRECTORIES_ONLY. With the accept-all filter removed, DirFilter
        // is the only filter, so listed paths are not offered.
        fileChooser.setFileSelectionMode(1);
        fileChooser.setAcceptAllFileFilterUsed(false);
        fileChooser.setFileFilter(new DirFilter());
        fileChooser.setCurrentDirectory(sCurDir);
        int returnVal = fileChooser.showDialog(m_frame, m_Title);
        // 0 is JFileChooser.APPROVE_OPTION; on any other result the method returns null.
        if(returnVal == 0)
            file = fileChooser.getSelectedFile();
        return file;
    }

    // Reads the comma-separated NO_BROWSE directory list from oraparam.
    private void getNoBrowseList()
    {
        if(m_noBrowseList == null)
        {
            m_noBrowseList = new Vector();
            String list = OiixOraparam.getOraparamProfileString("NO_BROWSE", "");
            int lastIndex = 0;
            int thisIndex;
            // Splits on commas and trims each piece, so "/a, /b" yields "/a" and then "/b". With
            // the empty default nothing is added and the filter accepts every entry.
            while((thisIndex = list.indexOf(",", lastIndex)) > 0)
            {
                String newDir = list.substring(lastIndex, thisIndex).trim();
                m_noBrowseList.addElement(newDir);
                lastIndex = thisIndex + 1;
            }

            // Adds the text after the last comma. A trailing comma leaves lastIndex equal to the
            // length, so no empty entry is added.
            if(lastIndex < list.length())
            {
                String newDir = list.substring(lastIndex, list.length()).trim();
                m_noBrowseList.addElement(newDir);
            }
        }
    }

    private class DirFilter extends javax.swing.filechooser.FileFilter
    {

        public boolean accept(File f)
        {
            String directoryName = f.getPath();
            int size = m_noBrowseList.size();
            for(int i = 0; i < size; i++)
            {
                String dir = (String)m_noBrowseList.elementAt(i);
                // The match is exact and case-sensitive on the path string the chooser passes in.
                if(directoryName.equals(dir))
                    return false;
            }

            return true;
        }

        public String getDescription()
        {
            return "[Dirs] *";
        }

        public DirFilter()
        {
        }
    }

}
