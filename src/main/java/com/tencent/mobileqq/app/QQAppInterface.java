/*
 * One instance serves one signed-in account, and the account's uin scopes the entity store, the
 * security preferences and the sign-in lookups. Managers and handlers are created lazily under the
 * instance lock and cached, so every caller shares one per id. sendToService picks a JCE coder by
 * command prefix unless the request is flagged as protobuf, decodes the reply with that same coder
 * and passes it to every handler made so far. Handlers then report through notifyObservers, which
 * filters the observer list by class.
 */
package com.tencent.mobileqq.app;

import android.graphics.Bitmap;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import com.qq.jce.wup.UniPacket;
import com.tencent.av.gaudio.GAudioNotifyCenter;
import com.tencent.common.app.AppInterface;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.common.app.BaseProtocolCoder;
import com.tencent.common.config.AppSetting;
import com.tencent.i18n.activity.FBRegisterService;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.upgrade.UpgradeController;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.model.PhoneContactManager;
import com.tencent.mobileqq.filemanager.app.FileManagerEngine;
import com.tencent.mobileqq.gesturelock.GesturePWDUtils;
import com.tencent.mobileqq.msf.core.wtlogin.WtLoginImpl;
import com.tencent.mobileqq.msf.sdk.MsfServiceSdk;
import com.tencent.mobileqq.persistence.EntityManagerFactory;
import com.tencent.mobileqq.phonecontact.ContactBindObserver;
import com.tencent.mobileqq.richstatus.StatusManager;
import com.tencent.mobileqq.servlet.QZoneManagerImp;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The runtime of the app's signed-in account: its managers and business handlers (made on first
 * use, by id), the observers they report to, its store of entities and its channel to the servers.
 */
public class QQAppInterface extends AppInterface {

    private final String account;
    /**
     * Handlers are made only by getBusinessHandler, and one that has not been made yet gets no
     * replies.
     */
    private final HashMap<Integer, BusinessHandler> handlers = new HashMap<>();
    private final HashMap<Integer, Object> managers = new HashMap<>();
    /**
     * The copy-on-write list lets observers add or remove themselves during notifyObservers
     * without a ConcurrentModificationException. Each pass sees the list as it was when the pass
     * began.
     */
    private final List<BusinessObserver> observers = new CopyOnWriteArrayList<>();
    /**
     * The coders tried, in order, for requests not flagged as protobuf. FBRegisterService is the
     * only one, so only its command prefixes are encoded.
     */
    private final BaseProtocolCoder[] coders = {new FBRegisterService()};
    private EntityManagerFactory entityManagerFactory;
    private UpgradeController upgradeController;
    private FileManagerEngine fileManager;
    private QQMessageFacade messageFacade;
    private GAudioNotifyCenter gAudioNotifyCenter;
    private SecretFileManager secretFileManager;

    /** The account's security settings kept on this device (setSecuritySetting). */
    public static final String LOCK_SCREEN = "lock_screen";
    public static final String QQ_SAFE = "qq_safe";
    public static final String CLOUD_SAFE = "cloud_safe";

    public QQAppInterface(BaseApplicationImpl app, String account) {
        super(app, app.getPackageName());
        this.account = account;
    }

    @Override
    public String getAccount() {
        return account;
    }

    public String getCurrentAccountUin() {
        // getAccount, getCurrentAccountUin and getCurrentUin all return the uin string given to
        // the constructor.
        return account;
    }

    public String getCurrentUin() {
        return account;
    }

    /**
     * synchronized so that two threads asking for the same id get one handler. sendToService takes
     * the same lock to copy the handler set.
     */
    public synchronized BusinessHandler getBusinessHandler(int id) {
        BusinessHandler handler = handlers.get(id);
        if (handler == null) {
            switch (id) {
                case 22:
                    handler = new FBRegisterHandler(this);
                    break;
                case 1:
                    handler = new FriendListHandler(this);
                    break;
                case 23:
                    handler = new GoogleContactHandler(this);
                    break;
                case 25:
                    handler = new I18nCheckLastVersionHandler(this);
                    break;
                case 24:
                    handler = new I18nGroupHandler(this);
                    break;
                default:
                    // An unknown id returns null and caches nothing.
                    return null;
            }
            handlers.put(id, handler);
        }
        return handler;
    }

    /**
     * Uses the same lazy scheme as getBusinessHandler. The result is an Object, so the caller must
     * know which class its id makes; for example, 8 makes a PhoneContactManager.
     */
    public synchronized Object getManager(int id) {
        Object manager = managers.get(id);
        if (manager == null) {
            switch (id) {
                case 6:
                    manager = new FriendManager(this);
                    break;
                case 7:
                    manager = new QZoneManagerImp();
                    break;
                case 8:
                    manager = new PhoneContactManager(this);
                    break;
                case 11:
                    manager = new StatusManager(this);
                    break;
                case 17:
                    manager = new RecommendTroopManagerImp(this);
                    break;
                default:
                    return null;
            }
            managers.put(id, manager);
        }
        return manager;
    }

    /** The download of the app's upgrade. */
    public synchronized UpgradeController getUpgradeController() {
        if (upgradeController == null) {
            // Built on the application context, the same app that getApplicationContext returns,
            // rather than on this runtime.
            upgradeController = new UpgradeController(app);
        }
        return upgradeController;
    }

    public synchronized SecretFileManager getSecretFileManager() {
        if (secretFileManager == null) {
            secretFileManager = new SecretFileManager(this);
        }
        return secretFileManager;
    }

    /** The session id of the account's sign-in, as web pages take it. */
    public String getSid() {
        // URL-safe Base64 without padding or line breaks, so the id goes into a URL as it is. For
        // example, a 16-byte key becomes 22 characters.
        return Base64.encodeToString(WtLoginImpl.sessionKey(account), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    public int getAppid() {
        return AppSetting.APP_ID;
    }

    private SharedPreferences securityPrefs() {
        // One preference file per account keeps each account's switches apart, and a switch never
        // written reads as its default.
        return app.getSharedPreferences("security_" + account, Context.MODE_PRIVATE);
    }

    public void setSecuritySetting(String name, boolean on) {
        securityPrefs().edit().putBoolean(name, on).apply();
    }

    public boolean isLockScreenOn() {
        return securityPrefs().getBoolean(LOCK_SCREEN, false);
    }

    public boolean isQQSafeOn(boolean defValue) {
        return securityPrefs().getBoolean(QQ_SAFE, defValue);
    }

    public int getCloudSafeState() {
        // The stored switch is reported as an int: 1 for on, 0 for off.
        return securityPrefs().getBoolean(CLOUD_SAFE, false) ? 1 : 0;
    }

    public boolean isGestureOn() {
        // Read per account from GesturePWDUtils, and any state other than open counts as off.
        return GesturePWDUtils.getGesturePWDState(app, account) == GesturePWDUtils.GESTUREPWD_STATE_OPEN;
    }

    /** Device lock and safe login are kept by the sign-in service; FriendListObservers hear the answers. */
    public boolean isDevLockOn() {
        // Reads WtLoginImpl directly on the calling thread, whereas the request methods below
        // report the state to observers on the main thread.
        return new WtLoginImpl().getSecuritySetting(app, account, WtLoginImpl.DEV_LOCK);
    }

    public boolean isSafeLoginOn() {
        return new WtLoginImpl().getSecuritySetting(app, account, WtLoginImpl.SAFE_LOGIN);
    }

    /**
     * The four methods below all go through handler 1. Passing null only reads the setting, while
     * a Boolean writes it and then reads it back.
     */
    public void requestDevLockSetting() {
        ((FriendListHandler) getBusinessHandler(1)).requestSecuritySetting(FriendListHandler.TYPE_DEV_LOCK, null);
    }

    public void requestSafeLoginSetting() {
        ((FriendListHandler) getBusinessHandler(1)).requestSecuritySetting(FriendListHandler.TYPE_SAFE_LOGIN, null);
    }

    public void setDevLock(boolean on) {
        ((FriendListHandler) getBusinessHandler(1)).requestSecuritySetting(FriendListHandler.TYPE_DEV_LOCK, on);
    }

    public void setSafeLogin(boolean on) {
        ((FriendListHandler) getBusinessHandler(1)).requestSecuritySetting(FriendListHandler.TYPE_SAFE_LOGIN, on);
    }

    /** The name of uin in the account's friend list, or null. */
    public String getNickname(String uin) {
        List list = getEntityManagerFactory().createEntityManager().query(Friends.class, false, "uin=?",
                new String[] {uin}, null, null, null, null);
        // Only the first match is used, and a uin that is not a friend gives null.
        return list.isEmpty() ? null : ((Friends) list.get(0)).name;
    }

    /** Where the head (face) picture of uin is kept, whether or not it has been fetched yet. */
    public static String getHeadPath(String uin) {
        // For example, uin 10000 maps to head/10000.png under the app's files directory. Nothing
        // here checks whether the file exists.
        return new File(BaseApplicationImpl.getApplication().getFilesDir(), "head/" + uin + ".png").getPath();
    }

    /** The face of uin. No faces are fetched in this program: every account shows the default. */
    public Drawable getFaceDrawable(String uin) {
        return app.getResources().getDrawable(R.drawable.default_face);
    }

    public Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public void addObserver(BusinessObserver observer) {
        // Adding the same observer twice keeps a single entry, so it hears each report once.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(BusinessObserver observer) {
        observers.remove(observer);
    }

    /** The observers of PhoneContactManager. */
    public void registObserver(ContactBindObserver observer) {
        // ContactBindObserver is a BusinessObserver, so these observers join the same list and
        // hear the reports meant for their class.
        addObserver(observer);
    }

    public void unRegistObserver(ContactBindObserver observer) {
        removeObserver(observer);
    }

    public void notifyObservers(Class observerClass, int type, boolean isSuccess, Object data) {
        for (BusinessObserver observer : observers) {
            // isInstance also matches subclasses of observerClass, and each observer must expect
            // the data class that goes with the type.
            if (observerClass.isInstance(observer)) {
                // Observers run on the thread that called notifyObservers.
                observer.onUpdate(type, isSuccess, data);
            }
        }
    }

    /**
     * The store is scoped to this account, so FriendListProvider and getNickname read only this
     * account's rows.
     */
    public synchronized EntityManagerFactory getEntityManagerFactory() {
        if (entityManagerFactory == null) {
            entityManagerFactory = new EntityManagerFactory(app, account);
        }
        return entityManagerFactory;
    }

    /** The account's file transfers. */
    public synchronized FileManagerEngine getFileManager() {
        if (fileManager == null) {
            fileManager = new FileManagerEngine(this);
        }
        return fileManager;
    }

    public synchronized QQMessageFacade getMessageFacade() {
        if (messageFacade == null) {
            messageFacade = new QQMessageFacade(this);
        }
        return messageFacade;
    }

    /** The store of the account's messages by conversation: the message facade. */
    public QQMessageFacade getMessageProxy() {
        return getMessageFacade();
    }

    public synchronized GAudioNotifyCenter getGAudioNotifyCenter() {
        if (gAudioNotifyCenter == null) {
            gAudioNotifyCenter = new GAudioNotifyCenter();
        }
        return gAudioNotifyCenter;
    }

    public Context getApplicationContext() {
        return app;
    }

    private BaseProtocolCoder coderFor(ToServiceMsg request) {
        // Protobuf requests skip the coders entirely, and getBoolean gives false when the extra is
        // absent.
        if (!request.extraData.getBoolean("req_pb_protocol_flag")) {
            for (BaseProtocolCoder coder : coders) {
                for (String prefix : coder.getCmdPrefixes()) {
                    // The first coder with a matching prefix wins, so overlapping prefixes resolve
                    // by their order in coders.
                    if (request.getServiceCmd().startsWith(prefix)) {
                        return coder;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Sends a request to the servers. A JCE request is encoded by its command's coder, a protobuf
     * one (extra "req_pb_protocol_flag") goes as it is. Every business handler gets the reply.
     */
    public void sendToService(ToServiceMsg request) {
        // The app id is set on every request before it is encoded.
        request.setAppId(AppSetting.APP_ID);
        BaseProtocolCoder coder = coderFor(request);
        if (coder != null) {
            UniPacket packet = new UniPacket();
            // If the coder refuses to encode, the request is dropped here and no handler or
            // observer hears of it.
            if (!coder.encodeRequest(request, packet)) {
                return;
            }
            request.putWupBuffer(packet.encode());
        }
        MsfServiceSdk.send(request, (req, resp) -> {
            // A coded reply is decoded only on success. On failure, and for protobuf or uncoded
            // requests, handlers get the raw buffer.
            Object data = coder != null && resp.isSuccess() ? coder.decodeResponse(req, resp) : resp.getWupBuffer();
            BusinessHandler[] snapshot;
            // The handler set is copied under the instance lock so getBusinessHandler can add
            // handlers at the same time, and onReceive then runs outside the lock.
            synchronized (QQAppInterface.this) {
                snapshot = handlers.values().toArray(new BusinessHandler[0]);
            }
            for (BusinessHandler handler : snapshot) {
                // Every handler sees every reply and must filter by command itself.
                handler.onReceive(req, resp, data);
            }
        });
    }
}
