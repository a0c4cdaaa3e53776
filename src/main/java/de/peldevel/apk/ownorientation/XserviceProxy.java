package de.peldevel.apk.ownorientation;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side that packs each call into parcels with the transaction codes XserviceStub expects.
 */
class XserviceProxy implements XserviceInterface {

	private IBinder mRemote;

	XserviceProxy(final IBinder remote) {
		this.mRemote = remote;
	}

	@Override
	public int writeLog(final long timestamp, final String message) throws RemoteException {
		// Parcels come from a pool and are recycled in finally, even when the call throws.
		final Parcel data = Parcel.obtain();
		final Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(XserviceStub.DESCRIPTOR);
			data.writeLong(timestamp);
			data.writeString(message);
			// Flags 0 makes a two-way call that waits for the reply.
			mRemote.transact(7, data, reply, 0);
			// Rethrows an exception reported by the remote side before the result is read.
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
	public void setTag(final String tag) throws RemoteException {
		final Parcel data = Parcel.obtain();
		final Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(XserviceStub.DESCRIPTOR);
			data.writeString(tag);
			mRemote.transact(1, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public boolean isEnabled() throws RemoteException {
		final Parcel data = Parcel.obtain();
		final Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(XserviceStub.DESCRIPTOR);
			mRemote.transact(2, data, reply, 0);
			reply.readException();
			// Any nonzero int is read as true, matching the 1 or 0 the stub writes.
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
	public String getName(final int pos) throws RemoteException {
		final Parcel data = Parcel.obtain();
		final Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(XserviceStub.DESCRIPTOR);
			data.writeInt(pos);
			mRemote.transact(8, data, reply, 0);
			reply.readException();
			return reply.readString();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public String lookup(final String name) throws RemoteException {
		final Parcel data = Parcel.obtain();
		final Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(XserviceStub.DESCRIPTOR);
			data.writeString(name);
			mRemote.transact(10, data, reply, 0);
			reply.readException();
			return reply.readString();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public boolean isRunning() throws RemoteException {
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
	public String getLabel(final int pos) throws RemoteException {
		final Parcel data = Parcel.obtain();
		final Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(XserviceStub.DESCRIPTOR);
			data.writeInt(pos);
			mRemote.transact(9, data, reply, 0);
			reply.readException();
			return reply.readString();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public boolean isActive() throws RemoteException {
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
	public boolean isConnected() throws RemoteException {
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
	public byte[] readBlob() throws RemoteException {
		final Parcel data = Parcel.obtain();
		final Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(XserviceStub.DESCRIPTOR);
			mRemote.transact(11, data, reply, 0);
			reply.readException();
			// Reads the array written by writeByteArray; a null array on the remote side comes
			// back as null.
			return reply.createByteArray();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}


	@Override
	public long getTimestamp() throws RemoteException {
		final Parcel data = Parcel.obtain();
		final Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(XserviceStub.DESCRIPTOR);
			mRemote.transact(12, data, reply, 0);
			reply.readException();
			return reply.readLong();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}


	@Override
	public void reset() throws RemoteException {
		final Parcel data = Parcel.obtain();
		final Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(XserviceStub.DESCRIPTOR);
			mRemote.transact(13, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

}
