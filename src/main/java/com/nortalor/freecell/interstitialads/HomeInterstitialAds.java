/*
 * Provides one interstitial ad for the home placement, built and loaded on the first getInstance
 * call. The field and setup method are private, so getInstance is the only way to create it. The
 * listener requests a replacement after every close and reports each event through
 * AppActivity.adToast. showAds shows the ad only once it has loaded, and otherwise starts a load
 * if none is running. close clears the static instance so the next getInstance call starts over.
 */
package com.nortalor.freecell.interstitialads;

import android.content.Context;

import com.nortalor.freecell.AppActivity;
import com.nortalor.freecell.common.MyConstants;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class HomeInterstitialAds
{
	private InterstitialAd mInterstitialAd;

	private static HomeInterstitialAds instance;

	public static HomeInterstitialAds getInstance(Context ctx)
	{
		if (instance == null)
		{
			instance = new HomeInterstitialAds();
			// The first caller's context is the one used to create the ad. Contexts passed on
			// later calls are ignored.
			instance.implementationIntAd(ctx);

		}
		return instance;
	}

	private void implementationIntAd(Context ctx)
	{
		mInterstitialAd = new InterstitialAd(ctx);
		mInterstitialAd.setAdListener(new AdListener()
		{
			@Override
			public void onAdClosed()
			{
				// Requests the next ad as soon as this one is dismissed.
				requestNewInterstitial();
                AppActivity.adToast("Home Interstitial Closed");
			}

			@Override
			public void onAdOpened()
			{
                AppActivity.adToast("Home Interstitial Opened");
			}

			@Override
			public void onAdLeftApplication()
			{
			}

			@Override
			public void onAdLoaded()
			{
                AppActivity.adToast("Home Interstitial Loaded");
			}

			@Override
			public void onAdFailedToLoad(int errorCode)
			{
                AppActivity.adToast("Home Interstitial Failed " + errorCode);
			}
		});
		mInterstitialAd.setAdUnitId(MyConstants.INTERSTIAL_AD_UNIT_ID_HOME);
		requestNewInterstitial();

	}

	private void requestNewInterstitial()
	{

		// close sets this field to null, so callbacks that arrive afterwards do not start a new
		// load.
		if (mInterstitialAd != null)
		{
			AdRequest adRequest = new AdRequest.Builder()
					.build();

			mInterstitialAd.loadAd(adRequest);
		}
	}

	public void showAds()
	{
		// AppActivity.interstitialAdShown runs before show. With no loaded ad, this call shows
		// nothing.
		if (mInterstitialAd != null && mInterstitialAd.isLoaded())
		{
            AppActivity.interstitialAdShown();
			mInterstitialAd.show();
		}
		else
		{

			// Skips the request while a load is still running, so loads do not pile up.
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
		// The next getInstance call after this builds a new ad and requests it again.
		instance = null;
	}

}
