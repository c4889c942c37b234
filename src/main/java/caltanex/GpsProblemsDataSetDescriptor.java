/*
 * Builds a one-dimensional event dataset from file names alone. Each file that overlaps the
 * request becomes an event. The event's value is the file name as an enumeration datum, and its
 * "width" plane holds the file's duration in days. When two files cover the same range and the
 * earlier name ends in "okay" and the next in "problem", the "problem" file is dropped.
 * getCommentsFor later turns an event datum back into a name and returns that file's text.
 */
package caltanex;

import edu.uiowa.physics.pw.das.DasException;
import edu.uiowa.physics.pw.das.dataset.CacheTag;
import edu.uiowa.physics.pw.das.dataset.DataSet;
import edu.uiowa.physics.pw.das.dataset.DataSetDescriptor;
import edu.uiowa.physics.pw.das.dataset.VectorDataSetBuilder;
import edu.uiowa.physics.pw.das.datum.Datum;
import edu.uiowa.physics.pw.das.datum.DatumRange;
import edu.uiowa.physics.pw.das.datum.DatumRangeUtil;
import edu.uiowa.physics.pw.das.datum.EnumerationUnits;
import edu.uiowa.physics.pw.das.datum.Units;
import edu.uiowa.physics.pw.das.util.DasProgressMonitor;
import edu.uiowa.physics.pw.das.util.fileSystem.FileStorageModel;
import edu.uiowa.physics.pw.das.util.fileSystem.FileSystem;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * DataSetDescriptor which uses the file names to return a 1-D dataset.  Each
 * event spans the time range that its file's name represents.
 */
public class GpsProblemsDataSetDescriptor extends DataSetDescriptor {
    
    FileStorageModel fsm;
    
    public static final String PLANE_WIDTH= "width";
    /**
     * This field is static and public because GpsModel's color specifier decodes event datums with
     * these same units; names and datums stay consistent only while one instance is shared.
     */
    public static EnumerationUnits units= new EnumerationUnits("gpsProblems");
    public GpsProblemsDataSetDescriptor( FileStorageModel fsm ) {
        this.fsm= fsm;
    }
    
    protected DataSet getDataSetImpl(Datum starttime, Datum endtime, Datum resolution, DasProgressMonitor monitor) throws DasException {
        String [] names;
                
        names = fsm.getNamesFor( new DatumRange(starttime,endtime) );
        
        VectorDataSetBuilder builder= new VectorDataSetBuilder( Units.us2000, units );
        
        builder.addPlane( PLANE_WIDTH, Units.days );
        
        // if two files cover the same range, the first "okay" and the next "problem", drop the "problem" one.
        if ( names.length>1 ) {
            // Only neighbouring names are compared, so the check relies on the listing placing
            // "okay" directly before "problem" for the same range. A blanked name ("") marks a
            // file that the loop below skips.
            DatumRange lastDr= fsm.getRangeFor(names[0]);
            for ( int i=1; i<names.length; i++ ) {
                DatumRange dr= fsm.getRangeFor(names[i]);
                if ( lastDr.equals(dr) ) {
                    if ( names[i-1].endsWith("okay") && names[i].endsWith("problem") ) {
                        names[i]= "";
                    }
                }
                lastDr= dr;
            }
        }
        
        // The cache tag starts as the requested range and grows to the full range of every kept
        // file.
        DatumRange cacheTagRange= new DatumRange( starttime, endtime );
        
        for ( int i=0; i<names.length; i++ ) {
            if ( names[i].equals("") ) continue;
            DatumRange dr= fsm.getRangeFor( names[i] );
            cacheTagRange= cacheTagRange.include( dr.min() );
            cacheTagRange= cacheTagRange.include( dr.max() );
            // Each event is shrunk to the middle 98% of its file's range so neighbouring events
            // don't touch. For example, a 7-day file starts 0.07 days later and is 6.86 days wide.
            dr= DatumRangeUtil.rescale( dr, .01, .99 );
            builder.insertY( dr.min(), units.createDatum(names[i]) );
            // The width goes in the "width" plane at the same x as the event, in days.
            builder.insertY( dr.min(), dr.width(), PLANE_WIDTH );
        }
        
        builder.setProperty( DataSet.PROPERTY_CACHE_TAG, new CacheTag(cacheTagRange,null) );
        
        return builder.toVectorDataSet();
        
    }
    
    public String getCommentsFor( Datum d ) {
        try {
            String name= (String)units.getObject(d);
            File f= fsm.getFileFor( name, DasProgressMonitor.NULL );
            // The file length is only an initial capacity hint for the buffer.
            StringBuffer buf= new StringBuffer( (int)f.length() );
            
            try ( BufferedReader reader= new BufferedReader( new FileReader( f ) ) ) {
                String s= reader.readLine();
                while ( s!=null ) {
                    // Every line, including the last one, ends in "\n".
                    buf.append( s+"\n" );
                    s= reader.readLine();
                }
            }
            return buf.toString();
        } catch ( IOException ex ) {
            // Read errors come back as text instead of being thrown, so the event's label shows
            // the error.
            return "IOException: "+ex.getMessage();
        }
    }
    
    public Units getXUnits() {
        return Units.us2000;
    }
    
    public static GpsProblemsDataSetDescriptor create() {
        try {
            FileSystem root= FileSystem.create( new File( "L:/ct/lanl/gpsdata/level_2/ns41/release" ).toURI().toURL() );
            // The trailing ".*" lets a name carry a suffix, which is what the "okay"/"problem"
            // checks read.
            FileStorageModel fsm= FileStorageModel.create( root, "ns41_%Y%m%d_l1-001_l2-001.kp2.*" );
            fsm.setFileWidth(7,'d');
            return new GpsProblemsDataSetDescriptor( fsm );
        } catch ( FileSystem.FileSystemOfflineException ex ) {
            throw new RuntimeException(ex );
        } catch ( MalformedURLException ex ) {
            throw new RuntimeException(ex );
        }
    }
}
