// Stand-in for the newer windowing toolkit's text wrapper, written from this program's calls; breaks
// a text into lines that fit a width, at any character or, for a word wrapper, between words. The
// older toolkit's text wrapper is this one too.
package oracle.bali.ewt.text;

import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.List;

public class TextWrapper
{
  private final boolean m_betweenWords;

  protected TextWrapper(boolean betweenWords)
  {
    m_betweenWords = betweenWords;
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

  /** The end of the line that begins at start; at least one character long. A word wrapper breaks
   *  inside a word only when the word alone is too wide. */
  protected int breakAt(String para, int start, FontMetrics fm, int width)
  {
    int end = start + 1;
    while (end < para.length() && fm.stringWidth(para.substring(start, end + 1)) <= width)
      end++;
    if (m_betweenWords && end < para.length() && para.charAt(end) != ' ')
    {
      int space = para.lastIndexOf(' ', end - 1);
      if (space > start)
        return space;
    }
    return end;
  }
}
