package oracle.sysman.emSDK.data;

import java.text.DateFormat;
import java.util.Comparator;

/**
 * Data object to store a column's settings (see TableUIDataSourceImpl).
 */
public class Column
{
   public int type = 0;
   public String name = null;
   public Comparator comparator = null;
   public int sortingStatus = 0;
   public int maximumLength = 0;
   public DateFormat dateFormat = null;
   public String[] enumValues = null;
   public int alignment = 0;
   public String formValueName = null;
   public boolean hidden = false;
   public int itemCount = 0;
   public int layout = 0;
   public int itemSpacing = 0;
   public int[] itemTypes = null;
}
