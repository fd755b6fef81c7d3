// Stand-in for the prerequisite checker's tabbed panel (one tab for this node, one per remote node), written from this program's calls.
package oracle.sysman.oip.oipf.oipfg;

import oracle.ewt.tabPanel.TabPanel;

/**
 * The windowing toolkit's tab panel does the work.
 */
public class OipfgPrereqAppTabbedPanel extends TabPanel
{
}
