/*
 * Encodes and decodes the two Facebook registration WUP calls. encodeRequest and decodeResponse
 * both read the "subcmd" attribute of the outgoing ToServiceMsg and dispatch on it, so the
 * attribute that chose the request struct also chooses how the reply is parsed. The register path
 * wraps a byte body supplied by the caller, and the query path wraps an email string. Both paths
 * fill the same RequestHeader, the servant name and a numeric subcommand entry before adding the
 * request struct.
 */
package com.tencent.i18n.activity;

import com.qq.jce.wup.UniPacket;
import com.tencent.common.app.BaseProtocolCoder;
import com.tencent.common.config.AppSetting;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;

import fbregister.Security.RegistQQQuery_Req;
import fbregister.Security.RegistQQQuery_Resp;
import fbregister.Security.RegistQQThdPty_Req;
import fbregister.Security.RegistQQThdPty_Resp;
import fbregister.Security.RequestHeader;

/**
 * Facebook账号注册的WUP协议编解码
 *
 */
public class FBRegisterService extends BaseProtocolCoder
{

    @Override
    public void handleResponse(ToServiceMsg request, FromServiceMsg response)
    {

    }

    @Override
    public void handleError(ToServiceMsg request, int code, String message)
    {

    }

    @Override
    public boolean encodeRequest(ToServiceMsg request, UniPacket packet)
    {
        // The subcmd attribute must be present, because equals is called on it directly. Any value
        // other than the two known subcommands returns false, and nothing is encoded.
        String subCmd = (String) request.getAttributes().get(FBRegisterConstantsWup.CMD_PARAM_SUBCMD);
        if (subCmd.equals(FBRegisterConstantsWup.SUBCMD_REGISTER)) {
            return encodeRegisterRequest(request, packet);
        } else if (subCmd.equals(FBRegisterConstantsWup.SUBCMD_QUERY)) {
            return encodeQueryRequest(request, packet);
        }
        return false;
    }

    @Override
    public void handleRequest(ToServiceMsg request)
    {

    }

    @Override
    public Object decodeResponse(ToServiceMsg request, FromServiceMsg response)
    {
        String subCmd = (String) request.getAttributes().get(FBRegisterConstantsWup.CMD_PARAM_SUBCMD);
        if (subCmd.equals(FBRegisterConstantsWup.SUBCMD_REGISTER)) {
            return parseRegisterResponse(request, response);
        } else if (subCmd.equals(FBRegisterConstantsWup.SUBCMD_QUERY)) {
            return parseQueryResponse(request, response);
        }
        return null;
    }

    /**
     * 解析检查账号的回应
     */
    private Object parseQueryResponse(ToServiceMsg request, FromServiceMsg response)
    {
        // Decoding goes through the inherited decodePacket, using the reply's function name and a
        // fresh RegistQQQuery_Resp as the target type.
        return decodePacket(response.getWupBuffer(), FBRegisterConstantsWup.WUP_FBREGISTER_RESP_QUERY_FUNCNAME,
            new RegistQQQuery_Resp());
    }

    /**
     * 解析注册的回应
     */
    private Object parseRegisterResponse(ToServiceMsg request, FromServiceMsg response)
    {
        return decodePacket(response.getWupBuffer(), FBRegisterConstantsWup.WUP_FBREGISTER_RESP_REGISTER_FUNCNAME,
            new RegistQQThdPty_Resp());
    }

    /**
     * 封装注册请求包
     */
    private boolean encodeRegisterRequest(ToServiceMsg request, UniPacket packet)
    {
        RegistQQThdPty_Req req = new RegistQQThdPty_Req();
        // The body is registration data that is already serialised and stored in the attributes
        // under "body_data". It goes into vReqBuf unchanged, and cVersion is fixed at 1.
        byte[] data = (byte[]) request.getAttributes().get(FBRegisterConstantsWup.CMD_PARAM_REGISTER_BODY);
        logHex(data);
        req.cVersion = 0x01;
        req.vReqBuf = data;
        // The header is built from the request's SSO sequence, passed twice, and its app id, the
        // same way as on the query path.
        packet
            .put("RequestHeader", new RequestHeader(1, 17, request.getRequestSsoSeq(), request
        .getRequestSsoSeq(), "0", request.getAppId(), String.valueOf(request.getAppId()), "123", 0));
        packet.setServantName(FBRegisterConstantsWup.SERVICE_NAME);
        packet.setFuncName(FBRegisterConstantsWup.WUP_FBREGISTER_REQUEST_REGISTER_FUNCNAME);
        packet.put(FBRegisterConstantsWup.WUP_FBREGISTER_REQUEST_SUB_CMD, 9);
        packet.put(FBRegisterConstantsWup.WUP_FBREGISTER_REQUEST_REGISTER_FUNCNAME, req);
        return true;
    }

    private void logHex(byte[] cAESKey2)
    {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < cAESKey2.length; i++) {
            // Masking with 0xff turns the signed byte into a value from 0 to 255 before
            // formatting. For example, byte -1 becomes 255 and is printed "FF ", while byte 10
            // gives "a", which is padded to "0A ".
            String str = Integer.toHexString(0x00ff & cAESKey2[i]);
            if (str.length() == 1) {
                str = "0" + str;
            }
            buffer.append(str.toUpperCase() + " ");
        }
        QLog.d("FBRegisterService", 2, buffer.toString());

    }

    /**
     * 封装检查账号的请求包
     */
    private boolean encodeQueryRequest(ToServiceMsg request, UniPacket packet)
    {
        String email = (String) request.getAttributes().get(FBRegisterConstantsWup.CMD_PARAM_EMAIL);
        RegistQQQuery_Req req = new RegistQQQuery_Req();
        // The query is built from the bytes of the "email" attribute in the platform default
        // charset, with query type 3 and the app-wide APP_ID rather than the request's own app id.
        req.cQueryType = 3;
        req.dwAppId = AppSetting.APP_ID;
        req.vQuryStr = email.getBytes();
        packet
            .put("RequestHeader", new RequestHeader(1, 17, request.getRequestSsoSeq(), request
        .getRequestSsoSeq(), "0", request.getAppId(), String.valueOf(request.getAppId()), "123", 0));
        packet.setServantName(FBRegisterConstantsWup.SERVICE_NAME);
        packet.setFuncName(FBRegisterConstantsWup.WUP_FBREGISTER_REQUEST_QUERY_FUNCNAME);
        packet.put(FBRegisterConstantsWup.WUP_FBREGISTER_REQUEST_SUB_CMD, 7);
        packet.put(FBRegisterConstantsWup.WUP_FBREGISTER_REQUEST_QUERY_FUNCNAME, req);
        return true;
    }

    /**
     * The single prefix is the start of SERVICE_NAME.
     */
    private static final String[] cmdPrefix = {"loginfb"};

    @Override
    public String[] getCmdPrefixes()
    {
        return cmdPrefix;
    }
}
