// Stand-in for das2's NoDataInIntervalException.
package edu.uiowa.physics.pw.das.dataset;

import edu.uiowa.physics.pw.das.DasException;

public class NoDataInIntervalException extends DasException {
    public NoDataInIntervalException( String message ) {
        super( message );
    }
}
