// Stand-in for das2's FileStorageModel: the files of a folder whose names give their time spans.
package edu.uiowa.physics.pw.das.util.fileSystem;

import edu.uiowa.physics.pw.das.datum.Datum;
import edu.uiowa.physics.pw.das.datum.DatumRange;
import edu.uiowa.physics.pw.das.datum.TimeUtil;
import edu.uiowa.physics.pw.das.datum.Units;
import edu.uiowa.physics.pw.das.util.DasProgressMonitor;
import edu.uiowa.physics.pw.das.util.TimeParser;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileStorageModel {

    private final FileSystem root;
    private final TimeParser parser;
    private int width= 1;
    private char widthField;

    private FileStorageModel( FileSystem root, String template ) {
        this.root= root;
        this.parser= TimeParser.create( template );
        // without setFileWidth, a file spans the template's finest field
        widthField= template.matches( ".*%[djH].*" ) ? ( template.contains( "%H" ) ? 'H' : 'd' ) : 'Y';
    }

    public static FileStorageModel create( FileSystem root, String template ) {
        return new FileStorageModel( root, template );
    }

    /** each file spans width of the field 'Y', 'd' or 'H'. */
    public void setFileWidth( int width, char field ) {
        this.width= width;
        this.widthField= field;
    }

    /** the span of the file name, or null when the name doesn't fit the template. */
    public synchronized DatumRange getRangeFor( String name ) {
        try {
            Datum min= Units.us2000.createDatum( parser.parse( name ).getTime( Units.us2000 ) );
            Datum max= widthField == 'Y'
                ? TimeUtil.createValid( ( TimeUtil.toTimeStruct( min ).year + width ) + "-001T00:00" )
                : Datum.create( min.doubleValue( Units.us2000 ) + width * ( widthField == 'd' ? 86400e6 : 3600e6 ), Units.us2000 );
            return new DatumRange( min, max );
        } catch ( ParseException ex ) {
            return null;
        }
    }

    /** the names of the files whose span meets the range, sorted. */
    public String[] getNamesFor( DatumRange range ) {
        List<String> names= new ArrayList<>();
        for ( String name : root.listDirectory() ) {
            DatumRange dr= getRangeFor( name );
            if ( dr != null && dr.intersects( range ) ) names.add( name );
        }
        String[] result= names.toArray( new String[0] );
        Arrays.sort( result );
        return result;
    }

    public File[] getFilesFor( DatumRange range ) {
        String[] names= getNamesFor( range );
        File[] files= new File[ names.length ];
        for ( int i= 0; i < names.length; i++ ) files[i]= new File( root.root, names[i] );
        return files;
    }

    public String getNameFor( File file ) {
        return file.getName();
    }

    /**
     * The monitor is ignored in this stub, which returns the local file unchecked, where das2 may
     * first fetch a remote one.
     */
    public File getFileFor( String name, DasProgressMonitor monitor ) {
        return new File( root.root, name );
    }
}
