/*
 * Replacement for the public-account server behind PubAccountSvc.follow, which cannot be had. It
 * records which public accounts each account follows, in memory. A request it cannot read, or
 * one without an account to follow, gets result code 1 and an empty reply.
 */
package com.tencent.mobileqq.msf.sdk;

import com.tencent.mobileqq.mp.mobileqq_mp;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class PublicAccountServer implements MsfServiceSdk.Server {

    static final int FAILED = 1;

    /** The public accounts that each account follows. */
    final Map<String, Set<Integer>> follows = new ConcurrentHashMap<>();

    @Override
    public FromServiceMsg handle(ToServiceMsg request) {
        if (!request.getServiceCmd().equals("PubAccountSvc.follow")) {
            return new FromServiceMsg(request, FromServiceMsg.NO_SERVICE, null);
        }
        int uin = 0;
        try {
            uin = new mobileqq_mp.FollowRequest().mergeFrom(request.getWupBuffer()).uin.get();
        } catch (InvalidProtocolBufferMicroException | RuntimeException e) {
            // Read as no account to follow.
        }
        if (uin == 0) {
            return new FromServiceMsg(request, FAILED, new byte[0]);
        }
        follows.computeIfAbsent(request.getUin(), a -> ConcurrentHashMap.newKeySet()).add(uin);
        return new FromServiceMsg(request, FromServiceMsg.SUCCESS, new byte[0]);
    }
}
