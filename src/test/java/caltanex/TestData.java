package caltanex;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Makes small data files in the folders the code names, which resolve under / as the tests run
 * there, and removes them.
 */
class TestData {
    
    static final File NS41= new File( "/L:/ct/lanl/gpsdata/level_2/ns41" );
    static final File RELEASE= new File( NS41, "release" );
    static final File OMNI= new File( "/L:/ct/lanl/gpsdata/omni" );
    
    private static final List<File> made= new ArrayList<>();
    
    static File write( File dir, String name, String text ) throws IOException {
        // Only the folders missing before mkdirs are recorded, so clean removes only what was made
        // here.
        for ( File d= dir; !d.exists(); d= d.getParentFile() ) made.add( d );
        dir.mkdirs();
        File f= new File( dir, name );
        Files.writeString( f.toPath(), text );
        made.add( f );
        return f;
    }
    
    /** a kp2 row for the day of year: column j holds j + day. */
    static double[] row( double day ) {
        // Columns 0 to 37.
        double[] row= new double[38];
        row[0]= day;
        for ( int j= 1; j < 38; j++ ) row[j]= j + day;
        return row;
    }
    
    static File kp2( String date, double[]... rows ) throws IOException {
        // Seven header lines come before the rows.
        StringBuilder s= new StringBuilder( "header\n".repeat( 7 ) );
        for ( double[] row : rows ) {
            // Each value is preceded by a space, so every line starts with one.
            for ( double d : row ) s.append( ' ' ).append( d );
            s.append( '\n' );
        }
        return write( NS41, "ns41_" + date + "_l1-001_l2-001.kp2", s.toString() );
    }
    
    static File release( String date, String status, String comments ) throws IOException {
        return write( RELEASE, "ns41_" + date + "_l1-001_l2-001.kp2." + status, comments );
    }
    
    /** an OMNI2 line: year, day of year and hour in characters 0-10, the value in 54-59. */
    static String omni( int year, int day, int hour, double value ) {
        // 4+1+3+1+2 = 11 characters, plus 43 blanks, put the 6-character value at 54.
        return String.format( "%4d %3d %2d%43s%6.1f\n", year, day, hour, "", value );
    }
    
    /** the files, then their folders, deepest first. */
    static void clean() {
        // Longest path first, so files and inner folders go before the folders that hold them.
        // Deleting a folder that is not empty fails.
        made.sort( Comparator.comparing( f -> -f.getPath().length() ) );
        for ( File f : made ) f.delete();
        made.clear();
    }
}
