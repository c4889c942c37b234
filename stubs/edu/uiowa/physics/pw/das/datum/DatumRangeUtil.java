// Stand-in for das2's DatumRangeUtil: time ranges from text, and rescaling.
package edu.uiowa.physics.pw.das.datum;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DatumRangeUtil {

    /** "May 2005", "May 13 through 16 2005", or "2005-05-13T00:00 to 2005-05-17T00:00" */
    public static DatumRange parseTimeRangeValid( String s ) {
        // Only the three forms named above are accepted here, while das2 parses many more, such as
        // a single day given as 2005-05-13.
        s= s.trim();
        Matcher m;
        try {
            if ( ( m= Pattern.compile( "(\\S+) to (\\S+)" ).matcher( s ) ).matches() ) {
                return new DatumRange( TimeUtil.createValid( m.group( 1 ) ), TimeUtil.createValid( m.group( 2 ) ) );
            } else if ( ( m= Pattern.compile( "(\\w+) (\\d+) through (\\d+) (\\d+)" ).matcher( s ) ).matches() ) {
                LocalDate d= date( m.group( 1 ) + " " + m.group( 2 ) + " " + m.group( 4 ) );
                return new DatumRange( TimeUtil.create( d.atStartOfDay() ), TimeUtil.create( d.withDayOfMonth( Integer.parseInt( m.group( 3 ) ) ).plusDays( 1 ).atStartOfDay() ) );
            } else if ( ( m= Pattern.compile( "(\\w+) (\\d+)" ).matcher( s ) ).matches() ) {
                LocalDate d= date( m.group( 1 ) + " 1 " + m.group( 2 ) );
                return new DatumRange( TimeUtil.create( d.atStartOfDay() ), TimeUtil.create( d.plusMonths( 1 ).atStartOfDay() ) );
            }
        } catch ( DateTimeParseException ex ) {
            throw new IllegalArgumentException( ex.getMessage() );
        }
        throw new IllegalArgumentException( "not a time range: " + s );
    }

    private static LocalDate date( String s ) {
        return LocalDate.parse( s, DateTimeFormatter.ofPattern( "MMMM d uuuu", Locale.US ) );
    }

    /** the range from min to max, given as fractions of the width of range. */
    public static DatumRange rescale( DatumRange range, double min, double max ) {
        Units u= range.getUnits();
        double a= range.min().doubleValue( u );
        double w= range.max().doubleValue( u ) - a;
        return DatumRange.newDatumRange( a + w * min, a + w * max, u );
    }
}
