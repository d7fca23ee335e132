/*
 * Hands the binder from a service connection callback to a thread waiting in takeBinder, which
 * blocks until the callback has queued it.
 */
package com.zenbevio.ad;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

final class BlockingServiceConnection implements ServiceConnection {
	
    /**
     * Capacity one: a second connect callback blocks in put until the first binder is taken.
     */
    private final LinkedBlockingQueue binderQueue = new LinkedBlockingQueue(1);
    
    boolean connected = false;

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        try {
            binderQueue.put(iBinder);
        } catch (InterruptedException e) { }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
    }
    
    // May only be called once; blocks until the service is connected.
    public final IBinder takeBinder() throws InterruptedException {
        if (connected) {
        	throw new IllegalStateException();
        }
        // Set before take, so the flag marks that a caller has started waiting, not that the
        // service is connected.
        connected = true;
        return (IBinder) binderQueue.take();
    }
}
