/*
 * Binder interface of the service: XserviceStub implements it on the service side and dispatches
 * incoming transactions to these methods, while XserviceProxy implements it on the client side by
 * packing each call into a Parcel. Each declared method can throw RemoteException when the remote
 * call fails.
 */
package de.peldevel.apk.ownorientation;

import android.os.IInterface;
import android.os.RemoteException;

public interface XserviceInterface extends IInterface {

	int getBlockStatus(long session, String packageName) throws RemoteException;

	void setLevel(int level) throws RemoteException;

	void writeLog(String line) throws RemoteException;

	boolean isLoggingEnabled() throws RemoteException;

	String getNameForUid(int uid) throws RemoteException;

	String getAppLabel(String packageName) throws RemoteException;

	boolean isXxLoggingEnabled() throws RemoteException;

	String getProcessName(int pid) throws RemoteException;

	boolean isDisabled() throws RemoteException;

	boolean isInitialized() throws RemoteException;

	byte[] readLog() throws RemoteException;

	long getLogSize() throws RemoteException;

	void clearLog() throws RemoteException;
}
