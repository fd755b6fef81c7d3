package oracle.sysman.oii.oiip.oiipg;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.ClusterInfo;
import oracle.ops.mgmt.cluster.ClusterInfoException;
import oracle.ops.mgmt.cluster.NoSuchNodeException;
import oracle.ops.mgmt.cluster.RemoteFileOperationException;
import oracle.ops.mgmt.cluster.RemoteShellException;
import oracle.ops.mgmt.cluster.RemoveListedFilesException;
import oracle.ops.mgmt.cluster.Version;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixUtil;
import oracle.sysman.oii.oiix.OiixUtilityOps;
import oracle.sysman.oii.oiix.OiixVectorOps;

public class OiipgClusterOps {

  private static Map s_oUnSuccessfulDirRemovalCache = null;

  private static String S_LINE_SEPERATOR = "----------------------------------------------------------------------------------\n";
  private static String S_NEWLINE_AND_SPACES = "\n    ";

  /**
   * Failures are logged and swallowed, so callers receive no failure signal; the same holds for
   * the other void methods above removeDirFromNode that do not declare exceptions.
   */
  public static void copyFileToNode(String fileName, String node, String destination) {

    try {
      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
        // The local existence flag is logged only as a diagnostic; it is not checked before the
        // copy.
        OiiolTextLogger.appendText("***Copy file to node:" + fileName + ":" + node +
                                   ":" + destination + ":" + new File(fileName).exists());
      }

      OiipgClusterRunCmd.getClusterCmdObj().copyFileToNode(fileName,
        node, destination);
    }
    catch (ClusterException e) {
      String str = "***Unable to copy file to node (" + e.getMessage() + "):" +
                   fileName + ":" + node +
                   ":" + destination + ":" + new File(fileName).exists();
      OiiolTextLogger.appendText(str);

      OiiolTextLogger.appendErrorText(str, Integer.MAX_VALUE);
      e.printStackTrace();
    }
  }

  /**
   * @param fileName String
   * @param nodeList String[]
   */
  public static void copyFileToNodes(String fileName, String [] nodeList) {
    try {
      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
        OiiolTextLogger.appendText("***Copy file to nodes:" + fileName +
                                   ":" + OiixFunctionOps.implodeList(nodeList, ",") + ":" +
                                   new File(fileName).exists());
      }

      OiipgClusterRunCmd.getClusterCmdObj().copyFileToNodes(fileName,
          nodeList);
    }
    catch  (ClusterException e) {
      String str = "***Unable to copy file to nodes (" + e.getMessage() + "):" +
                   fileName + ":" + OiixFunctionOps.implodeList(nodeList, ",") +
                   ":" + new File(fileName).exists();
      OiiolTextLogger.appendText(str);

      OiiolTextLogger.appendErrorText(str, Integer.MAX_VALUE);
      e.printStackTrace();
    }
  }

  public static void copyFileToNodes(String[] nodes, final String src,
                                     final String dest) {
    try {
      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
        OiiolTextLogger.appendText("***Copy file to nodes:" + src +
                                   ":" + OiixFunctionOps.implodeList(nodes, ",") + ":" +
                                   OiixUtil.isFileExists(src));
      }

      OiipgClusterRunCmd.getClusterCmdObj().copyFileToNodes(src, nodes, dest);
    }
    catch (ClusterException e) {
      String str = "***Unable to copy file to node (" + e.getMessage() + "):" +
                   src + ":" + OiixFunctionOps.implodeList(nodes, ",") +
                   ":" + dest + ":" + OiixUtil.isFileExists(src);

      OiiolTextLogger.appendErrorText(str, Integer.MAX_VALUE);
      OiiolTextLogger.appendException(e);

    }
  }

  public static void createDirInNodes(String [] nodeList, String dirName) {
    try {
      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
        OiiolTextLogger.appendText("***Create dir in nodes:" + dirName +
                                   ":" + OiixFunctionOps.implodeList(nodeList, ",") +
                                   ":" + new File(dirName).exists());
      }

      OiipgClusterRunCmd.getClusterCmdObj().createDirInNodes(nodeList,
        dirName);
    }
    catch (ClusterException e) {

      String str = "***Unable to create dir in nodes (" + e.getMessage() + "):" +
                   dirName + ":" + OiixFunctionOps.implodeList(nodeList, ",") +
                   ":" + new File(dirName).exists();
      OiiolTextLogger.appendText(str);

      OiiolTextLogger.appendErrorText(str, Integer.MAX_VALUE);
      e.printStackTrace();
    }
  }

  public static void removeFileFromNodes(String [] nodeList, String fileName) {
    try {
      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
        OiiolTextLogger.appendText("***remove file from nodes:" + fileName +
                                   ":" + OiixFunctionOps.implodeList(nodeList, ",") +
                                   ":" + new File(fileName).exists());
      }

      OiipgClusterRunCmd.getClusterCmdObj().removeFileFromNodes(nodeList,
        fileName);
    }
    catch (ClusterException e) {
      String str = "***Unable to remove file from nodes (" + e.getMessage() + "):" +
                   fileName + ":" + OiixFunctionOps.implodeList(nodeList, ",") +
                   ":" + new File(fileName).exists();
      OiiolTextLogger.appendText(str);

      OiiolTextLogger.appendErrorText(str, Integer.MAX_VALUE);
      e.printStackTrace();
    }
  }

  public static void createDirInNode(String nodeName, String dirName) {

    try {
      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
        OiiolTextLogger.appendText("***create dir in node:" + dirName +
                                   ":" + nodeName +
                                   ":" + new File(dirName).exists());
      }

      OiipgClusterRunCmd.getClusterCmdObj().createDirInNode(nodeName,
        dirName);
    }
    catch (ClusterException e) {

      String str = "***Unable to create dir in node (" + e.getMessage() + "):" +
                   dirName + ":" + nodeName +
                   ":" + new File(dirName).exists();
      OiiolTextLogger.appendText(str);

      OiiolTextLogger.appendErrorText(str, Integer.MAX_VALUE);
      e.printStackTrace();
    }
  }

  public static void removeFileFromNode(String nodeName, String fileName) {
    try {
      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
        OiiolTextLogger.appendText("***remove file from node:" + fileName +
                                   ":" + nodeName +
                                   ":" + new File(fileName).exists());
      }

      OiipgClusterRunCmd.getClusterCmdObj().removeFileFromNode(nodeName,
        fileName);
    }
    catch (ClusterException e) {

      String str = "***Unable to remove file from node (" + e.getMessage() + "):" +
                   fileName + ":" + nodeName +
                   ":" + new File(fileName).exists();
      OiiolTextLogger.appendText(str);

      OiiolTextLogger.appendErrorText(str, Integer.MAX_VALUE);
      e.printStackTrace();
    }
  }

  public static void removeDirFromNode(String nodeName, String dirName) {
    removeDirFromNode(nodeName, dirName, true);
  }

  /**
   * bCache=true defers a failed removal to a later retry; false reports the failure right away.
   */
  public static void removeDirFromNode(String nodeName, String dirName,
                                       boolean bCache) {
    try {
      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
        OiiolTextLogger.appendText("***remove dir from node:" + dirName +
                                   ":" + nodeName + ":" + new File(dirName).exists());
      }

      OiipgClusterRunCmd.getClusterCmdObj().removeDirectory(nodeName,
        dirName);

    }
    catch (ClusterException e) {
      // With caching on, a failure is recorded silently and deferred to removeCachedDirsFromNodes
      // instead of being logged.
      if (bCache) {
        // If call fails the first time, it will be tried again at the end
        addToUnsuccessfulDirRemovalCache(nodeName, dirName);
      }
      else {
        String str = "***Unable to remove dir from node (" + e.getMessage() + "):" +
                     dirName + ":" + nodeName +
                     ":" + new File(dirName).exists();
        OiiolTextLogger.appendText(str);

        OiiolTextLogger.appendErrorText(str, Integer.MAX_VALUE);

        e.printStackTrace();
      }
    }
  }

  private static void addToUnsuccessfulDirRemovalCache(Object nodeName,
      String dirName) {
    if (s_oUnSuccessfulDirRemovalCache == null) {
      s_oUnSuccessfulDirRemovalCache = new HashMap();
    }
    List oDirList = (List) s_oUnSuccessfulDirRemovalCache.get(nodeName);
    // A node entry may collect the same directory more than once; every duplicate is retried.
    if (oDirList == null) {
      oDirList = new ArrayList();
    }
    oDirList.add(dirName);
    s_oUnSuccessfulDirRemovalCache.put(nodeName, oDirList);
  }

  /**
   * Retries every cached removal once. bCache is false on the retry, so a second failure is logged
   * instead of cached again, and the loop never adds entries to the map it is iterating over.
   */
  public static void removeCachedDirsFromNodes() {
    if (s_oUnSuccessfulDirRemovalCache != null) {
      Set oNodesSet = s_oUnSuccessfulDirRemovalCache.keySet();
      if (oNodesSet != null) {
        Iterator oNodes = oNodesSet.iterator();
        if (oNodes != null) {
          while (oNodes.hasNext()) {
            Object oNodeName = oNodes.next();
            List oDirList = (List)s_oUnSuccessfulDirRemovalCache.get(oNodeName);
            if (oDirList != null) {
              int nCnt = oDirList.size();
              for (int i = 0; i < nCnt; i++) {
                // The key type decides the overload: a String key targets a single node, and any
                // other key is cast to String[].
                if (oNodeName instanceof String) {
                  removeDirFromNode( (String) oNodeName, (String) oDirList.get(i),
                                    false);
                }
                else {
                  removeDirFromNodes( (String[]) oNodeName,
                                     (String) oDirList.get(i), false);
                }
              }
              oDirList.clear();
            }
          }
          // Setting the cache to null after clearing it lets a later failure start a fresh map.
          s_oUnSuccessfulDirRemovalCache.clear();
          s_oUnSuccessfulDirRemovalCache = null;
        }
      }

    }
  }

  public static void removeDirFromNodes(String [] nodeNames, String dirName) {
    removeDirFromNodes(nodeNames, dirName, true);
  }

  /**
   * bCache=true defers a failed removal to a later retry; false reports the failure right away.
   */
  public static void removeDirFromNodes(String [] nodeNames, String dirName, boolean bCache) {
    try {
      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
        OiiolTextLogger.appendText("***remove dir from nodes:" + dirName +
                                   ":" + OiixFunctionOps.implodeList(nodeNames, ",")
                                   + ":" + new File(dirName).exists());
      }

      OiipgClusterRunCmd.getClusterCmdObj().removeDirectory(nodeNames,
        dirName);

    }

    catch (ClusterException e) {
      if (bCache) {
        // If call fails the first time, it will be tried again at the end
        addToUnsuccessfulDirRemovalCache(nodeNames, dirName);
      }
      else {
        String str = "***Unable to remove dir from nodes (" + e.getMessage() + "):" +
                     dirName + ":" + OiixFunctionOps.implodeList(nodeNames, ",")
                     + ":" + new File(dirName).exists();
        OiiolTextLogger.appendText(str);

        OiiolTextLogger.appendErrorText(str, Integer.MAX_VALUE);

        e.printStackTrace();
      }
    }
  }

  public static void moveFilesOnNode(String source, String destination, String [] nodeList) {

    try {
      // The loop runs inside the try, so the first failing node stops the moves for all nodes
      // after it, and the failure is logged with the whole node list.
      for (int i = 0; i < nodeList.length; i++) {

        if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
          OiiolTextLogger.appendText("***move file on nodes :" + source + ":"
                                     +
                                     destination + ":" + nodeList[i] + ":" +
                                     new File(destination).exists());
        }

        OiipgClusterRunCmd.getClusterCmdObj().moveFilesOnNode(nodeList[i],
          source, destination);

      }
    }
    catch (ClusterException e) {

      String str = "***Unable to move file on nodes (" + e.getMessage() + "):" +
                   source + ":" +
                   destination + ":" + OiixFunctionOps.implodeList(nodeList, ",")
                   + ":" + new File(destination).exists();
      OiiolTextLogger.appendText(str);

      OiiolTextLogger.appendErrorText(str, Integer.MAX_VALUE);
      e.printStackTrace();
    }
  }

  public static String getHostName(String sNodeName) throws
      OiipgClusterException {
    try {
      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
        OiiolTextLogger.appendText("***getHostName:" + sNodeName,
                                   OiiolTextLogger.LOG_DETAILED);
      }
      // Each lookup passes a fresh Version object.
      return ClusterInfo.getHostName(sNodeName, new Version());
    }
    catch (ClusterInfoException e) {
      String[] args = {sNodeName, e.getMessage()};
      throw new OiipgClusterException("OUI-35080",
                                      OiixResourceBundle.getString(
          "oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-35080", args), e);
    }
  }

  /**
   * @param nodeNames String[]
   * @throws OiipgClusterException
   * @return String[]
   */
  public static String[] getHostNamesEx(String[] nodeNames) throws
      OiipgClusterException {
    // Returns null, not an empty array, when nodeNames is null or empty. The first failing lookup
    // aborts the call and returns no partial result.
    String[] hostNames = null;
    if (nodeNames != null && nodeNames.length > 0) {
      hostNames = new String[nodeNames.length];
      for (int i = 0; i < nodeNames.length; i++) {
          hostNames[i] = getHostName(nodeNames[i]);
      }
    }
    return hostNames;
  }

  public static String[] getHostNames(String[] nodeNames) throws
      ClusterInfoException {
    // Returns null, not an empty array, for null or empty input. main iterates the result without
    // a null check.
    String[] hostNames = null;
    if (nodeNames != null && nodeNames.length > 0) {
      hostNames = new String[nodeNames.length];
      for (int i = 0; i < nodeNames.length; i++) {
        hostNames[i] = ClusterInfo.getHostName(nodeNames[i], new Version());
      }
    }
    return hostNames;
  }

  /**
   * (Called for side effects: creates an output file on the calling node)
   * Copies the file denoted by the AbsolutePathname on the called node, to the calling
     node, as System.getProperty("oracle.installer.logFilePath") + Filename + "." +
     "calledNode"

   * @param calledNodeName String  denotes the name of the called node
   * @param sourceAbsoluteFilePath String  denotes the Absolute Pathname of a file on the called node
   * @throws OiipgRemoteOpsException
   */
  public static void copyLogsToCallingNode (String calledNodeName, String sourceAbsoluteFilePath) throws OiipgRemoteOpsException
  {
    // Both system properties must be set on the invoking side; if either is missing, OUI-35034 is
    // thrown before any transfer.
    String callingNodeName = System.getProperty("oracle.installer.invokingNodeName");
    String destinationDir = System.getProperty("oracle.installer.logFilePath");


    // throw an exception is any of the input params or system properties are null
    if ((sourceAbsoluteFilePath == null) || ( callingNodeName == null) || (destinationDir == null) )
       throw new OiipgRemoteOpsException("OUI-35034", OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-35034"));

    String sourceStandardFilePath = OiixPathOps.getStandardForm(sourceAbsoluteFilePath);
    String destinationStandardDir = OiixPathOps.getStandardForm(destinationDir);
    destinationStandardDir = OiixPathOps.directorify(destinationStandardDir);

    String sourceDir =  OiixPathOps.getParentDir(sourceStandardFilePath);
    String sourceFileName = OiixPathOps.getFileName(sourceStandardFilePath);

    // throw an exception is we get unrecognizable source path
    if ((sourceDir == null) || (sourceFileName == null))
       throw new OiipgRemoteOpsException("OUI-35034", OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-35034"));

    // at this point all required strings are non null
    sourceDir = OiixPathOps.directorify(sourceDir);

    // The destination name is the log directory, then the source file name, then "." and the
    // called node name. Example: log directory /logs, source /tmp/a.log and called node n2 give
    // /logs/a.log.n2, so logs from different nodes do not overwrite each other.
    String destinationAbsoluteFilePath  =  OiixPathOps.getNativeForm(destinationStandardDir) + sourceFileName + "." + calledNodeName;

    // The original, non-standardized path is what gets sent; the standardized form is only used to
    // split it into directory and file name.
    transferFileToNode(sourceAbsoluteFilePath, callingNodeName, destinationAbsoluteFilePath);

    // Appending a trace message to the log file
    if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_TRACE) {
        OiiolTextLogger.appendText("Copied file " + sourceDir + sourceFileName, OiiolTextLogger.LOG_TRACE);
      }



  }

  /**
   * Creates the directory denoted by indicated pathname on the indicated remote nodes.
   * @param nodeNames String[]  names of the remote nodes
   * @param pathname String  pathname of directory that we want to create
   * @throws OiipgRemoteOpsException
   */
  public static void createDirOnNodes(String[] nodeNames, String pathname) throws OiipgRemoteOpsException
  {
    String nodeNamesStr = OiixFunctionOps.implodeList(nodeNames, ",");
    String[] args = new String[]{pathname, nodeNamesStr};
    try {
      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
        OiiolTextLogger.appendText(OiixResourceBundle.getString(
            "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIPG-1009", args),
                                   OiiolTextLogger.LOG_DETAILED);
      }

      OiipgClusterRunCmd.getClusterCmdObj().createDirInNodes(nodeNames, pathname);

      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
        OiiolTextLogger.appendText(OiixResourceBundle.getString(
            "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIPG-1010"),
                                   OiiolTextLogger.LOG_DETAILED);
      }
    }
    catch (ClusterException ce) {
      String[] errorArgs = new String[]{pathname, nodeNamesStr, ce.getMessage()};
      throwRemoteOpsException("OUI-35110", errorArgs, ce);
    }
  }

  /**
   * Creates the directory denoted by indicated pathname on the indicated remote node.
   * @param nodeName String  name of a remote node
   * @param pathname String  pathname of directory that we want to create
   * @throws OiipgRemoteOpsException
   */
  public static void createDirOnNode(String nodeName, String pathname)
      throws OiipgRemoteOpsException {
    String[] args = new String[] {pathname, nodeName};
    try {
      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
        OiiolTextLogger.appendText(OiixResourceBundle.getString(
            "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIPG-1008", args),
                                   OiiolTextLogger.LOG_DETAILED);
      }

      OiipgClusterRunCmd.getClusterCmdObj().createDirInNode(nodeName, pathname);

      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
        OiiolTextLogger.appendText(OiixResourceBundle.getString(
            "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIPG-1007"),
                                   OiiolTextLogger.LOG_DETAILED);
      }
    }
    catch (ClusterException ce) {
      String[] errorArgs = new String[] {pathname, nodeName, ce.getMessage()};
      throwRemoteOpsException("OUI-35115", errorArgs, ce);
    }
  }

/**
 * Creates the directory denoted by indicated pathname on the indicated remote nodes,with permissions
 * @param nodes String[]  names of the remote nodes
 * @param dir String  pathname of directory that we want to create
 * @param permission String permissions of the directory that is to be created
 * @throws OiipgRemoteFileOperationException,OiipgRemoteOpsException
 *
 */
public static void createDirOnNodesWithPermission(String[] nodes, String dir, String permission)
    throws OiipgRemoteFileOperationException,OiipgRemoteOpsException {

    // Permission failures reuse the OUI-35115 message of plain directory creation.
    try {
    OiipgClusterRunCmd.getClusterCmdObj().
       createDirWithPermissionsOnNodes(nodes, dir, permission);
    }
    catch (ClusterException ce) {
      String[] errorArgs = new String[] {dir, OiixFunctionOps.implodeList(nodes,
          ","), ce.getMessage()};
      throwRemoteOpsException("OUI-35115", errorArgs, ce);
    }
  }

/**
 * Creates the directory denoted by indicated pathname on the indicated remote node,with permissions mode
 * @param nodeName String  remote node name
 * @param baseDir String specifies pathname of directory on remote node
 * @param mode String permissions of the directory that is to be created
 * @throws OiipgRemoteFileOperationException,OiipgRemoteOpsException
 *
 */
public static void createDirOnNodeWithPermission(String nodeName, String baseDir, String mode)
   throws OiipgRemoteFileOperationException,OiipgRemoteOpsException {
    // The single node is wrapped in an array so that the multi-node cluster call can be reused.
    String [] nodes = new String [] {nodeName};
    try {
      OiipgClusterRunCmd.getClusterCmdObj().
            createDirWithPermissionsOnNodes(nodes, baseDir, mode);

    }
    catch (ClusterException ce) {
      String[] errorArgs = new String[] {baseDir, nodeName, ce.getMessage()};

      throwRemoteOpsException("OUI-35115", errorArgs, ce);
    }
  }



  /**
   * Transfers the contents of the entire directory denoted by the indicated
   * pathname (local pathname) to each of the indicated remote nodes under the
   * corresponding destination pathname (indicated remote pathname). The destination
   * pathname refers to a location on the remote node at which empty directories
   * denoted by this pathname have already been created. The excludeListFile
   * specifies the set of files and directories underneath the local pathname
   * that need to be excluded from the transfer operation.
   * @param nodeNames String[] Names of remote nodes
   * @param pathname String, pathname of the local directory - it is the pathname of the
   *                  directory relative to the remote pathname that is indicated.
   * @param excludeListFile String, name of the exclude list file.
   * @throws OiipgRemoteFileOperationException
   * @throws OiipgRemoteOpsException
   */
  public static void transferDirToNodes(String[] nodeNames, String pathname,
                                        String excludeListFile) throws
      OiipgRemoteFileOperationException, OiipgRemoteOpsException {
    String nodeNamesStr = OiixFunctionOps.implodeList(nodeNames, ",");
    String[] args = new String[] {pathname, excludeListFile, nodeNamesStr};
    try {
      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
        OiiolTextLogger.appendText(OiixResourceBundle.getString(
            "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIPG-35035", args),
                                   OiiolTextLogger.LOG_DETAILED);
      }

      // An exclude list that is missing or has zero length is dropped with a log line and does not
      // fail the call; the transfer then runs with a null exclude list.
      if (excludeListFile != null) {
        File oExcludeListFile = new File(excludeListFile);
        if (!oExcludeListFile.exists() || oExcludeListFile.length() == 0) {
          // Lets just log this and not fail. Probably this needs to change
          OiiolTextLogger.appendText("Exclude file list " + excludeListFile +
                                     " does not exist or is empty. The file is ignored.");
          excludeListFile = null;
        }
      }

      OiipgClusterRunCmd.getClusterCmdObj().transferDirToNodes(nodeNames,
          pathname, excludeListFile);
      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
        OiiolTextLogger.appendText(OiixResourceBundle.getString(
            "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIPG-35036"),
                                   OiiolTextLogger.LOG_DETAILED);
      }

    }
    catch (RemoteFileOperationException rfoe) {
      // errorArgs carries the nulled excludeListFile whenever the list was dropped above.
      String[] errorArgs = new String[] {pathname, excludeListFile, nodeNamesStr,
          rfoe.getMessage()};

      throwOiipgRemoteFileOperationException("OUI-35003", errorArgs, rfoe,
                                             nodeNames, null);

    }
    catch (ClusterException ce) {
      String[] errorArgs = new String[] {pathname, excludeListFile, nodeNamesStr,
          ce.getMessage()};

      throwRemoteOpsException("OUI-35003", errorArgs, ce);
    }
  }

  /**
   * Transfers the contents of the directory and all related directories
   * that are referenced in the given listed file, which is denoted by
   * the indicated pathname (local pathname) to the remote node
   * under the corresponding destination pathname (indicated remote pathname). The destination
   * pathname refers to a location
   * on the remote node at which empty directories denoted by this pathname have
   * already been created.
   * @param nodeName String, name of remote node
   * @param baseDir String, pathname of local base directory in relation to which
   *                paths are provided - the local pathnames of the files that
   *                need to be copied to the remote node and the remote pathname.
   * @param copyListFile String, name of the copy list file.
   * @throws OiipgRemoteFileOperationException, OiipgRemoteOpsException
   */
  public static void transferListedFilesToNode(String nodeName, String baseDir,
                                               String copyListFile) throws
      OiipgRemoteFileOperationException, OiipgRemoteOpsException {
    String[] args = new String[] {nodeName, baseDir, copyListFile};
    try {
      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
        OiiolTextLogger.appendText(OiixResourceBundle.getString(
            "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIPG-35037", args),
                                   OiiolTextLogger.LOG_DETAILED);
      }

      OiipgClusterRunCmd.getClusterCmdObj().transferListedFilesToNode(nodeName,
          baseDir, copyListFile);
      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
        OiiolTextLogger.appendText(OiixResourceBundle.getString(
            "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIPG-35038"),
                                   OiiolTextLogger.LOG_DETAILED);
      }

    }
    catch (RemoteFileOperationException rfoe) {
      String[] nodeNames = new String[] {nodeName};
      String[] errorArgs = new String[] {nodeName, baseDir, copyListFile,
          rfoe.getMessage()};
      throwOiipgRemoteFileOperationException("OUI-35004", errorArgs, rfoe,
                                             nodeNames, null);

    }
    catch (ClusterException ce) {
      String[] errorArgs = new String[] {nodeName, baseDir, copyListFile,
          ce.getMessage()};
      throwRemoteOpsException("OUI-35004", errorArgs, ce);
    }
  }

  /**
   * Transfers the contents of the directory and all related directories that
   * are referenced in the given listed file, which is denoted by the indicated
   * pathname (local pathname) to the remote node
   * under the corresponding destination pathname (indicated remote pathname). The
   * destination pathname refers to a location on the remote node at which
   * empty directories denoted by this pathname have already been created.
   * The excludeListFile specifies the set of files and directories underneath
   * the local pathname that need to be excluded from the transfer operation.
   * @param nodeName String, name of remote node,
   * @param baseDir String, denotes the pathname of local base directory in relation
   * to which paths are provided - the local
   * pathnames of the files that need to be copied to the remote node and the
   * remote pathname,
   * @param copyListFile String, name of the copy list file.
   * @param excludeListFile String, name of the exclude list file.
   * @throws OiipgRemoteFileOperationException, OiipgRemoteOpsException
   */
  public static void transferListedDirsToNode(String nodeName, String baseDir,
                                              String copyListFile,
                                              String excludeListFile) throws
      OiipgRemoteFileOperationException, OiipgRemoteOpsException {
    String[] args = new String[] {nodeName, baseDir, copyListFile,
        excludeListFile};
    try {
      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
        OiiolTextLogger.appendText(OiixResourceBundle.getString(
            "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIPG-35039", args),
                                   OiiolTextLogger.LOG_DETAILED);
      }

      if (excludeListFile != null) {
        File oExcludeListFile = new File(excludeListFile);
        if (!oExcludeListFile.exists() || oExcludeListFile.length() == 0) {
          // Lets just log this and not fail. Probably this needs to change
          OiiolTextLogger.appendText("Exclude file list " + excludeListFile +
                                     " does not exist or is empty. The file is ignored.");
          excludeListFile = null;
        }
      }

      OiipgClusterRunCmd.getClusterCmdObj().transferListedDirsToNode(
          nodeName, baseDir, copyListFile, excludeListFile);
      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
        OiiolTextLogger.appendText(OiixResourceBundle.getString(
            "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIPG-35040"),
                                   OiiolTextLogger.LOG_DETAILED);
      }

    }
    catch (RemoteFileOperationException rfoe) {
      String[] nodeNames = new String[] {nodeName};
      String[] errorArgs = new String[] {nodeName, baseDir, copyListFile,
          excludeListFile, rfoe.getMessage()};
      throwOiipgRemoteFileOperationException("OUI-35015", errorArgs, rfoe,
                                             nodeNames, null);

    }
    catch (ClusterException ce) {
      String[] errorArgs = new String[] {nodeName, baseDir, copyListFile,
          excludeListFile, ce.getMessage()};
      throwRemoteOpsException("OUI-35015", errorArgs, ce);
    }
  }

  /**
   * Transfers the contents of the directory and all related directories that
   * are referenced in the given listed file, which is denoted by the indicated
   * pathname (local pathname) to each of the indicated remote nodes under
   * the corresponding destination pathname (indicated remote pathname).
   * The destination pathname refers to a location on the remote node at
   * which empty directories denoted by this pathname have already been created.
   * The excludeListFile specifies the set of files and directories underneath
   * the local pathname that need to be excluded from the transfer operation.
   * @param nodeNames String[], nodeNames - names of remote nodes,
   * @param baseDir String, pathname of local base directory in relation to which
   * paths are provided - the local pathnames of the files that
   * need to be copied to the remote node and the remote pathname,
   * @param copyListFile String, name of the copy list file.
   * @param excludeListFile String, name of the exclude list file.
   * @throws OiipgRemoteFileOperationException, OiipgRemoteOpsException
   */
  public static void transferListedDirsToNodes(String[] nodeNames,
                                               String baseDir,
                                               String copyListFile,
                                               String excludeListFile) throws
      OiipgRemoteFileOperationException, OiipgRemoteOpsException {
    String nodeNamesStr = OiixFunctionOps.implodeList(nodeNames, ",");
    String[] args = new String[] {baseDir, copyListFile, excludeListFile,
        nodeNamesStr};
    try {
      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
        OiiolTextLogger.appendText(OiixResourceBundle.getString(
            "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIPG-35041", args),
                                   OiiolTextLogger.LOG_DETAILED);
      }

      OiipgClusterRunCmd.getClusterCmdObj().transferListedDirsToNodes(
          nodeNames, baseDir, copyListFile, excludeListFile);
      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
        OiiolTextLogger.appendText(OiixResourceBundle.getString(
            "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIPG-35042"),
                                   OiiolTextLogger.LOG_DETAILED);
      }

    }
    catch (RemoteFileOperationException rfoe) {
      String[] errorArgs = new String[] {baseDir, copyListFile, excludeListFile,
          nodeNamesStr, rfoe.getMessage()};
      throwOiipgRemoteFileOperationException("OUI-35016", errorArgs, rfoe,
                                             nodeNames, null);

    }
    catch (ClusterException ce) {
      String[] errorArgs = new String[] {baseDir, copyListFile, excludeListFile,
          nodeNamesStr, ce.getMessage()};
      throwRemoteOpsException("OUI-35016", errorArgs, ce);
    }
  }


  /**
   * Copies the file structure for the file designated by the topLevelDir
   * argument recursively over to a temporary file on each of the indicated remote nodes.
   * The individual directories in the specified includesList file and the excludesList
   * file are used to refine the scope of the operation.
   * @param oracleHome String, denotes the Oracle Home
   * @param remoteNodeNames String[], an array of names of remote nodes.
   * @param topLevelDir String,  denotes the singular file (at the root of the
   *                                  directory structure) from which the recursive
   *                                  copy is to start.
   * @param includeListFile String,  denotes a text file where the individual entries
   *                                     are to be used to refine the scope of the
   *                                     operation.
   * @param includePathnamesCanBeRegex boolean
   * @param excludeListFile String,  denotes a text file where the indivudal
   *                                   entries are to be used to exclude pathnames
   *                                   from the scope of the operation.
   * @param excludePathnamesCanBeRegex boolean
   * @param remoteNodeTempDir String - The base directory of the directory under
   *                                     which the dirname of the destination dir
   *                                     namely remoteNodeDestDir is to be created
   *                                     on each remote node.
   * @param remoteNodeDestDir String[] - The destination directory of the copy
   *                                     which will typically be one of the OUI
   *                                     temp directories such as /tmp/OraInstallDate/oneoffs.
   *                                     This is a full pathname of a directory on
   *                                     the remote node
   * @throws OiipgRemoteFileOperationException
   * @throws OiipgRemoteOpsException
   */
   public static void transferDirStructureToNodes(String oracleHome,
       String[] remoteNodeNames, String topLevelDir, String includeListFile,
       boolean includePathnamesCanBeRegex, String excludeListFile,
       boolean excludePathnamesCanBeRegex, String remoteNodeTempDir,
       String[] remoteNodeDestDir) throws OiipgRemoteFileOperationException,
       OiipgRemoteOpsException {
     String nodeNamesStr = OiixFunctionOps.implodeList(remoteNodeNames, ",");
     String destinationDirs = OiixFunctionOps.implodeList(remoteNodeDestDir, ",");
     String[] args = new String[] {oracleHome, nodeNamesStr, topLevelDir, includeListFile,
         String.valueOf(includePathnamesCanBeRegex), excludeListFile, String.valueOf(excludePathnamesCanBeRegex),
         remoteNodeTempDir, destinationDirs };

     try {
       if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
         OiiolTextLogger.appendText(OiixResourceBundle.getString(
             "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIPG-35069", args),
                                    OiiolTextLogger.LOG_DETAILED);
       }

       // Same rule as the other transfers: an exclude list that is missing or empty is ignored
       // with a log line.
       if (excludeListFile != null) {
         File oExcludeListFile = new File(excludeListFile);
         if (!oExcludeListFile.exists() || oExcludeListFile.length() == 0) {
           // Lets just log this and not fail. Probably this needs to change
           OiiolTextLogger.appendText("Exclude file list " + excludeListFile +
                                      " does not exist or is empty. The file is ignored.");
           excludeListFile = null;
         }
       }

       OiipgClusterRunCmd.getClusterCmdObj().transferDirStructureToNodes(oracleHome, remoteNodeNames,
           topLevelDir, includeListFile, includePathnamesCanBeRegex, excludeListFile, excludePathnamesCanBeRegex,
           remoteNodeTempDir, remoteNodeDestDir);



       if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
         OiiolTextLogger.appendText(OiixResourceBundle.getString(
             "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIPG-35070"),
                                    OiiolTextLogger.LOG_DETAILED);
       }

     }
     catch (RemoteFileOperationException rfoe) {
       String[] errorArgs = new String[] {oracleHome, excludeListFile,
           nodeNamesStr, rfoe.getMessage()};
       throwOiipgRemoteFileOperationException("OUI-35003", errorArgs, rfoe,
                                              remoteNodeNames , null);
     }
     catch (ClusterException ce) {
       String[] errorArgs = new String[] {oracleHome, excludeListFile,
           nodeNamesStr, ce.getMessage()};

       throwRemoteOpsException("OUI-35003", errorArgs, ce);
     }
   }

  /**
   * Transfers the contents of the indicated files denoted by the indicated
   * pathname (local pathname) to each of the indicated remote nodes under the
   * corresponding destination pathname (indicated remote pathname). The
   * destination pathname refers to a location on the remote node at which empty
   * directories denoted by this pathname have already been created.
   * The copyListFile specifies the set of files and directories underneath
   * the local pathname that need to be transferred.
   * @param nodeNames String[] - remote node names
   * @param baseDir String - pathname of local base directory in relation to which paths are provided - the local pathnames of the files that need to be copied to the remote node and the remote pathname
   * @param copyListFile String - name of the copy list file.
   * @throws OiipgRemoteFileOperationException, OiipgRemoteOpsException
   */
  public static void transferListedFilesToNodes(String[] nodeNames,
                                                String baseDir,
                                                String copyListFile) throws
      OiipgRemoteFileOperationException, OiipgRemoteOpsException {
    String nodeNamesStr = OiixFunctionOps.implodeList(nodeNames, ",");
    String[] args = new String[] {baseDir, copyListFile, nodeNamesStr};
    try {
      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
        OiiolTextLogger.appendText(OiixResourceBundle.getString(
            "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIPG-35043", args),
                                   OiiolTextLogger.LOG_DETAILED);
      }

      OiipgClusterRunCmd.getClusterCmdObj().transferListedFilesToNodes(
          nodeNames, baseDir, copyListFile);
      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
        OiiolTextLogger.appendText(OiixResourceBundle.getString(
            "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIPG-35038"),
                                   OiiolTextLogger.LOG_DETAILED);
      }

    }
    catch (RemoteFileOperationException rfoe) {
      String[] errorArgs = new String[] {baseDir, copyListFile, nodeNamesStr,
          rfoe.getMessage()};
      throwOiipgRemoteFileOperationException("OUI-35005", errorArgs, rfoe,
                                             nodeNames, null);

    }
    catch (ClusterException ce) {
      String[] errorArgs = new String[] {baseDir, copyListFile, nodeNamesStr,
          ce.getMessage()};
      throwRemoteOpsException("OUI-35005", errorArgs, ce);
    }
  }

  /**
   * Transfers the contents of the indicated files denoted by the indicated local
   * filename to the nodename specified and stores it on the remote file with the
   * indicated name.
   * @param sourcePath String - name of local file to copy
   * @param nodeName String - name of remote node on which to copy local file
   * @param destinationPath String - name of destination file on remote node
   * @throws OiipgRemoteOpsException
   */
  public static void transferFileToNode(String sourcePath, String nodeName, String destinationPath) throws OiipgRemoteOpsException {
        String[] args = new String[] {sourcePath, nodeName, destinationPath};
        try {
          if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
            OiiolTextLogger.appendText(OiixResourceBundle.getString(
                "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIPG-35045", args),
                                       OiiolTextLogger.LOG_DETAILED);
          }
          OiipgClusterRunCmd.getClusterCmdObj().copyFileToNode(sourcePath, nodeName, destinationPath);
          if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
            OiiolTextLogger.appendText(OiixResourceBundle.getString(
                "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIPG-35046"),
                                       OiiolTextLogger.LOG_DETAILED);
          }
        }
        catch (ClusterException e) {
          String [] errorArgs = new String[] {sourcePath, nodeName, destinationPath, e.getMessage()};
          throwRemoteOpsException("OUI-35024", errorArgs, e);
        }

  }

  /**
   * Removes the indicated file on the specified remote node
   * @param nodeName String - name of remote node on which to remove the file
   * @param destinationPath String - name of file to be removed on remote node
   * @throws OiipgRemoteOpsException
   */
  public static void removeFileOnNode(String nodeName, String destinationPath) throws OiipgRemoteOpsException {
        String[] args = new String[] {nodeName, destinationPath};
        try {
          if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
            OiiolTextLogger.appendText(OiixResourceBundle.getString(
                "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIPG-1004", args),
                                       OiiolTextLogger.LOG_DETAILED);
          }
          OiipgClusterRunCmd.getClusterCmdObj().removeFileFromNode(nodeName, destinationPath);
          if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
            OiiolTextLogger.appendText(OiixResourceBundle.getString(
                "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIPG-1005"),
                                       OiiolTextLogger.LOG_DETAILED);
          }
        }
        catch (ClusterException e) {
          String [] errorArgs = new String[] {nodeName, destinationPath, e.getMessage()};
          throwRemoteOpsException("OUI-35112", errorArgs, e);
        }
  }

    /**
     * Removes the indicated file on the specified remote nodes
     * @param nodeNames String[] - list of remote nodes on which to remove a particular file
     * @param destinationPath String - name of file to be removed on remote node
     * @throws OiipgRemoteOpsException
     */
    public static void removeFileOnNodes(String[] nodeNames, String destinationPath) throws OiipgRemoteOpsException {
        String nodeNamesStr = OiixFunctionOps.implodeList(nodeNames, ",");
        String[] args = new String[] {nodeNamesStr, destinationPath};
        try {
          if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
            OiiolTextLogger.appendText(OiixResourceBundle.getString(
                "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIPG-1011", args),
                                       OiiolTextLogger.LOG_DETAILED);
          }
          OiipgClusterRunCmd.getClusterCmdObj().removeFileFromNodes(nodeNames, destinationPath);
          if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
            OiiolTextLogger.appendText(OiixResourceBundle.getString(
                "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIPG-1006"),
                                       OiiolTextLogger.LOG_DETAILED);
          }
        }
        catch (ClusterException e) {
          String [] errorArgs = new String[] {nodeNamesStr, destinationPath, e.getMessage()};
          throwRemoteOpsException("OUI-35111", errorArgs, e);
        }
    }


   /**
     * Removes the indicated directory on the specified remote node
     * @param nodeName String - name of remote node on which to remove the directory
     * @param destinationPath String - name of directory to be removed on remote node
     * @throws OiipgRemoteOpsException
   */
   public static void removeDirOnNode(String nodeName, String destinationPath) throws OiipgRemoteOpsException {
         String[] args = new String[] {nodeName, destinationPath};
         try {
           if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
             OiiolTextLogger.appendText(OiixResourceBundle.getString(
                 "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIPG-1001", args),
                                        OiiolTextLogger.LOG_DETAILED);
           }
           OiipgClusterRunCmd.getClusterCmdObj().removeDirectory(nodeName, destinationPath);
           if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
             OiiolTextLogger.appendText(OiixResourceBundle.getString(
                 "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIPG-1000"),
                                        OiiolTextLogger.LOG_DETAILED);
           }
         }
         catch (ClusterException e) {
           String [] errorArgs = new String[] {nodeName, destinationPath, e.getMessage()};
           throwRemoteOpsException("OUI-35114", errorArgs, e);
         }
   }

    /**
     * Removes the indicated directory on the specified remote nodes
     * @param nodeNames String[] - names of remote nodes on which to remove the directory
     * @param destinationPath String - name of directory to be removed on remote nodes
     * @throws OiipgRemoteOpsException
   */
   public static void removeDirOnNodes(String[] nodeNames, String destinationPath) throws OiipgRemoteOpsException {
        String nodeNamesStr = OiixFunctionOps.implodeList(nodeNames, ",");
        String[] args = new String[] {nodeNamesStr, destinationPath};
        try {
          if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
            OiiolTextLogger.appendText(OiixResourceBundle.getString(
                "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIPG-1003", args),
                                       OiiolTextLogger.LOG_DETAILED);
          }
          OiipgClusterRunCmd.getClusterCmdObj().removeDirectory(nodeNames, destinationPath);
          if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
            OiiolTextLogger.appendText(OiixResourceBundle.getString(
                "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIPG-1002"),
                                       OiiolTextLogger.LOG_DETAILED);
          }
        }
        catch (ClusterException e) {
          String [] errorArgs = new String[] {nodeNamesStr, destinationPath, e.getMessage()};
          throwRemoteOpsException("OUI-35113", errorArgs, e);
        }
   }


   /**
   * Transfers the contents of the indicated file denoted by the indicated
   * pathname (local pathname) to each of the indicated remote nodes under the
   * corresponding destination pathname (indicated remote pathname). The destination
   * pathname refers to a pathname or a directory on the remote node.
   * @param nodeNames String[] - remote node names
   * @param sourceFile String - pathname of local file that needs to be copied to the remote nodes under the given name.
   * @param baseDir String - pathname of destination directory on remote node.
   * @throws OiipgRemoteFileOperationException, OiipgRemoteOpsException
   */
  public static void transferFileToNodes(String[] nodeNames,
                                         String sourceFile,
                                         String baseDir) throws
      OiipgRemoteFileOperationException, OiipgRemoteOpsException {
    String nodeNamesStr = OiixFunctionOps.implodeList(nodeNames, ",");
    String[] args = new String[] {sourceFile, baseDir, nodeNamesStr};
    try {
      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
        OiiolTextLogger.appendText(OiixResourceBundle.getString(
            "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIPG-35047", args),
                                   OiiolTextLogger.LOG_DETAILED);
      }

      // The cluster call takes the base directory before the source file, which is the reverse of
      // this method's parameter order.
      OiipgClusterRunCmd.getClusterCmdObj().transferFileToNodes(nodeNames, baseDir, sourceFile);
      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
        OiiolTextLogger.appendText(OiixResourceBundle.getString(
            "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIPG-35048"),
                                   OiiolTextLogger.LOG_DETAILED);
      }

    }
    catch (RemoteFileOperationException rfoe) {
      String[] errorArgs = new String[] {sourceFile, baseDir, nodeNamesStr,
          rfoe.getMessage()};
      throwOiipgRemoteFileOperationException("OUI-35006", errorArgs, rfoe,
                                             nodeNames, null);

    }
    catch (ClusterException ce) {
      String[] errorArgs = new String[] {sourceFile, baseDir, nodeNamesStr,
          ce.getMessage()};
      throwRemoteOpsException("OUI-35006", errorArgs, ce);
    }
  }

  /**
   * Create the set of directories of the specified pathname (relative to
   * the base dir) on the indicated remote nodes.
   * @param nodeNames String[] - remote node names.
   * @param pathName String - the pathname of the directory to be created relative to basedir.
   * @param baseDir String - the base directory of the pathname indicated through pathname.
   * @throws  OiipgRemoteFileOperationException, OiipgRemoteOpsException
   */
  public static void createPathInNodes(String[] nodeNames, String pathName,
                                       String baseDir) throws
      OiipgRemoteFileOperationException, OiipgRemoteOpsException {
    String nodeNamesStr = OiixFunctionOps.implodeList(nodeNames, ",");
    String[] args = new String[] {pathName, baseDir, nodeNamesStr};
    try {
      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
        OiiolTextLogger.appendText(OiixResourceBundle.getString(
            "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIPG-35049", args),
                                   OiiolTextLogger.LOG_DETAILED);
      }

      OiipgClusterRunCmd.getClusterCmdObj().createPathInNodes(nodeNames, pathName, baseDir);
      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
        OiiolTextLogger.appendText(OiixResourceBundle.getString(
            "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIPG-35050"),
                                   OiiolTextLogger.LOG_DETAILED);
      }

    }
    catch (RemoteFileOperationException rfoe) {
      String[] errorArgs = new String[] {pathName, baseDir, nodeNamesStr,
          rfoe.getMessage()};
      throwOiipgRemoteFileOperationException("OUI-35007", errorArgs, rfoe,
                                             nodeNames, null);

    }
    catch (ClusterException ce) {
      String[] errorArgs = new String[] {pathName, baseDir, nodeNamesStr,
          ce.getMessage()};
      throwRemoteOpsException("OUI-35007", errorArgs, ce);
    }
  }

  /**
   * Create the set of directories given in the createList file onto the given
   * remote node (indicated remote pathname). The destination pathname refers
   * to a location on the remote node at which empty directories denoted by
   * this pathname have already been created.
   * @param nodeName String - name of the remote node,
   * @param createListFile String - name of the create list file,
   * @param baseDir String - pathname of local base directory in relation to which paths are provided - the local pathnames of the files that need to be copied to the remote node and the remote pathname.
   * @throws OiipgRemoteFileOperationException, OiipgRemoteOpsException
   */
        public static void createListedDirsOnNode(String nodeName, String createListFile, String baseDir) throws OiipgRemoteFileOperationException, OiipgRemoteOpsException {
          String[] args = new String[] { nodeName, createListFile, baseDir };
          try {
            if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
              OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIPG-35051", args), OiiolTextLogger.LOG_DETAILED);
            }
            OiipgClusterRunCmd.getClusterCmdObj().createListedDirsOnNode(nodeName, createListFile, baseDir);
            if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
              OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIPG-35052"), OiiolTextLogger.LOG_DETAILED);
            }
          } catch (RemoteFileOperationException rfoe) {
            String[] nodeNames = new String[]{nodeName};
            String[] errorArgs = new String[]{nodeName, createListFile, baseDir,rfoe.getMessage()};
            throwOiipgRemoteFileOperationException("OUI-35008", errorArgs, rfoe, nodeNames, null);
          } catch (ClusterException ce) { // hide the underlying library exception
            // In this branch the cause message is not appended, so the message receives only the
            // three base arguments.
            throwRemoteOpsException("OUI-35008", args, ce);
          }
        }


  /**
   * Create the set of directories given in the createList file onto the given
   * remote nodes (indicated remote pathname). The destination pathname refers
   * to a location on the remote node at which empty directories denoted by
   * this pathname have already been created.
   * @param nodeNames String[] - names of the remote nodes,
   * @param createListFile String - name of the create list file,
   * @param baseDir String - pathname of local base directory in relation to which paths are provided - the local pathnames of the files that need to be copied to the remote node and the remote pathname.
   * @throws OiipgRemoteFileOperationException, OiipgRemoteOpsException
   */
  public static void createListedDirsOnNodes(String[] nodeNames,
                                             String createListFile,
                                             String baseDir) throws
      OiipgRemoteFileOperationException, OiipgRemoteOpsException {
    String nodeNamesStr = OiixFunctionOps.implodeList(nodeNames, ",");
    String[] args = new String[] {createListFile, baseDir, nodeNamesStr};
    try {
      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
        OiiolTextLogger.appendText(OiixResourceBundle.getString(
            "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIPG-35065", args),
                                   OiiolTextLogger.LOG_DETAILED);
      }

      OiipgClusterRunCmd.getClusterCmdObj().createListedDirsOnNodes(nodeNames,
          createListFile, baseDir);

      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
             OiiolTextLogger.appendText(OiixResourceBundle.getString(
                 "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIPG-35066"),
                                        OiiolTextLogger.LOG_DETAILED);
           }

    }
    catch (RemoteFileOperationException rfoe) {
      String[] errorArgs = new String[] {createListFile, baseDir, nodeNamesStr,
          rfoe.getMessage()};
      throwOiipgRemoteFileOperationException("OUI-35011", errorArgs, rfoe,
                                             nodeNames, null);
    }
    catch (ClusterException ce) { // Hide the underlying exception.
      String[] errorArgs = new String[] {createListFile, baseDir, nodeNamesStr,
          ce.getMessage()};
      throwRemoteOpsException("OUI-35011", errorArgs, ce);
    }
  }

  /**
   * Attempts to delete the file list on every node, then throws an
   * exception describing all nodes on which it failed.
   *
   * Remove the set of files given in the removeList file from the given
   * nodes (indicated remote pathname). The destination pathname refers
   * to a location on the remote node from which the files denoted by
   * this pathname have to be removed.
   * The removeListFile specifies the set of files and directories underneath
   * the local pathname that needs to be removed.
   * @param nodeList String[] - list of node names
   * @param removeListFile String - name of the remove list file
   * @throws OiipgRemoveListedFilesException
   * @return boolean
   */
  public static boolean removeListedFilesFromNodes(String [] nodeList, String removeListFile )
      throws OiipgRemoveListedFilesException {
    ArrayList nodesFailed = new ArrayList();
    ArrayList nodeStatusList = new ArrayList();
    // The loop body is a single try statement with no braces; adding a statement after it would
    // place that statement outside the loop.
    for (int i = 0; i < nodeList.length; ++i)
      try {
        removeListedFilesFromNode(nodeList[i], removeListFile);
        // status 1: success
        OiipgNodeStatus nodeStatus = new OiipgNodeStatus(nodeList[i],
            1,
            null);
        nodeStatusList.add(nodeStatus);
      }
      catch (IOException e) {
        nodesFailed.add(nodeList[i]);
        // status 2: failure
        OiipgNodeStatus nodeStatus = new OiipgNodeStatus(nodeList[i],
            2,
            e);
        nodeStatusList.add(nodeStatus);
      }
      catch (OiipgRemoteOpsException e) {
        nodesFailed.add(nodeList[i]);
        OiipgNodeStatus nodeStatus = new OiipgNodeStatus(nodeList[i],
            2,
            e);
        nodeStatusList.add(nodeStatus);
      }
    // When any node failed, this throws and never returns false. true is returned only when every
    // node succeeded.
    if (nodesFailed.size() > 0) {
      String [] sampleArray = new String[nodesFailed.size()];
      sampleArray = (String [])nodesFailed.toArray(sampleArray);
      String[] args = new String [] {OiixFunctionOps.implodeList(sampleArray, ","), removeListFile};
      String basicMessage = OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",
                                                                    "OUI-35085", args);

      String briefMessage = constructBriefMessageOiipgRemoveListedFilesException(basicMessage, nodeStatusList);

      throw new OiipgRemoveListedFilesException(basicMessage, briefMessage, nodeStatusList);
    }
    return true;
  }

  /**
   * Remove the set of files given in the removeList file from the given
   * remote node (indicated remote pathname). The destination pathname refers
   * to a location on the remote node from which the files denoted by
   * this pathname have to be removed.
   * The removeListFile specifies the set of files and directories underneath
   * the local pathname that needs to be removed.
   * @param nodeName String - name of the remote node,
   * @param removeListFile String - name of the remove list file.
   * @throws OiipgRemoteOpsException, IOException
   * @return boolean
   */
  public static boolean removeListedFilesFromNode(String nodeName,
                                                  String removeListFile) throws
      OiipgRemoteOpsException, IOException {
      // platform group -3: Windows, files are removed one at a time
      if (OiixPlatform.getPlatGroup(OiixPlatform.getCurrentPlatform()) == -3) {
        return removeListedFilesFromNodeW32(nodeName, removeListFile);
      }
    String[] args = new String[] {nodeName, removeListFile};
    try {
      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
        OiiolTextLogger.appendText(OiixResourceBundle.getString(
            "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIPG-35067", args),
                                   OiiolTextLogger.LOG_DETAILED);
      }

      // The boolean result of the cluster call is passed through to the caller unchanged on
      // success.
      boolean cmdResult = OiipgClusterRunCmd.getClusterCmdObj().removeListedFilesFromNode(nodeName,
          removeListFile);

      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
        OiiolTextLogger.appendText(OiixResourceBundle.getString(
            "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIPG-35068"),
                                   OiiolTextLogger.LOG_DETAILED);
      }
      return cmdResult;

    }
    catch (RemoteShellException ce) {
      String[] errorArgs = new String[] {nodeName, removeListFile,
          ce.getMessage()};
      throwRemoteOpsException("OUI-35017", errorArgs, ce);
    }
    catch (RemoveListedFilesException ce) {
      String[] errorArgs = new String[] {nodeName, removeListFile,
          ce.getMessage()};
      throwRemoteOpsException("OUI-35017", errorArgs, ce);
    }
    catch (ClusterException ce) {
      String[] errorArgs = new String[] {nodeName, removeListFile,
          ce.getMessage()};
      throwRemoteOpsException("OUI-35017", errorArgs, ce);
    }

    // This point is reached only if the wrapper returns normally, which it never does; every
    // exception path throws.
    return false;
  }

 /**
   * Remove the set of files given in the removeList file from the given
   * remote node (indicated remote pathname). The destination pathname refers
   * to a location on the remote node from which the files denoted by
   * this pathname have to be removed.
   * The removeListFile specifies the set of files and directories underneath
   * the local pathname that needs to be removed.
   * @param nodeName String - name of the remote node,
   * @param removeListFile String - name of the remove list file.
   * @throws OiipgRemoteOpsException, IOException
   * @return boolean
   */
    private static boolean removeListedFilesFromNodeW32(String nodeName, String removeListFile)
        throws OiipgRemoteOpsException, IOException {

           if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
             OiiolTextLogger.appendText("Calling removeListedFilesFromNode for windows on Node: " + nodeName,
                                        OiiolTextLogger.LOG_DETAILED);
           }
           File rmFile = new File(removeListFile);
           if (!rmFile.exists()) {
             // Lets just log this and not fail. Probably this needs to change
             if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
               OiiolTextLogger.appendText("Remove File list " + removeListFile +
                                          " does not exist. Remove File operations not performed on remote node.",
                                          OiiolTextLogger.LOG_DETAILED);
             }
             // A missing list file is logged at detailed level only and yields false rather than
             // an exception.
             return false;
           }
           BufferedReader removeFileReader = null;
           List unremovedFiles = new ArrayList();

           removeFileReader = new BufferedReader(new FileReader(removeListFile));

           String fileName = null;
           // Each line of the list file is one remote path. Blank lines are still passed through
           // as paths.
           while ((fileName = removeFileReader.readLine()) != null) {
                try {
                    removeFileOnNode(nodeName, fileName);
                } catch (OiipgRemoteOpsException e) {
                    // bExists starts as true so that a failed existence check counts the file as
                    // not removed. A failed delete is tolerated only when the file is confirmed to
                    // be gone.
                    boolean bExists = true;
                    try {
                        bExists = fileExistsOnNode(nodeName, fileName);
                    } catch (OiipgRemoteOpsException e1) {}
                    if (bExists) {
                        OiiolTextLogger.appendText(e.getMessage());
                        unremovedFiles.add(fileName);
                    }
                }
           }

           // Close failures are swallowed because the removals have already been done. An
           // IOException from readLine propagates without closing the reader.
           try {
             removeFileReader.close();
           }
           catch (IOException e1) {
           }
           // All paths that were not removed are reported together in one exception, one path per
           // line.
           if (unremovedFiles != null && unremovedFiles.size() > 0) {
             String[] unrmedFiles = OiixVectorOps.list2StrArr(unremovedFiles);
             String unrmedFilesStr = OiixFunctionOps.implodeList(unrmedFiles, "\n");
             String [] args = new String[] {nodeName, unrmedFilesStr };
             String resId = "OUI-35205";
             throw new OiipgRemoteOpsException(resId,
                OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes",resId, args));
           }
          // Reaching this point means every listed path was removed or was already gone from the
          // node.
          return true;
        }



  /**
   * Remove the set of directories given in the removeList file from
   * the given remote node (indicated remote pathname). The destination pathname refers
   * to a location on the remote node from which the directories denoted by
   * this pathname have to be removed.
   * The removeListFile specifies the set of files and directories underneath
   * the remote pathname that needs to be removed.
   * @param nodeName String - name of node on remote system on which to remove contents based on removeListFile,
   * @param removeListFile String - name of the remove list file,
   * @throws OiipgRemoteFileOperationException, OiipgRemoteOpsException
   */
  public static void removeListedDirsFromNode(String nodeName,
                                              String removeListFile) throws
      OiipgRemoteFileOperationException, OiipgRemoteOpsException {
    String[] args = new String[] {nodeName, removeListFile};
    try
	{
      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
      {
        OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIPG-35055", args),OiiolTextLogger.LOG_DETAILED);
      }
      OiipgClusterRunCmd.getClusterCmdObj().removeListedDirsFromNode(nodeName, removeListFile);
      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
      {
          OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIPG-35056"),OiiolTextLogger.LOG_DETAILED);
      }
   }
   catch (RemoteFileOperationException rfoe)
   {
      String[] errorArgs = new String[] {nodeName, removeListFile,rfoe.getMessage()};
      String[] nodeNames = new String[] {nodeName};
      throwOiipgRemoteFileOperationException("OUI-35012", errorArgs, rfoe,
         nodeNames, null);

   }
   catch (ClusterException ce)
   {
      String[] errorArgs = new String[] {nodeName, removeListFile,ce.getMessage()};
      throwRemoteOpsException("OUI-35012", errorArgs, ce);
   }
  }

  /**
   * Remove the the set of directories given in the removeList file from
   * the given remote nodes (indicated remote pathname). The destination pathname refers
   * to a location on the remote node from which the directories denoted by
   * this pathname have to be removed.
   * The removeListFile specifies the set of files and directories underneath
   * the remote pathname that needs to be removed.
   * @param nodeNames String[] - names of nodes on remote system on which to remove contents based on removeListFile,
   * @param removeListFile String - name of the remove list file.
   * @throws OiipgRemoteFileOperationException, OiipgRemoteOpsException
   */
  public static void removeListedDirsFromNodes(String[] nodeNames,
                                               String removeListFile) throws
      OiipgRemoteFileOperationException, OiipgRemoteOpsException {
    String nodeNamesStr = OiixFunctionOps.implodeList(nodeNames, ",");
    String[] args = new String[] {removeListFile, nodeNamesStr};
    try {
      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
        OiiolTextLogger.appendText(OiixResourceBundle.getString(
            "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIPG-35057", args),
                                   OiiolTextLogger.LOG_DETAILED);
      }

      OiipgClusterRunCmd.getClusterCmdObj().removeListedDirsFromNodes(nodeNames,
          removeListFile);

      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
        OiiolTextLogger.appendText(OiixResourceBundle.getString(
            "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIPG-35058"),
                                   OiiolTextLogger.LOG_DETAILED);
      }

    }
    catch (RemoteFileOperationException rfoe) {
      String[] errorArgs = new String[] {removeListFile, nodeNamesStr,
          rfoe.getMessage()};
      throwOiipgRemoteFileOperationException("OUI-35009", errorArgs, rfoe,
                                             nodeNames, null);
    }

    catch (ClusterException ce) {
      String[] errorArgs = new String[] {removeListFile, nodeNamesStr,
          ce.getMessage()};
      throwRemoteOpsException("OUI-35009", errorArgs, ce);
    }
  }

  /**
   * Check if the file denoted by the filename file on the given remote node.
   * @param nodeName String - node name
   * @param fileName String - file name
   * @throws OiipgRemoteOpsException
   * @return boolean
   */
  public static boolean fileExistsOnNode(String nodeName, String fileName) throws
      OiipgRemoteOpsException {
    String[] args = new String[] {nodeName, fileName};
    try {
      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
        OiiolTextLogger.appendText(OiixResourceBundle.getString(
            "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIPG-35059", args),
                                   OiiolTextLogger.LOG_DETAILED);
      }

      // Existence is checked through the static Cluster.isExists and not through the command
      // object used by the other operations.
      boolean cmdResult = Cluster.isExists(nodeName, fileName);

      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
        OiiolTextLogger.appendText(OiixResourceBundle.getString(
            "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIPG-35060"),
                                   OiiolTextLogger.LOG_DETAILED);
      }
      return cmdResult;

    }
    catch (ClusterException ce) {
      String[] errorArgs = new String[] {nodeName, fileName, ce.getMessage()};
      throwRemoteOpsException("OUI-35010", errorArgs, ce);
    }

    return false;
  }

  /**
   * Get the free space on the given device node
   * @param nodeName String - node name
   * @param path String - directory or file name to determine what device the freespace is queried from
   * @throws OiipgRemoteOpsException
   * @return long
   */
  public static long getFreeSpaceOnNode(String nodeName, String path) throws
      OiipgRemoteOpsException {
    String[] args = new String[] {nodeName, path};
    try {
      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
        OiiolTextLogger.appendText(OiixResourceBundle.getString(
            "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIPG-35061", args),
                                   OiiolTextLogger.LOG_DETAILED);
      }

      long cmdResult = OiipgClusterRunCmd.getClusterCmdObj().getFreeSpace(nodeName,
          path);

      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
        OiiolTextLogger.appendText(OiixResourceBundle.getString(
            "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIPG-35062"),
                                   OiiolTextLogger.LOG_DETAILED);
      }
      return cmdResult;

    }
    catch (ClusterException ce) {
      String[] errorArgs = new String[] {nodeName, path,
          ce.getMessage()};
      throwRemoteOpsException("OUI-35013", errorArgs, ce);
    }

    // Only reached after the wrapper, which always throws; a result of 0 never stands for an
    // error.
    return 0;
  }

  /**
   * Check if the given directory is writable from the given node
   * @param nodeName String - node name
   * @param dir String - directory name
   * @throws OiipgRemoteOpsException
   * @return boolean
   */
  public static boolean isDirWritableOnNode(String nodeName, String dir) throws
      OiipgRemoteOpsException {
    String[] args = new String[] {nodeName, dir};
    try {
      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
        OiiolTextLogger.appendText(OiixResourceBundle.getString(
            "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIPG-35063", args),
                                   OiiolTextLogger.LOG_DETAILED);
      }

      boolean cmdResult = OiipgClusterRunCmd.getClusterCmdObj().isDirWritable(
          nodeName, dir);

      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
        OiiolTextLogger.appendText(OiixResourceBundle.getString(
            "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIPG-35064"),
                                   OiiolTextLogger.LOG_DETAILED);
      }
      return cmdResult;

    }
    catch (ClusterException ce) {
      String[] errorArgs = new String[] {nodeName, dir, ce.getMessage()};
      throwRemoteOpsException("OUI-35014", errorArgs, ce);
    }

    return false;
  }

  /**
   * List the contents of the given directory residing on the remote node
   * @param nodeName String - node name
   * @param dirName String - directory name
   * @throws OiipgRemoteOpsException
   * @return String[]
   */
  public static String[] listDirectory(String nodeName, String dirName) throws
      OiipgRemoteOpsException {
    String[] args = new String[] {nodeName, dirName};
    try {
      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
        OiiolTextLogger.appendText(OiixResourceBundle.getString(
            "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIPG-1015", args),
                                   OiiolTextLogger.LOG_DETAILED);
      }

      String[] dirContents = OiipgClusterRunCmd.getClusterCmdObj().listDirectory(nodeName,
          dirName);

      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
        OiiolTextLogger.appendText(OiixResourceBundle.getString(
            "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIPG-1014"),
                                   OiiolTextLogger.LOG_DETAILED);
      }
      return dirContents;

    }
    catch (ClusterException ce) {
      String[] errorArgs = new String[] {nodeName, dirName, ce.getMessage()};
      throwRemoteOpsException("OUI-35082", errorArgs, ce);
    }

    // Unreachable in practice, because the wrapper always throws; callers never receive null for
    // an error.
    return null;
  }

  /**
   * Copies the file from the indicated location on the remote node to a destination
   * directory on the calling node
   * @param sourceNode String - source node name
   * @param sourceFile String - source file name
   * @param destFile String - destination file name
   * @throws OiipgRemoteOpsException
   */
  public static void transferFileFromNode(String sourceNode, String sourceFile, String destFile) throws OiipgRemoteOpsException {
    String[] args = new String[] {sourceNode, sourceFile, destFile};
    try {
      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
        OiiolTextLogger.appendText(OiixResourceBundle.getString(
            "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIPG-1012", args),
                                   OiiolTextLogger.LOG_DETAILED);
      }

      OiipgClusterRunCmd.getClusterCmdObj().copyFileFromNode(sourceNode, sourceFile, destFile);

      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
        OiiolTextLogger.appendText(OiixResourceBundle.getString(
            "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIPG-1013"),
                                   OiiolTextLogger.LOG_DETAILED);
      }
    }
    catch (ClusterException ce) {
      String[] errorArgs = new String[] {sourceNode, sourceFile, destFile,
                               ce.getMessage()};
      throwRemoteOpsException("OUI-35081", errorArgs, ce);
    }
  }

  /* Recursively remove the given directory from the specified node, by writing it
   *  into a remove list file in the scratch directory
   * @param nodeName String - name of node on remote system on which to remove the directory,
   * @param dir String - name of the directory to be removed
   * @param scratchPath String - name of a directory from the local file system
   */
  public static void removeDirectoryFromNode (final String nodeName, final String dir, String scratchPath) throws OiipgRemoteOpsException, OiipgRemoteFileOperationException {
    String[] args = new String[] {nodeName, dir};
    try {
      // The scratch directory is put in standard form before a "/" is appended. The timestamp in
      // the list file name keeps repeated calls for the same node from adding to the same list
      // file.
      scratchPath = OiixPathOps.getStandardForm(scratchPath);
      scratchPath += '/';
      String newFile = scratchPath + "removeInvDir_" + nodeName + "_" + OiixUtilityOps.getTimeStamp();
      // The list file holds just this one directory, and it is handed to the listed-directory
      // removal on the node.
      OiixFileOps.appendLine(newFile, dir);
      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
        OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIPG-1016", args),
                                   OiiolTextLogger.LOG_DETAILED);
      }

      OiipgClusterRunCmd.getClusterCmdObj().removeListedDirsFromNode(nodeName,
          newFile);
      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED) {
        OiiolTextLogger.appendText(OiixResourceBundle.getString(
            "oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIPG-1017"),
                                   OiiolTextLogger.LOG_DETAILED);
      }
    }
    catch (RemoteFileOperationException rfoe) {
      String[] errorArgs = new String[] {nodeName, dir ,rfoe.getMessage()};
      String[] nodeNames = new String[] {nodeName};
      // All three failure kinds reuse OUI-35113 with the arguments node, directory and cause
      // message.
      throwOiipgRemoteFileOperationException("OUI-35113", errorArgs, rfoe,
         nodeNames, null);

    }
    catch (ClusterException ce) {
      String[] errorArgs = new String[] {nodeName, dir ,ce.getMessage()};
      throwRemoteOpsException("OUI-35113", errorArgs, ce);
    }
    catch (IOException e) {
      String[] errorArgs = new String[] {nodeName, dir ,e.getMessage()};
      throwRemoteOpsException("OUI-35113", errorArgs, e);
    }
  }

 /**
  * Wraps the input string into OiipgRemoteOpsException
  * @param resId String resource id
  * @param args Object[] arguments
  * @param ce Throwable
  * @throws OiipgRemoteOpsException
  */
  public static void throwRemoteOpsException(String resId,
                                             Object[] args,
                                             Throwable ce) throws
      OiipgRemoteOpsException {
    // Always throws. Callers still place a return after the call only because the compiler cannot
    // see that this method never returns.
    throw new OiipgRemoteOpsException(resId,
                                      OiixResourceBundle.getString(
        "oracle.sysman.oii.oiir.OiirRuntimeRes", resId, args), ce);
  }

  /**
   * Detailed form: every node is eligible for display, succeeded nodes are listed, and all
   * messages per node are shown.
   */
  public static String constructOiipgRemoteFileOperationException(String resId,
      String[] args,
      RemoteFileOperationException rfoe, String[] nodeNames, List nodesOK) {
    return constructOiipgRemoteFileOperationExceptionWithLength(resId, args, rfoe, nodeNames, nodesOK, nodeNames.length, true, false);
  }

  /**
   * Construct a brief detailed message, so we don't populate alerts with very long messages
   * when many nodes are involved.
   *
   * The constructOiipgRemoteFileOperationException is used for the detailed message.
   */
  static String constructBriefMessageOiipgRemoteFileOperationException(String resId, String[] args,
                RemoteFileOperationException rfoe, String[] nodeNames, List nodesOK) {

    // Set a default value for displayed node errors
    int length = nodeNames.length;
    try {
      // Integer.getInteger returns null when the property is missing or cannot be parsed, so the
      // null check is what keeps the default.
      Integer oNumNodesForDisplay = Integer.getInteger("oracle.installer.numNodesToDisplayOnAlert");
      if (oNumNodesForDisplay != null)
        length = oNumNodesForDisplay.intValue();
    } catch (NumberFormatException e) {}

    return constructOiipgRemoteFileOperationExceptionWithLength(resId, args, rfoe, nodeNames, nodesOK, length, false, true);
  }

  /**
   * Construct the detailed error message with at most "length" nodes
   */
  private static String constructOiipgRemoteFileOperationExceptionWithLength(String resId, String[] args,
      RemoteFileOperationException rfoe, String[] nodeNames, List nodesOK, int length, boolean bDisplayOKNodes, boolean bUseLinesPerNode)
  {
    StringBuffer msg = new StringBuffer(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", resId, args));
    msg.append("\n");
    msg.append(S_LINE_SEPERATOR);
    int iCount = 0;
    for (int i = 0; i < nodeNames.length; i++) {
      try {
        int status =  rfoe.getStatus(nodeNames[i]);
        // status 1: error messages reported by the node
        if (status == 1) {
          // Failures are counted even when not printed, so the truncation notice below can tell
          // whether any were dropped. Successful nodes never count toward the cap.
          if (++iCount <= length) {
            msg.append(nodeNames[i]);
            msg.append(":");
            msg.append(S_NEWLINE_AND_SPACES);
            // modify number of lines based on the flag
            if (bUseLinesPerNode) {
              // Two lines per node is the default when the system property is absent or not an
              // integer.
              int iLinesPerNode = 2;
              try {
                Integer oNumLinesPerNodeForDisplay = Integer.getInteger("oracle.installer.numLinesPerNodeToDisplayOnAlert");
                if (oNumLinesPerNodeForDisplay != null)
                  iLinesPerNode = oNumLinesPerNodeForDisplay.intValue();
              } catch (NumberFormatException e) {}

              String[] asErrorMessages = rfoe.getErrorMessages(nodeNames[i]);
              if (asErrorMessages != null) {
                // The per-node line cap is clamped to the number of messages available, so the
                // loop below never reads past the array. Example: a cap of 2 with 5 messages
                // prints 2 and then the "more" notice; a cap of 2 with 1 message prints 1 and no
                // notice.
                iLinesPerNode = Math.min(iLinesPerNode, asErrorMessages.length);
                for (int j = 0; j < iLinesPerNode; j++) {
                  msg.append(asErrorMessages[j]);
                  msg.append(S_NEWLINE_AND_SPACES);
                }
                if (iLinesPerNode < asErrorMessages.length) {
                  msg.append(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIPG1114"));
                }
              }
              else {
                msg.append("Message error unavailable for node " + nodeNames[i] + "\n");
              }
            }
            else {
              // In the detailed form every message of the node is printed, with no per-line cap.
              msg.append(OiixFunctionOps.implodeList(rfoe.getErrorMessages(nodeNames[i]), S_NEWLINE_AND_SPACES));
            }
            msg.append("\n");
            msg.append(S_LINE_SEPERATOR);
          }
        }
        // status 2: exception raised for the node
        else if (status == 2) {
          if (++iCount <= length) {
            msg.append(nodeNames[i]);
            msg.append(":");
            Exception oNodeExc = rfoe.getException(nodeNames[i]);
            if (oNodeExc != null)
              msg.append(oNodeExc.getMessage());
            else
              msg.append("Message error unavailable for node " + nodeNames[i] + "  as Exception returned was null\n");
            msg.append("\n");
            msg.append(S_LINE_SEPERATOR);
          }
        }
        else {
          if (nodesOK!= null)
            nodesOK.add(nodeNames[i]);
          if (bDisplayOKNodes) {
            msg.append(nodeNames[i]);
            msg.append(":");
            msg.append(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIPG1113"));
              msg.append("\n");
            msg.append(S_LINE_SEPERATOR);
          }
        }
      }
      catch (NoSuchNodeException nsne) {
        if (++iCount <= length) {
          String[] nsneargs = new String[] {nodeNames[i]};
          msg.append(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OUI-35033", nsneargs));
          msg.append("\n");
          msg.append(S_LINE_SEPERATOR);
        }
      }
    }
    // The node count was incremented for every failing node even after the cap was reached, so
    // iCount exceeding length means some failures were left out; one trailing notice is added
    // instead of their details. Example: 5 failed nodes with length 3 prints 3 entries and then
    // the notice.
    if (length < iCount) {
      msg.append(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIPG1112"));
    }

    return msg.toString();
  }

   /**
    * throws OiipgRemoteFileOperationException
    * @param resId String
    * @param args String[]
    * @param rfoe RemoteFileOperationException
    * @param nodeNames String[]
    * @param nodesOK List
    * @throws OiipgRemoteFileOperationException
    */
   public static void throwOiipgRemoteFileOperationException(String resId, String[] args,
                                                            RemoteFileOperationException rfoe,
                                                            String[] nodeNames, List nodesOK)
       throws OiipgRemoteFileOperationException {
       // First the basicMessage
       String basicMessage = OiixResourceBundle.getString(
          "oracle.sysman.oii.oiir.OiirRuntimeRes", resId, args);

       // Now construct the detailed message
       String msg = constructOiipgRemoteFileOperationException(resId,
          args, rfoe, nodeNames, nodesOK);

       // construct the brief message
       String briefMsg = constructBriefMessageOiipgRemoteFileOperationException(resId,
          args, rfoe, nodeNames, nodesOK);

       // The constructor arguments are ordered as detailed message, cause, basic message, brief
       // message.
       throw new OiipgRemoteFileOperationException(msg, rfoe, basicMessage, briefMsg);
  }

  /**
   * Brief form of the report for listed-file removal. It uses the same node-count cap property as
   * the remote file operation report and never lists nodes that succeeded.
   */
  static String constructBriefMessageOiipgRemoveListedFilesException(String basicMessage, List nodeStatusList) {
    // Set a default value for displayed node errors
      int length = nodeStatusList.size();
      try {
        Integer oNumNodesForDisplay = Integer.getInteger("oracle.installer.numNodesToDisplayOnAlert");
        if (oNumNodesForDisplay != null)
          length = oNumNodesForDisplay.intValue();
      } catch (NumberFormatException e) {}

      return constructOiipgRemoveListedFilesException(basicMessage, nodeStatusList, length, false);
  }

  /**
   * Only entries with status 2 are failures. Every such entry was created with a non-null
   * exception in removeListedFilesFromNodes, so getException() can be dereferenced here.
   */
  private static String constructOiipgRemoveListedFilesException(String basicMessage, List nodeStatusList,
                                            int length, boolean bDisplayOKNodes) {
     StringBuffer msg = new StringBuffer(basicMessage);
      msg.append("\n");
      msg.append(S_LINE_SEPERATOR);
      int iCount = 0;
      for (int i = 0; i < nodeStatusList.size(); ++i) {
        OiipgNodeStatus nodeStatus = (OiipgNodeStatus) nodeStatusList.get(i);
        int status =  nodeStatus.getStatus();
        // status 2: failure
        if (status == 2) {
          if (++iCount <= length) {
            msg.append(nodeStatus.getNode());
            msg.append(":");
            msg.append(nodeStatus.getException().getMessage());
            msg.append("\n");
            msg.append(S_LINE_SEPERATOR);
          }
        }
        else {
          if (bDisplayOKNodes) {
                msg.append(nodeStatus.getNode());
                msg.append(":");
                msg.append(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIPG1113"));
                  msg.append("\n");
                msg.append(S_LINE_SEPERATOR);
              }
        }
      }
      // Failures beyond the cap are still counted, and iCount exceeding length triggers a single
      // truncation notice.
      if (length < iCount) {
            msg.append(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes", "OIIPG1112"));
        }
      return msg.toString();


  }

   public static void main(String[] args)
   {
     // Small driver that resolves host names for two fixed node names and prints them.
     String [] nodeNames = new String [] { "ez1","ez2"};
     try
     {
     String[] hostNames = getHostNames(nodeNames);
     for (int i = 0; i < hostNames.length; i++) {
       System.out.println("The hostnames are " + hostNames[i]);
     }
     }
     catch (Exception ce) {
       ce.printStackTrace();
     }

   }
}
