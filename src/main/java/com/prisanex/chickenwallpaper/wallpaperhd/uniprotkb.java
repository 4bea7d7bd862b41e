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
	String prakriti;
	String karen;
	String balances;
	String workout;
	String shanghai;
	String zeta;
	String wallis;
	String assessment;
	String savar;
	String argus;
	String wagering;
	String bahaudeen;
	String tive;
	String announces;
	String gaussian;
	String tabs;
	String suketu;
	String cleansing;
	String juan;
	String divided;
	String sushrut;
	String annex;
	String whatsoever;
	String allocated;
	int suspended;
	long genomic;
	long sharper;
	long intuitive;
	long heman;
	long alba;
	long cctv;
	long lucky;
	long though;
	swapnil k;
	SharedPreferences ruhan;
	SharedPreferences.Editor ther;
	Button screws;
	Button paresh;
	private InterstitialAd divisions;

	@Override
	protected void onCreate(Bundle b) {
		super.onCreate(b);
		lucky = 0;
		k = new swapnil();
		ruhan = getSharedPreferences("constitute", 0);
		prakriti = ruhan.getString("optional", "");
		karen = ruhan.getString("clive", "");
		balances = ruhan.getString("sambhav", "");
		workout = ruhan.getString("army", "");
		shanghai = ruhan.getString("substrates", "");
		zeta = ruhan.getString("regina", "");
		wallis = ruhan.getString("sauvignon", "");
		assessment = ruhan.getString("greene", "");
		savar = ruhan.getString("charts", "");
		argus = ruhan.getString("baseline", "");
		wagering = "";
		bahaudeen = ruhan.getString("phoenix", "");
		tive = ruhan.getString("metacritic", "");
		announces = ruhan.getString("gifs", "");
		gaussian = ruhan.getString("comprising", "");
		tabs = ruhan.getString("jaspal", "");
		suketu = ruhan.getString("pioneers", "");
		cleansing = ruhan.getString("feed", "");
		juan = ruhan.getString("population", "");
		divided = ruhan.getString("pianist", "");
		sushrut = ruhan.getString("volt", "");
		annex = ruhan.getString("although", "");
		whatsoever = ruhan.getString("machines", "");
		allocated = ruhan.getString("dwijendra", "");
		// If neither "eats" nor the "machines" fallback holds a decimal integer, parseInt throws
		// and onCreate fails. The result is later used as Intent flags.
		suspended = Integer.parseInt(ruhan.getString("eats", whatsoever));
		getSharedPreferences("constitute", 0).edit()
				.putString("race", prakriti).apply();
		// "vicki" must hold swapnil JSON. Gson returns null for an empty string, so config would
		// be null at the next field access.
		swapnil config = new Gson().fromJson(
				ruhan.getString("vicki", ""), swapnil.class);
		intuitive = ruhan.getLong("sherman", 0);
		though = ruhan.getLong("waived", 0);
		sharper = ruhan.getLong("coursework", 0);
		genomic = ruhan.getLong("additives", 0);
		heman = ruhan.getLong("haritbaran", 0);
		alba = ruhan.getLong("balanath", 0);
		cctv = ruhan.getLong("xslt", 0);

		setContentView(R.layout.benson);
		screws = (Button) findViewById(R.id.janice);
		screws.setText(ruhan.getString("sheer", ""));
		paresh = (Button) findViewById(R.id.alphabet);
		paresh.setText(ruhan.getString("shocks", ""));
		screws.setOnClickListener(new rosemary(this));
		paresh.setOnClickListener(new passed(this));
		Button gloucester = (Button) findViewById(R.id.gloucester);
		RatingBar dogg = (RatingBar) findViewById(R.id.dogg);
		dogg.setVisibility(View.GONE);
		gloucester.setOnClickListener(new gratitude(this));
		boolean bool = true;
		// reebok is built from this string, so null is replaced with an empty string first.
		if (config.technology31 == null) {
			config.technology31 = "";
		}
		AdManager.init((Context) this);
		reebok limits = new reebok(config.technology31);
		// Any reached cap turns bool off: getTodayShowCount or getTodayClickCount over the limits, a stored "balanath" of
		// at least 1, "mood" unset, or a failed shouldShow check.
		if (AdManager.getTodayShowCount(this, karen) >= limits.dailyShowLimit
				|| AdManager.getTodayClickCount(this,
						karen) >= limits.dailyClickLimit
				|| ruhan.getLong(
						"balanath", 0) >= 1
				|| !ruhan.getBoolean("mood",
						false)
				|| !AdManager.shouldShow(
				this, karen, limits.afterSleep, limits.interval,
				limits.maxShowCount)) {
			bool = false;
		}
		// The rating bar shows only while this instance has not been clicked through (alba < 1)
		// and the "xslt" count is under 5.
		if (AdManager.getTodayShowCount(this, wallis) == 0 && bool == false
				&& alba < 1 && cctv < 5) {
			TextView ani = (TextView) findViewById(R.id.arms);
			ani.setText(ruhan.getString("axle",
					""));
			dogg.setVisibility(View.VISIBLE);
			config = new Gson().fromJson(
					ruhan.getString("vicki",
							""), swapnil.class);
			if (config.technology32 == null) {
				config.technology32 = "";
			}

			reebok ravana = new reebok(
					config.technology32);
			// Because && binds tighter than ||, the last group alone is enough. For example,
			// sharper+genomic = 16 with intuitive+though = 2 triggers it whatever "mood" holds.
			if ((!ruhan.getBoolean("mood",
					false) || (AdManager.getTodayShowCount(
					this, wallis) == 0))
					&& ((intuitive + though) > config.russell && config.sweetheart
							.equals(allocated))
					|| ((sharper + genomic) > 15 && (intuitive
							+ though) > 1)) {
				((Button) findViewById(R.id.alphabet))
						.setVisibility(View.GONE);
				Button monitors = (Button) findViewById(R.id.janice);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) monitors
						.getLayoutParams();
				// A value of 0 removes the right alignment and -1 (RelativeLayout.TRUE) centres
				// the only button left.
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
				params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
				monitors.setLayoutParams(params);
				ther = ruhan.edit();
				// The stored "xslt" and the local cctv both grow, so the cap of 5 in the check
				// above counts this display.
				ther.putLong("xslt", ruhan.getLong("xslt", 0) + 1);
				ther.apply();
				ruhan = getSharedPreferences("constitute", 0);
				cctv = cctv + 1;
			}
		} else {
			TextView satin = (TextView) findViewById(R.id.arms);
			satin.setText(ruhan.getString("directx",
					""));
		}
		TextView lifetime = (TextView) findViewById(R.id.roads);
		lifetime.setText(ruhan.getString("sutton", ""));
		TextView raising = (TextView) findViewById(R.id.heard);
		raising.setText(ruhan.getString("connection",
				""));
		// This runs only when none of the caps above was reached.
		if (bool == true) {
			AdManager.setProvider(limits.provider);
			AdManager.loadAd(limits.adPath,
					this, limits.flashing, karen);

		}
		if (config.technology32 == null) {
			config.technology32 = "";
		}

		reebok ravana = new reebok(
				config.technology32);
		// When a cap is reached nothing happens; otherwise the second reebok limits apply to
		// balances.
		if (AdManager.getTodayShowCount(this, balances) >= ravana.dailyShowLimit
				|| AdManager.getTodayClickCount(this,
						balances) >= ravana.dailyClickLimit
				|| ruhan.getLong(
						"balanath", 0) >= 1
				|| !ruhan.getBoolean("mood",
						false)) {
		} else {
			AdManager.setProvider(ravana.provider);
			AdManager.preload(ravana.adPath,
					this, balances);
		}
	}

	class gratitude implements View.OnClickListener {
		gratitude(uniprotkb weld) {
			this.weld = weld;
		}

		final uniprotkb weld;

		@Override
		public void onClick(View genesis) {
			weld.finish();
		}
	}

	class rosemary implements View.OnClickListener {
		/**
		 * This initializer reads the outer ruhan, so a rosemary must be created only after
		 * onCreate has loaded the preferences.
		 */
		swapnil produces = new Gson()
				.fromJson(ruhan.getString("vicki", ""),
						swapnil.class);

		rosemary(uniprotkb purchases) {
			this.purchases = purchases;
		}

		final uniprotkb purchases;

		@Override
		public void onClick(View placed) {
			// This uses the same condition that showed the rating bar, so a click from that view
			// goes through mips.
			if (AdManager.getTodayShowCount(this.purchases,
					wallis) == 0
					&& purchases.alba < 1 && purchases.cctv < 5) {
				try {
					mips(purchases, purchases.getPackageName());
					// If mips throws, this increment is skipped. Once "balanath" reaches 1, the
					// "balanath" checks in onCreate, onResume and passed stay true.
					purchases.ther = purchases.ruhan.edit();
					purchases.ther.putLong("balanath",
							1 + purchases.ruhan.getLong("balanath", 0));
					purchases.ther.apply();
					ruhan = getSharedPreferences("constitute", 0);

					purchases.alba = purchases.alba + 1;
				} catch (android.content.ActivityNotFoundException mediterranean) {
					purchases.finish();
				}
			} else if (((purchases.intuitive + purchases.though) % 2 == 0
					&& produces.shashibhushan
							.toLowerCase()
							.equals(assessment))
					|| produces.shashibhushan
							.toLowerCase().equals(savar)) {
				Intent beverly = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse(sushrut
								+ purchases.ruhan
										.getString(
												"talented",
												"")));
				beverly.addFlags(suspended);
				try {
					// "race" is written before leaving, because onResume compares it with workout,
					// shanghai and prakriti to decide whether to finish.
					getSharedPreferences("constitute", 0).edit()
							.putString("race", zeta).apply();
					purchases.startActivity(beverly);
				} catch (android.content.ActivityNotFoundException mediterranean) {
					purchases.finish();
				}
			} else {
				Intent ilness = new Intent(purchases,
						personnel.class);
				purchases.startActivity(ilness);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// "race" is reset on exit so later screens start from prakriti.
		getSharedPreferences("constitute", 0).edit()
				.putString("race", prakriti).apply();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// lucky is zeroed in onCreate and the first resume follows creation. Only a return to this
		// activity (lucky ≥ 2) runs the check.
		lucky = lucky + 1;
		if (lucky > 1) {
			boolean omission = false;
			if (lucky > 1) {
				if (getSharedPreferences(
						"constitute", 0).getString(
						"race", "").equals(workout)) {
					omission = true;
				} else if (getSharedPreferences("constitute", 0)
						.getString("race", "").equals(shanghai)) {
					// After shanghai, the activity stays only when AdManager.shownPlacement equals karen.
					if (AdManager.shownPlacement
							.equals(karen)) {
						omission = true;
					} else if (AdManager.shownPlacement
							.equals(balances)) {
						omission = false;
					} else {
						omission = false;
					}
				} else {
					if (getSharedPreferences(
							"constitute", 0)
							.getString("race", "")
							.equals(prakriti)) {
						omission = true;
					} else {
						omission = false;
					}
				}
			}
			if (omission) {
				swapnil config = new Gson()
						.fromJson(
								ruhan.getString(
										"vicki",
										""),
								swapnil.class);
				if (config.technology32 == null) {
					config.technology32 = "";
				}

				reebok ravana = new reebok(
						config.technology32);
				if (AdManager.getTodayShowCount(
						this, balances) >= ravana.dailyShowLimit
						|| AdManager.getTodayClickCount(this,
								balances) >= ravana.dailyClickLimit
						|| ruhan.getLong(
								"balanath", 0) >= 1
						|| !ruhan.getBoolean(
								"mood", false)) {
				} else {
					// When isAdReady is true and placementName already equals balances, nothing is started.
					if (AdManager.isAdReady(this)) {
						if (AdManager.placementName
								.equals(balances)) {
						} else {
							AdManager
									.destroy(this);
							AdManager.setProvider(ravana.provider);
							AdManager.preload(
									ravana.adPath, this, balances);
						}
					} else {
						AdManager.setProvider(ravana.provider);
						AdManager.preload(
								ravana.adPath, this, balances);
					}
				}
			}
			// Both branches reset "race" to prakriti; they differ only in whether the activity
			// finishes.
			if (!omission) {
				getSharedPreferences("constitute", 0).edit()
						.putString("race", prakriti).apply();
				this.finish();
			} else {
				getSharedPreferences("constitute", 0).edit()
						.putString("race", prakriti).apply();
			}
		}
	}

	@Override
	protected void onActivityResult(int offering, int policies, Intent ability) {
		AdManager.onResult(offering, policies, ability);
	}
	class passed implements View.OnClickListener {
		passed(uniprotkb weld) {
			this.weld = weld;
		}

		final uniprotkb weld;

		@Override
		public void onClick(View genesis) {
			swapnil config = new Gson()
					.fromJson(ruhan.getString("vicki", ""), swapnil.class);
			if (config.technology32 == null) {
				config.technology32 = "";
			}
			reebok ravana = new reebok(config.technology32);
			// These are the same caps as in onCreate, plus the shouldShow check; any hit closes the
			// screen.
			if (AdManager.getTodayShowCount(weld,
					balances) >= ravana.dailyShowLimit
					|| AdManager.getTodayClickCount(weld,
							balances) >= ravana.dailyClickLimit
					|| ruhan.getLong(
							"balanath", 0) >= 1
					|| !ruhan.getBoolean("mood",
							false)
					|| !AdManager.shouldShow(
					weld, balances, ravana.afterSleep,
					ravana.interval, ravana.maxShowCount)) {
				weld.finish();
			} else {
				if (AdManager.isAdReady(weld)) {
					AdManager.showAd(weld, ravana.flashing, balances);
				} else {
					weld.finish();
				}
			}
		}
	}
	public void mips(Context context, String beverly) {
		Intent myIntent = new Intent(Intent.ACTION_VIEW,  Uri.parse(juan+beverly));
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> resolveInfos = pm.queryIntentActivities(myIntent, 0);
		boolean worked = false;
		for(int i = 0; i < resolveInfos.size(); i++) {
			ResolveInfo currentInfo = resolveInfos.get(i);
			String packName = currentInfo.activityInfo.applicationInfo.packageName;
			// Only the handler from the argus package is launched. intent and myIntent are the
			// same object, so the flags and component apply to the one started.
			if(packName.equals(argus)) {
				android.content.pm.ActivityInfo activity = resolveInfos.get(i).activityInfo;
				ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
				Intent intent = myIntent;
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setComponent(name);
				context.startActivity(myIntent);
				worked = true;
				break;
			}
		}
		// No matching app handles the link, so open the fallback address instead
		if(!worked) {
			// If this also has no handler, startActivity throws ActivityNotFoundException, which
			// rosemary catches by finishing.
			myIntent = new Intent(Intent.ACTION_VIEW,  Uri.parse(divided+beverly));
			context.startActivity(myIntent);
		}
	}
}
