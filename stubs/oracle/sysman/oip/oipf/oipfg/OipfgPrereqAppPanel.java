// Stand-in for the prerequisite checker's plain panel that holds a node's results, written from this program's calls.
package oracle.sysman.oip.oipf.oipfg;

import oracle.ewt.lwAWT.LWContainer;

/**
 * The windowing toolkit's container does the work.
 */
public class OipfgPrereqAppPanel extends LWContainer
{
}
