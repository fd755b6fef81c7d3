package oracle.sysman.oii.oiif.oiifm;

/**
 * A root script that the user has to run: where it is and on which nodes.
 */
public interface OiifmIRootShInfo
{
  public String getRootShLocation();

  public String[] getNodeList();

  public boolean isCluster();
}
