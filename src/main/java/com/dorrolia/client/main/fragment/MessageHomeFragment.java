/*
 * Shows the stored HistoryMessage entries. Each view creation reads them all through readAll into
 * messages, which MessageAdapter shows, and subscribes to EventBus. Either message event reloads
 * the whole list, so the order shown is the order readAll returns. mode only picks the navbar: 1
 * shows it with a title, and any other value hides it.
 */
package com.dorrolia.client.main.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrolia.base.EventBase;
import com.dorrolia.base.bean.HistoryMessage;
import com.dorrolia.client.main.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * The stored push messages, newest first. As the 消息 tab it has no navbar; MessageHomeActivity
 * creates it with mode 1, which shows the navbar with its back arrow.
 */
@SuppressLint("ValidFragment")
public class MessageHomeFragment extends FragmentBase {
	@ViewInject(id = R.id.lv_messages)ListView lv_messages;
	/**
	 * Stays 0 unless the mode constructor set it.
	 */
	int mode = 0;
	private List<HistoryMessage> messages = new ArrayList<HistoryMessage>();
	private MessageAdapter mAdapter;

	public MessageHomeFragment() {
		super();
	}

	public MessageHomeFragment(int mode) {
		super();
		this.mode = mode;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		setRootView(R.layout.fragment_message_home);
		if (mode == 1) {
			initDefaultNavbar();
			setTitle("消息");
		} else {
			rootView.findViewById(R.id.navbar).setVisibility(View.GONE);
		}
		FinalActivity.initInjectedView(this, rootView);
		mAdapter = new MessageAdapter();
		lv_messages.setAdapter(mAdapter);
		// Loaded before subscribing, so the first list does not wait for an event.
		reload();
		// Unregistered in onDestroyView, so events only reach a live view.
		EventBus.getDefault().register(this);
		return rootView;
	}

	/**
	 * Refills the same list in place, so the adapter's data stays this object; mAdapter must be
	 * set first.
	 */
	void reload() {
		messages.clear();
		messages.addAll(HistoryMessage.readAll());
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * EventBus delivers onEventMainThread on the main thread, so the adapter's list only changes
	 * there.
	 */
	public void onEventMainThread(EventBase.HistoryMessageReceivedEvent ev) {
		reload();
	}

	public void onEventMainThread(EventBase.HistoryMessageListChangedEvent ev) {
		reload();
	}

	@Override
	public void onDestroyView() {
		// Paired with the register in onCreateView, so each view registers once.
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	class MessageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public Object getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Position serves as the id, so ids do not follow a message across reloads.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				// A recycled row carries its ViewHolder in the tag, so findViewById runs only for
				// new rows.
				convertView = getActivity().getLayoutInflater().inflate(R.layout.cell_message, null);
				holder = new ViewHolder();
				holder.tv_message_content = (TextView) convertView.findViewById(R.id.tv_message_content);
				holder.tv_message_time = (TextView) convertView.findViewById(R.id.tv_message_time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			HistoryMessage hm = messages.get(position);
			holder.tv_message_content.setText(hm.MessageContent);
			holder.tv_message_time.setText(hm.MessageTime);
			return convertView;
		}
	}

	static class ViewHolder {
		TextView tv_message_content;
		TextView tv_message_time;
	}
}
