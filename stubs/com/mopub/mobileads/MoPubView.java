/*
 * Stand-in for the MoPub banner (no ad network here): a plain placeholder view that shows what its
 * layout gives it and reports a click on it to the listener.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class MoPubView extends TextView {
    private BannerAdListener bannerAdListener;

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }

    public MoPubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (bannerAdListener != null) {
                    bannerAdListener.onBannerClicked(MoPubView.this);
                }
            }
        });
    }

    /**
     * The ad unit is ignored; MoPub would load ads for it.
     */
    public void setAdUnitId(String adUnitId) {
    }

    /** Nothing to load: the placeholder is the banner. */
    public void loadAd() {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        bannerAdListener = listener;
    }

    /** Releases the banner: clicks on it reach no listener any more. */
    public void destroy() {
        bannerAdListener = null;
    }
}
