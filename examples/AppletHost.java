// Does an applet host's part for JythonApplet: hands it the parameters script and panel, given as
// name=value arguments, calls init and start, and shows it in a window.
//   cd / && java -cp "<repo>/target/classes:<repo>/target/lib/*" <repo>/examples/AppletHost.java [script=...] [panel=...]
import caltanex.JythonApplet;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;

public class AppletHost {

    public static void main( String[] args ) {
        Map<String,String> parameters= new HashMap<>();
        for ( String arg : args ) {
            // The limit of 2 keeps any further '=' in the value. An argument without '=' gives one
            // element, and nv[1] then throws ArrayIndexOutOfBoundsException.
            String[] nv= arg.split( "=", 2 );
            parameters.put( nv[0], nv[1] );
        }
        JythonApplet applet= new JythonApplet();
        // The applet reads its parameters through this stub. A name not given returns null, and
        // the document base, code base and context are all null.
        applet.setStub( new AppletStub() {
            public boolean isActive() { return true; }
            public URL getDocumentBase() { return null; }
            public URL getCodeBase() { return null; }
            public String getParameter( String name ) { return parameters.get( name ); }
            public AppletContext getAppletContext() { return null; }
            public void appletResize( int width, int height ) { }
        } );
        // Init and start run before the frame is shown.
        applet.init();
        applet.start();
        JFrame frame= new JFrame( "JythonApplet" );
        frame.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
        frame.getContentPane().add( applet );
        frame.setSize( 800, 600 );
        frame.setVisible( true );
    }
}
