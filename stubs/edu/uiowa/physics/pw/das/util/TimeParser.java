// Stand-in for das2's TimeParser: times from fixed-width text by a format of %Y %j %m %d %H.
package edu.uiowa.physics.pw.das.util;

import edu.uiowa.physics.pw.das.datum.TimeUtil;
import edu.uiowa.physics.pw.das.datum.Units;

import java.text.ParseException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimeParser {

    private static final int[] WIDTHS= { 4, 3, 2, 2, 2 };

    private final Pattern pattern;
    private final List<Character> fields= new ArrayList<>();
    private LocalDateTime time;

    /** each field is a number of fixed width, padded with blanks; a "*" matches any rest. */
    private TimeParser( String format ) {
        StringBuilder regex= new StringBuilder();
        Matcher m= Pattern.compile( "%(.)|\\*|[^%*]+" ).matcher( format );
        while ( m.find() ) {
            if ( m.group( 1 ) != null ) {
                fields.add( m.group( 1 ).charAt( 0 ) );
                // Only Y, j, m, d and H are understood here, and any other field letter gives an
                // out-of-range index, while das2's TimeParser also reads minutes, seconds and
                // more.
                regex.append( "([ \\d]{" + WIDTHS[ "YjmdH".indexOf( m.group( 1 ) ) ] + "})" );
            } else {
                regex.append( m.group().equals( "*" ) ? ".*" : Pattern.quote( m.group() ) );
            }
        }
        pattern= Pattern.compile( regex.toString() );
    }

    public static TimeParser create( String format ) {
        return new TimeParser( format );
    }

    public TimeParser parse( String s ) throws ParseException {
        Matcher m= pattern.matcher( s );
        if ( !m.matches() ) throw new ParseException( "does not fit the format: " + s, 0 );
        int[] v= { 0, 1, 1, 1, 0 }; // Y j m d H
        try {
            for ( int i= 0; i < fields.size(); i++ ) {
                v[ "YjmdH".indexOf( fields.get( i ) ) ]= Integer.parseInt( m.group( i + 1 ).trim() );
            }
        } catch ( NumberFormatException ex ) {
            throw new ParseException( "not a number in " + s, 0 );
        }
        time= LocalDateTime.of( v[0], v[2], v[3], v[4], 0 ).plusDays( v[1] - 1 );
        return this;
    }

    public double getTime( Units units ) {
        return TimeUtil.create( time ).doubleValue( units );
    }
}
