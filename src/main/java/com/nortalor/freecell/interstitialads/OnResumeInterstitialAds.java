/*
 * Holds a single interstitial ad for the on-resume placement, created on first access and loaded
 * immediately. getInstance reuses that object, with its original context, until close clears it.
 * The listener loads a replacement each time the ad closes and reports events through
 * AppActivity.adToast. showAds displays a loaded ad and notifies AppActivity. When no ad is ready
 * it only triggers a load, and only if none is already in progress.
 */
package com.nortalor.freecell.interstitialads;

import android.content.Context;

import com.nortalor.freecell.AppActivity;
import com.nortalor.freecell.common.MyConstants;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class OnResumeInterstitialAds
{
	InterstitialAd mInterstitialAd;

	static OnResumeInterstitialAds instance;

	public static OnResumeInterstitialAds getInstance(Context ctx)
	{
		if (instance == null)
		{
			instance = new OnResumeInterstitialAds();
			// Setup runs only when no instance exists, so the ad unit id and listener are attached
			// once per instance.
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
				// Refills the ad as soon as the user dismisses it.
				requestNewInterstitial();

                AppActivity.adToast("OnResume Interstitial Closed");
			}

			@Override
			public void onAdOpened()
			{
                AppActivity.adToast("OnResume Interstitial Opened");
			}

			@Override
			public void onAdLeftApplication()
			{
			}

			@Override
			public void onAdLoaded()
			{
                AppActivity.adToast("OnResume Interstitial Loaded");
			}

			@Override
			public void onAdFailedToLoad(int errorCode)
			{
                AppActivity.adToast("OnResume Interstitial Failed " + errorCode);
			}
		});
		mInterstitialAd.setAdUnitId(MyConstants.INTERSTIAL_AD_UNIT_ID_ONRESUME);
		requestNewInterstitial();

	}

	private void requestNewInterstitial()
	{
		// close nulls this field, so the guard makes any callback that fires later, such as
		// onAdClosed, do nothing.
		if (mInterstitialAd != null)
		{
			AdRequest adRequest = new AdRequest.Builder()
					.build();

			mInterstitialAd.loadAd(adRequest);
		}

	}

	public void showAds()
	{
		// Nothing is shown when the ad is missing or still loading. The caller is not told which
		// case happened.
		if (mInterstitialAd != null && mInterstitialAd.isLoaded())
		{
            AppActivity.interstitialAdShown();
			mInterstitialAd.show();
		}
		else
		{
			// A load is requested only from the idle state, never while one is still in progress.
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
		// Clearing the instance makes the next getInstance create and load a new ad.
		instance = null;
	}

}
