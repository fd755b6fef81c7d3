// Stand-in for the windowing toolkit's multi-line tool tip, written from this program's calls:
// shows a tip's text over several lines.
package oracle.ewt.popup;

public class MLLabelToolTip
{
  private static final MLLabelToolTip s_toolTip = new MLLabelToolTip();

  private MLLabelToolTip()
  {
  }

  public static MLLabelToolTip getToolTip()
  {
    return s_toolTip;
  }

  /** The tip text as Swing shows it: each line of the text on a line of its own. */
  public String format(Object value)
  {
    String text = String.valueOf(value);
    if (text.indexOf('\n') < 0)
      return text;
    return "<html>" + text.replace("&", "&amp;").replace("<", "&lt;").replace("\n", "<br>") + "</html>";
  }
}
