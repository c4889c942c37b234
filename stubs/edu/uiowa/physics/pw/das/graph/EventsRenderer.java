// Stand-in for das2's EventsRenderer: each event a coloured bar over its time span, its text the tooltip.
package edu.uiowa.physics.pw.das.graph;

import edu.uiowa.physics.pw.das.dataset.DataSet;
import edu.uiowa.physics.pw.das.dataset.VectorDataSet;
import edu.uiowa.physics.pw.das.datum.Datum;
import edu.uiowa.physics.pw.das.datum.DatumRange;
import edu.uiowa.physics.pw.das.datum.Units;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.regex.Pattern;

public class EventsRenderer extends Renderer {

    public interface ColorSpecifier {
        Color getColor( Datum d );
    }

    public interface TextSpecifier {
        String getText( DatumRange range, Datum d );
    }

    private String widthPlaneId;
    private ColorSpecifier colorSpecifier;
    private TextSpecifier textSpecifier;
    private Units xu;
    private double[][] spans; // as last drawn: each event's x, x+width, and their pixels

    public void setWidthPlaneId( String widthPlaneId ) {
        this.widthPlaneId= widthPlaneId;
    }

    public void setColorSpecifier( ColorSpecifier colorSpecifier ) {
        this.colorSpecifier= colorSpecifier;
    }

    public void setTextSpecifier( TextSpecifier textSpecifier ) {
        this.textSpecifier= textSpecifier;
    }

    void render( Graphics2D g, DasPlot plot, DataSet data ) {
        VectorDataSet ds= (VectorDataSet)data;
        DasAxis xa= plot.getXAxis();
        xu= xa.getDatumRange().getUnits();
        spans= new double[ ds.getXLength() ][];
        for ( int i= 0; i < spans.length; i++ ) {
            double x= ds.getXTagDouble( i, xu ), x1= x + ds.getPlanarView( widthPlaneId ).getDouble( i, xu.getOffsetUnits() );
            double p= xa.transform( x, plot.getWidth() ), p1= xa.transform( x1, plot.getWidth() );
            spans[i]= new double[] { x, x1, p, p1 };
            g.setColor( colorSpecifier == null ? Color.GRAY : colorSpecifier.getColor( ds.getDatum( i ) ) );
            g.fill( new Rectangle2D.Double( p, 0, p1 - p, plot.getHeight() ) );
        }
    }

    /** the event's text as HTML, "!c" a line break and "!!" a "!". */
    String getText( int px ) {
        for ( int i= 0; dataSet != null && i < spans.length; i++ ) {
            double[] s= spans[i];
            if ( s[2] < px + 1 && px <= s[3] ) {
                Datum d= ( (VectorDataSet)dataSet ).getDatum( i );
                String t= textSpecifier == null ? d.toString() : textSpecifier.getText( DatumRange.newDatumRange( s[0], s[1], xu ), d );
                t= t.replace( "&", "&amp;" ).replace( "<", "&lt;" );
                return "<html>" + Pattern.compile( "!([c!])" ).matcher( t ).replaceAll( m -> m.group( 1 ).equals( "c" ) ? "<br>" : "!" ) + "</html>";
            }
        }
        return null;
    }
}
