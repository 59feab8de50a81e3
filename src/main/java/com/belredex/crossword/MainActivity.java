package com.belredex.crossword;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.belredex.free.crossword.puzzles.R;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import app.crossword.CheckGridListener;
import app.crossword.FillCurrentListener;
import app.crossword.GameFragment;
import app.crossword.GameSettings;
import app.crossword.InitialMenuFragment;
import app.crossword.MainCompleteListener;
import app.crossword.PuzzleSwitchListener;
import app.crossword.ResetGridListener;
import app.crossword.RevealAllListener;
import app.crossword.ShowMenuListener;
import app.crossword.ShowOptionsListener;
import app.crossword.ShowPuzzleRunnable;

/**
 * The start. It holds the settings, remote config, analytics and ads, puts the menu on the stage
 * and owns the popups that every screen shares: reveal, opinion and rate me.
 */
public class MainActivity extends AppCompatActivity implements RewardedAdCallback {

    public static final String DEVELOPER_PAGE = "https://apps.example/developer";
    public static final String FEEDBACK_ADDRESS = "feedback@apps.example";

    public GameSettings app;
    public FirebaseRemoteConfig remoteConfig;
    public FirebaseAnalytics analytics;
    public RewardedAd rewardedAd;
    public InterstitialAd interstitialAd;
    public long lastRewardedTime;
    public long lastInterstitialTime;
    public View stageView;
    public InitialMenuFragment initialMenuFragment;
    public PopupWindow emailFeedbackPopup;
    public PopupWindow rateMePopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        stageView = findViewById(R.id.main_activity_stage);

        app = new GameSettings();
        app.context = this;
        app.activity = this;
        app.loadSettings();
        GameSettings.instance = app;

        Map<String, Object> defaults = new HashMap<>();
        defaults.put(GameSettings.GameFlag.REWARDED_INTERVAL_IN_MS.key, 180000L);
        defaults.put(GameSettings.GameFlag.INTERSTITIAL_INTERVAL_IN_MS.key, 120000L);
        defaults.put(GameSettings.GameFlag.FORCE_SHOW_REVEAL.key, false);
        defaults.put(GameSettings.GameFlag.SHOW_INITIAL_INTERSTITIAL.key, false);
        defaults.put(GameSettings.GameFlag.MUTE_INTERSTITIAL.key, true);
        defaults.put(GameSettings.GameFlag.SHOW_GRID_ANIMATION.key, true);
        remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setDefaultsAsync(defaults);
        analytics = FirebaseAnalytics.getInstance(this);
        rewardedAd = new RewardedAd(this);
        rewardedAd.loadAd();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.loadAd();

        initialMenuFragment = new InitialMenuFragment();
        setStageFragment(initialMenuFragment);
        LogicalNotification.update(this);
        stageView.post(new ShowPuzzleRunnable(this));
    }

    public void setStageFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.main_activity_stage, fragment).commitNow();
    }

    /** Leaves the game for the menu. */
    public void switchFragment(GameFragment game) {
        setStageFragment(initialMenuFragment);
    }

    /** Shows an interstitial when one is loaded and the configured interval has passed. */
    public boolean maybeShowInterstitial() {
        long now = Calendar.getInstance().getTimeInMillis();
        if (!interstitialAd.isLoaded()
                || now - lastInterstitialTime <= remoteConfig.getLong(GameSettings.GameFlag.INTERSTITIAL_INTERVAL_IN_MS.key)) {
            return false;
        }
        lastInterstitialTime = now;
        interstitialAd.show();
        return true;
    }

    /** immediately skips the window's fade. */
    public void dismissPopup(PopupWindow popup, boolean immediately) {
        if (popup == null || !popup.isShowing()) {
            return;
        }
        if (immediately) {
            popup.setAnimationStyle(0);
            popup.update();
        }
        popup.dismiss();
        popup.setAnimationStyle(R.style.AnimationFade);
    }

    /** On the stage when view is null. */
    public void showSnackbar(View view, String text) {
        Snackbar.make(view != null ? view : stageView, text, Snackbar.LENGTH_SHORT).show();
    }

    public void setButtonState(MaterialButton button, boolean on) {
        button.setIconResource(on ? R.drawable.ic_toggle_on : R.drawable.ic_toggle_off);
    }

    public void shareApp() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text, storeLink()));
        startActivity(Intent.createChooser(share, getString(R.string.share)));
    }

    public void openDeveloperPage() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(DEVELOPER_PAGE)));
    }

    public void sendFeedbackEmail() {
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + FEEDBACK_ADDRESS));
        mail.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_subject));
        startActivity(mail);
    }

    /**
     * Shows the current game's reveal popup, built once per game. rewarded tells whether an ad
     * paid for the hint; the popup is the same either way.
     */
    public void revealHint(boolean rewarded) {
        GameFragment game = (GameFragment) getSupportFragmentManager().findFragmentById(R.id.main_activity_stage);
        if (game.revealWindow == null) {
            game.revealWindow = makePopup(R.layout.popup_reveal);
            View content = game.revealWindow.getContentView();
            content.findViewById(R.id.btn_reveal_letter).setOnClickListener(new ResetGridListener(game));
            content.findViewById(R.id.btn_reveal_word).setOnClickListener(new RevealAllListener(game));
            content.findViewById(R.id.btn_reveal_grid).setOnClickListener(new CheckGridListener(game));
            content.findViewById(R.id.btn_back).setOnClickListener(new FillCurrentListener(game));
        }
        showPopup(game.revealWindow);
    }

    @Override
    public void onUserEarnedReward() {
        lastRewardedTime = Calendar.getInstance().getTimeInMillis();
        revealHint(true);
    }

    /** restart: closing this popup also toggles the rate-me popup (it was opened from there). */
    public void showOpinionPopup(boolean restart) {
        if (emailFeedbackPopup == null) {
            emailFeedbackPopup = makePopup(R.layout.popup_opinion);
        }
        View content = emailFeedbackPopup.getContentView();
        content.findViewById(R.id.btn_send_feedback).setOnClickListener(new MainCompleteListener(this, restart));
        content.findViewById(R.id.btn_no_thanks).setOnClickListener(new PuzzleSwitchListener(this, restart));
        content.findViewById(R.id.btn_rate).setOnClickListener(new ShowOptionsListener(this));
        showPopup(emailFeedbackPopup);
    }

    public void toggleRateMePopup() {
        if (rateMePopup == null) {
            rateMePopup = makePopup(R.layout.popup_rate_me);
            View content = rateMePopup.getContentView();
            content.findViewById(R.id.btn_rate_now).setOnClickListener(view -> {
                dismissPopup(rateMePopup, false);
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink())));
            });
            content.findViewById(R.id.btn_later).setOnClickListener(view -> dismissPopup(rateMePopup, false));
            content.findViewById(R.id.btn_send_feedback).setOnClickListener(new ShowMenuListener(this));
        }
        if (rateMePopup.isShowing()) {
            dismissPopup(rateMePopup, false);
        } else {
            showPopup(rateMePopup);
        }
    }

    public static void toggleRateMeFromStatic(MainActivity activity) {
        activity.toggleRateMePopup();
    }

    /** Counts the starts and asks for a rating on every fifth. */
    public void scheduleStartupPopups() {
        int starts = getSharedPreferences("LOGICAL_CW_settings", MODE_PRIVATE).getInt("startCount", 0) + 1;
        app.saveSetting("startCount", starts);
        if (starts % 5 == 0) {
            toggleRateMePopup();
        }
    }

    private String storeLink() {
        return "https://play.google.com/store/apps/details?id=" + getPackageName();
    }

    /** A full-stage popup styled like the screens' own. */
    private PopupWindow makePopup(int layout) {
        PopupWindow popup = new PopupWindow(getLayoutInflater().inflate(layout, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setFocusable(true);
        popup.setAnimationStyle(R.style.AnimationFade);
        popup.setBackgroundDrawable(new ColorDrawable());
        popup.setOutsideTouchable(true);
        return popup;
    }

    private void showPopup(PopupWindow popup) {
        popup.showAtLocation(stageView, Gravity.NO_GRAVITY, 0, 0);
    }
}
