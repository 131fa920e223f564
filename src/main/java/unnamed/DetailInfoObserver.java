/*
 * Business observer that parses a public account detail reply from the bundle's data bytes. It
 * stores the whole response on the activity and saves a trimmed AccountDetail of uin, name and
 * seqno.
 */
package unnamed;

import android.os.Bundle;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.RecommendContactActivity;
import com.tencent.mobileqq.data.AccountDetail;
import com.tencent.mobileqq.mp.mobileqq_mp;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;

import mqq.observer.BusinessObserver;

/**
 * Hears the details of a public account and keeps them; a failure is shown.
 */
public class DetailInfoObserver implements BusinessObserver {

    final RecommendContactActivity activity;

    public DetailInfoObserver(RecommendContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(int type, boolean isSuccess, Bundle bundle) {
        mobileqq_mp.GetPublicAccountDetailInfoResponse response = new mobileqq_mp.GetPublicAccountDetailInfoResponse();
        try {
            if (isSuccess) {
                // Parsing happens only on success. A malformed payload turns the result into a
                // failure below.
                response.mergeFrom(bundle.getByteArray("data"));
            }
        } catch (InvalidProtocolBufferMicroException e) {
            isSuccess = false;
        }
        if (!isSuccess) {
            activity.showToast(R.string.account_detail_failed);
            // On failure the activity keeps its previous response, and nothing is saved.
            return;
        }
        activity.accountDetailResponse = response;
        AccountDetail account = new AccountDetail();
        // Masking keeps the low 32 bits as an unsigned value, so a raw value of -1 is stored as
        // 4294967295 rather than a negative number.
        account.uin = response.uin.get() & 0xffffffffL;
        account.name = response.name.get();
        account.seqno = response.seqno.get();
        activity.saveAccountCache(account);
    }
}
