package oracle.sysman.util.jdk;

import java.text.CollationKey;

/**
 * Sorting by collation keys.
 */
public class SortVector
{
  private SortVector()
  {
  }

  /**
   * Sorts the keys in ascending order and moves each item with its key
   * (items[i] belongs to keys[i]).
   */
  public static void quickSortItemsByCollKey(CollationKey[] keys, Object[] items)
  {
    if (keys != null && keys.length > 1)
      quickSort(keys, items, 0, keys.length - 1);
  }

  private static void quickSort(CollationKey[] keys, Object[] items, int lo, int hi)
  {
    while (lo < hi)
    {
      CollationKey pivot = keys[(lo + hi) >>> 1];
      int i = lo, j = hi;
      while (i <= j)
      {
        while (keys[i].compareTo(pivot) < 0) i++;
        while (keys[j].compareTo(pivot) > 0) j--;
        if (i <= j)
        {
          CollationKey k = keys[i]; keys[i] = keys[j]; keys[j] = k;
          Object o = items[i]; items[i] = items[j]; items[j] = o;
          i++; j--;
        }
      }
      if (j - lo < hi - i)
      {
        quickSort(keys, items, lo, j);
        lo = i;
      }
      else
      {
        quickSort(keys, items, i, hi);
        hi = j;
      }
    }
  }
}
