/*
 * Launches an external program to show a readme file, falling back to a modal dialog that lets the
 * user pick a viewer. Callers enter through spawn, which stores the frame, command text, file and
 * preferred tool in fields and then runs showReadme, or through displayFile, which finds a viewer
 * for a path, quotes it and calls spawn. showReadme chooses how to launch from those fields, and a
 * spawn failure leads to showViewerForReadme. The stored fields and the cached dialog tie each
 * instance to one readme at a time.
 */
package oracle.sysman.oii.oiif.oiifb;

import java.io.File;
import java.text.MessageFormat;

import oracle.ewt.lwAWT.BufferedFrame;
import oracle.sysman.oii.oiif.oiifd.OiifdReadmeDlg;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgSpawn;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixSpawnException;
import oracle.sysman.oii.oiix.OiixSpawner;

public class OiifbSpawnReadme
{

  private String m_toExec;
  private String m_readmeFile;
  private String m_prefTool;
  private BufferedFrame m_mainFrame;

  /**
   * Created on first use and reused, so later dialog showings keep the same file.
   */
  private OiifdReadmeDlg m_readmeDialog = null;

  public void spawn(BufferedFrame mainFrame, String toExec, String readmeFile, String prefTool)
  {
    m_toExec = toExec;
    m_readmeFile = readmeFile;
    m_mainFrame = mainFrame;
    m_prefTool = prefTool;
    showReadme();
  }

  private void showReadme()
  {
    int result = OiifdReadmeDlg.FILE_VIEWED;

    boolean bFirstTime = true;
    do
    {
      try
      {
        // With a preferred tool, the readme path goes as its only argument; otherwise the command
        // is the readme path itself or, off platform group -3, the viewer dialog.
        if (!m_prefTool.equals(""))
        {
          String[] args = new String[1];
          args[0] = m_readmeFile;
          executeSpawner(m_prefTool, args);
        }
        else
        {
          if (OiixPlatform.getPlatGroup(OiixPlatform.getCurrentPlatform()) == -3)
          {
            executeSpawner(m_readmeFile, null);
          }
          else
          {
            showViewerForReadme(); // allow user to configure a text-editor
          }
        }
        result = OiifdReadmeDlg.FILE_VIEWED;
      }
      catch (OiixSpawnException se)
      {
        // bFirstTime keeps the error alert from showing on the first spawn failure; that failure
        // goes straight to the viewer dialog.
        if (!bFirstTime)
        {
          Object[] sObj = {m_toExec};
          String sMessage = OiixResourceBundle.getString("S_ERR_EXEC_README1");
          sMessage = MessageFormat.format(sMessage, sObj);
          OiifmAlert.displayError(sMessage);
        }

        bFirstTime = false;

        // A spawn exception occurred, show dialog for changing viewer
        showViewerForReadme();
      }
    }
    while (result == OiifdReadmeDlg.SPAWN_VIEWER);
  }

  private void showViewerForReadme()
  {
    if (m_readmeDialog == null)
    {
      // The stored path may have been wrapped in quotes by displayFile, so they are removed before
      // building the File.
      File readmeToDisplay = new File(stripQuotes(m_readmeFile));
      m_readmeDialog = new OiifdReadmeDlg(m_mainFrame, readmeToDisplay);
    }

    int result = m_readmeDialog.doModal();
    if (result == OiifdReadmeDlg.SPAWN_VIEWER)
    {
      String newApp = m_readmeDialog.getApp();
      // m_toExec is only read when formatting the exec error message, so this updates what that
      // message reports.
      m_toExec = newApp + ' ' + OiixPathOps.getStandardForm(m_readmeFile);
    } // end of if viewer was spawned
  }

   /**
    * This function displays a text file using an editor.
    */
  public void displayFile(BufferedFrame oFrame, String sDisplayFile)
  {
    if(sDisplayFile == null)
      return;

    String sDisplayTool = null;
    OiipgSpawn oSpawner = new OiipgSpawn();
    sDisplayFile = OiixPathOps.getNativeForm(sDisplayFile);
    File fileToDisplay = new File(sDisplayFile);

    // Viewer lookup and launch happen only for an existing file; otherwise the not-found alert
    // shows the path.
    if (fileToDisplay.exists())
    {
      // Look up a viewer for the file
      sDisplayTool = oSpawner.getFileViewer(sDisplayFile);
      if(sDisplayTool == null)
        sDisplayTool = "";

      // Embed inside double-quotes if the path contains spaces.
      if(sDisplayFile.indexOf(' ') != -1)
      {

        // A path with spaces is quoted once, e.g. C:\My Docs\r.txt becomes "C:\My Docs\r.txt"; an
        // already quoted path is left unchanged.
        if (!(sDisplayFile.startsWith("\"") && sDisplayFile.endsWith("\"")))
        {
          sDisplayFile = '"' + sDisplayFile + '"';
        }
      }

      String   sToExec = sDisplayTool + " " + sDisplayFile;
      spawn(oFrame, sToExec, sDisplayFile, sDisplayTool);
    }
    else
    {
      // The required file was not available, report an error
      OiifmAlert.displayError(OiixResourceBundle.getString("S_ERR_FILE_NOT_FOUND") + fileToDisplay);
    }
  }

  private void executeSpawner(String toExec, String[] args) throws OiixSpawnException
  {
    try
    {
      executeSpawnerImpl(toExec, args);
    }
    catch (OiixSpawnException se)
    {
      throw se;
    }
  }

  private void executeSpawnerImpl(String toExec, String[] args) throws OiixSpawnException
  {
    // Debugging log text
    OiixSpawner spawner = new OiixSpawner();
    // The command text is logged before launch, so a failed spawn still leaves a log entry.
    Object[] sObj = {toExec};
    String sMessage = OiixResourceBundle.getString("S_README_LOG");
    sMessage = MessageFormat.format(sMessage, sObj);
    OiiolTextLogger.appendText(sMessage);
    spawner.beginExecute(toExec, args, null);
  }

  // Utility to strip outermost quotes, if any.
  private String stripQuotes(String s)
  {
    if (s.startsWith("\"") && s.endsWith("\""))
    {
      // Removes one quote from each end, e.g. "a b" with its quotes becomes a b.
      s = s.substring(1, s.length() - 1);
    }

    return s;
  }

}
