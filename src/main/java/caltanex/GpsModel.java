/*
 * Builds a das2 display on the canvas: a spectrogram plot with a color bar beside it and an events
 * bar below it that shows per-file status. The model's timeRange property drives the plot's time
 * axis through a binding. The events bar's axis is attached to that time axis, so the events bar
 * follows it too. setTimeRange fires a "timeRange" property change, and that event is what updates
 * the bound axis. setCanvas must be called before initGraph, because initGraph adds every
 * component to the canvas.
 */
package caltanex;

import edu.uiowa.physics.pw.das.datum.Datum;
import edu.uiowa.physics.pw.das.datum.DatumRange;
import edu.uiowa.physics.pw.das.datum.DatumRangeUtil;
import edu.uiowa.physics.pw.das.datum.Units;
import edu.uiowa.physics.pw.das.graph.DasAxis;
import edu.uiowa.physics.pw.das.graph.DasCanvas;
import edu.uiowa.physics.pw.das.graph.DasColorBar;
import edu.uiowa.physics.pw.das.graph.DasPlot;
import edu.uiowa.physics.pw.das.graph.DasRow;
import edu.uiowa.physics.pw.das.graph.EventsRenderer;
import edu.uiowa.physics.pw.das.graph.GraphUtil;
import edu.uiowa.physics.pw.das.graph.SpectrogramRenderer;

import java.awt.Color;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.beans.binding.BindingContext;

public class GpsModel {
    
    private DasCanvas canvas;
    
    public void initGraph() {
        // The flux range is used only for the color bar limits below.
        DatumRange fluxRange= DatumRange.newDatumRange( .6, 60000, Units.dimensionless );
        DatumRange energyRange= DatumRange.newDatumRange( 0, 8, Units.dimensionless );
        DasPlot plot= GraphUtil.newDasPlot( canvas, timeRange, energyRange );
        // The events bar reuses the plot's time axis through createAttachedAxis, so the two panels
        // stay aligned in time; its 0..1 vertical axis is only a placeholder.
        DasPlot eventsBar= new DasPlot( plot.getXAxis().createAttachedAxis(), new DasAxis( DatumRange.newDatumRange(0,1,Units.dimensionless), DasAxis.LEFT ) );
        // The bar goes in a row derived from the plot's row and in the plot's column, so its
        // horizontal extent matches the spectrogram's.
        canvas.add( eventsBar, new DasRow(null,plot.getRow(),1.0,1.0,0,1.0,1,0), plot.getColumn() );
        // The plot's own time axis loses its tick labels and moves to the top.
        plot.getXAxis().setTickLabelsVisible(false);
        plot.getXAxis().setOrientation(DasAxis.TOP);
        eventsBar.getYAxis().setTickLabelsVisible(false);
        eventsBar.getYAxis().setVisible(false);
        
        DasColorBar colorBar= new DasColorBar( fluxRange.min(), fluxRange.max(), true );
        // The color bar shares the plot's row and sits in a column derived from the plot's column.
        canvas.add( colorBar, plot.getRow(), DasColorBar.getColorBarColumn( plot.getColumn() ) );
        canvas.validate();
        
        BindingContext bc= new BindingContext();
        // This binding works only because setTimeRange fires "timeRange" property changes through
        // propertyChangeSupport.
        bc.addBinding(this, "${timeRange}", plot.getXAxis(), "datumRange");
        bc.bind();    
        
        EventsRenderer eventsRend = new EventsRenderer();
        eventsRend.setWidthPlaneId("width");
        // The descriptor is final because the text specifier below calls it to fetch each event's
        // comments.
        final GpsProblemsDataSetDescriptor gpdsd= GpsProblemsDataSetDescriptor.create();
        eventsRend.setDataSetDescriptor(gpdsd);
        
        eventsRend.setColorSpecifier(new EventsRenderer.ColorSpecifier() {
            final Color OKAY_COLOR= new Color( 200, 255, 200 );
            final Color PROBLEM_COLOR= new Color( 255, 200, 200 );
            public Color getColor(Datum d) {
                // The event value is an enumeration datum holding the file name, decoded with the
                // same static units the descriptor used to create it; names ending in "problem"
                // are tinted red, and all others green.
                String s= (String) GpsProblemsDataSetDescriptor.units.getObject(d);
                if (s.endsWith("problem")) {
                    return PROBLEM_COLOR;
                } else {
                    return OKAY_COLOR;
                }
            }
        });
        eventsRend.setTextSpecifier(new EventsRenderer.TextSpecifier(){
           public String getText(DatumRange dr, Datum d) {
               String comments= gpdsd.getCommentsFor(d);
               // The label is the datum, then "!c", then the file text; each "!" is doubled so it
               // shows literally, and each newline becomes "!c", the same separator placed after
               // the datum.
               comments= d + "!c" + comments.replaceAll("!","!!").replaceAll("\n","!c");
               return comments;
           }
        });
        
        eventsBar.addRenderer(eventsRend);
        
        SpectrogramRenderer rend = new SpectrogramRenderer( plot, GpsDataSetDescriptor.create(16,8), colorBar );
        plot.addRenderer( rend );
        
    }
    
    /** Getter for property canvas.
     * @return Value of property canvas.
     */
    public DasCanvas getCanvas() {
        return this.canvas;
    }
    
    /** Setter for property canvas.
     * @param canvas New value of property canvas.
     */
    public void setCanvas(DasCanvas canvas) {
        this.canvas = canvas;
    }
    
    /**
     * This field is initialized at construction, so initGraph and the binding start from May 2005
     * even though the declaration follows the methods.
     */
    private DatumRange timeRange= DatumRangeUtil.parseTimeRangeValid("May 2005");
    private PropertyChangeSupport propertyChangeSupport= new PropertyChangeSupport(this);
    
    public void addPropertyChangeListener( PropertyChangeListener l ) {
        propertyChangeSupport.addPropertyChangeListener(l);
    }
    
    public void removePropertyChangeListener( PropertyChangeListener l ) {
        propertyChangeSupport.removePropertyChangeListener(l);
    }
    
    /** Getter for property timeRange.
     * @return Value of property timeRange.
     */
    public DatumRange getTimeRange() {
        return this.timeRange;
    }
    
    /** Setter for property timeRange.
     * @param timeRange New value of property timeRange.
     */
    public void setTimeRange(DatumRange timeRange) {
        DatumRange oldTimeRange= this.timeRange;
        this.timeRange = timeRange;
        // PropertyChangeSupport sends no event when the old and new values are equal and non-null,
        // so setting the same range again does not redraw the axis.
        propertyChangeSupport.firePropertyChange("timeRange",oldTimeRange,timeRange);
    }
    
}
