/*
 * Builds a SwitcherBean whose named children are supplied by nested tags through addChildNode, and
 * sets which child it shows. The child name can come from a literal childName, applied in
 * initializeProperties. It can also come at the end of the tag from a bean property
 * (childNameProp) or a request attribute (childNameKey), either of which replaces the literal.
 */
package oracle.sysman.emSDK.eml.jsp.tlb;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.SwitcherBean;
import oracle.sysman.emSDK.eml.jsp.tag.MutableUINodeTag;

public class SwitcherTag
   extends MutableUINodeTag
{
   String                   childName;
   String		    childNameProp;
   String		    childNameKey;
   /**
    * Request attribute name of the bean read for childNameProp; defaults to "defaultBean".
    */
   String		    beanKey;

   void
   init()
   {
      childName = null;
      childNameProp = null;
      childNameKey = null;
      beanKey = "defaultBean";
   }

   public
   SwitcherTag()
   {
      init();
   }


   /** The child name is used to switch between the different
    *  UINodes. */
   public String 
   getChildName()
   {
      return childName;
   }
   
   /** @see getChildName
    */
   public void 
   setChildName(String name)
   {
      childName = name;
   }

   public void
   setChildNameProp(String name)
   {
      childNameProp = name;
   }

   public void
   setChildNameKey(String name)
   {
      childNameKey = name;
   }

   public void
   setBeanKey(String key)
   {
      this.beanKey = key;
   }

   /**
    * Set the child name from bean properties (childNameProp)
    * or request attributes (childNameKey).
    * @return the result of the parent's doEndTag
    * @exception JspException
    */
   public int
   doEndTag()
      throws JspException
   {
      // childNameProp takes precedence, and childNameKey is read only when it is null. Both set
      // the name on the bean before the parent's doEndTag runs; for example, a property returning
      // "tab2" selects the child registered under "tab2".
      if (childNameProp != null)
      {
         Object			    bean;
         Object			    attrVal;

         bean = ((HttpServletRequest)pageContext.getRequest()).getAttribute(beanKey);
         if (bean == null)
            throw new JspException("Can't find bean "+beanKey+" in request scope");
         attrVal = Utils.readBeanProperty(bean, childNameProp);
                 if (attrVal == null)
                    throw new JspException("Property \""+childNameProp+"\" of "+bean.getClass().getName()+" is null");
         ((SwitcherBean)getBean()).setChildName(attrVal.toString());
      }
      else
         if (childNameKey != null)
         {
            Object		    obj;

            obj = ((HttpServletRequest)pageContext.getRequest()).getAttribute(childNameKey);
            if (obj == null)
               throw new JspException("Can't find \""+childNameKey+"\" in request scope");
            ((SwitcherBean)getBean()).setChildName(obj.toString());
         }

      return super.doEndTag();
   }

   public void
   initializeProperties()
   {
      super.initializeProperties();
      SwitcherBean swb = (SwitcherBean)getBean();
      // A null childName leaves the bean's child name untouched here.
      if (childName != null)
         swb.setChildName(childName);
   }

   public UINode
   createBean()
   {
      return new SwitcherBean();
   }

   /**
    * Nested case tags forward their nodes here with the case's name, which becomes the key that a
    * child name selects.
    */
   public void
   addChildNode(String name, UINode child)
   {
      ((SwitcherBean) getBean()).setNamedChild(name, child);
   }

   public void
   release()
   {
      super.release();
      // Parent state is released first, then this tag's own fields return to their defaults.
      init();
   }
}
