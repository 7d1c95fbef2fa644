/*
 * Builds an HTML fragment that frames a chart image in a box made of nested tables. It has a tan
 * header row with top corner images and a help icon, a light body row holding the caller's image,
 * and a footer row with bottom corner images. Every decorative image is loaded from
 * EMChart.GIF_DIRECTORY, and generateChartHtml builds the whole result from its one argument and
 * that constant.
 */
package oracle.sysman.emSDK.chart;

import java.io.ByteArrayOutputStream;

public class EMChartGIFRenderer
{
  private String m_html;
  private ByteArrayOutputStream m_gif;
  private String m_imageReference;
  private EMChart m_chart;
  
  
/**
 * Returns the markup as one string, appended to a StringBuffer in document order. imageReference
 * is placed verbatim into the src attribute of the chart image, so it must already be a URL usable
 * by the page that embeds this fragment.
 */
public String generateChartHtml( String imageReference ) throws Exception
  {
    // The prefix is joined directly to file names such as "FFFFFFTL.gif", so it must end with its
    // own path separator.
    String gifDirectory = EMChart.GIF_DIRECTORY;
    StringBuffer html = new StringBuffer();

    // table start
    html.append("<table width=\"" + 0 + "\" " + "border=\"0\" " +
          "height=\"" + 0 + "\">\n");
    
    // beginning of content row      
    html.append("\t<tr> \n");
    
    // content column
    html.append("\t\t<td valign=\"top\"> \n");
    
    // for small line spacing
    html.append("\t\t\t<small><br></small>\n");
    
    //table for title row. 
    html.append("\t\t\t<TABLE  width=\"100%\" cellspacing=0 cellpadding=0 border=0>\n");
 
    // table row
    html.append("\t\t\t\t\t<TR>\n"); 

     //----- TOP LEFT ELEMENT --------------------    
    html.append("\t\t\t\t\t\t<td width=\"1%\" valign=top align=left bgcolor=\"#CCCC99\">" +
                 "<img src=\"" + gifDirectory + "FFFFFFTL.gif\" width=5 " +
                 "height=5></TD>\n");
    //-------------------------------------    
    // table data
    html.append("\t\t\t\t\t\t<td width=\"98%\" align=left valign=center "+
                "bgcolor=\"#CCCC99\">\n");
    // The title cell is closed at once, so the header row shows only its background colour, the
    // corner images and the help icon.
    html.append("\t\t\t\t\t\t</td>\n");
    
   //----- ADVICE --------------------------
    // table cell
    html.append("\t\t\t\t\t\t<td bgcolor=\"#CCCC99\">\n");
    // help link
    html.append("\t\t\t\t\t\t\t<a href=\"" + "get_help_link" + "\">\n");
    // link image
    html.append("\t\t\t\t\t\t\t<img align=right border=0 src=\"" + 
    	                    gifDirectory + "helpsmall.gif\" alt=\"Advice\"></a>\n");   
    // end table cell
    html.append("\t\t\t\t\t\t</td>\n");    
    //-------------------------------------

    //----- TOP RIGHT ELEMENT --------------------    
     html.append("\t\t\t\t\t\t<TD width=\"1%\" valign=top "+
                 "align=right bgcolor=\"#CCCC99\">" +
     		     "<img src=\"" + gifDirectory + "FFFFFFTR.gif\" width=5 " + 
     		     "height=5></TD>\n");
   //-------------------------------------   

    // end table row
    html.append("\t\t\t\t\t</TR>\n"); 

    // start row
    html.append("\t\t\t\t\t<TR>\n");
    
    //----- LEFT SIDE ELEMENT --------------------   
    html.append("\t\t\t\t\t\t<td width=\"1%\" valign=top "+	
        		"align=left bgcolor=\"#F7F7E7\">" + 
        		"<img src=\"" + gifDirectory + "blank.gif\" width=5 " + 
        		"height=5></TD>\n");
 	//-------------------------------------

    //----- BODY --------------------   
    // data
     html.append("\t\t\t\t\t\t<td width=\"10%\" bgcolor=\"#F7F7E7\" >\n");
     // The body cell gets an empty nested table, then the chart image.
     html.append("\t\t\t\t\t\t\t<TABLE  border=0></TABLE>\n");

	 // The caller's image sits in the 10%-wide body cell. The 90%-wide cell beside it holds only a
	 // small line break as spacing.
	 html.append("\t\t\t\t\t\t\t<img src=\"" + imageReference + 
	                                    "\" border=0></a>\n");
     html.append("\t\t\t\t\t\t</td>\n");
     // end of data row

     html.append("\t\t\t\t\t\t<td width=\"90%\" align=left valign=\"top\" " + 
            		     "bgcolor=\"#F7F7E7\" > \n");
     html.append("\t\t\t\t\t\t\t<small><br></small>\n");
 
     html.append("\t\t\t\t\t\t</td>\n");
     //------------------------------------------
      
    //----- RIGHT SIDE ELEMENT --------------------    
      html.append("\t\t\t\t\t\t<TD colspan=2 bgcolor=\"#F7F7E7\" " +
    		  		  "height=1 width=98%><IMG SRC=\"" + gifDirectory + "blank.gif\" " +
    		  		  "border=0 height=1 width=1></TD>\n");
	  // end row  
	  html.append("\t\t\t\t\t</tr>\n");
     //------------------------------------

    //----- BOTTOM LEFT ELEMENT --------------------
	// Start   
	html.append("\t\t\t\t\t<TR>\n"); 
	// The bottom corners use the body colour #F7F7E7 rather than the header colour #CCCC99, so the
	// lower edge of the box matches the body cells above it.
	html.append("\t\t\t\t\t\t<TD bgcolor=\"#F7F7E7\" width=\"1%\" align=LEFT valign=BOTTOM><IMG SRC=\"" +
 			gifDirectory + "FFFFFFBL.gif\" width=5 height=5 " +
 			"border=0></TD>\n");

    //----- BOTTOM SEPARATOR --------------------         
  	html.append("\t\t\t\t\t\t<TD colspan=2 bgcolor=\"#F7F7E7\" " +
   		    "height=1 width=2%><IMG " +
   			"SRC=\"" + gifDirectory + "blank.gif\" " +
   			"border=0 height=1 width=1></TD>\n");
    //-------------------------------------
  	
    //----- BOTTOM RIGHT ELEMENT ---------------
	/*Right corner always the same color as left corner. */
	
	html.append("\t\t\t\t\t\t<TD bgcolor=\"#F7F7E7\" width=\"1%\" " +
			 "align=right valign=BOTTOM><IMG SRC=\"" +
             gifDirectory + "FFFFFFBR.gif\" width=5 height=5 " +  
             "border=0></TD>\n");
    //-------------------------------------
  	
    //end row
	html.append("\t\t\t\t\t</TR>\n");
	
	//-----------------------------------------

	//end nested content table
    html.append("\t\t\t</table>\n");   
    
	 // off content table
	html.append("\t\t</td>\n");  

     // end content row
 	html.append("\t</tr>\n");
	
	// off outermost nested table
	html.append("</table>\n");
	
    html.append("<center>\n");

    html.append("</center>\n");

    html.append("<HEAD>\n");
    html.append("<META HTTP-EQUIV=\"PRAGMA\" CONTENT=\"NO-CACHE\">\n");
    html.append("</HEAD>\n");
    
    html.append("</center>\n");

  	return html.toString();
  }
 
 
}
