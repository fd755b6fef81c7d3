package oracle.sysman.oii.oiif.oiifo;

import java.awt.Component;
import java.util.HashMap;

import javax.swing.JPanel;

/**
 * Interface to the OCM collector. All operations are stubs that return
 * empty values.
 */
public class OiifoOCMInterfaceManager
{
  private static OiifoOCMInterfaceManager ocmIntfMgr = null;

  private OiifoOCMInterfaceManager()
  {

  }

  /**
   * Creates a new manager on every call and stores it as the current instance.
   */
  public synchronized static OiifoOCMInterfaceManager getInstance(boolean isRac)
  {
    // The isRac argument is ignored, so callers never get a shared instance; any state would be
    // lost on the next call.
    ocmIntfMgr = new OiifoOCMInterfaceManager();
    return ocmIntfMgr;
  }

  /**
   * Returns the VariableMap to pass to the server side; always a new, empty map.
   */
  public HashMap getVariableMap()
  {
    return new HashMap();
  }
  
  /**
   * Discards the map, so a later getVariableMap still returns an empty map.
   */
  public void setVariableMap(HashMap hmDownloadInfo)
  {
    return;
  }

  /**
   * Return the OCM UI, an empty panel.
   */
  public Component getOCMUI()
  {
    return new JPanel();
  }
  
  /**
   * No counter is kept, so this has nothing to reset.
   */
  public void resetCount() {
    return;
  }
}
