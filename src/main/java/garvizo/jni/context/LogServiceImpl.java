/*
 * Sends log messages and log-level queries for a context to native code through the interface
 * reference held by NativeInterfaceStubImpl. Each public method first checks that reference and
 * passes the native result to checkResultThrowException. Log levels cross the boundary as ints and
 * are mapped both ways by a pair of switch methods. getLogLevel keeps the last level read,
 * together with the id it was read for, in three fields.
 */
package garvizo.jni.context;

import garvizo.UID;
import garvizo.context.LogData;
import garvizo.context.LogLevel;
import garvizo.context.LogService;
import garvizo.exception.NativeMethodException;
import garvizo.jni.NativeSupportServicesImpl;

public class LogServiceImpl extends NativeInterfaceStubImpl implements LogService 
{
    public LogServiceImpl( UID contextType ) 
    {
        super( contextType, ExecutionContextInterfaceType );
        // This error level is only a placeholder. m_currentLogLevelInitialized stays false, so the
        // first getLogLevel call still asks native code.
        this.m_currentLogLevel = LogLevel.error;       
    }

    
    /* (non-Javadoc)
     * @see garvizo.context.LogService#getLogLevel(java.lang.String)
     */
    @Override
    public LogLevel getLogLevel( String id ) 
    {
        // The level is fetched once per id and cached until another id is asked for. Later
        // changes on the native side are not seen.
        if( true == this.m_currentLogLevelInitialized && id.equals( this.m_currentLogLevelId ) )
        {
            // Once a level is cached, id.equals runs, so a null id throws NullPointerException
            // there. Only one id is cached: alternating between two ids calls native code every
            // time.
            return this.m_currentLogLevel;
        }
        else
        {
            assert( 0 != this.m_nativeInterfaceReference );
            if( 0l == this.m_nativeInterfaceReference ) throw new NullPointerException("0 == m_nativeInterfaceReference");
            
            // The out-parameter starts at 0, so if native code writes nothing the level reads as
            // severe.
            int[] logLevel = new int[] { 0 };
            NativeSupportServicesImpl.checkResultThrowException( 
                    this.internalGetLogLevel( 
                            this.m_nativeInterfaceReference, 
                            id,
                            logLevel                                
                    )
                    ,"internalGetLogLevel"
                    ,NativeMethodException.class
                    );
            
            // An unknown native value throws here, before the three cache fields change, so the
            // previous cache entry stays. Example: native 2 gives warning and is cached for id,
            // and a later call with the same id returns warning without a native call.
            this.m_currentLogLevel =  internalAdaptFromNativeLogLevel( logLevel[0] );            
            this.m_currentLogLevelInitialized = true;
            this.m_currentLogLevelId = id;
            
            return this.m_currentLogLevel;            
        }
    }

    /* (non-Javadoc)
     * @see garvizo.context.LogService#getLogMessage(java.lang.String, int, int)
     */
    @Override
    public String getLogMessage( String id, int topLevel, int messageID ) 
    {
        assert( 0 != this.m_nativeInterfaceReference );
        if( 0l == this.m_nativeInterfaceReference ) throw new NullPointerException("0 == m_nativeInterfaceReference");
        
        // The message comes back in element 0. It stays null unless native code fills it, which
        // the assert below checks.
        String[] message = new String[1];
        NativeSupportServicesImpl.checkResultThrowException( 
                this.internalGetLogMessage( 
                        this.m_nativeInterfaceReference, 
                        id,
                        topLevel,
                        messageID,
                        message
                )
                ,"internalGetLogMessage"
                ,NativeMethodException.class
                );
        assert( null != message[0] );
        
        return message[0];
    }

    
    /* (non-Javadoc)
     * @see garvizo.context.LogService#log(java.lang.String, garvizo.context.LogData)
     */
    @Override
    public void log( String id, LogData logData ) 
    {
        assert( 0 != this.m_nativeInterfaceReference );
        if( 0l == this.m_nativeInterfaceReference ) throw new NullPointerException("0 == m_nativeInterfaceReference");
        
        String[] parameters = null;
        // An empty parameter list is sent as null, not as a zero-length array.
        if( 0 != logData.getParamters().size() )
        {
            // toArray with a one-slot array returns an array of exactly the list's size: one
            // parameter fills the given array, while three make a new array of length 3.
            parameters = logData.getParamters().toArray( new String[1] );
        }        
        
        // The LogLevel is mapped to its native int while the arguments are built, so a null level
        // throws NullPointerException from the switch before anything is logged.
        NativeSupportServicesImpl.checkResultThrowException( 
                this.internalLogEx( 
                        this.m_nativeInterfaceReference, 
                        id, 
                        logData.getTopLevel(), 
                        logData.getMessageID(), 
                        logData.getMessage(), 
                        internalAdaptToNativeLogLevel( logData.getLogLevel() ), 
                        logData.getToken(), 
                        logData.getFileName(), 
                        logData.getClassName(), 
                        logData.getLineNumber(), 
                        logData.getMethodName(), 
                        parameters,
                        logData.getThrowable() 
                )
                ,"internalLogEx"
                ,NativeMethodException.class
                );
        
    }
    
    /* (non-Javadoc)
     * @see garvizo.context.LogService#log(java.lang.String, java.lang.String, garvizo.context.LogLevel)
     */
    @Override
    public void log( String id, String message, LogLevel logLevel ) 
    {
        assert( 0 != this.m_nativeInterfaceReference );
        if( 0l == this.m_nativeInterfaceReference ) throw new NullPointerException("0 == m_nativeInterfaceReference");
        
        // Shorter form of log with only a message and a level; the level is mapped the same way.
        NativeSupportServicesImpl.checkResultThrowException( 
                this.internalLog( 
                        this.m_nativeInterfaceReference, 
                        id, 
                        message, 
                        internalAdaptToNativeLogLevel( logLevel ) 
                )
                ,"internalLog"
                ,NativeMethodException.class
                );
        
    }
    


    protected LogLevel internalAdaptFromNativeLogLevel( int nativeLogLevel )
    {
        // Inverse of internalAdaptToNativeLogLevel. Native values run 0 to 4 and then 99 for
        // trace, so 5 to 98 and negative values throw IllegalArgumentException.
        switch( nativeLogLevel )
        {
            case 0:
                return LogLevel.severe;
            case 1:
                return LogLevel.error;
            case 2:
                return LogLevel.warning;
            case 3:
                return LogLevel.info;
            case 4:
                return LogLevel.debug;
            case 99:
                return LogLevel.trace;                
            default:
                throw new IllegalArgumentException( "Unknown native log level: " + nativeLogLevel );                
        }            
    }
    
    protected int internalAdaptToNativeLogLevel( LogLevel logLevel )
    {
        // Switching on a null LogLevel throws NullPointerException; any constant not listed
        // reaches the default and throws IllegalArgumentException.
        switch( logLevel )
        {
            case severe:
                return 0;
            case error:
                return 1;
            case warning:
                return 2;
            case info:
                return 3;                
            case debug:
                return 4;
            case trace:
                return 99;
            default:
                throw new IllegalArgumentException( "Unknown log level: " + logLevel );                
        }            
    }
        

    
    
    /**
     * Internal JNI message wrapper.
     * @param nativeInterfaceReference The native interface reference.
     * @param id      
     * @param logLevel
     * @return native result value.
     */
    protected native long internalGetLogLevel( long nativeInterfaceReference, String id, int[] logLevel );
    
    /**
     * Internal JNI message wrapper.
     * @param nativeInterfaceReference The native interface reference.
     * @param id      
     * @param topLevel      
     * @param messageID      
     * @param message
     * @return native result value.
     */
    protected native long internalGetLogMessage( long nativeInterfaceReference, String id, int topLevel, int messageID, String[] message );
    
    /**
     * Internal JNI message wrapper.
     * @param nativeInterfaceReference The native interface reference.
     * @param id
     * @param message
     * @param type
     * @return native result value.
     */
    protected native long internalLog( long nativeInterfaceReference, String id, String message, int type );
    
    /**
     * Internal JNI message wrapper.
     * @param nativeInterfaceReference
     * @param id
     * @param topLevel
     * @param messageID
     * @param message
     * @param type
     * @param token
     * @param fileName
     * @param className
     * @param lineNumber
     * @param methodName
     * @param parameters
     * @param throwable
     * @return native result value.
     */
    protected native long internalLogEx( 
            long nativeInterfaceReference, 
            String id, 
            int topLevel, 
            int messageID, 
            String message, 
            int type, 
            String token, 
            String fileName, 
            String className, 
            int lineNumber, 
            String methodName, 
            String[] parameters, 
            Throwable throwable
    );
    
    
    /**
     * Set together with m_currentLogLevel, and the id it was read for, by getLogLevel.
     */
    protected boolean m_currentLogLevelInitialized;
    /**
     * The id the cached level was read for. It is compared with equals, so only an equal string
     * hits the cache.
     */
    protected String m_currentLogLevelId;
    /**
     * The last level read; it is meaningful only when m_currentLogLevelInitialized is true.
     */
    protected LogLevel m_currentLogLevel;
    /**
     * Holds the same four values as DataItemCollectionImpl's ExecutionContextInterfaceType and is
     * passed to the super constructor as the interface type.
     */
    protected static final UID ExecutionContextInterfaceType = new UID( new int[] { 2125423722, 1615966460, -533089602, 732815897 } );

    static
    {
        // Loaded once at class initialisation, so the native methods resolve before the first
        // call.
        System.loadLibrary( "javaframework" );
    }    
}
