/*
 * Tests path and cluster-node helpers: Unix path validation that folds dot-dot segments and
 * rejects relative, blank or badly formed paths; remote-node lists that drop the local host;
 * per-node reporting of a partly failed remote file operation; creating listed directories on
 * several nodes; and reading node names from a clusterware home recorded in an install inventory.
 * The last test sets up the global install area and disposes of it in finally.
 */
package oracle.sysman.oii.oiip.oiipg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import oracle.ops.mgmt.cluster.RemoteFileOperationException;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiix.OiixPlatform;

import org.junit.Test;

public class OiipgNodeAndPathRulesTest
{
  @Test
  public void acceptsOnlyAbsoluteUnixPathsOfAllowedCharacters() throws Exception
  {
    assertEquals("/", OiipgFileSystem.validatePathUnix("/"));
    // Validation returns the normalized path, so the dot-dot segment removes the segment before
    // it.
    assertEquals("/u01/oracle", OiipgFileSystem.validatePathUnix("/u01/app/../oracle"));
    // An empty path, a relative path, and paths holding *, : or | must each throw; an empty catch
    // block means the case passed.
    String[] bad = { "", "u01/oracle", "/u01/or*cl", "/u01/a:b", "/u01/a|b" };
    for (int i = 0; i < bad.length; i++)
    {
      try
      {
        OiipgFileSystem.validatePathUnix(bad[i]);
        fail("accepted " + bad[i]);
      }
      catch (OiipgPathException e)
      {
      }
    }
    try
    {
      // The general validatePath, not the Unix variant, must also reject a path made only of
      // spaces.
      OiipgFileSystem.validatePath("   ");
      fail("accepted a blank path");
    }
    catch (OiipgPathException e)
    {
    }
  }

  @Test
  public void remoteNodesAreTheGivenNodesLessTheLocalOne()
  {
    // The property is set before getDetectCluster so the detector sees it.
    System.setProperty("oracle.installer.clusterware", "crs,11.2.0.1.0");
    OiipgDetectCluster detect = OiipgDetectCluster.getDetectCluster();
    String local = detect.getLocalNodeName();
    // The local name is passed in upper case and is still dropped, so the match ignores case; the
    // other names keep their order.
    Vector remote = detect.getRemoteNodes(new String[] { "node2", local.toUpperCase(), "node3" });
    assertEquals(Arrays.asList("node2", "node3"), remote);
  }

  @Test
  public void reportsEachNodeOfAPartialFailureAndKeepsTheNodesThatSucceeded()
  {
    RemoteFileOperationException rfoe = new RemoteFileOperationException("copy failed");
    // n1 reports no message and no exception, n2 an output line, and n3 an exception. n4 is passed
    // as a node but has no result at all.
    rfoe.setResult("n1", 0, null, null);
    rfoe.setResult("n2", 1, new String[] { "disk full" }, null);
    rfoe.setResult("n3", 2, null, new Exception("connection refused"));
    List nodesOK = new ArrayList();
    String msg = OiipgClusterOps.constructOiipgRemoteFileOperationException(
      "OUI-35031", new String[] { "/tmp/x", "copy failed" }, rfoe, new String[] { "n1", "n2", "n3", "n4" }, nodesOK);
    // Only n1 is collected as succeeded; n4, which has no result, is not.
    assertEquals(Arrays.asList("n1"), nodesOK);
    // n2's output line follows its node name, and n3's exception message comes directly after
    // "n3:".
    assertTrue(msg, msg.contains("n2:") && msg.contains("disk full"));
    assertTrue(msg, msg.contains("n3:connection refused"));
  }

  @Test
  public void listedDirectoriesThatCannotBeMadeFailOnEveryNode() throws Exception
  {
    File base = Files.createTempDirectory("oiipg").toFile();
    File list = new File(base, "dirs.lst");
    Files.write(list.toPath(), Arrays.asList("a/b", "c"));
    // Relative entries in the list resolve under base, and the nested entry "a/b" is created in
    // full.
    OiipgClusterOps.createListedDirsOnNodes(new String[] { "n1", "n2" }, list.getPath(), base.getPath());
    assertTrue(new File(base, "a/b").isDirectory() && new File(base, "c").isDirectory());

    // dirs.lst is a plain file, so no directory can be made under it, and the failure message must
    // name each node passed in.
    Files.write(list.toPath(), Arrays.asList("dirs.lst/sub"));
    try
    {
      OiipgClusterOps.createListedDirsOnNodes(new String[] { "n1", "n2" }, list.getPath(), base.getPath());
      fail("made a directory under a file");
    }
    catch (OiipgRemoteFileOperationException e)
    {
      assertTrue(e.getMessage(), e.getMessage().contains("n1:") && e.getMessage().contains("n2:"));
    }
  }
  @Test
  public void clusterwareNamedByComponentListsTheNodesOfItsHome() throws Exception
  {
    File base = Files.createTempDirectory("oiipg").toFile();
    File home = new File(base, "crs");
    // A home whose bin/olsnodes is a shell script printing two names; the asserted node names are
    // exactly its output lines.
    File tool = new File(home, "bin/olsnodes");
    tool.getParentFile().mkdirs();
    Files.write(tool.toPath(), Arrays.asList("#!/bin/sh", "echo node1", "echo node2"));
    tool.setExecutable(true);
    OiiiInstallAreaControl.initAreaControl(new File(base, "inv").getPath());
    try
    {
      OiiiInstallInventory inv = OiiiInstallAreaControl.getInstallAreaControl().getInstallInventory();
      int idx = inv.addHome("CRS", home.getPath(), 0).getIndex();
      OiiiCompInstallID cid = new OiiiCompInstallID("crs", new OiiiVersion("11.2.0.1.0"),
                                                    OiixPlatform.getCurrentPlatformVector());
      inv.addCompInvEntry(new OiiiInstallCompInvEntry(cid, "", new Vector(), new Vector(), ""), idx);
      // The info object gets its own ID, with the same name and version as the recorded component
      // but extra version and int fields, and it still finds this home.
      String[] nodes = new OiipgCRSClusterwareInfo(new OiiiCompInstallID("crs", new OiiiVersion("11.2.0.1.0"),
          OiixPlatform.getCurrentPlatformVector(), new OiiiVersion("0.0.0.0.0"), 1, 1, 0)).getNodeNames();
      assertEquals(Arrays.asList("node1", "node2"), Arrays.asList(nodes));
    }
    finally
    {
      // Runs in finally so the install area set up above is disposed of even when the assertion
      // fails.
      OiiiInstallAreaControl.dispose();
    }
  }
}
