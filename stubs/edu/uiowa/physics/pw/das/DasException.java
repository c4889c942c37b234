// Stand-in for das2's DasException: the checked exception of data requests.
package edu.uiowa.physics.pw.das;

public class DasException extends Exception {
    public DasException( String message ) {
        super( message );
    }
}
