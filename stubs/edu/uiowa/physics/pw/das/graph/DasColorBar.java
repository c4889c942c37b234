// Stand-in for das2's DasColorBar: a vertical axis showing a colour for each value, blue to red.
package edu.uiowa.physics.pw.das.graph;

import edu.uiowa.physics.pw.das.datum.Datum;
import edu.uiowa.physics.pw.das.datum.DatumRange;

import java.awt.Color;
import java.awt.Graphics;

public class DasColorBar extends DasAxis {

    public DasColorBar( Datum min, Datum max, boolean isLog ) {
        super( new DatumRange( min, max ), RIGHT );
        setLog( isLog );
    }

    public static DasColumn getColorBarColumn( DasColumn column ) {
        return new DasColumn( null, column, 1.0, 1.0, 1, 2, 0, 0 );
    }

    /** the fraction f of the bar, clipped to 0..1, from blue at 0 to red at 1 */
    private static Color hue( double f ) {
        return Color.getHSBColor( (float)( 0.7 * ( 1 - Math.max( 0, Math.min( 1, f ) ) ) ), 1f, 1f );
    }

    /** the colour of v, in the range's units. */
    public Color colorOf( double v ) {
        return hue( fraction( v ) );
    }

    protected void paintComponent( Graphics g ) {
        int h= getHeight();
        for ( int y= 0; y < h; y++ ) {
            g.setColor( hue( 1 - ( y + 0.5 ) / h ) );
            g.drawLine( 0, y, getWidth(), y );
        }
    }

    void paintLabels( Graphics g ) {
        paintLabels( g, getWidth(), getHeight() );
    }
}
