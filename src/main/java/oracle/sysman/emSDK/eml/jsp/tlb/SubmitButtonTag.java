/*
 * Adapts the parent submit-button tag so that its value, text, destination, rendered and disabled
 * attributes can be filled in when the tag renders, instead of being given as literals. Each
 * attribute is named indirectly: either as a property of a bean stored in the request under
 * beanKey, or as a request attribute key. doEndTag resolves these names and then hands control to
 * the parent's doEndTag. The setters store the names, and init resets them so that a handler
 * released and reused starts from the defaults.
 */
package oracle.sysman.emSDK.eml.jsp.tlb;

import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

public class SubmitButtonTag
   extends oracle.sysman.emSDK.eml.jsp.tag.SubmitButtonTag
{
   /**
    * Request attribute name of the bean read for every ...Prop attribute; defaults to
    * "defaultBean".
    */
   private String		       beanKey;
   private String                      textProp;
   private String                      textKey;
   private String                      destinationProp;
   private String                      destinationKey;
   private String                      renderedProp;
   private String                      renderedKey;
   private String                      disabledKey;
   /**
    * Request attribute whose value is the base name of the resource bundle used for textNLS;
    * defaults to "defaultMsgBundle".
    */
   private String		       msgBundleKey;
   /**
    * Resource key looked up in that bundle; when set, the looked-up string replaces any text
    * resolved from textProp or textKey.
    */
   private String                      textNLS;
   private String                      valueProp;

   /**
    * Puts every field back to its default; called from the constructor and from release.
    */
   protected void
   init()
   {
      beanKey = "defaultBean";
      textProp = null;
      textKey = null;
      destinationProp = null;
      destinationKey = null;
      renderedProp = null;
      renderedKey = null;
      disabledKey = null;
      valueProp = null;
      msgBundleKey = "defaultMsgBundle";
      textNLS = null;
   }

   public
   SubmitButtonTag()
   {
      init();
   }

   public void
   release()
   {
      // Parent state is released first, then this subclass's own fields are reset, so no bean or
      // key names from this use carry into the next.
      super.release();
      init();
   }


      /**
         * Resolves value, text, destination, rendered and disabled
         * from the bean in request scope, from request attributes or
         * from the message bundle, then lets the parent tag render.
         *
         * @return the result of the parent's doEndTag
         * @exception JspException when a bean, attribute, property or
         *            resource can't be found
         */
        public int
        doEndTag()
                throws JspException
        {
           // The bean is fetched again in each block that needs it, so a missing bean raises an
           // error only when some ...Prop attribute is set. For example, valueProp "id" reads the
           // bean's id property and passes its toString to setValue.
           if (valueProp != null)
           {
              Object	    bean;
              Object	    value;

              bean = ((HttpServletRequest)pageContext.getRequest()).getAttribute(beanKey);
              if (bean == null)
                 throw new JspException("bean \"" + beanKey +
                                                  "\" not found in request scope");
              value = Utils.readBeanProperty(bean, valueProp);
                     if (value == null)
                        throw new JspException("Property \""+valueProp+"\" of "+
                                                  bean.getClass().getName()+" is null");
               setValue(value.toString());
           }

           // For text, a bean property takes precedence over a request attribute: textKey is
           // consulted only when textProp is null. A null property value or a missing attribute
           // fails with JspException rather than rendering empty text.
           if (textProp != null)
           {
              Object	    bean;
              Object	    value;

              bean = ((HttpServletRequest)pageContext.getRequest()).getAttribute(beanKey);
              if (bean == null)
                 throw new JspException("bean \"" + beanKey +
                                                  "\" not found in request scope");
              value = Utils.readBeanProperty(bean, textProp);
                     if (value == null)
                        throw new JspException("Property \""+textProp+"\" of "+
                                                  bean.getClass().getName()+" is null");
               setText(value.toString());
           }
           else
              if (textKey != null)
              {
                 Object	    obj;

                 obj = ((HttpServletRequest)pageContext.getRequest()).getAttribute(textKey);
                 if (obj == null)
                    throw new JspException("attribute \"" + textKey +
                                                  "\" not found in request scope");
                 setText(obj.toString());
              }

           // Destination follows the same precedence as text, with destinationProp checked before
           // destinationKey.
           if (destinationProp != null)
           {
              Object	    bean;
              Object	    value;

              bean = ((HttpServletRequest)pageContext.getRequest()).getAttribute(beanKey);
              if (bean == null)
                 throw new JspException("bean \"" + beanKey +
                                                  "\" not found in request scope");
              value = Utils.readBeanProperty(bean, destinationProp);
	      if (value == null)
		 throw new JspException("Property \""+destinationProp+"\" of "+
                                                  bean.getClass().getName()+" is null");
               setDestination(value.toString());
           }
           else
              if (destinationKey != null)
              {
                 Object	    obj;

                 obj = ((HttpServletRequest)pageContext.getRequest()).getAttribute(destinationKey);
                 if (obj == null)
                    throw new JspException("attribute \"" + destinationKey +
                                                  "\" not found in request scope");
                 setDestination(obj.toString());
              }

           if (renderedProp != null)
           {
              Object	bean;
              Object	attrVal;

              bean = ((HttpServletRequest)pageContext.getRequest()).getAttribute(beanKey);
              if (bean == null)
                 throw new JspException("bean \"" + beanKey +
                                        "\" not found in request scope");
              attrVal = Utils.readBeanProperty(bean, renderedProp);
              if (attrVal == null)
                 throw new JspException("Property \"" + renderedProp + "\" of " +
					bean.getClass().getName()+" returned null");
              // Only a value whose string form is exactly "true" renders the button; "TRUE", "yes"
              // or a Boolean false all become "false".
              setRendered(attrVal.toString().equals("true") ? "true" : "false");
           }
           else
              if (renderedKey != null)
              {
                 Object	    obj;

                 obj = ((HttpServletRequest)pageContext.getRequest()).getAttribute(renderedKey);
                 if (obj == null)
                    throw new JspException("Attribute \"" + renderedKey + "\" not found in request scope");
                 setRendered((obj.toString().equals("true")) ? "true" : "false");
              }

           // Disabled can be taken only from a request attribute, with no bean-property form; the
           // same exact "true" comparison applies.
           if (disabledKey != null)
           {
              Object	    obj;

              obj = ((HttpServletRequest)pageContext.getRequest()).getAttribute(disabledKey);
              if (obj == null)
                 throw new JspException("Attribute \"" + disabledKey + "\" not found in request scope");
              setDisabled((obj.toString().equals("true") ? "true" : "false"));
           }

           // This block runs after the textProp and textKey blocks, so a bundle string set here
           // overrides the text they set.
           if (textNLS != null)
           {
              HttpServletRequest    request;
              ResourceBundle	    resourceBundle;
              String		    text;

              request = (HttpServletRequest)pageContext.getRequest();
              // The bundle base name is the request attribute stored under msgBundleKey, loaded
              // for the request's locale.
              resourceBundle = ResourceBundle.getBundle((String)request.getAttribute(msgBundleKey), request.getLocale());
              if (resourceBundle == null)
                 throw new JspException("Can't find \"" + msgBundleKey + "\" in request scope");
              text = resourceBundle.getString(textNLS);
              if (text == null)
                 throw new JspException("Can't find \"" + textNLS + "\" in "+resourceBundle.getClass().getName());
              setText(text);
           }

            // The parent renders with whatever the setters above applied; attributes given
            // directly on the tag stay in effect unless a block here replaced them.
            return super.doEndTag();
        }

      public void
      setBeanKey(String beanKey)
      {
	 this.beanKey = beanKey;
      }


   public void
   setTextProp(String textProp)
   {
      this.textProp = textProp;
   }

   public void
   setValueProp(String valueProp)
   {
            this.valueProp = valueProp;
   }

   public void
   setTextKey(String textKey)
   {
      this.textKey = textKey;
   }

   public void
   setDestinationProp(String destinationProp)
   {
      this.destinationProp = destinationProp;
   }

   public void
   setDestinationKey(String destinationKey)
   {
      this.destinationKey = destinationKey;
   }

   public void
   setRenderedProp(String renderedProp)
   {
      this.renderedProp = renderedProp;
   }

   public void
   setRenderedKey(String renderedKey)
   {
      this.renderedKey = renderedKey;
   }

   public void
   setDisabledKey(String disabledKey)
   {
      this.disabledKey = disabledKey;
   }

   public void
   setMsgBundleKey(String msgBundleKey)
   {
      this.msgBundleKey = msgBundleKey;
   }

   public void
   setTextNLS(String textNLS)
   {
      this.textNLS = textNLS;
   }

}
