package oracle.sysman.emSDK.eml.jsp.tlb;

import javax.servlet.jsp.JspException;

/**
 * Custom Link Tag with "submit" function capabilities that
 * render as &lt;a href='#'&gt;...&lt;/a&gt; with an 'onClick'
 * handler calling a function that submits a form.
 * The self describing attributes (corresponding to the
 * custom Tag attributes bound to the tag handler) are:
 *
 *   formName   The name of the form element with which to associate
 *		this custom link
 *   unvalidated  true=no validation is to be done on the client,
 *		false=pop up an alert if the form is not valid (default)
 *   value      An arbitrary String that is passed to the function
 *		that does the actual submit
 *
 *  All of the information is encoded into the onClick handler,
 *  which calls the submitForm function.
 */
public class SubmitLinkTag extends LinkTag
{
   protected String   formName;
   protected String   unvalidated;
   protected String   value;

   protected void
   init()
   {
      super.init();
      formName = null;
      unvalidated = null;
      value = null;
   }

   public SubmitLinkTag()
   {
      init();
   }

   public void
   release()
   {
      super.release();
      init();
   }

   public int
   doEndTag()
             throws JspException
   {
      // The generated handler names the form, so there is no sensible default and a missing
      // formName fails the page.
      if (formName == null)
         throw new JspException("formName is null");
      StringBuffer	    buf;
      // Builds a call such as submitForm('f',1,{'event':'save'}); formName and value are inserted
      // unescaped, so a single quote in either ends the JavaScript string early.
      buf = new StringBuffer("submitForm('"+formName+"',");

      // If unvalidated is specified and not "false", pass 0 (no
      //    validation); otherwise pass 1 (validate).
      if (unvalidated != null && !unvalidated.equalsIgnoreCase("false"))
	 buf.append("0");
      else
	 buf.append("1");
      buf.append(",");

      // With no value the function receives a literal null instead of an event object.
      if (value == null)
	 buf.append("null");
      else
      {
	 buf.append("{'event':'");
	 buf.append(value);
	 buf.append("'}");
      }
      buf.append(")");

      // Replaces any onClick set directly on the tag, since the submit call is the whole handler.
      setOnClick(buf.toString());
      return super.doEndTag();
   }

   public void
   setFormName(String formName)
   {
      this.formName = formName;
   }

   public void
   setUnvalidated(String unvalidated)
   {
      this.unvalidated = unvalidated;
   }

   public void
   setValue(String value)
   {
      this.value = value;
   }
}
