package oracle.sysman.emSDK.data;

/**
 * Data object to store a cell's data.
 */
public class Cell extends Item
{
   public boolean readOnly = true;


   public Cell[] items = null;
   
   /**
    * Default constructor
    */
   public Cell()
   {
   }
   
   /**
    * Constructor used for a cell with number of sub cells specified by 
    * <code>numberOfItems</code>
    *
    */
   public Cell(int numberOfItems)
   {
      this();
      items = new Cell[numberOfItems];
      for (int item=0; item < numberOfItems; item++)
      {
         items[item] = new Cell();
      }
   }

   /**
    * set data of an item in each cell of a 2D table.
    * Note: a cell can be configured have a number of sub cells (call items).
    */
   public void setItemAt(Object object, int item)
   {
      items[item].data = object;
   }

   /**
    * get data of an item of each cell of a 2D table.
    * Note: a cell can be configured have a number of sub cells (call items).
    */
   public Object getItemAt(int item)
   {
      return items[item].data;
   }
}
