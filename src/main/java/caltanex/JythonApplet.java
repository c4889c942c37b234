/*
 * Applet whose content is built by a Jython script. It registers the das2, virbo and caltanex Java
 * packages with the interpreter and runs imports.py. It then runs the script named by the "script"
 * parameter, which defaults to GpsLp1Applet.py. Finally it evaluates the expression named by
 * "panel", which defaults to "canvas", and adds the resulting Swing component to the applet.
 */
package caltanex;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.swing.JComponent;

import org.python.core.Py;
import org.python.core.PyObject;
import org.python.core.PySystemState;
import org.python.util.PythonInterpreter;

public class JythonApplet extends javax.swing.JApplet {
    
    @Override
    public void init() {
        super.init();
        
        try {
            
            PythonInterpreter interp = new PythonInterpreter();
            Py.getSystemState();
            
            // Registering these packages lets the scripts import Java classes from them.
            PySystemState.add_package("edu.uiowa.physics.pw.das");
            PySystemState.add_package("edu.uiowa.physics.pw.das.util");
            PySystemState.add_package("edu.uiowa.physics.pw.das.util.fileSystem");
            PySystemState.add_package("edu.uiowa.physics.pw.das.datum");
            PySystemState.add_package("edu.uiowa.physics.pw.das.dataset");
            PySystemState.add_package("edu.uiowa.physics.pw.das.graph");
            PySystemState.add_package("caltanex");
            PySystemState.add_package("org.virbo.dsutil");
            
            System.err.println("reading imports.py" );
            // imports.py is found next to JythonMain, in the same package. It runs before the main
            // script, so the names it defines are available to that script.
            try ( InputStream in= JythonMain.class.getResource("imports.py").openStream() ) {
                interp.execfile( in, "imports.py" );
            }
            
            String scriptName= getParameter("script");
            String panelName= getParameter("panel");
            
            if ( scriptName==null ) scriptName= "GpsLp1Applet.py";
            if ( panelName==null ) panelName= "canvas";
            
            URL myScript= null;
            // A name containing "://" is opened as a URL; any other name is resolved as a
            // class-path resource next to this class.
            if ( scriptName.contains("://") ) {
                myScript= new URL( scriptName );
            } else {
                myScript= JythonApplet.class.getResource(scriptName);
            }
            System.err.println("reading "+myScript );
            try ( InputStream in= myScript.openStream() ) {
                interp.execfile( in, scriptName );
            }
            System.out.println("done.");
            
            // The panel name is evaluated in the interpreter after the script has run. The cast
            // fails if the value cannot be converted to a JComponent.
            PyObject pypanel= interp.eval(panelName);
            JComponent panel= (JComponent)pypanel.__tojava__(JComponent.class);
            getContentPane().add( panel );
            
        } catch ( IOException e ) {
            // Read failures are rethrown unchecked, because init cannot throw IOException.
            throw new RuntimeException(e);
        }
    }
   
}
