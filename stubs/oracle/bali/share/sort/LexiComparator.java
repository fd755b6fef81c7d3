// Stand-in for the toolkit's lexical comparator, written from this program's calls: orders strings
// by the rules of the default locale.
package oracle.bali.share.sort;

import java.text.Collator;
import java.util.Comparator;

public class LexiComparator implements Comparator<Object>
{
  private static final LexiComparator s_comparator = new LexiComparator();

  private final Collator m_collator = Collator.getInstance();

  private LexiComparator()
  {
  }

  public static Comparator<Object> getComparator()
  {
    return s_comparator;
  }

  public int compare(Object a, Object b)
  {
    return m_collator.compare(String.valueOf(a), String.valueOf(b));
  }
}
