/*
 * Declares a remote callback contract through which an observer is told when a server starts or
 * stops and about events on items of an input queue and an output queue. Every method takes a
 * StrsConfigVals argument and declares RemoteException, as a Remote interface requires.
 */
package garvizo.manage;

import java.rmi.Remote;
import java.rmi.RemoteException;

import garvizo.connector.StrsConfigVals;

public interface QueueObserverable extends Remote {

	void strsqoServerStarting(final StrsConfigVals  nativeConnectorAndConfigVal) throws RemoteException;

	void strsqoServerStopping(final StrsConfigVals  nativeConnectorAndConfigVal) throws RemoteException;

	/**
	 * The six input-queue methods from here on are matched one for one by the output-queue methods
	 * that follow.
	 */
	void strsqoInputQueueItemCreated(final StrsConfigVals  nativeConnectorAndConfigVal) throws RemoteException;

	void strsqoInputQueueItemStartsProcessing(final StrsConfigVals  nativeConnectorAndConfigVal) throws RemoteException;

	void strsqoInputQueueItemEndsProcessing(final StrsConfigVals  nativeConnectorAndConfigVal) throws RemoteException;

	void strsqoInputQueueItemDeleted(final StrsConfigVals  nativeConnectorAndConfigVal) throws RemoteException;

	/**
	 * Status reports sit beside the creation, processing and deletion events rather than replacing
	 * them.
	 */
	void strsqoInputQueueItemStatus(final StrsConfigVals  nativeConnectorAndConfigVal) throws RemoteException;

	void strsqoOutputQueueItemCreated(final StrsConfigVals  nativeConnectorAndConfigVal) throws RemoteException;

	void strsqoOutputQueueItemStartsProcessing(final StrsConfigVals  nativeConnectorAndConfigVal) throws RemoteException;

	void strsqoOutputQueueItemEndsProcessing(final StrsConfigVals  nativeConnectorAndConfigVal) throws RemoteException;

	void strsqoOutputQueueItemDeleted(final StrsConfigVals  nativeConnectorAndConfigVal) throws RemoteException;

	void strsqoOutputQueueItemStatus(final StrsConfigVals  nativeConnectorAndConfigVal) throws RemoteException;
}
