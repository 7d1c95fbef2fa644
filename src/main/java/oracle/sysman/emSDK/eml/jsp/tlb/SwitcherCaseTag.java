/*
 * Marks one named case inside a switcher. It creates no bean of its own, and when a child node is
 * added to it, it forwards that node to the nearest MutableUINodeTag ancestor under this case's
 * name instead of the name it was given.
 */
package oracle.sysman.emSDK.eml.jsp.tlb;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

import oracle.cabo.ui.UINode;
import oracle.sysman.emSDK.eml.jsp.tag.MutableUINodeTag;

public class SwitcherCaseTag
   extends oracle.sysman.emSDK.eml.jsp.tag.MutableUINodeTag
{

   private String myName = null;

   public String
   getName()
   {
      return myName;
   }

   public void
   setName(String name)
   {
      myName = name;
   }


   public int
   doEndTag()
      throws JspException
   {
      // Continues the page without calling the parent's doEndTag.
      return Tag.EVAL_PAGE;
   }

   public UINode
   createBean()
   {
      return null;
   }


   /**
    * Cached Class of MutableUINodeTag, loaded on first use in addChildNode and reused afterwards.
    */
   static Class mutableUINodeTagClass;

         /**
           *  This method just passes up the request to the tag 
           *  parent of this tag, a SwitcherTag
           */
        public void
        addChildNode(String name, UINode node)
        {
                MutableUINodeTag tag = (MutableUINodeTag)
                        findAncestorWithClass(this,
                                              mutableUINodeTagClass ==
                        null ?
                        (mutableUINodeTagClass = loadClass
                          ("oracle.sysman.emSDK.eml.jsp.tag.MutableUINodeTag")) :
                        mutableUINodeTagClass);

                tag.addChildNode(myName,node);

        }

      static Class
      loadClass(String name)
      {
         try
         {
            return(Class.forName(name));
         }
         catch (ClassNotFoundException ex)
         {
            // A missing class is rethrown as an Error, so callers need no checked-exception
            // handling.
            throw new NoClassDefFoundError(ex.getMessage());
         }
      }


}
