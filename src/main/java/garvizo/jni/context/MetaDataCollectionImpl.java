package garvizo.jni.context;

import java.util.ArrayList;
import java.util.Collection;

import garvizo.UID;
import garvizo.context.MetaData;
import garvizo.context.MetaDataCollection;
import garvizo.context.MetaDataImpl;
import garvizo.exception.NativeMethodException;
import garvizo.jni.NativeSupportServicesImpl;

/**
 * Metadata collection backed by the native metadata interface. Lookups and updates pass arrays of
 * MetaData to native code in one call.
 */
public class MetaDataCollectionImpl extends NativeInterfaceStubImpl implements MetaDataCollection 
{
    public MetaDataCollectionImpl( UID contextType ) 
    {
        super( contextType, MetaDataInterfaceType );
    }


    /* (non-Javadoc)
     * @see garvizo.context.MetaDataCollection#getMetaData(java.lang.String)
     */
    @Override
    public MetaData getMetaData( String id ) 
    {
        // The id is wrapped in a one-element collection so a single lookup takes the same batch
        // path. The MetaDataImpl passed in is the object returned.
        Collection<MetaData> metaDataCollection = new ArrayList<MetaData>();        
        metaDataCollection.add( new MetaDataImpl( id ) );        
        return internalGetMetaData( metaDataCollection ).iterator().next();
    }


    /* (non-Javadoc)
     * @see garvizo.context.MetaDataCollection#getMetaData(java.lang.String, java.lang.String)
     */
    @Override
    public MetaData getMetaData( String id, String context ) 
    {
        // The context goes with the id, so native code looks the id up in that context.
        Collection<MetaData> metaDataCollection = new ArrayList<MetaData>();        
        metaDataCollection.add( new MetaDataImpl( id, context, "", "" ) );        
        return internalGetMetaData( metaDataCollection ).iterator().next();
    }


    /* (non-Javadoc)
     * @see garvizo.context.MetaDataCollection#getMetaData()
     */
    @Override
    public Collection<MetaData> getMetaData() 
    {
        // Empty arrays apply no context or group filter and leave the choice to the native
        // defaults.
        return this.internalEnumerateMetaData( new String[] {}, new String[] {} );
    }


    /* (non-Javadoc)
     * @see garvizo.context.MetaDataCollection#getMetaDataByContext(java.lang.String)
     */
    @Override
    public Collection<MetaData> getMetaDataByContext( String context ) 
    {
        return this.internalEnumerateMetaData( new String[] { context }, new String[] {} );
    }


    /* (non-Javadoc)
     * @see garvizo.context.MetaDataCollection#getMetaDataByGroup(java.lang.String)
     */
    @Override
    public Collection<MetaData> getMetaDataByGroup( String group ) 
    {
        return this.internalEnumerateMetaData( new String[] {}, new String[] { group } );
    }


    /* (non-Javadoc)
     * @see garvizo.context.MetaDataCollection#getMetaData(java.util.Collection)
     */
    @Override
    public Collection<MetaData> getMetaData( Collection<MetaData> metaDataCollection ) 
    {
        return internalGetMetaData( metaDataCollection );
    }


    /* (non-Javadoc)
     * @see garvizo.context.MetaDataCollection#setMetaData(java.lang.String, java.lang.Object[])
     */
    @Override
    public void setMetaData( String id, Object[] values ) 
    {
        Collection<MetaData> metaDataCollection = new ArrayList<MetaData>();        
        // Only id and values are set; the other three fields are empty strings.
        metaDataCollection.add( new MetaDataImpl( id, "", "", "", values ) );        
        this.internalSetMetaData( metaDataCollection );
    }


    /* (non-Javadoc)
     * @see garvizo.context.MetaDataCollection#setMetaData(java.util.Collection)
     */
    @Override
    public void setMetaData( Collection<MetaData> metaDataCollection ) 
    {
        this.internalSetMetaData( metaDataCollection );
    }



    protected Collection<MetaData> internalGetMetaData( Collection<MetaData> metaDataCollection )
    {
        assert( null != metaDataCollection );
                
        assert( 0 != this.m_nativeInterfaceReference );
        if( 0l == this.m_nativeInterfaceReference ) throw new NullPointerException("0 == m_nativeInterfaceReference");
        
        // toArray with a one-element array fills that array when the collection holds one item. An
        // empty collection yields a one-element array holding null, and that is what native code
        // receives.
        NativeSupportServicesImpl.checkResultThrowException(                 
                this.internalGetMetaData(
                    this.m_nativeInterfaceReference, 
                    metaDataCollection.toArray( new MetaData[1] )
                )
                ,"internalGetMetaData"
                ,NativeMethodException.class
                );
                
        // The input collection is returned as is. Its contents are whatever native code wrote into
        // the elements passed.
        return metaDataCollection;                
    }

    protected Collection<MetaData> internalEnumerateMetaData( String[] contexts, String[] groups )
    {
        assert( 0 != this.m_nativeInterfaceReference );
        if( 0l == this.m_nativeInterfaceReference ) throw new NullPointerException("0 == m_nativeInterfaceReference");
                                
        // Starts empty and is filled by the native enumerate call.
        Collection<MetaData> resultCollection = new ArrayList<MetaData>();
        
        NativeSupportServicesImpl.checkResultThrowException(        
                this.internalEnumerateMetaData( 
                    this.m_nativeInterfaceReference, 
                    contexts, 
                    groups, 
                    resultCollection
                )
                ,"internalEnumerateMetaData"
                ,NativeMethodException.class
                );
                        
        return resultCollection;
    }
    
    protected void internalSetMetaData( Collection<MetaData> metaDataCollection )
    {
        assert( null != metaDataCollection );
     
        assert( 0 != this.m_nativeInterfaceReference );
        if( 0l == this.m_nativeInterfaceReference ) throw new NullPointerException("0 == m_nativeInterfaceReference");
                
        // The whole collection goes to native code in one call. A null collection fails at toArray
        // with NullPointerException when assertions are off.
        NativeSupportServicesImpl.checkResultThrowException(                 
                this.internalSetMetaData(
                    this.m_nativeInterfaceReference, 
                    metaDataCollection.toArray( new MetaData[1] )
                )
                ,"internalSetMetaData"
                ,NativeMethodException.class
                );

    }


    /**
     * Internal JNI wrapper.
     * @param nativeInterfaceReference The native interface reference.
     * @param metaData Gets metadata in collection.
     * @return native result value.
     */
    protected native long internalGetMetaData( long nativeInterfaceReference, MetaData[] metaData );
    
    /**
     * Internal JNI wrapper.
     * @param nativeInterfaceReference The native interface reference.
     * @param metaData Sets or updates metadata in collection.
     * @return native result value.
     */
    protected native long internalSetMetaData( long nativeInterfaceReference, MetaData[] metaData );
    
    /**
     * Internal JNI wrapper.
     * @param nativeInterfaceReference The native interface reference.
     * @param context If given context other than producer.
     * @param group If given group other than default.
     * @param metaData Collection of metadata specifed by context and group.
     * @return native result value.
     */
    protected native long internalEnumerateMetaData( long nativeInterfaceReference, String[] context, String[] group, Collection<MetaData> metaData );

    
    static 
    {
        System.loadLibrary( "javaframework" );
    }
    
    /**
     * Interface type for the metadata collection, distinct from the execution context type used by
     * the other classes.
     */
    protected static final UID MetaDataInterfaceType = new UID( new int[] { -1727684071, -222865644, 1577575035, -1902089215 } );  //!< Guid of writeable data item metadata collection interface.        
}
