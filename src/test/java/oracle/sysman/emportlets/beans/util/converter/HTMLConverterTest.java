package oracle.sysman.emportlets.beans.util.converter;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import oracle.sysman.emportlets.beans.util.StyleMap;
import oracle.sysman.emportlets.beans.util.dataSource.CellContainer;
import oracle.sysman.emportlets.beans.util.dataSource.TableTwoDDataSource;
import oracle.sysman.emportlets.beans.util.dataSource.TextCellData;

import org.junit.Test;

public class HTMLConverterTest
{
	// the portlets' HTML tables (legends): header cells, linked cells, alternating row styles
	@Test
	public void rendersHeaderLinkAndAlternatingRows()
	{
		TableTwoDDataSource src = new TableTwoDDataSource();
		ArrayList row = new ArrayList();
		CellContainer head = new CellContainer(true);
		head.addData(new TextCellData("Target"));
		row.add(head);
		src.addDataRow(row);
		row = new ArrayList();
		CellContainer cell = new CellContainer(false);
		cell.addData(new TextCellData("db1", "/em/target?name=db1"));
		row.add(cell);
		src.addDataRow(row);

		String html = TableRender.createTable(new HTMLConverter(), src);
		assertTrue(html, html.startsWith("<TABLE "));
		assertTrue(html, html.matches("(?s).*<TR CLASS=\"" + StyleMap.CELL_COLOR_2 + "\">.*<TR CLASS=\"" + StyleMap.CELL_COLOR_1 + "\">.*"));
		assertTrue(html, html.matches("(?s).*<TH [^>]*CLASS=\"" + StyleMap.HEADER_COLOR + "\"[^>]*>.*" + StyleMap.HEADER_TEXT + "\">Target</FONT>.*"));
		assertTrue(html, html.contains("<A HREF=\"/em/target?name=db1\" ><FONT CLASS=\"" + StyleMap.CELL_LINK + "\">db1</FONT></A>"));
		assertTrue(html, html.trim().endsWith("</TABLE>"));
	}

	// a header cell leads a row; the data cells after it stay data cells
	@Test
	public void cellsAfterAHeaderCellStayDataCells()
	{
		TableTwoDDataSource src = new TableTwoDDataSource();
		ArrayList row = new ArrayList();
		CellContainer head = new CellContainer(true);
		head.addData(new TextCellData("Legend:"));
		row.add(head);
		CellContainer cell = new CellContainer(false);
		cell.addData(new TextCellData("Up"));
		row.add(cell);
		src.addDataRow(row);

		String html = TableRender.createTable(new HTMLConverter(), src);
		assertTrue(html, html.matches("(?s).*<TD [^>]*>\\s*<FONT CLASS=\"" + StyleMap.CELL_TEXT + "\">Up</FONT>.*"));
	}
}
