// Stand-in for das2's UnitsConverter: a linear conversion between two units.
package edu.uiowa.physics.pw.das.datum;

public class UnitsConverter {

    final double scale, offset;

    UnitsConverter( double scale, double offset ) {
        this.scale= scale;
        this.offset= offset;
    }

    public double convert( double value ) {
        return value * scale + offset;
    }

    public UnitsConverter getInverse() {
        return new UnitsConverter( 1 / scale, -offset / scale );
    }

    /** this conversion, then the next one. */
    UnitsConverter append( UnitsConverter next ) {
        return new UnitsConverter( scale * next.scale, offset * next.scale + next.offset );
    }

    /** to = from*scale + offset */
    public static class ScaleOffset extends UnitsConverter {
        public ScaleOffset( double scale, double offset ) {
            super( scale, offset );
        }
    }
}
