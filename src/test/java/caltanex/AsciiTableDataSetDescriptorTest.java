/*
 * Tests AsciiTableDataSetDescriptor against one yearly omni file that TestData writes into
 * TestData.OMNI. setUp writes two rows of three numbers for 2005 and sets up a parser whose column
 * 0 is in mj1958. It then makes that column the time tags of a descriptor, which each test asks
 * for May 2005 or May 2006. The tests check the rows, the values and the time properties that come
 * back, and clean removes the files after every test.
 */
package caltanex;

import static org.junit.Assert.assertEquals;

import edu.uiowa.physics.pw.das.dataset.NoDataInIntervalException;
import edu.uiowa.physics.pw.das.dataset.TableDataSet;
import edu.uiowa.physics.pw.das.dataset.VectorDataSet;
import edu.uiowa.physics.pw.das.datum.DatumRange;
import edu.uiowa.physics.pw.das.datum.DatumRangeUtil;
import edu.uiowa.physics.pw.das.datum.Units;
import edu.uiowa.physics.pw.das.util.NullProgressMonitor;
import edu.uiowa.physics.pw.das.util.fileSystem.FileStorageModel;
import edu.uiowa.physics.pw.das.util.fileSystem.FileSystem;

import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.virbo.dataset.DataSet;
import org.virbo.dsutil.AsciiParser;

public class AsciiTableDataSetDescriptorTest {
    
    private final DatumRange may= DatumRangeUtil.parseTimeRangeValid( "May 2005" );
    private FileSystem omni;
    private AsciiTableDataSetDescriptor dsd;
    
    @Before
    public void setUp() throws Exception {
        // 17299 is 2005-05-13 in days since 1958
        TestData.write( TestData.OMNI, "omni2_2005.dat", "17299.0 5 1\n17299.5 7 2\n" );
        // The URL names the same folder as TestData.OMNI, so the descriptor finds the file written
        // just above.
        omni= FileSystem.create( new URL( "file:/L:/ct/lanl/gpsdata/omni/" ) );
        // Three, like the three numbers on each line written above.
        AsciiParser parser= AsciiParser.newParser( 3 );
        // Columns are split on any run of whitespace, so the single spaces in the test lines work
        // as well as aligned columns would.
        parser.setFixedColumnsParser( "omni2_2005.dat", "\\s+" );
        // Column 0 is read as mj1958 days, and the time tags checked below are converted from it.
        parser.setUnits( 0, Units.mj1958 );
        // The %Y puts one file under each year. May 2005 lands on omni2_2005.dat, while May 2006
        // has no file, which noFileCoversTheRange expects to end in NoDataInIntervalException.
        dsd= new AsciiTableDataSetDescriptor( FileStorageModel.create( omni, "omni2_%Y.dat" ) );
        dsd.setAsciiParser( parser );
        dsd.setDep0Column( 0 );
    }
    
    @After
    public void clean() {
        TestData.clean();
    }
    
    @Test
    public void oneColumnAgainstTheTimesOfTheDep0Column() throws Exception {
        // With a rank-1 column chosen, the result is a VectorDataSet of that column alone.
        dsd.setRank1Column( 1 );
        VectorDataSet ds= (VectorDataSet)dsd.getDataSet( may.min(), may.max(), null, new NullProgressMonitor() );
        assertEquals( 2, ds.getXLength() );
        // Row 1 is 17299.5, half a day after row 0, so it is noon of the same day.
        assertEquals( "2005-05-13T12:00", Units.us2000.createDatum( ds.getXTagDouble( 1, Units.us2000 ) ).toString() );
        assertEquals( 7, ds.getDouble( 1, Units.dimensionless ), 0 );
        // DEPEND_0 is the time column, still in mj1958, and is expected to be marked MONOTONIC.
        DataSet dep0= (DataSet)ds.getProperty( "DEPEND_0" );
        assertEquals( Boolean.TRUE, dep0.property( "MONOTONIC" ) );
        assertEquals( Units.mj1958, dep0.property( "UNITS" ) );
    }
    
    @Test
    public void theWholeTableWithoutRank1Column() throws Exception {
        TableDataSet ds= (TableDataSet)dsd.getDataSet( may.min(), may.max(), null, new NullProgressMonitor() );
        // With no rank-1 column the whole table comes back, and its Y length of 3 counts the time
        // column too. Row 1 column 2 is the 2 of "17299.5 7 2".
        assertEquals( 3, ds.getYLength() );
        assertEquals( 2, ds.getDouble( 1, 2, Units.dimensionless ), 0 );
    }
    
    @Test( expected= NoDataInIntervalException.class )
    public void noFileCoversTheRange() throws Exception {
        DatumRange r= DatumRangeUtil.parseTimeRangeValid( "May 2006" );
        dsd.getDataSet( r.min(), r.max(), null, new NullProgressMonitor() );
    }
    
    @Test
    public void setFileStorageModelChangesTheFilesRead() throws Exception {
        // A second file in the same folder under another pattern. After the switch only its single
        // row should be read, not the two rows of omni2_2005.dat.
        TestData.write( TestData.OMNI, "other_2005.dat", "17300.0 9 3\n" );
        FileStorageModel fsm= FileStorageModel.create( omni, "other_%Y.dat" );
        dsd.setFileStorageModel( fsm );
        dsd.setRank1Column( 1 );
        VectorDataSet ds= (VectorDataSet)dsd.getDataSet( may.min(), may.max(), null, new NullProgressMonitor() );
        assertEquals( fsm, dsd.getFileStorageModel() );
        assertEquals( 1, ds.getXLength() );
        assertEquals( 9, ds.getDouble( 0, Units.dimensionless ), 0 );
    }
}
