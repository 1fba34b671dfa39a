/*
 * Static helpers that open the app's screens, either by building an Intent with extras and flags
 * or by calling a target activity's own static starter. Player launches (playMovie,
 * playWithDefaults, startMovieActivity, startVideoPlayer) first reset UserSession state to 0. Some
 * helpers also close the caller after launching: at once with finish(), or later through a
 * Runnable posted on WeakContextHandler that removes it from ActivityStack. Many methods are thin
 * wrappers over another one here, such as openEpisodeList → openEpisodes → startMovieActivity, or
 * the login helpers → openWithTwoExtras. The class keeps no state of its own.
 */
package com.ralderio.veed.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralderio.veed.R;
import com.ralderio.veed.core.billing.account.AccountManager;
import com.ralderio.veed.network.StringConstants;
import com.ralderio.veed.core.control.page.ActivityStack;
import com.ralderio.veed.core.user.UserSession;
import com.ralderio.veed.base.App;
import com.ralderio.veed.data.DataSource;
import com.ralderio.veed.data.bean.SeriesDetailBean;
import com.ralderio.veed.data.bean.MediaItemBean;
import com.ralderio.veed.data.event.PlayEvent;
import com.ralderio.veed.mvc.activity.VerifyCodeActivity;
import com.ralderio.veed.mvc.activity.LoginActivity;
import com.ralderio.veed.mvc.activity.SignUpActivity;
import com.ralderio.veed.ui.activity.CancelSubscriptionActivity;
import com.ralderio.veed.ui.activity.PageContainerActivity;
import com.ralderio.veed.ui.activity.StreamPlayerActivity;
import com.ralderio.veed.ui.activity.TypeListActivity;
import com.ralderio.veed.ui.activity.ItemPageActivity;
import com.ralderio.veed.ui.activity.PageActivity;
import com.ralderio.veed.ui.activity.PickActivity;
import com.ralderio.veed.ui.activity.EntryActivity;
import com.ralderio.veed.ui.activity.ReportActivity;
import com.ralderio.veed.ui.activity.FeedbackContainerActivity;
import com.ralderio.veed.ui.activity.VideoPlayerActivity;
import com.ralderio.veed.ui.activity.LinkSettingActivity;
import com.ralderio.veed.ui.activity.LinkActivity;
import com.ralderio.veed.ui.activity.InfoActivity;
import com.ralderio.veed.ui.activity.MainActivity;
import com.ralderio.veed.ui.activity.MovieDetailActivity;
import com.ralderio.veed.ui.activity.MovieListActivity2;
import com.ralderio.veed.ui.activity.TvDetailActivity;
import com.ralderio.veed.ui.activity.ContentActivity;
import com.ralderio.veed.ui.activity.OptionsActivity;
import com.ralderio.veed.ui.activity.PageType;
import com.ralderio.veed.ui.activity.CategoryActivity;
import com.ralderio.veed.ui.activity.VideoPlayerActivity2;
import com.ralderio.veed.ui.activity.WebContainerActivity;
import com.ralderio.veed.ui.fragment.FeedbackFragment;
import com.ralderio.veed.ui.search.SearchFragment;

import java.util.List;

public class ActivityLauncher
{
	/**
	 * Starts the stream player through playMovie, then posts a Runnable that removes the caller
	 * from ActivityStack. The removal runs later on the handler, after the launch call returns,
	 * while a MovieDetailActivity caller is also finished directly at the end of this method.
	 */
	public static void playAndExit(final Context context, String title, String TVTitle, String path, int source, int seconds, String cover, int showType, String movieId, String watchId, boolean isPlayExit)
	{
		playMovie(context, title, TVTitle, path, source, seconds, cover, showType, movieId, watchId, isPlayExit);
		WeakContextHandler.getInstance(context).post(new Runnable()
		{
			@Override
			public void run()
			{
				// A non-Activity Context, such as the application context, cannot be finished, so
				// for those only the player launch happens.
				if(context instanceof Activity)
				{
					ActivityStack.getInstance().finishActivity((Activity) context);
				}
			}
		});

		if(context instanceof MovieDetailActivity)
		{
			((MovieDetailActivity)context).finish();
		}
	}

	/**
	 * Unlike playMovie, the path and seconds arguments are not forwarded: the player gets empty
	 * strings for the TV title and the path.
	 */
	public static void playWithDefaults(Context context, String title, String path, int source, int seconds, String cover, int showType, String movieId, String watchId, boolean isPlayExit)
	{
		UserSession.setState(0);
		StreamPlayerActivity.startMyActivity(context, title, "", "", cover, showType, source, movieId, watchId, false, false, false, false, "", isPlayExit, 1.0f);
	}

	/**
	 * Forwards every argument except seconds. The remaining arguments are fixed: four false flags,
	 * an empty string and 1.0f.
	 */
	public static void playMovie(Context context, String title, String TVTitle, String path, int source, int seconds, String cover, int showType, String movieId, String watchId, boolean isPlayExit)
	{
		UserSession.setState(0);
		StreamPlayerActivity.startMyActivity(context, title, TVTitle, path, cover, showType, source, movieId, watchId, false, false, false, false, "", isPlayExit, 1.0f);
	}


	/**
	 * The branch is chosen by AccountManager status. With status 0, a PlayEvent with show type 14
	 * carrying all arguments is built and offered to PlayInterceptor. Any other status goes
	 * straight to startMovieActivity with autoPlay false and position 0.
	 */
	public static void openEpisodes(final Context context, String TVTitle, String title, String cover, String path, String movieId, final String watchId, String seasonId, int source, List<SeriesDetailBean.MovieTVSeriesMyflixerDetailEPSBean2> list, String ttSource)
	{
		if( AccountManager.getInstance().status == 0)
		{
			PlayEvent playEvent = new PlayEvent();
			playEvent.setContext(context);
			playEvent.setShowType(14);
			playEvent.setMovieId(movieId);
			playEvent.setWatch_id(watchId);
			playEvent.setSeason_id(seasonId);
			playEvent.setPath(path);
			playEvent.setSource(source);
			playEvent.settitle(title);
			playEvent.setTVtitle(TVTitle);
			playEvent.setCover(cover);
			playEvent.setBeanlist(list);
			playEvent.setTtsource(ttSource);
			// The event is offered only when either preference flag is true. getBoolean2 defaults
			// to false, and the generic get defaults to Boolean.FALSE, whose result is cast back
			// to Boolean.
			if(PreferenceUtils.getBoolean2(context, StringConstants.text31, false) || (Boolean) PreferenceUtils.get(context, StringConstants.text10, Boolean.FALSE))
			{
				// reportCount(3) is sent only when the interceptor reports true. The method
				// returns in both outcomes.
				if(com.ralderio.veed.core.control.page.PlayInterceptor.getInstance().intercept(context, playEvent))
				{
					EventReporter.reportCount(3);
				}
				return;
			}
		}
		else
		{
			startMovieActivity(context, TVTitle, title, cover, path, movieId, watchId, seasonId, source, list, false, 0, ttSource);
		}
	}

	/**
	 * The title, which is the app name, travels inside a nested Bundle under BUNDLE_KEY_ARGS. The
	 * page type goes as a separate int extra, so the container can pick the page before reading
	 * its arguments.
	 */
	public static void openPolicy(Context context) 
	{
		Bundle args = new Bundle();
		args.putString(PageContainerActivity.BUNDLE_KEY_TITLE, context.getResources().getString(R.string.app_name));
		Intent intent = new Intent(context, PageContainerActivity.class);
		intent.putExtra(PageContainerActivity.BUNDLE_KEY_PAGE, PageType.POLICY.getValue());
		intent.putExtra(PageContainerActivity.BUNDLE_KEY_ARGS, args);
		context.startActivity(intent);
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets this be called with a non-Activity Context, for example from a
	 * service or the application context.
	 */
	public static void openCategory(Context context, int type)
	{
		Intent intent = new Intent(context, CategoryActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The extra key comes from StringDecoder.decode, so CategoryActivity has to read the type
		// under the same decoded key.
		intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), type);
		context.startActivity(intent);
	}

    /**
     * Same as openCategory, plus the search word under SearchFragment.SEARCHWORD so the category
     * screen can open filtered.
     */
    public static void openCategorySearch(Context context, int type,String movie) {
        Intent intent = new Intent(context, CategoryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), type);
        intent.putExtra(SearchFragment.SEARCHWORD,movie);
        context.startActivity(intent);
    }

	/**
	 * Builds the same settings intent as openSettingsTask but without NEW_TASK, so it needs a real
	 * Activity to start from.
	 */
	public static void openSettings(Activity activity)
	{
		Bundle args = new Bundle();
		args.putString(PageContainerActivity.BUNDLE_KEY_TITLE, activity.getResources().getString(R.string.action_settings));
		Intent intent = new Intent(activity, PageContainerActivity.class);
		intent.putExtra(PageContainerActivity.BUNDLE_KEY_PAGE, PageType.SETTING.getValue());
		intent.putExtra(PageContainerActivity.BUNDLE_KEY_ARGS, args);
		activity.startActivity(intent);
	}

	/**
	 * Adds NEW_TASK so the settings page can be opened from a non-Activity Context.
	 */
	public static void openSettingsTask(Context context)
	{
		Bundle args = new Bundle();
		args.putString(PageContainerActivity.BUNDLE_KEY_TITLE, context.getResources().getString(R.string.action_settings));
		Intent intent = new Intent(context, PageContainerActivity.class);
		intent.putExtra(PageContainerActivity.BUNDLE_KEY_PAGE, PageType.SETTING.getValue());
		intent.putExtra(PageContainerActivity.BUNDLE_KEY_ARGS, args);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Unlike openPolicy and openSettings, no args Bundle or title is attached. Only the page type
	 * and the type string under a decoded key are sent.
	 */
	public static void openFamilyFaq(Context context, String type)
	{
		Intent intent = new Intent( context, PageContainerActivity.class );
		intent.putExtra( PageContainerActivity.BUNDLE_KEY_PAGE, PageType.FAMILFAQ.getValue() );
		intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), type);
		context.startActivity( intent );
	}

	/**
	 * resultType is used as the request code, so the caller's onActivityResult receives it back to
	 * tell this sign-up flow apart.
	 */
	public static void openForResult(Activity activity, String type, int resultType)
	{
		Intent intent = new Intent(activity, SignUpActivity.class );
		intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), type);
		activity.startActivityForResult( intent, resultType);
	}

	public static void openSignUp(Context context, String type)
	{
		Intent intent = new Intent(context, SignUpActivity.class );
		intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), type);
		context.startActivity( intent);
	}

	public static void openPage(Context context, int page)
	{
		PageActivity.startActivity(context, page);
	}

	/**
	 * Shared target of openLogin, startLogin and openLoginPage, which pass either an empty string
	 * or a type as the second extra.
	 */
	public static void openWithTwoExtras(Activity activity, String name, String key)
	{
		Intent intent = new Intent( activity, LoginActivity.class );
		intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), name);
		intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), key);
		activity.startActivity( intent );
	}

	public static void openMyActivity(Context context, String id, int timeStamp, int langId)
	{
		VideoPlayerActivity2.startMyActivity(context, id, timeStamp, langId);
	}

	/**
	 * Only sid reaches the player, with timestamp and language both 0. The title is not passed on.
	 */
	public static void openSeriesPlayer(Context context, String sid, String title)
	{
		VideoPlayerActivity2.startMyActivity(context, sid, 0, 0);
	}

	public static void openVerifyCode(Context context, String key, String state, String title)
	{
		VerifyCodeActivity.startActivity(context, key, state, title);
	}

	public static void openTypeList(Context context, int id)
	{
		TypeListActivity.startActivity(context, id);
	}

	public static void openOptions(Context context)
	{
		context.startActivity(new Intent(context, OptionsActivity.class));
	}

	/**
	 * The action string from StringConstants.text37 is set on the intent, so MainActivity can tell
	 * this launch apart by its action. NEW_TASK allows a non-Activity caller.
	 */
	public static void openMainWithAction(Context context)
	{
		Intent intent = new Intent(context, MainActivity.class);
		intent.setAction(StringConstants.text37);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Opens MainActivity on tab type 1 and finishes the caller, so Back does not return to it.
	 */
	public static void openMainAndFinish(Activity activity)
	{
		Intent intent = new Intent(activity, MainActivity.class);
		intent.putExtra(StringConstants.EXTRA_TAB_TYPE, 1);
		activity.startActivity(intent);
		activity.finish();
	}

	public static void openMain(Context context)
	{
		Intent intent = new Intent(context, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void openMainWithType(Context context, int type)
	{
		Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra(StringConstants.EXTRA_TAB_TYPE, type);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void openInfo(Context context)
	{
		context.startActivity(new Intent(context, InfoActivity.class));
	}

	public static void openReport(Context context, String title, String movieId, int type, String feedbackType)
	{
		ReportActivity.startMyActivity(context, title, movieId, type, feedbackType);
	}

	/**
	 * Each guard returns without launching. It stops on a null activity, an empty title, or a
	 * title that contains this app's package name. isSetting chooses the target: 0 opens
	 * LinkActivity, and any other value, for example 1, opens LinkSettingActivity.
	 */
	public static void openExternalLink(Activity activity, String title, String url, String type, int isSetting)
	{
		if(activity == null)
		{
			return;
		}
		if(TextUtils.isEmpty(title))
		{
			return;
		}
		if(title.contains(activity.getPackageName()))
		{
			return;
		}
		Intent intent;
		if(isSetting == 0)
		{
			intent = new Intent(activity, LinkActivity.class);
		}
		else
		{
			intent = new Intent(activity, LinkSettingActivity.class);
		}
		// All three extras use keys produced by StringDecoder.decode. The link activities must
		// read title, url and type under those same keys.
		intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), title);
		intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), url);
		intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), type);
		activity.startActivity(intent);
	}

	public static void openContentDelegate(Context context, String title, String mid, String type)
	{
		startContent(context, title, mid, type);
}

	public static void startContent(Context context, String title, String mid, String type)
	{
		ContentActivity.startMyActivity(context, title, mid, type);
}

	/**
	 * The fixed 1 is passed to WebContainerActivity's fourth parameter on every call.
	 */
	public static void openWebContainer(Context context, String url, String title, String type)
{
		WebContainerActivity.startActivity(context, url, title, 1, type);
}

	/**
	 * Opens the feedback container on the FEEDBACK_FAQ page with feedback type 5. It also passes
	 * the subtitle tips text, the media id, the subtitle source and the closed-caption language,
	 * so the form starts set up for subtitle feedback.
	 */
	public static void openFeedback(Context context, String title, String mid, int subtitleSource, String ccLang)
{
		Intent intent = new Intent(context, FeedbackContainerActivity.class);
		intent.putExtra(FeedbackContainerActivity.BUNDLE_KEY_TITLE, title);
		intent.putExtra(FeedbackFragment.FB_TYPE, 5);
		intent.putExtra(FeedbackFragment.FB_TEXT, FeedbackFragment.subtitleTips);
		intent.putExtra(FeedbackFragment.FB_MID, mid);
		intent.putExtra(FeedbackFragment.FB_SUBTITLE_SOURCE, subtitleSource);
		intent.putExtra(FeedbackFragment.FB_SUBTITLE_CC_LANG, ccLang);
		intent.putExtra(FeedbackContainerActivity.BUNDLE_KEY_PAGE, PageType.FEEDBACK_FAQ.getValue());
		context.startActivity(intent);
}

	public static void openFeedbackFaq(Context context)
{
		Intent intent = new Intent(context, FeedbackContainerActivity.class);
		intent.putExtra(FeedbackContainerActivity.BUNDLE_KEY_PAGE, PageType.FEEDBACK_FAQ.getValue());
		context.startActivity(intent);
}

	/**
	 * Same page as openFeedbackFaq, plus feedback type 19.
	 */
	public static void openFeedbackFaqType19(Context context)
{
		Intent intent = new Intent(context, FeedbackContainerActivity.class);
		intent.putExtra(FeedbackContainerActivity.BUNDLE_KEY_PAGE, PageType.FEEDBACK_FAQ.getValue());
		intent.putExtra(FeedbackFragment.FB_TYPE, 19);
		context.startActivity(intent);
}

	public static void openItemPage(Context context, int timeStamp)
{
		ItemPageActivity.startMyActivity(context, timeStamp);
}

	/**
	 * The int id is sent as a String extra, for example 42 becomes "42", so the receiver must read
	 * it with getStringExtra.
	 */
	public static void openItemPageWithId(Context context, int id)
{
		Intent intent = new Intent(context, ItemPageActivity.class);
		intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + id);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
}

	public static void openPick(Activity activity, int requestCode, int length)
	{
		PickActivity.startMyActivity(activity, requestCode, length);
}

	/**
	 * The type string fills both the title and the source slots of
	 * MovieDetailActivity.startMyActivity.
	 */
	public static void openMovieDetail(Context context, String movieId, String type)
	{
		MovieDetailActivity.startMyActivity(context, movieId, type, type);
	}

	/**
	 * The source is sent as text, for example 2 becomes "2"; type, artistName and listId are not
	 * passed on. The caller is finished when isFinish is set or when it is itself a
	 * MovieDetailActivity. A detail screen opened from another one therefore replaces it rather
	 * than stacking.
	 */
	public static void startMovieDetail(Context context, String movieId, String title, int type, int source, String artistName, String listId, boolean isFinish)
	{
		MovieDetailActivity.startMyActivity(context, movieId, title, source + "");
		if((isFinish || context instanceof MovieDetailActivity) && context instanceof Activity)
		{
			((Activity) context).finish();
		}
	}

	public static void startVideoDetail(Context context, String movieId, String title, int type, int source, String artistName, String listId, boolean isFinish)
	{
		startMovieDetail(context, movieId, title, type, source, artistName, listId, isFinish);
	}

	/**
	 * Only movieId, title, source, seasonId and episodeId reach TvDetailActivity; the other
	 * arguments are not used.
	 */
	public static void startTvShowDetail(Context context, String movieId, String seasonId, String episodeId, int source, int seconds, String title, int showType, String watchId, String path, boolean isFinish)
	{
		TvDetailActivity.startMyActivity(context, movieId, title, source, seasonId, episodeId);
	}

	/**
	 * The star name becomes the list title and the star id its key, under
	 * MovieListActivity2.START_TYPE. The cover is not forwarded.
	 */
	public static void openStarDetail(Activity activity, String starId, String starName, String cover)
	{
		MovieListActivity2.startMyActivity(activity, starName, starId, MovieListActivity2.START_TYPE, "", "", true, "");
	}

	/**
	 * The component is built from App.getContext(), but the launch goes through the given context.
	 * The caller is finished only when it is an EntryActivity.
	 */
	public static void restartMain(Context context)
	{
		EntryActivity activity = null;
		if(context instanceof EntryActivity)
			activity = (EntryActivity) context;
		Intent intent = new Intent(App.getContext(), MainActivity.class);
		intent.putExtra(StringConstants.EXTRA_TAB_TYPE, 1);
		context.startActivity(intent);
		if(activity != null)
			activity.finish();
	}

	/**
	 * putExtras runs after the tab type is set, so a bundle entry under EXTRA_TAB_TYPE replaces
	 * the default 1. A non-null Uri becomes the intent data, so MainActivity can read it with
	 * getData().
	 */
	public static void openMainWithData(Context context, Bundle bundle, Uri intentUri)
	{
		EntryActivity activity = null;
		if(context instanceof EntryActivity)
			activity = (EntryActivity) context;
		Intent intent = new Intent(App.getContext(), MainActivity.class);
		intent.putExtra(StringConstants.EXTRA_TAB_TYPE, 1);
		if(bundle != null)
			intent.putExtras(bundle);
		if(intentUri != null)
			intent.setData(intentUri);
		context.startActivity(intent);
		if(activity != null)
			activity.finish();
	}

	public static void openEpisodeList(Context context, String TVTitle, String title, String cover, String path, String movieId, final String watchId, String seasonId, int source, List<SeriesDetailBean.MovieTVSeriesMyflixerDetailEPSBean2> list, String ttSource)
	{
		openEpisodes(context, TVTitle, title, cover, path, movieId, watchId, seasonId, source, list, ttSource);

	}

	/**
	 * Only movieId, seasonId, watchId, TVTitle and source reach the player, along with show type 1
	 * and a true flag in the fifteenth position. The title, cover, path, list, autoPlay, position
	 * and ttSource arguments are not passed. The session state is reset even when the context is
	 * null.
	 */
	public static void startMovieActivity(Context context, String TVTitle, String title, String cover, String path, String movieId, String watchId, String seasonId, int source, List<SeriesDetailBean.MovieTVSeriesMyflixerDetailEPSBean2> list, boolean autoPlay, int position, String ttSource)
	{
		UserSession.setState(0);
		if (context != null) {
			StreamPlayerActivity.startMyActivity(context , movieId, seasonId, watchId, TVTitle, 1, source, "", "", false, false, false, false, "", true, 1.0f);
		}

	}

	/**
	 * The player launch and the deferred ActivityStack removal happen only when
	 * DataSource.isDowbload() is true. A MovieDetailActivity caller is finished in either case.
	 */
	public static void downloadAndFinish(final Context context, String title, String path, int movieProgress, int languageCode, String movie, String movieid, boolean isSub)
	{
		if(DataSource.isDowbload())
		{
			startVideoPlayer(context, title, path, movieProgress, languageCode, movie, movieid, false, isSub);
			WeakContextHandler.getInstance(context).post(new Runnable()
			{
				@Override
				public void run()
				{
					if(context instanceof Activity)
					{
						ActivityStack.getInstance().finishActivity((Activity) context);
					}
				}
			});
		}

		if(context instanceof MovieDetailActivity)
		{
			((MovieDetailActivity)context).finish();
		}
	}

	/**
	 * Forwards to VideoPlayerActivity with three false flags, an empty string and 1.0f after the
	 * caller's values. A null context skips both the state reset and the launch.
	 */
	public static void startVideoPlayer(Context context, String title, String path, int movieProgress, int languageCode, String movie, String movieid, boolean autoPlay, boolean isSub)
	{
		if(context != null)
		{

			UserSession.setState(0);
				VideoPlayerActivity.startMyActivity(context, title, path, movieProgress, languageCode, movie, movieid, autoPlay, false, false, false, "", isSub,1.0f);
		}
	}

	public static void openLogin(Activity activity, String source)
	{
		openWithTwoExtras(activity, source, "");
	}

	public static void openLoginPage(Activity activity, String source, String type)
	{
		openWithTwoExtras(activity, source, type);
	}

	public static void startLogin(Activity activity, String source)
	{
		openWithTwoExtras(activity, source, "");
	}

	public static void openChk(Activity activity, String source)
	{
		openSignUp(activity, source);
	}

	/**
	 * phoneNum fills VerifyCodeActivity's key slot, source its state slot and pWord its title
	 * slot.
	 */
	public static void openPhoneVerifyPage(Activity activity, String phoneNum, String pWord, String source)
	{
		VerifyCodeActivity.startActivity(activity, phoneNum, source, pWord);
	}

	public static void openCancelSubscription(Activity activity, int source)
	{
		CancelSubscriptionActivity.startActivity(activity, source);
	}

	public static void noOpA(Context context, String title, int movieProgress, int languageCode ){}

	public static void noOpB(Context context, int movieProgress, int languageCode ){}

	public static void noOpC(Context context, String path, int movieProgress, int languageCode, int IsPlayExit, int count){}

	public static void noOpD(Context context, String title, int movieProgress, long duration, int languageCode, int IsPlayExit, int count, List<MediaItemBean> list){}


}
