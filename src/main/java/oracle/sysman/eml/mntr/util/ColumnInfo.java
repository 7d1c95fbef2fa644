package oracle.sysman.eml.mntr.util;

import java.util.Comparator;

/**
 * One column of a GenDataObjectList: its name and display label, the comparator that sorts the
 * list by it (null: the column is not sortable), and the direction the comparator was designed
 * for, the one a first sort on the column takes.
 */
public class ColumnInfo
{
  public String name;
  public String label;
  public Comparator comparator;
  public boolean ascending;

  public ColumnInfo(String name, String label, Comparator comparator, boolean ascending)
  {
    this.name = name;
    this.label = label;
    this.comparator = comparator;
    this.ascending = ascending;
  }

  /** a column whose name is its label */
  public ColumnInfo(String label, Comparator comparator, boolean ascending)
  {
    this(label, label, comparator, ascending);
  }
}
