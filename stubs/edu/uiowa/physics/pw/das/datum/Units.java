// Stand-in for das2's Units: units that convert through registered linear converters.
package edu.uiowa.physics.pw.das.datum;

import java.util.HashMap;
import java.util.Map;

public class Units {

    public static final Units dimensionless= new Units( "" );
    public static final Units seconds= new Units( "s" );
    public static final Units microseconds= new Units( "microseconds" );
    public static final Units hours= new Units( "hr" );
    public static final Units days= new Units( "days" );
    /** microseconds since 2000-01-01T00:00Z */
    public static final Units us2000= new TimeLocationUnits( "us2000", "microseconds since midnight, 2000", microseconds );
    /** days since 1958-01-01T00:00Z */
    public static final Units mj1958= new TimeLocationUnits( "mj1958", "days since midnight, 1958", days );

    static {
        microseconds.registerConverter( seconds, new UnitsConverter.ScaleOffset( 1e-6, 0 ) );
        hours.registerConverter( seconds, new UnitsConverter.ScaleOffset( 3600, 0 ) );
        days.registerConverter( seconds, new UnitsConverter.ScaleOffset( 86400, 0 ) );
        // 15340 days from 1958 to 2000
        mj1958.registerConverter( us2000, new UnitsConverter.ScaleOffset( 86400e6, -15340 * 86400e6 ) );
    }

    private static final double FILL= -1e31;

    final String id;
    private final Map<Units,UnitsConverter> converters= new HashMap<>();

    protected Units( String id ) {
        this.id= id;
    }

    public Units getOffsetUnits() {
        return this;
    }

    /** registers the conversion to units, and its inverse on units. */
    public void registerConverter( Units units, UnitsConverter converter ) {
        converters.put( units, converter );
        units.converters.put( this, converter.getInverse() );
    }

    /** converts directly, or through one unit that both convert to. */
    public double convertDoubleTo( Units units, double value ) {
        if ( units == this || isFill( value ) ) return value;
        UnitsConverter c= converters.get( units );
        if ( c != null ) return c.convert( value );
        for ( Map.Entry<Units,UnitsConverter> e : converters.entrySet() ) {
            UnitsConverter c2= e.getKey().converters.get( units );
            if ( c2 != null ) return e.getValue().append( c2 ).convert( value );
        }
        throw new IllegalArgumentException( "units are not convertible: " + this + ", " + units );
    }

    public Datum createDatum( double value ) {
        return Datum.create( value, this );
    }

    public double getFillDouble() {
        return FILL;
    }

    public boolean isFill( double value ) {
        return value == FILL;
    }

    String format( double value ) {
        return value + " " + id;
    }

    public String toString() {
        return id;
    }
}
