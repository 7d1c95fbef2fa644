package oracle.sysman.emSDK.chart;

import java.util.ArrayList;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.ImageBean;
import oracle.cabo.ui.beans.layout.FlowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.TableLayoutBean;

// -------------------------------------------------------------------------------
//    NAME
//      StackedCigar.java
//    DESCRIPTION
//      Represents 1 or more rows of simply data.
// -------------------------------------------------------------------------------

public class StackedCigar
{
	// ============================================
	// = Instance Variables
	// ============================================

	private int    columnWidth = 150;  
	/**
	 * This is the default segment height, used when no per-segment heights are set.
	 */
	private int    columnHeight = 12;
	/**
	 * When set, it is indexed by segment and overrides columnHeight; it must have an entry for
	 * each segment index drawn.
	 */
	private int    colHeight[];
	//  This data is a list of stacked columns (double[]) to be drawn.
	private ArrayList data;

	// The cigars being constructed.  This is a cached value
	private ArrayList cigars;
	// The list of columns describing each of the stacks.
	private ArrayList columns;  

	// the shared color table
	private static ChartColorTable colors = ChartColorTable.getDefault();

	// image map items per row and segment
	private EmChartImageMapItem[][] segmentDescriptors;

	// The cached legend row
	private TableLayoutBean legendTable;  
	
	// The label for the legend (this is a leader cell for vertical
	// legends, or the middle row for centered horizontal legends.
	private String legendLabel;

	// Color chip per segment; missing entries are taken from the default color table
	private String segmentColors[];
	
	// ============================================
	// = Public Methods
	// ============================================

	public StackedCigar(ArrayList data)           
	{        
		// Each data entry must be a double[] of segment values for one cigar.
		this.data = data;        
	}

	// ============================================
	// = Private Methods
	// ============================================

	private void init() 
	{        
		// Dropping the cached cigars and legend makes the next accessor rebuild them with the new
		// settings.
		cigars = null;        
		legendTable = null;
	}        

	// ============================================
	// = Public Mutators
	// ============================================

	public void setData(ArrayList data) 
	{        
		this.data = data;        
		init();
	}        

	public void setColumnWidth(int width) 
	{        
		columnWidth = width;        
		init();
	}        

	public void setLegendLabel(String label) 
	{        
		legendLabel = label;        
		init();
	}        

	public void setSegmentColorChips(String[] chips) 
	{        
		segmentColors = chips;        
		init();
	}        

	public void setColumnHeight(int height) 
	{        
		columnHeight = height;        
		init();
	}        

	public void setColumnHeight(int [] colHeight) 
	{        
		// Unlike the other setters this does not reset the cache, so already built cigars keep
		// their old heights.
		this.colHeight = colHeight;               
	}        

	public void setColumns(ArrayList columns)
	{
		this.columns = columns;
		init();
	}

	public void setSegmentDescriptors(EmChartImageMapItem[][] items) 
	{        
		segmentDescriptors = items;        
		init();
	}  
        
	// ============================================
	// = Public Accessors
	// ============================================

	public FlowLayoutBean getCigar(int index) 
	{  
		initCigars();
		if (cigars != null) {            
			// Index is the row position in data; an out-of-range index throws.
			return (FlowLayoutBean)cigars.get(index);  
		}            
		return null;
	} 

	public UINode getLegend() 
	{        
		initCigars();        
		return legendTable;
	}        
        

	private int getNumSegments() 
	{  
		if (columns != null) {          
			// The legend columns, when set, decide the segment count in preference to the data.
			return columns.size();  
		} else if (data != null && !data.isEmpty()) {             
			// We don't have legend column information, but
			// we do have data, so pull the # of segments 
			// from the data
			return ((double[])data.get(0)).length;
		} else {  
			// we don't have anything to display.
			return 0;
		}
	}

	private void setSegmentInfo(ImageBean image, int rowIndex, int segmentIndex)
	{
		// The descriptor table must have at least as many rows and segments as the data.
		if (segmentDescriptors == null || segmentDescriptors[rowIndex][segmentIndex] == null) {
			return;
		}

		EmChartImageMapItem metaImage = segmentDescriptors[rowIndex][segmentIndex];

		if (metaImage.getDestination() != null) {
			image.setDestination(metaImage.getDestination());
		}
		if (metaImage.getDescription() != null) {
			image.setShortDesc(metaImage.getDescription());
		}
	}


	private void initCigars() 
	{  
		// The legend is built even when there is no data.
		if (legendTable==null) initLegend();
		// Nothing to draw without data
		if (null == data) {
			return;
		}
		// make it faster and short-circuit if already initialized
		if (null != cigars) {
			return;
		}        

		// Build the array for the list of cigars.
		cigars = new ArrayList();        
		// Find the largest row total; it fills the whole column width.
		double maxItems = 0;          
		// Segment colors are sized by this count; values of a data row beyond the color array
		// take default colors.
		int numSegments = getNumSegments();
		for (int i = 0, il = data.size(); i < il; i++) {            
			double itemTotal = 0.0;                        
			double[] d = (double[])data.get(i);               
			for (int j = 0, jl = d.length; j < jl; j++) {               
				itemTotal += d[j];
			}            
			// The widest row sets the scale; e.g. totals 50 and 100 with width 150 draw the first
			// cigar 75 wide.
			maxItems = Math.max(maxItems, itemTotal);
		}            
    

		// All-zero or empty data would divide by zero, so every cigar is left empty.
		if (maxItems == 0.0){
			// give all cigars blank contents.
			for (int i = 0, il = data.size(); i < il; i++) {
				// Draw the stack of segments            
				FlowLayoutBean cigar = new FlowLayoutBean();                
				cigars.add(cigar);                
			}
			return;
		}                      

		double scale = columnWidth/maxItems;

		if (segmentColors == null){
			// Colors filled in lazily are kept on the instance and reused on rebuilds.
			segmentColors = new String[numSegments];
		}

		// build each of the cigars           
		for (int i = 0, il = data.size(); i < il; i++) {            
			double[] d = (double[])data.get(i);
			// Draw the stack of segments            
			FlowLayoutBean cigar = new FlowLayoutBean();                
			cigars.add(cigar);                
			// draw a spacer at the beginning to left-justify this
			// cigar.
			SpacerBean gap = new SpacerBean();                
			// The same one-pixel spacer is added at both ends of a cigar.
			gap.setWidth(1);                
			cigar.addIndexedChild(gap);                
			// For each segment in this cigar
			for (int j = 0, jl = d.length; j < jl; j++) {               
				// draw only positive segments
				if (!(d[j] > 0)) {                      
					// Zero, negative and NaN values are skipped.
					continue;                   
				}                            
				ImageBean image = new ImageBean();                
				cigar.addIndexedChild(image);                    
				String chip = (j < segmentColors.length) ? segmentColors[j] : null;
				if (chip == null) {
					chip = ChartColorTable.getDefault().getColorChip(colors.peek(j));
					if (j < segmentColors.length) segmentColors[j] = chip;
				}
				image.setSource(chip);                    
				//set the destination and short description
				setSegmentInfo(image, i, j);
               
				// Width is value * width / max, at least 1 pixel; e.g. 10 of max 150 at width 150
				// gives 10.
				image.setWidth(Math.max(1, (int)Math.round(d[j] * columnWidth / maxItems)));                    
				if(colHeight == null){
					image.setHeight(columnHeight);                    
				}else{
					image.setHeight(colHeight[j]);
				}
			}                                    
			// draw a spacer at the end to left justify
			cigar.addIndexedChild(gap);            
		}        
	}        

	private void initLegend() 
	{  
		if (legendTable!=null) return;          
		// Built once and cached; init clears it when a setting changes.
		legendTable = ChartExternalLegend.getLegend(legendLabel, columns, true);
	}
}
