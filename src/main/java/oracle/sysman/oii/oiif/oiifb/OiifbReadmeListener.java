package oracle.sysman.oii.oiif.oiifb;

import java.io.File;

import oracle.ewt.lwAWT.BufferedFrame;
import oracle.sysman.oii.oiic.OiicInstPostActionsPhase;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiis.OiisReadmeDetails;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;

public class OiifbReadmeListener
{

  OiicInstPostActionsPhase m_phase;
  OiicPullSession          m_pullSession;

  public OiifbReadmeListener(OiicInstPostActionsPhase phase, OiicPullSession pullSession)
  {
    m_phase       = phase;
    m_pullSession = pullSession;
  }

  /**
   * Called when a readme is selected by the user.
   *
   */
  public void onSelectReadme(String elementSelected, int index)
  {
    // Get the selected readme file and preferred display tool
    // to construct the exec command.
    OiisReadmeDetails rd  = m_phase.getReadmeDetails(index);
    String            sRF = rd.getLocation();

    // A readme entry with no location is ignored silently, with no error shown.
    if (sRF == null)
    {
      // No file to show.
      return;
    }

    String sPT = rd.getPreferredDisplayTool();

    if (sPT == null)
    {
      // An empty tool makes the spawner choose its own way to open the file instead of running a
      // named program.
      sPT = "";
    }

    sRF = OiixPathOps.getNativeForm(sRF);

    BufferedFrame mainFrame    = m_pullSession.getMainFrame();
    File          rfileToDisplay  = new File(sRF);

    if (rfileToDisplay.exists())
    {
      // Embed inside double-quotes if the path contains spaces.
      if (sRF.indexOf(' ') != -1)
      {

        // Quotes are added only once, so a path that is already quoted stays unchanged.
        if (!(sRF.startsWith("\"") && sRF.endsWith("\"")))
        {
          sRF = '"' + sRF + '"';
        }
      }

      // The command is only a text for the log and error messages; the spawn receives the tool and
      // file as separate values.
      String   sToExec = sPT + " " + sRF;
      OiifbSpawnReadme sr = new OiifbSpawnReadme();

      sr.spawn(mainFrame, sToExec, sRF, sPT);
    }
    else
    {
      // The message holds the native-form path.
      OiifmAlert.displayError(OiixResourceBundle.getString("S_ERR_FILE_NOT_FOUND") + rfileToDisplay);
    }    // end of else
  }

  /**
   * Displays the given readme file when no preferred display tool
   * is known.
   */
  public void onSelectReadme(String sReadmeFileToBeShown)
  {
    // Without a pull session there is no frame to own a dialog, so the request is dropped.
    if(m_pullSession != null)
    {
      BufferedFrame oMainFrame = m_pullSession.getMainFrame();
      OiifbSpawnReadme oSpawnReadme = new OiifbSpawnReadme();
      oSpawnReadme.displayFile(oMainFrame, sReadmeFileToBeShown);
    }
  }

}
