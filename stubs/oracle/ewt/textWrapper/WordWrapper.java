// Stand-in for the windowing toolkit's word wrapper, written from this program's calls; breaks
// lines between words, and inside a word only when the word alone is too wide.
package oracle.ewt.textWrapper;

import java.awt.FontMetrics;

public class WordWrapper extends TextWrapper
{
  private static final WordWrapper s_instance = new WordWrapper();

  protected WordWrapper()
  {
  }

  public static TextWrapper getTextWrapper()
  {
    return s_instance;
  }

  protected int breakAt(String para, int start, FontMetrics fm, int width)
  {
    int end = super.breakAt(para, start, fm, width);
    if (end < para.length() && para.charAt(end) != ' ')
    {
      int space = para.lastIndexOf(' ', end - 1);
      if (space > start)
        return space;
    }
    return end;
  }
}
