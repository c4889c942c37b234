/*
 * Builds a Swing window of stacked das plots, all following one time axis over a fixed date range.
 * The ee and pp plots draw one series per data column from GpsSliceDataSetDescriptor. The ll plot
 * draws one more column. The dst plot draws a histogram read from yearly fixed-column ASCII files
 * through AsciiTableDataSetDescriptor. An events bar at the bottom colours each problem-descriptor
 * event by its name and shows its file comments as text. main has to set canvas before calling
 * initGraph, because initGraph places every component on that canvas.
 */
package caltanex;

import edu.uiowa.physics.pw.das.DasApplication;
import edu.uiowa.physics.pw.das.datum.Datum;
import edu.uiowa.physics.pw.das.datum.DatumRange;
import edu.uiowa.physics.pw.das.datum.DatumRangeUtil;
import edu.uiowa.physics.pw.das.datum.Units;
import edu.uiowa.physics.pw.das.graph.DasAxis;
import edu.uiowa.physics.pw.das.graph.DasCanvas;
import edu.uiowa.physics.pw.das.graph.DasCanvasComponent;
import edu.uiowa.physics.pw.das.graph.DasColumn;
import edu.uiowa.physics.pw.das.graph.DasPlot;
import edu.uiowa.physics.pw.das.graph.DasRow;
import edu.uiowa.physics.pw.das.graph.DefaultPlotSymbol;
import edu.uiowa.physics.pw.das.graph.EventsRenderer;
import edu.uiowa.physics.pw.das.graph.Renderer;
import edu.uiowa.physics.pw.das.graph.SeriesRenderer;
import edu.uiowa.physics.pw.das.util.TimeParser;
import edu.uiowa.physics.pw.das.util.fileSystem.FileStorageModel;
import edu.uiowa.physics.pw.das.util.fileSystem.FileSystem;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;

import javax.swing.JFrame;

import org.virbo.dsutil.AsciiParser;

public class GpsLp1  {
    
    private DasCanvas canvas;
    
    /**
     * Sets the events bar's x range; every other plot attaches to that axis and so starts on the
     * same dates.
     */
    private DatumRange timeRange = DatumRangeUtil.parseTimeRangeValid("May 13 through 16 2005");
    
    public GpsLp1() {
    }
    
    public static void main( String[] args ) {
        GpsLp1 app= new GpsLp1();
        DasCanvas canvas = new DasCanvas(800,600);
        app.canvas= canvas;
        app.initGraph();
        JFrame frame= DasApplication.getDefaultApplication().createMainFrame("gspl1",canvas);
        frame.setVisible(true);
    }
    
    public void initGraph() {
        
        DatumRange eeFluxRange= DatumRange.newDatumRange(0.6, 60000, Units.dimensionless);
        DatumRange ppFluxRange= DatumRange.newDatumRange(0.01, 400, Units.dimensionless);
        DatumRange llRange= DatumRange.newDatumRange(4,13, Units.dimensionless);
        
        DasPlot eventsBar= DasPlot.createPlot( timeRange, DatumRange.newDatumRange( 0, 1, Units.dimensionless ) );
        // Axes made by createAttachedAxis follow this one, so a pan or zoom on any plot moves them
        // all.
        DasAxis timeAxis= eventsBar.getXAxis();
        
        DasPlot eePlot= new DasPlot( timeAxis.createAttachedAxis(), new DasAxis( eeFluxRange, DasAxis.LEFT ) );
        DasPlot ppPlot= new DasPlot( timeAxis.createAttachedAxis(), new DasAxis( ppFluxRange, DasAxis.LEFT ) );
        DasPlot llPlot= new DasPlot( timeAxis.createAttachedAxis(), new DasAxis( llRange, DasAxis.LEFT ) );
        DasPlot dstPlot= new DasPlot( timeAxis.createAttachedAxis(), new DasAxis( DatumRange.newDatumRange(-50,10,Units.dimensionless), DasAxis.LEFT ) );

        // Five em of margin on each side leaves room for the y-axis labels.
        DasColumn column = DasColumn.create(canvas,null,"0%+5em","100%-5em");
        DasRow stackRow = DasRow.create(canvas,null,"0%+1em","90%");
        
        // These rows are fractions of stackRow, and each starts 1em below the previous one's end
        // to leave a gap.
        canvas.add( eePlot, DasRow.create( null, stackRow, "0%+1em", "33%" ), column );
        canvas.add( ppPlot, DasRow.create( null, stackRow, "33%+1em", "66%" ), column );
        canvas.add( llPlot, DasRow.create( null, stackRow, "66%+1em", "82%" ), column );
        canvas.add( dstPlot, DasRow.create( null, stackRow, "82%+1em", "100%" ), column );
        // The events bar sits just below stackRow, in the space left under its 90% line.
        canvas.add( eventsBar, DasRow.create( null, stackRow, "100%+1em", "100%+2em" ), column );
        
        // Only the events bar, at the bottom, shows time tick labels.
        eePlot.getXAxis().setTickLabelsVisible( false );
        ppPlot.getXAxis().setTickLabelsVisible( false );
        llPlot.getXAxis().setTickLabelsVisible( false );
        dstPlot.getXAxis().setTickLabelsVisible( false );
        
        eePlot.getYAxis().setLog( true );
        ppPlot.getYAxis().setLog( true );
        
        eventsBar.getYAxis().setTickLabelsVisible(false);
        // Events have no meaningful y value, so this axis is hidden entirely.
        eventsBar.getYAxis().setVisible(false);
        
        canvas.validate();
        
        EventsRenderer eventsRend= new EventsRenderer();
        // The renderer reads each event's duration from the plane named "width".
        eventsRend.setWidthPlaneId("width");
        
        final GpsProblemsDataSetDescriptor gpdsd= GpsProblemsDataSetDescriptor.create();
        eventsRend.setDataSetDescriptor(  gpdsd );
        eventsRend.setColorSpecifier(
            new EventsRenderer.ColorSpecifier() {
                final Color OKAY_COLOR= new Color(200,255,200);
                final Color PROBLEM_COLOR= new Color(255,200,200);
                public Color getColor(Datum d) {
                    String s= (String) GpsProblemsDataSetDescriptor.units.getObject(d);
                    // Names ending in "problem" are drawn red; every other event is drawn green.
                    if ( s.endsWith("problem") ) {
                        return PROBLEM_COLOR;
                    } else {
                        return OKAY_COLOR;
                    }
                }
            }
        );
        eventsRend.setTextSpecifier(
            new EventsRenderer.TextSpecifier() {
                public String getText( DatumRange range, Datum d ) {
                    String comments= gpdsd.getCommentsFor(d);
                    // The datum comes first, then the comments; "!" is doubled so it stays
                    // literal, and each newline becomes "!c", the line-break code in das text.
                    comments= String.valueOf(d)+"!c"+comments.replaceAll("!","!!").replaceAll("\n","!c");
                    return comments;
                }
            }
        );
        
        eventsBar.addRenderer( eventsRend );
        
        // Columns 16 to 23 take hues (i-16)/16, which gives 0 to 7/16. The loop over columns 24 to
        // 31 below uses 8/16 to 15/16, so the two plots never share a colour.
        for ( int i=16; i<24; i++ ) {
            SeriesRenderer rend= new SeriesRenderer();
            rend.setColor( Color.getHSBColor(((float)i-16)/16,0.8f,0.8f) );
            rend.setSymSize( 1. );
            // One renderer per column, so renderer i-16 in eePlot draws column i.
            rend.setDataSetDescriptor( GpsSliceDataSetDescriptor.create(i) );
            eePlot.addRenderer( rend );
        }
        
        // A legend drawn over the top of eePlot, with each label in the colour of the renderer at
        // the same index.
        DasCanvasComponent labelC= new DasCanvasComponent() {
            protected void paintComponent(Graphics g) {
                Rectangle bounds= getBounds();
                g.setColor( new Color( 240,240,240,240) );
                g.fillRoundRect(0,0,bounds.width-1,bounds.height-1,5,5);
                Renderer[] rends= eePlot.getRenderers();
                String[] labels= "E1>[0.08]  E2[>0.25] E3[>0.48] E4[>0.90] E5[>1.64] E6[>2.88] E7[>4.97] E8[>7.57] ".split("\\s+");
                int x= 3;
                // Label i goes with renderer i, so the label list must have at least as many
                // entries as eePlot has renderers; x moves on by each label's width plus 10
                // pixels.
                for ( int i=0; i<rends.length; i++ ) {
                    g.setColor( ((SeriesRenderer)rends[i]).getColor() );
                    g.drawString( labels[i], x, g.getFontMetrics().getAscent()-4 );
                    x+= g.getFontMetrics().stringWidth(labels[i])+10;
                }
                super.paintComponent(g);
            }
        };
        // The annotation layer draws the legend above the plot contents.
        labelC.putClientProperty("layeredContainerLayer", DasCanvas.ANNOTATION_LAYER );
        // Placed inside eePlot's row and column, 5pt in from the top left and about one line high.
        canvas.add( labelC, DasRow.create( null, eePlot.getRow(), "0%+5pt", "0%+1em+3pt" ),
            DasColumn.create( null, eePlot.getColumn(), "0%+5pt", "100%-5pt" ) );
        
        for ( int i=24; i<32; i++ ) {
            SeriesRenderer rend= new SeriesRenderer();
            rend.setColor( Color.getHSBColor(((float)i-16)/16,0.8f,0.8f) );
            rend.setSymSize( 1. );
            rend.setDataSetDescriptor( GpsSliceDataSetDescriptor.create(i) );
            ppPlot.addRenderer( rend );
        }
        
        SeriesRenderer rend= new SeriesRenderer();
        // Column 7 is drawn as a plain line with no symbols.
        rend.setDataSetDescriptor( GpsSliceDataSetDescriptor.create(7) );
        rend.setPsym( DefaultPlotSymbol.NONE );
        llPlot.addRenderer( rend );
        
        FileSystem fs=null;
        try {
            fs = FileSystem.create(new URL("file:/L:/ct/lanl/gpsdata/omni/"));
        } catch (FileSystem.FileSystemOfflineException e) {
            throw new RuntimeException(e);
        } catch ( MalformedURLException e ) {
        
        }
        
        // One file per year; the year in each name tells the storage model which files cover a
        // range.
        FileStorageModel fsm= FileStorageModel.create( fs, "omni2_%Y.dat" );
        
        AsciiParser parser = AsciiParser.newParser('.');
        
        final TimeParser timeParser = TimeParser.create( "%Y %j %H" ); // 1963 079 15
        
        AsciiParser.FieldParser timeFieldParser = new AsciiParser.FieldParser() {
            public double parseField(String field, int fieldIndex) throws ParseException {
                // Times become mj1958 numbers, the same units set on column 0 below.
                return timeParser.parse(field).getTime(Units.mj1958);
            }
        };
        
        // Field 0 is the 11 characters from offset 0, holding year, day of year and hour; field 1
        // is the 6 characters from offset 54, parsed as a double.
        AsciiParser.FixedColumnsParser fparser = new AsciiParser.FixedColumnsParser(
                new int[] {0,54}, new int[]{11,6}, new AsciiParser.FieldParser[] {
            timeFieldParser,
                    AsciiParser.DOUBLE_PARSER } );
        parser.setRecordParser(fparser);
        
        // AsciiTableDataSetDescriptor copies these units onto its DEPEND_0 dataset.
        parser.setUnits(0,Units.mj1958);
                
        AsciiTableDataSetDescriptor dstDsd= new AsciiTableDataSetDescriptor(fsm);
        dstDsd.setAsciiParser( parser );
        // Column 1 becomes the plotted values and column 0 their times, which
        // AsciiTableDataSetDescriptor turns into a vector dataset.
        dstDsd.setRank1Column(1);
        dstDsd.setDep0Column(0);
        
        SeriesRenderer dstRend= new SeriesRenderer();
        // Drawn as steps filled to the reference line, with no symbols.
        dstRend.setHistogram(true);
        dstRend.setPsym( DefaultPlotSymbol.NONE );
        dstRend.setFillToReference(true);
        dstRend.setDataSetDescriptor( dstDsd );
        dstPlot.addRenderer(dstRend);
        
    }
    
}
