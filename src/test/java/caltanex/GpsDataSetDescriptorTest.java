/*
 * Tests GpsDataSetDescriptor.create( 24, 8 ) over two weekly kp2 files, each with one row. A
 * request spanning both files is expected to come back as one table of eight columns starting at
 * column 24. A folder with no files is expected to give NoDataInIntervalException.
 */
package caltanex;

import static org.junit.Assert.assertEquals;

import edu.uiowa.physics.pw.das.dataset.NoDataInIntervalException;
import edu.uiowa.physics.pw.das.dataset.TableDataSet;
import edu.uiowa.physics.pw.das.datum.DatumRange;
import edu.uiowa.physics.pw.das.datum.DatumRangeUtil;
import edu.uiowa.physics.pw.das.datum.Units;
import edu.uiowa.physics.pw.das.util.NullProgressMonitor;

import org.junit.After;
import org.junit.Test;

public class GpsDataSetDescriptorTest {
    
    @After
    public void clean() {
        TestData.clean();
    }
    
    @Test
    public void servesTheGivenColumnsOfTheJoinedFiles() throws Exception {
        // TestData.row puts j + day in column j. Column 24 + j of these rows therefore holds 24 +
        // j + 133 and 24 + j + 136, as the loop below checks.
        TestData.kp2( "20050508", TestData.row( 133 ) );
        TestData.kp2( "20050515", TestData.row( 136 ) );
        DatumRange r= DatumRangeUtil.parseTimeRangeValid( "May 13 through 16 2005" );
        TableDataSet ds= (TableDataSet)GpsDataSetDescriptor.create( 24, 8 ).getDataSet( r.min(), r.max(), null, new NullProgressMonitor() );
        assertEquals( 2, ds.getXLength() );
        assertEquals( 8, ds.getYLength() );
        for ( int j= 0; j < 8; j++ ) {
            assertEquals( 24 + j + 133, ds.getDouble( 0, j, Units.dimensionless ), 0 );
            assertEquals( 24 + j + 136, ds.getDouble( 1, j, Units.dimensionless ), 0 );
        }
        // Day 136 has no fraction, so the second row's tag is midnight of May 16.
        assertEquals( "2005-05-16T00:00", Units.us2000.createDatum( ds.getXTagDouble( 1, Units.us2000 ) ).toString() );
    }
    
    @Test( expected= NoDataInIntervalException.class )
    public void noFilesIsNoData() throws Exception {
        DatumRange r= DatumRangeUtil.parseTimeRangeValid( "May 2005" );
        GpsDataSetDescriptor.create( 16, 8 ).getDataSet( r.min(), r.max(), null, new NullProgressMonitor() );
    }
}
