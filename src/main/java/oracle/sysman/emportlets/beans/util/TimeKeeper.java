package oracle.sysman.emportlets.beans.util;

import java.util.ArrayList;

/**
 Class to keep track of the different times and keep these times formatted correctly.
*/

public class TimeKeeper
{
    /** List of time messages, each of the form "time: label". **/
    public ArrayList m_times;

    /**
    * max length of the digits preceding the colon so that we print out the preceeding
    * whitespace to line the digits and colons up
    */
    public int m_colon = 0;

    /**
    * max length of the digits preceding the dash so that we print out the preceeding
    * whitespace to line the digits and dashes up
    */
    public int m_dash = 0;


    /** Constructor to initialize an ArrayList of times.
    **/
    public TimeKeeper()
    {
        m_times = new ArrayList();
    }

    /** Add a time for a corresponding label.
    * @param label The label of the time.
    * @param t The time value.
    */
    public void addTime(String label, long t)
    {
        addTime(label, String.valueOf(t));
    }


    /** Add a time for a corresponding label.
    * @param label The label of the time.
    * @param t The time value.
    */
    public void addTime(String label, String t)
    {
        StringBuffer buf = new StringBuffer();
        buf.append(t);
        buf.append(": ");
        buf.append(label);
        checkFormatting(buf.toString());
        // Entries are stored unpadded; padding is added only when reformat or reformatAll runs.
        m_times.add(buf.toString());
    }



    /** Add the timer messages that were already formatted by another TimeKeeper object,
    * and need formatting relative to the messages in this object
    * @param msgList The list of time messages from another TimeKeeper instance.
    */

    public void addTime(java.util.ArrayList msgList)
    {
        for(int i=0; i < msgList.size(); i++)
        {
            // Each incoming message widens m_colon and m_dash, so every existing entry realigns to
            // the widest message on the next print.
            checkFormatting((String)msgList.get(i));
            m_times.add((String)msgList.get(i));
        }
    }


    /**
     * Tracks the largest position of the first colon (:) and the first dash (-)
     * seen so far across all the timings added.
     * @param s  The String to examine.
     */
    public void checkFormatting(String s)
    {
        // Records indexes, not lengths: "120: load" has its colon at index 3, so a shorter "5: x"
        // gets two spaces and becomes "  5: x".
        if( s.indexOf(":") > m_colon )
            m_colon = s.indexOf(":");
        // The first dash in a line is used even when it sits inside the label text.
        if( s.indexOf("-") > m_dash )
            m_dash = s.indexOf("-");
    }

    /**
     * This method will make sure there are enough spaces before the colon to guarentee
     * the answer times will make a column, for every stored time.
    */
    public void reformatAll()
    {
        for (int i=0; i < m_times.size(); i++)
        {
            m_times.set(i, reformat( (String)m_times.get(i) ) );
        }
    }

    /** This method will make sure there are enough spaces before the colon to guarentee
    * the answer times will make a column.
    * @param in  The String to format based on m_colon.
    */
    public String reformat1(String in)
    {
        StringBuffer sout = new StringBuffer(in);
        // Lines with no colon are left as they are; the index test of >= 0 keeps the loop from
        // running on -1.
        if( m_colon > sout.toString().indexOf(":") && sout.toString().indexOf(":") >= 0 )
        {
          /*
           * for the time listed with this line number, add spaces before the length of digits for upto m_colon
           * to make a nice display.
           */
          while( sout.toString().indexOf(":") < m_colon )
          {
            sout.insert(sout.toString().indexOf(":"), " ");
          }
        }
        return sout.toString();
    }

    /** This method will make sure there are enough spaces before the dash to guarentee
    * the answer lines will make a column.
    * @param in  The String to format based on m_dash.
    */
    public String reformat2(String in)
    {
        StringBuffer sout = new StringBuffer(in);
        if( m_dash > sout.toString().indexOf("-") && sout.toString().indexOf("-") >= 0 )
        {
          /*
           * for the time listed with this line number, add spaces before the length of digits for upto m_dash
           * to make a nice display.
           */
          while( sout.toString().indexOf("-") < m_dash )
          {
            sout.insert(sout.toString().indexOf("-"), " ");
          }
        }
        return sout.toString();
    }

    /** This method will make sure there are enough spaces before the colon and the dash
    * to guarentee the answer lines will make a column.
    * @param in  The String to format based on m_colon and m_dash.
    */
    public String reformat(String in)
    {
        StringBuffer sout = new StringBuffer(in);
        if( m_colon > sout.toString().indexOf(":") && sout.toString().indexOf(":") >= 0 )
        {
          /*
           * for the time listed with this line number, add spaces before the length of digits for upto m_colon
           * to make a nice display.
           */
          while( sout.toString().indexOf(":") < m_colon )
          {
            sout.insert(sout.toString().indexOf(":"), " ");
          }
        }

        // The dash is padded after the colon, because padding the colon can move the dash to the
        // right.
        if( m_dash > sout.toString().indexOf("-") && sout.toString().indexOf("-") >= 0 )
        {
          /*
           * for the time listed with this line number, add spaces before the length of digits for upto m_dash
           * to make a nice display.
           */
          while( sout.toString().indexOf("-") < m_dash )
          {
            sout.insert(sout.toString().indexOf("-"), " ");
          }
        }
        // Padding the colon can push the dash further right, so the column widths can grow after
        // reformatting.
        checkFormatting(sout.toString()); // we track potential new m_colon's and m_dash's
        return sout.toString();
    }

    /**
     * This method prints out the different labels with the corresponding times as HTML.
     */
    public String printHTMLTimes()
    {
        // Entries are padded in place first and then again while printing, so both passes line up
        // to the latest widths.
        reformatAll();
        StringBuffer buff = new StringBuffer();
        for(int i=0; i<m_times.size(); i++)
        {
            buff.append( reformat( (String)m_times.get(i) ) );
            buff.append("<BR>\n");
        }

        // Every space, including the padding, becomes &nbsp; so the browser keeps the columns
        // aligned instead of collapsing the spaces.
        while (buff.toString().indexOf(" ") >= 0) // replace the whitespace for prettier displays
        {
            buff.replace(buff.toString().indexOf(" "), (buff.toString().indexOf(" ") + 1), "&nbsp;");
        }
        return buff.toString();
    }

    /**
     * This method prints out the different labels with the corresponding times
     *  automatically formatted.
     */
    public String printTimes()
    {
        reformatAll();
        StringBuffer buff = new StringBuffer();
        buff.append("\n");
        for(int i=0; i<m_times.size(); i++)
        {
            buff.append( reformat( (String)m_times.get(i) ) );
            buff.append("\n");
        }

        return buff.toString();
    }

}
