package garvizo.service;

/**
 * Interface that implemented by the main services of GarviZo.
 */
public interface Service {

   /**
	* Activate the service.
	*/
	public void activate();

   /**
	* Passivate the service.
	*/
	public void passivate();

   /**
	* Returns true if active, false otherwise.
	*/
	public boolean isActive();
      
   /**
	* Returns true if passive, false otherwise.
	*/
	public boolean isPassive();

   /**
	* Returns true if the component supports singleton instance management
	*/
	public boolean supportsSingleton();

   /**
	* Returns true if the component supports pooled instance management
	*/
	public boolean supportsPooling();
 }
