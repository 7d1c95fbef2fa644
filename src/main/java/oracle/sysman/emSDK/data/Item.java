package oracle.sysman.emSDK.data;

/**
 * Data object to store an item's data: the value and how it is shown.
 * A Cell is an item that can hold sub items.
 */
public class Item
{
   public Object data = null;

   public String url = null;
   public String image = null;
   public String imageWidth = null;
   public String imageHeight = null;

   public String shortDesc = null;
   public String styleClass = null;

   public String onClick;

   public Object inlineStyle = null;
}
