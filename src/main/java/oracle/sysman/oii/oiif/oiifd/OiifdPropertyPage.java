package oracle.sysman.oii.oiif.oiifd;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import oracle.ewt.lwAWT.LWContainer;

/**
 * A page of an OiifdPropertySheet. The sheet builds the page when it is first selected
 * (onCreatePage), activates it on every selection (onSetActive) and asks it to validate its
 * controls on OK. The page lays its elements out on a grid bag.
 */
public abstract class OiifdPropertyPage extends LWContainer
{
  private String m_sTitle;
  private boolean m_bDisplayed = false;
  private boolean m_bModified = false;
  /**
   * True at first, so the first activation fills the page.
   */
  private boolean m_bInitNeed = true;
  private boolean m_bReinitForApply = false;

  public OiifdPropertyPage(String sTitle)
  {
    super(new GridBagLayout());
    m_sTitle = sTitle;
  }

  public String getTitle()
  {
    return m_sTitle;
  }

  /** Builds the page's elements; called once, when the page is first shown. */
  protected abstract void onCreatePage();

  /** Fills the page's elements from the data they show. */
  protected void initializePage()
  {
  }

  /** Adds further elements to the page; for overriding. */
  protected void addComponents()
  {
  }

  /** Checks the page's controls and stores their values; false keeps the sheet open. */
  public boolean validateControls()
  {
    return true;
  }

  /** Called each time the page is selected; fills it when that is still needed. */
  public void onSetActive()
  {
    // Once filled, later selections keep what the user entered until setInitNeed(true) asks for a
    // refill.
    if (m_bInitNeed)
    {
      initializePage();
      m_bInitNeed = false;
    }
  }

  public void reinitializePage()
  {
    // Fills the page whatever m_bInitNeed says, replacing what the controls hold.
    initializePage();
    m_bInitNeed = false;
  }

  public boolean getReinitForApply()
  {
    return m_bReinitForApply;
  }

  public void setInitNeed(boolean bInitNeed)
  {
    m_bInitNeed = bInitNeed;
  }

  public boolean isDisplayed()
  {
    return m_bDisplayed;
  }

  public void setDisplayed(boolean bDisplayed)
  {
    m_bDisplayed = bDisplayed;
  }

  public boolean isModified()
  {
    return m_bModified;
  }

  /** Marks the page changed or clean; the sheet then enables its Apply and Revert buttons. */
  public void setModified(boolean bModified)
  {
    // The sheet hears only of a real change, and only once the page sits in a sheet.
    boolean bChanged = (m_bModified != bModified);
    m_bModified = bModified;
    OiifdPropertySheet ps = getPropSheet();
    if (bChanged && ps != null)
      ps.updateModifiedPage();
  }

  /** The property sheet that holds the page, or null before it is added to one. */
  public OiifdPropertySheet getPropSheet()
  {
    // Walks up every ancestor, since the page may sit inside containers nested in the sheet.
    for (Container c = getParent(); c != null; c = c.getParent())
    {
      if (c instanceof OiifdPropertySheet)
        return (OiifdPropertySheet)c;
    }
    return null;
  }

  /** Lets go of what the page holds when the sheet closes. */
  public void cleanup()
  {
  }

  /** Adds the component to the page on the grid bag, at the given cell with these constraints. */
  protected void add(Component c, int gridx, int gridy, int gridwidth, int gridheight, int fill,
                     int anchor, double weightx, double weighty, int top, int left, int bottom,
                     int right, int ipadx, int ipady)
  {
    // Same as the general form, with the page itself as the container.
    add(this, c, gridx, gridy, gridwidth, gridheight, fill, anchor, weightx, weighty, top, left,
        bottom, right, ipadx, ipady);
  }

  /** Adds the component to the container, which has a grid bag layout, with these constraints. */
  protected void add(Container container, Component c, int gridx, int gridy, int gridwidth,
                     int gridheight, int fill, int anchor, double weightx, double weighty, int top,
                     int left, int bottom, int right, int ipadx, int ipady)
  {
    // GridBagConstraints takes weights, then anchor, then fill, an order unlike this method's
    // parameters.
    GridBagConstraints gbc = new GridBagConstraints(gridx, gridy, gridwidth, gridheight, weightx,
        weighty, anchor, fill, new Insets(top, left, bottom, right), ipadx, ipady);
    container.add(c, gbc);
  }
}
