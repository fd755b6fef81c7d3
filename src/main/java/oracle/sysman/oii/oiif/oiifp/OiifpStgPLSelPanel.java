/*
 * Provides a wizard panel with a shuttle that moves either platforms or languages (chosen by
 * platSel) between an available list and a selected list. init builds the available set from the
 * staged platforms or languages of every selected top-level component, reads the matching
 * SELECTED_PLATFORMS or SELECTED_LANGUAGES variable, and fills both lists. The lists hold display
 * strings only: getDisplayForm turns Integer platform IDs or Locale objects into text, and
 * getNativeForm maps the text back. init should run before getShuttleSel, since the mapping back
 * for languages searches m_avails.
 */
package oracle.sysman.oii.oiif.oiifp;

import java.awt.Font;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.Vector;

import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.lwAWT.LWList;
import oracle.ewt.multiLineLabel.MultiLineLabel;
import oracle.ewt.shuttle.ListPicker;
import oracle.ewt.shuttle.Shuttle;
import oracle.ewt.textWrapper.WordWrapper;
import oracle.sysman.oii.oiic.OiicPullSession;
import oracle.sysman.oii.oiic.OiicSessionContext;
import oracle.sysman.oii.oiic.OiicStageSession;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiix.OiixInstallUtil;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixVectorOps;

public class OiifpStgPLSelPanel extends OiifpWizPanel
{
  private static final boolean s_debug = false;
  private static final int s_debugCategory = 256;

  // variables for laying out the panel
  private final int HGAP = 5;
  private final int VGAP = 5;
    
  private final int VIS_LINES = 12;

  /**
   * This flag fixes the element type everywhere: Integer platform IDs when true, Locale objects
   * when false.
   */
  private boolean			m_platSel;	// true -> plat, false -> loc
  /**
   * Stays null until init runs and then holds native values, never display strings.
   */
  private Vector			m_avails;

  private LWList				m_availableList;		// the available and selected lists
  private LWList				m_selectedList;

  private ListPicker			m_availablePick;		// the list pickers
  private ListPicker			m_selectedPick;

  private Shuttle				m_shuttle;		// the shuttle

  private MultiLineLabel 		m_promptLabel;

  private OiicStageSession m_session;

public OiifpStgPLSelPanel(OiicPullSession session, boolean platSel)
{
  super(OiixResourceBundle.getString("S_STAGE_SEL"));

  m_session = (OiicStageSession) session;
  m_platSel = platSel;

  // prompt
  
  String []entityName = new String[1];
  // The entity name fills the prompt's {0} placeholder and is also appended to both list headers.
  if (m_platSel)
  {
    entityName[0] = OiixResourceBundle.getString("S_PLATFORMS");
  }
  else
  {
    entityName[0] = OiixResourceBundle.getString("S_LANGUAGES");
  }

  String prompt = OiixResourceBundle.getString("S_PL_PROMPT");    
  prompt = MessageFormat.format(prompt, entityName);
    
  m_promptLabel = new MultiLineLabel(WordWrapper.getTextWrapper(), prompt);    
  m_promptLabel.setFont(new Font(OiixResourceBundle.getFont(), Font.BOLD, 14));
  m_promptLabel.setPreferredAspectRatio(0.0f);

  mainPanel.add(m_promptLabel, "North");


  // lists and labels
  String availLabelStr = OiixResourceBundle.getString("S_AVAILABLE") + entityName[0];
  String selLabelStr = OiixResourceBundle.getString("S_SELECTED") + entityName[0];

  LWLabel availLabel = new LWLabel(availLabelStr);
  LWLabel selectLabel = new LWLabel(selLabelStr);
	
  m_availableList = new LWList(VIS_LINES, true);
  m_selectedList = new LWList(VIS_LINES, true);


  m_availablePick = new ListPicker(m_availableList);
  m_selectedPick = new ListPicker(m_selectedList);
  m_shuttle = new Shuttle();
	
  // Both pickers sort their items, so list order does not follow the order of the vectors.
  m_availablePick.setSortItems(true);
  m_selectedPick.setSortItems(true);
	
  // shuttle setup   
  m_shuttle.setFromHeader(availLabel);
  m_shuttle.setToHeader(selectLabel);
  m_shuttle.setFromPicker(m_availablePick);
  m_shuttle.setToPicker(m_selectedPick);

  m_shuttle.setMoveAllAllowed(false);
  m_shuttle.setReorderingAllowed(false);
  m_shuttle.setMode(0);
  m_shuttle.setHorizontalLayout(true);

  mainPanel.add(m_shuttle, "Center");


}

public void init()
{
  // Each selected top-level component's staged values are merged into m_avails, so the available
  // set covers every component.
  OiiiCompInstallID[] compIDs = m_session.getSelTopLevelCompIDs();
  m_avails = new Vector();
  int i;

  if (oracle.sysman.oii.oiix.OiixInstallUtil.isDebug())
    oracle.sysman.oii.oiio.oiiol.OiiolTextLogger.appendText("OiifpStgPLSelPanel::In init : Num of sel components = " + compIDs.length);

  for (i=0; i<compIDs.length; ++i)
  {
    Vector compAvailVect;

    if (m_platSel)
    {
      compAvailVect = m_session.getStgCompPlats(compIDs[i]);
    }
    else
    {
      compAvailVect = m_session.getStgCompLangs(compIDs[i]);
    }

    OiixVectorOps.unionInPlace(m_avails, compAvailVect);
  }


  // get already selected items
  OiicSessionContext oContext = m_session.getSessionContext();
  OiisVariable oSels = oContext.getVariable(m_platSel ? 
					      "SELECTED_PLATFORMS" : 
					      "SELECTED_LANGUAGES");

  // A variable with a null value is treated as having no selections.
  Vector vSels = (Vector) oSels.getValue();
  if (vSels == null)
  {
    vSels = new Vector();
  }

  populateLists(m_avails, vSels);
}


/**
 * Both vectors are converted to text and selected items are removed from the available ones, so
 * each item shows in one list only; for example, available {en, fr} with selected {fr} gives
 * Available [English] and Selected [French].
 */
public void populateLists(Vector avails, Vector vSels)
{
  m_availableList.removeAll();
  m_selectedList.removeAll();

  Vector dispAvails = getDisplayForm(avails);
  Vector dispSels = getDisplayForm(vSels);
  OiixVectorOps.subtractInPlace(dispAvails, dispSels);

  if (avails != null)
  {
    // put list items in
    int i;
    for (i = 0; i < dispAvails.size(); i++)
    {
      String displayString = (String) dispAvails.elementAt(i);
      m_availableList.add(displayString);
    }

    for (i = 0; i < dispSels.size(); ++i)
    {
      String displayString = (String) dispSels.elementAt(i);
      m_selectedList.add(displayString);
    }
  }
}

// convert native Vector into Vector of String for display
private Vector getDisplayForm(Vector natFormVect)
{
  // Platforms are named through OiixPlatform.getPlatformName and locales through getDisplayName in
  // the default locale, so the text depends on the JVM locale.
  int numElems = natFormVect.size();
  Vector retVect = new Vector(numElems);

  // for each element of input Vector convert into display form
  // and add to corresponding spot in retVect
  for (int i=0; i<numElems; ++i)
  {
    if (m_platSel)
    {
      int plat = ((Integer) natFormVect.elementAt(i)).intValue();
      retVect.addElement(oracle.sysman.oii.oiix.OiixPlatform.getPlatformName(plat));
    }
    else // locale
    {
      Locale loc = (Locale) natFormVect.elementAt(i);
      retVect.addElement(loc.getDisplayName());
    }
  }

  return retVect;
}

// convert Vector of String to native Vector for consumption 
// by system
private Vector getNativeForm(Vector dispFormVect)
{
  int numElems = dispFormVect.size();
  Vector retVect = new Vector(numElems);

  // for each element of dispFormVect convert to native and add
  // to corresponding spot in retVect
  for (int i=0; i<numElems; ++i)
  {
    // Languages are matched back by display name against m_avails and the first match wins; text
    // with no match adds null. Platforms go through OiixPlatform.getPlatformID.
    if (!m_platSel)
    {
      String locStr = (String) dispFormVect.elementAt(i);
      // search for a Locale that matches this string
      Locale curLoc = null;
      int numAvails = m_avails.size();
      for (int j=0; j<numAvails; ++j)
      {
	Locale loc = (Locale) m_avails.elementAt(j);
	    
	if (loc.getDisplayName().equals(locStr))
	{
	  curLoc = loc;
	  break;
	}
      }

      retVect.addElement(curLoc);
    }
    else
    {
      int plat = oracle.sysman.oii.oiix.OiixPlatform.getPlatformID((String)dispFormVect.elementAt(i));
      retVect.addElement(new Integer(plat));
    }
  }

  return retVect;
}


/**
 * getShuttleSel()
 *
 * returns the currently selected items, in their native format
 */ 
public Vector getShuttleSel()
{
  // Returns the selected list's current contents converted to native form.
  String[] selected = m_selectedList.getItems();
  Vector selDispVect = OiixVectorOps.strArr2Vect(selected);
  Vector selNatVect = getNativeForm(selDispVect);

  return selNatVect;
}

/**
 * setShuttleSel()
 *
 *  sets the elements in the selected list to the items in sels.
 */
public void setShuttleSel(Vector sels)
{
  // After init, both lists are rebuilt so the available list excludes the new selections; before
  // init, only the selected list is refilled.
  if (m_avails != null)
  {
    populateLists(m_avails, sels);
    return;
  }
  m_selectedList.removeAll();
  Vector addVect = getDisplayForm(sels);
  int numSels = addVect.size();

  for (int i=0; i<numSels; ++i)
  {
    m_selectedList.add((String)addVect.elementAt(i));
  }
}

}
