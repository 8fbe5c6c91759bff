package garvizo.jni.context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import garvizo.UID;
import garvizo.context.DataItem;
import garvizo.context.DataItemCollection;
import garvizo.context.MetaData;
import garvizo.jni.NativeSupportServicesImpl;

/**
 * Abstract base for data item collections backed by a native interface. Items are cached in a name
 * map, and items fetched by index also in an index list. Subclasses supply the native reader and
 * writer handles, and return 0 for any they lack.
 */
public abstract class DataItemCollectionImpl extends NativeInterfaceStubImpl implements DataItemCollection {
    
    public DataItemCollectionImpl( UID contextType )
    {
        super( contextType, ExecutionContextInterfaceType );
    }
    
    
    /* (non-Javadoc)
     * @see garvizo.context.DataItemCollection#getMetaData()
     */
    @Override
    public Collection<MetaData> getMetaData() 
    {
        if( null == this.m_metaData )
        {
            this.m_metaData = new ArrayList<MetaData>();
        }
        return (Collection<MetaData>) this.m_metaData;
        
    }

    /* (non-Javadoc)
     * @see garvizo.context.DataItemCollection#getDataItemByName(java.lang.String, long)
     */
    @Override
    public DataItem getDataItemByName(String name, long timeOut) 
    {
        // A lookup by name checks the cache first, and only a miss reaches the native layer with
        // the given time-out.
        DataItem dataItem = this.m_dataItemsHashMap.get( name );
        if( null == dataItem )
        {
            dataItem = this.internalGetNameDataItem(name, timeOut);
            if( null != dataItem )
            {
                // Caching under the name the returned item reports keeps later lookups consistent
                // with the native layer.
                assert( true == name.equals(dataItem.getName()) ); 
                this.m_dataItemsHashMap.put( dataItem.getName(), dataItem );
            }
        }
        return dataItem;     
    }


    @Override
    public DataItem getDataItemByIndex(int index, long timeOut) 
    {
        DataItem dataItem = null;
        
        // A negative index returns null without touching the cache or native code.
        if( 0 > index ) 
            return null;
        
        // DataItemCollectionTypeDefaultItemIndex addresses the default data item.
        if( DataItemCollectionTypeDefaultItemIndex == index  ) 
            return getDataItemByName( DataItemCollectionTypeDefaultItemName, timeOut );
        
        // The size check keeps ArrayList.get from throwing for an index past the end of the list.
        if( index < this.m_dataItemsIndexMap.size() )
        {
            dataItem = this.m_dataItemsIndexMap.get( index );
        }
        
        if( null == dataItem )
        {
            // A cache miss goes to the native layer. On success the item is cached by index and by
            // name, so a later lookup by name needs no native call.
            dataItem = this.internalGetDataItem(index, timeOut);
            if( null != dataItem )
            {
                // Positions not fetched yet hold null until they are.
                while( this.m_dataItemsIndexMap.size() <= index )
                    this.m_dataItemsIndexMap.add( null );
                this.m_dataItemsIndexMap.set( index, dataItem );
                this.m_dataItemsHashMap.put( dataItem.getName(), dataItem );
            }
        }
        return dataItem;     
    }
    

    /* (non-Javadoc)
     * @see garvizo.context.DataItemCollection#getDataItemByType(java.lang.String)
     */
    @Override
    public Collection<DataItem> getDataItemByType(String type) 
    {
        // This walks the whole iterator, so the default item and every indexed item may be fetched
        // from native code with a zero time-out.
        ArrayList<DataItem> dataItems = new ArrayList<DataItem>();

        Iterator<DataItem> iterator = iterator();
        while( true == iterator.hasNext() )
        {
            DataItem dataItem = iterator.next();
            assert( null != dataItem );
            String dataItemType = dataItem.getType();
            // Matching uses String.equals, so it is exact and case-sensitive.
            if( true == dataItemType.equals( type ) )
            {
                dataItems.add( dataItem );
            }
        }
        return dataItems;
    }

    /* (non-Javadoc)
     * @see garvizo.context.DataItemCollection#getDataItemByContentType(java.lang.String)
     */
    @Override
    public Collection<DataItem> getDataItemByContentType(String contentType) 
    {
        return new ArrayList<DataItem>();
    }

    
    /* (non-Javadoc)
     * @see garvizo.context.DataItemCollection#releaseDataItem(garvizo.context.DataItem)
     */
    @Override
    public void releaseDataItem(DataItem dataItem) 
    {
        
    }

    /* (non-Javadoc)
     * @see garvizo.context.DataItemCollection#releaseDataItems(java.util.Collection)
     */
    @Override
    public void releaseDataItems(Collection<DataItem> dataItem) 
    {
        
    }

    /* (non-Javadoc)
     * @see garvizo.context.DataItemCollection#close()
     */
    @Override
    public void close() 
    {
        
    }
    
    
    /* (non-Javadoc)
     * @see java.util.Collection<DataItem>#add(java.lang.Object)
     */
    @Override
    public boolean add( DataItem dataItem ) 
    {
        // A name that is already cached counts as success. It returns true without a native call,
        // so a duplicate name is never written twice.
        boolean result = this.m_dataItemsHashMap.containsKey( dataItem.getName() );
        if( false == result )
        {
            // The native add runs only for names that are not yet cached.
            result = internalAddDataItem( dataItem );    
            if( true == result )
            {
                // Add data item to collection only in case data access layer (native code) operation was successful.
                this.m_dataItemsHashMap.put( dataItem.getName(), dataItem );
            }
        }
        return result;                
    }

    /* (non-Javadoc)
     * @see java.util.Collection<DataItem>#addAll(java.util.Collection)
     */
    @Override
    public boolean addAll(Collection<? extends DataItem> c) 
    {
        throw new UnsupportedOperationException();
    }

    /* (non-Javadoc)
     * @see java.util.Collection<DataItem>#clear()
     */
    @Override
    public void clear() 
    {
        // Only the Java caches are emptied; the native collection is untouched. Later lookups
        // fetch again from native code.
        this.m_dataItemsHashMap.clear();        
        this.m_dataItemsIndexMap.clear();        
    }

    /* (non-Javadoc)
     * @see java.util.Collection<DataItem>#contains(java.lang.Object)
     */
    @Override
    public boolean contains(Object o) 
    {
        throw new UnsupportedOperationException();
    }

    /* (non-Javadoc)
     * @see java.util.Collection<DataItem>#containsAll(java.util.Collection)
     */
    @Override
    public boolean containsAll(Collection<?> c) 
    {
        throw new UnsupportedOperationException();
    }

    /* (non-Javadoc)
     * @see java.util.Collection<DataItem>#isEmpty()
     */
    @Override
    public boolean isEmpty() 
    {
        // isEmpty and size count only cached items. A new collection reports empty until items are
        // fetched or added.
        return this.m_dataItemsHashMap.isEmpty();
    }

    /* (non-Javadoc)
     * @see java.util.Collection<DataItem>#iterator()
     */
    @Override
    public Iterator<DataItem> iterator() 
    {
        // Each call returns a new iterator that starts again at the default item.
        return new InternalDataItemCollectionIterator( this );
    }

    /* (non-Javadoc)
     * @see java.util.Collection<DataItem>#remove(java.lang.Object)
     */
    @Override
    public boolean remove(Object o) 
    {
        throw new UnsupportedOperationException();
    }

    /* (non-Javadoc)
     * @see java.util.Collection<DataItem>#removeAll(java.util.Collection)
     */
    @Override
    public boolean removeAll(Collection<?> c) 
    {
        throw new UnsupportedOperationException();
    }

    /* (non-Javadoc)
     * @see java.util.Collection<DataItem>#retainAll(java.util.Collection)
     */
    @Override
    public boolean retainAll(Collection<?> c) 
    {
        throw new UnsupportedOperationException();
    }

    /* (non-Javadoc)
     * @see java.util.Collection<DataItem>#size()
     */
    @Override
    public int size() 
    {
        return this.m_dataItemsHashMap.size();
    }

    /* (non-Javadoc)
     * @see java.util.Collection<DataItem>#toArray()
     */
    @Override
    public Object[] toArray() 
    {
        throw new UnsupportedOperationException();   
    }

    /* (non-Javadoc)
     * @see java.util.Collection<DataItem>#toArray(T[])
     */
    @SuppressWarnings("hiding")
    @Override
    public <T> T[] toArray(T[] a) 
    {
        throw new UnsupportedOperationException();   
    }
    
    
    
    /**
     * Internal iterator.
     * Yields the default data item first, then the data items by index.
     */
    protected class InternalDataItemCollectionIterator implements Iterator<DataItem>
    {
        /**
         * A value of -1 means the default item has not been returned yet. From 0 upward it is the
         * next native index to fetch.
         */
        protected int m_currentIndex;
        protected DataItemCollectionImpl m_dataItemCollection;
        
        public InternalDataItemCollectionIterator( DataItemCollectionImpl dataItemCollection )
        {
            assert( null != dataItemCollection );
            this.m_dataItemCollection = dataItemCollection;
            this.m_currentIndex = -1;
        }
        
        /* (non-Javadoc)
         * @see java.util.Iterator#hasNext()
         */
        @Override
        public boolean hasNext() {
            
            // Without an item named "default" the iteration starts at index 0.
            if( -1 == this.m_currentIndex && null == this.m_dataItemCollection.getDataItemByName( DataItemCollectionTypeDefaultItemName, 0 ) )
                this.m_currentIndex++;
            if( -1 == this.m_currentIndex )
            {
                return true;
            }
            else
            {
                // hasNext does the native fetch itself, with zero time-out, and caches the result,
                // so next at the same index reads from the cache. Iteration ends at the first
                // index for which no item comes back.
                return ( null != this.m_dataItemCollection.getDataItemByIndex( this.m_currentIndex, 0 ) );    
            }
        }

        /* (non-Javadoc)
         * @see java.util.Iterator#next()
         */
        @Override
        public DataItem next() 
        {
            if( -1 == this.m_currentIndex )
            {
                this.m_currentIndex++;
                // hasNext has already moved past "default" if no item has that name.
                return this.m_dataItemCollection.getDataItemByName( DataItemCollectionTypeDefaultItemName, 0 );                         
            }
            else
            {
                // Post-increment fetches the current index and then advances to the next one.
                return this.m_dataItemCollection.getDataItemByIndex( this.m_currentIndex++, 0 );                         
            }
                        
        }

        /* (non-Javadoc)
         * @see java.util.Iterator#remove()
         */
        @Override
        public void remove() 
        {
            throw new UnsupportedOperationException();   
        }
    }

    
    
    //
    // Protected methods
    
    /**
     * Retrieves data item collection reader native interface.
     * Methods must be implemented by subclasses.
     * @return native reference to reader interface; otherwise 0ll. 
     */
    protected abstract long internalGetDataItemCollectionReader( );

    /**
     * Retrieves data item collection writer native interface.
     * Methods must be implemented by subclasses.
     * @return native reference to writer interface; otherwise 0ll. 
     */
    protected abstract long internalGetDataItemCollectionWriter( );

    
    
    /**
     * Internal jni GetDataItem( name ) with JNI error handling;
     * @param name
     * @param timeOut
     * @return the data item; otherwise null.
     */
    protected DataItem internalGetNameDataItem( String name, long timeOut )
    {
        // The assert only fires with assertions enabled. The explicit check throws
        // NullPointerException in every run.
        assert( 0l != this.m_nativeInterfaceReference );
        if( 0l == this.m_nativeInterfaceReference ) throw new NullPointerException("0 == m_nativeInterfaceReference");
        
        assert( 0l !=  this.internalGetDataItemCollectionReader() );
        if( 0l == this.internalGetDataItemCollectionReader() ) throw new NullPointerException("0 == internalGetDataItemCollectionReader( )");
        
        // Native code fills this empty instance. It is dropped if the call fails.
        DataItemImpl dataItem = new DataItemImpl();
        if( false == NativeSupportServicesImpl.checkResult(
                 internalGetNamedDataItem( 
                        this.internalGetDataItemCollectionReader(), 
                        name,  
                        timeOut, 
                        dataItem 
                )
            )
        )
        {        
            // A failed native result becomes null rather than an exception, so callers treat it as
            // not found.
            dataItem = null;
        }
        
        return dataItem;    
    }    
    /**
     * Internal jni GetDataItem( index ) with JNI error handling;
     * @param index
     * @param timeOut
     * @return the data item; otherwise null.
     */
    protected DataItem internalGetDataItem( int index, long timeOut )
    {
        assert( 0l != this.m_nativeInterfaceReference );
        if( 0l == this.m_nativeInterfaceReference ) throw new NullPointerException("0 == m_nativeInterfaceReference");
        
        assert( 0l !=  this.internalGetDataItemCollectionReader() );
        if( 0l == this.internalGetDataItemCollectionReader() ) throw new NullPointerException("0 == internalGetDataItemCollectionReader( )");
        
        DataItemImpl dataItem = new DataItemImpl();
        if( false == NativeSupportServicesImpl.checkResult(
                 internalGetDataItem( 
                        this.internalGetDataItemCollectionReader(), 
                        index, 
                        timeOut, 
                        dataItem
                )
            )
        )
        {        
            dataItem = null;
        }
        
        return dataItem;
    }    
    
    
    /**
     * Internal jni AddDataItem with JNI error handling;
     * @param dataItem
     * @return true if the native operation succeeded.
     */
    protected boolean internalAddDataItem( DataItem dataItem )
    {
        boolean result = true;
        
        assert( null != dataItem );
        if( null == dataItem ) throw new NullPointerException("null == m_dataItem");
        
        assert( 0l !=  this.m_nativeInterfaceReference );
        if( 0l == this.m_nativeInterfaceReference ) throw new NullPointerException("0 == m_nativeInterfaceReference");

        // A writer handle of 0 throws here. InputDataItemCollectionImpl always returns 0, so
        // adding an uncached name to an input collection ends in this exception.
        assert( 0l !=  this.internalGetDataItemCollectionWriter() );
        if( 0l == this.internalGetDataItemCollectionWriter() ) throw new NullPointerException("0 == internalGetDataItemCollectionWriter( )");
        
        result = NativeSupportServicesImpl.checkResult(
                    internalAddDataItem( 
                            this.internalGetDataItemCollectionWriter(), 
                            dataItem
                    )
                ); 
        return result;
        
    }
    
    
    /**
     * Internal jni GetDataItem(name) wrapper;
     * @param dataItemCollectionReader
     * @param name
     * @param timeOut
     * @param dataItem
     * @return native result value.
     */
    protected native long internalGetNamedDataItem( long dataItemCollectionReader, String name, long timeOut, DataItemImpl dataItem );

    /**
     * Internal jni GetDataItem(index) wrapper;
     * @param dataItemCollectionReader
     * @param index
     * @param timeOut
     * @param lDataItem
     * @return native result value.
     */
    protected native long internalGetDataItem( long dataItemCollectionReader, int index, long timeOut, DataItemImpl lDataItem );

    /**
     * Internal jni AddDataItem wrapper;
     * @param dataItemCollectionWriter
     * @param lDataItem
     * @return native result value.
     */
    protected native long internalAddDataItem( long dataItemCollectionWriter, DataItem lDataItem );

    
    /// Attributes
    protected ArrayList<MetaData> m_metaData;                  //!< MetaData collection.

    /**
     * The name map holds every item fetched or added. The index list holds only items fetched by
     * index, at position i for native index i; positions not fetched yet hold null.
     */
    protected HashMap<String, DataItem> m_dataItemsHashMap = new HashMap<String, DataItem>( 5 ); //!< List of data items cached.
    protected ArrayList<DataItem> m_dataItemsIndexMap = new ArrayList<DataItem>( 5 );            //!< List of data items cached.
    
    /**
     * Interface type passed to the base constructor. LogServiceImpl uses the same value.
     */
    protected static final UID ExecutionContextInterfaceType = new UID( new int[] {2125423722, 1615966460, -533089602, 732815897} );   
}
