/*
 * Screen that shows five help steps, one per TextView, and picks their texts from the
 * 'string_from' int extra of the launching intent: value 2 selects the rank texts and any other
 * value selects the default help texts.
 */
package com.tencent.qlink.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.utils.CrowdLogCat;
import com.tencent.qlink.activity.base.QlinkBaseActivity;

public class QlinkApGuidelineActivity extends QlinkBaseActivity {
    
    /**
     * Each field holds one step's TextView, bound in onCreate after the layout is set.
     */
    TextView firstText;
    TextView secondText;
    TextView thirdText;
    TextView fourthText;
    TextView fifthText;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        CrowdLogCat.getInstance().logForComponent(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodaBFQSi9ZgAWxQ6GRvwrE3eKnDrALwXmemePUscf3mKaO7AEk2mhPWil6HorICYViA=", 0x1);
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they would return null.
        setContentView(R.layout.qlink_ap_guideline_activity);
        setTitle(R.string.qlink_apply_guideline_text);
        
        firstText = (TextView) this.findViewById(R.id.first_text_view);
        secondText = (TextView) this.findViewById(R.id.second_text_view);
        thirdText = (TextView) this.findViewById(R.id.third_text_view);
        fourthText = (TextView) this.findViewById(R.id.fourth_text_view);
        fifthText = (TextView) this.findViewById(R.id.fifth_text_view);
        
        // A missing extra gives 0, so a launch without it, like the one from the adjudication
        // screen, gets help_one to help_five; only 2 gives the rank_* texts.
        int from = this.getIntent().getIntExtra("string_from", 0);
        if (from == 2) {
            //update step information...
            firstText.setText(R.string.qlink_guideline_rank_one_help);
            secondText.setText(R.string.qlink_guideline_rank_two_help);
            thirdText.setText(R.string.qlink_guideline_rank_three_help);
            fourthText.setText(R.string.qlink_guideline_rank_four_help);
            fifthText.setText(R.string.qlink_guideline_rank_five_help);
        } else {
            firstText.setText(R.string.qlink_guideline_help_one);
            secondText.setText(R.string.qlink_guideline_help_two);
            thirdText.setText(R.string.qlink_guideline_help_three);
            fourthText.setText(R.string.qlink_guideline_help_four);
            fifthText.setText(R.string.qlink_guideline_help_five);
        }
    }
}
