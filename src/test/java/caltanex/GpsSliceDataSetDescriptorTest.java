package caltanex;

import static org.junit.Assert.assertEquals;

import edu.uiowa.physics.pw.das.dataset.VectorDataSet;
import edu.uiowa.physics.pw.das.datum.Datum;
import edu.uiowa.physics.pw.das.datum.DatumRange;
import edu.uiowa.physics.pw.das.datum.DatumRangeUtil;
import edu.uiowa.physics.pw.das.datum.Units;
import edu.uiowa.physics.pw.das.util.NullProgressMonitor;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class GpsSliceDataSetDescriptorTest {
    
    private final DatumRange range= DatumRangeUtil.parseTimeRangeValid( "May 13 through 13 2005" );
    
    @Before
    public void forgetTheSharedRequest() {
        GpsSliceDataSetDescriptor.currentRequest= null;
    }
    
    @After
    public void clean() {
        TestData.clean();
    }
    
    /** rows every 2 minutes from 00:11 to 03:09 of May 13 2005; column 16 is -1 up to 00:19. */
    private File threeHours() throws Exception {
        double[][] rows= new double[90][];
        for ( int k= 0; k < 90; k++ ) {
            rows[k]= TestData.row( 133 + ( 11 + 2 * k ) / 1440. );
            if ( k < 5 ) rows[k][16]= -1;
        }
        return TestData.kp2( "20050508", rows );
    }
    
    private VectorDataSet get( int column, Datum resolution ) throws Exception {
        return (VectorDataSet)GpsSliceDataSetDescriptor.create( column ).getDataSet( range.min(), range.max(), resolution, new NullProgressMonitor() );
    }
    
    private static String time( VectorDataSet ds, int i ) {
        return Units.us2000.createDatum( ds.getXTagDouble( i, Units.us2000 ) ).toString();
    }
    
    @Test
    public void oneColumnsValuesAndTimes() throws Exception {
        threeHours();
        VectorDataSet ds= get( 17, Datum.create( 60, Units.seconds ) );
        assertEquals( 90, ds.getXLength() );
        assertEquals( "2005-05-13T00:11", time( ds, 0 ) );
        assertEquals( "2005-05-13T00:13", time( ds, 1 ) );
        assertEquals( 17 + 133 + 13 / 1440., ds.getDouble( 1, Units.dimensionless ), 1e-9 );
    }
    
    @Test
    public void hourlyAveragesWithoutFillAboveTwoHours() throws Exception {
        threeHours();
        VectorDataSet ds= get( 16, Datum.create( 3, Units.hours ) );
        int i= 0;
        while ( !time( ds, i ).equals( "2005-05-13T00:30" ) ) i++;
        // the rows of 00:21 to 00:59 are k= 5 to 24
        assertEquals( 16 + 133 + 40 / 1440., ds.getDouble( i, Units.dimensionless ), 1e-9 );
        assertEquals( "2005-05-13T01:30", time( ds, i + 1 ) );
        assertEquals( 16 + 133 + 90 / 1440., ds.getDouble( i + 1, Units.dimensionless ), 1e-9 );
    }
    
    @Test
    public void aSecondColumnIsServedFromTheSharedRead() throws Exception {
        File f= threeHours();
        get( 16, Datum.create( 60, Units.seconds ) );
        f.delete();
        VectorDataSet ds= get( 24, Datum.create( 60, Units.seconds ) );
        assertEquals( 90, ds.getXLength() );
        assertEquals( 24 + 133 + 11 / 1440., ds.getDouble( 0, Units.dimensionless ), 1e-9 );
    }
}
