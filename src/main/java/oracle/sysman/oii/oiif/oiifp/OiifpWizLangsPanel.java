/*
 * Lets the user pick languages to install from those of the session's top-level component, in a
 * shuttle with an available list and a selected list. init loads both lists from the session
 * context. getSelectedLangs maps the display names on the selected side back to Locale objects by
 * searching m_avails. So init must run first, and m_avails must hold every locale that can appear
 * on either side.
 */
package oracle.sysman.oii.oiif.oiifp;

import java.awt.BorderLayout;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.Vector;

import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.lwAWT.LWList;
import oracle.ewt.multiLineLabel.MultiLineLabel;
import oracle.ewt.shuttle.ListPicker;
import oracle.ewt.shuttle.Shuttle;
import oracle.ewt.textWrapper.WordWrapper;
import oracle.sysman.oii.oiic.OiicInstallSession;
import oracle.sysman.oii.oiic.OiicSessionContext;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiix.OiixLanguage;
import oracle.sysman.oii.oiix.OiixResourceBundle;

/**
 * Shuttle of the languages of the chosen top-level component: the available ones on the left,
 * the selected ones (SELECTED_LANGUAGES of the session) on the right. Shown by the language
 * dialog, which reads the selection back with getSelectedLangs.
 */
public class OiifpWizLangsPanel extends LWContainer
{
  private static final int VIS_LINES = 12;

  private OiicInstallSession m_session;
  private Vector m_avails = new Vector();
  private LWList m_availableList;
  private LWList m_selectedList;

  public OiifpWizLangsPanel(OiicInstallSession session)
  {
    super(new BorderLayout(5, 5));
    m_session = session;

    String entity = OiixResourceBundle.getString("S_LANGUAGES");
    MultiLineLabel prompt = new MultiLineLabel(WordWrapper.getTextWrapper(),
        MessageFormat.format(OiixResourceBundle.getString("S_PL_PROMPT"),
                                       new Object[] { entity }));
    prompt.setPreferredAspectRatio(0.0f);
    add(prompt, BorderLayout.NORTH);

    m_availableList = new LWList(VIS_LINES, true);
    m_selectedList = new LWList(VIS_LINES, true);
    ListPicker availablePick = new ListPicker(m_availableList);
    ListPicker selectedPick = new ListPicker(m_selectedList);
    // Both sides are sorted, so list positions do not follow m_avails; getSelectedLangs therefore
    // matches by display name, not by index.
    availablePick.setSortItems(true);
    selectedPick.setSortItems(true);

    Shuttle shuttle = new Shuttle();
    shuttle.setFromHeader(new LWLabel(OiixResourceBundle.getString("S_AVAILABLE") + entity));
    shuttle.setToHeader(new LWLabel(OiixResourceBundle.getString("S_SELECTED") + entity));
    shuttle.setFromPicker(availablePick);
    shuttle.setToPicker(selectedPick);
    shuttle.setMoveAllAllowed(true);
    shuttle.setReorderingAllowed(false);
    shuttle.setHorizontalLayout(true);
    add(shuttle, BorderLayout.CENTER);
  }

  /**
   * Fills the lists: the languages of the session's top-level component, with those of
   * SELECTED_LANGUAGES on the selected side.
   */
  public void init()
  {
    OiicSessionContext oContext = m_session.getSessionContext();
    // A fresh vector on each call keeps repeated init calls from piling up locales.
    m_avails = new Vector();
    // A missing value, or one of another type, leaves m_avails empty, so only the selected
    // languages get listed.
    Object topLevel = oContext.getVarValue("ToplevelComp");
    if (topLevel instanceof OiiiCompInstallID)
    {
      Vector langs = m_session.getStgCompLangs((OiiiCompInstallID)topLevel);
      if (langs != null)
        m_avails.addAll(langs);
    }
    // A null result is treated as no selection.
    Vector vSels = OiixLanguage.getLangsVector(oContext.getVarValue("SELECTED_LANGUAGES"));
    if (vSels == null)
      vSels = new Vector();

    // Both lists are cleared first, so calling init again does not duplicate entries.
    m_availableList.removeAll();
    m_selectedList.removeAll();
    for (int i = 0; i < vSels.size(); i++)
    {
      Locale loc = (Locale)vSels.elementAt(i);
      // A selected locale the component does not offer is still added to m_avails; otherwise
      // getSelectedLangs could not map its name back.
      if (!m_avails.contains(loc))
        m_avails.addElement(loc);
      m_selectedList.add(loc.getDisplayName());
    }
    for (int i = 0; i < m_avails.size(); i++)
    {
      Locale loc = (Locale)m_avails.elementAt(i);
      // Example: m_avails {en, fr, de} with vSels {fr} puts French on the selected side and
      // English and German on the available side.
      if (!vSels.contains(loc))
        m_availableList.add(loc.getDisplayName());
    }
  }

  /** The languages on the selected side, as Locales. */
  public Vector getSelectedLangs()
  {
    String[] items = m_selectedList.getItems();
    Vector v = new Vector(items.length);
    for (int i = 0; i < items.length; i++)
    {
      // The first locale whose display name matches wins; a name that matches none is left out of
      // the result.
      for (int j = 0; j < m_avails.size(); j++)
      {
        Locale loc = (Locale)m_avails.elementAt(j);
        if (loc.getDisplayName().equals(items[i]))
        {
          v.addElement(loc);
          break;
        }
      }
    }
    return v;
  }

  public void requestFocus()
  {
    m_availableList.requestFocus();
  }
}
