/*
 * Turns network callbacks into UI updates for four screens, chosen by the integer type given at
 * construction: 7 parses a page of channels into ChannelActivity, 8 parses movie search results
 * for the activity held by a MovieSearchListener, 9 loads the splash configuration into
 * SplashScreen, and any other value fills a HighlightFragment list. onSuccess parses each JSON
 * array reply into model objects and hands them to the target's adapter or fields. onError resets
 * the same target's loading and refresh state and shows a message. The untyped target is cast on
 * every access, so its runtime class must match the type code or a ClassCastException is thrown.
 */
package app.response;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import app.network.ApiCallback;

import com.dorririo.sport.ChannelActivity;
import com.dorririo.sport.R;
import com.dorririo.sport.SplashScreen;
import com.dorririo.sport.UserInfo;
import com.dorririo.sport.models.Channel;
import com.dorririo.sport.models.Hilight;
import com.dorririo.sport.models.LiveLink;
import com.dorririo.sport.models.Movie;
import com.dorririo.sport.models.MovieLink;

import app.fragments.HighlightFragment;

import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import app.listeners.MovieSearchListener;
import app.listeners.SplashDialogClickListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.ContentCallback;

public final class ResponseHandler implements ApiCallback, ContentCallback {
	/**
	 * Type code that selects the branch in onSuccess and onError; only 7, 8 and 9 have their own
	 * branches, and every other value falls to the highlight branch.
	 */
	public int type;
	/**
	 * UI object that receives results; its class must agree with type, since each branch casts it
	 * without checking.
	 */
	public Object target;
	/**
	 * Nothing is validated here, so a mismatched pair only fails later, on the first callback that
	 * casts target.
	 */
	public ResponseHandler(Object obj, int i) {
		type = i;
		target = obj;
	}

	@Override
	public final void onStart() {
	}

	/**
	 * Unlike the other callbacks this ignores type and casts target to UserInfo, so it only works
	 * when the handler was built around a UserInfo.
	 */
	@Override
	public final void onResult(String s) {
		((UserInfo)target).premiumPriceText.setText(s);
	}

	@Override
	public final void onComplete() {
	}

	/**
	 * Also reached from the channel branch of onSuccess when parsing fails, so case 7 must stay
	 * safe to run after a partial parse.
	 */
	@Override
	public final void onError(String s) {
		switch (this.type) {
			// Visibility 0 is View.VISIBLE, so the load-more button reappears and the user can
			// retry the failed page.
			case 7: {
				((ChannelActivity)target).loading = false;
				((ChannelActivity)target).swipeRefresh.setRefreshing(false);
				((ChannelActivity)target).showToast("Fail to load Channels.Check Internet Connection or Need VPN. Please Reload!");
				((ChannelActivity)target).loadMoreButton.setVisibility(0);
			} break;

			case 8: {
				((MovieSearchListener)target).activity.loading = false;
				((MovieSearchListener)target).activity.hideRefresh();
				((MovieSearchListener)target).activity.showToast("This movie doesn't exist!Please capitalize the initial letters.\n ရှာဖွေသော ရုပ်ရှင်မှာ မရှိသေးပါ။ ကျေးဇူးပြုပြီး အစ စာလုံးများကို အကြီးနဲ့ရိုက်ပါ။ ");
			} break;

			// The dialog is not cancelable, so the Reload button, whose listener is built with
			// code 3, is the only way to dismiss it.
			case 9: {
				AlertDialog.Builder builder = new AlertDialog.Builder(((SplashScreen)target));
				builder.setCancelable(false);
				builder.setTitle((CharSequence)"Please Reload!");
				builder.setMessage((CharSequence)"Networking Error! Please Reload!");
				builder.setIcon(R.drawable.logo);
				builder.setPositiveButton((CharSequence)"Reload", new SplashDialogClickListener((SplashScreen)target, 3));
				builder.create().show();
				((SplashScreen)target).showNetworkError("VPN or Networking Error!");
			} break;

			// The reply text is logged only here; the other branches show a message without
			// logging s.
			default: {
				Log.e("VolleyError", s);
				((HighlightFragment)target).refreshLayout.setRefreshing(false);
				((HighlightFragment)target).showError(((HighlightFragment)target).activity, "Failed to load Highlight Football. Please Reload!");
			} break;

		}
	}

	/**
	 * Every branch reads fields with getString, getJSONObject and getJSONArray, so any missing key
	 * throws JSONException and sends the branch to its catch block.
	 */
	@Override
	public final void onSuccess(JSONArray replyArray) {
		switch (this.type) {
			case 7: {
				try {
					// Channels are collected in a local list and added to the adapter only after
					// the whole array parses, so a bad element leaves the adapter unchanged.
					final ArrayList<Channel> channels = new ArrayList<>();
					int i = 0;
					while (i < replyArray.length()) {
						JSONObject jsonObject = replyArray.getJSONObject(i);
						String id = jsonObject.getString("id");
						JSONObject dataObject = jsonObject.getJSONObject("data");

						String name = dataObject.getString("name");
						String image = dataObject.getString("image");

						// The key is spelled catagory in the reply and must stay that way to match
						// the server's JSON.
						JSONArray catagory = dataObject.getJSONArray("catagory");
						ArrayList<String> categoryNames = new ArrayList<>();
						for (int j=0; j<catagory.length(); j++){
							categoryNames.add(catagory.getString(j));
						}

						JSONArray jsonArray = dataObject.getJSONArray("url");

						ArrayList<LiveLink> liveLinks = new ArrayList<>();

						for (int j=0; j<jsonArray.length(); j++){
							JSONObject jsonObject1 = jsonArray.getJSONObject(j);
							LiveLink link = new LiveLink(jsonObject1.getString("link"), jsonObject1.getString("quality"), jsonObject1.getString("refer"),
									jsonObject1.getString("origin"), jsonObject1.getString("user_agent"), jsonObject1.getString("adimage"), jsonObject1.getString("adlink"));


							liveLinks.add(link);
						}

						Channel channel = new Channel(id, name, image, categoryNames, liveLinks);

						// After the loop lastVisible holds the id of the final element in the
						// reply; an empty reply leaves it unchanged.
						channels.add(channel);
						((ChannelActivity)target).lastVisible = id;
						i++;
					}
					((ChannelActivity)target).channelAdapter.channels.addAll(channels);
					((ChannelActivity)target).channelAdapter.notifyDataSetChanged();
					((ChannelActivity)target).channelAdapter.notifyDataSetChanged();
					((ChannelActivity)target).loadMoreButton.setVisibility(0);
					// Refreshing is stopped only when the swipe layout is on screen.
					if (((ChannelActivity)target).swipeRefresh.isShown()) {
						((ChannelActivity)target).swipeRefresh.setRefreshing(false);
					}
					((ChannelActivity)target).loading = false;
					// A reply shorter than 40 items is read as the last page: with 25 items
					// hasMore becomes false and visibility 8 (View.GONE) hides the button, while
					// exactly 40 leaves paging open.
					if (replyArray.length() < 40) {
						((ChannelActivity)target).hasMore = false;
						((ChannelActivity)target).loadMoreButton.setVisibility(8);
					}
				}catch (Exception e){
					// loading is cleared here and again inside onError, so the flag is reset even
					// if the toast call fails.
					e.printStackTrace();
					((ChannelActivity)target).loading = false;
					onError(e.toString());
				}
			} break;

			// Existing results are cleared before parsing, so a failed search leaves an empty list
			// rather than the previous results.
			case 8: {
				((MovieSearchListener)target).activity.movies.clear();
				((MovieSearchListener)target).activity.movieAdapter.clear();
				try {
					final ArrayList<Movie> movies = new ArrayList<>();
					int i=0;
					while (i < replyArray.length()){
						JSONObject jsonObject = replyArray.getJSONObject(i);
						String id = jsonObject.getString("id");
						JSONObject dataObject = jsonObject.getJSONObject("data");

						String title = dataObject.getString("title");
						String bannerImage = dataObject.getString("bannerImage");
						String image = dataObject.getString("image");
						String desc = dataObject.getString("desc");

						JSONArray catagory = dataObject.getJSONArray("catagory");
						ArrayList<String> categoryNames = new ArrayList<>();
						for (int j=0; j<catagory.length(); j++){
							categoryNames.add(catagory.getString(j));
						}

						// Each movie link carries an episode field where channel links carry
						// quality; the remaining six link fields are read the same way.
						JSONArray jsonArray = dataObject.getJSONArray("url");

						ArrayList<MovieLink> movieLinkList = new ArrayList<>();

						for (int j=0; j<jsonArray.length(); j++){
							JSONObject jsonObject1 = jsonArray.getJSONObject(j);
							MovieLink link = new MovieLink(jsonObject1.getString("link"), jsonObject1.getString("episode"), jsonObject1.getString("refer"),
									jsonObject1.getString("origin"), jsonObject1.getString("user_agent"), jsonObject1.getString("adimage"), jsonObject1.getString("adlink"));

							movieLinkList.add(link);
						}

						// hasMore is set false after the loop because a search reply is treated as
						// one complete batch, with no further pages.
						Movie movie = new Movie(id, title, bannerImage, image, desc, categoryNames, movieLinkList);

						movies.add(movie);
						++i;
					}
					((MovieSearchListener)target).activity.movieAdapter.movies.addAll(movies);
					((MovieSearchListener)target).activity.movieAdapter.notifyDataSetChanged();
					((MovieSearchListener)target).activity.movieAdapter.notifyDataSetChanged();
					((MovieSearchListener)target).activity.hasMore = false;
					((MovieSearchListener)target).activity.hideRefresh();
					((MovieSearchListener)target).activity.loading = false;
				}catch (Exception e){
					e.printStackTrace();
					((MovieSearchListener)target).activity.loading = false;
					((MovieSearchListener)target).activity.hideRefresh();
					((MovieSearchListener)target).activity.showToast("This movie doesn't exist!Please capitalize the initial letters.\n ရှာဖွေသော ရုပ်ရှင်မှာ မရှိသေးပါ။ ကျေးဇူးပြုပြီး အစ စာလုံးများကို အကြီးနဲ့ရိုက်ပါ။ ");
				}

			} break;

			// Only the first element of the reply is read; an empty array makes getJSONObject(0)
			// throw, which the outer catch turns into a network error message.
			case 9: {
				try {
					JSONObject jsonObject = replyArray.getJSONObject(0);
					final String name = jsonObject.getString("name");
					// versionCode is kept as a string here and parsed to an int only at the end; a
					// non-numeric value throws NumberFormatException, the outer catch shows the
					// network error, and navigateNext is skipped.
					final String versionCode = jsonObject.getString("versionCode");
					((SplashScreen)target).updateTitle = name;
					((SplashScreen)target).updateVersion = versionCode;
					((SplashScreen)target).updateMessage = jsonObject.getString("description");
					((SplashScreen)target).updateNote = jsonObject.getString("directDownload");
					((SplashScreen)target).downloadUrl = jsonObject.getString("playstoreDownload");
					((SplashScreen)target).playStoreUrl = jsonObject.getString("externalAdLink");
					((SplashScreen)target).storeUrl = jsonObject.getString("externalAdImage");
					((SplashScreen)target).latestVersion = jsonObject.getString("makeAbet");
					((SplashScreen)target).minVersion = jsonObject.getString("makeAMelbet");
					((SplashScreen)target).apiToken = jsonObject.getString("movie_detail_banner1");
					((SplashScreen)target).apiHost = jsonObject.getString("movie_detail_banner2");
					((SplashScreen)target).apiPath = jsonObject.getString("movie_detail_banner3");
					((SplashScreen)target).deviceModel = jsonObject.getString("movie_detail_banner_link1");
					((SplashScreen)target).appName = jsonObject.getString("movie_detail_banner_link2");
					((SplashScreen)target).appPackage = jsonObject.getString("movie_detail_banner_link3");
					((SplashScreen)target).supportEmail = jsonObject.getString("adText");
					((SplashScreen)target).supportPhone = jsonObject.getString("adChange");
					((SplashScreen)target).privacyUrl = jsonObject.getString("prevent_password");
					((SplashScreen)target).isLoggedIn = jsonObject.getString("demo");
					((SplashScreen)target).termsUrl = jsonObject.getString("main_password_hint");
					((SplashScreen)target).shareText = jsonObject.getString("premiumPriceMessage");
					((SplashScreen)target).contactUrl = jsonObject.getString("viber");
					((SplashScreen)target).cachedVersion = jsonObject.getString("messenger");

					// Carriage returns and line feeds are stripped, so news of "a\r\nb" is stored
					// as "ab".
					String cacheNews = jsonObject.getString("news");
					((SplashScreen)target).cachedName = cacheNews.replace("\r", "").replace("\n", "");

					String iptvData = jsonObject.getString("iptvDescrypt");
					String movieData = jsonObject.getString("movieDescrypt");

					// These values are saved before decryption and version parsing, so they stay
					// stored even when a later step fails and navigation does not happen.
					SharedPreferences sp = ((SplashScreen)target).getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
					SharedPreferences.Editor myEdit = sp.edit();
					myEdit.putString("news", ((SplashScreen)target).cachedName);
					myEdit.putString("externalAdLink", ((SplashScreen)target).playStoreUrl);
					myEdit.putString("externalAdImage", ((SplashScreen)target).storeUrl);
					myEdit.putString("makeAbet", ((SplashScreen)target).latestVersion);
					myEdit.putString("makeAMelbet", ((SplashScreen)target).minVersion);
					myEdit.putString("movie_detail_banner1", ((SplashScreen)target).apiToken);
					myEdit.putString("movie_detail_banner2", ((SplashScreen)target).apiHost);
					myEdit.putString("movie_detail_banner3", ((SplashScreen)target).apiPath);
					myEdit.putString("movie_detail_banner_link1", ((SplashScreen)target).deviceModel);
					myEdit.putString("movie_detail_banner_link2", ((SplashScreen)target).appName);
					myEdit.putString("movie_detail_banner_link3", ((SplashScreen)target).appPackage);
					myEdit.putString("adText", ((SplashScreen)target).supportEmail);
					// The value read from adChange is stored under the preference key ad_changer,
					// so readers must use that key.
					myEdit.putString("ad_changer", ((SplashScreen)target).supportPhone);
					myEdit.putString("prevent_password", ((SplashScreen)target).privacyUrl);
					// apply writes asynchronously, so the stored values may not be on disk yet
					// when navigateNext runs.
					myEdit.apply();

					// Any failure in decoding or decryption is swallowed, so the missing iptv or
					// movie value goes unset and startup carries on to navigation.
					try {
						// The key bytes come from String.getBytes with the platform default
						// charset, and AES picks its key size from the byte length, which must be
						// 16, 24 or 32.
						SecretKey skey = new SecretKeySpec("REPLACE_WITH_32_BYTE_AES_KEY_000".getBytes(), "AES");

						// ECB mode needs no IV, so the base64 payload holds only ciphertext; PKCS5
						// padding is removed by doFinal.
						Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
						cipher.init(Cipher.DECRYPT_MODE, skey);
						byte[] decodeIptv = Base64.decode(iptvData, Base64.NO_WRAP);
						String decrypted = new String(cipher.doFinal(decodeIptv), "UTF-8");
						((SplashScreen)target).sharePreferenceData.setIptv(decrypted);

						// A second Cipher instance is used for the movie payload with the same key
						// and mode.
						Cipher cipher2 = Cipher.getInstance("AES/ECB/PKCS5Padding");
						cipher2.init(Cipher.DECRYPT_MODE, skey);
						byte[] decodeMovie = Base64.decode(movieData, Base64.NO_WRAP);
						String movieDecrypted = new String(cipher2.doFinal(decodeMovie), "UTF-8");
						((SplashScreen)target).sharePreferenceData.setMovie(movieDecrypted);
					} catch (Exception exception) {

					}
					((SplashScreen)target).sharePreferenceData.setpasswordHint(((SplashScreen)target).termsUrl);
					((SplashScreen)target).sharePreferenceData.setPremiumPriceMessage(((SplashScreen)target).shareText);
					((SplashScreen)target).sharePreferenceData.setViber(((SplashScreen)target).contactUrl);
					((SplashScreen)target).sharePreferenceData.setMessenger(((SplashScreen)target).cachedVersion);
					((SplashScreen)target).versionCode = Integer.parseInt(((SplashScreen)target).updateVersion);
					((SplashScreen)target).navigateNext();
				} catch (Exception exception) {
					((SplashScreen)target).showNetworkError("VPN or Networking Error!");
				}
			} break;

			// Reached for every type other than 7, 8 and 9.
			default: {
				try {
					((HighlightFragment)target).channels.clear();
					// The list is cleared before parsing, so a failure midway leaves only the
					// elements parsed so far.
					int i = 0;
					while (i < replyArray.length()) {
						JSONObject jsonObject = replyArray.getJSONObject(i);
						String id = jsonObject.getString("id");
						JSONObject dataObject = jsonObject.getJSONObject("data");
						// Highlights are filled through setters on an empty Hilight rather than
						// through a constructor, one setter per key in data.
						Hilight video = new Hilight();
						video.setId(id);
						video.setGo1(dataObject.getString("go1"));
						video.setGo2(dataObject.getString("go2"));
						video.setImg(dataObject.getString("img"));
						video.setImg1(dataObject.getString("img1"));
						video.setLeague(dataObject.getString("league"));
						video.setTime(dataObject.getString("time"));
						video.setTitle(dataObject.getString("title"));

						// url holds the same seven-field link objects as a channel, so each
						// becomes a LiveLink.
						JSONArray jsonArray = dataObject.getJSONArray("url");

						ArrayList<LiveLink> liveLinks = new ArrayList<>();

						for (int j=0; j<jsonArray.length(); j++){
							JSONObject jsonObject1 = jsonArray.getJSONObject(j);
							LiveLink link = new LiveLink(jsonObject1.getString("link"), jsonObject1.getString("quality"), jsonObject1.getString("refer"),
									jsonObject1.getString("origin"), jsonObject1.getString("user_agent"), jsonObject1.getString("adimage"), jsonObject1.getString("adlink"));


							liveLinks.add(link);
						}

						video.setUrl(liveLinks);

						((HighlightFragment)target).channels.add(video);
						++i;
					}
					((HighlightFragment)target).adapter.notifyDataSetChanged();
					// Only JSONException is caught below, so any other exception thrown in this
					// block leaves the refresh indicator running.
					if (((HighlightFragment)target).refreshLayout.isShown()) {
						((HighlightFragment)target).refreshLayout.setRefreshing(false);
					}
				} catch (JSONException jsonException) {
					// The adapter is notified even on failure, so whatever elements were added
					// before the error still appear on screen.
					jsonException.printStackTrace();
					((HighlightFragment)target).adapter.notifyDataSetChanged();
					((HighlightFragment)target).refreshLayout.setRefreshing(false);
					((HighlightFragment)target).showError(((HighlightFragment)target).activity, "Failed to load Highlight Football. Please Reload!");
				}
			} break;

		}
	}
}
