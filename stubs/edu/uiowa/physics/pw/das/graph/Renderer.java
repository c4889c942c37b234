// Stand-in for das2's Renderer: draws in a plot the data of the plot's x range, or why there is none.
package edu.uiowa.physics.pw.das.graph;

import edu.uiowa.physics.pw.das.dataset.DataSet;
import edu.uiowa.physics.pw.das.dataset.DataSetDescriptor;
import edu.uiowa.physics.pw.das.datum.Datum;
import edu.uiowa.physics.pw.das.datum.DatumRange;
import edu.uiowa.physics.pw.das.util.NullProgressMonitor;

import java.awt.Color;
import java.awt.Graphics2D;

public abstract class Renderer {

    private DataSetDescriptor descriptor;
    private DatumRange lastRange;
    private String message;
    DataSet dataSet;

    public void setDataSetDescriptor( DataSetDescriptor descriptor ) {
        this.descriptor= descriptor;
        lastRange= null;
    }

    /** asks for data again only when the x range has changed. */
    void paint( Graphics2D g, DasPlot plot ) {
        DatumRange range= plot.getXAxis().getDatumRange();
        if ( !range.equals( lastRange ) ) {
            lastRange= range;
            dataSet= null;
            message= null;
            Datum w= range.width();
            try {
                // The data is fetched during painting here; das2 loads it in the background.
                dataSet= descriptor.getDataSet( range.min(), range.max(), Datum.create( w.doubleValue( w.getUnits() ) / plot.getWidth(), w.getUnits() ), new NullProgressMonitor() );
            } catch ( Exception ex ) {
                message= String.valueOf( ex.getMessage() );
            }
        }
        if ( message != null ) {
            g.setColor( Color.BLACK );
            g.drawString( message, 5, g.getFontMetrics().getAscent() );
        } else {
            render( g, plot, dataSet );
        }
    }

    abstract void render( Graphics2D g, DasPlot plot, DataSet ds );

    /** the tooltip, if any, at pixel column x of the plot. */
    String getText( int x ) {
        return null;
    }
}
