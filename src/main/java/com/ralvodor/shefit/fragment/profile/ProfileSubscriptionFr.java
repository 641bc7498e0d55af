/*
 * Shows the subscription terms as localized text with clickable links, under a toolbar whose menu
 * button acts as Back. onCreate prepares the HTML string once. onCreateView binds the views, keeps
 * the Unbinder and renders that string, and onDestroyView releases the bindings. onCreate must run
 * before onCreateView, since rendering reads subscriptionText.
 */
package com.ralvodor.shefit.fragment.profile;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralvodor.shefit.MainActivity;
import com.ralvodor.shefit.R;

import java.util.Objects;

import app.helpers.LocalizedStrings;

import utils.ViewUtils;

public class ProfileSubscriptionFr extends Fragment {


    View rootView;
    private String subscriptionText;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, so a recreated
     * view gets fresh bindings.
     */
    private Unbinder unbinder;

    @BindView(R.id.tv_subscription)
    TextView tvSubscription;
    @BindView(R.id.menuButton)
    ImageButton menuButton;
    @BindView(R.id.nameFragment)
    TextView nameFragment;


    /**
     * Passes the tap to the activity's onBackPressed; the call is skipped when the fragment is
     * detached.
     */
    private void onBackClick(View view) {

        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {

            mainActivity.onBackPressed();

        }
    }

    private void hideKeyboard(View view) {

        if (getContext() != null && view !=null) {
            ViewUtils.hideSoftKeyboard(getContext(), view, true);


        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turn the plain URLs of the localized text into links
        subscriptionText = LocalizedStrings.get("subscription_automatically_renews");
        subscriptionText = subscriptionText.replace("https://app-publisher.example/terms", "<a href=\"https://app-publisher.example/terms\">Terms</a>");
        subscriptionText = subscriptionText.replace("https://app-publisher.example/privacy", "<a href=\"https://app-publisher.example/privacy\">Privacy policy</a>");
        // The third replacement links to a different address than the text it matches.
        subscriptionText = subscriptionText.replace("http://support.apple.com/kb/ht4098", "<a href=\"http://play.google.com/store/account/subscriptions\">Manage subscriptions.</a>");


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_subscription, container, false);

        unbinder = ButterKnife.bind(this, rootView);
        hideKeyboard(rootView);
        menuButton.setOnClickListener(this::onBackClick);
        // The shared menu button is turned into a back arrow on this screen.
        menuButton.setImageResource(R.drawable.ic_arrow_back_roz);
        nameFragment.setText(LocalizedStrings.get("subscription_info"));

        ((MainActivity) getContext()).setToolbarVisible(true);

        // Without LinkMovementMethod the anchor spans would render, but taps on them would do
        // nothing.
        tvSubscription.setMovementMethod(LinkMovementMethod.getInstance());
        // From API 24 the two-argument fromHtml is used, and line separators become <br /> first
        // because HTML rendering collapses raw newlines into spaces; the older path keeps the raw
        // text, so its line breaks collapse.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvSubscription.setText(Html.fromHtml(subscriptionText.replace(Objects.requireNonNull(System.getProperty("line.separator")), "<br />"), 0));
        } else {
            tvSubscription.setText(Html.fromHtml(subscriptionText));
        }
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check makes a second onDestroyView skip unbind, which would otherwise throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        rootView = null;
    }
}
