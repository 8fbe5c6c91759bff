/*
 * Creates contexts backed by ContextImpl for a given type identifier and disposes of them again.
 * acquireContext and releaseContext form a pair. The public UID constants are the type identifiers
 * that callers pass to acquireContext.
 */
package garvizo.context;

import garvizo.UID;
import garvizo.jni.context.ContextImpl;

public class ContextFactory
{
	public static Context acquireContext (UID type)
	{
		return new ContextImpl (type);
	}


	public static void releaseContext (Context context)
	{
		// Only ContextImpl instances are disposed. Any other Context is left untouched and trips
		// the assertion when assertions are enabled.
		if (context instanceof ContextImpl)
		{
			ContextImpl contextImpl = ContextImpl.class.cast (context);
			contextImpl.dispose ();
		}
		else
			assert false;
	}


	/**
	 * Each type identifier is a fixed UID built from four ints.
	 */
	public static final UID ApplicationContextType = new UID (new int[] { 398041526, -1109461659, -1796905404, -1153753744 });

	public static final UID NotificationListenerContextType = new UID (new int[] { 1177411705, 207703483, -1353299100, 425794576 });

	public static final UID ConnectorContextType = new UID (new int[] { 27030867, -1177842112, -51430820, -1114890079 });

	public static final UID InputConnectorContextType = new UID (new int[] { 1970450443, -2103885925, -1193609951, 963968179 });

	public static final UID OutputConnectorContextType = new UID (new int[] { 194553981, -1096735446, 1290352817, 1759069393 });

	public static final UID ServiceContextType = new UID (new int[] { -623010329, -739095401, -1096001116, -421014101 });

	public static final UID ScriptContextType = new UID (new int[] { -173604, -751104149, 1556420041, -1706933826 });
}
