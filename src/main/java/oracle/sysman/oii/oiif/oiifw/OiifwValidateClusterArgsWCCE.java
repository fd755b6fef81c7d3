/*
 * Wizard step that, when moving forward, logs the detected cluster nodes and checks the
 * cluster-forming setup before the install goes on. When the oracle.srvm.formCluster property is
 * true, the clusterware component named by OiixOraparam.getClusterwareInfo must exist in the
 * staged inventory. When no cluster is detected but one is to be formed, the remote shell and copy
 * properties must not be set. doOperation returns 1 to go back, returns 0 to continue, and throws
 * OiifbEndIterateException to stop the wizard.
 */
package oracle.sysman.oii.oiif.oiifw;

import java.text.MessageFormat;
import java.util.Properties;
import java.util.Vector;

import oracle.sysman.oii.oiic.OiicInstallSession;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifb.OiifbWizOperation;
import oracle.sysman.oii.oiif.oiifm.OiifmAlert;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiStageCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageInventory;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiip.oiipg.OiipgDetectCluster;
import oracle.sysman.oii.oiis.OiisVariableOwner;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixOraparam;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;

public class OiifwValidateClusterArgsWCCE
        implements OiifbWizOperation {
    private static final boolean s_debug = false;
    private OiisVariableOwner m_vo;

    /**
     * Only the variable owner is kept; nextInd is ignored.
     */
    public OiifwValidateClusterArgsWCCE(OiisVariableOwner vo, int nextInd) {
        m_vo = vo;
    }

    public void initialize() {

    }

    public int doOperation(boolean isBack)
            throws OiifbEndIterateException {


        // Going back skips every check.
        if (isBack) {
            return 1;
        }

        OiipgDetectCluster detectCluster = OiipgDetectCluster.getDetectCluster();
        boolean bCluster = detectCluster.isCluster();
        // Boolean.getBoolean is true only when the system property equals "true", ignoring case.
        boolean bFormCluster = Boolean.getBoolean("oracle.srvm.formCluster");
        String sCluster[] = OiixOraparam.getClusterwareInfo();

        if (bCluster) { // Log the cluster node list at basic log level
            String nodeList[] = detectCluster.getNodeNames();
            String sNodeList = null;
            String sLogTxt = null;

            // When the node list is null or empty, sNodeList stays null and MessageFormat writes
            // the text "null" into the log line.
            if ((nodeList != null) && (nodeList.length > 0)) {
                sNodeList = OiixFunctionOps.implodeList(nodeList, ",");
            }

            Object obj[] = {sNodeList};

            // A clusterware info array of exactly two elements selects the olsnodes message; null
            // or any other length selects the lsnodes message.
            if ((sCluster != null) && (sCluster.length == 2)) {
                sLogTxt = MessageFormat.format(OiixResourceBundle.
                        getString("S_OLSNODES_OUTPUT_LOG"), obj);
            } else {
                sLogTxt = MessageFormat.format(OiixResourceBundle.getString("S_LSNODES_OUTPUT_LOG"), obj);
            }

            OiiolTextLogger.appendText(sLogTxt, OiiolTextLogger.LOG_BASIC);

        }

        // Forming a cluster needs getClusterwareInfo to return at least two elements; otherwise
        // the step ends with an error.
        if (bFormCluster) {
            // First check if CRS bits are shipped.
            Vector plats = OiixPlatform.getCurrentPlatformVector();
            // Build the install ID of the clusterware component from the clusterware info
            // and look it up in the staged inventory.

            if ((sCluster == null) || (sCluster.length < 2)) {
                // The same message is used when the staged component cannot be found, so both
                // cases end the same way.
                throw new OiifbEndIterateException(OiixResourceBundle.getString("S_NO_CRS_PRODUCT_TO_INSTALL"));
            }
            // Element 0 is used as the component name and element 1 as its version; any further
            // elements are ignored.
            OiiiVersion  version   =new OiiiVersion(sCluster[1]);
            OiiiCompInstallID cid = new OiiiCompInstallID(sCluster[0], version,
                                                          plats,
                                                          new OiiiVersion("0.0.0.0.0"), 1, 1, 0);

            // When the session has no stage inventory, the lookup is skipped and the step goes on.
            OiiiStageInventory m_stageInventory =((OiicInstallSession)m_vo.getSession()).getSourceAccess().getStageInventory();
            if (m_stageInventory != null) {
                OiiiStageCompInvEntry compEntry = m_stageInventory.getStageCompInvEntry(cid);

                if (compEntry == null) {
                    // The clusterware component is not in the staged media; report an error.
                    String message = OiixResourceBundle.getString("S_NO_CRS_PRODUCT_TO_INSTALL");
                    int nRet = OiifmAlert.displayAlert(OiixResourceBundle.getString("S_ERROR"),
                                                       message,
                                                       OiifmAlert.ICON_CAUTION, 1,
                                                       2,
                                                       20);
                    // An alert answer of 1 makes the step return 1, the same result as going back.
                    // Any other answer ends the wizard with the same message.
                    if (nRet == 1) {
                        return 1;
                    } else {
                        throw new OiifbEndIterateException(message);
                    }
                }
            }

        }
        // The remote shell and copy overrides are rejected only when a cluster is to be formed on
        // a machine where no cluster was detected.
        if (!bCluster && bFormCluster) {
            String sSSHProg = System.getProperty("oracle.srvm.remoteShell");
            String sSCPProg = System.getProperty("oracle.srvm.remoteCopy");

            if ((sSSHProg != null) || (sSCPProg != null)) {
                String message = OiixResourceBundle.
                                 getString("S_SSH_SCP_ARGS_ERROR");

                int nRet = OiifmAlert.displayAlert(OiixResourceBundle.getString("S_ERROR"),
                                                   message,
                                                   OiifmAlert.ICON_CAUTION, 5,
                                                   2,
                                                   20);
                // Removing the properties from the JVM-wide system properties means later
                // System.getProperty reads see them unset, and the step continues with 0.
                if (nRet == 1) {
                    // reset the property.
                    Properties props = System.getProperties();

                    props.remove("oracle.srvm.remoteShell");
                    props.remove("oracle.srvm.remoteCopy");
                    return 0;
                } else {
                    throw new OiifbEndIterateException(message);
                }

            } // end if
        } // end if


        return 0;

    } // end doOperation(boolean isBack)

    public void dispose() {

    }

}
