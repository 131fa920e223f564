/*
 * Replacement for the server behind QQiSvc.versionchecker (the app's latest version), which cannot
 * be had. The latest version is the one in the data file stubs/versionchecker/latest.json: every
 * reply carries its code, and, when it is newer than the code sent, its url and notes.
 */
package com.tencent.mobileqq.msf.sdk;

import com.tencent.i18n.version.util.Version;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class VersionCheckServer implements MsfServiceSdk.Server {

    static final File DATA = new File("stubs/versionchecker/latest.json");

    @Override
    public FromServiceMsg handle(ToServiceMsg request) {
        try {
            Version.VersionCheckerReq req = new Version.VersionCheckerReq().mergeFrom(request.getWupBuffer());
            JSONObject latest = new JSONObject(new String(Files.readAllBytes(DATA.toPath()), StandardCharsets.UTF_8));
            Version.VersionCheckerResp resp = new Version.VersionCheckerResp();
            resp.last_version_code.set(latest.getInt("versioncode"));
            if (resp.last_version_code.get() > req.client_current_version_code.get()) {
                resp.jump_url.set(latest.getString("jumpurl"));
                JSONArray notes = latest.getJSONArray("updateinfo");
                for (int i = 0; i < notes.length(); i++) {
                    resp.update_info.add(notes.getString(i));
                }
            }
            return new FromServiceMsg(request, FromServiceMsg.SUCCESS, resp.toByteArray());
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
