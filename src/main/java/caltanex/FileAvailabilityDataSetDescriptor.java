/*
 * Turns the file names a FileStorageModel finds in a time range into an event dataset and can
 * return each file's text. getDataSetImpl makes one record per non-empty name, placed at the
 * file's start time, with the file's duration in a separate plane. It widens the cache tag to take
 * in every listed file. getCommentsFor maps an event datum back to its name through the shared
 * static units, fetches that file and returns its lines. create wires the descriptor to one fixed
 * directory and name pattern.
 */
package caltanex;

import edu.uiowa.physics.pw.das.DasException;
import edu.uiowa.physics.pw.das.dataset.CacheTag;
import edu.uiowa.physics.pw.das.dataset.DataSet;
import edu.uiowa.physics.pw.das.dataset.DataSetDescriptor;
import edu.uiowa.physics.pw.das.dataset.VectorDataSetBuilder;
import edu.uiowa.physics.pw.das.datum.Datum;
import edu.uiowa.physics.pw.das.datum.DatumRange;
import edu.uiowa.physics.pw.das.datum.EnumerationUnits;
import edu.uiowa.physics.pw.das.datum.Units;
import edu.uiowa.physics.pw.das.util.DasProgressMonitor;
import edu.uiowa.physics.pw.das.util.NullProgressMonitor;
import edu.uiowa.physics.pw.das.util.fileSystem.FileStorageModel;
import edu.uiowa.physics.pw.das.util.fileSystem.FileSystem;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.MalformedURLException;

public class FileAvailabilityDataSetDescriptor extends DataSetDescriptor {
    
    FileStorageModel fsm;
    
    /**
     * Plane id under which each record's duration, in days, is stored beside the name.
     */
    public final static String PLANE_WIDTH="width";
    
    /**
     * Static, so the datum made from a name in getDataSetImpl can be turned back into that name in
     * getCommentsFor.
     */
    public static EnumerationUnits units= new EnumerationUnits( "fileNames" );

    public FileAvailabilityDataSetDescriptor( FileStorageModel fsm ) {
        this.fsm= fsm;
    }
    
    protected DataSet getDataSetImpl( Datum start, Datum end, Datum resolution,DasProgressMonitor monitor ) throws DasException {

        String[] names= fsm.getNamesFor( new DatumRange(start,end) );
        VectorDataSetBuilder builder= new VectorDataSetBuilder( Units.us2000, units );
        builder.addPlane( PLANE_WIDTH, Units.days );

        DatumRange cacheTagRange= new DatumRange(start,end);
        
        for ( int i=0; i<names.length; i++ ) {
            // Empty names add no record and do not widen the cache range.
            if ( !names[i].equals("") ) {
                DatumRange dr= fsm.getRangeFor(names[i]);
                // A file that starts before the request still yields a record, so the tag grows to
                // whole files: a request for days 3 to 5 with a file spanning days 1 to 8 gives a
                // tag of days 1 to 8.
                cacheTagRange= cacheTagRange.include(dr.min()).include(dr.max());
                // Both inserts use the same x value, dr.min(), so the name and its width end up in
                // one record.
                builder.insertY( dr.min(), units.createDatum(names[i]) );
                builder.insertY( dr.min(), dr.width(), PLANE_WIDTH );
            }
        }
        
        
        builder.setProperty( "cacheTag", new CacheTag(cacheTagRange,null) );
        
        return builder.toVectorDataSet();
    }
    
    public String getCommentsFor( Datum d ) {
        try {
            String name= (String)units.getObject(d);
            File f= fsm.getFileFor( name, new NullProgressMonitor() );
            // The file length is only the starting capacity; the buffer grows if the text needs
            // more.
            StringBuffer buf= new StringBuffer((int)f.length());
            
            try ( BufferedReader reader= new BufferedReader( new FileReader(f) ) ) {
                
                String s= reader.readLine();
                
                while ( s!=null ) {
                    // readLine drops line terminators, so every line, the last one too, is
                    // rejoined with "\n".
                    buf.append(s+"\n");
                    s= reader.readLine();
                }
                
            }
            return buf.toString();
        } catch ( IOException ex ) {
            // Read failures come back as text rather than an exception, so callers get a message
            // to show.
            return "IOException: "+ex.getMessage();
        }
        
    }
    
    public Units getXUnits() { return Units.us2000; }
    
    /**
     * Builds a FileAvailabilityDataSetDescriptor. Names are dated %Y%m%d with any suffix after ".kp2.",
     * and each file spans seven days. Offline or malformed-URL errors are rethrown unchecked.
     */
    public static FileAvailabilityDataSetDescriptor create() {
        FileSystem root;
        try {
            // FileSystem.create takes a URL, so the local directory is converted through a URI
            // first.
            root = FileSystem.create(new File("L:/ct/lanl/gpsdata/level_2/ns41/release").toURI().toURL());
            FileStorageModel fsm= FileStorageModel.create( root, "ns41_%Y%m%d_l1-001_l2-001.kp2.*" );
            fsm.setFileWidth(7,'d');
            return new FileAvailabilityDataSetDescriptor(fsm);
        } catch ( FileSystem.FileSystemOfflineException ex ) {
            throw new RuntimeException(ex);
        } catch ( MalformedURLException ex ) {
            throw new RuntimeException(ex);
        }
    }
    
    
}
