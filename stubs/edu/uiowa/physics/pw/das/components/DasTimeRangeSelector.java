// Stand-in for das2's DasTimeRangeSelector: a text field editing a time range.
package edu.uiowa.physics.pw.das.components;

import edu.uiowa.physics.pw.das.datum.DatumRange;
import edu.uiowa.physics.pw.das.datum.DatumRangeUtil;

import java.util.Objects;

import javax.swing.JTextField;

public class DasTimeRangeSelector extends JTextField {

    private DatumRange range;

    /** Enter sets the range read from the text, or shows the range again when the text is not one. */
    public DasTimeRangeSelector() {
        super( 30 );
        addActionListener( e -> {
            try {
                setRange( DatumRangeUtil.parseTimeRangeValid( getText() ) );
            } catch ( IllegalArgumentException ex ) {
                setText( Objects.toString( range, "" ) );
            }
        } );
    }

    public DatumRange getRange() {
        return range;
    }

    public void setRange( DatumRange range ) {
        DatumRange old= this.range;
        this.range= range;
        setText( range.toString() );
        firePropertyChange( "range", old, range );
    }
}
