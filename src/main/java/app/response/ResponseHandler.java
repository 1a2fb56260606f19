package app.response;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import cache.CacheDirProvider;

import callbacks.ApiCallback;
import callbacks.ResponseListener;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.MessageLite;
import com.google.protobuf.RopeByteString;
import com.google.protobuf.Schema;
import com.google.protobuf.z0_2;
import com.dorririo.sport.ChannelActivity;
import com.dorririo.sport.SplashScreen;
import com.dorririo.sport.UserInfo;
import com.dorririo.sport.models.Channel;
import com.dorririo.sport.models.Hilight;
import com.dorririo.sport.models.LiveLink;
import com.dorririo.sport.models.Movie;
import com.dorririo.sport.models.MovieLink;

import connection.ConnectionState;
import connection.RequestDispatcher;
import connection.ServerUrl;

import encoding.Base64Codec;

import app.fragments.HighlightFragment;

import headers.HeaderBuilder;

import holder.SettingsHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import app.listeners.MovieSearchListener;
import app.listeners.SplashDialogClickListener;

import options.Options;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import progress.ProgressListener;

import request.HttpRequest;

import settings.Settings;

import tracing.Tracer;

import util.EnumOrdinals;

public final class ResponseHandler implements ApiCallback, ResponseListener, ProgressListener {
	public int type;
	public Object target;
	public ResponseHandler(int i) {
		type = i;
		switch (i) {
		default:
			target = null;
			break;
		case 5:
			target = new ArrayDeque();
			break;
		}
	}

	public ResponseHandler(Object obj) {
		this(5);
	}

	public ResponseHandler(Object obj, int i) {
		type = i;
		target = obj;
	}

	public ResponseHandler(ServerUrl serverUrl) {
		this(serverUrl, 15);
	}

	public static String cacheFileName(String s, CacheKey appendingCacheKey, boolean flag) {
		StringBuilder stringbuilder = new StringBuilder();
		stringbuilder.append("lottie_cache_");
		stringbuilder.append(s.replaceAll("\\W+", ""));
		s = appendingCacheKey.extension;
		if (!flag) {
			return stringbuilder.append(s).toString();
		} else {
			return stringbuilder.append(".temp").append(s).toString();
		}
	}

	public final File writeToCache(String s, InputStream inputstream, CacheKey appendingCacheKey) throws IOException {
		String fileName = cacheFileName(s, appendingCacheKey, true);
		File file = new File(getNetworkCacheDir(), fileName);
		try {
			OutputStream outputstream = new FileOutputStream(file);
			try {
				byte abyte0[] = new byte[1024];
				do {
					int i = inputstream.read(abyte0);
					if (i == -1) {
						break;
					}
					outputstream.write(abyte0, 0, i);
				} while (true);
				outputstream.flush();
			} finally {
				outputstream.close();
			}
		} finally {
			inputstream.close();
		}
		return file;
	}

	public final void writeUInt32(int i, int j) throws IOException {
		CodedOutputStream output = (CodedOutputStream)target;
		output.writeUInt32(i, j);
	}

	public final void writeUInt64Field(int i, long l) throws IOException {
		CodedOutputStream output = (CodedOutputStream)target;
		output.writeUInt64(i, l);
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void setStatusText(String s) {
		((UserInfo)target).premiumPriceText.setText(s);
	}

	@Override
	public final int getPort() {
		ServerUrl serverUrl = (ServerUrl) target;
		switch (EnumOrdinals.ordinal(serverUrl.scheme)) {
			case 1:
				return 80;
			case 0:
				return 443;
			default:
				throw new AssertionError(com.google.android.exoplayer2.util.a_2.k(serverUrl.scheme).concat(" not handled"));
		}
	}

	@Override
	public final void onFinish() {
	}

	@Override
	public final void onError(String s) {
		switch (this.type) {
			case 7: {
				((ChannelActivity)target).loading = false;
				((ChannelActivity)target).showToast("Fail to load Channels.Check Internet Connection or Need VPN. Please Reload!");
				((ChannelActivity)target).loadMoreButton.setVisibility(0);
			} break;

			case 8: {
				((MovieSearchListener)target).activity.loading = false;
				((MovieSearchListener)target).activity.showToast("This movie doesn't exist!Please capitalize the initial letters.\n ရှာဖွေသော ရုပ်ရှင်မှာ မရှိသေးပါ။ ကျေးဇူးပြုပြီး အစ စာလုံးများကို အကြီးနဲ့ရိုက်ပါ။ ");
			} break;

			case 9: {
				AlertDialog.Builder builder = new AlertDialog.Builder(((SplashScreen)target));
				builder.setCancelable(false);
				builder.setTitle((CharSequence)"Please Reload!");
				builder.setMessage((CharSequence)"Networking Error! Please Reload!");
				builder.setIcon(0x7f080142);
				builder.setPositiveButton((CharSequence)"Reload", new SplashDialogClickListener((SplashScreen)target, 3));
				builder.create().show();
				((SplashScreen)target).showNetworkError("VPN or Networking Error!");
			} break;

			default: {
				Log.e("VolleyError", s);
				((HighlightFragment)target).showError(((HighlightFragment)target).activity, "Failed to load Highlight Football. Please Reload!");
			} break;

		}
	}

	@Override
	public final void onResponse(JSONArray jsonarray) {
		switch (this.type) {
			case 7: {
				try {
					final ArrayList<Channel> channels = new ArrayList<>();
					int i = 0;
					while (i < jsonarray.length()) {
						JSONObject jsonObject = jsonarray.getJSONObject(i);
						String id = jsonObject.getString("id");
						JSONObject dataObject = jsonObject.getJSONObject("data");

						String name = dataObject.getString("name");
						String image = dataObject.getString("image");

						JSONArray catagory = dataObject.getJSONArray("catagory");
						ArrayList<String> tempCatagory = new ArrayList<>();
						for (int j=0; j<catagory.length(); j++){
							tempCatagory.add(catagory.getString(j));
						}

						JSONArray jsonArray = dataObject.getJSONArray("url");

						ArrayList<LiveLink> movieLinks = new ArrayList<>();

						for (int j=0; j<jsonArray.length(); j++){
							JSONObject jsonObject1 = jsonArray.getJSONObject(j);
							LiveLink link = new LiveLink(jsonObject1.getString("link"), jsonObject1.getString("quality"), jsonObject1.getString("refer"),
									jsonObject1.getString("origin"), jsonObject1.getString("user_agent"), jsonObject1.getString("adimage"), jsonObject1.getString("adlink"));


							movieLinks.add(link);
						}

						Channel channel = new Channel(id, name, image, tempCatagory, movieLinks);

						channels.add(channel);
						((ChannelActivity)target).lastVisible = id;
						i++;
					}
					((ChannelActivity)target).channelAdapter.channels.addAll(channels);
					((ChannelActivity)target).channelAdapter.notifyDataSetChanged();
					((ChannelActivity)target).channelAdapter.notifyDataSetChanged();
					((ChannelActivity)target).loadMoreButton.setVisibility(0);
					if (((ChannelActivity)target).swipeRefresh.isShown()) {
						((ChannelActivity)target).swipeRefresh.setRefreshing(false);
					}
					((ChannelActivity)target).loading = false;
					if (jsonarray.length() < 40) {
						((ChannelActivity)target).hasMore = false;
						((ChannelActivity)target).loadMoreButton.setVisibility(8);
					}
				}catch (Exception e){
					e.printStackTrace();
					((ChannelActivity)target).loading = false;
				}
			} break;

			case 8: {
				((MovieSearchListener)target).activity.movies.clear();
				((MovieSearchListener)target).activity.movieAdapter.clear();
				try {
					final ArrayList<Movie> movies = new ArrayList<>();
					int i=0;
					while (i < jsonarray.length()){
						JSONObject jsonObject = jsonarray.getJSONObject(i);
						String id = jsonObject.getString("id");
						JSONObject dataObject = jsonObject.getJSONObject("data");

						String title = dataObject.getString("title");
						String bannerImage = dataObject.getString("bannerImage");
						String image = dataObject.getString("image");
						String desc = dataObject.getString("desc");

						JSONArray catagory = dataObject.getJSONArray("catagory");
						ArrayList<String> tempCatagory = new ArrayList<>();
						for (int j=0; j<catagory.length(); j++){
							tempCatagory.add(catagory.getString(j));
						}

						JSONArray jsonArray = dataObject.getJSONArray("url");

						ArrayList<MovieLink> movieLinks = new ArrayList<>();

						for (int j=0; j<jsonArray.length(); j++){
							JSONObject jsonObject1 = jsonArray.getJSONObject(j);
							MovieLink link = new MovieLink(jsonObject1.getString("link"), jsonObject1.getString("episode"), jsonObject1.getString("refer"),
									jsonObject1.getString("origin"), jsonObject1.getString("user_agent"), jsonObject1.getString("adimage"), jsonObject1.getString("adlink"));

							movieLinks.add(link);
						}

						Movie movie = new Movie(id, title, bannerImage, image, desc, tempCatagory, movieLinks);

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
					((MovieSearchListener)target).activity.showToast("This movie doesn't exist!Please capitalize the initial letters.\n ရှာဖွေသော ရုပ်ရှင်မှာ မရှိသေးပါ။ ကျေးဇူးပြုပြီး အစ စာလုံးများကို အကြီးနဲ့ရိုက်ပါ။ ");
				}

			} break;

			case 9: {
				try {
					JSONObject jsonObject = jsonarray.getJSONObject(0);
					final String name = jsonObject.getString("name");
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

					String cacheNews = jsonObject.getString("news");
					((SplashScreen)target).cachedName = cacheNews.replace("\r", "").replace("\n", "");

					String iptvData = jsonObject.getString("iptvDescrypt");
					String movieData = jsonObject.getString("movieDescrypt");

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
					myEdit.putString("ad_changer", ((SplashScreen)target).supportPhone);
					myEdit.putString("prevent_password", ((SplashScreen)target).privacyUrl);
					myEdit.apply();

					try {
						SecretKey skey = new SecretKeySpec("REPLACE_WITH_32_BYTE_AES_KEY_000".getBytes(), "AES");

						Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
						cipher.init(Cipher.DECRYPT_MODE, skey);
						byte[] decodeIptv = Base64.decode(iptvData, Base64.NO_WRAP);
						String decrypted = new String(cipher.doFinal(decodeIptv), "UTF-8");
						((SplashScreen)target).preferences.setIptv(decrypted);

						Cipher cipher2 = Cipher.getInstance("AES/ECB/PKCS5Padding");
						cipher2.init(Cipher.DECRYPT_MODE, skey);
						byte[] decodeMovie = Base64.decode(movieData, Base64.NO_WRAP);
						String movieDecrypted = new String(cipher2.doFinal(decodeMovie), "UTF-8");
						((SplashScreen)target).preferences.setMovie(movieDecrypted);
					} catch (Exception exception) {

					}
					((SplashScreen)target).preferences.setpasswordHint(((SplashScreen)target).termsUrl);
					((SplashScreen)target).preferences.setPremiumPriceMessage(((SplashScreen)target).shareText);
					((SplashScreen)target).preferences.setViber(((SplashScreen)target).contactUrl);
					((SplashScreen)target).preferences.setMessenger(((SplashScreen)target).cachedVersion);
					((SplashScreen)target).versionCode = Integer.parseInt(((SplashScreen)target).updateVersion);
					((SplashScreen)target).navigateNext();
				} catch (Exception exception) {
					((SplashScreen)target).showNetworkError("VPN or Networking Error!");
				}
			} break;

			default: {
				try {
					((HighlightFragment)target).channels.clear();
					int i = 0;
					while (i < jsonarray.length()) {
						JSONObject jsonObject = jsonarray.getJSONObject(i);
						String id = jsonObject.getString("id");
						JSONObject dataObject = jsonObject.getJSONObject("data");
						Hilight video = new Hilight();
						video.setId(id);
						video.setGo1(dataObject.getString("go1"));
						video.setGo2(dataObject.getString("go2"));
						video.setImg(dataObject.getString("img"));
						video.setImg1(dataObject.getString("img1"));
						video.setLeague(dataObject.getString("league"));
						video.setTime(dataObject.getString("time"));
						video.setTitle(dataObject.getString("title"));

						JSONArray jsonArray = dataObject.getJSONArray("url");

						ArrayList<LiveLink> movieLinks = new ArrayList<>();

						for (int j=0; j<jsonArray.length(); j++){
							JSONObject jsonObject1 = jsonArray.getJSONObject(j);
							LiveLink link = new LiveLink(jsonObject1.getString("link"), jsonObject1.getString("quality"), jsonObject1.getString("refer"),
									jsonObject1.getString("origin"), jsonObject1.getString("user_agent"), jsonObject1.getString("adimage"), jsonObject1.getString("adlink"));


							movieLinks.add(link);
						}

						video.setUrl(movieLinks);

						((HighlightFragment)target).channels.add(video);
						++i;
					}
					((HighlightFragment)target).adapter.notifyDataSetChanged();
					if (((HighlightFragment)target).refreshLayout.isShown()) {
						((HighlightFragment)target).refreshLayout.setRefreshing(false);
					}
				} catch (JSONException jsonException) {
					jsonException.printStackTrace();
					((HighlightFragment)target).showError(((HighlightFragment)target).activity, "Failed to load Highlight Football. Please Reload!");
				}
			} break;

		}
	}

	// Pushes a byte string onto the stack, joining smaller trees so the rope stays balanced.
	public final void pushByteString(ByteString byteString) {
		int i;
		int j;
		int k;
		if (byteString.isBalanced()) {
			i = byteString.size();
			j = Arrays.binarySearch(RopeByteString.minLengthByLength, i);
			if (j < 0) {
				j = -(j + 1) - 1;
			}
			k = RopeByteString.minLength(j + 1);
			if (!((ArrayDeque)target).isEmpty() && ((ByteString)((ArrayDeque)target).peek()).size() < k) {
				i = RopeByteString.minLength(j);
				ByteString newTree = (ByteString)((ArrayDeque)target).pop();
				while (!((ArrayDeque)target).isEmpty()) {
					if (((ByteString)((ArrayDeque)target).peek()).size() >= i) {
						break;
					}
					newTree = new RopeByteString((ByteString)((ArrayDeque)target).pop(), newTree);
				}
				RopeByteString rope = new RopeByteString(newTree, byteString);
				while (!((ArrayDeque)target).isEmpty()) {
					j = Arrays.binarySearch(RopeByteString.minLengthByLength, rope.totalLength);
					i = j;
					if (j < 0) {
						i = -(j + 1) - 1;
					}
					j = RopeByteString.minLength(i + 1);
					if (((ByteString)((ArrayDeque)target).peek()).size() >= j) {
						break;
					}
					rope = new RopeByteString((ByteString)((ArrayDeque)target).pop(), rope);
				}
				((ArrayDeque)target).push(rope);
				return;
			} else {
				((ArrayDeque)target).push(byteString);
				return;
			}
		}
		if (byteString instanceof RopeByteString) {
			RopeByteString rope = (RopeByteString)byteString;
			pushByteString(rope.left);
			pushByteString(rope.right);
			return;
		} else {
			StringBuilder message = new StringBuilder("Has a new type of ByteString been created? Found ");
			message.append(byteString.getClass());
			throw new IllegalArgumentException(message.toString());
		}
	}

	public final File getNetworkCacheDir() {
		CacheDirProvider provider = (CacheDirProvider)target;
		File file = new File(provider.context.getCacheDir(), "lottie_network_cache");
		if (file.isFile()) {
			file.delete();
		}
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
	}

	public final int size2() {
		switch (type) {
			default:
				return ((String[])target).length / 2;
			case 6:
				return ((ByteString)target).size();

		}
	}

	public final void writeBool(int i, boolean flag) throws IOException {
		CodedOutputStream output = (CodedOutputStream)target;
		output.writeBool(i, flag);
	}

	public final void writeBytes(int i, ByteString byteString) throws IOException {
		CodedOutputStream output = (CodedOutputStream)target;
		output.writeBytes(i, byteString);
	}

	public final void writeDouble(double d, int i) throws IOException {
		CodedOutputStream output = (CodedOutputStream)target;
		long l = Double.doubleToRawLongBits(d);
		output.writeFixed64(i, l);
	}

	public final void writeSFixed32(int i, int j) throws IOException {
		CodedOutputStream output = (CodedOutputStream)target;
		output.writeInt32(i, j);
	}

	public final void writeFixed32(int i, int j) throws IOException {
		CodedOutputStream output = (CodedOutputStream)target;
		output.writeFixed32(i, j);
	}

	public final void writeFixed64(int i, long l) throws IOException {
		CodedOutputStream output = (CodedOutputStream)target;
		output.writeFixed64(i, l);
	}

	public final void writeFloat(int i, float f) throws IOException {
		CodedOutputStream output = (CodedOutputStream)target;
		int j = Float.floatToRawIntBits(f);
		output.writeFixed32(i, j);
	}

	public final void writeGroup(int i, Schema schema, Object obj) throws IOException {
		CodedOutputStream output = (CodedOutputStream)target;
		MessageLite message = (MessageLite)obj;
		// 3 = start group tag, 4 = end group tag
		output.writeTag(i, 3);
		schema.writeTo(message, output.wrapper);
		output.writeTag(i, 4);
	}

	public final void executeRequest(HttpRequest httpRequest, byte abyte0[]) {
		Tracer.beginTask();
		String path = (new StringBuilder("/")).append(((ConnectionState)target).config.basePath).toString();
		if (abyte0 != null) {
			// The payload travels base64-encoded in the query string.
			((ConnectionState)target).hasBody = true;
			String encoded = Base64Codec.STANDARD.encode(abyte0);
			path = (new StringBuilder(String.valueOf(path))).append("?").append(encoded).toString();
		}
		synchronized(((ConnectionState)target).connection.lock) {
			RequestDispatcher.dispatch(((ConnectionState)target).connection, httpRequest, path);
		}
	}

	public final void writeInt32(int i, int j) throws IOException {
		CodedOutputStream output = (CodedOutputStream)target;
		output.writeInt32(i, j);
	}

	@Override
	public final String toString() {
		switch (this.type) {
			default:
				return super.toString();

			case 17:
				// One "name: value" line per pair.
				StringBuilder stringbuilder = new StringBuilder();
				int j = size2();
				for (int i = 0; i < j; i++) {
					String s2;
					int k = i * 2;
					if (k >= 0) {
						if (k < ((String[])target).length) {
							s2 = ((String[])target)[k];
						} else {
							s2 = null;
						}
					} else {
						s2 = null;
					}
					stringbuilder.append(s2);
					stringbuilder.append(": ");
					k++;
					if (k >= 0) {
						if (k < ((String[])target).length) {
							s2 = ((String[])target)[k];
						} else {
							s2 = null;
						}
					} else {
						s2 = null;
					}
					stringbuilder.append(s2);
					stringbuilder.append("\n");
				}

				return stringbuilder.toString();

		}
	}

	public final void writeInt64(int i, long l) throws IOException {
		CodedOutputStream output = (CodedOutputStream)target;
		output.writeUInt64(i, l);
	}

	public final void writeMessage(int i, Schema schema, Object obj) throws IOException {
		((CodedOutputStream)target).writeMessage(i, (MessageLite)obj, schema);
	}

	public final void writeEnum(int i, int j) throws IOException {
		CodedOutputStream output = (CodedOutputStream)target;
		output.writeFixed32(i, j);
	}

	public final void writeSFixed64(int i, long l) throws IOException {
		CodedOutputStream output = (CodedOutputStream)target;
		output.writeFixed64(i, l);
	}

	// ZigZag-encodes the value before writing it.
	public final void writeSInt32(int i, int j) throws IOException {
		CodedOutputStream output = (CodedOutputStream)target;
		j = j >> 31 ^ j << 1;
		output.writeUInt32(i, j);
	}

	// ZigZag-encodes the value before writing it.
	public final void writeSInt64(int i, long l) throws IOException {
		CodedOutputStream output = (CodedOutputStream)target;
		l = l >> 63 ^ l << 1;
		output.writeUInt64(i, l);
	}

	public ResponseHandler(HeaderBuilder builder) {
		super();
		type = 17;
		List list = builder.namesAndValues;
		target = (String[])list.toArray(new String[list.size()]);
	}

	public ResponseHandler(HeaderBuilder builder, int i) {
		this(builder);
	}

	public ResponseHandler(CodedOutputStream output) {
		super();
		type = 4;
		Charset charset = z0_2.a;
		if (output == null) {
			throw new NullPointerException("output");
		} else {
			target = output;
			output.wrapper = this;
			return;
		}
	}

	public ResponseHandler(Settings settings, Options options) {
		super();
		type = 12;
		target = new SettingsHolder(settings, options);
	}
}
