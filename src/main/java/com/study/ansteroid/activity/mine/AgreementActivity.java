/*
 * Lists four service agreement entries. Tapping one opens LoadHtmlActivity with a "url" extra
 * taken from the matching UrlContainer method. The layout fields and the click method are wired
 * through ButterKnife annotations, which AgreementActivity_ViewBinding fulfils by assigning the
 * fields and forwarding clicks to onViewClicked.
 */
package com.study.ansteroid.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.study.ansteroid.R;
import com.study.ansteroid.activity.community.LoadHtmlActivity;
import com.study.networklirary.base.activity.TitleBarActivity;
import com.study.networklirary.host.UrlContainer;

/**
 * 服务使用协议
 */
public class AgreementActivity extends TitleBarActivity {


    @BindView(R.id.ll_asteroid_user_usage_protocol)
    LinearLayout mLlAsteroidUserUsageProtocol;
    @BindView(R.id.ll_privacy_policy)
    LinearLayout mLlPrivacyPolicy;
    @BindView(R.id.ll_rules_use_community_owners)
    LinearLayout mLlRulesUseCommunityOwners;
    @BindView(R.id.ll_complaint_guide)
    LinearLayout mLlComplaintGuide;

    @Override
    public void init(Bundle savedInstanceState) {
        setAppTitlebarTitle("服务使用协议");
    }

    /**
     * One handler serves all four ids. The switch on the clicked view's id chooses which URL is
     * loaded, and an unlisted id does nothing.
     */
    @OnClick({R.id.ll_asteroid_user_usage_protocol, R.id.ll_privacy_policy, R.id.ll_complaint_guide, R.id.ll_rules_use_community_owners})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_asteroid_user_usage_protocol:
                startActivity(new Intent(this, LoadHtmlActivity.class).putExtra("url", UrlContainer.registerAgreementUrl()));
                break;
            case R.id.ll_privacy_policy:
                startActivity(new Intent(this, LoadHtmlActivity.class).putExtra("url", UrlContainer.privacyPolicyUrl()));
                break;
            // The community-owners rules row maps to usePolicyUrl, not to a similarly named
            // method.
            case R.id.ll_rules_use_community_owners:
                startActivity(new Intent(this, LoadHtmlActivity.class).putExtra("url", UrlContainer.usePolicyUrl()));
                break;
            case R.id.ll_complaint_guide:
                startActivity(new Intent(this, LoadHtmlActivity.class).putExtra("url", UrlContainer.complaintsGuide()));
                break;
            default:
        }
    }

    @Override
    public int onCreateAppTitlebarCustomView() {
        return 0;
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_agreement;
    }

}
