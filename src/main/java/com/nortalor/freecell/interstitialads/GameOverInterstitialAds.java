/*
 * Manages a single interstitial ad for the game-over placement, created on the first getInstance
 * call and loaded at once. The context from that first call is the one the ad keeps, until close
 * clears the instance. After each dismissal the listener requests a new ad, and all events are
 * sent to AppActivity.adToast. showAds displays the ad only when it has loaded; if it is neither
 * loaded nor loading, it starts a load instead.
 */
package com.nortalor.freecell.interstitialads;

import android.content.Context;

import com.nortalor.freecell.AppActivity;
import com.nortalor.freecell.common.MyConstants;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class GameOverInterstitialAds
{
	InterstitialAd mInterstitialAd;

	static GameOverInterstitialAds instance;

	public static GameOverInterstitialAds getInstance(Context ctx)
	{
		if (instance == null)
		{
			instance = new GameOverInterstitialAds();
			// Creation and the first load request happen inside getInstance, so any returned
			// instance has already begun loading.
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
				// Reloads right after the ad closes, keeping an ad ready for the next game over.
				requestNewInterstitial();

                AppActivity.adToast("GameOver Interstitial Closed");
			}

			@Override
			public void onAdOpened()
			{
                AppActivity.adToast("GameOver Interstitial Opened");
			}

			@Override
			public void onAdLeftApplication()
			{
			}

			@Override
			public void onAdLoaded()
			{
                AppActivity.adToast("GameOver Interstitial Loaded");
			}

			@Override
			public void onAdFailedToLoad(int errorCode)
			{
                AppActivity.adToast("GameOver Interstitial Failed " + errorCode);
			}
		});
		mInterstitialAd.setAdUnitId(MyConstants.INTERSTIAL_AD_UNIT_ID_GAMEOVER);
		requestNewInterstitial();

	}

	private void requestNewInterstitial()
	{
		// Once close has nulled the field, this check makes any later callback, such as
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
		// Reports the show to AppActivity first. If no ad is ready, nothing is shown on this call.
		if (mInterstitialAd != null && mInterstitialAd.isLoaded())
		{
            AppActivity.interstitialAdShown();
			mInterstitialAd.show();
		}
		else
		{
			// A new request is made only when no ad is loaded and none is loading.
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
		// Dropping the static reference means the next getInstance call builds and loads a fresh
		// ad.
		instance = null;
	}

}
