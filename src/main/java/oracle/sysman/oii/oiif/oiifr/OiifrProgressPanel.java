/*
 * Shows the progress of an operation as listener events arrive: a product line, one label per
 * phase bit in the constructor's mask, a status line and a percentage bar. Bytes done, the total
 * and the added percentages are kept in fields, and getPercent combines them. Changes to the bar,
 * the status and the phase labels are posted to the event dispatch thread with
 * SwingUtilities.invokeLater.
 */
package oracle.sysman.oii.oiif.oiifr;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import oracle.ewt.lwAWT.LWButton;
import oracle.ewt.lwAWT.LWContainer;

/**
 * Shows the progress of an operation: the product, the phases (each phase bit of the given
 * set gets a line, the one in progress marked), a status line and a bar filled by the bytes
 * done out of the total.
 */
public class OiifrProgressPanel extends LWContainer implements OiifrProgressActionListener
{
  /**
   * When the total is zero or less, bytes do not count toward the percentage; only added
   * percentages do.
   */
  private long m_lTotalBytes;
  private long m_lDoneBytes = 0;
  private int m_nPercentAdded = 0;

  private JLabel m_product = new JLabel(" ");
  private JLabel m_status = new JLabel(" ");
  private JProgressBar m_bar = new JProgressBar(0, 100);
  private LWContainer m_phasePanel = new LWContainer(new GridLayout(0, 1));
  /**
   * Parallel to m_phaseBits: the label at index i belongs to the phase bit at index i.
   */
  private JLabel[] m_phaseLabels = new JLabel[0];
  private int[] m_phaseBits = new int[0];
  private OiifrAdvertisementPanel m_adPanel = null;
  private LWButton m_stopButton = null;

  public OiifrProgressPanel(int phases)
  {
    this(phases, 0);
  }

  public OiifrProgressPanel(int phases, long totalSize)
  {
    super(new BorderLayout(5, 5));
    m_lTotalBytes = totalSize;
    m_bar.setStringPainted(true);

    java.util.Vector bits = new java.util.Vector();
    // The loop tests the bits 2, 4, 8 and 16 in turn, so PREPARE (1) never gets a line; for
    // example, phases 14 gives lines for COPY, LINK and SETUP.
    for (int bit = OiifrProgressPhases.COPY; bit <= OiifrProgressPhases.SAVE_INVENTORY; bit <<= 1)
      if ((phases & bit) != 0)
        bits.addElement(Integer.valueOf(bit));
    m_phaseBits = new int[bits.size()];
    m_phaseLabels = new JLabel[bits.size()];
    for (int i = 0; i < m_phaseBits.length; i++)
    {
      m_phaseBits[i] = ((Integer)bits.elementAt(i)).intValue();
      m_phaseLabels[i] = new JLabel(OiifrProgressPhases.getPhaseInProgressString(m_phaseBits[i]));
      // Labels start disabled; markPhase enables a label while its phase runs.
      m_phaseLabels[i].setEnabled(false);
      m_phasePanel.add(m_phaseLabels[i]);
    }

    LWContainer north = new LWContainer(new BorderLayout());
    north.add(m_product, BorderLayout.NORTH);
    north.add(m_phasePanel, BorderLayout.CENTER);
    add(north, BorderLayout.NORTH);
    LWContainer south = new LWContainer(new BorderLayout(2, 2));
    south.add(m_status, BorderLayout.NORTH);
    south.add(m_bar, BorderLayout.CENTER);
    add(south, BorderLayout.SOUTH);
  }

  /** A panel without phase lines needs less room around it. */
  public boolean isReduceInset()
  {
    return m_phaseBits.length == 0;
  }

  public void setCurProduct(String sProduct)
  {
    // A single space keeps the label from shrinking to zero height when there is no product.
    m_product.setText(sProduct == null ? " " : sProduct);
  }

  public void setAdImagePanel(OiifrAdvertisementPanel adPanel)
  {
    m_adPanel = adPanel;
  }

  /** The button that stops the operation; it is disabled while the operation is paused. */
  public void setStopButton(LWButton button)
  {
    m_stopButton = button;
  }

  public void startProgressPainter()
  {
    setVisible(true);
    repaint();
  }

  public void setStatusText(String status)
  {
    setStatus(status);
  }

  private void update()
  {
    // The percent is computed now and captured, so the posted task sets exactly this value.
    final int percent = getPercent();
    SwingUtilities.invokeLater(() -> m_bar.setValue(percent));
  }

  /** The share done, from the bytes done and the percentages added. */
  int getPercent()
  {
    // Example: total 200, done 50, added 10 gives 10 + 100*50/200 = 35. Done bytes are capped at
    // the total, and the sum is clamped to 0..100.
    int percent = m_nPercentAdded;
    if (m_lTotalBytes > 0)
      percent += (int)(100 * Math.min(m_lDoneBytes, m_lTotalBytes) / m_lTotalBytes);
    return Math.max(0, Math.min(100, percent));
  }

  public void onStartProgress()
  {
    m_lDoneBytes = 0;
    m_nPercentAdded = 0;
    update();
  }

  public void onDoneProgress()
  {
    // Setting the added share to 100 fills the bar whatever the byte count is.
    m_nPercentAdded = 100;
    update();
  }

  public void onAbort()
  {
    onDoneProgress();
  }

  public void onSuspend()
  {
    if (m_stopButton != null)
      m_stopButton.setEnabled(false);
  }

  public void onResume()
  {
    if (m_stopButton != null)
      m_stopButton.setEnabled(true);
  }

  public void setStatus(final String status)
  {
    SwingUtilities.invokeLater(() -> m_status.setText(status == null ? " " : status));
  }

  public void setTotalBytes(long bytes)
  {
    // A new total starts the byte count over from zero.
    m_lTotalBytes = bytes;
    m_lDoneBytes = 0;
    update();
  }

  public void addBytes(int bytes)
  {
    m_lDoneBytes += bytes;
    update();
  }

  public void removeBytes(int bytes)
  {
    // The count never drops below zero.
    m_lDoneBytes = Math.max(0, m_lDoneBytes - bytes);
    update();
  }

  public void addPercentage(int percent)
  {
    m_nPercentAdded += percent;
    update();
  }

  public void onCurrentComponent(String comp)
  {
    setStatus(comp);
  }

  public void onStartPhase(int phase)
  {
    markPhase(phase, true);
  }

  public void onDonePhase(int phase)
  {
    markPhase(phase, false);
  }

  private void markPhase(final int phase, final boolean bCurrent)
  {
    SwingUtilities.invokeLater(() -> {
      // A phase bit outside the panel's mask matches no label and is ignored.
      for (int i = 0; i < m_phaseBits.length; i++)
        if (m_phaseBits[i] == phase)
          m_phaseLabels[i].setEnabled(bCurrent);
    });
  }

  public void onStartDeinstall()
  {
    // A deinstall resets and completes the bar the same way an install does.
    onStartProgress();
  }

  public void onDoneDeinstall()
  {
    onDoneProgress();
  }

  public boolean isNewProgressUsed()
  {
    return true;
  }
}
