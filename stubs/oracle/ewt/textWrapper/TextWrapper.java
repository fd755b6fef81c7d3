// Stand-in for the windowing toolkit's text wrapper, written from this program's calls; breaks a
// text into lines that fit a width, at any character.
package oracle.ewt.textWrapper;

import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.List;

public class TextWrapper
{
  protected TextWrapper()
  {
  }

  /** The lines of the text as they fit the width; explicit line breaks always break. */
  public String[] wrap(String text, FontMetrics fm, int width)
  {
    List<String> lines = new ArrayList<String>();
    if (text != null)
    {
      for (String para : text.replace("\r\n", "\n").split("\n", -1))
        wrapParagraph(para, fm, width, lines);
    }
    return lines.toArray(new String[lines.size()]);
  }

  protected void wrapParagraph(String para, FontMetrics fm, int width, List<String> lines)
  {
    int start = 0;
    while (width > 0 && fm.stringWidth(para.substring(start)) > width)
    {
      int end = breakAt(para, start, fm, width);
      lines.add(para.substring(start, end));
      start = end;
      while (start < para.length() && para.charAt(start) == ' ')
        start++;
    }
    lines.add(para.substring(start));
  }

  /** The end of the line that begins at start; at least one character long. */
  protected int breakAt(String para, int start, FontMetrics fm, int width)
  {
    int end = start + 1;
    while (end < para.length() && fm.stringWidth(para.substring(start, end + 1)) <= width)
      end++;
    return end;
  }
}
