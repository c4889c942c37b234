/*
 * Fetches the files covering a requested time range and parses each with a single reused
 * Kp2Reader. It joins the parsed tables in the order the files come back and tags the result with
 * the time span those files cover. getDataSetImpl keeps only the configured column window and
 * wraps it as a das table. readTableFile is synchronized, so concurrent requests on one descriptor
 * are read one after another.
 */
package caltanex;

import edu.uiowa.physics.pw.das.DasException;
import edu.uiowa.physics.pw.das.dataset.CacheTag;
import edu.uiowa.physics.pw.das.dataset.DataSetDescriptor;
import edu.uiowa.physics.pw.das.dataset.NoDataInIntervalException;
import edu.uiowa.physics.pw.das.datum.Datum;
import edu.uiowa.physics.pw.das.datum.DatumRange;
import edu.uiowa.physics.pw.das.datum.TimeUtil;
import edu.uiowa.physics.pw.das.datum.Units;
import edu.uiowa.physics.pw.das.util.DasProgressMonitor;
import edu.uiowa.physics.pw.das.util.SubTaskMonitor;
import edu.uiowa.physics.pw.das.util.fileSystem.FileStorageModel;
import edu.uiowa.physics.pw.das.util.fileSystem.FileSystem;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;

import org.virbo.dataset.DDataSet;
import org.virbo.dataset.DataSet;
import org.virbo.dataset.DataSetOps;
import org.virbo.dataset.TableDataSetAdapter;

/**
 * Reads kp2 files with Kp2Reader, joins them, and serves columns startColumn to
 * startColumn+columnCount-1 as a table.
 */
public class GpsDataSetDescriptor extends DataSetDescriptor {
    
    FileStorageModel fsm;
    
    /**
     * First column kept; the window is fixed when the descriptor is built and does not change
     * afterwards.
     */
    private int startColumn;
    private int columnCount;

    public GpsDataSetDescriptor( FileStorageModel fsm, int startColumn, int columnCount ) {
        this.fsm= fsm;
        this.startColumn= startColumn;
        this.columnCount= columnCount;
    }
    
    /**
     * Kp2Reader reads each file covering the range and the results are joined.
     */
    
    private synchronized DataSet readTableFile( Datum start, Datum end, Datum resolution,DasProgressMonitor mon ) throws DasException {
        
        File[] files= fsm.getFilesFor( new DatumRange( start, end ) );
        // With no files the request fails with a no-data exception, so the rest of the method can
        // rely on result and cacheRange being set after the loop.
        if ( files.length==0 ) throw new NoDataInIntervalException("no files found");
        
        // One reader serves every file; setFile and setYear are called again before each parse.
        Kp2Reader reader= new Kp2Reader();
        
        // One progress unit per file; SubTaskMonitor maps file i onto the slice from i to i+1.
        mon.setTaskSize(files.length);
        mon.started();
        
        DatumRange cacheRange= null;
        DDataSet result= null;
        
        for ( int i=0; i<files.length; i++ ) {
            try {
                DatumRange dr1= fsm.getRangeFor( fsm.getNameFor( files[i] ) );
                reader.setFile(files[i]);
                // The reader is given the calendar year of the file's start time, taken from the
                // date in its name.
                reader.setYear(TimeUtil.toTimeStruct(dr1.min()).year);
                DDataSet r1= reader.parseFile( SubTaskMonitor.create(mon, i, i+1) );
                if ( result==null ) {
                    result= r1;
                } else {
                    // Files are appended in the order getFilesFor returns them.
                    result.join(r1);
                }
                if ( cacheRange==null ) {
                    cacheRange= dr1;
                } else {
                    // The range keeps the first file's start and moves its end to each new file's
                    // end, so it follows the order of the files array.
                    cacheRange= new DatumRange( cacheRange.min(), dr1.max() );
                }
            } catch ( IOException e ) {
                // A single unreadable file fails the whole request, with its path in the message.
                throw new DasException("unable to read "+files[i]);
            }
        }
        // The tag also spans the whole request, even where files cover less of it.
        cacheRange= cacheRange.include(start);
        cacheRange= cacheRange.include(end);
        result.putProperty( "cacheTag", new CacheTag( cacheRange, null ) );
        return result;
        
    }
    
    /**
     * Qualified name because the imported DataSet here is the org.virbo type, not the das one this
     * method must return.
     */
    protected edu.uiowa.physics.pw.das.dataset.DataSet getDataSetImpl( Datum start, Datum end, Datum resolution,DasProgressMonitor mon ) throws DasException {
        DataSet result= readTableFile( start,end,resolution,mon );
        // The window runs from startColumn up to but not including startColumn+columnCount: start
        // 16 and count 8 keep columns 16 to 23.
        return TableDataSetAdapter.create( DataSetOps.leafTrim(result,startColumn,startColumn+columnCount) );
    }

    public Units getXUnits() {
        return Kp2Reader.timeUnits;
    }
    
    public static GpsDataSetDescriptor create( int startColumn, int columnCount ) {
        FileSystem root;
        try {
            root = FileSystem.create(new File("L:/ct/lanl/gpsdata/level_2/ns41/").toURI().toURL());
            // No wildcard, so only names that match this pattern exactly are found.
            FileStorageModel fsm= FileStorageModel.create( root, "ns41_%Y%m%d_l1-001_l2-001.kp2" );
            fsm.setFileWidth(7,'d');
            return new GpsDataSetDescriptor(fsm,startColumn,columnCount);
        } catch ( FileSystem.FileSystemOfflineException ex ) {
            // Checked file-system errors are rethrown unchecked, so callers of create need no try
            // block.
            throw new RuntimeException(ex);
        } catch ( MalformedURLException ex ) {
            throw new RuntimeException(ex);
        }
    }
    
    
}
