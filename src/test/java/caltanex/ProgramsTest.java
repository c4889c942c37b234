/*
 * Starts the programs the way a user would and checks what shows up. GpsLp1.main draws into a
 * canvas that is painted into an image and sampled by pixel. JythonMain.main opens GpsUI when
 * given no arguments and runs a script when given its URL. JythonApplet is given a proxy stub and
 * init. find walks the Swing component tree and has scans a rectangle of pixels for a colour.
 * clean closes all frames and removes the data files after each test.
 */
package caltanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.uiowa.physics.pw.das.datum.DatumRange;
import edu.uiowa.physics.pw.das.datum.DatumRangeUtil;
import edu.uiowa.physics.pw.das.graph.DasCanvas;
import edu.uiowa.physics.pw.das.graph.DasPlot;

import java.applet.AppletStub;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/** The programs as they start: GpsLp1, GpsUI through JythonMain, a script, and the applet. */
public class ProgramsTest {
    
    @After
    public void clean() {
        // Disposes every frame the programs opened before the data files they read are removed.
        for ( Frame f : Frame.getFrames() ) f.dispose();
        TestData.clean();
    }
    
    /**
     * Depth first: matches at any depth are added to found, which is returned so a caller can pass
     * a new list inline.
     */
    private static <T> List<T> find( Container c, Class<T> type, List<T> found ) {
        for ( Component child : c.getComponents() ) {
            if ( type.isInstance( child ) ) found.add( type.cast( child ) );
            if ( child instanceof Container ) find( (Container)child, type, found );
        }
        return found;
    }
    
    /**
     * The scan leaves out two pixels on each side of the rectangle and returns on the first pixel
     * whose RGB matches exactly.
     */
    private static boolean has( BufferedImage image, Rectangle r, Color color ) {
        for ( int x= r.x + 2; x < r.x + r.width - 2; x++ ) {
            for ( int y= r.y + 2; y < r.y + r.height - 2; y++ ) {
                if ( image.getRGB( x, y ) == color.getRGB() ) return true;
            }
        }
        return false;
    }
    
    @Test
    public void gpsLp1DrawsTheSeriesAndTheEventsBar() throws Exception {
        // May 13 and 14 only
        double[][] rows= new double[360][];
        // k/180 of a day is 8 minutes, so 360 rows span days 133 and 134.
        for ( int k= 0; k < rows.length; k++ ) rows[k]= TestData.row( 133 + k / 180. );
        TestData.kp2( "20050508", rows );
        // One okay week and one problem week, for the two colours of the events bar.
        TestData.release( "20050508", "okay", "fine" );
        TestData.release( "20050515", "problem", "gap" );
        StringBuilder omni= new StringBuilder();
        // 24 hourly values of -40, on day 134 only.
        for ( int hour= 0; hour < 24; hour++ ) omni.append( TestData.omni( 2005, 134, hour, -40 ) );
        TestData.write( TestData.OMNI, "omni2_2005.dat", omni.toString() );
        
        GpsLp1.main( new String[0] );
        DasCanvas canvas= null;
        // GpsLp1.main has returned with its frame built, and the frame is picked out by its title.
        for ( Frame f : Frame.getFrames() ) if ( f.getTitle().equals( "gspl1" ) ) canvas= find( f, DasCanvas.class, new ArrayList<>() ).get( 0 );
        BufferedImage image= new BufferedImage( canvas.getWidth(), canvas.getHeight(), BufferedImage.TYPE_INT_RGB );
        DasCanvas c= canvas;
        // Paints on the event dispatch thread into an offscreen image, and waits until painting
        // ends before the pixels are read.
        SwingUtilities.invokeAndWait( () -> c.paint( image.getGraphics() ) );
        
        // the plots from the top: electrons, protons, L, OMNI, then the events bar, May 13 to 17
        List<DasPlot> plots= find( canvas, DasPlot.class, new ArrayList<>() );
        Rectangle ee= plots.get( 0 ).getBounds(), dst= plots.get( 3 ).getBounds(), events= plots.get( 4 ).getBounds();
        // The x range is four days, so each quarter of the width is one day: May 13, 14, 15 and
        // 16.
        int quarter= events.width / 4;
        // column 23, drawn last, below the legend
        Color e8= Color.getHSBColor( 7 / 16f, 0.8f, 0.8f );
        // The kp2 rows cover only May 13 and 14, so the series colour is expected in the left half
        // of the top plot and not in the right half.
        assertTrue( has( image, new Rectangle( ee.x, ee.y + ee.height / 3, ee.width / 2, ee.height * 2 / 3 ), e8 ) );
        assertTrue( !has( image, new Rectangle( ee.x + ee.width / 2, ee.y + ee.height / 3, ee.width / 2, ee.height * 2 / 3 ), e8 ) );
        // The OMNI values exist only on day 134, so black is expected in the second quarter and
        // not in the first.
        assertTrue( has( image, new Rectangle( dst.x + quarter, dst.y, quarter, dst.height ), Color.BLACK ) );
        assertTrue( !has( image, new Rectangle( dst.x, dst.y, quarter, dst.height ), Color.BLACK ) );
        // Mid-height in May 14 falls in the okay week of 20050508 and is expected pale green. May
        // 16 falls in the problem week of 20050515 and is expected pale red.
        assertEquals( new Color( 200, 255, 200 ).getRGB(), image.getRGB( events.x + quarter, events.y + events.height / 2 ) );
        assertEquals( new Color( 255, 200, 200 ).getRGB(), image.getRGB( events.x + 3 * quarter, events.y + events.height / 2 ) );
    }
    
    @Test
    public void gpsUiThroughJythonMainFollowsTheTimeRangeSelector() throws Exception {
        JythonMain.main( new String[0] );
        GpsUI ui= null;
        // Only a visible GpsUI counts.
        for ( Frame f : Frame.getFrames() ) if ( f instanceof GpsUI && f.isVisible() ) ui= (GpsUI)f;
        DatumRange range= DatumRangeUtil.parseTimeRangeValid( "May 13 through 16 2005" );
        // Types a range and fires Enter as a user would. The model and the x axis of every plot
        // are expected to follow.
        ui.tsel.setText( "May 13 through 16 2005" );
        ui.tsel.postActionEvent();
        assertEquals( range, ui.model.getTimeRange() );
        for ( DasPlot plot : find( ui.canvas, DasPlot.class, new ArrayList<>() ) ) assertEquals( range, plot.getXAxis().getDatumRange() );
    }
    
    @Test
    public void jythonMainRunsTheScriptOfAUrl() throws Exception {
        File script= File.createTempFile( "script", ".py" );
        // The script reports back through a system property. It calls DatumRangeUtil without
        // importing it, so the test expects JythonMain to provide that name.
        Files.writeString( script.toPath(), "from java.lang import System\nSystem.setProperty( 'caltanex.ran', str( DatumRangeUtil.parseTimeRangeValid( 'May 2005' ) ) )\n" );
        JythonMain.main( new String[] { script.toURI().toString().replace( "file:/", "file:///" ) } );
        script.delete();
        assertEquals( "2005-05-01T00:00 to 2005-06-01T00:00", System.getProperty( "caltanex.ran" ) );
    }
    
    @Test
    public void jythonAppletShowsThePanelItsHostNames() throws Exception {
        Map<String,String> parameters= Map.of( "script", "GpsLp1Applet.py", "panel", "model.getCanvas()" );
        JythonApplet applet= new JythonApplet();
        // The proxy answers each stub call by looking its first argument up in parameters, which
        // is how getParameter is served.
        applet.setStub( (AppletStub)Proxy.newProxyInstance( getClass().getClassLoader(), new Class[] { AppletStub.class },
            ( proxy, method, args ) -> parameters.get( args[0] ) ) );
        applet.init();
        // init alone, without start, is expected to put the canvas first in the content pane, with
        // two plots in it.
        DasCanvas canvas= (DasCanvas)applet.getContentPane().getComponent( 0 );
        assertEquals( 2, find( canvas, DasPlot.class, new ArrayList<>() ).size() );
    }
}
