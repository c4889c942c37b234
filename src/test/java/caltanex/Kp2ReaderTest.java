/*
 * Tests Kp2Reader on a two-row kp2 file: time tags come from each row's day of year and the year
 * given with setYear, and -1 becomes fill only in some columns.
 */
package caltanex;

import static org.junit.Assert.assertEquals;

import edu.uiowa.physics.pw.das.datum.Units;
import edu.uiowa.physics.pw.das.util.NullProgressMonitor;

import org.junit.After;
import org.junit.Test;
import org.virbo.dataset.DDataSet;
import org.virbo.dataset.DataSet;

public class Kp2ReaderTest {
    
    @After
    public void clean() {
        TestData.clean();
    }
    
    @Test
    public void timesFromDayOfYearAndYearAndFillInFluxColumnsOnly() throws Exception {
        double[] row= TestData.row( 133.5 );
        // -1 goes into five columns. Only 16 and 31 are expected to become fill, while 7, 15 and
        // 32 keep -1.
        row[7]= row[15]= row[16]= row[31]= row[32]= -1;
        Kp2Reader reader= new Kp2Reader();
        // The second row is day 1, which with the year 2005 is midnight of January 1.
        reader.setFile( TestData.kp2( "20050508", row, TestData.row( 1 ) ) );
        reader.setYear( 2005 );
        DDataSet ds= reader.parseFile( new NullProgressMonitor() );
        
        DataSet t= (DataSet)ds.property( "DEPEND_0" );
        Units u= (Units)t.property( "UNITS" );
        // Day 133.5 is noon of day 133.
        assertEquals( "2005-05-13T12:00", u.createDatum( t.value( 0 ) ).toString() );
        assertEquals( "2005-01-01T00:00", u.createDatum( t.value( 1 ) ).toString() );
        assertEquals( 133.5, ds.value( 0, 0 ), 0 );
        
        double fill= Units.dimensionless.getFillDouble();
        assertEquals( -1, ds.value( 0, 7 ), 0 );
        assertEquals( -1, ds.value( 0, 15 ), 0 );
        assertEquals( fill, ds.value( 0, 16 ), 0 );
        assertEquals( fill, ds.value( 0, 31 ), 0 );
        assertEquals( -1, ds.value( 0, 32 ), 0 );
        // Column 17 of the day-1 row holds 17 + 1.
        assertEquals( 17 + 1, ds.value( 1, 17 ), 0 );
    }
}
