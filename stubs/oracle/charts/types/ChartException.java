// Stand-in for the charting library's chart exception: thrown when a chart is given a setting it can't take.
package oracle.charts.types;

public class ChartException extends Exception
{
    public ChartException(String message) { super(message); }
}
