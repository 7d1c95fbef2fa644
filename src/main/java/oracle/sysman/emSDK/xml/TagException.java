package oracle.sysman.emSDK.xml;

import org.xml.sax.SAXException;

/**
 * This is the exception thrown by the TagHandler classes
 * when the xml is invalid.
 */
public class TagException extends SAXException 
{
   /**
    * Carries only a message, which the static helpers below build.
    */
   public TagException(String message)
   {
      super(message);
   }

   /**
    * Throw a TagException which describes an attribute as being absent
    * @param tag the tag whose attribute is missing
    * @param attribute the missing attribute
    */
   public static void missingAttribute(String tag, String attribute) throws TagException
   {
      // Every helper in this class always throws and never returns normally. Example message:
      // Attribute "name" required for target.
      throw new TagException( "Attribute \"" + attribute +
            "\" required for " + tag);
   }
   /**
    * Throw a TagException which describes an attribute as having a
    *  invalid value
    * @param tag the tag whose attribute is invalid
    * @param attribute the attribute with the invalid value
    * @param value the invalid value
    */
   public static void invalidAttribute(String tag, String attribute, String value)
       throws TagException
   {
      // Message form: Invalid value "v" for attribute"a" in tag t.
      throw new TagException( "Invalid value \"" + value + 
         "\" for attribute\"" + attribute + "\" in tag " + tag);
   }

   /**
    * Same message as the three-argument form, with the detail appended after " : ".
    */
   public static void invalidAttribute(String tag, String attribute,
       String value, String detail)
       throws TagException
   {
      throw new TagException( "Invalid value \"" + value + 
         "\" for attribute\"" + attribute + "\" in tag " + tag + " : " + detail);
   }
   
   /**
    * Throw a TagException which describes a tag as missing
    *  because its parent tag is missing
    * @param tag the tag who's missing
    * @param parentTag the missing parent
    */
   public static void missingParentTag(String tag, String parentTag) 
      throws TagException
   {
      throw new TagException( "Tag \"" + tag + 
         "\" provided without enclosing \"" + parentTag + "\" tag");
   }
   
  /**
    * Throw a TagException which describes a tag as missing
    *  because its parent tag is missing
    * @param tag the tag who's missing
    * @param parentTagArray array containing the possible parent tags
    */
   public static void missingParentTag(String tag, 
      String parentTagArray[]) 
         throws TagException
   {
      // Builds the inner part of a quoted list; the outer quotes come from missingParentTag.
      // Example: {"a","b","c"} is shown as "a", "b" or "c". A single entry is used alone. An empty
      // array throws ArrayIndexOutOfBoundsException here.
      StringBuffer buf = new StringBuffer(parentTagArray[0]);
      
      //This for loop takes care of entries 1-(n-2)
      for (int i=1;i<parentTagArray.length-1; i++) {
         buf.append("\", \""); buf.append(parentTagArray[i]);
      }
      //This if statement takes care of last entry
      if (parentTagArray.length > 1) {
         buf.append("\" or \""); buf.append(parentTagArray[parentTagArray.length-1]);
      }
      
      // Always throws through the two-string overload.
      missingParentTag(tag,buf.toString());
   }  

   
   /**
    * Throw a TagException which describes a child tag as being repeated,
    *    when only one instance is allowed
    * @param parent the tag which should only have one child of that name
    * @param tag the repeated child tag
    */
  
   public static void duplicateChildTag(String parent, String tag) 
      throws TagException
   {
      // Example: Tag "x" duplicated under "p" tag.
      throw new TagException( "Tag \"" + tag + 
         "\" duplicated under \"" + parent + "\" tag");
   }
   /**
    * Throw a TagException which describes a child tag as being repeated,
    *    when only one instance with the given value is allowed
    * @param parent the tag which should only have one child with that value
    * @param tag the repeated child tag
    * @param value the repeated value
    */
  
   public static void duplicateChildTag(String parent, String tag, 
                           String value) 
      throws TagException
   {
      // Same as above, with the repeated value named after the tag.
      throw new TagException( "Tag \"" + tag +"\" with value \"" + value +
         "\" duplicated under \"" + parent + "\" tag");
   }

  /**
    * Throw a TagException which describes a child tag and its attribute
    *   as being incompatible with another child tag and its attribute.
    * @param tag1 a child tag
    * @param value1 the value that triggers the exception
    * @param tag2 a child tag that is incompatible with tag1
    * @param value2 the value that triggers the exception
    */
  
   public static void incompatableTags(String tag1, 
                                String value1,
                                String tag2, 
                                String value2) 
      throws TagException
   {
      // Example: Tag "a" with value "1" incompatible with Tag "b" with value "2".
      throw new TagException( "Tag \"" + tag1 +"\" with value \"" + value1 +
         "\" incompatible with Tag \"" + tag2 + "\" with value \"" + value2 + 
         "\"");
   }
}
