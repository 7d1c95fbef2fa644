package oracle.sysman.emdrep.dbjava.csm;

/**
 *	A filter that a report's data generator collects; the reports read so far
 *	take none of its fields.
 **/

public class ReportFilter 
{
}
