package garvizo.service;

/**
 * Defines an execution task, which can be invoked directly by the service container,
 * or invoked on a specific application thread by a service.
 * <br/>
 */
public interface Execute   {

   /**
	* Implementation specifies the operation to be performed.
	*/
	public void invoke();
	
}
