/*
 * Tests two descriptors over release files, whose names are a kp2 name plus a status suffix and
 * whose text is their comments. GpsProblemsDataSetDescriptor is expected to give one event per
 * week, keeping okay over problem when a week has both. FileAvailabilityDataSetDescriptor is
 * expected to give one event per file in range, spanning its week. Its comments are expected to be
 * read when asked for, so deleting a file after the request changes the answer.
 */
package caltanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.uiowa.physics.pw.das.dataset.VectorDataSet;
import edu.uiowa.physics.pw.das.datum.DatumRange;
import edu.uiowa.physics.pw.das.datum.DatumRangeUtil;
import edu.uiowa.physics.pw.das.datum.Units;
import edu.uiowa.physics.pw.das.util.NullProgressMonitor;

import java.io.File;

import org.junit.After;
import org.junit.Test;

/** The events of the release files: GpsProblemsDataSetDescriptor and FileAvailabilityDataSetDescriptor. */
public class ReleaseFilesTest {
    
    private final DatumRange may= DatumRangeUtil.parseTimeRangeValid( "May 2005" );
    
    @After
    public void clean() {
        TestData.clean();
    }
    
    private static String name( String date, String status ) {
        // The name TestData.release writes; each event's datum is expected to print as this name.
        return "ns41_" + date + "_l1-001_l2-001.kp2." + status;
    }
    
    private static String time( VectorDataSet ds, int i ) {
        return Units.us2000.createDatum( ds.getXTagDouble( i, Units.us2000 ) ).toString();
    }
    
    @Test
    public void problemsOneEventAWeekOkayKeptOverProblem() throws Exception {
        TestData.release( "20050508", "okay", "fine!\nall" );
        // Same week as the okay file above, so only the okay event should appear for it.
        TestData.release( "20050508", "problem", "late" );
        TestData.release( "20050515", "problem", "gap" );
        GpsProblemsDataSetDescriptor dsd= GpsProblemsDataSetDescriptor.create();
        VectorDataSet ds= (VectorDataSet)dsd.getDataSet( may.min(), may.max(), null, new NullProgressMonitor() );
        assertEquals( 2, ds.getXLength() );
        assertEquals( name( "20050508", "okay" ), ds.getDatum( 0 ).toString() );
        assertEquals( name( "20050515", "problem" ), ds.getDatum( 1 ).toString() );
        // The text had no final newline. The comments come back with each line ending in \n.
        assertEquals( "fine!\nall\n", dsd.getCommentsFor( ds.getDatum( 0 ) ) );
        assertEquals( "gap\n", dsd.getCommentsFor( ds.getDatum( 1 ) ) );
        // each bar is 1% to 99% of its week
        assertEquals( 7 * .98, ds.getPlanarView( "width" ).getDouble( 1, Units.days ), 1e-9 );
        assertEquals( "2005-05-15T01:40:48", time( ds, 1 ) );
    }
    
    @Test
    public void availabilityOneEventAFileWithItsSpanAndComments() throws Exception {
        TestData.release( "20050508", "okay", "fine" );
        File gone= TestData.release( "20050515", "problem", "gap" );
        // A June week, outside the May request, which is why only two events come back.
        TestData.release( "20050612", "okay", "june" );
        FileAvailabilityDataSetDescriptor dsd= FileAvailabilityDataSetDescriptor.create();
        VectorDataSet ds= (VectorDataSet)dsd.getDataSet( may.min(), may.max(), null, new NullProgressMonitor() );
        assertEquals( 2, ds.getXLength() );
        assertEquals( name( "20050508", "okay" ), ds.getDatum( 0 ).toString() );
        assertEquals( "2005-05-15T00:00", time( ds, 1 ) );
        // Each file spans its whole week of 7 days, without the inset of the problems bars.
        assertEquals( 7, ds.getPlanarView( FileAvailabilityDataSetDescriptor.PLANE_WIDTH ).getDouble( 1, Units.days ), 1e-9 );
        assertEquals( "fine\n", dsd.getCommentsFor( ds.getDatum( 0 ) ) );
        // The file is deleted only after the data set was built. Asking for its comments now is
        // expected to give a message starting "IOException: ".
        gone.delete();
        assertTrue( dsd.getCommentsFor( ds.getDatum( 1 ) ).startsWith( "IOException: " ) );
    }
}
