package oracle.sysman.emSDK.emd.dtd;

import oracle.sysman.emSDK.xml.XmlPrintable;

/**
 * The repeat rule of a schedule: every interval, on days of the week, or on days of the month.
 */
public interface Scheduleable extends XmlPrintable
{
}
