// Stand-in for das2's DasDevicePosition: a span of pixels, from fractions of its parent's plus ems and points.
package edu.uiowa.physics.pw.das.graph;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class DasDevicePosition {

    final DasCanvas canvas;
    private final DasDevicePosition parent;
    private final double[] min, max; // n, em, pt

    DasDevicePosition( DasCanvas canvas, DasDevicePosition parent, double nMin, double nMax, double emMin, double emMax, double ptMin, double ptMax ) {
        this.canvas= canvas == null ? parent.canvas : canvas;
        this.parent= parent;
        this.min= new double[] { nMin, emMin, ptMin };
        this.max= new double[] { nMax, emMax, ptMax };
    }

    /** "33%+1em-5pt" as { 0.33, 1, -5 } */
    static double[] parse( String spec ) {
        double[] r= new double[ 3 ];
        Matcher m= Pattern.compile( "([+-]?[\\d.]+)(%|em|pt)" ).matcher( spec );
        while ( m.find() ) {
            int k= List.of( "%", "em", "pt" ).indexOf( m.group( 2 ) );
            r[k]+= Double.parseDouble( m.group( 1 ) ) / ( k == 0 ? 100 : 1 );
        }
        return r;
    }

    /** the canvas height or width */
    abstract int canvasSize();

    public int getDMinimum() {
        return pixel( min );
    }

    public int getDMaximum() {
        return pixel( max );
    }

    private int pixel( double[] s ) {
        double a= parent == null ? 0 : parent.getDMinimum();
        double b= parent == null ? canvasSize() : parent.getDMaximum();
        return (int)Math.round( a + s[0] * ( b - a ) + s[1] * canvas.getFont().getSize2D() + s[2] );
    }
}
