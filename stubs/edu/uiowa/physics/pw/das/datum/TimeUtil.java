// Stand-in for das2's TimeUtil: ISO 8601 times as us2000.
package edu.uiowa.physics.pw.das.datum;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;

public class TimeUtil {

    private static final LocalDateTime Y2000= LocalDateTime.of( 2000, 1, 1, 0, 0 );

    public static class TimeStruct {
        /**
         * Only the year is held here, while das2's TimeStruct also holds the month, the day and
         * the time of day.
         */
        public int year;
    }

    /** "2005-05-13T00:00" or, by day of year, "2005-133T00:00" */
    public static Datum createValid( String s ) {
        try {
            LocalDateTime t= s.matches( "\\d+-\\d{3}T.*" ) ? LocalDateTime.parse( s, DateTimeFormatter.ofPattern( "uuuu-DDD'T'HH:mm" ) ) : LocalDateTime.parse( s );
            return create( t );
        } catch ( DateTimeParseException ex ) {
            throw new IllegalArgumentException( ex.getMessage() );
        }
    }

    public static Datum create( LocalDateTime t ) {
        return Units.us2000.createDatum( ChronoUnit.MICROS.between( Y2000, t ) );
    }

    /** the time of the time location d. */
    static LocalDateTime toLocalDateTime( Datum d ) {
        return Y2000.plusNanos( Math.round( d.doubleValue( Units.us2000 ) * 1000 ) );
    }

    public static TimeStruct toTimeStruct( Datum d ) {
        TimeStruct ts= new TimeStruct();
        ts.year= toLocalDateTime( d ).getYear();
        return ts;
    }
}
