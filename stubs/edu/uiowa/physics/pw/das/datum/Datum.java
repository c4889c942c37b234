// Stand-in for das2's Datum: a number with its units.
package edu.uiowa.physics.pw.das.datum;

public class Datum {

    private final double value;
    private final Units units;

    private Datum( double value, Units units ) {
        this.value= value;
        this.units= units;
    }

    public static Datum create( double value, Units units ) {
        return new Datum( value, units );
    }

    public Units getUnits() {
        return units;
    }

    public double doubleValue( Units units ) {
        return this.units.convertDoubleTo( units, value );
    }

    public Datum convertTo( Units units ) {
        return new Datum( doubleValue( units ), units );
    }

    /** the ratio of two convertible quantities. */
    public Datum divide( Datum d ) {
        return Units.dimensionless.createDatum( value / d.doubleValue( units ) );
    }

    public boolean gt( Datum d ) {
        return value > d.doubleValue( units );
    }

    public boolean equals( Object o ) {
        return o instanceof Datum && ( (Datum)o ).units == units && ( (Datum)o ).value == value;
    }

    public int hashCode() {
        return Double.hashCode( value ) + units.hashCode();
    }

    public String toString() {
        return units.format( value );
    }
}
