package oracle.sysman.oii.oiip.oiipg;

/**
 * The root script that add-node writes to instantiate the home on the new nodes.
 */
public class OiipgAddNodeInstantiate
{
  private static final String ADDNODE_SCRIPT = "rootaddnode.sh";

  /** The file name of the add-node root script. */
  public static String getAddNodeScript()
  {
    // A bare file name with no directory part.
    return ADDNODE_SCRIPT;
  }
}
