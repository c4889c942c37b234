/*
 * Command-line counterpart of JythonApplet. It registers the same Java packages, runs imports.py,
 * and then runs one Jython script. That script is args[0], or GpsLp1.py when no argument is given,
 * and may be a URL or a class-path resource. Any further arguments are ignored, and no panel is
 * looked up afterwards.
 */
package caltanex;

import java.io.InputStream;
import java.net.URL;

import org.python.core.Py;
import org.python.core.PySystemState;
import org.python.util.PythonInterpreter;

public class JythonMain {
        
    /**
     * @param args the command line arguments
     */
    public static void main(String[] args)  throws Exception {
        
        PythonInterpreter interp = new PythonInterpreter();
        Py.getSystemState();
        
        PySystemState.add_package("edu.uiowa.physics.pw.das");
        PySystemState.add_package("edu.uiowa.physics.pw.das.util");
        PySystemState.add_package("edu.uiowa.physics.pw.das.util.fileSystem");
        PySystemState.add_package("edu.uiowa.physics.pw.das.datum");
        PySystemState.add_package("edu.uiowa.physics.pw.das.dataset");
        PySystemState.add_package("edu.uiowa.physics.pw.das.graph");
        PySystemState.add_package("caltanex");
        PySystemState.add_package("org.virbo.dsutil");
        
        System.err.println("reading imports.py" );
        // imports.py runs first, so the names it defines are available to the main script.
        try ( InputStream in= JythonMain.class.getResource("imports.py").openStream() ) {
            interp.execfile( in, "imports.py" );
        }
        if ( args.length==0 ) {
            // With no arguments, GpsLp1.py is run from the class path.
            args= new String[] { "GpsLp1.py" };
        }
        System.err.println("args[0]="+args[0]);
        URL myScript;
        // Any argument containing "://" is opened as a URL; any other is a resource next to this
        // class.
        if ( args[0].contains("://") ) {
            myScript= new URL( args[0] );
        } else {
            myScript= JythonMain.class.getResource(args[0]);
        }
        System.err.println("reading "+myScript );
        try ( InputStream in= myScript.openStream() ) {
            // The argument string is passed as the file name the interpreter reports for this
            // script.
            interp.execfile( in, args[0] );
        }
        System.out.println("done.");
    }
    
}
