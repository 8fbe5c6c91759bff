/*
 * Wraps a data item's value as an object array, with the single-value accessors reading element 0.
 */
package garvizo.jni.context;

import garvizo.context.DataValue;

public class DataValueImpl implements DataValue 
{
    /**
     * @param value
     */
    public DataValueImpl( Object value )
    {
        assert( null != value );
        
        // A single value is kept as a one-element array so that every getter can read index 0.
        this.m_values = new Object[1];
        this.m_values[0] = value;
    }
    
    
    /**
     * @param values
     */
    public DataValueImpl( Object[] values ) 
    {
        assert( null != values );
        // The array is kept as passed, not copied, so later changes to it by the caller show
        // through. An empty array makes getType, getValue and setValue throw
        // ArrayIndexOutOfBoundsException.
        this.m_values = values;
    }

    
    /* (non-Javadoc)
     * @see garvizo.context.DataValue#getType()
     */
    @Override
    public Class<?> getType() 
    {        
        assert( null != this.m_values );
        return this.m_values[0].getClass();
    }
    
    /* (non-Javadoc)
     * @see garvizo.context.DataValue#getValue(java.lang.Class)
     */
    @Override
    public <T> T getValue( Class<T> type ) 
    {
        assert( null != type );
        assert( null != this.m_values[0] );
        // Class.cast throws ClassCastException when element 0 is not of the requested type, for
        // example asking for Integer on a String value.
        return type.cast( this.m_values[0] );
    }

    /* (non-Javadoc)
     * @see garvizo.context.DataValue#getValue()
     */
    @Override
    public Object getValue() 
    {
        assert( null != this.m_values );
        return this.m_values[0];
    }

    
    /* (non-Javadoc)
     * @see garvizo.context.DataValue#getValues()
     */
    @Override
    public Object[] getValues() 
    {
        return this.m_values;
    }

    /**
     * @param value
     */
    public void setValue( Object value ) 
    {
        assert( null != value );
        // Writes into the current array, so with an array taken from setValues or the array
        // constructor, the caller's array changes too.
        this.m_values[0] = value;
    }
    
    /**
     * @param values
     */
    public void setValues(Object[] values) 
    {
        assert( null != values );
        this.m_values = values;
    }
    
    
    protected Object[] m_values;
}
