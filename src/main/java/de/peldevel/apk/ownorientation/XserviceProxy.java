/*
 * Client-side Binder proxy: every method other than asBinder obtains a data and a reply Parcel,
 * writes the interface token and its arguments, sends a fixed transaction code through the remote
 * IBinder, rethrows any exception the service recorded and reads the result. Codes and argument
 * order must match the cases in XserviceStub.onTransact; for example getBlockStatus writes a long
 * then a String under code 7, and the stub reads them back in that order. Both Parcels are
 * recycled in finally, so they return to the pool even when the call throws.
 */
package de.peldevel.apk.ownorientation;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class XserviceProxy implements XserviceInterface {

	/**
	 * The remote binder every call goes through; asBinder returns it as well.
	 */
	private IBinder mRemote;

	XserviceProxy(final IBinder remote) {
		this.mRemote = remote;
	}

	@Override
	public int getBlockStatus(final long session, final String packageName) throws RemoteException {
		final Parcel data = Parcel.obtain();
		final Parcel reply = Parcel.obtain();
		try {
			// The token lets the stub's enforceInterface reject a Parcel meant for another
			// interface.
			data.writeInterfaceToken(XserviceStub.DESCRIPTOR);
			data.writeLong(session);
			data.writeString(packageName);
			// Flags 0 make this a blocking two-way call that waits for the reply.
			mRemote.transact(7, data, reply, 0);
			// Must come before any result is read, because the stub writes its no-exception marker
			// ahead of the value.
			reply.readException();
			return reply.readInt();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void setLevel(final int level) throws RemoteException {
		final Parcel data = Parcel.obtain();
		final Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(XserviceStub.DESCRIPTOR);
			data.writeInt(level);
			mRemote.transact(6, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void writeLog(final String line) throws RemoteException {
		final Parcel data = Parcel.obtain();
		final Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(XserviceStub.DESCRIPTOR);
			data.writeString(line);
			mRemote.transact(1, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public boolean isLoggingEnabled() throws RemoteException {
		final Parcel data = Parcel.obtain();
		final Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(XserviceStub.DESCRIPTOR);
			mRemote.transact(2, data, reply, 0);
			reply.readException();
			// The stub encodes booleans as the ints 1 or 0, so any nonzero value reads as true.
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public IBinder asBinder() {
		return mRemote;
	}

	@Override
	public String getNameForUid(final int uid) throws RemoteException {
		final Parcel data = Parcel.obtain();
		final Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(XserviceStub.DESCRIPTOR);
			data.writeInt(uid);
			// getNameForUid uses code 8 and getProcessName code 9; swapping them would call the
			// other service method with the same int.
			mRemote.transact(8, data, reply, 0);
			reply.readException();
			return reply.readString();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public String getAppLabel(final String packageName) throws RemoteException {
		final Parcel data = Parcel.obtain();
		final Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(XserviceStub.DESCRIPTOR);
			data.writeString(packageName);
			mRemote.transact(10, data, reply, 0);
			reply.readException();
			return reply.readString();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public boolean isXxLoggingEnabled() throws RemoteException {
		final Parcel data = Parcel.obtain();
		final Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(XserviceStub.DESCRIPTOR);
			mRemote.transact(3, data, reply, 0);
			reply.readException();
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public String getProcessName(final int pid) throws RemoteException {
		final Parcel data = Parcel.obtain();
		final Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(XserviceStub.DESCRIPTOR);
			data.writeInt(pid);
			mRemote.transact(9, data, reply, 0);
			reply.readException();
			return reply.readString();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public boolean isDisabled() throws RemoteException {
		final Parcel data = Parcel.obtain();
		final Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(XserviceStub.DESCRIPTOR);
			mRemote.transact(4, data, reply, 0);
			reply.readException();
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}


	@Override
	public boolean isInitialized() throws RemoteException {
		final Parcel data = Parcel.obtain();
		final Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(XserviceStub.DESCRIPTOR);
			mRemote.transact(5, data, reply, 0);
			reply.readException();
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}


	@Override
	public byte[] readLog() throws RemoteException {
		final Parcel data = Parcel.obtain();
		final Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(XserviceStub.DESCRIPTOR);
			mRemote.transact(11, data, reply, 0);
			reply.readException();
			// createByteArray pairs with the stub's writeByteArray and returns null if the service
			// wrote a null array.
			return reply.createByteArray();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}


	@Override
	public long getLogSize() throws RemoteException {
		final Parcel data = Parcel.obtain();
		final Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(XserviceStub.DESCRIPTOR);
			mRemote.transact(12, data, reply, 0);
			reply.readException();
			// The read type must match the stub's writeLong for code 12; reading an int here would
			// misparse the reply.
			return reply.readLong();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}


	@Override
	public void clearLog() throws RemoteException {
		final Parcel data = Parcel.obtain();
		final Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(XserviceStub.DESCRIPTOR);
			mRemote.transact(13, data, reply, 0);
			// No result is read for clearLog, as for setLevel and writeLog; readException alone
			// reports whether the call failed.
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

}
