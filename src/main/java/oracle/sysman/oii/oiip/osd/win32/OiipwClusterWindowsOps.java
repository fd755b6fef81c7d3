/*
 * Wraps one shared ClusterWindows object so installer code can edit registry keys and values,
 * manage Windows services, reboot nodes, register OCX controls, refresh environments and set
 * permissions across a list of cluster nodes. Each operation method logs what it is about to do
 * when the logger is at LOG_DETAILED or above, then makes one delegated call on the shared object.
 * The reg* methods catch a ClusterException and only write a localized failure message at
 * LOG_BASIC. The registry*, service, getter and node methods instead pass a message id and
 * arguments to OiipgClusterOps, so the failure reaches the caller as an OiipgRemoteOpsException or
 * OiipgRemoteFileOperationException. Value operations join key and subkey with a backslash into
 * one path, while key operations hand them to ClusterWindows separately.
 */
package oracle.sysman.oii.oiip.osd.win32;

import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.ClusterWindows;
import oracle.ops.mgmt.cluster.RemoteFileOperationException;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgClusterOps;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoteFileOperationException;
import oracle.sysman.oii.oiip.oiipg.OiipgRemoteOpsException;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 *
 *  Class providing registry, service and node operations on Windows cluster nodes.
 */

public class OiipwClusterWindowsOps
{  
 
  /**
   * Shared by every method and created once when the class loads. It stays null if construction
   * fails. The four multi-node service methods below overwrite it with a fresh instance on each
   * call, and the other methods then reuse that instance.
   */
  static ClusterWindows cmd                  = null;
  /**
   * Joins a key and a subkey into one registry path for the value methods; for example,
   * SOFTWARE\ORACLE and ALL_HOMES give SOFTWARE\ORACLE\ALL_HOMES.
   */
  static String s_separator                    = "\\";

  static {
    /* Initialize ClusterWindows cmd */
    cmd = null;
    // Construction can fail with ClusterException. Catching it here lets class loading still
    // succeed, and the failure is only logged.
    try
      {
        cmd = new ClusterWindows();
      }
    catch (ClusterException ce)
      {
        cmd = null;
        String[] args = {ce.getMessage()};
        // Logs the OUI-35018 text from the runtime resource bundle, with the exception message as
        // its only argument. Callers get no other signal. Any method that then uses cmd without
        // recreating it throws NullPointerException, which its ClusterException handler does not
        // catch.
        OiiolTextLogger.appendText(OiixResourceBundle.getString("oracle.sysman.oii.oiir.OiirRuntimeRes","OUI-35018",args));
      }
  }

  /**
   * Creates dsubkey under dkey on each listed node through the same createRegKeyOnNodes call as
   * regCreateKey; only the log text and the OUI-35019 message differ. A ClusterException is logged
   * at LOG_BASIC and not rethrown, so the caller cannot tell success from failure.
   */
  public static void regCopyKey(String dkey,String dsubkey, String []nodeList)
    {
      try{
        // The level check keeps implodeList and the string concatenation from running unless
        // detailed logging is on.
        if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
          OiiolTextLogger.appendText("***Copy reg. key on nodes:" 
                                                     + dkey + ":" + dsubkey
                                                     + ": "
                                                     + OiixFunctionOps.implodeList(nodeList, ","));
        cmd.createRegKeyOnNodes(dkey,dsubkey,nodeList);
      }
      catch (oracle.ops.mgmt.cluster.ClusterException e) {
        String sNodeList = OiixFunctionOps.implodeList(nodeList,",");
        Object[] obj = {dkey,dsubkey,sNodeList,e.getMessage()};
        // The four arguments fill OUI-35019 in order: key, subkey, comma-joined node list, cause
        // text.
        OiiolTextLogger.appendText(OiixResourceBundle.getString("OUI-35019",obj),OiiolTextLogger.LOG_BASIC);
      }
    }
  
  /**
   * Same contract as regCopyKey: a failure is logged at LOG_BASIC with OUI-35020 and swallowed.
   */
  public static void regCreateKey(String dkey, String dsubkey, String[] nodeList)
    {
      try {
        if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
          OiiolTextLogger.appendText("***Create reg. key on nodes:" + dkey + ":" 
                                                     + dsubkey + ": " 
                                                     + OiixFunctionOps.implodeList(nodeList, ","));
        cmd.createRegKeyOnNodes(dkey,dsubkey, nodeList);
      }
      catch (oracle.ops.mgmt.cluster.ClusterException e) {
        // Only this reg* method also prints the stack trace to standard error before logging the
        // message.
        e.printStackTrace();
        String sNodeList = OiixFunctionOps.implodeList(nodeList,",");
        Object[] obj = {dkey,dsubkey,sNodeList,e.getMessage()};
        OiiolTextLogger.appendText(OiixResourceBundle.getString("OUI-35020",obj),OiiolTextLogger.LOG_BASIC);
      }
    }

   /**
    * Deletes dsubkey under dkey on the listed nodes. A failure is logged with OUI-35021 and not
    * rethrown.
    */
   public static void regDeleteKey(String dkey, String dsubkey,String []nodeList)
    {
      try {
        if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
          OiiolTextLogger.appendText("***Delete reg. key on nodes:" + dkey + ":" 
                                                      + dsubkey + ": " 
                                                      + OiixFunctionOps.implodeList(nodeList,","));
        cmd.deleteRegKeyOnNodes(dkey,dsubkey,nodeList);
      }
      catch (oracle.ops.mgmt.cluster.ClusterException e) {
        String sNodeList = OiixFunctionOps.implodeList(nodeList,",");
        Object[] obj = {dkey,dsubkey,sNodeList,e.getMessage()};
        OiiolTextLogger.appendText(OiixResourceBundle.getString("OUI-35021",obj),OiiolTextLogger.LOG_BASIC);
      }
    }
  
   /**
    * Writes a string value under dkey\dsubkey on every listed node. A failure becomes an OUI-35022
    * log entry rather than an exception.
    */
   public static void regSetValue(String dkey,String dsubkey,String value,String data,String []nodeList)
    {
      // The value calls take one path, so the key is built as dkey plus a backslash plus dsubkey.
      // For example, HKLM\SOFTWARE and X yield HKLM\SOFTWARE\X.
      String key = dkey.concat(s_separator);
    key = key.concat(dsubkey);
    try {
      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
        OiiolTextLogger.appendText("***Create string reg. value on nodes:" + dkey + ":"
                                                   + dsubkey + ": " + data + ":"
                                                   + OiixFunctionOps.implodeList(nodeList, ","));
      cmd.setRegValueOnNodes(key,value,data, nodeList);
    }
    catch (oracle.ops.mgmt.cluster.ClusterException e) {
      String sNodeList = OiixFunctionOps.implodeList(nodeList,",");
      Object[] obj = {key,value,data,sNodeList,e.getMessage()};
      OiiolTextLogger.appendText(OiixResourceBundle.getString("OUI-35022",obj),OiiolTextLogger.LOG_BASIC);
    }
    }
   
   /**
    * Integer overload of the swallowing value writer. The detailed log line concatenates data, so
    * a null Integer prints as null there.
    */
   public static void regSetValue(String dkey,String dsubkey,String value,Integer data,String []nodeList)
   {
     String key = dkey.concat(s_separator);
   key = key.concat(dsubkey);
   try {
     if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
       OiiolTextLogger.appendText("***Create integer reg. value on nodes:" + dkey + ":"
                                                  + dsubkey + ": " + data + ":"
                                                  + OiixFunctionOps.implodeList(nodeList, ","));
     cmd.setRegValueOnNodes(key,value,data, nodeList);
   }
   catch (oracle.ops.mgmt.cluster.ClusterException e) {
     String sNodeList = OiixFunctionOps.implodeList(nodeList,",");
     // The Integer is converted because the message arguments are text. A null data would throw
     // NullPointerException from this line instead of logging the message.
     String sData = data.toString();
     Object[] obj = {key,value,sData,sNodeList,e.getMessage()};
     OiiolTextLogger.appendText(OiixResourceBundle.getString("OUI-35022",obj),OiiolTextLogger.LOG_BASIC);
   }
   }

   /**
    * String-array overload. The array goes to setRegValueOnNodes unchanged, and the detailed log
    * joins its entries with commas.
    */
   public static void regSetValue(String dkey,String dsubkey,String value,String []data,String []nodeList)
    {
      String key = dkey.concat(s_separator);
    key = key.concat(dsubkey);
    try{
      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
        OiiolTextLogger.appendText("***Create stringlist reg. value on nodes:" + dkey + ":"
                                                   + dsubkey + ": "
                                                   + OiixFunctionOps.implodeList(data,",")
                                                   + ":"
                                                   + OiixFunctionOps.implodeList(nodeList, ","));
    cmd.setRegValueOnNodes(key,value,data, nodeList);
      }
    catch (oracle.ops.mgmt.cluster.ClusterException e) {
      String sNodeList = OiixFunctionOps.implodeList(nodeList,",");
      // Here the array object itself, not a joined string, fills the third message slot.
      Object[] obj = {key,value,data,sNodeList,e.getMessage()};
      OiiolTextLogger.appendText(OiixResourceBundle.getString("OUI-35022",obj),OiiolTextLogger.LOG_BASIC);
    }
    }

   /**
    * Removes the named value from dkey\dsubkey on the listed nodes. Errors are logged with
    * OUI-35023 and swallowed.
    */
   public static void regDeleteValue(String dkey,String dsubkey,String value,String []nodeList)
    {
      String key = dkey.concat(s_separator);
    key = key.concat(dsubkey);
    try {
      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
        OiiolTextLogger.appendText("***Delete reg. value on nodes:" + dkey + ":"
                                                  + dsubkey + ":" + OiixFunctionOps.implodeList(nodeList, ","));
        cmd.deleteRegValueOnNodes(key,value, nodeList);
      }
    catch (oracle.ops.mgmt.cluster.ClusterException e) {
      String sNodeList = OiixFunctionOps.implodeList(nodeList,",");
      Object[] obj = {key,value,sNodeList,e.getMessage()};
      OiiolTextLogger.appendText(OiixResourceBundle.getString("OUI-35023",obj),OiiolTextLogger.LOG_BASIC);
    }
    }
    
    /**
     * Throwing counterpart of regCopyKey. It makes the same createRegKeyOnNodes call, but a
     * ClusterException goes to OiipgClusterOps with OUI-35019 and the original exception as cause,
     * so the caller sees an OiipgRemoteOpsException.
     */
    public static void registryCopyKey(String dkey,String dsubkey, String []nodeList) throws OiipgRemoteOpsException
    {
      try{
        // Unlike the reg* methods, the registry* methods also pass LOG_DETAILED as the entry's own
        // level.
        if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
          OiiolTextLogger.appendText("***Copy reg. key on nodes:" 
                                                     + dkey + ":" + dsubkey
                                                     + ": "
                                                     + OiixFunctionOps.implodeList(nodeList, ","),OiiolTextLogger.LOG_DETAILED);
        cmd.createRegKeyOnNodes(dkey,dsubkey,nodeList);
      }
      catch (oracle.ops.mgmt.cluster.ClusterException e) {
        String sNodeList = OiixFunctionOps.implodeList(nodeList,",");
        Object[] obj = {dkey,dsubkey,sNodeList,e.getMessage()};
        OiipgClusterOps.throwRemoteOpsException("OUI-35019",obj,e);
      }
    }
    
    /**
     * Creates dsubkey under dkey on all listed nodes and reports a failure as an exception built
     * from OUI-35020.
     */
    public static void registryCreateKey(String dkey, String dsubkey, String[] nodeList) throws OiipgRemoteOpsException
    {
      try {
        if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
          OiiolTextLogger.appendText("***Create reg. key on nodes:" + dkey + ":" 
                                                     + dsubkey + ": " 
                                                     + OiixFunctionOps.implodeList(nodeList, ","),OiiolTextLogger.LOG_DETAILED);
        cmd.createRegKeyOnNodes(dkey,dsubkey, nodeList);
      }
      catch (oracle.ops.mgmt.cluster.ClusterException e) {
        String sNodeList = OiixFunctionOps.implodeList(nodeList,",");
        Object[] obj = {dkey,dsubkey,sNodeList,e.getMessage()};
        OiipgClusterOps.throwRemoteOpsException("OUI-35020",obj,e);
      }
    }

   /**
    * Deletes dsubkey under dkey on the listed nodes. A failure is raised with OUI-35021 and the
    * cause attached.
    */
   public static void registryDeleteKey(String dkey, String dsubkey,String []nodeList) throws OiipgRemoteOpsException
    {
    try {
      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
        OiiolTextLogger.appendText("***Delete reg. key on nodes:" + dkey + ":" 
                                                  + dsubkey + ": " 
                                                  + OiixFunctionOps.implodeList(nodeList,","),OiiolTextLogger.LOG_DETAILED);
      cmd.deleteRegKeyOnNodes(dkey,dsubkey,nodeList);
    }
    catch (oracle.ops.mgmt.cluster.ClusterException e) {
      String sNodeList = OiixFunctionOps.implodeList(nodeList,",");
      Object[] obj = {dkey,dsubkey,sNodeList,e.getMessage()};
      OiipgClusterOps.throwRemoteOpsException("OUI-35021",obj,e);
    }
    }
   
   /**
    * Takes one full key path rather than a key and subkey pair, and asks ClusterWindows for a
    * recursive delete on each node. The failure reuses OUI-35021, with three arguments: key, nodes
    * and cause.
    */
   public static void registryDeleteKeyRecursivelyOnNodes(String dkey, String []nodeList) throws OiipgRemoteOpsException
   {
     try {
       if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
         OiiolTextLogger.appendText("***Delete reg. key on nodes:" + dkey + ": " + OiixFunctionOps.implodeList(nodeList,","),OiiolTextLogger.LOG_DETAILED);
       cmd.deleteRegRecursiveOnNodes(dkey,nodeList);
     }
     catch (oracle.ops.mgmt.cluster.ClusterException e) {
       String sNodeList = OiixFunctionOps.implodeList(nodeList,",");
       Object[] obj = {dkey,sNodeList,e.getMessage()};
       OiipgClusterOps.throwRemoteOpsException("OUI-35021",obj,e);
     }
   }
      
    /**
     * Returns whatever regKeyExistsOnNodes reports for the whole node list as one boolean.
     */
    public static boolean registryKeyExistsOnNodes(String dkey, String []nodeList) throws OiipgRemoteOpsException
    {
      try {
        if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
          OiiolTextLogger.appendText("***Checkk reg. key existence on nodes:" + dkey + ": " + OiixFunctionOps.implodeList(nodeList,","),OiiolTextLogger.LOG_DETAILED);
        return cmd.regKeyExistsOnNodes(dkey,nodeList);
      }
      catch (oracle.ops.mgmt.cluster.ClusterException e) {
        String sNodeList = OiixFunctionOps.implodeList(nodeList,",");
        Object[] obj = {dkey,sNodeList,e.getMessage()};
        OiipgClusterOps.throwRemoteOpsException("OUI-35079",obj,e);
        // The compiler needs a return here because it cannot know that the helper call ends the
        // method. If the helper returns normally, callers get false, the same answer as a missing
        // key.
        return false;
      }
    }

    /**
     * Delegates with expand set to false, so the plain string overload never turns that flag on.
     */
    public static void registrySetValue(String dkey,String dsubkey,String value,String data,String []nodeList) throws OiipgRemoteOpsException
    {
      registrySetValue(dkey,dsubkey,value,data,false,nodeList);
    }
    
    /**
     * The expand flag passes through to setRegValueOnNodes untouched; only this overload accepts
     * it.
     */
    public static void registrySetValue(String dkey,String dsubkey,String value,String data,boolean expand,String [] nodeList) throws OiipgRemoteOpsException
    {
      String key = dkey.concat(s_separator);
      key = key.concat(dsubkey);
      try {
        if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
          OiiolTextLogger.appendText("***Create string reg. value on nodes:" + dkey + ":"
                                                     + dsubkey + ": " + data + ":"
                                                     + OiixFunctionOps.implodeList(nodeList, ","),OiiolTextLogger.LOG_DETAILED);
        cmd.setRegValueOnNodes(key,value,data,expand, nodeList);
      }
      catch (oracle.ops.mgmt.cluster.ClusterException e) {
        String sNodeList = OiixFunctionOps.implodeList(nodeList,",");
        Object[] obj = {key,value,data,sNodeList,e.getMessage()};
        OiipgClusterOps.throwRemoteOpsException("OUI-35022",obj,e);
      }
    }

   /**
    * Integer value writer that raises OUI-35022 on failure. data must be non-null for the error
    * path, because toString is called on it.
    */
   public static void registrySetValue(String dkey,String dsubkey,String value,Integer data,String []nodeList) throws OiipgRemoteOpsException
    {
      String key = dkey.concat(s_separator);
    key = key.concat(dsubkey);
    try {
      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
        OiiolTextLogger.appendText("***Create integer reg. value on nodes:" + dkey + ":"
                                                   + dsubkey + ": " + data + ":"
                                                   + OiixFunctionOps.implodeList(nodeList, ","),OiiolTextLogger.LOG_DETAILED);
      cmd.setRegValueOnNodes(key,value,data, nodeList);
    }
    catch (oracle.ops.mgmt.cluster.ClusterException e) {
      String sNodeList = OiixFunctionOps.implodeList(nodeList,",");
      String sData = data.toString();
      Object[] obj = {key,value,sData,sNodeList,e.getMessage()};
      OiipgClusterOps.throwRemoteOpsException("OUI-35022",obj,e);
    }
    }
   
     /**
      * String-array value writer that raises OUI-35022. On failure the array object itself is the
      * third message argument.
      */
     public static void registrySetValue(String dkey,String dsubkey,String value,String []data,String []nodeList) throws OiipgRemoteOpsException
    {
      String key = dkey.concat(s_separator);
    key = key.concat(dsubkey);
    try{
      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
        OiiolTextLogger.appendText("***Create stringlist reg. value on nodes:" + dkey + ":"
                                                   + dsubkey + ": "
                                                   + OiixFunctionOps.implodeList(data, ",")
                                                   + ":"
                                                   + OiixFunctionOps.implodeList(nodeList, ","),OiiolTextLogger.LOG_DETAILED);
    cmd.setRegValueOnNodes(key,value,data, nodeList);
      }
    catch (oracle.ops.mgmt.cluster.ClusterException e) {
      String sNodeList = OiixFunctionOps.implodeList(nodeList,",");
      Object[] obj = {key,value,data,sNodeList,e.getMessage()};
      OiipgClusterOps.throwRemoteOpsException("OUI-35022",obj,e);
    }
    }

   /**
    * Removes one value from dkey\dsubkey on the listed nodes and raises OUI-35023 on failure.
    */
   public static void registryDeleteValue(String dkey,String dsubkey,String value,String []nodeList) throws OiipgRemoteOpsException
    {
      String key = dkey.concat(s_separator);
    key = key.concat(dsubkey);
    try {
      if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
        OiiolTextLogger.appendText("***Delete reg. value on nodes:" + dkey + ":"
                                                  + dsubkey + ":" + OiixFunctionOps.implodeList(nodeList, ","),OiiolTextLogger.LOG_DETAILED);
        cmd.deleteRegValueOnNodes(key,value, nodeList);
      }
    catch (oracle.ops.mgmt.cluster.ClusterException e) {
      String sNodeList = OiixFunctionOps.implodeList(nodeList,",");
      Object[] obj = {key,value,sNodeList,e.getMessage()};
      OiipgClusterOps.throwRemoteOpsException("OUI-35023",obj,e);
    }
    }

    /**
     * Queries a single node and returns the subkey names ClusterWindows reports under dkey. The
     * null fallback is reached only if the exception helper returns instead of ending the method.
     */
    public static String []getRegSubKey(String dkey,String node) throws OiipgRemoteOpsException
    {
      try {
        if (OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
          OiiolTextLogger.appendText("***getRegSubKey:" + dkey + ":" + node,OiiolTextLogger.LOG_DETAILED);
        return cmd.getRegSubKey(dkey,node);
      }
      catch (oracle.ops.mgmt.cluster.ClusterException e) {
        Object[] obj = {dkey,node,e.getMessage()};
        OiipgClusterOps.throwRemoteOpsException("OUI-35902",obj,e);
        return null;
      }
    }
    
    /**
     * Reads one string value from one node. The three typed getters share message OUI-35071, with
     * key, value name, node and cause as its arguments.
     */
    public static String getRegStringDataOnNode(String key,String value,String nodeName) throws OiipgRemoteOpsException
    {
      try {
        if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED )
          OiiolTextLogger.appendText("***Get reg. String data on node:" + key + ":" + nodeName,OiiolTextLogger.LOG_DETAILED);
        return cmd.getRegStringDataOnNode(key,value,nodeName);
      }
      catch (oracle.ops.mgmt.cluster.ClusterException e) {
        Object[] obj = {key,value,nodeName,e.getMessage()};
        OiipgClusterOps.throwRemoteOpsException("OUI-35071",obj,e);
        return null;
      }
    }
    
    /**
     * Integer getter shaped like getRegStringDataOnNode. It returns the boxed result from
     * ClusterWindows unchanged.
     */
    public static Integer getRegIntegerDataOnNode(String key,String value,String nodeName) throws OiipgRemoteOpsException
    {
      try {
        if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED )
          OiiolTextLogger.appendText("***Get reg. Integer data on node:" + key + ":" + nodeName,OiiolTextLogger.LOG_DETAILED);
        return cmd.getRegIntegerDataOnNode(key,value,nodeName);
      }
      catch (oracle.ops.mgmt.cluster.ClusterException e) {
        Object[] obj = {key,value,nodeName,e.getMessage()};
        OiipgClusterOps.throwRemoteOpsException("OUI-35071",obj,e);
        return null;
      }
    }

    /**
     * String-array getter. The same null fallback after a failure applies.
     */
    public static String []getRegStringArrayDataOnNode(String key,String value,String nodeName) throws OiipgRemoteOpsException
    {
      try {
        if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED )
          OiiolTextLogger.appendText("***Get reg. string array data on node:" + key + ":" + nodeName,OiiolTextLogger.LOG_DETAILED);
        return cmd.getRegStringArrayDataOnNode(key,value,nodeName);
      }
      catch (oracle.ops.mgmt.cluster.ClusterException e) {
        Object[] obj = {key,value,nodeName,e.getMessage()};
        OiipgClusterOps.throwRemoteOpsException("OUI-35071",obj,e);
        return null;
      }
    }
    
    /**
     * The single-node service calls use cmd as it stands and return the boolean from
     * ClusterWindows. Failures map to OUI-35075 here, OUI-35074 for stop and OUI-35073 for start.
     */
    public static boolean deleteServiceOnNode(String serviceName,String nodeName) throws OiipgRemoteOpsException
    {
      try{
        if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
          OiiolTextLogger.appendText("***delete service on node:" + serviceName + ": " + nodeName ,OiiolTextLogger.LOG_DETAILED);
        return cmd.deleteServiceOnNode(serviceName,nodeName);
      }
      catch (oracle.ops.mgmt.cluster.ClusterException e){
        Object[] obj = {serviceName,nodeName,e.getMessage()};
        OiipgClusterOps.throwRemoteOpsException("OUI-35075",obj,e);
        return false;
      }
    }

    /**
     * Stops the service on one node. The boolean comes straight from stopServiceOnNode.
     */
    public static boolean stopServiceOnNode(String serviceName,String nodeName) throws OiipgRemoteOpsException
    {
      try{
        if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
          OiiolTextLogger.appendText("***stop service on node:" + serviceName + ": " + nodeName,OiiolTextLogger.LOG_DETAILED );
        return cmd.stopServiceOnNode(serviceName,nodeName);
      }
      catch (oracle.ops.mgmt.cluster.ClusterException e){
        Object[] obj = {serviceName,nodeName,e.getMessage()};
        OiipgClusterOps.throwRemoteOpsException("OUI-35074",obj,e);
        return false;
      }
    }

    /**
     * Starts the service on one node and returns the ClusterWindows result.
     */
    public static boolean startServiceOnNode(String serviceName,String nodeName) throws OiipgRemoteOpsException
    {
      try{
        if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
          OiiolTextLogger.appendText("***start service on node:" + serviceName + ": " + nodeName,OiiolTextLogger.LOG_DETAILED);
        return cmd.startServiceOnNode(serviceName,nodeName);
      }
      catch (oracle.ops.mgmt.cluster.ClusterException e){
        Object[] obj = {serviceName,nodeName,e.getMessage()};
        OiipgClusterOps.throwRemoteOpsException("OUI-35073",obj,e);
        return false;
      }
    }
         
    /**
     * Multi-node start. Failures, including a failed ClusterWindows construction inside the try,
     * raise OUI-35073 with the comma-joined node list.
     */
    public static boolean startServiceOnNodes(String serviceName,String []nodeNames) throws OiipgRemoteOpsException
    {
      try{
        if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
          OiiolTextLogger.appendText("***start service on nodes:"+serviceName+": "+OiixFunctionOps.implodeList(nodeNames,","),OiiolTextLogger.LOG_DETAILED);
        // cmd may have been left null by the static initializer
        cmd=new ClusterWindows();
        // The fresh instance is stored in the shared static field, so later calls to any method,
        // single-node ones included, use it.
        return cmd.startServiceOnNodes(serviceName,nodeNames);
      }
      catch (oracle.ops.mgmt.cluster.ClusterException e){
        String sNodeList = OiixFunctionOps.implodeList(nodeNames,",");
        Object[] obj = {serviceName,sNodeList,e.getMessage()};
        OiipgClusterOps.throwRemoteOpsException("OUI-35073",obj,e);
        return false;
      }
    }

    /**
     * Multi-node stop, with the same per-call rebuild of cmd. Failures raise OUI-35074.
     */
    public static boolean stopServiceOnNodes(String serviceName,String []nodeNames) throws OiipgRemoteOpsException
    {
      try{
        if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
          OiiolTextLogger.appendText("***stop service on nodes:"+serviceName+": "+OiixFunctionOps.implodeList(nodeNames,","),OiiolTextLogger.LOG_DETAILED);
        // cmd may have been left null by the static initializer
        cmd=new ClusterWindows();
        return cmd.stopServiceOnNodes(serviceName,nodeNames);
      }
      catch (oracle.ops.mgmt.cluster.ClusterException e){
        String sNodeList = OiixFunctionOps.implodeList(nodeNames,",");
        Object[] obj = {serviceName,sNodeList,e.getMessage()};
        OiipgClusterOps.throwRemoteOpsException("OUI-35074",obj,e);
        return false;
      }
    }

    /**
     * Multi-node delete, with the same per-call rebuild of cmd. Failures raise OUI-35075.
     */
    public static boolean deleteServiceOnNodes(String serviceName,String []nodeNames) throws OiipgRemoteOpsException
    {
      try{
        if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
          OiiolTextLogger.appendText("***delete service on nodes:"+serviceName+": "+OiixFunctionOps.implodeList(nodeNames,","),OiiolTextLogger.LOG_DETAILED);
        // cmd may have been left null by the static initializer
        cmd=new ClusterWindows();
        return cmd.deleteServiceOnNodes(serviceName,nodeNames);
      }
      catch (oracle.ops.mgmt.cluster.ClusterException e){
        String sNodeList = OiixFunctionOps.implodeList(nodeNames,",");
        Object[] obj = {serviceName,sNodeList,e.getMessage()};
        OiipgClusterOps.throwRemoteOpsException("OUI-35075",obj,e);
        return false;
      }
    }

    public static boolean createServiceOnNodes(String exeName,String serviceName,int serviceType,String []nodeNames) throws OiipgRemoteOpsException
    {
      try{
        if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
          OiiolTextLogger.appendText("***create service on nodes:"+serviceName+": "+OiixFunctionOps.implodeList(nodeNames,","),OiiolTextLogger.LOG_DETAILED);
        // cmd may have been left null by the static initializer
        cmd=new ClusterWindows();
        // Callers pass exeName first, but createServiceOnNodes receives serviceName first.
        // serviceType is passed through as given.
        return cmd.createServiceOnNodes(serviceName,exeName,serviceType,nodeNames);
      }
      catch (oracle.ops.mgmt.cluster.ClusterException e){
        String sNodeList = OiixFunctionOps.implodeList(nodeNames,",");
        Object[] obj = {exeName,serviceName,sNodeList,e.getMessage()};
        // exeName, serviceName, nodes and cause fill OUI-35072 in that order.
        OiipgClusterOps.throwRemoteOpsException("OUI-35072",obj,e);
        return false;
      }
    }

    /**
     * Single-node create. It uses the existing cmd without rebuilding it and swaps service and
     * executable names in the same way as the multi-node version.
     */
    public static boolean createServiceOnNode(String exeName,String serviceName,int serviceType,String nodeName) throws OiipgRemoteOpsException
    {
      try{
        if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
          OiiolTextLogger.appendText("***screate service on node:" + serviceName + ": " + nodeName,OiiolTextLogger.LOG_DETAILED);
        return cmd.createServiceOnNode(serviceName,exeName,serviceType,nodeName);
      }
      catch (oracle.ops.mgmt.cluster.ClusterException e){
        Object[] obj = {exeName,serviceName,nodeName,e.getMessage()};
        OiipgClusterOps.throwRemoteOpsException("OUI-35072",obj,e);
        return false;
      }
    }
    
    /**
     * Reboots the listed nodes. srcLoc is passed through to ClusterWindows as is.
     */
    public static void rebootNode(String []nodeNames,String srcLoc) throws OiipgRemoteFileOperationException,OiipgRemoteOpsException
    {
      // Joined once, before the try, so the log line and both handlers share it. Unlike in the
      // registry methods, this join runs even when detailed logging is off.
      String nodeNamesStr = OiixFunctionOps.implodeList(nodeNames,",");
      try{
        if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
          OiiolTextLogger.appendText("***reboot remote nodes:" + nodeNamesStr,OiiolTextLogger.LOG_DETAILED);
        cmd.rebootNode(nodeNames,srcLoc);
      }
      catch(RemoteFileOperationException rfoe) {
        String[] args = {nodeNamesStr,rfoe.getMessage()};
        OiipgClusterOps.throwOiipgRemoteFileOperationException("OUI-35076",args,rfoe,nodeNames,null);
      }
      catch(oracle.ops.mgmt.cluster.ClusterException ce){
        String[] args = {nodeNamesStr,ce.getMessage()};
        OiipgClusterOps.throwRemoteOpsException("OUI-35076",args,ce);
      }
    }
    
    /**
     * Registers ocxName on each node with working directory wDir. bFlag and srcLoc pass through
     * unchanged, and both failure kinds use OUI-35077 with nodes, OCX name, directory and cause.
     */
    public static void registerOCX(String []nodeNames,String ocxName,String wDir,boolean bFlag, String srcLoc) throws OiipgRemoteFileOperationException,OiipgRemoteOpsException
    {
      String nodeNamesStr = OiixFunctionOps.implodeList(nodeNames,",");
      try{
        if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
          OiiolTextLogger.appendText("***registering ocx on remote nodes:" + ocxName + ": " + wDir + ": " + nodeNamesStr,OiiolTextLogger.LOG_DETAILED);
        cmd.registerOCX(nodeNames,ocxName,wDir,bFlag,srcLoc);
      }
      catch(RemoteFileOperationException rfoe) {
        String[] args = {nodeNamesStr,ocxName,wDir,rfoe.getMessage()};
        OiipgClusterOps.throwOiipgRemoteFileOperationException("OUI-35077",args,rfoe,nodeNames,null);
      }
      catch(oracle.ops.mgmt.cluster.ClusterException ce){
        String[] args = {nodeNamesStr,ocxName,wDir,ce.getMessage()};
        OiipgClusterOps.throwRemoteOpsException("OUI-35077",args,ce);
      }
    }

    /**
     * Same two-exception mapping as rebootNode, with message OUI-35078 and arguments nodes and
     * cause.
     */
    public static void updateEnv(String []nodeNames,String srcLoc) throws OiipgRemoteFileOperationException,OiipgRemoteOpsException
    {
      String nodeNamesStr = OiixFunctionOps.implodeList(nodeNames,",");
      try{
        if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
          OiiolTextLogger.appendText("***updating env on remote nodes:" + nodeNamesStr,OiiolTextLogger.LOG_DETAILED);
        cmd.updateEnv(nodeNames,srcLoc);
      }
      catch(RemoteFileOperationException rfoe) {
        String[] args = {nodeNamesStr,rfoe.getMessage()};
        OiipgClusterOps.throwOiipgRemoteFileOperationException("OUI-35078",args,rfoe,nodeNames,null);
      }
      catch(oracle.ops.mgmt.cluster.ClusterException ce){
        String[] args = {nodeNamesStr,ce.getMessage()};
        OiipgClusterOps.throwRemoteOpsException("OUI-35078",args,ce);
      }
    }

    /**
     * Applies permissions to path on each listed node. isAdmin is logged and, on failure, turned
     * into text with String.valueOf for message OUI-25036, so false appears as false.
     */
    public static void setPermissions(String []nodeNames,String path,boolean isAdmin) throws OiipgRemoteFileOperationException,OiipgRemoteOpsException
    {
      String nodeNamesStr = OiixFunctionOps.implodeList(nodeNames,",");
      try{
        if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
          OiiolTextLogger.appendText("***setting Permissions on remote nodes:" + nodeNamesStr + ": " + path + ": " + isAdmin,OiiolTextLogger.LOG_DETAILED);
        cmd.setPermissions(nodeNames,path,isAdmin);
      }
      catch(RemoteFileOperationException rfoe) {
        String[] args = {nodeNamesStr,path,String.valueOf(isAdmin),rfoe.getMessage()};
        OiipgClusterOps.throwOiipgRemoteFileOperationException("OUI-25036",args,rfoe,nodeNames,null);
      }
      catch(oracle.ops.mgmt.cluster.ClusterException ce){
        String[] args = {nodeNamesStr,path,String.valueOf(isAdmin),ce.getMessage()};
        OiipgClusterOps.throwRemoteOpsException("OUI-25036",args,ce);
      }
    }
    
    /**
     * Returns the running state ClusterWindows reports for the service on one node. A failure
     * raises OUI-35087, and the fallback return is false.
     */
    public static boolean checkServiceRunningOnNode(String serviceName,String nodeName) throws OiipgRemoteOpsException
    {
      try{
        if(OiiolTextLogger.getLogLevel() >= OiiolTextLogger.LOG_DETAILED)
          OiiolTextLogger.appendText("***check service running on node:" + serviceName + ": " + nodeName,OiiolTextLogger.LOG_DETAILED);
        return cmd.checkServiceRunningOnNode(serviceName,nodeName);
      }
      catch (oracle.ops.mgmt.cluster.ClusterException e){
        Object[] obj = {serviceName,nodeName,e.getMessage()};
        OiipgClusterOps.throwRemoteOpsException("OUI-35087",obj,e);
        return false;
      }
    }
    
     
  /**
   * Manual exercise routine: creates RACTEST under dkey, then writes an integer, a string-array
   * and a string value under the ALL_HOMES subkey on two nodes.
   */
  public static void main(String []args)
  {
    String []nodeNames = {"testnode1.example","testnode2.example"};
    Integer intVal = Integer.valueOf("100");
    String []testStrArr = {"node1","node2"};
    String testStr = "node1";
    // dkey already ends with a backslash, so joining it with ALL_HOMES gives
    // HKEY_LOCAL_MACHINE\SOFTWARE\ORACLE\\ALL_HOMES, with two separators in a row.
    String dkey =  "HKEY_LOCAL_MACHINE\\SOFTWARE\\ORACLE\\";
    String value1 = "TEST1";
    String value2 = "TEST2";
    String value3 = "TEST3";
    String newkey = "RACTEST";
    String dsubkey = "ALL_HOMES";
    try{
      // The key created is RACTEST, while the values below go to ALL_HOMES, a different subkey.
      registryCreateKey(dkey,newkey,nodeNames);
      // This uses the non-throwing regSetValue, so a failure here is only logged and Set integer
      // is still printed.
      regSetValue(dkey,dsubkey,value1,intVal,nodeNames);
      System.out.println("Set integer");

      // A failure here or in the next call jumps to the catch and skips the remaining prints.
      registrySetValue(dkey,dsubkey,value2,testStrArr,nodeNames);
      System.out.println("Set str array");
      registrySetValue(dkey,dsubkey,value3,testStr,nodeNames);
      System.out.println("Set str");
    }
    catch (OiipgRemoteOpsException e) {
      // Only OiipgRemoteOpsException is handled, and it is written to the log through
      // appendException.
      OiiolTextLogger.appendException(e);
    }
  }
  
}
