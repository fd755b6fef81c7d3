package oracle.sysman.oii.oiif.oiifp;

import java.awt.BorderLayout;

import oracle.ewt.lwAWT.LWContainer;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.lwAWT.lwText.LWTextField;
import oracle.ewt.multiLineLabel.MultiLineLabel;
import oracle.ewt.textWrapper.WordWrapper;

/**
 * A labelled text field with a hint below it; the hint is shown when bShowHint is set (for the
 * host name, when the machine has several network interfaces to choose from).
 */
public class OiifpTextHintPanel extends LWContainer
{
  /**
   * Made in the constructor and never replaced, so getText and setText always reach the field
   * shown.
   */
  private LWTextField m_text;

  public OiifpTextHintPanel(String sText, String sLabel, String sHint, boolean bShowHint)
  {
    super(new BorderLayout(5, 5));
    LWLabel label = new LWLabel(sLabel);
    m_text = new LWTextField();
    m_text.setText(sText);
    label.setLabelFor(m_text);
    add(label, BorderLayout.NORTH);
    // In the centre, so the field takes the panel's full width.
    add(m_text, BorderLayout.CENTER);
    // The hint is added only when it is asked for and given; otherwise the panel is just the label
    // above the field.
    if (bShowHint && sHint != null)
    {
      MultiLineLabel hint = new MultiLineLabel(WordWrapper.getTextWrapper(), sHint);
      hint.setPreferredAspectRatio(0.0f);
      add(hint, BorderLayout.SOUTH);
    }
  }

  public String getText()
  {
    return m_text.getText();
  }

  public void setText(String sText)
  {
    m_text.setText(sText);
  }
}
