/*
 * Holds one named data item (name, type, content type, an optional metadata list and a
 * DataValueImpl with one or more values) and converts dates to and from a UTC text form with whole
 * seconds. An item is built either complete through the four-argument constructor, or empty
 * through the no-argument one and then filled by the setters or setDataItem.
 * DataItemCollectionImpl passes such empty instances to its native fetch methods. The value
 * getters delegate to the held DataValueImpl, so one of the value setters must have run first.
 */
package garvizo.jni.context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.TimeZone;

import garvizo.context.DataItem;
import garvizo.context.DataValue;
import garvizo.context.MetaData;

public class DataItemImpl implements DataItem {
       
    /**
     * The strings start empty rather than null, so getName, getType and getContentType return
     * non-null values before filling. The value stays null, so getValueTypeName throws
     * NullPointerException and the value getters fail their asserts until setValue, setValues or
     * setDataItem runs.
     */
    public DataItemImpl()
    {
        this.m_name = "";
        this.m_type = "";
        this.m_contentType = "";
        this.m_dataValue = null;
    }
    

    /**
     * @param name
     * @param type
     * @param contentType
     * @param value
     */
    public DataItemImpl( String name, String type, String contentType, Object value )
    {
        assert( null != value );
        // This check throws even with assertions disabled; name, type and contentType are not
        // checked. Because value is typed Object, an array passed here becomes the single element
        // of a one-element DataValueImpl rather than its list of values.
        if( null == value ) throw new NullPointerException("null == value");
        
        this.m_name = name;
        this.m_type = type;
        this.m_contentType = contentType;
        this.m_dataValue = new DataValueImpl( value );              
    }

    
    
    
    /* (non-Javadoc)
     * @see garvizo.context.DataItem#getMetaData()
     */
    @Override
    public Collection<MetaData> getMetaData() 
    {
        // The list is created on first request, so an item whose metadata is never asked for holds
        // none; addMetaData goes through this getter for the same reason.
        if( null == this.m_metaData )
        {
          this.m_metaData = new ArrayList<MetaData>();
        }
        return (Collection<MetaData>) this.m_metaData;
    }

    /* (non-Javadoc)
     * @see garvizo.context.DataItem#getName()
     */
    @Override
    public String getName() 
    {
        return this.m_name;
    }

    /* (non-Javadoc)
     * @see garvizo.context.DataItem#getType()
     */
    @Override
    public String getType() {
        return this.m_type;
    }

    /* (non-Javadoc)
     * @see garvizo.context.DataItem#getContentType()
     */
    @Override
    public String getContentType() {
        return this.m_contentType;
    }

    /* (non-Javadoc)
     * @see garvizo.context.DataItem#getDataValue()
     */
    @Override
    public DataValue getDataValue() {
        
        assert( null != this.m_dataValue );
        return this.m_dataValue;
    }

    /* (non-Javadoc)
     * @see garvizo.context.DataItem#getValue(java.lang.Class)
     */
    @Override
    public <T> T getValue( Class<T> type ) {
        
        assert( null != this.m_dataValue );
        return this.m_dataValue.getValue( type );
    }

    /* (non-Javadoc)
     * @see garvizo.context.DataItem#getValue()
     */
    @Override
    public Object getValue() {
        
        assert( null != this.m_dataValue );
        return this.m_dataValue.getValue();
    }

    /* (non-Javadoc)
     * @see garvizo.context.DataItem#getValues()
     */
    @Override
    public Object[] getValues() {
        
        assert( null != this.m_dataValue );
        return this.m_dataValue.getValues();
    }

    
    
    /**
     * @param name
     */
    public void setName(String name) {
        assert( null != name );
        this.m_name = name;
    }

    /**
     * @param type
     */
    public void setType(String type) {
        assert( null != type );
        this.m_type = type;
    }

    /**
     * @param contentType
     */
    public void setContentType(String contentType) {
        assert( null != contentType );
        this.m_contentType = contentType;
    }

    /**
     * @param value
     */
    public void setValue(Object value) {
        assert( null != value );
        // Each call replaces the whole DataValueImpl. An Object[] passed with static type Object
        // still picks the single-value constructor, because the overload is chosen at compile
        // time.
        this.m_dataValue = new DataValueImpl( value );              
    }

    
    /**
     * @param values
     */
    public void setValues(Object[] values) {
        assert( null != values );
        this.m_dataValue = new DataValueImpl( values );              
    }

    /**
     * Converges all parameters to a single complex data type.
     * @param name
     * @param type
     * @param contentType
     * @param values
     */    
    public void setDataItem( String name, String type, String contentType, Object[] values )
    {
        assert( null != name );
        assert( null != type );
        assert( null != contentType );
        assert( null != values );
        
        this.m_name = name;
        this.m_type = type;
        this.m_contentType = contentType;
        // Because values is an Object[], the DataValueImpl array constructor is chosen, so each
        // element is one value and getValue returns values[0].
        this.m_dataValue = new DataValueImpl( values );              
    }

    
    
    public void addMetaData( MetaData metaData )
    {
        getMetaData().add( metaData );
    }

    
    /**
     * Converts date to ISO 8601 date in UTC timezone string representation.
     * @param value
     * @return the date string with a trailing "Z".
     */
    public static String adaptDateToISO8601UTCDateString( Date value )
    {
        // A new formatter is made on each call, so no SimpleDateFormat state is shared between
        // threads. Milliseconds are not in the pattern, so they are dropped, and a round trip
        // through adaptISO8601UTCDateStringToDate loses them.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        dateFormat.setTimeZone( TimeZone.getTimeZone("UTC") );
        return dateFormat.format(value) + "Z";
    }
    
    /**
     * Converts an ISO 8601 date string in UTC timezone to a date.
     * @param value
     * @return the parsed date.
     * @throws ParseException 
     */
    public static Date adaptISO8601UTCDateStringToDate( String value ) throws ParseException
    {
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        dateFormat.setTimeZone( TimeZone.getTimeZone("UTC") );

        // Strip "Z"
        if( value.endsWith( "Z" ) )
        {
          value = value.substring( 0, value.length() - 1 );
        }

        // The text is read as UTC whether or not a Z was present. DateFormat.parse accepts text
        // left after the seconds, so a fractional part or an offset is ignored rather than
        // applied; text that does not start in the pattern throws ParseException.
        return dateFormat.parse( value );
    }

    
    public String getValueTypeName()
    {
        // Gives the class name of the first stored value, such as java.lang.String for a text
        // value; it needs a value to have been set and a non-empty values array.
        return this.m_dataValue.getType().getName();
    }
    
    
    protected String m_name;
    protected String m_type;
    protected String m_contentType;
    protected ArrayList<MetaData> m_metaData;
    protected DataValueImpl m_dataValue;
}
