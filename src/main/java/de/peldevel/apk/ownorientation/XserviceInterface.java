package de.peldevel.apk.ownorientation;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface; XserviceStub and XserviceProxy give each method a fixed transaction code that
 * both sides must share.
 */
public interface XserviceInterface extends IInterface {

	int writeLog(long timestamp, String line) throws RemoteException;

	void setLevel(int level) throws RemoteException;

	void setTag(String tag) throws RemoteException;

	boolean isEnabled() throws RemoteException;

	String getName(int pos) throws RemoteException;

	String lookup(String name) throws RemoteException;

	boolean isRunning() throws RemoteException;

	String getLabel(int pos) throws RemoteException;

	boolean isActive() throws RemoteException;

	boolean isConnected() throws RemoteException;

	byte[] readBlob() throws RemoteException;

	long getTimestamp() throws RemoteException;

	void reset() throws RemoteException;
}
