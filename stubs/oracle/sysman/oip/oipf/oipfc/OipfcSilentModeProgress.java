// Stand-in for the prerequisite checker's progress display of a silent session, written from this program's calls.
package oracle.sysman.oip.oipf.oipfc;

import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oip.oipc.oipcp.OipcpPrereqEvent;
import oracle.sysman.oip.oipc.oipcp.OipcpPrereqProgress;
import oracle.sysman.oip.oipc.oipcp.OipcpPrereqResultsSummary;
import oracle.sysman.oip.oipc.oipcp.OipcpPrerequisiteCheck;
import oracle.sysman.oip.oipc.oipcu.OipcuPrereqProps;

/**
 * It writes the progress and the results to the log and the console.
 */
public class OipfcSilentModeProgress extends OipcpPrereqProgress
{
  public OipfcSilentModeProgress()
  {
    super(false);
  }

  public void initialize(OipcuPrereqProps props)
  {
  }

  public void onPrereqEvent(OipcpPrereqEvent event)
  {
    switch (event.getID())
    {
      case 0:
        OiiolTextLogger.writeToLogAndConsole("Checking the prerequisites...");
        break;
      case 1:
      case 5:
        OiiolTextLogger.writeToLogAndConsole("Prerequisite checks done. " + event.getEventInfo());
        break;
      case 2:
        OiiolTextLogger.appendText("Checking " + ((OipcpPrerequisiteCheck) event.getEventInfo()).getName());
        break;
      case 3:
        OipcpPrerequisiteCheck check = (OipcpPrerequisiteCheck) event.getEventInfo();
        OiiolTextLogger.writeToLogAndConsole(check.getName() + ": " + resultText(check)
                                             + " " + check.getResult().getDetails());
        break;
      case 8:
        OiiolTextLogger.writeToLogAndConsole("The prerequisite checks were stopped.");
        break;
      default:
        break;
    }
  }

  private static String resultText(OipcpPrerequisiteCheck check)
  {
    switch (check.getResult().getResult())
    {
      case 1:
        return "Passed";
      case 3:
        return "Warning";
      case 7:
        return check.isRequired() ? "Failed" : "Failed (not required)";
      default:
        return "Not executed";
    }
  }

  /** There is no user to wait for. */
  public void waitForSessionEnd()
  {
  }

  public void waitForSessionEnd(boolean bBack)
  {
  }

  public int getNext()
  {
    return 0;
  }

  public void callPaintRemoteUI()
  {
    String[] nodes = getPrereqCheckerObj().getRemoteNodes();
    for (int i = 0; i < nodes.length; i++)
    {
      OipcpPrereqResultsSummary results = getPrereqCheckerObj().getPrereqResultObj(nodes[i]);
      OiiolTextLogger.writeToLogAndConsole(nodes[i] + ": "
                                           + (results == null ? "Execution failed" : results.toString()));
    }
  }
}
