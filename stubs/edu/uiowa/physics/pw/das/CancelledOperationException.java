// Stand-in for das2's CancelledOperationException.
package edu.uiowa.physics.pw.das;

public class CancelledOperationException extends DasException {
    public CancelledOperationException( String message ) {
        super( message );
    }
}
