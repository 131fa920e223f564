/*
 * Replacement for the server behind the QQiSvc.ga* commands (binding e-mail accounts to app
 * accounts), which cannot be had. Bindings live in memory: gabind binds a free address and answers
 * with the account that holds it (an address bound to another account stays bound to it), gaunbind
 * drops the requester's binding, gaquery and gabatchquery look e-mail addresses up. Result code 0
 * is success; a query for an address that is not bound, or an unbind of one, gives 1.
 */
package com.tencent.mobileqq.msf.sdk;

import com.tencent.i18n.google.contact.emailbind.util.GAQuery$GABatchQueryReq;
import com.tencent.i18n.google.contact.emailbind.util.GAQuery$GABatchQueryResp;
import com.tencent.i18n.google.contact.emailbind.util.GAQuery$GABindReq;
import com.tencent.i18n.google.contact.emailbind.util.GAQuery$GABindResp;
import com.tencent.i18n.google.contact.emailbind.util.GAQuery$GAQueryReq;
import com.tencent.i18n.google.contact.emailbind.util.GAQuery$GAQueryResp;
import com.tencent.i18n.google.contact.emailbind.util.GAQuery$GAUnbindReq;
import com.tencent.i18n.google.contact.emailbind.util.GAQuery$GAUnbindResp;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

import java.util.concurrent.ConcurrentHashMap;

final class GoogleContactServer implements MsfServiceSdk.Server {

    /** App account by e-mail address. */
    private final ConcurrentHashMap<String, String> bindings = new ConcurrentHashMap<>();

    @Override
    public FromServiceMsg handle(ToServiceMsg request) {
        byte[] body = request.getWupBuffer();
        byte[] reply;
        switch (request.getServiceCmd()) {
            case "QQiSvc.gaquery": {
                GAQuery$GAQueryReq req = GAQuery$GAQueryReq.parseFrom(body);
                String account = bindings.get(req.getSearchKey());
                GAQuery$GAQueryResp resp = new GAQuery$GAQueryResp().setResultCode(account == null ? 1 : 0)
                        .setSearchType(req.getSearchType()).setSearchKey(req.getSearchKey());
                reply = (account == null ? resp : resp.setSearchResult(account)).toByteArray();
                break;
            }
            case "QQiSvc.gabatchquery": {
                GAQuery$GABatchQueryReq req = GAQuery$GABatchQueryReq.parseFrom(body);
                GAQuery$GABatchQueryResp resp = new GAQuery$GABatchQueryResp().setResultCode(0)
                        .setSearchType(req.getSearchType()).setIthPkg(req.getIthPkg());
                for (String key : req.getSearchKeysList()) {
                    if (bindings.containsKey(key)) {
                        resp.addSearchKeys(key).addSearchResults(bindings.get(key));
                    }
                }
                reply = resp.toByteArray();
                break;
            }
            case "QQiSvc.gabind": {
                GAQuery$GABindReq req = GAQuery$GABindReq.parseFrom(body);
                String holder = bindings.putIfAbsent(req.getGoogleAccount(), req.getQqAccount());
                reply = new GAQuery$GABindResp().setResultCode(0).setGoogleAccount(req.getGoogleAccount())
                        .setQqAccount(holder == null ? req.getQqAccount() : holder).toByteArray();
                break;
            }
            case "QQiSvc.gaunbind": {
                GAQuery$GAUnbindReq req = GAQuery$GAUnbindReq.parseFrom(body);
                boolean removed = bindings.remove(req.getGoogleAccount(), req.getQqAccount());
                reply = new GAQuery$GAUnbindResp().setResultCode(removed ? 0 : 1).setGoogleAccount(req.getGoogleAccount())
                        .setQqAccount(req.getQqAccount()).toByteArray();
                break;
            }
            default:
                return new FromServiceMsg(request, FromServiceMsg.NO_SERVICE, null);
        }
        return new FromServiceMsg(request, FromServiceMsg.SUCCESS, reply);
    }
}
