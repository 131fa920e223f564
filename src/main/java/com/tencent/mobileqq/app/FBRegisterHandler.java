/*
 * Both requests share one command and differ only by the subcommand attribute, which onReceive
 * reads back from the original request to tell a registration reply from a query reply. The TEA
 * key and the e-mail ride along as request attributes, so the handler keeps no state of its own
 * between send and reply. A reply counts as failed when the channel fails or no body was decoded.
 */
package com.tencent.mobileqq.app;

import com.tencent.i18n.activity.FBRegisterConstantsWup;
import com.tencent.i18n.activity.FBRegisterObserver;
import com.tencent.i18n.protocal.FacebookRegisterResponse;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

import fbregister.Security.RegistQQQuery_Resp;
import fbregister.Security.RegistQQThdPty_Resp;

import java.nio.charset.StandardCharsets;

/**
 * Registers an account for a Facebook sign-in and asks whether an e-mail address is taken, over
 * the loginfb command (FBRegisterService codes it). The replies reach the FBRegisterObservers as a
 * FacebookRegisterResponse, or null when the request failed: 900001 for a registration (the
 * message of a success is the new uin), 900002 for a query.
 */
public class FBRegisterHandler extends BusinessHandler {

    FBRegisterHandler(QQAppInterface app) {
        super(app);
    }

    @Override
    protected Class getObserverClass() {
        return FBRegisterObserver.class;
    }

    /** Sends a registration packet (FacebookRegisterProtocal.serialize) and keeps its TEA key for the reply. */
    public void register(byte[] body, byte[] teaKey) {
        ToServiceMsg msg = newRequest(FBRegisterConstantsWup.SUBCMD_REGISTER);
        msg.getAttributes().put(FBRegisterConstantsWup.CMD_PARAM_REGISTER_BODY, body);
        // The key stays on the request so onReceive can pass it to FacebookRegisterResponse.decode
        // when the reply says success.
        msg.getAttributes().put(FBRegisterConstantsWup.CMD_PARAM_TEA_KEY, teaKey);
        send(msg);
    }

    public void query(String email) {
        ToServiceMsg msg = newRequest(FBRegisterConstantsWup.SUBCMD_QUERY);
        // The address is kept on the request as well, and onReceive hands it back to observers
        // with the query result.
        msg.getAttributes().put(FBRegisterConstantsWup.CMD_PARAM_EMAIL, email);
        send(msg);
    }

    private ToServiceMsg newRequest(String subCmd) {
        ToServiceMsg msg = new ToServiceMsg("mobileqq.service", app.getCurrentAccountUin(),
                FBRegisterConstantsWup.CMD_FBREGISTER);
        msg.getAttributes().put(FBRegisterConstantsWup.CMD_PARAM_SUBCMD, subCmd);
        return msg;
    }

    @Override
    public void onReceive(ToServiceMsg request, FromServiceMsg response, Object data) {
        // The runtime sends every reply to every handler, so replies to other commands stop here.
        if (!FBRegisterConstantsWup.CMD_FBREGISTER.equals(request.getServiceCmd())) {
            return;
        }
        boolean register = FBRegisterConstantsWup.SUBCMD_REGISTER.equals(
                request.getAttributes().get(FBRegisterConstantsWup.CMD_PARAM_SUBCMD));
        // Any subcommand other than the register one is treated as a query.
        int type = register ? 900001 : 900002;
        // When the transport fails or data is null, observers get false with no payload, whatever
        // the request was.
        if (!response.isSuccess() || data == null) {
            notifyObservers(type, false, null);
        } else if (register) {
            RegistQQThdPty_Resp resp = (RegistQQThdPty_Resp) data;
            String message = text(resp.strPromptInfo);
            // Only these two codes carry the encrypted buffer, and for them the decoded text
            // replaces the prompt. For every other code, observers get the server's prompt text
            // with the code.
            if (resp.cResultCode == FacebookRegisterResponse.SUCCESS
                    || resp.cResultCode == FacebookRegisterResponse.REGISTER_SUCCESS_BINDING_EMAIL_ERROR) {
                message = FacebookRegisterResponse.decode(resp.vRespBuf,
                        (byte[]) request.getAttributes().get(FBRegisterConstantsWup.CMD_PARAM_TEA_KEY));
            }
            notifyObservers(type, true, new FacebookRegisterResponse(message, resp.cResultCode));
        } else {
            RegistQQQuery_Resp resp = (RegistQQQuery_Resp) data;
            notifyObservers(type, true, new FacebookRegisterResponse(text(resp.strPromptInfo), resp.cResultCode,
                    (String) request.getAttributes().get(FBRegisterConstantsWup.CMD_PARAM_EMAIL)));
        }
    }

    private static String text(byte[] bytes) {
        // Prompt bytes are read as UTF-8, and a missing field gives null rather than an exception.
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }
}
