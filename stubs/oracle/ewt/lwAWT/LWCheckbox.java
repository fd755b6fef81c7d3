// Stand-in for the windowing toolkit's lightweight checkbox, written from this program's calls;
// a Swing toggle button drawn as a check box, or as a radio button when it belongs to a group.
package oracle.ewt.lwAWT;

import javax.swing.JToggleButton;
import javax.swing.UIManager;
import javax.swing.plaf.ButtonUI;

public class LWCheckbox extends JToggleButton
{
  private LWCheckboxGroup m_group;

  public LWCheckbox()
  {
    this("", false, null);
  }

  public LWCheckbox(String label)
  {
    this(label, false, null);
  }

  public LWCheckbox(String label, boolean state)
  {
    this(label, state, null);
  }

  public LWCheckbox(String label, LWCheckboxGroup group, boolean state)
  {
    this(label, state, group);
  }

  public LWCheckbox(String label, boolean state, LWCheckboxGroup group)
  {
    super(label, state);
    m_group = group;
    if (group != null)
      group.add(this);
    updateUI();
  }

  public void updateUI()
  {
    setUI((ButtonUI)UIManager.getUI(this));
    setBorderPainted(false);
    setHorizontalAlignment(LEADING);
  }

  public String getUIClassID()
  {
    return m_group != null ? "RadioButtonUI" : "CheckBoxUI";
  }

  public void setMnemonicChar(char c)
  {
    setMnemonic(c);
  }

  public boolean getState()
  {
    return isSelected();
  }

  public void setState(boolean state)
  {
    setSelected(state);
  }

  public String getLabel()
  {
    return getText();
  }

  public void setLabel(String label)
  {
    setText(label);
  }
}
