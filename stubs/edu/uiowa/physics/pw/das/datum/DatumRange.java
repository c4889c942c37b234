// Stand-in for das2's DatumRange: the interval from min to max.
package edu.uiowa.physics.pw.das.datum;

public class DatumRange {

    private final Datum min, max;

    public DatumRange( Datum min, Datum max ) {
        // This stub accepts the two ends in either order, while das2's DatumRange throws
        // IllegalArgumentException when min is greater than max.
        this.min= min;
        this.max= max.convertTo( min.getUnits() );
    }

    public static DatumRange newDatumRange( double min, double max, Units units ) {
        return new DatumRange( Datum.create( min, units ), Datum.create( max, units ) );
    }

    public Datum min() {
        return min;
    }

    public Datum max() {
        return max;
    }

    public Units getUnits() {
        return min.getUnits();
    }

    /** in the offset units */
    public Datum width() {
        Units u= getUnits();
        return u.getOffsetUnits().createDatum( max.doubleValue( u ) - min.doubleValue( u ) );
    }

    public DatumRange include( Datum d ) {
        if ( min.gt( d ) ) return new DatumRange( d, max );
        if ( d.gt( max ) ) return new DatumRange( min, d );
        return this;
    }

    public boolean intersects( DatumRange r ) {
        return max.gt( r.min ) && r.max.gt( min );
    }

    public boolean equals( Object o ) {
        return o instanceof DatumRange && ( (DatumRange)o ).min.equals( min ) && ( (DatumRange)o ).max.equals( max );
    }

    public int hashCode() {
        return min.hashCode() * 31 + max.hashCode();
    }

    public String toString() {
        return min + " to " + max;
    }
}
