package oracle.sysman.emSDK.chart;

import java.util.ListResourceBundle;

/**
 * Messages of the charts (English).
 */
public class ChartMsg extends ListResourceBundle implements ChartMsgID
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents = {
    {NO_DATA,                      "No data is currently available."},
    {PIE_LABEL_HEADER,             "Name"},
    {PIE_VALUE_HEADER,             "Value"},
    {TIME_HEADER,                  "Time"},
    {TEXT_DESCRIPTION_FMT,         "Text description of the {0} chart"},
    {WARNING_THRESHOLD,            "Warning Threshold"},
    {CRITICAL_THRESHOLD,           "Critical Threshold"},
    {AXIS_SECONDS,                 "Seconds"},
    {AXIS_MINUTES,                 "Minutes"},
    {AXIS_HOURS,                   "Hours"},
    {AXIS_DAYS,                    "Days"},
    {AXIS_MONTHS,                  "Months"},
    {AXIS_YEARS,                   "Years"},
    {NO_AGENT_FOR_TARGET_FMT,      "The agent monitoring {0} could not be found."},
    {TEXT_DESCRIPTION_NO_TITLE,    "Text description of the chart"},
    {CHART_ALT_TEXT,               "Chart of {0}"},
    {CHART_ALT_TEXT_NOT_TITLE,     "Chart"},
    {UNHANDLED_EXCEPTION,          "An error occurred while drawing the {0} chart."},
    {UNHANDLED_EXCEPTION_NO_TITLE, "An error occurred while drawing the chart."},
    {BAR_CHART,                    "Bar chart"},
    {PIE_CHART,                    "Pie chart"},
    {TIME_SERIES_CHART,            "Time series chart"},
    {TIME_SERIES_BAR_CHART,        "Time series bar chart"},
    {HORIZONTAL,                   "Horizontal"},
    {VERTICAL,                     "Vertical"},
  };
}
