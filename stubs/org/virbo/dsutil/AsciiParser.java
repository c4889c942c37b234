// Stand-in for the virbo AsciiParser: reads the records of a text file into a DDataSet.
package org.virbo.dsutil;

import edu.uiowa.physics.pw.das.datum.Units;
import edu.uiowa.physics.pw.das.util.DasProgressMonitor;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.virbo.dataset.DDataSet;

public class AsciiParser {

    public interface FieldParser {
        double parseField( String field, int fieldIndex ) throws ParseException;
    }

    public static final FieldParser DOUBLE_PARSER= ( field, fieldIndex ) -> Double.parseDouble( field.trim() );

    /** parses one line into its fields, or throws when it does not parse. */
    public interface RecordParser {
        double[] parseRecord( String line ) throws Exception;
    }

    /** each field at its own offset and width. */
    public static class FixedColumnsParser implements RecordParser {
        private final int[] offsets, widths;
        private final FieldParser[] parsers;

        public FixedColumnsParser( int[] offsets, int[] widths, FieldParser[] parsers ) {
            this.offsets= offsets;
            this.widths= widths;
            this.parsers= parsers;
        }

        public double[] parseRecord( String line ) throws Exception {
            double[] fields= new double[ parsers.length ];
            for ( int i= 0; i < fields.length; i++ ) {
                fields[i]= parsers[i].parseField( line.substring( offsets[i], offsets[i] + widths[i] ), i );
            }
            return fields;
        }
    }

    private final int fieldCount;
    private int skipLines;
    private boolean keepFileHeader;
    private RecordParser recordParser;
    private final Map<Integer,Units> units= new HashMap<>();

    private AsciiParser( int fieldCount ) {
        this.fieldCount= fieldCount;
    }

    public static AsciiParser newParser( int fieldCount ) {
        return new AsciiParser( fieldCount );
    }

    public void setSkipLines( int skipLines ) {
        this.skipLines= skipLines;
    }

    public void setKeepFileHeader( boolean keepFileHeader ) {
        this.keepFileHeader= keepFileHeader;
    }

    /** fieldCount fields, split on the delimiter, leading blanks ignored. */
    public void setFixedColumnsParser( String fileName, String delimiterRegex ) {
        // fileName is never read here, and the field count comes only from newParser, unlike the
        // virbo AsciiParser, which looks at the start of that file to find the fields.
        recordParser= line -> {
            String[] ss= line.trim().split( delimiterRegex );
            double[] fields= new double[ fieldCount ];
            for ( int i= 0; i < fieldCount; i++ ) fields[i]= Double.parseDouble( ss[i] );
            return fields;
        };
    }

    public void setRecordParser( RecordParser recordParser ) {
        this.recordParser= recordParser;
    }

    public void setUnits( int column, Units units ) {
        this.units.put( column, units );
    }

    public Units getUnits( int column ) {
        return units.get( column );
    }

    /** the records that parse, one row each; the skipped header is the property "fileHeader" when kept. */
    public DDataSet readFile( String fileName, DasProgressMonitor mon ) throws IOException {
        List<double[]> records= new ArrayList<>();
        StringBuilder header= new StringBuilder();
        mon.setTaskSize( new java.io.File( fileName ).length() );
        mon.started();
        long position= 0;
        try ( BufferedReader r= new BufferedReader( new FileReader( fileName ) ) ) {
            String line;
            for ( int i= 0; ( line= r.readLine() ) != null; i++ ) {
                position+= line.length() + 1;
                mon.setTaskProgress( position );
                if ( i < skipLines ) {
                    header.append( line ).append( "\n" );
                    continue;
                }
                try {
                    records.add( recordParser.parseRecord( line ) );
                } catch ( Exception ex ) {
                    // lines that don't parse are skipped
                }
            }
        }
        mon.finished();
        int n= records.isEmpty() ? 0 : records.get( 0 ).length;
        DDataSet result= new DDataSet( 2, records.size(), n );
        for ( int i= 0; i < records.size(); i++ ) {
            for ( int j= 0; j < n; j++ ) result.putValue( i, j, records.get( i )[j] );
        }
        if ( keepFileHeader ) result.putProperty( "fileHeader", header.toString() );
        return result;
    }
}
