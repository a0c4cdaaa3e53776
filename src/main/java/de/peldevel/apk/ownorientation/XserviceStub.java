/*
 * Service-side Binder base class: a subclass supplies the XserviceInterface methods, and
 * onTransact unpacks each incoming Parcel by transaction code, calls the matching method and
 * writes the reply in the layout XserviceProxy expects. asInterface picks the route for a caller:
 * the local object itself when the binder lives in the same process, otherwise a new
 * XserviceProxy.
 */
package de.peldevel.apk.ownorientation;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class XserviceStub extends Binder implements XserviceInterface {

	public static final String DESCRIPTOR = "de.peldevel.apk.ownorientation.IXservice";

	public XserviceStub() {
		// Registering the object under DESCRIPTOR is what lets queryLocalInterface in asInterface
		// find it in-process.
		this.attachInterface(this, DESCRIPTOR);
	}

	public static XserviceInterface asInterface(final IBinder obj) {
		if (obj == null) {
			// A null binder gives a null interface rather than a proxy.
			return null;
		} else {
			final IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			return ((iin != null) && (iin instanceof XserviceInterface)) ? (XserviceInterface) iin
					: new XserviceProxy(obj);
		}
	}

	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags)
			throws RemoteException {
		switch (code) {
		// A descriptor query is answered with DESCRIPTOR without checking any interface token.
		case INTERFACE_TRANSACTION: {
			reply.writeString(DESCRIPTOR);
			return true;
		}

		case 1: {
			// enforceInterface checks the caller's token first and throws if it does not match
			// DESCRIPTOR, before any argument is read.
			data.enforceInterface(DESCRIPTOR);
			final String line = data.readString();
			this.writeLog(line);
			reply.writeNoException();
			return true;
		}

		case 2: {
			data.enforceInterface(DESCRIPTOR);
			final boolean result = this.isLoggingEnabled();
			reply.writeNoException();
			// The no-exception marker must come before the result, matching the proxy's
			// readException followed by readInt.
			reply.writeInt(result ? 1 : 0);
			return true;
		}

		case 3: {
			data.enforceInterface(DESCRIPTOR);
			final boolean result = this.isXxLoggingEnabled();
			reply.writeNoException();
			reply.writeInt(result ? 1 : 0);
			return true;
		}

		case 4: {
			data.enforceInterface(DESCRIPTOR);
			final boolean result = this.isDisabled();
			reply.writeNoException();
			reply.writeInt(result ? 1 : 0);
			return true;
		}

		case 5: {
			data.enforceInterface(DESCRIPTOR);
			final boolean result = this.isInitialized();
			reply.writeNoException();
			reply.writeInt(result ? 1 : 0);
			return true;
		}

		case 6: {
			data.enforceInterface(DESCRIPTOR);
			final int level = data.readInt();
			this.setLevel(level);
			reply.writeNoException();
			return true;
		}

		case 7: {
			data.enforceInterface(DESCRIPTOR);
			// Arguments are read in the order the proxy wrote them: the long session first, then
			// the package name.
			final long session = data.readLong();
			final String packageName = data.readString();
			final int status = this.getBlockStatus(session, packageName);
			reply.writeNoException();
			reply.writeInt(status);
			return true;
		}

		case 8: {
			data.enforceInterface(DESCRIPTOR);
			final int index = data.readInt();
			final String name = this.getNameForUid(index);
			reply.writeNoException();
			reply.writeString(name);
			return true;
		}

		case 9: {
			data.enforceInterface(DESCRIPTOR);
			final int index = data.readInt();
			final String label = this.getProcessName(index);
			reply.writeNoException();
			reply.writeString(label);
			return true;
		}

		case 10: {
			data.enforceInterface(DESCRIPTOR);
			final String key = data.readString();
			final String value = this.getAppLabel(key);
			reply.writeNoException();
			reply.writeString(value);
			return true;
		}

		case 11: {
			data.enforceInterface(DESCRIPTOR);
			final byte[] blob = this.readLog();
			reply.writeNoException();
			reply.writeByteArray(blob);
			return true;
		}

		case 12: {
			data.enforceInterface(DESCRIPTOR);
			final long size = this.getLogSize();
			reply.writeNoException();
			reply.writeLong(size);
			return true;
		}

		case 13: {
			data.enforceInterface(DESCRIPTOR);
			this.clearLog();
			reply.writeNoException();
			return true;
		}
		}
		// Codes outside 1 to 13 fall through to Binder's default handling, which covers the system
		// codes and otherwise returns false.
		return super.onTransact(code, data, reply, flags);
	}
}
