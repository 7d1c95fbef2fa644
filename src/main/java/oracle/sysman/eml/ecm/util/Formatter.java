package oracle.sysman.eml.ecm.util;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.qsma.QsmaSql;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.util.jdk.StringEncoder;

public class Formatter{
    public static final String ISVALID = "valid";
    public final static String FULL_SQL_FORMAT = "YYYY-MM-DD HH24:MI:SS";
	private final static int STANDARD_COMMAND_WIDTH = 65;
	private static Locale m_locale = Locale.getDefault();

//Constructor.
	private Formatter(){ }
/**
 * Format timestamp according to the locale.
 * @param ts - the timestamp. If it is null, use the current time.
 * @param mode - timestamp or date or time mode.
 * @param style - the format style.
 */
    public static String formatTimestamp(Timestamp ts, int mode, int style){
		// The mode and style arguments are ignored; the output always comes from the default
		// locale captured when the class loaded.
		return formatTimestamp(ts, m_locale);

    }//formatTimestamp

/**
 * Format SQL statement for nice display.
 * @param sqlText - the SQL object whose text is to be formatted
 * @param width - width of print column.
 */
	public static String formatSQL(String sqlText, int width){
		String sql = null;
		try{
			// If pretty printing throws, the fallback below first drops every '\n' and then splits
			// the single line into pieces of the given width.
			sql = new QsmaSql().prettyPrint(sqlText, 0, width);
		}
		catch(Exception ex){
			//Error. Don't know what happen yet.
			//If line feed existed in the input, remove them.
			StringBuffer sb = new StringBuffer();
			int sqlLen = sqlText.length();
			for(int i=0; i<sqlLen; i++){
				char ch = sqlText.charAt(i);
				if(ch!='\n'){
					sb.append(ch);
				}
			}//for i 
			sqlText = sb.toString();
			// Only '\n' is removed, so any '\r' in the input is left in place.
			sql = StringEncoder.SQLStringTokenizer(sqlText, width, true);
		}//catch
		return sql;
	}//formatSQL

/**
 * Format SQL statement for nice display.
 * @param sqlText - the SQL object whose text is to be formatted.
 */
	public static String formatSQL(String sqlText){
		return formatSQL(sqlText, STANDARD_COMMAND_WIDTH);
    }//formatSQL

/**
 * Format timestamp according to the locale.
 * @param ts - the timestamp. If it is null, use the current time.
 * @param locale - the locale.
 */
    public static String formatTimestamp(Timestamp ts, Locale locale){
		// A null timestamp is formatted as the current time.
		if(ts==null)
			ts = new Timestamp((new java.util.Date()).getTime());
		return NLSUtil.getFormattedDate(locale, ts);
    }//formatTimestamp

    //The Medium style of the date.
    public static String getLocaleMedDate(BajaContext baja, Date aDate){

        Locale locale = baja.getLocaleContext().getLocale();
        DateFormat tdf = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
        return tdf.format(aDate);
    } //getLocaleMedDate
    
    //The Short style of the date.
    public static String getLocaleDate(Locale locale, Date aDate){
        DateFormat tdf = DateFormat.getDateInstance(DateFormat.SHORT, locale);
        return tdf.format(aDate);
    }//getLocaleDate
    
    public static String getLocaleDate(BajaContext baja, Date aDate){
        return getLocaleDate(baja.getLocaleContext().getLocale(), aDate);
    }//getLocaleDate

	//Get current date.
    public static String getLocaleDate(RenderingContext context){
        BajaContext baja = BajaRenderingContext.getBajaContext(context);
        java.util.Date aDate = new java.util.Date();
        return getLocaleDate(baja, aDate);
    } //getLocaleDate

    public static String getLocaleDate(RenderingContext context, Date aDate){
        BajaContext baja = BajaRenderingContext.getBajaContext(context);
        return getLocaleDate(baja, aDate);
    }//getLocaleDate
    
    //Get current time.
    public static String getLocaleTime(BajaContext baja){
        Locale locale = baja.getLocaleContext().getLocale();
        java.util.Date aDate = new java.util.Date();
        DateFormat tdf = DateFormat.getTimeInstance(DateFormat.SHORT, locale);
        return tdf.format(aDate);
    }//getLocaleTime

    public static String getLocaleTime(RenderingContext context){
        BajaContext baja = BajaRenderingContext.getBajaContext(context);
        return getLocaleTime(baja);
    }//getLocaleTime

    // Current date and time in the short style, like dd/mm/yyyy hh:mm
    public static String getLocaleDateTime(RenderingContext context){
        BajaContext baja = BajaRenderingContext.getBajaContext(context);
        Locale locale = baja.getLocaleContext().getLocale();
        java.util.Date aDate = new java.util.Date();
        DateFormat tdf = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, locale);
        return tdf.format(aDate);
    }//getLocaleDateTime

    /**
     * Parse the date string to java.util.Date.
     * @param strDate - the date string formatted according to the locale <code>DateFormat.SHORT, DateFormat.SHORT</code>.
     * @param locale - the locale of the date string.
     * @return the java.util.Date object, or the current date if the string is empty or cannot be parsed.
     */
    public static Date toShortDateShortTime(String strDate, Locale locale){
        // Null, empty and unparsable strings all give the current time, so a caller cannot tell
        // bad input apart from "now".
        if(strDate!=null && strDate.length()>0){
            try{
                return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, locale).parse(strDate);
            }
            catch(java.text.ParseException ex){
            }
        }
        return new Date();
    }//toShortDateShortTime

    /**
     * Parse the date string to java.util.Date.
     * @param baja - the context.
     * @param strDate - the date string formatted according to the locale <code>DateFormat.SHORT, DateFormat.SHORT</code>.
     * @return the java.util.Date object.
     */
    public static Date toShortDateShortTime(BajaContext baja, String strDate){
        
        Locale locale = baja.getLocaleContext().getLocale();
        return toShortDateShortTime(strDate, locale);
    }//toShortDateShortTime

    /**
     * Parse the date string to java.util.Date.
     * @param strDate - the date string formatted according to the locale <code>DateFormat.SHORT</code>.
     * @param locale - the locale of the date string.
     * @return the java.util.Date object, or the current date if the string is empty or cannot be parsed.
     */
    public static Date toShortDate(String strDate, Locale locale){
        if(strDate!=null && strDate.length()>0){
            try{
                // This parse is lenient by default, so out-of-range fields may roll over instead
                // of failing.
                return DateFormat.getDateInstance(DateFormat.SHORT, locale).parse(strDate);
            }
            catch(java.text.ParseException ex){
            }
        }
        return new Date();
    }//toShortDate

    /**
     * Get a tip string as to the format of the date string.
     * @return the tip, eg. 12/15/02 for US.
     */
    public static String getDateTip(BajaContext baja){
        String ret = "";
        ResourceBundle bundle = NLSUtil.getBundle(EcmResourceBundle.class.getName(), baja.getServletRequest());

        // The fixed sample 12/15/02 is parsed as an English short date and then formatted again in
        // the user's locale, so the tip shows that locale's layout.
        String str = "12/15/02";
        Locale loc = baja.getLocaleContext().getLocale();
        try{
            str = getLocaleDate(loc, toShortDate(str, Locale.ENGLISH));
            Object[] msgArguments = {str};
            // Any failure, such as a missing TIP_DATE key, leaves the tip as an empty string.
            ret = MessageFormat.format(bundle.getString("TIP_DATE"), msgArguments);
        }
        catch(Exception ex){
        }
        return ret;
    }//getDateTip

    /**
     * Get a tip string as to the format of the time string.
     * @return the tip, eg. 12:15 PM for US, 12:15 for French.
     */
    public static String getTimeTip(BajaContext baja){
        ResourceBundle bundle = NLSUtil.getBundle(EcmResourceBundle.class.getName(), baja.getServletRequest());

        String str = getLocaleTime(baja);
        Object[] msgArguments = {str};
        // The time tip reuses the TIP_DATE message and fills it with the current time formatted in
        // the locale's short style.
        return MessageFormat.format(bundle.getString("TIP_DATE"), msgArguments);
    }//getTimeTip

/**
 * Build a string suitable for use in SQL queries, which converts object to an SQL date.
 * Eg, 1066-12-25 00:00:00. Input str (in short date format) is 12/25/1066.
 * @param baja - the context.
 * @param sDate - given date string.
 */
    public static String toDateSQL(BajaContext baja, String sDate){
        String ret = "";
        Locale loc = baja.getLocaleContext().getLocale();

        if(sDate!=null && sDate.length()>0){
            String dstr = sDate;
            try{
                // When the string does not parse, it is passed on unchanged; it still gets quote
                // escaping below.
                java.util.Date d = DateFormat.getDateInstance(DateFormat.SHORT, loc).parse(sDate);
                Timestamp ts = new Timestamp(d.getTime());
                dstr = ts.toString();
            }
            catch(ParseException ex){
                //Silently continue with the given string.
            }

            //Strip off the fraction secs.
            int i = dstr.lastIndexOf('.');
            if(i != -1)
                dstr = dstr.substring(0, i).trim();

            // Single quotes are doubled here because the value is placed inside a SQL string
            // literal.
            ret = "TO_DATE('" + Text.escapeQuotes(dstr) + "','" + Formatter.FULL_SQL_FORMAT + "')";
        }//if
        return ret;
    }//toDateSQL

    /**
     * Build a string suitable for use in SQL queries, which converts object to an SQL date.
     * Eg, 1066-12-25 00:00:00. Input str (in short date format) is 12/25/1066.
     * @param context - the RenderingContext.
     * @param str - given date string.
     */
    static public String toDateSQL(RenderingContext context, String str){
        BajaContext baja = BajaRenderingContext.getBajaContext(context);
        return toDateSQL(baja, str);
    }//toDateSQL

    /**
     * Check whether the date and time string are valid and if the data and time is in the future.
     * @param strDate. Can be null. The date string and time string cannot be all null.
     * @param strTime. Can be null. 
     * @return ISVALID if they are valid, otherwise the error message.
     */
    static public String dateOK(String strDate, String strTime, BajaContext baja, boolean check_future_date){
        boolean ok = true;
        String ret = "";

        Locale locale = baja.getLocaleContext().getLocale();
        ResourceBundle bundle = NLSUtil.getBundle(EcmResourceBundle.class.getName(), baja.getServletRequest());

        try{
            // Both values missing is an error; a single missing value is allowed and is simply not
            // checked.
            if( (strTime==null || strTime.length()==0) && (strDate==null || strDate.length()==0)){
                ret += bundle.getString("ERR_NODATE");
                ok = false;
            }
            else{
                if( strDate!=null && strDate.length()>0){
                    try{
                        DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, locale);
                        // Strict parsing rejects out-of-range values, for example a month of 13,
                        // instead of rolling them over.
                        df.setLenient(false);
                        java.util.Date d = df.parse(strDate);

                        if(check_future_date){
                            Calendar cal = Calendar.getInstance( locale );
                            // Clearing the time fields sets the reference to local midnight today,
                            // so a date of today passes the future check and only earlier days
                            // fail.
                            cal.clear(Calendar.MILLISECOND);
                            cal.clear(Calendar.SECOND);
                            cal.clear(Calendar.MINUTE);
                            cal.clear(Calendar.HOUR);
                            cal.set(Calendar.HOUR_OF_DAY, 0);
                            long chk = cal.getTime().getTime();
                            if(chk > d.getTime()){
                                ret += bundle.getString("ERR_DATEFUTURE");
                                ok = false;
                            }
                        }
                    }
                    catch(ParseException ex){
                        //Add the example of a valid format string.
                         String tip = getDateTip(baja);
                        Object[] msgArguments = {strDate, tip};
                        String temp = MessageFormat.format(bundle.getString("XERR_INVDATEFORMAT"), msgArguments);
                        // Date and time errors are appended to one message, so both can be
                        // reported together; ISVALID is returned only when nothing failed.
                        ret = ret + temp + " ";
                        ok = false;
                    }
                }

                if( strTime!=null && strTime.length()>0){
                    try{
                        DateFormat df = DateFormat.getTimeInstance(DateFormat.SHORT, locale);
                        df.setLenient(false);
                        df.parse(strTime);
                    }
                    catch(ParseException ex){
                         //Add the example of a valid format string.
                        String tip = getTimeTip(baja);
                        Object[] msgArguments = {strTime, tip};
                        String temp = MessageFormat.format(bundle.getString("XERR_INVTIMEFORMAT"), msgArguments);
                        ret = ret + temp;
                        ok = false;
                    }
                }
            }
        }//try
        catch(Exception e){//To catch potential unexpected runtime errors.
            String ex = e.getMessage();
            Object[] msgArguments = {ex};
            String temp = null;
            
            // Unexpected runtime errors are reported through one generic message; the
            // date-and-time message is used only when both strings were given.
            if(strDate!=null && strDate.length()>0 && strTime!=null && strTime.length()>0){
                temp = bundle.getString("ERR_INVDATETIME");
            }
            else{
                temp = bundle.getString("ERR_INVDATE");
            }
            
            temp = MessageFormat.format(temp, msgArguments);
            ret +=  temp;
            ok = false;
        }

        if(ok)
            ret = ISVALID;
        return ret;
    }//dateOK

}//Formatter
