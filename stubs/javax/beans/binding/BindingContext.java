// Stand-in for the beans binding library's BindingContext: keeps pairs of bean properties equal.
package javax.beans.binding;

import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.List;

public class BindingContext {

    private final List<Runnable> bindings= new ArrayList<>();

    /** sourceExpression names a property of source as "${name}". */
    public void addBinding( Object source, String sourceExpression, Object target, String targetProperty ) {
        // Only one plain property name inside ${...} is taken here, unlike the beans binding
        // library, which evaluates EL expressions such as dotted property paths.
        String p= sourceExpression.replaceAll( "^\\$\\{(.*)\\}$", "$1" );
        bindings.add( () -> {
            copy( source, p, target, targetProperty );
            listen( source, p, target, targetProperty );
            listen( target, targetProperty, source, p );
        } );
    }

    /** copies each source value to its target, then copies every change either way. */
    public void bind() {
        bindings.forEach( Runnable::run );
    }

    private static void listen( Object bean, String property, Object other, String otherProperty ) {
        PropertyChangeListener l= e -> {
            if ( property.equals( e.getPropertyName() ) ) copy( bean, property, other, otherProperty );
        };
        try {
            bean.getClass().getMethod( "addPropertyChangeListener", PropertyChangeListener.class ).invoke( bean, l );
        } catch ( ReflectiveOperationException ex ) {
            throw new RuntimeException( ex );
        }
    }

    private static void copy( Object from, String fromProperty, Object to, String toProperty ) {
        try {
            Object value= new PropertyDescriptor( fromProperty, from.getClass() ).getReadMethod().invoke( from );
            new PropertyDescriptor( toProperty, to.getClass() ).getWriteMethod().invoke( to, value );
        } catch ( Exception ex ) {
            throw new RuntimeException( ex );
        }
    }
}
