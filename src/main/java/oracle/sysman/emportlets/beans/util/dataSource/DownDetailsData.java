/*
 * One availability or downtime record for a target, holding its guid, start and end dates, an int
 * or double duration, a status code, an annotation and an image path. Date strings are parsed with
 * the shared pattern "d-MMM-yyyy h:mm a", and dates are shown through uiDateTemplate. Each shared
 * formatter is locked while in use, and the shared NumberFormat is cloned per call. isScheduled
 * reports status 5. getHrsAndMinsString formats minute counts for display.
 */
package oracle.sysman.emportlets.beans.util.dataSource;

import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.util.mtrx.MetricUtil;

public class DownDetailsData
{

    /**
     * Start and end strings are parsed now; input that does not parse leaves the date null. The
     * double duration stays 0.
     */
    public DownDetailsData(String targetGuid, String start, String end, int duration, int status, String annotation)
    {
        m_dateStart = null;
        m_dateEnd = null;
        m_duration = 0;
        m_doubleDuration = 0.0D;
        m_annotation = null;
        m_currStatus = 0;
        m_imageName = new StringBuffer();
        m_imageWidth = 0;
        m_request = null;
        m_targetGuid = targetGuid;
        m_dateStart = getJavaDate(start);
        m_dateEnd = getJavaDate(end);
        m_duration = duration;
        m_currStatus = status;
        m_annotation = annotation;
    }

    /**
     * No dates are set here, so both date getters return null.
     */
    public DownDetailsData(String targetGuid, double duration, int status)
    {
        m_dateStart = null;
        m_dateEnd = null;
        m_duration = 0;
        m_doubleDuration = 0.0D;
        m_annotation = null;
        m_currStatus = 0;
        m_imageName = new StringBuffer();
        m_imageWidth = 0;
        m_request = null;
        m_targetGuid = targetGuid;
        m_doubleDuration = duration;
        m_currStatus = status;
    }

    /**
     * The dates are kept only as raw strings in public fields and are not parsed.
     */
    public DownDetailsData(String targetGuid, double duration, int status, String startDate, String endDate)
    {
        this(targetGuid, duration, status);
        m_strDateStart = startDate;
        m_strDateEnd = endDate;
    }

    /**
     * Parses strings such as "5-Mar-2004 3:07 PM" and returns null when the input does not match
     * or is null. The shared SimpleDateFormat is used by one thread at a time.
     */
    public static Date getJavaDate(String inStr)
    {
        if(inStr == null)
            return null;
        // A fresh ParsePosition per call keeps calls independent; text after a valid prefix is
        // ignored because the end position is not checked.
        ParsePosition pos = new ParsePosition(0);
        pos.setIndex(0);
        Date java_date;
        synchronized(df)
        {
            java_date = df.parse(inStr, pos);
        }
        return java_date;
    }

    /**
     * True only for status code 5.
     */
    public boolean isScheduled()
    {
        return m_currStatus == 5;
    }

    public Date getStartDate()
    {
        return m_dateStart;
    }

    /**
     * Formats the start date, giving for example "Fri, Mar 5, 2004 03:07 PM"; the start date must
     * be non-null.
     */
    public String getStartDateStr()
    {
        StringBuffer buf = new StringBuffer("");
        StringBuffer date = new StringBuffer(25);
        FieldPosition pos = new FieldPosition(0);
        synchronized(uiDateTemplate)
        {
            buf.append(uiDateTemplate.format(m_dateStart, date, pos).toString());
        }
        buf.append("");
        return buf.toString();
    }

    public void setStartDate(Date start)
    {
        m_dateStart = start;
    }

    public Date getEndDate()
    {
        return m_dateEnd;
    }

    /**
     * A null end date is shown as " Ongoing " instead of being formatted.
     */
    public String getEndDateStr()
    {
        if(m_dateEnd == null)
            return " Ongoing ";
        StringBuffer buf = new StringBuffer("");
        StringBuffer date = new StringBuffer(25);
        FieldPosition pos = new FieldPosition(0);
        synchronized(uiDateTemplate)
        {
            buf.append(uiDateTemplate.format(m_dateEnd, date, pos).toString());
        }
        buf.append("");
        return buf.toString();
    }

    public void setEndDate(Date end)
    {
        m_dateEnd = end;
    }

    public String getAnnotation()
    {
        return m_annotation;
    }

    public void setAnnotation(String annotation)
    {
        m_annotation = annotation;
    }

    public int getDuration()
    {
        return m_duration;
    }

    public double getDblDuration()
    {
        return m_doubleDuration;
    }

    public String getDurationStr()
    {
        Integer intStr = new Integer(m_duration);
        return intStr.toString();
    }

    public void setDuration(int duration)
    {
        m_duration = duration;
    }

    public String getGuid()
    {
        return m_targetGuid;
    }

    public int getCurrentStatus()
    {
        return m_currStatus;
    }

    /**
     * The label comes from MetricUtil for the stored status; the request must be an
     * HttpServletRequest.
     */
    public String getCurrentStatusStr(ServletRequest request)
    {
        String retStr = "";
        retStr = MetricUtil.getAvailabilityLabel((HttpServletRequest) request, m_currStatus);
        return retStr;
    }

    public String getImageName()
    {
        return m_imageName.toString();
    }

    /**
     * Appends rather than replaces, so calls with "a.gif" and then "b.gif" give
     * "/images/a.gif/images/b.gif".
     */
    public void setImageName(String image)
    {
        m_imageName.append("/images/");
        m_imageName.append(image);
    }

    public int getImageWidth()
    {
        return m_imageWidth;
    }

    public void setImageWidth(int width)
    {
        m_imageWidth = width;
    }

    /**
     * Splits minutes into whole hours and minutes. For example, 125 gives "2 hrs  5 mins", 60
     * gives "1  hr", and 45 gives "45 mins" because the zero-hour part is skipped. The hours come
     * from cutting the float string at the dot. Each call changes its own copy of the shared
     * NumberFormat, so concurrent calls do not interfere.
     */
    public String getHrsAndMinsString(int mins, boolean endMarkup)
    {
        StringBuffer hrsAndMin = new StringBuffer(20);
        float minsPerHrs = (float)mins;
        float remainingMins = 0.0F;
        String hrsPart = null;
        NumberFormat nf = (NumberFormat) DownDetailsData.nf.clone();
        nf.setMinimumFractionDigits(0);
        nf.setMaximumFractionDigits(0);
        // Both parts come from the float value; for 125, the remainder is 5.0 and 125/60 prints as
        // "2.0833333", which is cut to "2".
        remainingMins = minsPerHrs % 60F;
        hrsPart = (new Float(minsPerHrs / 60F)).toString();
        int dotPos = hrsPart.indexOf(".");
        if(dotPos != -1)
            hrsPart = hrsPart.substring(0, dotPos);
        if(endMarkup)
            hrsAndMin.append("");
        if(remainingMins == 0.0F)
        {
            hrsAndMin.append(hrsPart);
            hrsAndMin.append("  ");
            if(hrsPart.equals("1"))
                hrsAndMin.append("hr");
            else
                hrsAndMin.append("hrs");
        } else
        {
            if(!hrsPart.equals("0"))
            {
                hrsAndMin.append(hrsPart);
                hrsAndMin.append(" ");
                if(hrsPart.equals("1"))
                    hrsAndMin.append("hr");
                else
                    hrsAndMin.append("hrs");
                hrsAndMin.append("  ");
            }
            // With zero fraction digits, 5.0 prints as "5" in the default locale's number style.
            hrsAndMin.append(nf.format(remainingMins));
            hrsAndMin.append(" ");
            hrsAndMin.append("mins");
        }
        if(endMarkup)
            hrsAndMin.append("");
        return hrsAndMin.toString();
    }

    private static final SimpleDateFormat dateTemplate = new SimpleDateFormat("MM-d-yyyy");
    /**
     * Parsing pattern shared by all instances; getJavaDate locks it because SimpleDateFormat keeps
     * state while it works.
     */
    private static final SimpleDateFormat df = new SimpleDateFormat("d-MMM-yyyy h:mm a");
    /**
     * Display pattern shared by all instances; the date-string getters lock it for the same
     * reason.
     */
    private static final SimpleDateFormat uiDateTemplate = new SimpleDateFormat("EEE, MMM d, yyyy hh:mm aaa");
    private FieldPosition fpos = new FieldPosition(0);
    private static final String HRS_CONSTANT = "hrs";
    private static final String HR_CONSTANT = "hr";
    private static final String MINS_CONSTANT = "mins";
    /**
     * Shared default-locale NumberFormat; getHrsAndMinsString clones it before changing digits.
     */
    private static NumberFormat nf = NumberFormat.getNumberInstance();
    private String m_targetGuid;
    private Date m_dateStart;
    private Date m_dateEnd;
    /**
     * Filled only by the constructor that takes date strings.
     */
    public String m_strDateStart;
    public String m_strDateEnd;
    private int m_duration;
    private double m_doubleDuration;
    private String m_annotation;
    private int m_currStatus;
    /**
     * Grows with each setImageName call.
     */
    private StringBuffer m_imageName;
    private int m_imageWidth;
    private ServletRequest m_request;

}
