package com.prisanex.chickenwallpaper.wallpaperhd;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class uniprotkb extends Activity {
	String optional;
	String clive;
	String sambhav;
	String army;
	String substrates;
	String regina;
	String sauvignon;
	String greene;
	String charts;
	String storePackage;
	String wagering;
	String phoenix;
	String metacritic;
	String gifs;
	String comprising;
	String jaspal;
	String pioneers;
	String feed;
	String storeUrl;
	String webStoreUrl;
	String promotionUrl;
	String although;
	String machinesValue;
	String dwijendra;
	int promotionFlags;
	long totalSaves;
	long totalSets;
	long launchSets;
	long launches;
	long rateClicks;
	long ratePromptShows;
	long resumeCount;
	long launchSaves;
	swapnil k;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	Button firstButton;
	Button secondButton;
	private InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle b) {
		super.onCreate(b);
		resumeCount = 0;
		k = new swapnil();
		prefs = getSharedPreferences("constitute", MODE_PRIVATE);
		optional = prefs.getString("optional", "");
		clive = prefs.getString("clive", "");
		sambhav = prefs.getString("sambhav", "");
		army = prefs.getString("army", "");
		substrates = prefs.getString("substrates", "");
		regina = prefs.getString("regina", "");
		sauvignon = prefs.getString("sauvignon", "");
		greene = prefs.getString("greene", "");
		charts = prefs.getString("charts", "");
		storePackage = prefs.getString("baseline", "");
		wagering = "";
		phoenix = prefs.getString("phoenix", "");
		metacritic = prefs.getString("metacritic", "");
		gifs = prefs.getString("gifs", "");
		comprising = prefs.getString("comprising", "");
		jaspal = prefs.getString("jaspal", "");
		pioneers = prefs.getString("pioneers", "");
		feed = prefs.getString("feed", "");
		storeUrl = prefs.getString("population", "");
		webStoreUrl = prefs.getString("pianist", "");
		promotionUrl = prefs.getString("volt", "");
		although = prefs.getString("although", "");
		machinesValue = prefs.getString("machines", "");
		dwijendra = prefs.getString("dwijendra", "");
		// If neither "eats" nor the "machines" fallback holds a decimal integer, parseInt throws
		// and onCreate fails. The result is later used as Intent flags.
		promotionFlags = Integer.parseInt(prefs.getString("eats", machinesValue));
		getSharedPreferences("constitute", MODE_PRIVATE).edit()
				.putString("race", optional).apply();
		// "vicki" must hold swapnil JSON. Gson returns null for an empty string, so config would
		// be null at the next field access.
		swapnil config = new Gson().fromJson(
				prefs.getString("vicki", ""), swapnil.class);
		launchSets = prefs.getLong("sherman", 0);
		launchSaves = prefs.getLong("waived", 0);
		totalSets = prefs.getLong("coursework", 0);
		totalSaves = prefs.getLong("additives", 0);
		launches = prefs.getLong("haritbaran", 0);
		rateClicks = prefs.getLong("balanath", 0);
		ratePromptShows = prefs.getLong("xslt", 0);

		setContentView(R.layout.benson);
		firstButton = findViewById(R.id.janice);
		firstButton.setText(prefs.getString("sheer", ""));
		secondButton = findViewById(R.id.alphabet);
		secondButton.setText(prefs.getString("shocks", ""));
		firstButton.setOnClickListener(new FirstButtonListener(this));
		secondButton.setOnClickListener(new SecondButtonListener(this));
		Button closeButton = findViewById(R.id.gloucester);
		RatingBar ratingBar = findViewById(R.id.dogg);
		ratingBar.setVisibility(View.GONE);
		closeButton.setOnClickListener(new CloseListener(this));
		boolean adAllowed = true;
		// reebok is built from this string, so null is replaced with an empty string first.
		if (config.technology31 == null) {
			config.technology31 = "";
		}
		AdManager.init(this);
		reebok limits = new reebok(config.technology31);
		// Any reached cap turns adAllowed off: getTodayShowCount or getTodayClickCount over the limits, a stored "balanath" of
		// at least 1, "mood" unset, or a failed shouldShow check.
		if (AdManager.getTodayShowCount(this, clive) >= limits.dailyShowLimit
				|| AdManager.getTodayClickCount(this,
						clive) >= limits.dailyClickLimit
				|| prefs.getLong(
						"balanath", 0) >= 1
				|| !prefs.getBoolean("mood",
						false)
				|| !AdManager.shouldShow(
				this, clive, limits.afterSleep, limits.interval,
				limits.maxShowCount)) {
			adAllowed = false;
		}
		// The rating bar shows only while this instance has not been clicked through (rateClicks < 1)
		// and the "xslt" count is under 5.
		if (AdManager.getTodayShowCount(this, sauvignon) == 0 && adAllowed == false
				&& rateClicks < 1 && ratePromptShows < 5) {
			TextView prompt = findViewById(R.id.arms);
			prompt.setText(prefs.getString("axle",
					""));
			ratingBar.setVisibility(View.VISIBLE);
			config = new Gson().fromJson(
					prefs.getString("vicki",
							""), swapnil.class);
			if (config.technology32 == null) {
				config.technology32 = "";
			}

			reebok nextLimits = new reebok(
					config.technology32);
			// Because && binds tighter than ||, the last group alone is enough. For example,
			// totalSets+totalSaves = 16 with launchSets+launchSaves = 2 triggers it whatever "mood" holds.
			if ((!prefs.getBoolean("mood",
					false) || (AdManager.getTodayShowCount(
					this, sauvignon) == 0))
					&& ((launchSets + launchSaves) > config.russell && config.sweetheart
							.equals(dwijendra))
					|| ((totalSets + totalSaves) > 15 && (launchSets
							+ launchSaves) > 1)) {
				findViewById(R.id.alphabet)
						.setVisibility(View.GONE);
				Button button = findViewById(R.id.janice);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) button
						.getLayoutParams();
				// A value of 0 removes the right alignment and RelativeLayout.TRUE centres
				// the only button left.
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
				params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				button.setLayoutParams(params);
				editor = prefs.edit();
				// The stored "xslt" and the local ratePromptShows both grow, so the cap of 5 in the check
				// above counts this display.
				editor.putLong("xslt", prefs.getLong("xslt", 0) + 1);
				editor.apply();
				prefs = getSharedPreferences("constitute", MODE_PRIVATE);
				ratePromptShows = ratePromptShows + 1;
			}
		} else {
			TextView prompt = findViewById(R.id.arms);
			prompt.setText(prefs.getString("directx",
					""));
		}
		TextView title = findViewById(R.id.roads);
		title.setText(prefs.getString("sutton", ""));
		TextView message = findViewById(R.id.heard);
		message.setText(prefs.getString("connection",
				""));
		// This runs only when none of the caps above was reached.
		if (adAllowed == true) {
			AdManager.setProvider(limits.provider);
			AdManager.loadAd(limits.adPath,
					this, limits.flashing, clive);

		}
		if (config.technology32 == null) {
			config.technology32 = "";
		}

		reebok nextLimits = new reebok(
				config.technology32);
		// When a cap is reached nothing happens; otherwise the second reebok limits apply to
		// sambhav.
		if (AdManager.getTodayShowCount(this, sambhav) >= nextLimits.dailyShowLimit
				|| AdManager.getTodayClickCount(this,
						sambhav) >= nextLimits.dailyClickLimit
				|| prefs.getLong(
						"balanath", 0) >= 1
				|| !prefs.getBoolean("mood",
						false)) {
		} else {
			AdManager.setProvider(nextLimits.provider);
			AdManager.preload(nextLimits.adPath,
					this, sambhav);
		}
	}

	class CloseListener implements View.OnClickListener {
		CloseListener(uniprotkb screen) {
			this.screen = screen;
		}

		final uniprotkb screen;

		@Override
		public void onClick(View view) {
			screen.finish();
		}
	}

	class FirstButtonListener implements View.OnClickListener {
		/**
		 * This initializer reads the outer prefs, so a FirstButtonListener must be created only after
		 * onCreate has loaded the preferences.
		 */
		swapnil config = new Gson()
				.fromJson(prefs.getString("vicki", ""),
						swapnil.class);

		FirstButtonListener(uniprotkb screen) {
			this.screen = screen;
		}

		final uniprotkb screen;

		@Override
		public void onClick(View view) {
			// This uses the same condition that showed the rating bar, so a click from that view
			// goes through openStorePage.
			if (AdManager.getTodayShowCount(this.screen,
					sauvignon) == 0
					&& screen.rateClicks < 1 && screen.ratePromptShows < 5) {
				try {
					openStorePage(screen, screen.getPackageName());
					// If openStorePage throws, this increment is skipped. Once "balanath" reaches 1, the
					// "balanath" checks in onCreate, onResume and SecondButtonListener stay true.
					screen.editor = screen.prefs.edit();
					screen.editor.putLong("balanath",
							1 + screen.prefs.getLong("balanath", 0));
					screen.editor.apply();
					prefs = getSharedPreferences("constitute", MODE_PRIVATE);

					screen.rateClicks = screen.rateClicks + 1;
				} catch (android.content.ActivityNotFoundException e) {
					screen.finish();
				}
			} else if (((screen.launchSets + screen.launchSaves) % 2 == 0
					&& config.shashibhushan
							.toLowerCase()
							.equals(greene))
					|| config.shashibhushan
							.toLowerCase().equals(charts)) {
				Intent promotion = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse(promotionUrl
								+ screen.prefs
										.getString(
												"talented",
												"")));
				promotion.addFlags(promotionFlags);
				try {
					// "race" is written before leaving, because onResume compares it with army,
					// substrates and optional to decide whether to finish.
					getSharedPreferences("constitute", MODE_PRIVATE).edit()
							.putString("race", regina).apply();
					screen.startActivity(promotion);
				} catch (android.content.ActivityNotFoundException e) {
					screen.finish();
				}
			} else {
				Intent intent = new Intent(screen,
						personnel.class);
				screen.startActivity(intent);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// "race" is reset on exit so later screens start from optional.
		getSharedPreferences("constitute", MODE_PRIVATE).edit()
				.putString("race", optional).apply();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// resumeCount is zeroed in onCreate and the first resume follows creation. Only a return to this
		// activity (resumeCount ≥ 2) runs the check.
		resumeCount = resumeCount + 1;
		if (resumeCount > 1) {
			boolean stay = false;
			if (resumeCount > 1) {
				if (getSharedPreferences(
						"constitute", MODE_PRIVATE).getString(
						"race", "").equals(army)) {
					stay = true;
				} else if (getSharedPreferences("constitute", MODE_PRIVATE)
						.getString("race", "").equals(substrates)) {
					// After substrates, the activity stays only when AdManager.shownPlacement equals clive.
					if (AdManager.shownPlacement
							.equals(clive)) {
						stay = true;
					} else if (AdManager.shownPlacement
							.equals(sambhav)) {
						stay = false;
					} else {
						stay = false;
					}
				} else {
					if (getSharedPreferences(
							"constitute", MODE_PRIVATE)
							.getString("race", "")
							.equals(optional)) {
						stay = true;
					} else {
						stay = false;
					}
				}
			}
			if (stay) {
				swapnil config = new Gson()
						.fromJson(
								prefs.getString(
										"vicki",
										""),
								swapnil.class);
				if (config.technology32 == null) {
					config.technology32 = "";
				}

				reebok nextLimits = new reebok(
						config.technology32);
				if (AdManager.getTodayShowCount(
						this, sambhav) >= nextLimits.dailyShowLimit
						|| AdManager.getTodayClickCount(this,
								sambhav) >= nextLimits.dailyClickLimit
						|| prefs.getLong(
								"balanath", 0) >= 1
						|| !prefs.getBoolean(
								"mood", false)) {
				} else {
					// When isAdReady is true and placementName already equals sambhav, nothing is started.
					if (AdManager.isAdReady(this)) {
						if (AdManager.placementName
								.equals(sambhav)) {
						} else {
							AdManager
									.destroy(this);
							AdManager.setProvider(nextLimits.provider);
							AdManager.preload(
									nextLimits.adPath, this, sambhav);
						}
					} else {
						AdManager.setProvider(nextLimits.provider);
						AdManager.preload(
								nextLimits.adPath, this, sambhav);
					}
				}
			}
			// Both branches reset "race" to optional; they differ only in whether the activity
			// finishes.
			if (!stay) {
				getSharedPreferences("constitute", MODE_PRIVATE).edit()
						.putString("race", optional).apply();
				this.finish();
			} else {
				getSharedPreferences("constitute", MODE_PRIVATE).edit()
						.putString("race", optional).apply();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		AdManager.onResult(requestCode, resultCode, data);
	}
	class SecondButtonListener implements View.OnClickListener {
		SecondButtonListener(uniprotkb screen) {
			this.screen = screen;
		}

		final uniprotkb screen;

		@Override
		public void onClick(View view) {
			swapnil config = new Gson()
					.fromJson(prefs.getString("vicki", ""), swapnil.class);
			if (config.technology32 == null) {
				config.technology32 = "";
			}
			reebok nextLimits = new reebok(config.technology32);
			// These are the same caps as in onCreate, plus the shouldShow check; any hit closes the
			// screen.
			if (AdManager.getTodayShowCount(screen,
					sambhav) >= nextLimits.dailyShowLimit
					|| AdManager.getTodayClickCount(screen,
							sambhav) >= nextLimits.dailyClickLimit
					|| prefs.getLong(
							"balanath", 0) >= 1
					|| !prefs.getBoolean("mood",
							false)
					|| !AdManager.shouldShow(
					screen, sambhav, nextLimits.afterSleep,
					nextLimits.interval, nextLimits.maxShowCount)) {
				screen.finish();
			} else {
				if (AdManager.isAdReady(screen)) {
					AdManager.showAd(screen, nextLimits.flashing, sambhav);
				} else {
					screen.finish();
				}
			}
		}
	}
	public void openStorePage(Context context, String packageName) {
		Intent myIntent = new Intent(Intent.ACTION_VIEW,  Uri.parse(storeUrl+packageName));
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> resolveInfos = pm.queryIntentActivities(myIntent, 0);
		boolean worked = false;
		for(int i = 0; i < resolveInfos.size(); i++) {
			ResolveInfo currentInfo = resolveInfos.get(i);
			String packName = currentInfo.activityInfo.applicationInfo.packageName;
			// Only the handler from the store package is launched.
			if(packName.equals(storePackage)) {
				android.content.pm.ActivityInfo activity = resolveInfos.get(i).activityInfo;
				ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
				myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				myIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				myIntent.setComponent(name);
				context.startActivity(myIntent);
				worked = true;
				break;
			}
		}
		// No matching app handles the link, so open the fallback address instead
		if(!worked) {
			// If this also has no handler, startActivity throws ActivityNotFoundException, which
			// FirstButtonListener catches by finishing.
			myIntent = new Intent(Intent.ACTION_VIEW,  Uri.parse(webStoreUrl+packageName));
			context.startActivity(myIntent);
		}
	}
}
