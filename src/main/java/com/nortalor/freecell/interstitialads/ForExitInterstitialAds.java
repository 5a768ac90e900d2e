/*
 * Keeps one lazily built interstitial ad for the exit placement, whose loading starts as soon as
 * it is created. getInstance builds it on the first call with that call's context. Later contexts
 * are ignored until close drops the instance. The listener reloads the ad after each close and
 * reports every event through AppActivity.adToast. showAds only shows an ad that has already
 * loaded, and otherwise just starts a load.
 */
package com.nortalor.freecell.interstitialads;

import android.content.Context;

import com.nortalor.freecell.AppActivity;
import com.nortalor.freecell.common.MyConstants;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class ForExitInterstitialAds
{
	InterstitialAd mInterstitialAd;

	static ForExitInterstitialAds instance;

	public static ForExitInterstitialAds getInstance(Context ctx)
	{
		if (instance == null)
		{
			instance = new ForExitInterstitialAds();
			// The ad is built and its first load requested here, before the instance is returned
			// to the caller.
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
				// Starts loading the next ad straight away, so the following showAds call can find
				// it ready.
				requestNewInterstitial();

                AppActivity.adToast("Exit Interstitial Closed");
			}

			@Override
			public void onAdOpened()
			{
                AppActivity.adToast("Exit Interstitial Opened");
			}

			@Override
			public void onAdLeftApplication()
			{
			}

			@Override
			public void onAdLoaded()
			{
                AppActivity.adToast("Exit Interstitial Loaded");
			}

			@Override
			public void onAdFailedToLoad(int errorCode)
			{
                AppActivity.adToast("Exit Interstitial Failed " + errorCode);
			}
		});
		mInterstitialAd.setAdUnitId(MyConstants.INTERSTIAL_AD_UNIT_ID_FOR_EXIT);
		requestNewInterstitial();

	}

	private void requestNewInterstitial()
	{
		// This check turns listener callbacks that arrive after close into no-ops, because close
		// sets the field to null.
		if (mInterstitialAd != null)
		{
			AdRequest adRequest = new AdRequest.Builder()
					.build();

			mInterstitialAd.loadAd(adRequest);
		}

	}

	public void showAds()
	{
		// AppActivity is told before show is called. When nothing is loaded yet, the caller gets
		// no ad on this call.
		if (mInterstitialAd != null && mInterstitialAd.isLoaded())
		{
            AppActivity.interstitialAdShown();
			mInterstitialAd.show();
		}
		else
		{
			// A load starts only when the ad is idle, which avoids a duplicate request while one
			// is in flight.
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
		// Clearing the static instance makes the next getInstance build a new ad and start a fresh
		// load.
		instance = null;
	}

}
