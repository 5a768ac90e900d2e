/*
 * Keeps one lazily created interstitial ad for the solution placement, which starts loading when
 * it is built. The first getInstance call supplies the context, and later calls reuse that
 * instance until close discards it. Each time the ad closes, the listener requests a new one, and
 * every event is reported through AppActivity.adToast. showAds shows the ad only when it has
 * loaded. Otherwise, if no load is running, it requests one so a later call may succeed.
 */
package com.nortalor.freecell.interstitialads;

import android.content.Context;

import com.nortalor.freecell.AppActivity;
import com.nortalor.freecell.common.MyConstants;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SolutionInterstitialAds
{
	InterstitialAd mInterstitialAd;

	static SolutionInterstitialAds instance;

	public static SolutionInterstitialAds getInstance(Context ctx)
	{
		if (instance == null)
		{
			instance = new SolutionInterstitialAds();
			// Building and the first load request both happen before getInstance returns the new
			// instance.
			instance.implementationIntAd(ctx);

		}
		return instance;
	}

	public void implementationIntAd(Context ctx)
	{
		mInterstitialAd = new InterstitialAd(ctx);
		mInterstitialAd.setAdListener(new AdListener()
		{
			@Override
			public void onAdClosed()
			{
				// A new ad is requested on every close, so the next solution view may have one
				// ready.
				requestNewInterstitial();

                AppActivity.adToast("Solution Interstitial Closed");
			}

			@Override
			public void onAdOpened()
			{
                AppActivity.adToast("Solution Interstitial Opened");
			}

			@Override
			public void onAdLeftApplication()
			{
			}

			@Override
			public void onAdLoaded()
			{
                AppActivity.adToast("Solution Interstitial Loaded");
			}

			@Override
			public void onAdFailedToLoad(int errorCode)
			{
                AppActivity.adToast("Solution Interstitial Failed " + errorCode);
			}
		});
		mInterstitialAd.setAdUnitId(MyConstants.INTERSTIAL_AD_UNIT_ID_SOLUTION);
		requestNewInterstitial();

	}

	private void requestNewInterstitial()
	{
		// After close has set the field to null, this guard stops any later callback from starting
		// a load.
		if (mInterstitialAd != null)
		{

			AdRequest adRequest = new AdRequest.Builder().build();

			mInterstitialAd.loadAd(adRequest);
		}

	}

	public void showAds()
	{
		// The show is reported to AppActivity before it happens. An ad that is not loaded yet is
		// skipped.
		if (mInterstitialAd != null && mInterstitialAd.isLoaded())
		{
            AppActivity.interstitialAdShown();
			mInterstitialAd.show();
		}
		else
		{
			// Requests an ad only when none is loaded or loading, so each instance has at most one
			// load running at a time.
			if (mInterstitialAd != null && !mInterstitialAd.isLoaded() && !mInterstitialAd.isLoading())
			{
				requestNewInterstitial();
			}
		}
	}

	public void close()
	{
		if (mInterstitialAd != null)
		{
			mInterstitialAd = null;
		}
		// Once the instance is cleared, the next getInstance call builds a fresh ad and begins
		// loading it.
		instance = null;
	}

}
