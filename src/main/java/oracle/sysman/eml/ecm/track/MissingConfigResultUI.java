package oracle.sysman.eml.ecm.track;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.eml.ecm.util.Text;

/**
 * Class used for generatng the URLs for a MissingConfigResult data.  
 */
public class MissingConfigResultUI extends SimpleTableUIDataSource 
{
   private String m_servletContextPath = null;

   /**
    * Cached from the result's bundle on first use and compared against the problem-type text to
    * tell warnings from errors.
    */
   private String S_WARNING = null;
   /**
    * Creates a MissingConfigResultUI using the underlying
    * MissingConfigResult.
    * @param mResult a MissingConfigResult data
    */
   MissingConfigResultUI(MissingConfigResult mResult)
   {
      super(mResult);

      setIndexOfFirstVisibleRow(0);
   }

   //----------------------------------------------
   // Public methods
   //----------------------------------------------

   /**
    * Gets the target name at a given row.
    */
   public String getTargetName(int row)
   {
      return ((MissingConfigResult) getTwoDDataSource()).getTargetName(row);
   }

   /**
    * Gets the message text at a given row.
    */
   public String getMessageText(int row)
   {
      return ((MissingConfigResult) getTwoDDataSource()).getMessageText(row);
   }

   /**
    * Gets the URL within the referencing tab for a specific row and column.
    * 
    * @param row the row index to retrieve the url for
    * @param column the column index to retrieve the url for
    * @return the url string if it exists; null otherwise
    */
   public String getUrlAt(int row, int column) 
   {
      MissingConfigResult mResult = (MissingConfigResult) getTwoDDataSource();
      String url = null;
      String isErrorMsg = null;

      if (S_WARNING == null)
        S_WARNING = mResult.getString("MSG_WARNING");

      // Only the name and message columns have links; other columns return null.
      switch(column)
      {
      case MissingConfigResult.NAME_COLUMN:
         {
            String targetName = getTargetName(row);
            StringBuffer sb = new StringBuffer("monitoring/hostOverview");
            // Uses the internal target name, not the display name in the cell.
            sb.append(Text.pageParameter("target", targetName));
            sb.append(Text.pageParameter("ctxType", "All Targets"));
            sb.append(Text.pageParameter("type", "host"));
            sb.append(Text.pageEvent("doLoad"));

            url = getServletContextPath(sb.toString());
         }
         break;
      case MissingConfigResult.MESSAGE_COLUMN:
         {
            String problemCol = (String)mResult.getDataAt(row,
                            MissingConfigResult.PROBLEM_TYPE_COLUMN);
            // Problem text not starting with the warning word, including the not-found text, is
            // reported as an error.
            isErrorMsg = problemCol.startsWith(S_WARNING) ? "false" : "true";

            StringBuffer sb = new StringBuffer("/ecm/track/missingConfig");
            // The detail link carries the row index, so it points at the right row only while the
            // sort order stays the same.
            sb.append(Text.pageParameter("detailRow", row));
            sb.append(Text.pageParameter("isError", isErrorMsg));
            sb.append(Text.pageEvent("viewDetail"));

            url = getServletContextPath(sb.toString());
         }
         break;
      }

      return url;
   }

   /**
    * Inserts a slash between the context path and a relative path, so "a/b" and "/a/b" give the
    * same URL.
    */
   public String getServletContextPath(String basePath)
   {
      // The context path must be set first; a null path raises an exception here.
      StringBuffer sb = new StringBuffer(m_servletContextPath);

      if (!basePath.startsWith("/"))
         sb.append("/");

      sb.append(basePath);

      return sb.toString();
   }
   public void setServletContextPath (String ctxPath)
   {
      m_servletContextPath = ctxPath;
   }

}
