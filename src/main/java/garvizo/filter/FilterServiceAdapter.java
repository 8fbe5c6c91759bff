package garvizo.filter;

import java.io.InputStream;
import java.io.OutputStream;

import garvizo.context.Context;
import garvizo.context.ContextFactory;
import garvizo.context.DataItem;
import garvizo.context.DataItemCollection;
import garvizo.context.InputDataItemCollection;
import garvizo.context.OutputDataItemCollection;
import garvizo.service.Service;

/**
 * Runs the Execute class named by the input item "garvizo.filter.FilterExecute.class" over the
 * default input stream. Output is written to a new "default" stream item.
 */
public class FilterServiceAdapter implements garvizo.service.Execute, Service {
	
	/**
	 * Resets the active flag.
	 */
	public void FilterServiceAdapter() {
		m_active = false;
	}
	
	/**
	 * Activates Java service instance.
	 */
	public void activate() {
		m_active = true;
	}
	
	/**
	 * Passivates Java service instance.
	 */
	public void passivate() {
		m_active = false;
	}

	/**
	 * Returns true if service is in active state or false otherwise.
	 * 
	 * Default state of Java service object is passive.
	 * 
	 * @return Boolean, which indicates whether the service is active.
	 */
	public boolean isActive() {
		return m_active;
	}
	
	/**
	 * Inverse of isActive method.
	 * 
	 * @return Boolean, which indicates whether the service is passive.
	 */
	public boolean isPassive() {
		return !m_active;
	}

	/** 
	 * Indicates whether this service is allowed to be run as a singleton.
	 */
	public boolean supportsSingleton() {
		return true;
	}
	
	/**
	 * Indicates whether this service is allowed to be run as a pooled object.
	 */
	public boolean supportsPooling() {
		return true;
	}
	
	

	/**
	 * Invoke the service
	 */
	public void invoke() {
		// Every handle starts null so the finally block releases only what was actually acquired.
		Context context = null;
        InputDataItemCollection inputCollection = null;
        DataItem defaultInputDataItem = null;
        DataItem classNameDataItem = null;
        InputStream input = null;
        String className = null;
        OutputDataItemCollection outputCollection = null;
        DataItem defaultOutputDataItem = null;
        OutputStream output = null;
        
        try {
            // Retrieve execution context	        	
        	context = ContextFactory.acquireContext(ContextFactory.ServiceContextType);
        	
        	// Read input data item collection from excecution context
        	inputCollection = context.getInterface(InputDataItemCollection.class);
        	
        	// Read input data item from input data item collection
        	defaultInputDataItem = inputCollection.getDataItemByIndex(DataItemCollection.DataItemCollectionTypeDefaultItemIndex, 0L); 
        	
        	// Read class name data item from input data item collection
        	classNameDataItem = inputCollection.getDataItemByName("garvizo.filter.FilterExecute.class", 0L);
        	
        	// Read data item value as input stream
        	input = defaultInputDataItem.getValue(InputStream.class);
        	
        	// Read class name
        	className = classNameDataItem.getValue(String.class);
        	
        	// Read output data item collection from excecution context
        	outputCollection = context.getInterface(OutputDataItemCollection.class);
        	
        	// Create default output data item into output data item collection
        	defaultOutputDataItem = outputCollection.createStreamDataItem(DataItemCollection.DataItemCollectionTypeDefaultItemName, DataItem.DataItemTypeDefault, "");
        	
        	// Read data item value as output stream
        	output = defaultOutputDataItem.getValue(OutputStream.class);
        	
        	// Construct Execute object based on class name
        	Execute obj = (Execute)Class.forName(className).getConstructor().newInstance();
        	
        	// Invoke Execute object method
        	obj.invoke(input, output);
        	
        	// Add data item into output data item collection
        	outputCollection.add(defaultOutputDataItem);
        	// Once added, the item must not be released in finally. Clearing the reference is what
        	// skips that step.
        	defaultOutputDataItem = null;
        }catch (Throwable e) {
        	// Any failure is rethrown unchecked with the original as cause. This includes a
        	// missing class, a class not implementing Execute, or an error in the filter. Cleanup
        	// still runs.
        	throw new RuntimeException(e);
		}finally {
			// Release runs in reverse of acquisition: data items before their collections, and
			// collections before the context.
			if (null != defaultOutputDataItem) {
        		assert null != outputCollection;
        		outputCollection.releaseDataItem(defaultOutputDataItem);
        	}
        	
        	if (null != outputCollection) {
        		outputCollection.close();
        	}
        	
        	if (null != classNameDataItem) {
        		assert null != inputCollection;
        		inputCollection.releaseDataItem(classNameDataItem);
        	}
        	
        	if (null != defaultInputDataItem) {
        		assert null != inputCollection;
        		inputCollection.releaseDataItem(defaultInputDataItem);
        	}
        	
        	if (null != inputCollection) {
        		inputCollection.close();
        	}
        	
            if (null != context) {
            	// Release execution context
            	ContextFactory.releaseContext(context);
            }
        }
	}
	
	/**
	 * Starts false, so a new instance is passive until activate is called.
	 */
	protected boolean m_active;
}
