/*
 * Shows the app's version name and a row that opens the privacy agreement screen.
 */
package com.rt.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rt.privacyView.PrivacyAgreementActivity;
import com.rtp2p.R;

public class MyFragment extends Fragment {

    private TextView appVersion;
    private RelativeLayout relaPrivacyAgreement;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, null);
        appVersion = view.findViewById(R.id.app_version);
        relaPrivacyAgreement = view.findViewById(R.id.rela_privacy_agreement);
        relaPrivacyAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), PrivacyAgreementActivity.class);
                startActivity(intent);
            }
        });
        // The version string label is joined to the version name with a full-width colon: a label
        // "Version" and versionName "1.2" give "Version：1.2". A null versionName is shown as
        // "null".
        appVersion.setText(getResources().getString(R.string.version) +"："+ getVersion());
        return view;
    }

    /**
     * Looks up this app's own package through PackageManager and returns its versionName.
     * NameNotFoundException for the app's own package is treated as impossible and rethrown as
     * AssertionError.
     */
    private String getVersion() {
        String versionName = null;
        PackageManager packageManager = getActivity().getApplicationContext().getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError();
        }
        return versionName;
    }
}
