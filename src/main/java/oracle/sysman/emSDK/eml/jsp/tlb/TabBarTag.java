package oracle.sysman.emSDK.eml.jsp.tlb;

import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.cabo.ui.beans.nav.TabBarBean;
import oracle.sysman.emSDK.nav.Link;

/**
 * Custom tag that renders as a TabBar, based on the oracle.cabo.ui.beans.nav.TabBarBean.
 * The possible attributes are:
 *   beanKey		Key into the request scope for the bean.  The default is
 *			"defaultBean".
 *   linksProp		Property of the bean that is the link list that populates
 *			the tabBar.  The property is converted to an Enumeration
 *			of Link objects.
 *			Optional.
 *   linksKey		Key into request scope of link list.  The object
 *			at this key is converted to an Enumeration of Link objects.
 *			Optional.
 *   selectedIndexProp	Property of the bean from which to get the index of the initially
 *			selected link.
 *			Optional.
 */
public class TabBarTag
   extends oracle.sysman.emSDK.eml.jsp.tag.TabBarTag
{
   protected String   beanKey;
   protected String   linksProp;
   protected String   linksKey;
   protected String   selectedIndexProp;

   protected void
   init()
   {
      beanKey = "defaultBean";
      linksProp = null;
      linksKey = null;
      selectedIndexProp = null;
   }

   public TabBarTag()
   {
      init();
   }

   public void
   release()
   {
      super.release();
      init();
   }

   /**
    * Adds one tab per Link from the bean property or, failing that, the request attribute, then
    * the selected index, before the parent renders.
    */
   public int
   doEndTag()
                throws JspException
   {
      Enumeration	    list = null;

      if (linksProp != null)
      {
         Object		    bean;

         bean = ((HttpServletRequest)pageContext.getRequest()).getAttribute(beanKey);
         if (bean == null)
            throw new JspException("bean \"" + beanKey + "\" not found in request scope");

         Object		    value = null;

         try
         {
            // Any reflection failure, including a missing getter, is rewrapped as a JspException
            // carrying only the exception text.
            value = Utils.getReadMethod(bean.getClass(), linksProp).invoke(bean, null);
         }
         catch (Exception ex)
         {
            throw new JspException(ex.toString());
         }
         // The property value may be null; what getEnumeration returns for it decides whether any
         // tabs are added.
         list = Utils.getEnumeration(value);
      }
      else
         if (linksKey != null)
         {
            Object		keyed;

            keyed = ((HttpServletRequest)pageContext.getRequest()).getAttribute(linksKey);

            if (keyed == null)
               throw new JspException("Key \""+linksKey+"\" not found in request");

            list = Utils.getEnumeration(keyed);
         }

      if (list != null)
      {
         TabBarBean	    tabBarBean = (TabBarBean)getBean();

         while (list.hasMoreElements())
         {
            Object			    obj = list.nextElement();

            // Every element must be a Link; a null element makes getClass() throw
            // NullPointerException instead.
            if (!(obj instanceof Link))
               throw new JspException("Expecting Link, found "+obj.getClass().getName());
            Link			    link = (Link) obj;
            LinkBean			    linkBean;

            linkBean = new LinkBean(link.getText(), link.getDestination());
            String			    selected;
                        selected = link.getProperty("selected");
                        if (selected != null)
			{
			   Boolean.getBoolean(selected);
                           // The selected flag is parsed case-insensitively, so "TRUE" selects the
                           // tab and any other text deselects it.
                           linkBean.setSelected(Boolean.valueOf(selected));
			}
                     // Tabs are appended, so their order follows the enumeration.
                     tabBarBean.addIndexedChild(linkBean);
         }
      }

      if (selectedIndexProp != null)
      {
         Object			    bean;

         bean = ((HttpServletRequest)pageContext.getRequest()).
            getAttribute(beanKey);
         if (bean == null)
            throw new JspException("bean \"" + beanKey +
               "\" not found in request scope");

         Object			    value = null;

         try
         {
            value = Utils.getReadMethod(bean.getClass(), selectedIndexProp).
               invoke(bean, null);
            // A null property value throws NullPointerException here, which the catch below turns
            // into a JspException.
            setSelectedIndex(value.toString());
         }
         catch (Exception ex)
         {
            throw new JspException(ex.toString());
         }
      }

      return super.doEndTag();
   }

   public void
   setBeanKey(String beanKey)
   {
      this.beanKey = beanKey;
   }

   public void
   setLinksProp(String linksProp)
   {
      this.linksProp = linksProp;
   }

   public void
   setLinksKey(String linksKey)
   {
      this.linksKey = linksKey;
   }

   public void
   setSelectedIndexProp(String selectedIndexProp)
   {
      this.selectedIndexProp = selectedIndexProp;
   }
}
