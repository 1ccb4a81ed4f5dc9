/*
 * Android Service that hosts a Californium CoapServer. onCreate builds the resource tree
 * 1.0/service/{sys, manager, ctrl, eventmsg, discover}, onStartCommand starts the server and
 * onDestroy destroys it, so the server listens only between a start command and destruction. Bound
 * clients in the same process receive a binder that returns this service instance.
 */
package com.kf1.mlinklib.coap;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.kf1.mlinklib.coap.resources.CtrlResource;
import com.kf1.mlinklib.coap.resources.DiscoverResource;
import com.kf1.mlinklib.coap.resources.EventmsgResource;
import com.kf1.mlinklib.coap.resources.ManagerResource;
import com.kf1.mlinklib.coap.resources.SysResource;
import com.kf1.mlinklib.core.MiConst;

import org.eclipse.californium.core.CoapResource;
import org.eclipse.californium.core.CoapServer;

public class CoapService extends Service {

    /**
     * Created with the service itself, so onBind always hands out the same binder.
     */
    private ServiceBinder mBinder = new ServiceBinder(this);
    private CoapServer mServer;

    public class ServiceBinder extends Binder {
        private CoapService mService;
        public ServiceBinder(CoapService service) {
            mService = service;
        }
        public CoapService getService() {
            return mService;
        }
    }

    @Override
    public void onCreate() {
        SysResource sysResource = new SysResource();
        ManagerResource managerResource = new ManagerResource();
        CtrlResource ctrlResource = new CtrlResource();
        EventmsgResource eventmsgResource = new EventmsgResource();
        DiscoverResource discoverResource = new DiscoverResource();

        // No port is given, so the server listens on the configured default CoAP port once
        // started.
        mServer = new CoapServer();
        CoapResource relProtocol = new CoapResource(MiConst.MiProtocol.V1_0);

        CoapResource serviceName = new CoapResource(MiConst.MiCmdType.SERVICE);
        serviceName.add(sysResource, managerResource, ctrlResource, eventmsgResource, discoverResource);

        relProtocol.add(serviceName);
        mServer.add(relProtocol);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate and then this method again.
        mServer.start();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Unbinds the server from its ports and frees its resources.
        mServer.destroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
}
