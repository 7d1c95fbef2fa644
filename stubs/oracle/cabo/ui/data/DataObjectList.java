// Stand-in for the UI framework's DataObjectList: an indexed list of DataObjects.
package oracle.cabo.ui.data;

public interface DataObjectList
{
  public int getLength();

  public DataObject getItem(int index);
}
