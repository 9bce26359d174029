/*
 * Screen that shows a tweet of the stored clear time and posts it on request. onCreate builds the
 * text from two document messages and the formatted time. Tapping the post button sends the text
 * with the access token that SmartRoom02 saved after sign-in. On success the screen closes; on
 * failure the button is re-enabled and a toast is shown.
 */
package com.peltatra.smartroom02.Activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peltatra.smartroom02.MyLog;
import com.peltatra.smartroom02.document.CDocument;

import java.util.Locale;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;

/**
 * ツイート画面 クリアタイムのツイートを見せ、ボタンで投稿する
 */
public class CTweetActivity extends Activity implements View.OnClickListener {

	TextView mTextTweet = null;
	Button mBtnPost = null;
	Button mBtnCancel = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// クリアタイムはフレーム数(60/秒)で保存されている
		CDocument doc = CDocument.getInstance();
		int clearTime = SmartRoom02.getSharedPreferences().getInt("sns_game_cleartime", 0);
		// Trace: 7530 frames give 125 seconds, shown as "2:05". Minutes are not capped, and a
		// missing value gives "0:00".
		int seconds = clearTime / 60;
		String strTime = String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.BLACK);

		mTextTweet = new TextView(this);
		mTextTweet.setTextColor(Color.WHITE);
		mTextTweet.setText(doc.getMsg(185) + doc.getMsg(186) + strTime);
		layout.addView(mTextTweet);

		mBtnPost = new Button(this);
		mBtnPost.setText("Tweet");
		mBtnPost.setOnClickListener(this);
		layout.addView(mBtnPost);

		mBtnCancel = new Button(this);
		mBtnCancel.setText(doc.getMsg(181));
		mBtnCancel.setOnClickListener(this);
		layout.addView(mBtnCancel);

		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		if (v.equals(mBtnCancel)) {
			finish();
		} else if (v.equals(mBtnPost)) {
			// The button stays disabled while the request runs, so repeated taps cannot post
			// twice. It is re-enabled only on failure.
			mBtnPost.setEnabled(false);
			// The text is read on the UI thread at tap time and captured for the background
			// thread.
			final String strTweet = mTextTweet.getText().toString();
			SharedPreferences pref = SmartRoom02.getSharedPreferences();
			// Missing keys fall back to empty strings, and that token is passed to the library
			// unchanged.
			final AccessToken token = new AccessToken(
					pref.getString(SmartRoom02.PREF_TWITTER_TOKEN, ""),
					pref.getString(SmartRoom02.PREF_TWITTER_TOKEN_SECRET, ""));
			new AsyncTask<Void, Void, Boolean>() {
				@Override
				protected Boolean doInBackground(Void... params) {
					try {
						// The post runs in doInBackground because network calls are not allowed on
						// the UI thread. Any exception is logged and reported as false.
						Twitter twitter = new TwitterFactory().getInstance(token);
						twitter.updateStatus(strTweet);
						return true;
					} catch (Exception e) {
						MyLog.logD("exception", e.getMessage());
					}
					return false;
				}

				@Override
				protected void onPostExecute(Boolean bPosted) {
					// onPostExecute runs on the UI thread, so it may finish the activity or touch
					// the button.
					if (bPosted) {
						finish();
					} else {
						mBtnPost.setEnabled(true);
						Toast.makeText(CTweetActivity.this, "Tweet failed", Toast.LENGTH_SHORT).show();
					}
				}
			}.execute();
		}
	}
}
