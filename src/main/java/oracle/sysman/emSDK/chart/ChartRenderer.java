/*
 * Renders an EMChart's chart object into encoded image bytes (GIF, PNG, JPEG, WBMP or SVG) and
 * caches the last result for each instance. The getChart* methods first make sure the chart has
 * sample data through initChartContents. They then return the cached stream when its recorded
 * format matches, and otherwise call generateImage, which draws the AxisChart or PieChart into a
 * BufferedImage and runs the matching encoder. m_imageStream and m_format form one shared cache,
 * so asking for GIF or PNG replaces an image cached in another format. Static helpers write small
 * colour-chip GIFs into the cache directory, load and keep the up and down marker images, and draw
 * word-wrapped text messages into an image of the chart's format.
 */
package oracle.sysman.emSDK.chart;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.text.BreakIterator;
import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.charts.axischart.AxisChart;
import oracle.charts.codec.GIFDecoder;
import oracle.charts.codec.GIFEncoder;
import oracle.charts.codec.PNGEncoder;
import oracle.charts.codec.Quantizer;
import oracle.charts.codec.WBMPEncoder;
import oracle.charts.piechart.PieChart;
import oracle.viz.util.svg.SVGGraphics;

import org.apache.log4j.Category;

public class ChartRenderer implements EmChartConstants
{
   //-------------------------------------------------------------------------
   // class variables
   //-------------------------------------------------------------------------

   private static final  Category s_log = Category.getInstance(ChartRenderer.class);

   protected static final String IMAGE_MAP_PREFIX = "#";
   protected static final String IMAGE_MAP_SUFFIX = "#";
   /**
    * Edge length in pixels of the square colour-chip GIFs written by getColorChip, so each chip is
    * 4 by 4 pixels.
    */
   private static final int      CHIP_SIZE        = 4;

   /**
    * Marker images shared by every renderer; both stay null until getMarkerImage first loads them
    * from the images directory.
    */
   private static BufferedImage upMarkerImage   = null;
   private static BufferedImage downMarkerImage = null;
   /**
    * Lock for the paired assignment of the two marker images; new String gives an object distinct
    * from the interned literal, so code synchronizing on the same literal text does not share this
    * monitor.
    */
   private static String        markerLock      = new String( "markerLock" );

   //--------------------------------------------------------------------------
   //--------------------------------------------------------------------------

   private String     m_html;   
   /**
    * Encoded bytes of the last image this instance generated, in the format recorded by m_format;
    * the same stream object is returned to every caller until it is replaced.
    */
   private ByteArrayOutputStream m_imageStream;
   /**
    * Format string of m_imageStream, assigned in the same step as the stream once generation
    * succeeds, so whenever the stream is non-null this is non-null too and the compareTo checks
    * never see null.
    */
   private String     m_format = null;
   private String     m_imageReference;
   private EMChart    m_chart;


   //---------------------------------------------------------------------------
   // Constructors
   //---------------------------------------------------------------------------

   protected ChartRenderer(EMChart chart, String imageReference)
   {
      this.m_chart = chart;
      this.m_imageReference = imageReference;
   }

   //-------------------------------------------------------------------------
   //-------------------------------------------------------------------------

   private void initChartContents( ServletContext context, HttpServletRequest request ) throws Exception
   {
      // check time of last sample 
      if (m_chart.getLastSampleTime() == null)
      {
         // samples are not initialized yet, so go 'x' number of previous samples and get them
         // also sets the ChartRenderer immutable
         m_chart.getData( context, request );
      }
   }
  
   //-------------------------------------------------------------------------
   //  getChartImage - Return the chart image in the chart's current format,
   //  reusing the last generated image if the format has not changed.
   //-------------------------------------------------------------------------
    
   protected ByteArrayOutputStream getChartImage( ServletContext context, HttpServletRequest request, boolean initChartContents) throws Exception
   {
      // Callers that have already fetched samples pass false, as getImageMap does for SVG, so the
      // data is not checked or fetched twice.
      if (initChartContents) {
         // Verify that samples for chart are initialized. If not go get them
         initChartContents( context, request );
      }

      // try to find the chart in the cache and load it if necessary
      if ( (m_imageStream != null) && (m_format.compareTo(m_chart.getChartFormat()) == 0) )
          return m_imageStream;

      // must generate the chart image
      String format = m_chart.getChartFormat();
      // m_format is set only after generating, so if generateImage throws the cached bytes and
      // m_format still agree.
      ByteArrayOutputStream stream = generateImage( format );

      // Reached only when the cache is empty or holds another format; for example, a cached gif
      // with the chart now set to png is regenerated and the gif bytes are replaced.
      m_imageStream = stream;
      m_format = format;
      
      return stream;      
   }
   
   //-------------------------------------------------------------------------
   //  getChartImage - Write chart to given ByteArrayOutputStream
   //-------------------------------------------------------------------------

   protected ByteArrayOutputStream getChartImage(ServletContext context, HttpServletRequest request) throws Exception
   {
      // Always initializes samples first; context and request are passed through unchanged and may
      // be null, as they are from getChartImagetoFile.
      return getChartImage(context, request, true);
   }

   //-------------------------------------------------------------------------
   //  getChartImagetoFile (String). 
   //  Write Chart image in cache format to the file named by the String parm.
   //-------------------------------------------------------------------------

   public void getChartImagetoFile( String fileName) throws Exception
   {
      // Creates or truncates the file, then writes the image in the chart's own format, reusing
      // the cached stream when the format matches; null context and request reach getData if
      // samples still need fetching.
      FileOutputStream imageFile = new FileOutputStream(fileName);
      imageFile.write( getChartImage(null, null).toByteArray() );   
      imageFile.flush();
      imageFile.close();
   }

   //-------------------------------------------------------------------------
   //-------------------------------------------------------------------------
     
   public ByteArrayOutputStream getChartGIF() throws Exception
   {
      // Entry point without servlet objects; sample initialization then runs with a null context
      // and request.
      return getChartGIF(null, null); 
   }

   //-------------------------------------------------------------------------
   //  getChartGIF. 
   //  Write Chart in GIF format to the buffer.
   //-------------------------------------------------------------------------

   protected ByteArrayOutputStream getChartGIF( ServletContext context, HttpServletRequest request ) throws Exception 
   {
      // Verify that samples for chart are initialized. If not go get them
      initChartContents( context, request );
      
      // Returns the cache only if it already holds GIF bytes, whatever the chart's configured
      // format is.
      if ( (m_imageStream != null) && (m_format.compareTo("gif") == 0) )
          return m_imageStream;
          
      // must generate the chart image
      // Overwrites the shared cache, so a later getChartImage in the chart's own format
      // regenerates unless that format is also gif.
      m_imageStream = generateImage("gif");        
      m_format = "gif";                     
      
      return m_imageStream;
   }
   
   //-------------------------------------------------------------------------
   // getChartGIF (String). 
   // write Chart imagein GIF format to the file named by the String parm
   //-------------------------------------------------------------------------

   public void getChartGIFtoFile( String fileName ) throws Exception
   {
      FileOutputStream imageFile = new FileOutputStream(fileName);
      imageFile.write( getChartGIF().toByteArray() );   
      imageFile.flush();
      imageFile.close();      
   }
    
   //-------------------------------------------------------------------------
   // getChartPNG. 
   // write Chart to a buffer in PNG format.
   //-------------------------------------------------------------------------

   public ByteArrayOutputStream getChartPNG() throws Exception
   {
      return getChartPNG(null, null);   
   }
   

   protected ByteArrayOutputStream getChartPNG(ServletContext context, HttpServletRequest request) throws Exception
   {
      // Verify that samples for chart are initialized. If not go get them
      initChartContents( context, request );
      // A cached PNG is reused; a cached image in any other format is regenerated as PNG.
      if ( (m_imageStream != null) && (m_format.compareTo("png") == 0) )
          return m_imageStream;
          
      // must generate the chart image
      // As with GIF, this replaces whatever image the cache held in another format.
      m_imageStream = generateImage("png");        
      m_format = "png";                     
      
      return m_imageStream;
   }
   
   //-------------------------------------------------------------------------
   // getChartPNG (String). 
   // Write Chart in PNG format to the file named by the String parm
   //-------------------------------------------------------------------------

   public void getChartPNGtoFile( String fileName ) throws Exception
   {
      FileOutputStream imageFile = new FileOutputStream(fileName);
      imageFile.write( getChartPNG().toByteArray() );   
      imageFile.flush();
      imageFile.close();
   }

   /**
    * Draws the current chart into a fresh buffer and encodes it in chartFormat, returning a new
    * stream on each call. Only the exact lower-case strings gif, png, jpg, wbmp and svg are
    * accepted; anything else throws. Charts that are neither AxisChart nor PieChart are not drawn,
    * so the buffer is encoded as it was created. Apart from m_chart it touches no instance state,
    * which leaves the caching callers to decide when it runs.
    */
   private ByteArrayOutputStream generateImage(String chartFormat) throws Exception
       {
           if( s_log.isDebugEnabled() )
               s_log.debug("ChartRenderer.generateImage");

           ByteArrayOutputStream stream = new ByteArrayOutputStream();

           if (chartFormat.equals("gif")) {

               // imageType is used only by the non-white branch below.
               int imageType = BufferedImage.TYPE_INT_RGB;
               RenderedImage bufferedImage;
               //  white background: draw directly into an indexed image
               if (m_chart.getBackgroundColor().equals(Color.white)) {
                   // With a white background the chart is drawn straight into an indexed image, so
                   // no quantizing step is needed before GIF encoding.
                   bufferedImage = new BufferedImage(m_chart.getSize().width, m_chart.getSize().height,
                           BufferedImage.TYPE_BYTE_INDEXED);
               }
               else {
                   bufferedImage = new BufferedImage(m_chart.getSize().width, m_chart.getSize().height,
                       imageType);
               }
               // The cast is needed because bufferedImage is declared as RenderedImage so that it
               // can also hold the quantizer's result.
               Graphics2D g2d = ((BufferedImage) bufferedImage).createGraphics();
               if (m_chart.getChart() instanceof AxisChart)
                   ((AxisChart)m_chart.getChart()).drawBuffer(g2d);
               else if (m_chart.getChart() instanceof PieChart)
                   ((PieChart)m_chart.getChart()).drawBuffer(g2d);

               // other backgrounds are reduced to 8 bit colour for the GIF encoder
               if (!m_chart.getBackgroundColor().equals(Color.white)) {
                   // The 24-bit RGB drawing is reduced to an 8-bit indexed image, with the
                   // background colour passed to the quantizer, because a GIF holds at most 256
                   // colours.
                   bufferedImage = Quantizer.rgb24to8(bufferedImage, m_chart.getBackgroundColor());
               }

              
               GIFEncoder encoder = new GIFEncoder(stream);
               encoder.encode(bufferedImage);
           } else if (chartFormat.equals("png")) {
               // PNG keeps full 24-bit colour, so no quantizing is done here.
               int imageType = BufferedImage.TYPE_INT_RGB;
               BufferedImage bufferedImage = new BufferedImage(m_chart.getSize().width, m_chart.getSize().height,
                       imageType);
               Graphics2D g2d = bufferedImage.createGraphics();

               if (m_chart.getChart() instanceof AxisChart)
                   ((AxisChart)m_chart.getChart()).drawBuffer(g2d);
               else if (m_chart.getChart() instanceof PieChart)
                   ((PieChart)m_chart.getChart()).drawBuffer(g2d);

               PNGEncoder encoder = new PNGEncoder(stream);
               encoder.encode(bufferedImage);
           } else if (chartFormat.equals("jpg")) {
               int imageType = BufferedImage.TYPE_INT_RGB;
               BufferedImage bufferedImage = new BufferedImage(m_chart.getSize().width, m_chart.getSize().height,
                       imageType);
               Graphics2D g2d = bufferedImage.createGraphics();

               if (m_chart.getChart() instanceof AxisChart)
                   ((AxisChart)m_chart.getChart()).drawBuffer(g2d);
               else if (m_chart.getChart() instanceof PieChart)
                   ((PieChart)m_chart.getChart()).drawBuffer(g2d);
                   
               // The com.sun JPEG codec writes directly into the byte stream.
               JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(stream);

               // Set the JPEG quality to 100%
               JPEGEncodeParam jpgEncodeParam = encoder.getDefaultJPEGEncodeParam(bufferedImage);
           // The false argument leaves baseline encoding unforced.
           jpgEncodeParam.setQuality(1.0f, false);
               encoder.setJPEGEncodeParam(jpgEncodeParam);
               encoder.encode(bufferedImage);
           } else if (chartFormat.equals("wbmp")) {
               // TYPE_BYTE_BINARY stores one bit per pixel, which matches the black-and-white WBMP
               // output, so chart colours are reduced to two levels as they are drawn.
               int imageType = BufferedImage.TYPE_BYTE_BINARY;
               BufferedImage bufferedImage = new BufferedImage(m_chart.getSize().width, m_chart.getSize().height,
                       imageType);
               Graphics2D g2d = bufferedImage.createGraphics();
                      if (m_chart.getChart() instanceof AxisChart)
                   ((AxisChart)m_chart.getChart()).drawBuffer(g2d);
                      else if (m_chart.getChart() instanceof PieChart)
                   ((PieChart)m_chart.getChart()).drawBuffer(g2d);
                              
               WBMPEncoder encoder = new WBMPEncoder(stream);
               encoder.encode(bufferedImage);
           } else if (chartFormat.equals("svg")) {           
                   // The same encoding name is set as the XML declaration encoding and used by the
                   // writer at the end, so the declared encoding and the written byte encoding
                   // agree.
                   String enc = "UTF-8";
                   int imageType = BufferedImage.TYPE_BYTE_INDEXED;
                   BufferedImage bufferedImage = new BufferedImage(m_chart.getSize().width, m_chart.getSize().height,
                           imageType);
                   // Drawing still goes through a Graphics2D on a raster, but with SVG enabled the
                   // chart's SVG document records it; the text written out later is read from that
                   // document, and this raster is never encoded.
                   Graphics2D g2d = bufferedImage.createGraphics();                              
                   //Call getSVGChartDocument to set Graphics to SVGChartDocument
                   m_chart.getChart().getSVGChartDocument().setEnableSVG(true);
                   m_chart.getChart().getSVGChartDocument().setXMLEncoding(enc);
                      
                   if (m_chart.getChart()  instanceof AxisChart)
                       ((AxisChart)m_chart.getChart()).drawBuffer(g2d);
                   else if (m_chart.getChart()  instanceof PieChart)
                       ((PieChart)m_chart.getChart()).drawBuffer(g2d);
            
                   // Create the necessary containers for writing the SVG chart consisting of:
                   // SVGHeader
                   // SVGEventHandling
                   // additional SVG elements
                   // trailer
                   String svgContent = null;
                   StringBuffer fullSvg = null;
                   String svgHeaderBuffer = null;
                   
                   // Full mode builds a standalone svg element; dynamic-update mode below emits
                   // only the inner group, for insertion into an existing page.
                   if (!m_chart.getSvgDynamicUpdate()) {                                        
                     StringBuffer svgHeaderContent = new StringBuffer();
                       svgHeaderContent.ensureCapacity(SVG_HEADER_PREFIX.length() + 150);                     
                       svgHeaderContent.append(SVG_HEADER_PREFIX);
                       // Both explicit sizes must be set for them to be used. The viewBox keeps
                       // the pixel coordinate system, so a 400 by 200 chart with svg width 800 and
                       // height 300 is scaled 2 times horizontally and 1.5 times vertically, a
                       // distortion that preserveAspectRatio none allows.
                       if (m_chart.getSvgWidth() != null && m_chart.getSvgHeight() != null)
                       {
                           svgHeaderContent.append(" width=\"").append(m_chart.getSvgWidth()).append("\"");
                           svgHeaderContent.append(" height=\"").append(m_chart.getSvgHeight()).append("\"");
                           svgHeaderContent.append(" viewBox=\"0 0 ").append(m_chart.getSize().width).append(" ").append(m_chart.getSize().height).append("\"");
                           svgHeaderContent.append(" zoomAndPan=\"disable\" preserveAspectRatio=\"none\"");
                       }
                       else
                       {
                           // Without both overrides the element is sized in pixels from the chart
                           // size.
                           svgHeaderContent.append(" width=\"").append(m_chart.getSize().width).append("\"");
                           svgHeaderContent.append(" height=\"").append(m_chart.getSize().height).append("\"");
                       }
                       //  Add onLoad attributte to <svg>
                       String outOfScopeJavaScript = m_chart.getSvgScriptText();
                       // When script text is present, an onload call is added to a function named
                       // init_ followed by the chart id, so id 7 gives init_7(evt); the script
                       // itself is stored as the document's SVG definitions.
                       if (outOfScopeJavaScript != null) {
                           svgHeaderContent.append(" onload=\"init_").append(m_chart.getSvgChartId()).append("(evt);\" ");
                       m_chart.getChart().getSVGChartDocument().setSVGDefinitions(outOfScopeJavaScript);                       
                       }
                       // Closes the opening svg tag, so every attribute must be appended before
                       // this line.
                       svgHeaderContent.append(">");                                                         
                       m_chart.getChart().getSVGChartDocument().setSVGHeader(svgHeaderContent.toString());
                   
                       // update SVG document header/trailer if required
                       if (m_chart.getAdditionalSvgElements()  !=  null) {                  
                             char[] docElements = m_chart.getChart().getSVGChartDocument().getSVGElements();
                            // The capacity covers the header, definitions and elements plus 500
                            // spare characters for the extra elements and trailer, which avoids
                            // regrowth in the common case.
                            fullSvg = new StringBuffer(m_chart.getChart().getSVGChartDocument().getSVGHeader().length()
                                                            + m_chart.getChart().getSVGChartDocument().getSVGDefinitions().length()
                                                            + docElements.length
                                + 500);
                         fullSvg.append(m_chart.getChart().getSVGChartDocument().getSVGHeader());
                         fullSvg.append(m_chart.getChart().getSVGChartDocument().getSVGDefinitions());
                             // Copies all but the last five characters of the drawn elements; the
                             // text appended after the additional elements supplies a closing g
                             // tag in place of the dropped characters.
                             fullSvg.append(docElements,0, docElements.length - 5);             
                             fullSvg.append(m_chart.getAdditionalSvgElements());
                             fullSvg.append("\n</g>\n");
                         fullSvg.append(m_chart.getChart().getSVGChartDocument().getSVGTrailer());
                         svgContent = fullSvg.toString();
                      }
                       else {
                         // Without extra elements, the chart's own complete XML document is
                         // written unchanged.
                         svgContent = new String(m_chart.getChart().getSVGChartDocument().getXMLDocument());
                       }
                   }
                   else {
                       // svg html incremental update: no header, no definitions
                       svgHeaderBuffer = "";
                       // Header and definitions are cleared so that the fragment carries neither
                       // an svg element nor the script.
                       m_chart.getChart().getSVGChartDocument().setSVGHeader(svgHeaderBuffer);  
                       m_chart.getChart().getSVGChartDocument().setSVGDefinitions("");   
                       svgContent = new String(m_chart.getChart().getSVGChartDocument().getDocumentFragment());                           
                       StringBuffer tmpSVG = new StringBuffer(svgContent.length() + 20);
                       
                       String gTagSvg = "<g >";
                       // The fragment must contain the literal text <g > and a later </svg>; if
                       // either is missing, indexOf returns -1 and the substring calls throw
                       // StringIndexOutOfBoundsException.
                       int gOffset = svgContent.indexOf(gTagSvg);
                       int svgEndTagOffset = svgContent.indexOf("</svg>");
                       // The opening group tag is kept so that the update method key, when
                       // present, sits immediately after it and before the drawn elements.
                       tmpSVG.append(svgContent.substring(gOffset, gOffset + gTagSvg.length()));
                       
                       // add method to reference in raw svg
                       if (m_chart.getSvgDynamicUpdateMethodKey() != null)
                       {
                           tmpSVG.append(m_chart.getSvgDynamicUpdateMethodKey());
                       }
                       // Everything from after the group tag up to, but not including, </svg>
                       // follows, which drops the closing svg tag and anything after it.
                       tmpSVG.append(svgContent.substring(gOffset + gTagSvg.length(), svgEndTagOffset));                       
                       
                       if (m_chart.getAdditionalSvgElements()  !=  null) {                                            
                             // As in the full path, the last five characters are removed, and a
                             // closing g tag follows the additional elements.
                             tmpSVG.delete(tmpSVG.length()-5, tmpSVG.length());
                             tmpSVG.append(m_chart.getAdditionalSvgElements());
                             tmpSVG.append("</g>\n");
                       }
                       
                       svgContent = tmpSVG.toString();
                       System.out.println(svgContent);                        
                   }
               
                   // The writer encodes with the same UTF-8 name that was set as the XML encoding.
                   OutputStreamWriter osw = new OutputStreamWriter(stream, enc);
                   osw.write(svgContent,0, svgContent.length() );
                   // Flush pushes the writer's buffered characters into the byte stream; without
                   // it the returned stream could lack the tail of the document. The writer is
                   // left open.
                   osw.flush();
           
           } else {
              // Format names are compared with equals, so case matters and values such as JPG or
              // jpeg land here.
              throw new Exception("Unsupported chart format for rendering: " + chartFormat);
           }

           return stream;

       }
    //---------------------------------------------------------------------------
    // getImageMap - Return HTML image map for current chart if one exists
    //               could be cached but now generate it on every request
    // desc Gets chart ImageMap as HTML
    //---------------------------------------------------------------------------

    
    protected String getImageMap( EmChartImageMapBean chartBean, ServletContext context, HttpServletRequest request ) 
                 throws Exception

    {                   
        // Image-map support is switched on before drawing so that the render below produces map
        // areas; any chart that is not a PieChart is cast to AxisChart.
        String chartMapTag = null;
        // Enable image map support on the chart
        if (m_chart.getChart() instanceof PieChart) {
            ((PieChart)m_chart.getChart()).setEnableImageMapArea();
        } else {
            ((AxisChart)m_chart.getChart()).setEnableImageMapArea();            
        }
                    
   
        // Svg path requires update here
        boolean initSamples  = true;
        
        // Svg generation requires samples to be initialized before doing the Svg titles
        if (m_chart.getChartFormat().equals("svg")) {
            // Verify that samples for chart are initialized. If not go get them
            initChartContents( context, request );
            initSamples = false;
            // A failure here is logged and does not stop image generation, so the chart is still
            // produced without the substituted series descriptions.
            try {
                chartBean.substituteSeriesDesc(context, request);
            } catch (Exception svgEx) {                
                s_log.error( "Exception generating Svg Series Links", svgEx );
            }
        }
        
        // initSamples is false only on the SVG path, where samples were already fetched above; the
        // image goes through the shared cache, so a matching cached image is reused.
        ByteArrayOutputStream chartImage = getChartImage(context, request, initSamples);
        if (chartBean !=  null) {
           // With a null bean the generated image is not handed on, but the renderer's cache still
           // holds it.
           chartBean.setChartImage(chartImage);
        }

        return chartMapTag;

    }
 

   //-------------------------------------------------------------------------
   //-------------------------------------------------------------------------

   protected static String getColorChip(Color color) throws Exception
   {
      // Chip names come from Color.toString, so red gives chip_java.awt.Color[r=255,g=0,b=0].gif
      // and each colour maps to one file, rewritten on every call; the returned value is the path
      // under the cache URL, not the file path.
      String chipName = "chip_" + color.toString() + ".gif";
      String fileName = EmChartCacheManager.chartCacheManager.getCacheDirectory() + File.separator + chipName;
      String pathName = EmChartCacheManager.chartCacheManager.getCacheURLPath() + "/" + chipName;
      FileOutputStream stream = new FileOutputStream(fileName);
      // A 4 by 4 indexed image is enough for one solid colour.
      int imageType = BufferedImage.TYPE_BYTE_INDEXED;
      BufferedImage bufferedImage = new BufferedImage(CHIP_SIZE, CHIP_SIZE,imageType);
      Graphics2D g2d = bufferedImage.createGraphics();
      g2d.setColor(color);
      g2d.fillRect( 0, 0, CHIP_SIZE, CHIP_SIZE);
      GIFEncoder encoder = new GIFEncoder(stream);
      encoder.encode(bufferedImage);
      stream.flush();
      stream.close();
      return pathName;
   }

   /**
    * Two-colour chip named after both colours in order, so swapping them gives a different file.
    */
   protected static String getColorChip(Color color, Color secondColor) throws Exception
   {
      String chipName = "chip_" + color.toString() + "_" + secondColor.toString() + ".gif";
      String fileName = EmChartCacheManager.chartCacheManager.getCacheDirectory() + File.separator + chipName;
      String pathName = EmChartCacheManager.chartCacheManager.getCacheURLPath() + "/" + chipName;

      FileOutputStream stream = new FileOutputStream(fileName);
      int imageType = BufferedImage.TYPE_BYTE_INDEXED;
      BufferedImage bufferedImage = new BufferedImage(CHIP_SIZE, CHIP_SIZE, imageType);
      Graphics2D g2d = bufferedImage.createGraphics();

      g2d.setColor(color);
      g2d.fillRect( 0, 0, CHIP_SIZE, CHIP_SIZE);
      g2d.setColor(secondColor);
      // The second colour covers rows 1 and 2 (start y 1, height CHIP_SIZE minus 2), leaving rows
      // 0 and 3 in the first colour as a top and bottom edge.
      g2d.fillRect( 0, 1, CHIP_SIZE, CHIP_SIZE - 2);

      GIFEncoder encoder = new GIFEncoder(stream);
      encoder.encode(bufferedImage);
      stream.flush();
      stream.close();
      return pathName;
   }


    /**
     * Returns the cached marker when present. Otherwise it loads both markers from selectUp.gif
     * and selectDown.gif in the images directory, even if only one was requested. On a load
     * failure the error is logged and the current cached value, which may be null, is returned.
     */
    protected static BufferedImage getMarkerImage( boolean up)
    {
        if (up && upMarkerImage !=  null) {
            return upMarkerImage;
        } else if (!up && downMarkerImage !=  null) {
            return downMarkerImage;
        }else {
            
            try {
                String cacheImagesPath = EmChartCacheManager.chartCacheManager.getImagesDirectory();
                String upImageFileName = cacheImagesPath + File.separator + "selectUp"+ ".gif";
            String downImageFileName = cacheImagesPath + File.separator + "selectDown"+ ".gif";
                
                // Both files are decoded before the lock is taken, so disk reads happen outside
                // it; if either decode throws, neither field changes. Two threads may both load,
                // and the later assignment wins.
                BufferedImage dnImage = getImageFromFile(downImageFileName);
                BufferedImage upImage = getImageFromFile(upImageFileName);
                // The two fields are assigned together under the lock; the null checks above and
                // the return below read them without taking it.
                synchronized(markerLock) {
                    downMarkerImage = dnImage;
                    upMarkerImage = upImage;
                }
            } catch (Exception e){
                s_log.error( "Exception decoding marker image.", e );
            }
        }
        if (up) return upMarkerImage;
        else return downMarkerImage;
    }

    /**
     * Decodes a GIF file into a BufferedImage; a missing file throws FileNotFoundException from
     * the stream constructor.
     */
    protected static BufferedImage getImageFromFile(String filename) throws FileNotFoundException, IOException
    {        
        FileInputStream fis = new FileInputStream(filename);  
        BufferedImage image;

        image = GIFDecoder.decodeGIFStream(fis);
        fis.close();
        return image;        
    }
    
    /**
     * Splits text at BreakIterator word boundaries and keeps spaces and punctuation as separate
     * pieces, so joining the list gives back the text; disk full gives disk, a space and full.
     * Empty text yields an empty list.
     */
    private static java.util.ArrayList getWords(String text) {
        java.util.ArrayList words = new java.util.ArrayList();

        BreakIterator boundary = BreakIterator.getWordInstance();
        boundary.setText(text);
        int start = boundary.first();
        // Each piece runs from the previous boundary to the next one, and the loop ends when next
        // returns DONE.
        for (int end = boundary.next(); end != BreakIterator.DONE; start = end, end = boundary.next()) {
            words.add(text.substring(start,end));
        }

        return words;
    }

    /**
     * SVGGraphics overload with the same layout as the Graphics2D version below, so the SVG
     * message is laid out like the raster one.
     */
    private static void drawMessageImage(SVGGraphics graph, String fontName, int width, int height,
                                        java.util.ArrayList messages, boolean isError)
    {
        graph.setColor(Color.white);
        graph.fillRect(0,0, width, height);

        if(isError)
            graph.setColor(Color.red);
        else
            graph.setColor(Color.black);

        // A 10-point plain font in the bean's font family is used; line spacing is 1.25 times the
        // font height, truncated to int, so a height of 12 gives 15.
        Font font = new Font(fontName, Font.PLAIN, 10);
        graph.setFont(font);
        FontMetrics fm = graph.getFontMetrics();
        int lineHeight = (int)(fm.getHeight() * 1.25);

        int x = 0;
        // The first baseline sits one line height down, so the first row of text is not cut off at
        // the top edge.
        int y = lineHeight;
        for(int i=0;i<messages.size();i++)
        {
            String line = (String)messages.get(i);
            java.util.ArrayList words = getWords(line);

            int lastx = 0;
            for (int j=0;j<words.size();j++) {
                String word = (String)words.get(j);
                int wordwidth = fm.stringWidth(word);

                //wrap the line
                if (lastx + wordwidth > width) {
                    // A new row starts before a piece would pass the right edge: with width 100
                    // and pieces of width 60, 5 and 50, the third starts at x 0 on the next row
                    // because 65 plus 50 is 115. A space piece can begin the new row.
                    y += lineHeight;
                    lastx = 0;
                }

                graph.drawString(word, lastx, y);
                lastx += wordwidth;
            }

            //next line
            y += lineHeight;
        }
    }

    /**
     * Fills the image white, draws in red for errors and black otherwise, wraps each message by
     * word to the image width and starts every message on a new row.
     */
    private static void drawMessageImage(Graphics2D graph, String fontName, int width, int height,
                                        java.util.ArrayList messages, boolean isError)
    {
        graph.setColor(Color.white);
        graph.fillRect(0,0, width, height);

        if(isError)
            graph.setColor(Color.red);
        else
            graph.setColor(Color.black);

        Font font = new Font(fontName, Font.PLAIN, 10);
        graph.setFont(font);
        FontMetrics fm = graph.getFontMetrics();
        int lineHeight = (int)(fm.getHeight() * 1.25);

        int x = 0;
        int y = lineHeight;
        for(int i=0;i<messages.size();i++)
        {
            String line = (String)messages.get(i);
            java.util.ArrayList words = getWords(line);

            int lastx = 0;
            for (int j=0;j<words.size();j++) {
                String word = (String)words.get(j);
                int wordwidth = fm.stringWidth(word);

                //wrap the line
                if (lastx + wordwidth > width) {
                    y += lineHeight;
                    lastx = 0;
                }

                graph.drawString(word, lastx, y);
                lastx += wordwidth;
            }

            //next line
            y += lineHeight;
        }
    }

    /**
     * Builds a standalone image in the bean's format and size that shows the messages in place of
     * a chart; the format branches mirror generateImage but draw text instead of a chart and need
     * no renderer instance.
     */
    protected static ByteArrayOutputStream generateMessageImage(EmChartBean chartBean, java.util.ArrayList messages,
                                                                    boolean isError) throws Exception
    {
        chartBean.getChart();
        int width = chartBean.getWidth();
        int height = chartBean.getHeight();
        String chartFormat = chartBean.getChartFormat();
        String fontName = chartBean.getFontName();

        // The 512-byte initial capacity grows as needed.
        ByteArrayOutputStream stream = new ByteArrayOutputStream(512);

        // Unlike generateImage, GIF always draws straight into an indexed image here, with no
        // quantizing step.
        if( chartFormat.equals("gif") )
        {
            BufferedImage bufferedImage = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_INDEXED);
            Graphics2D g2d = bufferedImage.createGraphics();            
            drawMessageImage(g2d, fontName, width, height, messages, isError);
            GIFEncoder encoder = new GIFEncoder(stream);
            encoder.encode(bufferedImage);
        }
        else if (chartFormat.equals("png"))
        {
            int imageType = BufferedImage.TYPE_INT_RGB;
            BufferedImage bufferedImage = new BufferedImage(width, height, imageType);
            Graphics2D g2d = bufferedImage.createGraphics();
            drawMessageImage(g2d, fontName, width, height, messages, isError);
            PNGEncoder encoder = new PNGEncoder(stream);
            encoder.encode(bufferedImage);
        }
        else if ( chartFormat.equals("jpg"))
        {
           int imageType = BufferedImage.TYPE_INT_RGB;
           BufferedImage bufferedImage = new BufferedImage(width, height, imageType);
           Graphics2D g2d = bufferedImage.createGraphics();
           drawMessageImage(g2d, fontName, width, height, messages, isError);
           JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(stream);
           // Set the JPEG quality to 100%
           JPEGEncodeParam jpgEncodeParam = encoder.getDefaultJPEGEncodeParam(bufferedImage);
           jpgEncodeParam.setQuality(1.0f, false);
           encoder.setJPEGEncodeParam(jpgEncodeParam);
           encoder.encode(bufferedImage);
        }
        else if (chartFormat.equals("wbmp"))
        {
            int imageType = BufferedImage.TYPE_BYTE_BINARY;
            BufferedImage bufferedImage = new BufferedImage(width, height, imageType);
            Graphics2D g2d = bufferedImage.createGraphics();
            drawMessageImage(g2d, fontName, width, height, messages, isError);
            WBMPEncoder encoder = new WBMPEncoder(stream);
            encoder.encode(bufferedImage);
        }
        else if (chartFormat.equals("svg"))
        {
            int imageType = BufferedImage.TYPE_BYTE_INDEXED;
            BufferedImage bufferedImage = new BufferedImage(width, height,imageType);
            Graphics2D g2d = bufferedImage.createGraphics();
            // SVGGraphics records the drawing calls as SVG on top of the raster Graphics2D buffer,
            // and the output text is taken from getXMLDocument.
            SVGGraphics svgg = new SVGGraphics();
            svgg.setGraphicsBuffer(g2d);
            drawMessageImage(svgg, fontName, width, height, messages, isError);

            String svgString = new String(svgg.getXMLDocument());
            
            // PrintStream writes with the platform default encoding, and println adds a line
            // separator after the document.
            PrintStream ps = new PrintStream(stream);
            ps.println(svgString);           
        }
        else
        {
            // Unknown or differently cased formats throw, the same as in generateImage.
            throw new Exception("Unsupported chart format for rendering: " + chartFormat);
        }
        return stream;
    }

  
   //-------------------------------------------------------------------------
   // Opening part of the <svg> element written before the chart's attributes
   //-------------------------------------------------------------------------

   private static final String SVG_HEADER_PREFIX = "<svg xmlns=\"http://www.w3.org/2000/svg\"\n" +
       "     xmlns:xlink=\"http://www.w3.org/1999/xlink\"\n";

}
