package oracle.sysman.emSDK.chart;

/**
 * Keys of the chart messages in ChartMsg. The numbered keys are the chart texts; the named keys
 * the texts of the chart page (alternate texts, text description, errors).
 */
public interface ChartMsgID
{
  String NO_DATA                 = "5001";
  String PIE_LABEL_HEADER        = "5002";
  String PIE_VALUE_HEADER        = "5003";
  String TIME_HEADER             = "5004";
  String TEXT_DESCRIPTION_FMT    = "5005";
  String WARNING_THRESHOLD       = "5006";
  String CRITICAL_THRESHOLD      = "5007";
  String AXIS_SECONDS            = "5008";
  String AXIS_MINUTES            = "5009";
  String AXIS_HOURS              = "5010";
  String AXIS_DAYS               = "5011";
  String AXIS_MONTHS             = "5012";
  String AXIS_YEARS              = "5013";
  String NO_AGENT_FOR_TARGET_FMT = "5014";

  String TEXT_DESCRIPTION_NO_TITLE   = "TEXT_DESCRIPTION_NO_TITLE";
  String CHART_ALT_TEXT              = "CHART_ALT_TEXT";
  String CHART_ALT_TEXT_NOT_TITLE    = "CHART_ALT_TEXT_NOT_TITLE";
  String UNHANDLED_EXCEPTION         = "UNHANDLED_EXCEPTION";
  String UNHANDLED_EXCEPTION_NO_TITLE = "UNHANDLED_EXCEPTION_NO_TITLE";
  String BAR_CHART                   = "BAR_CHART";
  String PIE_CHART                   = "PIE_CHART";
  String TIME_SERIES_CHART           = "TIME_SERIES_CHART";
  String TIME_SERIES_BAR_CHART       = "TIME_SERIES_BAR_CHART";
  String HORIZONTAL                  = "HORIZONTAL";
  String VERTICAL                    = "VERTICAL";
}
