// Stand-in for das2's EnumerationUnits: each distinct object gets its own value.
package edu.uiowa.physics.pw.das.datum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnumerationUnits extends Units {

    private final List<Object> objects= new ArrayList<>();
    private final Map<Object,Integer> values= new HashMap<>();

    public EnumerationUnits( String id ) {
        super( id );
    }

    public synchronized Datum createDatum( Object object ) {
        Integer value= values.get( object );
        if ( value == null ) {
            value= objects.size();
            objects.add( object );
            values.put( object, value );
        }
        return createDatum( value.doubleValue() );
    }

    public synchronized Object getObject( Datum datum ) {
        return objects.get( (int)datum.doubleValue( this ) );
    }

    String format( double value ) {
        return String.valueOf( objects.get( (int)value ) );
    }
}
