/*
 * Routes taps from the channel screen's lists. A channel tap opens a bottom sheet of its stream
 * links. A category tap opens ChannelActivity for that category or, for the "18+" category, first
 * asks for a password. One instance wraps the hosting ChannelFragment, whose context and activity
 * these paths use, and the password check itself is handed to PasswordClickListener in mode 0.
 */
package app.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.dorririo.sport.ChannelActivity;
import com.dorririo.sport.R;
import com.dorririo.sport.models.Channel;

import app.adapters.ChannelClickListener;
import app.adapters.StreamLauncher;
import app.adapters.StreamLinkAdapter;

public final class ChannelActionHandler implements StreamLauncher, ChannelClickListener {

	/**
	 * Fragment that supplies the context for the sheet and starts activities; its password field
	 * is what the dialog's entry is checked against.
	 */
	public final ChannelFragment host;

	public ChannelActionHandler(ChannelFragment host) {
		this.host = host;
	}

	@Override
	public final void onChannelClick(Channel channel) {
		ChannelFragment host = this.host;
		showStreamPick(host.getContext(), channel);
	}

	/**
	 * Shows a channel's stream links in a bottom sheet; ChannelActivity shows its channels the same way.
	 */
	public static void showStreamPick(Context context, Channel channel) {
		BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
		bottomSheetDialog.setContentView(R.layout.dialog_stream_pick);
		TextView titleView = bottomSheetDialog.findViewById(R.id.title_stream_pick);
		TextView emptyView = bottomSheetDialog.findViewById(R.id.empty_stream_pick);
		titleView.setText(channel.getName());
		// A null or empty link list shows the empty-state text, but the list view below still gets
		// an adapter.
		if (channel.getUrl() == null || channel.getUrl().size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		}
		ListView listView = bottomSheetDialog.findViewById(R.id.stream_pick_loink);
		listView.setAdapter(new StreamLinkAdapter(context, channel.getName(), channel.getUrl()));
		bottomSheetDialog.show();
	}

	@Override
	public final void launch(Context context, String category) {
		ChannelFragment host = this.host;
		// Only the exact, case-sensitive string "18+" is gated; a null category throws here.
		if (category.equals("18+")) {
			Dialog dialog = new Dialog(context);
			// The no-title feature is requested before setContentView, as Android rejects feature
			// requests once content has been added.
			dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			dialog.setContentView(R.layout.dalog_password);
			dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
			Button openLink = dialog.findViewById(R.id.confirm_pass);
			TextInputEditText password = dialog.findViewById(R.id.enter_password);
			openLink.setOnClickListener(new PasswordClickListener(host, password, dialog, context, category, 0));
			dialog.show();
		} else {
			Intent intent = new Intent(host.getActivity(), ChannelActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("catagory", category);
			intent.putExtras(bundle);
			host.startActivity(intent);
		}
	}
}
