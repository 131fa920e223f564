/*
 * Runs the qlink plugin service: on creation it builds a ServiceHandler and registers that
 * handler's annotated commands with this instance's dispatcher, and on bind it hands clients a
 * binder built around this service. The static getCmdDispatcher gives other code access to that
 * dispatcher, which holds no commands until onCreate has run.
 */
package com.tencent.qlink.service;

import android.content.Intent;
import android.os.IBinder;

import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.mobileqq.pluginsdk.PluginService;

import cooperation.qlink.IQlinkService;

import unnamed.QlinkServiceBinder;

public class QlinkService extends PluginService {
    private static final String simpleName = QlinkService.class.getSimpleName();
    private ServiceCmdDispatcher cmdDispatcher = new ServiceCmdDispatcher();
    private ServiceHandler handler;

    /**
     * Built once per service with this service passed in, so every onBind returns the same binder
     * object.
     */
    IQlinkService.Stub binder = new QlinkServiceBinder(this);

    public static ServiceCmdDispatcher getCmdDispatcher(QlinkService service){
        return service.cmdDispatcher;
    }

    public static String getTag(){
        return simpleName;
    }

    @Override
    public final void onCreate() {
        CrowdLogCat.getInstance().logForComponent(this,"+YOKDqVdCPEMVawB4t4LPQY1mkKeVs/E0X4QHQkI0cltdF2w7SrM98jRuz9rpKmPexLobAv4DjI=", 0);
        super.onCreate();
        handler = new ServiceHandler();
        // Must follow handler creation, because the dispatcher stores this exact handler as the
        // receiver for each command.
        cmdDispatcher.register(handler, ServiceHandler.class);
    }

    @Override
    public IBinder onBind(Intent intent) {
        CrowdLogCat.getInstance().logForComponent(this,"+YOKDqVdCPEMVawB4t4LPQY1mkKeVs/E0X4QHQkI0cltdF2w7SrM9+lCah9Ea7sfvJFVSMJDGE83pPQlANlvQw==", 0);
        return binder;
    }
}
