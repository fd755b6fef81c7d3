/*
 * localNodeOf picks the cluster node that names this host, matching the part before the first dot
 * and ignoring case; when none matches, it returns the host name as given.
 */
package oracle.sysman.oii.oiif.oiifw;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class OiifwClusterSessionVarWCCETest
{
  @Test
  public void theLocalNodeIsTheClusterNodeThatIsThisHost()
  {
    String[] nodes = {"node1", "node2.example.com", "node3"};
    assertEquals("node2.example.com", OiifwClusterSessionVarWCCE.localNodeOf(nodes, "node2"));
    assertEquals("node3", OiifwClusterSessionVarWCCE.localNodeOf(nodes, "NODE3.example.com"));
    assertEquals("other", OiifwClusterSessionVarWCCE.localNodeOf(nodes, "other"));
  }
}
