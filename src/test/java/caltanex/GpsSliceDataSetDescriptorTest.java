/*
 * Tests GpsSliceDataSetDescriptor, which serves one kp2 column as a vector: rows as they are at
 * fine resolution, averaged bins at coarse resolution, and a read shared across column requests
 * through the static currentRequest. Most tests write three hours of two-minute rows and ask for
 * column 16, 17 or 24 over May 13. The shared-read tests do one of three things: delete the file
 * after a first request, let a first request fail, or replace the shared read while a second
 * thread waits on it. Each then checks what the next request receives.
 */
package caltanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import edu.uiowa.physics.pw.das.dataset.NoDataInIntervalException;
import edu.uiowa.physics.pw.das.dataset.VectorDataSet;
import edu.uiowa.physics.pw.das.datum.Datum;
import edu.uiowa.physics.pw.das.datum.DatumRange;
import edu.uiowa.physics.pw.das.datum.DatumRangeUtil;
import edu.uiowa.physics.pw.das.datum.Units;
import edu.uiowa.physics.pw.das.util.NullProgressMonitor;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class GpsSliceDataSetDescriptorTest {
    
    private final DatumRange range= DatumRangeUtil.parseTimeRangeValid( "May 13 through 13 2005" );
    
    @Before
    public void forgetTheSharedRequest() {
        // currentRequest is static, so without this a read kept by an earlier test could be served
        // here instead of the files of this test.
        GpsSliceDataSetDescriptor.currentRequest= null;
    }
    
    @After
    public void clean() {
        TestData.clean();
    }
    
    /** rows every 2 minutes from 00:11 to 03:09 of May 13 2005; column 16 is -1 up to 00:19. */
    private static double[][] rows() {
        // 90 rows at two-minute steps from 00:11 end at 00:11 + 178 minutes = 03:09.
        double[][] rows= new double[90][];
        for ( int k= 0; k < 90; k++ ) {
            // The day is 133 plus the minute of the day over 1440, so k = 0 gives 133 + 11/1440.
            rows[k]= TestData.row( 133 + ( 11 + 2 * k ) / 1440. );
            // Rows k = 0 to 4 are 00:11 to 00:19. Kp2ReaderTest shows -1 in column 16 becoming
            // fill, so these rows should drop out of any average.
            if ( k < 5 ) rows[k][16]= -1;
        }
        return rows;
    }
    
    private File threeHours() throws Exception {
        return TestData.kp2( "20050508", rows() );
    }
    
    private VectorDataSet get( int column, Datum resolution ) throws Exception {
        return get( column, range, resolution, new NullProgressMonitor() );
    }
    
    private static VectorDataSet get( int column, DatumRange range, Datum resolution, NullProgressMonitor mon ) throws Exception {
        return (VectorDataSet)GpsSliceDataSetDescriptor.create( column ).getDataSet( range.min(), range.max(), resolution, mon );
    }
    
    private static String time( VectorDataSet ds, int i ) {
        return Units.us2000.createDatum( ds.getXTagDouble( i, Units.us2000 ) ).toString();
    }
    
    @Test
    public void oneColumnsValuesAndTimes() throws Exception {
        threeHours();
        // 60 seconds is finer than the two-minute rows, so all 90 rows are expected back one for
        // one.
        VectorDataSet ds= get( 17, Datum.create( 60, Units.seconds ) );
        assertEquals( 90, ds.getXLength() );
        assertEquals( "2005-05-13T00:11", time( ds, 0 ) );
        assertEquals( "2005-05-13T00:13", time( ds, 1 ) );
        // Column 17 of row k = 1 holds 17 + 133 + 13/1440.
        assertEquals( 17 + 133 + 13 / 1440., ds.getDouble( 1, Units.dimensionless ), 1e-9 );
    }
    
    @Test
    public void hourlyAveragesWithoutFillAboveTwoHoursWithAHourOfNoRowsAsFill() throws Exception {
        // Keeps the rows before 01:00 and from 02:00 on, so the hour from 01:00 to 02:00 has no
        // rows.
        TestData.kp2( "20050508", Stream.of( rows() ).filter( row -> row[0] < 133 + 1 / 24. || row[0] >= 133 + 2 / 24. ).toArray( double[][]::new ) );
        VectorDataSet ds= get( 16, Datum.create( 3, Units.hours ) );
        // Hourly bins from 00:00 to 04:00 make four, each tagged at its middle.
        assertEquals( 4, ds.getXLength() );
        // the rows of 00:21 to 00:59 are k= 5 to 24
        assertEquals( "2005-05-13T00:30", time( ds, 0 ) );
        // The minutes 21 to 59 average (21 + 59) / 2 = 40, so the mean of column 16 is 16 + 133 +
        // 40/1440.
        assertEquals( 16 + 133 + 40 / 1440., ds.getDouble( 0, Units.dimensionless ), 1e-9 );
        assertEquals( "2005-05-13T01:30", time( ds, 1 ) );
        // The emptied hour comes back as a fill value rather than a missing bin, which keeps four
        // bins.
        assertTrue( Units.dimensionless.isFill( ds.getDouble( 1, Units.dimensionless ) ) );
        // the last bin holds the rows of 03:01 to 03:09
        assertEquals( "2005-05-13T03:30", time( ds, 3 ) );
        // Minutes 181 to 189 average 185.
        assertEquals( 16 + 133 + 185 / 1440., ds.getDouble( 3, Units.dimensionless ), 1e-9 );
    }
    
    @Test
    public void aSecondColumnIsServedFromTheSharedRead() throws Exception {
        // The file is kept so it can be deleted after the first request.
        File f= threeHours();
        get( 16, Datum.create( 60, Units.seconds ) );
        // With the file gone, column 24 can only come from the read kept by the request for column
        // 16.
        f.delete();
        VectorDataSet ds= get( 24, Datum.create( 60, Units.seconds ) );
        assertEquals( 90, ds.getXLength() );
        assertEquals( 24 + 133 + 11 / 1440., ds.getDouble( 0, Units.dimensionless ), 1e-9 );
    }
    
    @Test
    public void aFailedReadIsNotSharedWithTheNextRequest() throws Exception {
        // No file exists yet, so this request is expected to fail.
        try {
            get( 16, Datum.create( 60, Units.seconds ) );
            fail();
        } catch ( NoDataInIntervalException ex ) {
        }
        threeHours();
        // 90 rows show that the second request read the new file rather than reusing the failed
        // one.
        assertEquals( 90, get( 16, Datum.create( 60, Units.seconds ) ).getXLength() );
    }
    
    @Test
    public void aRequestWaitingOnAReplacedReadGetsItsOwnData() throws Exception {
        threeHours();
        // A second weekly file, so that May 20 can be read as a different range.
        TestData.kp2( "20050515", TestData.row( 140.5 ) );
        get( 16, Datum.create( 60, Units.seconds ) );
        // waiting tells this thread that the other request has reached setTaskSize. replaced holds
        // that request there until another range has been read.
        CountDownLatch waiting= new CountDownLatch( 1 ), replaced= new CountDownLatch( 1 );
        VectorDataSet[] result= new VectorDataSet[1];
        // a second column of the same range waits on the read above; it is held while another range is read
        Thread t= new Thread( () -> {
            try {
                // This monitor blocks in setTaskSize, so the thread stops inside its request at
                // the point where the descriptor makes that call.
                result[0]= get( 24, range, Datum.create( 60, Units.seconds ), new NullProgressMonitor() {
                    public void setTaskSize( long taskSize ) {
                        waiting.countDown();
                        try {
                            replaced.await();
                        } catch ( InterruptedException ex ) {
                            throw new RuntimeException( ex );
                        }
                    }
                } );
            } catch ( Exception ex ) {
                throw new RuntimeException( ex );
            }
        } );
        t.start();
        // Goes on only once the other thread is parked inside its request for column 24.
        waiting.await();
        get( 16, DatumRangeUtil.parseTimeRangeValid( "May 20 through 20 2005" ), Datum.create( 60, Units.seconds ), new NullProgressMonitor() );
        // By now the May 20 read has been requested in the meantime, and releasing the thread lets
        // its request finish.
        replaced.countDown();
        t.join();
        // The waiting request still receives its own May 13 rows, not the one row of May 20.
        assertEquals( 90, result[0].getXLength() );
        assertEquals( "2005-05-13T00:11", time( result[0], 0 ) );
    }
}
