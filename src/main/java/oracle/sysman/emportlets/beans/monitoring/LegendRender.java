/*
 * Builds small HTML legend tables for monitoring portlets. Each legend is a header cell holding a
 * localized title, followed by one cell per entry. An entry is an icon plus the label MetricUtil
 * gives for a numeric availability or severity code. The public legend methods only choose which
 * codes and icons appear, then pass an array of CellContainer objects to getHTMLLegend.
 * getHTMLLegend lays them out as one row or one row per cell and renders the table through
 * TableRender with an HTMLConverter. The bundle and request captured at construction are reused
 * for every label and image path, so an instance is tied to one request.
 */
package oracle.sysman.emportlets.beans.monitoring;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emportlets.beans.util.PortletUtil;
import oracle.sysman.emportlets.beans.util.StyleMap;
import oracle.sysman.emportlets.beans.util.converter.HTMLConverter;
import oracle.sysman.emportlets.beans.util.converter.TableRender;
import oracle.sysman.emportlets.beans.util.dataSource.CellContainer;
import oracle.sysman.emportlets.beans.util.dataSource.ImageCellData;
import oracle.sysman.emportlets.beans.util.dataSource.TableTwoDDataSource;
import oracle.sysman.emportlets.beans.util.dataSource.TextCellData;
import oracle.sysman.emportlets.beans.util.html.HTMLImage;
import oracle.sysman.resources.emportlets.PortletMsg;

public class LegendRender
{
    /**
     * Resolved once in the constructor from the PortletMsg bundle name and the request; used only
     * for the legend header titles.
     */
    ResourceBundle m_rb;
    /**
     * Passed to every MetricUtil label lookup and every ImageFilenames path lookup.
     */
    HttpServletRequest m_req;
    
    public LegendRender(HttpServletRequest req)
    {
        m_rb = PortletUtil.getBundle(PortletMsg.class.getName(), req);
        m_req = req;
    }
    
    /**
     * Horizontal form of the availability legend.
     */
    public String
    getAvailabilityLegend()
    {
          return getAvailabilityLegend(false);
    }
    
    /**
     * Six fixed entries, each an HTMLImage built from a bar image file and forced to 10 by 10
     * pixels, paired with the label MetricUtil returns for a code. The cell order here (codes 1,
     * 0, 5, 3, 6, 2) is the order shown in the legend.
     */
    public String
    getAvailabilityLegend(boolean vertical)
    {
          CellContainer[] cells = new CellContainer[6];
    
          HTMLImage up_img = new HTMLImage(ImageFilenames.getFilePath("bar_up.gif", m_req));
          up_img.setProperty("width", "10");
          up_img.setProperty("height", "10");
          cells[0] = getCell(MetricUtil.getAvailabilityLabel(m_req, 1), up_img);
    
          HTMLImage down_img = new HTMLImage(ImageFilenames.getFilePath("bar_down.gif", m_req));
          down_img.setProperty("width", "10");
          down_img.setProperty("height", "10");
          cells[1] = getCell(MetricUtil.getAvailabilityLabel(m_req, 0), down_img);
          
          HTMLImage blackout_img = new HTMLImage(ImageFilenames.getFilePath("bar_blackout.gif", m_req));
          blackout_img.setProperty("width", "10");
          blackout_img.setProperty("height", "10");
          cells[2] = getCell(MetricUtil.getAvailabilityLabel(m_req, 5), blackout_img);
    
          HTMLImage agent_down_img = new HTMLImage(ImageFilenames.getFilePath("bar_agent_down.gif", m_req));
          agent_down_img.setProperty("width", "10");
          agent_down_img.setProperty("height", "10");
          cells[3] = getCell(MetricUtil.getAvailabilityLabel(m_req, 3), agent_down_img);
    
          HTMLImage unknown_img = new HTMLImage(ImageFilenames.getFilePath("bar_unknown.gif", m_req));
          unknown_img.setProperty("width", "10");
          unknown_img.setProperty("height", "10");
          cells[4] = getCell(MetricUtil.getAvailabilityLabel(m_req, 6), unknown_img);
          
          HTMLImage zero_img = new HTMLImage(ImageFilenames.getFilePath("bar0.gif", m_req));
          zero_img.setProperty("width", "10");
          zero_img.setProperty("height", "10");
          cells[5] = getCell(MetricUtil.getAvailabilityLabel(m_req, 2), zero_img);
    
          // The title comes from the bundle key; the vertical flag affects only the layout chosen
          // in getHTMLLegend.
          return getHTMLLegend(PortletUtil.getString(m_rb, "AVAILABILITY_LEGEND_COLON"), cells, vertical);
    }
    
    public String
    getCurrentStatusLegend()
    {
          return getCurrentStatusLegend(false);
    }
    
    /**
     * Seven entries covering codes 0 to 6 in the order 1, 0, 6, 2, 3, 4, 5. Unlike the
     * availability legend, each icon is a path string from getAvailShortIconSource, so the String
     * overload of getCell is used and no size is set.
     */
    public String
    getCurrentStatusLegend(boolean vertical)
    {
          CellContainer[] cells = new CellContainer[7];
    
          cells[0] = getCell(
                MetricUtil.getAvailabilityLabel(m_req, 1),
               ImageFilenames.getFilePath(MetricUtil.getAvailShortIconSource(1), m_req, "")
            );
    
          cells[1] = getCell(
                MetricUtil.getAvailabilityLabel(m_req, 0),
               ImageFilenames.getFilePath(MetricUtil.getAvailShortIconSource(0), m_req, "")
             );
    
          cells[2] = getCell(
                MetricUtil.getAvailabilityLabel(m_req, 6),
               ImageFilenames.getFilePath(MetricUtil.getAvailShortIconSource(6), m_req, "")
             );
    
          cells[3] = getCell(
                MetricUtil.getAvailabilityLabel(m_req, 2),
               ImageFilenames.getFilePath(MetricUtil.getAvailShortIconSource(2), m_req, "")
             );
    
          cells[4] = getCell(
                MetricUtil.getAvailabilityLabel(m_req, 3),
               ImageFilenames.getFilePath(MetricUtil.getAvailShortIconSource(3), m_req, "")
             );
    
          cells[5] = getCell(
                MetricUtil.getAvailabilityLabel(m_req, 4),
               ImageFilenames.getFilePath(MetricUtil.getAvailShortIconSource(4), m_req, "")
             );
    
          cells[6] = getCell(
                MetricUtil.getAvailabilityLabel(m_req, 5),
               ImageFilenames.getFilePath(MetricUtil.getAvailShortIconSource(5), m_req, "")
             );
    
          return getHTMLLegend(PortletUtil.getString(m_rb, "CURRENT_STATUS_LEGEND_COLON"), cells, vertical);
    }
    
    /**
     * Default legend with ids 15, 20 and 25, laid out horizontally.
     */
    public String getAlertSeverityLegend()
    {
          int severity_ids[] = new int[3];
          int sidx = 0;
          severity_ids[sidx] = 15;
          sidx++;
          severity_ids[sidx] = 20;
          sidx++;
          severity_ids[sidx] = 25;
          sidx++;
    
          return getAlertSeverityLegend(severity_ids, false);
       }
    
    public String getAlertSeverityLegend(int severity_ids[])
    {
          return getAlertSeverityLegend(severity_ids, false);
    }
    
    /**
     * Builds one cell per id in array order, so a duplicate id appears twice and an empty array
     * yields a legend with only the header cell. Cells are gathered in an ArrayList and copied
     * into a CellContainer array because getHTMLLegend takes an array.
     */
    public String getAlertSeverityLegend(int severity_ids[], boolean vertical)
    {
        ArrayList cells = new ArrayList();
    
        for (int x = 0; x < severity_ids.length; ++x)
        {
            int cur_severity = severity_ids[x];
            String the_label;
    
            // these severities are labelled with availability texts
            if (cur_severity == 225)
            {
                the_label = MetricUtil.getAvailabilityLabel(m_req, 5);
            }
            else if (cur_severity == 125)
            {
                the_label = MetricUtil.getAvailabilityLabel(m_req, 4);
            }
            else if (cur_severity == 325)
            {
                the_label = MetricUtil.getAvailabilityLabel(m_req, 2);
            }
            else
            {
                // Any other id uses the severity label, while the icon for every id, including
                // 225, 125 and 325, still comes from getSeverityIconSource.
                the_label = MetricUtil.getSeverityLabel(m_req, cur_severity);
            }
    
            cells.add(
               getCell(
                  the_label,
                  ImageFilenames.getFilePath(MetricUtil.getSeverityIconSource(cur_severity), m_req, "")
                  )
               );
        }
    
        CellContainer[] containers = new CellContainer[cells.size()];
        for (int x = 0 ; x < containers.length; ++x)
        {
            containers[x] = (CellContainer) cells.get(x);
        }
    
        return getHTMLLegend(PortletUtil.getString(m_rb, "ALERTS_SEVERITY_LEGEND_COLON"), containers, vertical);
    }
    
    /**
     * Builds the ids 20, 25, 225, 125, 325, with 15 put first when showMinorWarnings is true, so
     * size is 5 or 6 and sidx ends equal to size. For example, showMinorWarnings=true gives [15,
     * 20, 25, 225, 125, 325].
     */
    public String getAlertSeverityLegend(boolean vertical, boolean showMinorWarnings)
    {
          int size = 5;
       if (showMinorWarnings)
          size++;
    
       int severity_ids[] = new int[size];
    
        int sidx = 0;
    
        if (showMinorWarnings)
        {
            severity_ids[sidx] = 15;
            sidx++;
        }
    
        severity_ids[sidx] = 20;
        sidx++;
        severity_ids[sidx] = 25;
        sidx++;
        severity_ids[sidx] = 225;
        sidx++;
        severity_ids[sidx] = 125;
        sidx++;
        severity_ids[sidx] = 325;
        sidx++;
    
           // The vertical argument is passed on, so the legend renders in the requested layout.
           return getAlertSeverityLegend(severity_ids, vertical);
    }
    
    /**
     * Entry cell: image data first, then the label with a leading space and a trailing
     * non-breaking space, so adjacent entries in a horizontal row stay apart.
     */
    public CellContainer
    getCell(String label, HTMLImage image)
    {
        CellContainer c= new CellContainer();
    
        c.addData(new ImageCellData(image));
    
        c.addData(new TextCellData(" " + label + " &nbsp;"));
    
        return c;
    }
    
    /**
     * Same layout as the HTMLImage overload, but the image is given by its source path, so no
     * width or height is set here.
     */
    public CellContainer
    getCell(String label, String imageSrc)
    {
        CellContainer c= new CellContainer();
    
        c.addData(new ImageCellData(imageSrc));
    
        c.addData(new TextCellData(" " + label + " &nbsp;"));
    
        return c;
    }
    
    /**
     * Horizontal puts the header and all entries in a single row. Vertical adds the header as its
     * own row and then each entry as a row of its own. For 3 entries, horizontal gives 1 row of 4
     * cells and vertical gives 4 rows of 1 cell.
     */
    public String
    getHTMLLegend(String legend_name, CellContainer cells[], boolean vertical)
    {
        TableTwoDDataSource table_data = new TableTwoDDataSource();
    
        ArrayList aRow = new ArrayList();
    
        // first normal cell as header
        aRow.add(new CellContainer("<FONT CLASS=\"" + StyleMap.HEADER_2 + "\">" + legend_name + "</FONT>&nbsp;"));
    
        if (vertical)
        {
            table_data.addDataRow(aRow);
    
            // A fresh list is needed after each addDataRow so the next row does not share the list
            // already handed to the table.
            aRow = new ArrayList();
        }
    
       // now add the legend cells
        for (int x = 0; x < cells.length; ++x)
        {
            aRow.add(cells[x]);
            
            if (vertical)
            {
                table_data.addDataRow(aRow);
    
                aRow = new ArrayList();
            }
        }
    
        // In horizontal mode the single row is added only once, after every cell is in aRow.
        if (!vertical)
        {
            table_data.addDataRow(aRow);
        }
    
        return TableRender.createTable(new HTMLConverter(), table_data);
    }
}
