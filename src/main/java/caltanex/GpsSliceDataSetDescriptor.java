/*
 * Reads kp2 files through Kp2Reader into one table and returns a single column of it as a das2
 * vector dataset. When the requested resolution is coarser than two hours, it first averages that
 * column into hourly bins. The request state and the table are static, so every instance shares
 * them, whatever its column. The first request for a time range becomes the reader. Any later
 * request whose tag the current one contains waits, copies the reader's progress onto its own
 * monitor, and then slices the same table instead of reading the files again.
 */
package caltanex;

import edu.uiowa.physics.pw.das.CancelledOperationException;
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
import org.virbo.dataset.VectorDataSetAdapter;
import org.virbo.dsutil.DataSetBuilder;

/**
 * DataSetDescriptor which reads the kp2 files and returns one column of the table.
 */
public class GpsSliceDataSetDescriptor extends DataSetDescriptor {
    
    FileStorageModel fsm;
    
    int column ;
    
    /**
     * currentRequest is the tag being read or last read; tableDataSet is its table, or null while
     * reading is still in progress. Both fields are read and written under the class lock.
     */
    static CacheTag currentRequest;
    static DasProgressMonitor currentRequestMonitor;
    static DataSet tableDataSet;
    
    public GpsSliceDataSetDescriptor( FileStorageModel fsm, int column ) {
        this.fsm= fsm;
        this.column= column;
    }
    
    /**
     * Only files overlapping the request are read; the method is synchronized on the instance, so
     * a single descriptor reads one table at a time.
     */
    private synchronized DataSet readTableFile( Datum start, Datum end, Datum resolution, DasProgressMonitor mon ) throws DasException {
        File [] files;
                
        files = fsm.getFilesFor( new DatumRange(start,end) );
        if ( files.length==0 ) throw new NoDataInIntervalException("no files found");
        
        Kp2Reader reader= new Kp2Reader();
        
        System.err.println( "*** "+mon.hashCode()+" "+mon );
        
        // Task size is the file count, and each file gets a subtask monitor covering i..i+1, so
        // overall progress rises by one unit per file.
        mon.setTaskSize(files.length);
        mon.started();
        
        DatumRange cacheRange=null;
        DDataSet result=null;
        
        for ( int i=0;i<files.length; i++ ) {
            try {
                DatumRange dr1= fsm.getRangeFor( fsm.getNameFor(files[i]) );
                reader.setFile( files[i] );
                reader.setYear( TimeUtil.toTimeStruct(dr1.min()).year );
                DDataSet r1= reader.parseFile( SubTaskMonitor.create( mon, i, i+1 ) );
                // The first file's table becomes the result, and each later file is joined onto
                // it.
                if ( result==null ) result= r1; else result.join(r1);
                if ( cacheRange==null ) {
                    cacheRange= dr1;
                } else {
                    // The range runs from the first file's start to the latest file's end, which
                    // assumes the files come back in time order.
                    cacheRange= new DatumRange(cacheRange.min(),dr1.max());
                }
            } catch ( IOException e ) {
                throw new DasException( "unable to read "+files[i] );
            }
        }
        
        // The range is widened to the requested start and end, so the cache tag covers the whole
        // request even where no file exists.
        cacheRange= cacheRange.include( start );
        cacheRange= cacheRange.include( end );
        
        result.putProperty( "cacheTag", new CacheTag(cacheRange,null) );
        
        return result;
        
    }
    
    protected edu.uiowa.physics.pw.das.dataset.DataSet 
        getDataSetImpl(Datum start, Datum end, Datum resolution, DasProgressMonitor mon) throws DasException {
    
        CacheTag thisReq= new CacheTag(start,end,resolution);
        boolean waitForReq= true;
        CacheTag request;
        DataSet table= null;
        
        synchronized ( GpsSliceDataSetDescriptor.class ) {
            // This request reads when nothing is current or the current tag does not contain it.
            // It then takes over currentRequest and clears tableDataSet so that waiters know the
            // table isn't ready.
            if ( currentRequest==null || ! currentRequest.contains( thisReq ) ) {
                currentRequest=thisReq;
                currentRequestMonitor= mon;
                System.err.println("currentRequestMonitor="+currentRequestMonitor );
                waitForReq= false;
                tableDataSet=null;
            }
            // The request is captured under the lock so that it can later be compared by identity,
            // to detect whether it was replaced while this thread waited.
            request= currentRequest;
        }
        
        if ( waitForReq ) {
            System.err.println( currentRequestMonitor.hashCode()+" "+currentRequestMonitor );
            // The loop polls every 100 ms until the reader's monitor has started. It stops early
            // if the table already exists, which covers a reader that finished before this thread
            // looked.
            while ( !currentRequestMonitor.isStarted() ) {
                try {
                    Thread.sleep(100);
                } catch ( InterruptedException e ) {
                    throw new RuntimeException(e);
                }
                if ( tableDataSet!=null ) break;
            }
            // The reader's progress is mirrored onto this request's monitor until the reader
            // finishes; a cancelled reader cancels this waiter too.
            mon.setTaskSize( currentRequestMonitor.getTaskSize() );
            mon.started();
            while ( !currentRequestMonitor.isFinished() ) {
                if ( currentRequestMonitor.isCancelled() ) throw new CancelledOperationException("current request was cancelled");
                mon.setTaskProgress(currentRequestMonitor.getTaskProgress());
                try {
                    Thread.sleep(100);
                } catch ( InterruptedException e ) {
                    throw new RuntimeException(e);
                }
            }
            mon.finished();
            synchronized ( GpsSliceDataSetDescriptor.class ) {
                // The table is taken only if the same request is still current. If the reader
                // failed (it clears currentRequest) or a newer request replaced it, table stays
                // null and this thread reads the files itself.
                if ( currentRequest==request ) table= tableDataSet;
            }
        }
        if ( table==null ) { // this request reads, or the one it waited for failed or was replaced
            try {
                table= readTableFile( start, end, resolution, mon );
            } finally {
                synchronized ( GpsSliceDataSetDescriptor.class ) {
                    if ( currentRequest==thisReq ) {
                        // The table is published only if this request is still current. On
                        // failure, currentRequest is cleared so later requests read instead of
                        // waiting on a table that will never come.
                        if ( table==null ) currentRequest= null; else tableDataSet= table;
                    }
                }
            }
        }
    
        // The column is copied so that reduction and property changes never touch the shared
        // table.
        DDataSet ds= DDataSet.copy( DataSetOps.slice1( table, column ) );
        
        // Any resolution above two hours gets hourly averages. The cache tag keeps the table's
        // range but records a one-hour resolution.
        if ( resolution!=null && resolution.gt( Datum.create( 2, Units.hours ) ) ) { // average to hourly values
            ds= reduceDataSet( ds, Datum.create( 1, Units.hours ) );	
            CacheTag oldCacheTag= (CacheTag)table.property( "cacheTag" );
            ds.putProperty( "cacheTag", new CacheTag( oldCacheTag.getRange(), Datum.create( 1, Units.hours ) ) );            
        }
        
        return VectorDataSetAdapter.create(ds);
        
    }
    
    public Units getXUnits() {
        return Kp2Reader.timeUnits;
    }
    
    public static GpsSliceDataSetDescriptor create( int column ) {
        try {
            FileSystem root= FileSystem.create( new File( "L:/ct/lanl/gpsdata/level_2/ns41/" ).toURI().toURL() );
            // Unlike the events descriptor, this pattern has no trailing wildcard, so it matches
            // only the plain kp2 names.
            FileStorageModel fsm= FileStorageModel.create( root, "ns41_%Y%m%d_l1-001_l2-001.kp2" );
            fsm.setFileWidth(7,'d');
            return new GpsSliceDataSetDescriptor( fsm, column );
        } catch ( FileSystem.FileSystemOfflineException ex ) {
            throw new RuntimeException(ex );
        } catch ( MalformedURLException ex ) {
            throw new RuntimeException(ex );
        }
    }      
    
    /** 
     * reduces the data to bins of the given resolution by averaging the non-fill values.
     */
    private DDataSet reduceDataSet( DataSet ds, Datum resolution ) {
        // Time tags come from DEPEND_0, and units default to dimensionless when UNITS is absent.
        if ( ds.length()==0 ) throw new IllegalArgumentException("no points to reduce");
        DataSet dep0= (DataSet)ds.property( "DEPEND_0" );
        Units dsUnits= (Units)ds.property( "UNITS" );
        if ( dsUnits==null ) dsUnits= Units.dimensionless;
        Units dep0Units= (Units)dep0.property( "UNITS" );
        
        Datum dataCadence= Units.seconds.createDatum(120);
        // The 120 s cadence is used only to size the builders; for a one-hour resolution it gives
        // 30 points per bin.
        int numberPerBin= (int)Math.ceil( resolution.divide(dataCadence).doubleValue( Units.dimensionless ) ); // number of points per bin
        
        DataSetBuilder dep0builder= new DataSetBuilder( 1, ds.length()/numberPerBin, 1, 1 );
        DataSetBuilder dsBuilder= new DataSetBuilder( 1, ds.length()/numberPerBin, 1, 1 );
        DataSetBuilder minBuilder= new DataSetBuilder( 1, ds.length()/numberPerBin, 1, 1 );
        DataSetBuilder maxBuilder= new DataSetBuilder( 1, ds.length()/numberPerBin, 1, 1 );
        
        // The bin width is expressed in the time units' offset units. binBase rounds the first
        // time tag down to a multiple of the width, so bins fall on whole-width boundaries. For
        // example, with width 3600 and first tag 5000, binBase is 3600, and a tag of 7300 lands in
        // bin 1.
        double binWidth = resolution.doubleValue( dep0Units.getOffsetUnits() );
        double binBase = Math.floor( dep0.value(0) / binWidth ) * binWidth;
        double avg= 0;
        int count=0;
        double min=Double.POSITIVE_INFINITY;
        double max=Double.NEGATIVE_INFINITY;
        
        int currentBin=-1;
        
        for ( int i=0; i<=ds.length(); i++ ) { // the pass at ds.length() records the last bin
            // On the extra final pass, ibin is forced to currentBin+1, so the last open bin is
            // always written out.
            int ibin= i==ds.length() ? currentBin+1 : (int)( ( dep0.value(i) - binBase ) / binWidth );
            if ( ibin!=currentBin ) {
                
                // currentBin is -1 only before the first point, when there is no bin to write yet.
                if ( currentBin!=-1 ) { // record the value
                    // Each bin's time tag is its centre, binBase plus (bin + 0.5) widths.
                    dep0builder.putValue( currentBin, binBase + (currentBin+.5)*binWidth );
                    // A bin whose points were all fill gets fill for the mean, the minimum and the
                    // maximum.
                    if ( count==0 ) {
                        dsBuilder.putValue( currentBin, dsUnits.getFillDouble() );
                        minBuilder.putValue( currentBin, dsUnits.getFillDouble() );
                        maxBuilder.putValue( currentBin, dsUnits.getFillDouble() );
                    } else {
                        dsBuilder.putValue( currentBin, avg/count );
                        minBuilder.putValue( currentBin, min );
                        maxBuilder.putValue( currentBin, max );
                    }
                    // The builders advance one record at a time up to the new bin, writing fill
                    // for every skipped bin and for the new bin itself. The new bin's entry is
                    // overwritten when that bin is written out later.
                    while ( currentBin < ibin ) {
                        dep0builder.nextRecord();
                        dsBuilder.nextRecord();
                        minBuilder.nextRecord();
                        maxBuilder.nextRecord();
                        currentBin++;
                        dep0builder.putValue( currentBin, binBase + (currentBin+.5)*binWidth ); // bins with no points are fill
                        dsBuilder.putValue( currentBin, dsUnits.getFillDouble() );
                        minBuilder.putValue( currentBin, dsUnits.getFillDouble() );
                        maxBuilder.putValue( currentBin, dsUnits.getFillDouble() );
                    }
                }
                avg= 0;
                count= 0;
                min= Double.POSITIVE_INFINITY;
                max= Double.NEGATIVE_INFINITY;
                currentBin= ibin;
            }
            if ( i==ds.length() ) break;
            double d= ds.value(i);
            // Fill values get zero weight, so they add nothing to the sum, the count or the
            // extremes. For example, the values 2, fill, 4 give 6/2 = 3.
            double w= dsUnits.isFill(d) ? 0 : 1;
            avg+= d*w;
            count+= w;
            if ( w>0 ) {
                min= Math.min( d, min );
                max= Math.max( d, max );
            }
        }
        
        dep0builder.putProperty( "UNITS", dep0Units );
        // CADENCE is stored as a plain number in the time units' offset units.
        dep0builder.putProperty( "CADENCE", binWidth );
        DDataSet result= dsBuilder.getDataSet();
        result.putProperty( "DEPEND_0", dep0builder.getDataSet() );
        // The per-bin extremes are attached to the mean as the "reduceMin" and "reduceMax"
        // properties.
        result.putProperty( "reduceMin", minBuilder.getDataSet() );
        result.putProperty( "reduceMax", maxBuilder.getDataSet() );
        
        return result;
    }
    
}
