// Stand-in for das2's DasAxis: a range along one side of a plot, mapped linearly or by log10 to pixels.
package edu.uiowa.physics.pw.das.graph;

import edu.uiowa.physics.pw.das.datum.DatumRange;
import edu.uiowa.physics.pw.das.datum.Units;

import java.awt.FontMetrics;
import java.awt.Graphics;

public class DasAxis extends DasCanvasComponent {

    public static final int TOP= 1, BOTTOM= 2, LEFT= 3, RIGHT= 4;

    private DatumRange range;
    private int orientation;
    private boolean log, tickLabelsVisible= true;

    public DasAxis( DatumRange range, int orientation ) {
        this.range= range;
        this.orientation= orientation;
    }

    public DatumRange getDatumRange() {
        return range;
    }

    public void setDatumRange( DatumRange range ) {
        DatumRange old= this.range;
        this.range= range;
        firePropertyChange( "datumRange", old, range );
    }

    public void setOrientation( int orientation ) {
        this.orientation= orientation;
    }

    public void setLog( boolean log ) {
        this.log= log;
    }

    public void setTickLabelsVisible( boolean visible ) {
        tickLabelsVisible= visible;
    }

    /** an axis of the same orientation whose range stays equal to this one's. */
    public DasAxis createAttachedAxis() {
        DasAxis a= new DasAxis( range, orientation );
        addPropertyChangeListener( "datumRange", e -> a.setDatumRange( (DatumRange)e.getNewValue() ) );
        a.addPropertyChangeListener( "datumRange", e -> setDatumRange( (DatumRange)e.getNewValue() ) );
        return a;
    }

    boolean isHorizontal() {
        return orientation == TOP || orientation == BOTTOM;
    }

    /** where v, in the range's units, falls in the range: 0 at min, 1 at max. */
    double fraction( double v ) {
        Units u= range.getUnits();
        double a= range.min().doubleValue( u ), b= range.max().doubleValue( u );
        return log ? Math.log10( v / a ) / Math.log10( b / a ) : ( v - a ) / ( b - a );
    }

    /** the pixel of v on an axis of size pixels; vertical axes grow upward. */
    double transform( double v, int size ) {
        double f= fraction( v );
        return isHorizontal() ? f * size : ( 1 - f ) * size;
    }

    /** the min and max labels on this axis' side of the box 0,0,w,h. */
    void paintLabels( Graphics g, int w, int h ) {
        if ( !isVisible() || !tickLabelsVisible ) return;
        FontMetrics fm= g.getFontMetrics();
        String[] s= { range.min().toString(), range.max().toString() };
        for ( int k= 0; k < 2; k++ ) {
            int sw= fm.stringWidth( s[k] );
            int x= isHorizontal() ? k * ( w - sw ) : orientation == LEFT ? -sw - 3 : w + 3;
            int y= isHorizontal() ? ( orientation == TOP ? -fm.getDescent() - 2 : h + fm.getAscent() + 2 ) : ( k == 0 ? h : fm.getAscent() );
            g.drawString( s[k], x, y );
        }
    }
}
